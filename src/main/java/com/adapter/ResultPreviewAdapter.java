/*
 * Lists result entities as rows showing each entity's number and result on drawable backgrounds
 * chosen by its color code. Row views are reused through convertView, and their ViewHolder is kept
 * in the view's tag. Tapping a row opens a CustomDialogFragment through the hosting activity's
 * support fragment manager, replacing any dialog already shown under the "dialog" tag. The
 * activity must be a FragmentActivity, because the click handler casts it.
 */
package com.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.entity.HistroryEntity;
import com.entity.ResultEntity;
import com.quarevex.CustomDialogFragment;

import java.util.ArrayList;

public class ResultPreviewAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ResultEntity> resultEntities;
    private int histry_click_pos;

    public ResultPreviewAdapter(Activity activtiy, ArrayList<ResultEntity> resultEntities, int historyclickpos) {
        this.activity = activtiy;
        this.resultEntities = resultEntities;
        histry_click_pos = historyclickpos;

        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return resultEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return resultEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared field that only points at the holder of the row bound in the current getView call.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list passes back a recycled view, its holder is recovered from the tag instead
        // of repeating the view lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.result_preview_item, null);
            holder = new ViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.result_item_number);
            holder.tvResult = (TextView) convertView.findViewById(R.id.result_item_answer);
            holder.lnCover = (RelativeLayout) convertView.findViewById(R.id.result_item_ln_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNumber.setText(String.valueOf(resultEntities.get(position).getNumber()));
        // Codes 1 to 3 select matching drawable pairs; any other code leaves the backgrounds as
        // they were, which for a recycled row means the previous entity's.
        switch (resultEntities.get(position).getColor()) {
            case 1:
                holder.tvNumber.setBackgroundResource(R.drawable.result11);
                holder.tvResult.setBackgroundResource(R.drawable.result12);
                break;
            case 2:
                holder.tvNumber.setBackgroundResource(R.drawable.result21);
                holder.tvResult.setBackgroundResource(R.drawable.result22);
                break;
            case 3:
                holder.tvNumber.setBackgroundResource(R.drawable.result31);
                holder.tvResult.setBackgroundResource(R.drawable.result32);
                break;
            default:
                break;
        }
        String result = resultEntities.get(position).getResult();

        holder.tvResult.setText("" + result);


        holder.lnCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removing any dialog already tagged "dialog" in the same transaction keeps only
                // one such dialog on screen after repeated taps.
                FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();

                Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                // Putting the transaction on the back stack lets the back key pop it, which
                // removes the dialog.
                ft.addToBackStack(null);

                // Create and show the dialog.
                CustomDialogFragment newFragment = new CustomDialogFragment();

                // show commits the transaction, so ft must not be committed again; setCancelable
                // called afterward still applies to the dialog.
                newFragment.show(ft, "dialog");
                newFragment.setCancelable(true);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView tvNumber;
        public TextView tvResult;
        public RelativeLayout lnCover;
    }
}
