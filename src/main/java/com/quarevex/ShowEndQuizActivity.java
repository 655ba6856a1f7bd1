/*
 * Shows the end-of-exam scoreboard from the counts and answer lists passed in the launching
 * Intent, then forwards the lists to ResultActivity. onCreate reads the extras and derives the
 * wrong, skipped and percentage figures from the question total, attempted count and correct
 * count. It fills the labels and the progress wheel from these figures. The OK button hands the
 * five lists to ResultActivity and closes this screen, while the toolbar's Up arrow closes it
 * without going further.
 */
package com.quarevex;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdView;
import com.utils.PrefrenceValue;
import com.view.ProgressWheel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ShowEndQuizActivity extends AppCompatActivity {
	/**
	 * These five lists arrive as Intent extras and are passed unchanged to ResultActivity on OK;
	 * questionlist's size is the total used for the score, the skipped count and the labels.
	 */
	ArrayList<String> questionlist;
	ArrayList<String> correctanslist;
	ArrayList<String> sellectanslist;
	ArrayList<String> correctanstext;
	ArrayList<String> sellectanslisttext;
	TextView skipped_count;
	TextView total_cnt_count;
	TextView txt_attempt_count;

	float per;
	Intent in;
	/**
	 * sellectanscountsize is the number of questions answered and correctcountd the number
	 * answered correctly; each falls back to 0 when its extra is absent.
	 */
	int sellectanscountsize, correctcountd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scoreboard);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_score);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Exam Result");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Typeface monst = Typeface.createFromAsset(
				getAssets(), "MontserratRegular.ttf");
		// Called in onCreate so that the given enter and exit animations apply to the transition
		// into this screen.
		overridePendingTransition(R.anim.right_to_left, R.anim.left_to_rightnew);

		PrefrenceValue pvalue = new PrefrenceValue();
		// Stores the value 1 through PrefrenceValue as soon as the scoreboard opens, before any
		// extras are read.
		pvalue.saveEndExamValue(this, 1);

		in = getIntent();
		questionlist = in.getStringArrayListExtra("questionlist");
		correctanslist = in.getStringArrayListExtra("correctanslist");
		sellectanslist = in.getStringArrayListExtra("sellectanslist");
		correctanstext = in.getStringArrayListExtra("correctanstext");
		sellectanslisttext = in.getStringArrayListExtra("sellectanslisttext");
		sellectanscountsize = in.getIntExtra("sellectanscountsize", 0);
		correctcountd = in.getIntExtra("correctcountd", 0);

		TextView txt_totalat_question = (TextView) findViewById(R.id.txt_totalat_question);
		skipped_count = (TextView) findViewById(R.id.skipped_count);
		total_cnt_count = (TextView) findViewById(R.id.total_cnt_count);
		txt_attempt_count = (TextView) findViewById(R.id.txt_attempt_count);
		TextView txt_congratulations_scoredialoglayout = (TextView)  findViewById(R.id.txt_congratulations_scoredialoglayout);
		TextView txt_correct_scoredialoglayout = (TextView)  findViewById(R.id.txt_correct_scoredialoglayout);
		TextView txt_totalattempt_scoredialoglayout = (TextView) findViewById(R.id.txt_totalattempt_scoredialoglayout);
		TextView txt_wrong_scoredialoglayout = (TextView) findViewById(R.id.txt_wrong_scoredialoglayout);
		Button btndialogok = (Button)  findViewById(R.id.btndialogok);
		ProgressWheel pwScore = (ProgressWheel) findViewById(R.id.pb_score_scoredialoglayout);
		

		txt_correct_scoredialoglayout.setText("Correct: "+correctcountd);
		txt_totalattempt_scoredialoglayout.setText("Total Attempt: "+sellectanscountsize);


		// Answered minus correct, so skipped questions never count as wrong; e.g. 8 answered with
		// 6 correct gives 2 wrong.
		int wrong = sellectanscountsize - correctcountd;
		// The cast to float happens before the division so the fraction is kept; e.g. 7 correct
		// out of 30 gives 23.333….
		float preper = (float) (correctcountd * 100) / questionlist.size();
		// Fixed '.' separator so the formatted value can be parsed back on any locale
		DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		// Formatting with at most two decimals and parsing the result back rounds the percentage;
		// 23.333… becomes "23.33" and then 23.33, while 50.0 becomes "50" and then 50.0.
		per = Float.valueOf(decimalFormat.format(preper));
		// The test is strictly greater than 40, so exactly 40% still shows "Sorry".
		if (per > 40) {
			txt_congratulations_scoredialoglayout.setText("Congratulations");
		} else {
			txt_congratulations_scoredialoglayout.setText("Sorry");
		}
		txt_congratulations_scoredialoglayout.setTypeface(monst);
		txt_correct_scoredialoglayout.setTypeface(monst);
		txt_totalattempt_scoredialoglayout.setTypeface(monst);
		txt_wrong_scoredialoglayout.setTypeface(monst);
		btndialogok.setTypeface(monst);
		
		txt_totalat_question.setTypeface(monst);
        TextView skipped = (TextView) findViewById(R.id.skipped);
		TextView total_cnt = (TextView) findViewById(R.id.total_cnt);
		TextView txt_attempt = (TextView) findViewById(R.id.txt_attempt);
		skipped.setTypeface(monst);
		total_cnt.setTypeface(monst);
		txt_attempt.setTypeface(monst);
		skipped_count.setTypeface(monst);
		total_cnt_count.setTypeface(monst);
		txt_attempt_count.setTypeface(monst);

		total_cnt_count.setText(""+questionlist.size());
		txt_attempt_count.setText(""+sellectanscountsize);
		// Total minus answered; e.g. 10 questions with 8 answered shows 2 skipped.
		skipped_count.setText(""+(questionlist.size()-sellectanscountsize));
		txt_totalat_question.setText("Total Question: "+questionlist.size());
		
		// The float is printed as Java renders it, so a whole score reads like "50.0%".
		pwScore.setText(per+"%\nScore");
		// Percentage mapped onto the wheel's 360 degrees
		pwScore.setProgress((int) (per*3.6));
		txt_wrong_scoredialoglayout.setText("Wrong: "+wrong);

		btndialogok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the lists are forwarded, not the counts. finish() removes the scoreboard,
				// so Back from the result screen does not land here again.
				Intent in = new Intent(ShowEndQuizActivity.this,
						ResultActivity.class);
				in.putStringArrayListExtra("questionlist", questionlist);
				in.putStringArrayListExtra("correctanslist", correctanslist);
				in.putStringArrayListExtra("sellectanslist", sellectanslist);
				in.putStringArrayListExtra("correctanstext", correctanstext);
				in.putStringArrayListExtra("sellectanslisttext",
						sellectanslisttext);
				startActivity(in);
				finish();
			}
		});

	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Every item of the shared menu is hidden, so the toolbar shows only the Up arrow;
		// returning true still lets the menu be displayed.
		getMenuInflater().inflate(R.menu.main, menu);
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true)
				.setTitle("Rate Us");
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true)
				.setTitle("Share");
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true)
				.setTitle("Font Size");
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true)
				.setTitle("Font Style");
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true)
				.setTitle("Font Style");
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true)
				.setTitle("Font Style");
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true)
				.setTitle("Save").setIcon(R.drawable.ic_action_done);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both the Up arrow and the hidden Save item simply close the screen without opening
		// ResultActivity; the call still falls through to super afterwards.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		if (item.getItemId() == R.id.action_settings) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
