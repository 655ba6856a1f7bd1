/*
 * Fills a list of quiz results with one row per question, using five parallel lists that share
 * indexes: question text, correct and selected answer keys, and correct and selected answer text.
 * getCount follows the question list, so the other four lists must hold at least as many entries
 * or getView throws for the extra rows. A row shows a correct or wrong image by comparing the two
 * key lists, while the two text lists are only displayed.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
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

public class ResultAdapter extends BaseAdapter 
{
	LayoutInflater mLayoutInflator = null;
	ArrayList<String> questionlist;
	ArrayList<String> correctanslist;
	ArrayList<String> sellectanslist;
	
	ArrayList<String> correctanstext;
	ArrayList<String> sellectanslisttext;
	
	Activity mActivity;

	public ResultAdapter(Activity activity, ArrayList<String> questionlist,ArrayList<String> correctanslist,ArrayList<String> sellectanslist,ArrayList<String> correctanstext,ArrayList<String> sellectanslisttext) {

		this.questionlist = questionlist;
		this.correctanslist = correctanslist;
		this.sellectanslist = sellectanslist;
		this.correctanstext = correctanstext;
		this.sellectanslisttext = sellectanslisttext;

		this.mActivity = activity;
		// The inflater is fetched once here and reused by every getView call.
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
	
	/**
	 * Shared across calls, this field only points at the holder of the row most recently built, so
	 * it carries nothing from one row to the next.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are not recycled; a fresh row is inflated every time.
		convertView = null;
		if (convertView == null) {

			convertView = mLayoutInflator.inflate(R.layout.result_item, null);
			holder = new ViewHolder();
			
			holder.txtquestion = (TextView) convertView.findViewById(R.id.txtquestion);
			holder.txtsellectans = (TextView) convertView.findViewById(R.id.txtsellectans);
			holder.txtcorrectans = (TextView) convertView.findViewById(R.id.txtcorrectans);
			holder.corrwrong = (ImageView) convertView.findViewById(R.id.corrwrong);			
			convertView.setTag(holder);
			

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Positions are zero-based, so the label counts from one: position 4 gives 5.
		int questionNumber = position;
		questionNumber++;
		
		String ans = correctanslist.get(position);
		String sellected = sellectanslist.get(position);
		
		// Correctness needs an exact, case-sensitive match of the two keys; a null correct key
		// throws here.
		if (ans.equals(sellected)) {
			holder.corrwrong.setBackgroundResource(R.drawable.correct);
		} else {
			holder.corrwrong.setBackgroundResource(R.drawable.wrong);
		}

		// The number is joined to the question text with no separator, so position 0 with "What is
		// a noun?" shows "1What is a noun?".
		holder.txtquestion.setText(questionNumber+ questionlist.get(position));
		holder.txtsellectans.setText("You have sellect: " + sellectanslisttext.get(position));
		holder.txtcorrectans.setText("Correct Answer: " + correctanstext.get(position));
				
		return convertView;
	}

	private class ViewHolder {
		
		ImageView corrwrong;
		TextView txtquestion,txtsellectans,txtcorrectans;
	}
}
