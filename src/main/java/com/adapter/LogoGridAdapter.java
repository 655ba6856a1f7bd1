/*
 * Fills a grid with one cell per LogoEntity. Each cell shows the same drawable with a pop-in scale
 * animation, plus a done marker when the entry's success flag is "1". Tapping a cell opens
 * LogoquizActivity with the cell's position counted from 0, the drawable's resource id and the
 * entry's name.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.entity.LogoEntity;
import com.quarevex.LogoquizActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LogoGridAdapter extends BaseAdapter {

    LayoutInflater mLayoutInflator = null;
    ArrayList<LogoEntity> logolist;
    Activity mActivity;
    ViewHolder holder;
    /**
     * Filled in the constructor with exactly one resource id, so only index 0 is valid.
     */
    ArrayList<Integer> image = new ArrayList<>();
    public LogoGridAdapter(FragmentActivity activity, ArrayList<LogoEntity> entitylist) {
        this.logolist = entitylist;
        image.add(R.drawable.backbutton);
        mActivity = activity;
        mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return logolist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return logolist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int poistion, View convertView, ViewGroup arg2) {
        // view starts as null, so a new cell is inflated and the animation below replays on every
        // getView call, scrolling included.
        View view = null;
        if (null == view) {
            view = mLayoutInflator.inflate(R.layout.logo_grid_item, null);
            holder = new ViewHolder();
            holder.rllogomain = (RelativeLayout) view.findViewById(R.id.lnlogoqizhead);
            holder.imglogoitem=(ImageView)view.findViewById(R.id.imglogoitem);
            holder.imgdone=(ImageView)view.findViewById(R.id.imgdone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Scales from 0 to full size about the cell's centre over 500 ms. The overshoot
        // interpolator briefly grows the cell past full size before it settles.
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f,ScaleAnimation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(500);
        anim.setInterpolator(new OvershootInterpolator());
        holder.imglogoitem.setBackgroundResource(image.get(0));
        holder.imglogoitem.startAnimation(anim);
        // Only the exact string "1" counts as done; any other value hides the marker.
        if(logolist.get(poistion).getSuccess().equals("1"))
        {
            holder.imgdone.setVisibility(View.VISIBLE);
        }else
        {
            holder.imgdone.setVisibility(View.GONE);

        }

        holder.rllogomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(mActivity, LogoquizActivity.class);
                // Unlike the level list, this position is sent counted from 0, not from 1.
                in.putExtra("pos",poistion);
                // every item shows the single image in the list
                in.putExtra("image",image.get(0));
                in.putExtra("name",logolist.get(poistion).getName());
                mActivity.startActivity(in);
            }
        });
        return view;
    }

    private class ViewHolder {
        RelativeLayout rllogomain;
        ImageView imglogoitem,imgdone;
    }
}
