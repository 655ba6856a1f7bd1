/*
 * Runs a ten-question timed quiz inside a tab. onActivityCreated binds the views and starts a
 * background load of ten random questions from the local database, and the main-thread handler
 * then closes the database and shows the first question. SetQuestion draws the question at
 * currentQuestion, restores the option saved in lsAnswers and restarts a ten-second countdown
 * whose end moves on, as the arrows do. Moving past the last question scores lsAnswers, opens
 * ShowEndQuizActivity and saves a history row. A stored end-of-exam flag seen in onResume, or the
 * reload button, clears the answers and loads a fresh set.
 */
package com.quarevex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.PrefrenceValue;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TabFragment1 extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	@SuppressWarnings("unused")
	public static String TAG = TabFragment1.class.getName();
	private ImageView imvBack;
	private ImageView imvNext;
	private RelativeLayout view11;
	private RelativeLayout view22;
	private RadioButton rdbtnOption1;
	private RadioButton rdbtnOption2;
	private RadioButton rdbtnOption3;
	private RadioButton rdbtnOption4;
	private ImageView imgreloadquestion;
	private TextView tvQuestion;
	private TextView tvMark;
	private WebView quesImage;
	private TextView exam_tv_timer;
	private RadioGroup rdGroup;
	/**
	 * One slot per question, ten in all: 0 while unanswered, else the chosen option 1 to 4.
	 * onCheckedChanged writes it and SetQuestion reads it back to recheck a button.
	 */
	private ArrayList<Integer> lsAnswers;
	/**
	 * Text of each question's correct option, and of each chosen option, built by
	 * PrepareEndquizData for the results screen.
	 */
	ArrayList<String> correctanstext;
	ArrayList<String> sellectanslisttext;
	private Button start;
	TextView txtfrag1count;
	private String progress_dialog_msg = "";
	/**
	 * Only logged by the loader in this class.
	 */
	int fragmentstatus =0;
	AdView adView;

	
	DatabaseHandler databaseHandler;
	/**
	 * Question texts, correct answer codes, chosen codes and the number right, rebuilt by
	 * PrepareEndquizData each time the quiz ends.
	 */
	ArrayList<String> question;
	ArrayList<String> correctans;
	ArrayList<String> sellectanslist;
	int correctcountd =0;
	/**
	 * Index into entitylist of the shown question; clicks and the timer may push it one step
	 * outside 0 to size-1, and SetQuestion pulls it back.
	 */
	private int currentQuestion = 0;
	private TextToSpeech tts;
	PrefrenceValue pvalue;
	/**
	 * Written by the loader on its worker thread, read on the main thread once the load has
	 * finished.
	 */
	ArrayList<RandomEntity> entitylist;
	private final static int LOAD_QUESTION_SUCCESS = 2;
	private AsyncLoadQuestions asyncLoadQuestions;
	/**
	 * Gets one entry per answered question; only its size is used, as the answered count.
	 */
	ArrayList<Integer> sellectanscount = new ArrayList<Integer>();
	/**
	 * Handler constant
	 */
	private final int SHOW_PROG_DIALOG = 0, HIDE_PROG_DIALOG = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_tab_1, container, false);
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
		// A stored end-of-exam flag of 1 starts a fresh quiz: index, answers and questions are
		// reset before a new load.
		if(pvalue.getEndExamValue(getActivity())==1){
			
			try {
				currentQuestion = 0;
				sellectanscount.clear();
				imvBack.setEnabled(true);
				imvNext.setEnabled(true);
				lsAnswers = new ArrayList<Integer>();
				entitylist.clear();
				for (int i = 0; i < 10; i++) {
					lsAnswers.add(0);
				}
				// Clearing the flag first keeps later resumes from reloading again.
				pvalue.saveEndExamValue(getActivity(), 0);
			    // If the load from onActivityCreated is still running, loadQuestions drops this
			    // call rather than starting a second load.
			    loadQuestions();
			} catch (Exception e) {

				e.printStackTrace();
			}

			
		} else if (countDownTimer != null) {
			// Mid-quiz: the question's timer that onPause cancelled starts again, from 10 seconds.
			countDownTimer.start();
		}
		imvBack.setEnabled(true);
		imvNext.setEnabled(true);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must exist before onResume reads the flag; onActivityCreated runs before onResume.
		pvalue = new PrefrenceValue(); 

		// Views are looked up in the activity's hierarchy, which already holds this fragment's
		// view by onActivityCreated.
		adView = (AdView)getActivity().findViewById(R.id.adViewnnf1);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		initView();

		// Ten slots to match the ten questions asked for by the loader.
		lsAnswers = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			lsAnswers.add(0);
		}
		imvBack.setEnabled(true);
		imvNext.setEnabled(true);
		loadQuestions();

	}

	private void initView() {
		start = (Button) getActivity().findViewById(R.id.startnew);
		imvBack = (ImageView) getActivity().findViewById(R.id.exam_imv_back);
		imvNext = (ImageView) getActivity().findViewById(R.id.exam_imv_nextn);
		view11 = (RelativeLayout) getActivity().findViewById(R.id.view11);
		view22 = (RelativeLayout) getActivity().findViewById(R.id.view22);
		view22.setVisibility(View.VISIBLE);
		tvQuestion = (TextView) getActivity().findViewById(R.id.exam_tv_question);
		txtfrag1count = (TextView) getActivity().findViewById(R.id.txtfrag1count);
		quesImage = (WebView) getActivity().findViewById(R.id.quesImage);
		exam_tv_timer = (TextView) getActivity().findViewById(R.id.txttimer);
		exam_tv_timer.setVisibility(View.VISIBLE);
		
		
		imgreloadquestion = (ImageView) getActivity().findViewById(R.id.imgreloadquestion);
		tvMark = (TextView) getActivity().findViewById(R.id.exam_tv_mark);
		rdGroup = (RadioGroup) getActivity().findViewById(R.id.exam_rdg_radio_group);
		rdbtnOption1 = (RadioButton) getActivity().findViewById(R.id.exam_rdbn_option1);
		rdbtnOption2 = (RadioButton) getActivity().findViewById(R.id.exam_rdbn_option2);
		rdbtnOption3 = (RadioButton) getActivity().findViewById(R.id.exam_rdbn_option3);
		rdbtnOption4 = (RadioButton) getActivity().findViewById(R.id.exam_rdbn_option4);
		
		
		
		

		imvBack.setOnClickListener(this);
		imvNext.setOnClickListener(this);
		imgreloadquestion.setOnClickListener(this);
		

		rdbtnOption1.setOnCheckedChangeListener(this);
		rdbtnOption2.setOnCheckedChangeListener(this);
		rdbtnOption3.setOnCheckedChangeListener(this);
		rdbtnOption4.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	/**
	 * Built without a Looper, so it handles messages on the thread that creates the fragment; the
	 * worker thread reaches the views only through it. Returning false lets Handler's own
	 * handleMessage run as well.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(final Message msg) {
			switch (msg.what) {
			// The database is closed once the questions are loaded, and SaveHistry reopens it
			// later. Any close failure is ignored so the first question is still shown.
			case LOAD_QUESTION_SUCCESS:
				try {
					databaseHandler.close();
				} catch (Exception e) {
				}
				// A load that outlives the fragment starts no question timer: it would end the quiz
				// without an activity.
				if (isAdded()) {
					SetQuestion();
				}
				break;

			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;

			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;
			default:
				break;

			}
			return false;
		}
	});

	/**
	 * Loads the questions off the main thread: opens the database, takes ten random rows, then
	 * hands over to mHandler.
	 */
	class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {
		// Taken on the main thread when the load is created: getActivity() turns null on the
		// worker once the fragment is detached.
		Activity activity = getActivity();

		@Override
		protected Void doInBackground(final String... params) {
			progress_dialog_msg = "loading";
			// Sent from the worker thread and handled on the handler's thread.
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

			try {
				// A failure to create the database becomes an Error, which ends the task.
				databaseHandler = new DatabaseHandler(activity);
				databaseHandler.createdatabase();
			} catch (IOException mIOException) {
				throw new Error("Unable to create database");
			}
			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			Log.d("RR_fragmentstatus0", "fragmentstatus"+ fragmentstatus );
			entitylist = new ArrayList<RandomEntity>();
			
			// onPostExecute runs only after this returns, so the handler's SetQuestion sees the
			// new list.
			entitylist = databaseHandler.getRandomQuestion(10);
		                     		 
				Log.d("Trong","lsExanmEntities" + entitylist.size());
		
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// Messages are handled in send order, so hiding comes before the first question is
			// drawn.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
		}
	}

	/**
	 * At most one load runs at a time; a call while one runs is dropped. A finished task gets a
	 * fresh instance, since an AsyncTask can execute only once.
	 */
	private void loadQuestions() {
		if (asyncLoadQuestions == null
				|| asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoadQuestions = new AsyncLoadQuestions();
			asyncLoadQuestions.execute();
		}
	}

	private void showProgDialog() {
	}

	private void hideProgDialog() {
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.exam_imv_back:
			// Back from the first question gives -1, which SetQuestion clamps to 0.
			currentQuestion--;

			SetQuestion();
			break;

		case R.id.exam_imv_nextn:
			// Next from the last question (index 9) gives 10, which makes SetQuestion end the
			// quiz.
			currentQuestion++;
			SetQuestion();
			break;
		case R.id.imgreloadquestion:
			// Reload starts over with zeroed answers and a fresh random set.
			currentQuestion = 0;
			sellectanscount.clear();
			imvBack.setEnabled(true);
			imvNext.setEnabled(true);
			lsAnswers = new ArrayList<Integer>();
			entitylist.clear();
			lsAnswers.clear();
			for (int i = 0; i < 10; i++) {
				lsAnswers.add(0);
			}
			loadQuestions();
			break;
			
			

		default:
			break;
		}
	}

	private CountDownTimer countDownTimer;
	/**
	 * Ten seconds per question, with a tick each second.
	 */
	private long starttime = 1000 * 10;
	private final long interval = 1 * 1000;

	/**
	 * Counts down one question's time, showing it as hh:mm:ss, and moves to the next question when
	 * it runs out.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(final long starttime, final long interval) {
			super(starttime, interval);
		}

		@Override
		public void onFinish() {
			exam_tv_timer.setText("00:00");
			// Uses the values left by the last onTick; the total is only logged.
			int total = (hours * 3600) + (minutes * 60) + seconds;
			Log.d("sedssfsggsg", "" + total);

			// On the last question this step ends the quiz.
			currentQuestion++;
			SetQuestion();
		}

		public void resume() {

		}

		@Override
		public void onTick(final long millisUntilFinished) {
			// Worked example: 9400 ms left gives secs 9 and "00:00:09"; 3725000 ms would give 1 h,
			// 2 min, 5 s, "01:02:05".
			secs = (int) (millisUntilFinished / 1000);
			hours = secs / 3600;
			minutes = (secs % 3600) / 60;
			seconds = (secs % 3600) % 60;

			exam_tv_timer.setText(String.format("%02d", hours) + ":"
					+ String.format("%02d", minutes) + ":"
					+ String.format("%02d", seconds));
		}
	}

	/**
	 * Shared by onTick and onFinish; per is set by SaveHistry.
	 */
	int hours, minutes, seconds, secs, per;

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.exam_rdbn_option1:
			Log.d("Trong", "exam_rdbn_option1");
			// Only a newly checked button is recorded, so the unchecked callbacks fired by
			// clearCheck in SetQuestion never erase a saved answer.
			if (isChecked) {
				lsAnswers.set(currentQuestion, 1);
			}
			break;
		case R.id.exam_rdbn_option2:
			Log.d("Trong", "exam_rdbn_option2");
			if (isChecked) {
				lsAnswers.set(currentQuestion, 2);
			}
			break;
		case R.id.exam_rdbn_option3:
			Log.d("Trong", "exam_rdbn_option3");
			if (isChecked) {
				lsAnswers.set(currentQuestion, 3);
			}
			break;
		case R.id.exam_rdbn_option4:
			Log.d("Trong", "exam_rdbn_option4");
			if (isChecked) {
				lsAnswers.set(currentQuestion, 4);
			}
			break;
		default:
			break;
		}
	}

	private void SetQuestion() {
		
		try {
			// On the first question no timer exists yet; the exception from the null field is
			// caught and only printed.
			countDownTimer.cancel();
		} catch (Exception e) {

			e.printStackTrace();
		}

		starttime = 10000;
		Log.d("Stttstdtsd", "l" + starttime);
		// Each call starts a fresh ten-second timer, so moving in either direction resets the
		// countdown.
		countDownTimer = new MyCountDownTimer(starttime, interval);
		countDownTimer.start();
		
		// Below the first question the index is only clamped; nothing is redrawn.
		if (currentQuestion < 0) {
			currentQuestion = 0;
		} else if (currentQuestion >= entitylist.size()) {
			// Past the end the index stays on the last question and the timer is cancelled so it
			// cannot advance again.
			currentQuestion = entitylist.size() - 1;
			 try {
				 countDownTimer.cancel(); 
				 
				 
			} catch (Exception e) {
				
				e.printStackTrace();
			} 
			
			
			
			PrepareEndquizData();
		}  else {
			int questionNumber = currentQuestion+1;
			txtfrag1count.setText(questionNumber + "/10");
			String question = entitylist.get(currentQuestion).getQuestion();
			
			// Each stored marker token in the question and option texts becomes the system line
			// separator.
			tvQuestion.setText(question.replace("yssupkcuf", System
					.getProperty("line.separator")));
			rdbtnOption1.setText(entitylist.get(currentQuestion).getOption1()
					.replace("yssupkcuf", System
							.getProperty("line.separator")));
			rdbtnOption2.setText(entitylist.get(currentQuestion).getOption2()
					.replace("yssupkcuf", System
							.getProperty("line.separator")));
			rdbtnOption3.setText(entitylist.get(currentQuestion).getOption3()
					.replace("yssupkcuf", System
							.getProperty("line.separator")));
			rdbtnOption4.setText(entitylist.get(currentQuestion).getOption4()
					.replace("yssupkcuf", System
							.getProperty("line.separator")));

			// Clears the previous question's choice before restoring this one's.
			rdGroup.clearCheck();
          
			// setChecked(true) fires onCheckedChanged, which writes the same code back into
			// lsAnswers.
			if (lsAnswers.get(currentQuestion) > 0) {
				switch (lsAnswers.get(currentQuestion)) {
				case 1:
					rdbtnOption1.setChecked(true);
					rdbtnOption2.setChecked(false);
					rdbtnOption3.setChecked(false);
					rdbtnOption4.setChecked(false);

					break;
				case 2:
					rdbtnOption2.setChecked(true);
					rdbtnOption1.setChecked(false);
					rdbtnOption3.setChecked(false);
					rdbtnOption4.setChecked(false);

					break;
				case 3:
					rdbtnOption3.setChecked(true);
					rdbtnOption1.setChecked(false);
					rdbtnOption2.setChecked(false);
					rdbtnOption4.setChecked(false);

					break;
				case 4:
					rdbtnOption4.setChecked(true);
					rdbtnOption1.setChecked(false);
					rdbtnOption2.setChecked(false);
					rdbtnOption3.setChecked(false);

					break;

				default:
					break;
				}
			}
		}
	}
	
	private void ShowEndQuizAlert() {
		// Hands every list built by PrepareEndquizData to the results screen, along with the
		// correct and answered counts.
		Intent in = new Intent(getActivity(), ShowEndQuizActivity.class);
		in.putStringArrayListExtra("questionlist", question);
		in.putStringArrayListExtra("correctanslist", correctans);
		in.putStringArrayListExtra("sellectanslist", sellectanslist);
		in.putStringArrayListExtra("correctanstext", correctanstext);
		in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
		in.putExtra("correctcountd", correctcountd);
		in.putExtra("sellectanscountsize", sellectanscount.size());
		getActivity().startActivity(in);
		// The history row is written after the results screen is requested.
		SaveHistry();

	}

	
	@SuppressWarnings("deprecation")
	private void PrepareEndquizData() {
		 
		question = new ArrayList<String>();
		question.clear();
		correctans = new ArrayList<String>();
		correctans.clear();
		String correctanstr ="";
		correctcountd =0;
		String sellectans ="";
		
		sellectanslist = new ArrayList<String>();
		sellectanslist.clear();

		
		
		
		for (int i = 0; i < entitylist.size(); i++) {
			question.add(entitylist.get(i).getQuestion());
			correctans.add(entitylist.get(i).getAnswer());
			// Worked example: a stored answer " 2 " strips to "2" and matches a chosen code 2; an
			// unanswered "0" never matches.
			correctanstr = entitylist.get(i).getAnswer().replace(" ", "");
			sellectans = "" +lsAnswers.get(i)+"";
				Log.d("RITESH_FIRST", "aaa " + correctanstr +" "+sellectans);
				if (correctanstr.equals(sellectans)) {
					correctcountd++;	
				}
				}
		
		// Reset first so ending the quiz again does not count answers twice.
		sellectanscount.clear();
		for (int i = 0; i < lsAnswers.size(); i++) {
			sellectanslist.add("" + lsAnswers.get(i) + "");
			Log.d("RITESH_LOG", "aaa " +lsAnswers.get(i));
			int ans =  lsAnswers.get(i);
			if (ans >= 1) {
				sellectanscount.add(1);
			}
				}

		correctanstext = new ArrayList<String>();
		correctanstext.clear();
		for (int i = 0; i < correctans.size(); i++) {
			// The stored answer must parse as a plain integer here; any value other than 1 to 3
			// maps to option 4.
			int index = Integer.parseInt(correctans.get(i));
			Log.d("value", "AA " + index);
			if (index == 1) {
				correctanstext.add(entitylist.get(i).getOption1());
			} else if (index == 2) {
				correctanstext.add(entitylist.get(i).getOption2());
			} else if (index == 3) {
				correctanstext.add(entitylist.get(i).getOption3());
			} else {
				correctanstext.add(entitylist.get(i).getOption4());
			}

		}

		sellectanslisttext = new ArrayList<String>();
		sellectanslisttext.clear();
		// Code 0 means no option was picked, so the not-attempted text stands in for it.
		for (int i = 0; i < lsAnswers.size(); i++) {
			int index = lsAnswers.get(i);
			Log.d("value", "AA " + index);
			if (index == 1) {
				sellectanslisttext.add(entitylist.get(i).getOption1());
			} else if (index == 2) {
				sellectanslisttext.add(entitylist.get(i).getOption2());
			} else if (index == 3) {
				sellectanslisttext.add(entitylist.get(i).getOption3());
			} else if (index == 4) {
				sellectanslisttext.add(entitylist.get(i).getOption4());
			}
			
			else{
			sellectanslisttext.add("You have not attempt");	
			}
		}
		// The answer codes are written again in place, so the list passed on holds each answer once.
		for (int i = 0; i < lsAnswers.size(); i++) {
			sellectanslist.set(i, "" + lsAnswers.get(i) + "");

		}
		
		ShowEndQuizAlert();
		
	}

	@SuppressWarnings("deprecation")
	private void SaveHistry() {
		// Builds comma-joined ids, chosen codes and correct codes in list order: ids 5, 12 and 7
		// with choices 2, 0 and 4 give "5,12,7" and "2,0,4".
		String id = "";
		String sellectedans = "";
		String correctans = "";
		for (int i = 0; i < entitylist.size(); i++) {
			if (i == 0) {
				id = "" + entitylist.get(i).getId();
				sellectedans = "" + lsAnswers.get(i);
				correctans = "" + entitylist.get(i).getAnswer(); 
			} else {
				id = id + "," + entitylist.get(i).getId();
				sellectedans = sellectedans + "," + lsAnswers.get(i);
				correctans = correctans + "," + entitylist.get(i).getAnswer();
			}

		}
		// Formatted in the device's default locale.
		String mydate = DateFormat.getDateTimeInstance().format(
				Calendar.getInstance().getTime());

		try {

			// The handler closed the database after loading, so it is opened again before writing.
			databaseHandler.opendatabase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		  
		// Integer percent over a fixed ten questions: 7 correct gives 70.
		per = correctcountd * 100 / 10;
		// The answered count goes in as "n/10", e.g. "8/10".
		databaseHandler.SaveHistry(id, sellectedans, mydate,
				""+ sellectanscount.size()  +"/10", ""+per, correctans,correctcountd);

	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// No question advances while paused; onResume starts the timer again. Before any
			// question is shown the field is null and the exception is only printed.
			countDownTimer.cancel(); 
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		
		if (adView != null) {
			adView.pause();
		}

	}

}
