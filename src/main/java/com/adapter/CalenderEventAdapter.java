/*
 * Inflates a calendar row layout for each Show_My_Event_Entity in a list and keeps the row's views
 * in a ViewHolder set as its tag. The row views are looked up, but no entity fields are bound to
 * them, and the click handler on the cover has an empty body. A private helper picks a random
 * colour from a colour array resource whose name is built from a given suffix.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.entity.Show_My_Event_Entity;

import java.util.ArrayList;

public class CalenderEventAdapter extends BaseAdapter {

    LayoutInflater mLayoutInflator = null;
    ArrayList<Show_My_Event_Entity> listentity;
    Activity mActivity;
    ViewHolder holder;

    public CalenderEventAdapter(Activity mActivity,ArrayList<Show_My_Event_Entity> listentity) {
        this.listentity=listentity;
        this.mActivity=mActivity;
        mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor. That list is held by
        // reference, so later changes to it show up after notifyDataSetChanged.
        return listentity.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listentity.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // view starts as null, so the first branch always runs. Each call inflates a new
        // calender_items row, and convertView is not read.
        View view = null;
        if (null == view) {
            view = mLayoutInflator.inflate(R.layout.calender_items, null);
            holder = new ViewHolder();
            holder.layout_cover = (RelativeLayout) view.findViewById(R.id.rl_covercal_cl);
            holder.textViewdone = (TextView) view.findViewById(R.id.textViewdone);
            holder.txtworktime = (TextView) view.findViewById(R.id.txtworktime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Typeface.createFromAsset(mActivity.getAssets(), "AvenirNextLTPro-Regular.otf");
        Typeface.createFromAsset(mActivity.getAssets(), "AvenirNextLTPro-Demi.otf");

        holder.layout_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * Builds the resource name "mdcolor_" plus typeColor, looks it up as an array resource and
     * returns a random entry from it. Color.BLACK is returned when no such array exists, or when
     * the chosen entry is not a colour.
     */
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        int arrayId = mActivity.getResources().getIdentifier("mdcolor_" + typeColor, "array", mActivity.getPackageName());

        if (arrayId != 0) {
            TypedArray colors = mActivity.getResources().obtainTypedArray(arrayId);
            // Math.random() is always below 1, so the index lies between 0 and length minus 1.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            // Releases the TypedArray after the colour has been read; it must not be used after
            // this.
            colors.recycle();
        }
        return returnColor;
    }


    private class ViewHolder {
        TextView txtworktime,textViewdone;
        RelativeLayout layout_cover;
    }
}
