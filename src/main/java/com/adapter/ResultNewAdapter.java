/*
 * Builds one review row per question from five parallel lists indexed alike: question text,
 * correct and selected answer keys, and correct and selected answer text. getCount follows the
 * question list, so the other four lists must be at least as long. Each row's header is green when
 * the selected key equals the correct key and red otherwise, and it carries the one-based question
 * number; the answers shown come from the text lists. The Montserrat typeface is loaded once in
 * the constructor and applied to the row's text views on each getView call.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalretia.grammertask.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultNewAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflator = null;
    ArrayList<String> questionlist;
    ArrayList<String> correctanslist;
    ArrayList<String> sellectanslist;
    ArrayList<String> correctanstext;
    ArrayList<String> sellectanslisttext;
    Activity mActivity;
    Typeface monst;


    /**
     * Shared field that only holds the holder of the most recently built row.
     */
    ViewHolder holder;

    public ResultNewAdapter(Activity activity, ArrayList<String> questionlist, ArrayList<String> correctanslist, ArrayList<String> sellectanslist, ArrayList<String> correctanstext, ArrayList<String> sellectanslisttext) {

        this.questionlist = questionlist;
        this.correctanslist = correctanslist;
        this.sellectanslist = sellectanslist;
        this.correctanstext = correctanstext;
        this.sellectanslisttext = sellectanslisttext;

        this.mActivity = activity;
        // The font is read once from assets so all rows reuse one Typeface; a missing asset makes
        // construction throw.
        monst = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
        mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return questionlist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are not recycled; a fresh row is inflated every time.
        convertView = null;
        if (convertView == null) {

            convertView = mLayoutInflator.inflate(R.layout.result_item_new_layout, null);
            holder = new ViewHolder();
            holder.layout_cover = (RelativeLayout) convertView.findViewById(R.id.resultnewitem_cover);
            holder.txtquestion = (TextView) convertView.findViewById(R.id.txt_ques);
            holder.txtsellectans = (TextView) convertView.findViewById(R.id.txt_urans_value);
            holder.rl_top_cover_question = (RelativeLayout) convertView.findViewById(R.id.rl_top_cover_question);
            holder.txtcorrectans = (TextView) convertView.findViewById(R.id.txt_rightans_value);
            holder.corrwrong = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_urans_heading = (TextView) convertView.findViewById(R.id.txt_urans_heading);
            holder.txt_rightans_heading = (TextView) convertView.findViewById(R.id.txt_rightans_heading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both key lists are read by position, so if either is shorter than the question list, the
        // trailing rows throw here.
        String ans = correctanslist.get(position);
        String sellected = sellectanslist.get(position);


        // The status label shows the one-based question number, e.g. position 2 shows "3".
        holder.corrwrong.setText("" + (position + 1));
        // The comparison is exact and case-sensitive, and a null correct key throws.
        if (ans.equals(sellected)) {

            holder.rl_top_cover_question.setBackgroundResource(R.color.green_2);
        } else {
            holder.rl_top_cover_question.setBackgroundResource(R.color.red_material);
        }

        // Prefixing "" makes a null entry show as "null" rather than reaching setText as null.
        holder.txtquestion.setText("" + questionlist.get(position));
        holder.txtsellectans.setText("" + sellectanslisttext.get(position));
        holder.txtcorrectans.setText("" + correctanstext.get(position));
        // The typeface is applied on every call because each row is freshly inflated; the status
        // label keeps the font from its layout.
        holder.txtquestion.setTypeface(monst);
        holder.txtsellectans.setTypeface(monst);
        holder.txtcorrectans.setTypeface(monst);
        holder.txt_urans_heading.setTypeface(monst);
        holder.txt_rightans_heading.setTypeface(monst);

        return convertView;
    }

    private class ViewHolder {

        RelativeLayout layout_cover, rl_top_cover_question;
        TextView txtquestion, txtsellectans, txtcorrectans, corrwrong, txt_urans_heading, txt_rightans_heading;
    }
}
