/*
 * Shows a fixed list of ten quiz levels and decides which ones can be opened from a stored
 * progress value. The constructor reads that value once. Rows past it show a lock icon and give a
 * toast when tapped. Open rows start LevelQuizActivity for a result and pass it the level number
 * counted from 1.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalretia.grammertask.R;
import com.quarevex.LevelQuizActivity;
import com.utils.PrefrenceValue;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflator = null;
    ArrayList<String> levellist;
    Activity mActivity;
    ViewHolder holder;
    Typeface monst;
    PrefrenceValue pref = new PrefrenceValue();
    /**
     * The highest unlocked position, counted from 0. It is read only in the constructor, so the
     * adapter must be rebuilt before newly cleared levels unlock.
     */
    int levelvlue;

    public LevelAdapter(FragmentActivity activity) {
        mActivity = activity;
        levelvlue = pref.getlevel(mActivity);
        monst = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
        mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Always ten rows, Levels 1 to 10, whatever data exists.
        return 10;
    }

    @Override
    public Object getItem(int arg0) {
        return levellist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // view starts as null, so a new row is inflated each time and the typeface below is
        // applied on every call.
        View view = null;
        if (null == view) {
            view = mLayoutInflator.inflate(R.layout.level_item, null);
            holder = new ViewHolder();
            holder.rllevelmain = (LinearLayout) view.findViewById(R.id.rllevelmain);
            holder.txtlevel=(TextView)view.findViewById(R.id.txt_levellistittt);
            holder.imgviewlocklevel=(ImageView)view.findViewById(R.id.imgviewlocklevel);
            holder.txtlevel.setTypeface(monst);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example: with levelvlue 2, positions 0–2 (Levels 1–3) are open and Level 4 onward shows
        // the lock.
        if(position>levelvlue)
        {
            holder.imgviewlocklevel.setVisibility(View.VISIBLE);
        }else
        {
            holder.imgviewlocklevel.setVisibility(View.GONE);
        }
        holder.txtlevel.setText("Level "+""+(position+1));
        holder.rllevelmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is guarded by the same comparison, so a locked row never starts the
                // quiz.
                if(position>levelvlue)
                {
                    Toast.makeText(mActivity,"Please Clear Previous level",Toast.LENGTH_LONG).show();
                }else
                {
                int levelNumber=position+1;
                Intent in=new Intent(mActivity, LevelQuizActivity.class);
                in.putExtra("pos",levelNumber);
                // Starts the quiz with request code 0, so the hosting activity receives
                // onActivityResult when the level screen ends.
                mActivity.startActivityForResult(in,0);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView txtlevel;
        LinearLayout rllevelmain;
        ImageView imgviewlocklevel;
    }
}
