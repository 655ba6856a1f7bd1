/*
 * Lists past quiz results from HistroryEntity records. Each row shows the result's date id and a
 * percentage score on a ProgressWheel. Tapping a row opens ResultPreviewActivity with the stored
 * answers and score. Tapping delete asks for confirmation, then removes the entry from the list,
 * refreshes this adapter and deletes the matching database record. The entity list
 * is shared by reference with the caller, so a removal here changes the caller's list as well.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.zalretia.grammertask.ResultPreviewActivity;
import com.entity.HistroryEntity;
import com.view.ProgressWheel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class HistroryAdapter extends BaseAdapter {

    LayoutInflater mLayoutInflator = null;
    ArrayList<HistroryEntity> entitylist;
    Activity mActivity;
    ViewHolder holder;
    Typeface monst;

    public HistroryAdapter(FragmentActivity activity, ArrayList<HistroryEntity> entitylist) {
        this.entitylist = entitylist;
        mActivity = activity;
        monst = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
        mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return entitylist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return entitylist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // view starts as null, so a fresh history_item row is inflated on every call and
        // convertView is never reused.
        View view = null;
        if (null == view) {
            view = mLayoutInflator.inflate(R.layout.history_item, null);
            holder = new ViewHolder();
            holder.pwScore=(ProgressWheel)view.findViewById(R.id.history_item_pb_score);
            holder.txtdate=(TextView)view.findViewById(R.id.txtsethistry);
            holder.txt_histry_delete=(TextView)view.findViewById(R.id.txt_histry_delete);
            holder.rl_histry_cover=(RelativeLayout)view.findViewById(R.id.rl_histry_cover);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
       holder.txtdate.setText(""+entitylist.get(position).getDateid());
      holder.txtdate.setTypeface(monst);
        // getResultpercentage must hold a numeric string, or Float.valueOf throws
        // NumberFormatException.
        float progress=Float.valueOf(entitylist.get(position).getResultpercentage());
        DecimalFormat df = new DecimalFormat();
        // Keeps at most two decimals. A stored "66.6667" shows as "66.67%" above the word Score,
        // and "80" stays "80".
        df.setMaximumFractionDigits(2);
        String per =df.format(progress);
        holder.pwScore.setText(per+"%\nScore");
        // Scales the percentage by 3.6 and truncates it, which maps 0–100 onto 0–360. For example,
        // 50 gives 180 and 66.67 gives 240.
        holder.pwScore.setProgress(Integer.valueOf((int) (Float.valueOf(entitylist.get(position).getResultpercentage())*3.6)));
        Log.e("Progressghjgjh","Scoreuuuiu>>"+progress+"%\nScore");
        holder.rl_histry_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the answers and question ids on unchanged, as the strings stored on the
                // entity. The result and the correct count are turned into strings by
                // concatenation.
                Intent in=new Intent(mActivity, ResultPreviewActivity.class);
                String correctanswer=entitylist.get(position).getCorrectanswer();
                String answerselected=entitylist.get(position).getSellectans();
                String questionid=entitylist.get(position).getQuestions();
                in.putExtra("correctanswer",correctanswer);
                in.putExtra("answerselected",answerselected);
                in.putExtra("questionid",questionid);
                in.putExtra("result",""+entitylist.get(position).getResult());
                in.putExtra("resultpercant",entitylist.get(position).getResultpercentage());

                in.putExtra("correctanscount",""+entitylist.get(position).getCorrectanscount());
                mActivity.startActivity(in);
            }
        });

        holder.txt_histry_delete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ShowDeleteDialog(position);
            }
        });
        return view;
    }

    /**
     * Shows a Yes/Cancel confirmation; only Yes changes any data.
     */
    private void ShowDeleteDialog(final int pos) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(mActivity)
                .title("Alert")
                .theme(Theme.LIGHT)
                .content("Are You Sure want to Delete?")
                .buttonRippleColorRes(R.color.red2)
                .positiveText("Yes")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Reads the date id before remove(pos), because after the removal pos
                        // would point at the next entry or past the end.
                        String dateid=entitylist.get(pos).getDateid();
                        entitylist.remove(pos);
                        DatabaseHandler databaseHandler = null;
                        try {
                            // Creates and opens a new handler for each deletion. Failures there
                            // are raised, so the database record is not deleted, even though the
                            // list entry is already gone.
                            databaseHandler = new DatabaseHandler(mActivity);
                            databaseHandler.createdatabase();
                        } catch (IOException ioe) {
                            throw new Error("Unable to create database");
                        }
                        try {
                            databaseHandler.opendatabase();
                        } catch (SQLException sqle) {
                            throw sqle;
                        }

                        Log.d("Type", "home");
                        // Refreshes this adapter, the one showing the list, so the row
                        // disappears on either history screen.
                        notifyDataSetChanged();
                        // Deletes the record by its date id, the same value shown as the row's
                        // label.
                        databaseHandler.DeleteItem(dateid);
                        databaseHandler.close();

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialoge = dialog.build();
        dialoge.show();
    }

    private class ViewHolder {
        TextView txtdate,txt_histry_delete;
        RelativeLayout rl_histry_cover;
        ProgressWheel pwScore;
    }
}
