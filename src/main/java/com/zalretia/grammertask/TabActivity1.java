/*
 * Runs a timed multiple-choice test screen: a background task draws a random question set from the
 * local database, and a main-thread handler then starts a countdown of one minute per question and
 * shows the first question. Navigation buttons, the radio options, the mark toggle and a jump grid
 * all move or update the shared index currentQuestion, which indexes the loaded entities and the
 * parallel answer and mark lists. Moving past the last question, confirming the end dialog or the
 * timer running out all go through PrepareEndquizData, which scores the answers, opens the result
 * screen and saves a history row. Each resume resets answers and marks and reloads a new question
 * set.
 */
package com.zalretia.grammertask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.database.DatabaseHandler;
import com.entity.RandomEntity;
import com.quarevex.ShowEndQuizActivity;
import com.quarevex.TabFragment1;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.utils.PrefrenceValue;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TabActivity1 extends AppCompatActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Jump-to-question dialog, kept in a field so a grid cell's click handler can dismiss it.
	 */
	Dialog dialog;
	private Button start;
	AdView adView;
	Animation left_to_right, right_to_left;

	Typeface monst;
	private TextToSpeech tts;
	private TextView exam_tv_timer;
	/**
	 * One flag per question: 1 when the user has marked it for review, 0 otherwise; kept the same
	 * length as lsAnswers.
	 */
	private ArrayList<Integer> lsMarks;
	private FloatingActionButton fab1, fab2, fab3;

	private CountDownTimer countDownTimer;

	/**
	 * Countdown tick period in milliseconds, so onTick refreshes the timer text once a second.
	 */
	private final long interval = 1 * 1000;

	public static String TAG = TabFragment1.class.getName();

	private String progress_dialog_msg = "";
	int fragmentstatus = 0;
	private RelativeLayout view11, view22;
	private FloatingActionMenu menuRed;


	TextView txtfrag1count;

	private WebView quesImage;
	/**
	 * Number of questions whose selected option code equals the stored answer; recomputed from
	 * zero by each PrepareEndquizData call.
	 */
	int correctcountd = 0;
	ArrayList<RandomEntity> entitylist;
	/**
	 * Parallel per-question lists built at the end of the test and passed as intent extras to the
	 * result screen.
	 */
	ArrayList<String> question, correctans, sellectanslist, correctanstext,
			sellectanslisttext;
	int questioncount;
	int hours;
	int minutes;
	int seconds;
	int secs;
	/**
	 * Index shared by entitylist, lsAnswers and lsMarks; SetQuestion clamps it into range before
	 * drawing.
	 */
	private int currentQuestion = 0;

	private ImageView imgreloadquestion;
	private ImageView imvBack;
	private ImageView imvNext;
	private TextView tvMark;
	private TextView tvQuestion;
	private RadioGroup rdGroup;
	private RadioButton rdbtnOption1;
	private RadioButton rdbtnOption2;
	private RadioButton rdbtnOption3;
	private RadioButton rdbtnOption4;

	DatabaseHandler databaseHandler;
	// ================================================================
	// VARIABLES
	// ================================================================
	private ArrayList<Integer> lsAnswers;
	private static final int LOAD_QUESTION_SUCCESS = 2;
	private AsyncLoadQuestions asyncLoadQuestions;
	/**
	 * Gets one entry per answered question when the test ends, so only its size is used, as the
	 * answered count.
	 */
	ArrayList<Integer> sellectanscount = new ArrayList<Integer>();
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	/**
	 * Created on the main thread, so messages sent from the background loader are handled on the
	 * UI thread, where views may be touched.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// show progress dialog
			case SHOW_PROG_DIALOG: {
				showProgDialog();
				break;
			}
			// hide progress dialog
			case HIDE_PROG_DIALOG: {
				hideProgDialog();
				break;
			}
			// load questions complete, start the timer and show the question
			case LOAD_QUESTION_SUCCESS: {
				// The loader has finished reading, so the database is closed here; SaveHistry
				// opens it again before writing.
				try {
					databaseHandler.close();
				} catch (Exception e) {
				}
				// One minute per question, e.g. a count of 20 gives 20 * 1000 * 60 = 1,200,000 ms.
				starttime = (questioncount) * 1000 * 60;
				Log.d("Stttstdtsd", "l" + starttime);
				// A reload restarts the full time, so any running timer is cancelled first to
				// avoid two timers ending the test.
				if (countDownTimer != null) countDownTimer.cancel();
				countDownTimer = new MyCountDownTimer(starttime, interval);
				countDownTimer.start();
				imvBack.setEnabled(true);
				imvNext.setEnabled(true);
				// currentQuestion has been reset to 0 by the caller, so this draws the first
				// question of the new set.
				SetQuestion();
				break;
			}
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Default only; it is overwritten from questioncount each time a question set finishes
	 * loading.
	 */
	private long starttime = 10000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
		setContentView(R.layout.tabactivity1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.act_toolbar_tab1);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Test");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		left_to_right = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.left_to_right);
		right_to_left = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.right_to_left);
		// Number of questions for this test, taken from the launching intent, 20 when the extra is
		// absent.
		questioncount = getIntent().getIntExtra("count", 20);
		// no of ques

		pvalue = new PrefrenceValue();

		lsMarks = new ArrayList<Integer>();
		lsMarks.clear();
		// init views
		initView();
		lsAnswers = new ArrayList<Integer>();
		// Both lists start with one 0 per question, meaning no answer chosen and not marked.
		for (int i = 0; i < questioncount; i++) {
			lsAnswers.add(0);
			lsMarks.add(0);
		}
		imvBack.setEnabled(true);
		imvNext.setEnabled(true);
		// Start load db
		loadQuestions();
		// Must run after initView, since it attaches listeners to views that initView looks up.
		InitAction();
		InitFloatMenu();
	}

	/**
	 * Wires the floating menu: finish asks for confirmation, report opens an email chooser for the
	 * current question, and go-to opens the question grid; each action also toggles the menu.
	 */
	private void InitFloatMenu() {
		menuRed = (FloatingActionMenu) findViewById(R.id.menu_red);

		fab1 = (FloatingActionButton) findViewById(R.id.fab1);
		fab2 = (FloatingActionButton) findViewById(R.id.fab2);
		fab3 = (FloatingActionButton) findViewById(R.id.fab3);

		fab1.setLabelText("Finish Exam");
		fab2.setLabelText("Report Question/Answer");
		fab3.setLabelText("Go to Question");

		// Set animations
		fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
		fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

		menuRed.setClosedOnTouchOutside(true);

		fab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuRed.toggle(true);
				ShowEndDialog();
			}
		});
		fab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Report();
				menuRed.toggle(true);
			}
		});
		fab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuRed.toggle(true);
				ShowCounterDialog();
			}
		});
		// The label toast appears only when the menu is already open at the time of the click; the
		// menu is then toggled either way.
		menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!menuRed.isOpened()) {
				} else {
					Toast.makeText(TabActivity1.this,
							"This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
				}
				menuRed.toggle(true);
			}
		});
	}

	PrefrenceValue pvalue;

	/**
	 * Adds the mark toggle on the mark label and opens the jump grid when the question counter is
	 * tapped.
	 */
	private void InitAction() {

		tvMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the current question's flag between 1 and 0 and sets the label colour to
				// match, Green for marked.
				if (lsMarks.get(currentQuestion) == 1) {
					lsMarks.set(currentQuestion, 0);
					tvMark.setTextColor(getResources().getColor(R.color.colorAccent));
				} else {
					tvMark.setTextColor(getResources().getColor(R.color.Green));
					lsMarks.set(currentQuestion, 1);
				}

			}
		});
		txtfrag1count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowCounterDialog();
			}
		});
	}

	/**
	 * Looks up the views, applies the bundled font and registers this activity as the click and
	 * checked-change listener for the navigation and option controls.
	 */
	private void initView() {
		start = (Button) findViewById(R.id.act_startnew);

		imvBack = (ImageView) findViewById(R.id.act_exam_imv_back);
		imvNext = (ImageView) findViewById(R.id.act_exam_imv_nextn);
		view11 = (RelativeLayout) findViewById(R.id.act_view11);
		view22 = (RelativeLayout) findViewById(R.id.act_view22);
		view22.setVisibility(View.VISIBLE);
		tvQuestion = (TextView) findViewById(R.id.act_exam_tv_question);
		txtfrag1count = (TextView) findViewById(R.id.act_txtfrag1count);
		quesImage = (WebView) findViewById(R.id.act_quesImage);
		exam_tv_timer = (TextView) findViewById(R.id.act_txttimer);
		exam_tv_timer.setVisibility(View.VISIBLE);
		exam_tv_timer.setTypeface(monst);
		imgreloadquestion = (ImageView) findViewById(R.id.act_imgreloadquestion);
		tvMark = (TextView) findViewById(R.id.act_exam_tv_mark);

		rdGroup = (RadioGroup) findViewById(R.id.act_exam_rdg_radio_group);
		rdbtnOption1 = (RadioButton) findViewById(R.id.act_exam_rdbn_option1);
		rdbtnOption2 = (RadioButton) findViewById(R.id.act_exam_rdbn_option2);
		rdbtnOption3 = (RadioButton) findViewById(R.id.act_exam_rdbn_option3);
		rdbtnOption4 = (RadioButton) findViewById(R.id.act_exam_rdbn_option4);

		rdbtnOption1.setTypeface(monst);
		rdbtnOption2.setTypeface(monst);
		rdbtnOption3.setTypeface(monst);
		rdbtnOption4.setTypeface(monst);
		tvQuestion.setTypeface(monst);
		// Sets the enter transition for this screen using the right-to-left animation pair.
		overridePendingTransition(R.anim.right_to_left, R.anim.left_to_rightnew);
		imvBack.setOnClickListener(this);
		imvNext.setOnClickListener(this);
		imgreloadquestion.setOnClickListener(this);

		// Each option's checked change writes its code 1 to 4 into lsAnswers through
		// onCheckedChanged.
		rdbtnOption1.setOnCheckedChangeListener(this);
		rdbtnOption2.setOnCheckedChangeListener(this);
		rdbtnOption3.setOnCheckedChangeListener(this);
		rdbtnOption4.setOnCheckedChangeListener(this);
	}

	/**
	 * Starts a loader only when none is running, so the loads requested by onCreate and the first
	 * onResume do not overlap; a request made while a load is still running is skipped.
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

	// ================================================================
	// EVENTS
	// ================================================================
	@Override
	public void onClick(View v) {
		// Back and Next only change the index; SetQuestion handles the bounds.
		switch (v.getId()) {

			case R.id.act_exam_imv_back:
				// At the first question this makes the index -1, which SetQuestion clamps back to
				// 0 without redrawing.
				currentQuestion--;
				SetQuestion();
				break;
			case R.id.act_exam_imv_nextn:
				// From the last question this goes past the end, which SetQuestion treats as
				// finishing the test.
				currentQuestion++;
				SetQuestion();
				break;
			case R.id.act_imgreloadquestion:
				// Reload restarts at the first question with empty answers and marks, then draws a
				// new question set; the old entities are dropped before the new list is assigned.
				// Back and Next stay disabled until the new set is shown, as Next on the empty list
				// would end the quiz.
				currentQuestion = 0;
				sellectanscount.clear();
				imvBack.setEnabled(false);
				imvNext.setEnabled(false);
				lsAnswers = new ArrayList<Integer>();
				entitylist.clear();
				lsAnswers.clear();
				lsMarks.clear();

				for (int i = 0; i < questioncount; i++) {
					lsAnswers.add(0);
					lsMarks.add(0);
				}

				loadQuestions();
				break;

			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Records the chosen option for the current question as 1 to 4; unchecking writes nothing,
		// so clearing the radio group never erases a stored answer.
		switch (buttonView.getId()) {
			case R.id.act_exam_rdbn_option1:
				Log.d("Trong", "exam_rdbn_option1");
				if (isChecked)
					lsAnswers.set(currentQuestion, 1);
				break;
			case R.id.act_exam_rdbn_option2:
				Log.d("Trong", "exam_rdbn_option2");
				if (isChecked)
					lsAnswers.set(currentQuestion, 2);
				break;
			case R.id.act_exam_rdbn_option3:
				Log.d("Trong", "exam_rdbn_option3");
				if (isChecked)
					lsAnswers.set(currentQuestion, 3);
				break;
			case R.id.act_exam_rdbn_option4:
				Log.d("Trong", "exam_rdbn_option4");
				if (isChecked)
					lsAnswers.set(currentQuestion, 4);
				break;
			default:
				break;
		}
	}

	// ================================================================
	// METHODS
	// ================================================================
	/**
	 * Set question content
	 */
	private void SetQuestion() {

		// Index below range, e.g. Back on the first question: reset to 0 and leave the shown
		// question as it is.
		if (currentQuestion < 0) {
			currentQuestion = 0;
		} else if (currentQuestion >= entitylist.size()) {
			currentQuestion = entitylist.size() - 1;
			PrepareEndquizData();

		} else {
			int questionNumber = currentQuestion + 1;
			// Shows the one-based position against the requested count, e.g. index 4 of 20 gives
			// 5/20.
			txtfrag1count.setText(questionNumber + "/" + questioncount);

			String question = entitylist.get(currentQuestion).getQuestion();
			// A marker string stored in the question text is replaced with the platform line
			// separator; the same is done for each option below.
			tvQuestion.setText(question.replace("yssupkcuf", System
					.getProperty("line.separator")));
			rdbtnOption1.startAnimation(left_to_right);
			rdbtnOption3.startAnimation(left_to_right);
			rdbtnOption2.startAnimation(right_to_left);
			rdbtnOption4.startAnimation(right_to_left);
			rdbtnOption1.setText(entitylist.get(currentQuestion).getOption1()
					.replace("yssupkcuf",
							System.getProperty("line.separator")));
			rdbtnOption2.setText(entitylist.get(currentQuestion).getOption2()
					.replace("yssupkcuf",
							System.getProperty("line.separator")));
			rdbtnOption3.setText(entitylist.get(currentQuestion).getOption3()
					.replace("yssupkcuf",
							System.getProperty("line.separator")));
			rdbtnOption4.setText(entitylist.get(currentQuestion).getOption4()
					.replace("yssupkcuf",
							System.getProperty("line.separator")));
			// Clears the previous question's selection; the unchecked callbacks carry isChecked
			// false, so lsAnswers keeps its values.
			rdGroup.clearCheck();
			// Restores a saved choice for this question; checking it fires onCheckedChanged, which
			// writes the same code back.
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
			// Marked questions show the label in Green, unmarked ones in the accent colour.
			if (lsMarks.get(currentQuestion) == 1) {
				tvMark.setTextColor(getResources().getColor(R.color.Green));
			} else
				tvMark.setTextColor(getResources().getColor(R.color.colorAccent));
		}

	}

	private void ShowEndQuizAlert() {

		// Sends the scored lists, the correct count and the answered count to the result screen.
		Intent in = new Intent(TabActivity1.this, ShowEndQuizActivity.class);
		in.putStringArrayListExtra("questionlist", question);
		in.putStringArrayListExtra("correctanslist", correctans);
		in.putStringArrayListExtra("sellectanslist", sellectanslist);
		in.putStringArrayListExtra("correctanstext", correctanstext);
		in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
		in.putExtra("correctcountd", correctcountd);
		// Answered count, e.g. 12 of 20 questions with a chosen option gives 12.
		in.putExtra("sellectanscountsize", sellectanscount.size());
		startActivity(in);

		// History is saved after starting the result screen; a failure while saving is logged,
		// reported and closes this screen, and does not stop the result screen from opening.
		try {
			SaveHistry();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "The result could not be saved", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	// ================================================================
	// END QUIZ AND SHOW DATA
	// ================================================================
	private void PrepareEndquizData() {
		// Scores the test from entitylist and lsAnswers and builds the lists the result screen
		// needs, then hands off to ShowEndQuizAlert.
		question = new ArrayList<String>();
		question.clear();
		correctans = new ArrayList<String>();
		correctans.clear();
		correctcountd = 0;
		sellectanslist = new ArrayList<String>();
		sellectanslist.clear();
		for (int i = 0; i < entitylist.size(); i++) {
			question.add(entitylist.get(i).getQuestion());
			correctans.add(entitylist.get(i).getAnswer());
			// Spaces are removed before comparing, e.g. a stored answer of " 3" and a selected
			// code 3 both become "3" and count as correct; an unanswered 0 never matches a real
			// option.
			String correctans = entitylist.get(i).getAnswer().replace(" ", "");
			String sellectans = "" + String.valueOf(lsAnswers.get(i));
			Log.d("RITESH_FIRST", "aaa " + correctans + " " + sellectans);
			if (correctans.equals(sellectans)) {
				correctcountd++;
			}
		}
		// Cleared first so a repeated end call does not double the answered count.
		sellectanscount.clear();
		for (int i = 0; i < lsAnswers.size(); i++) {
			sellectanslist.add("" + String.valueOf(lsAnswers.get(i)));
			Log.d("RITESH_LOG", "aaa " + String.valueOf(lsAnswers.get(i)));
			int index = lsAnswers.get(i);
			if (index >= 1) {
				sellectanscount.add(1);
			}
		}
		correctanstext = new ArrayList<String>();
		correctanstext.clear();
		// Loops over correctans, the list field, since the local String of the same name went out
		// of scope with the loop above.
		for (int i = 0; i < correctans.size(); i++) {
			// Correct answers, with spaces removed as above, are parsed as integers; any value
			// other than 1, 2 or 3 falls to option 4.
			int index = Integer.parseInt(correctans.get(i).replace(" ", ""));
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
		// Maps each selected code to that option's text; code 0, meaning no answer, gets a fixed
		// not-attempted text.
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
			} else {
				sellectanslisttext.add("You have not attempt");
			}

		}
		// The selected codes are written again in place, so sellectanslist keeps one entry per
		// question.
		for (int i = 0; i < lsAnswers.size(); i++) {
			sellectanslist.set(i, "" + String.valueOf(lsAnswers.get(i)));
		}
		// Errors while opening the result screen are only logged, so the test screen stays open.
		try {
			ShowEndQuizAlert();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores one history row: question ids, selected codes and correct answers as comma-joined
	 * strings, plus date, answered total, percentage and correct count, then closes this screen.
	 */
	private void SaveHistry() {

		String id = "";
		String sellectedans = "";
		String correctans = "";

		// Joins values with commas and no leading comma, e.g. ids 5 and 9 with choices 2 and 0
		// give "5,9" and "2,0".
		for (int i = 0; i < entitylist.size(); i++) {

			if (i == 0) {
				id = "" + entitylist.get(i).getId();
				sellectedans = "" + String.valueOf(lsAnswers.get(i));
				correctans = "" + entitylist.get(i).getAnswer();
			} else {

				id = id + "," + entitylist.get(i).getId();
				sellectedans = sellectedans + ","
						+ String.valueOf(lsAnswers.get(i));
				correctans = correctans + "," + entitylist.get(i).getAnswer();
			}

		}

		// Timestamp in the device's default date-time format.
		String mydate = java.text.DateFormat.getDateTimeInstance().format(
				Calendar.getInstance().getTime());

		try {
			// The database was closed after loading, so it is reopened before writing; an
			// SQLException is passed on to the caller.
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Float division keeps fractions, e.g. 7 correct of 20 gives 35.0, stored as the text
		// "35.0".
		float percentage = (float) (correctcountd * 100) / questioncount;
		String percent = "" + percentage;
		// Answered total as text, e.g. 12 answered of 20 gives "12/20".
		String selctvrstotal = sellectanscount.size() + "/" + questioncount;

		databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, ""
				+ percent, correctans, correctcountd);
		// Closes this screen; the result screen was started before this call.
		finish();
	}

	// ================================================================
	// LIFE CYCLE
	// ================================================================

	@Override
	public void onDestroy() {
		// stop speaking mode
		if (tts != null) {
			// Stops speech and frees the engine when one was created.
			tts.stop();
			tts.shutdown();
		}

		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	@Override
	public void onResume() {
		if (adView != null)
			adView.resume();
		super.onResume();
		try {
			// Every resume, including the first one after onCreate, resets answers and marks and
			// loads a fresh set, so leaving and returning to the screen starts the test over.
			// Back and Next stay disabled until the loaded set is shown.
			currentQuestion = 0;
			imvBack.setEnabled(false);
			imvNext.setEnabled(false);
			lsAnswers = new ArrayList<Integer>();
			lsMarks.clear();

			for (int i = 0; i < questioncount; i++) {
				lsAnswers.add(0);
				lsMarks.add(0);
			}
			// Stores 0 through PrefrenceValue for the end-exam value on every resume.
			pvalue.saveEndExamValue(this, 0);
			loadQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Disabled again here so navigation stays off even when the reset above throws;
		// LOAD_QUESTION_SUCCESS enables it.
		imvBack.setEnabled(false);
		imvNext.setEnabled(false);

	}

	// ================================================================
	// ASYNC TASK
	// ================================================================
	/**
	 * for loading question data from database
	 *
	 */
	class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {
			// The show request goes through mHandler because this method runs off the UI thread.
			progress_dialog_msg = "loading";
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
			try {
				// A new handler is created on each load and copies or opens the bundled database
				// before reading.
				databaseHandler = new DatabaseHandler(TabActivity1.this);
				databaseHandler.createdatabase();
			} catch (IOException ioe) {
				// A copy failure becomes an Error, which ends the app rather than leaving an empty
				// question set.
				throw new Error("Unable to create database");

			}

			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);

			entitylist = new ArrayList<RandomEntity>();
			// Replaces the shared entity list with a random set sized by questioncount.
			entitylist = databaseHandler.getRandomQuestion(questioncount);

			Log.d("Trong", "lsExanmEntities" + entitylist.size());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Both messages go to the same handler in order, so the dialog is hidden before the
			// timer and first question are set up.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
		}
	}

	/**
	 * Shows the time left as hours, minutes and seconds, and ends the test when time runs out.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long starttime, long interval) {
			super(starttime, interval);
		}

		@Override
		public void onFinish() {
			// Time is up: the display is zeroed, a notice shown and the test scored the same way
			// as a manual finish.
			exam_tv_timer.setText("00:00");
			// total is the time left at the last tick in seconds.
			int total = hours * 3600 + minutes * 60 + seconds;
			Log.d("sedssfsggsg", "" + total);

			Toast.makeText(TabActivity1.this, "End Time",
					Toast.LENGTH_LONG).show();
			try {
				PrepareEndquizData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time, e.g. 3,725,000 ms gives 3725 s, 1 hour, 2 minutes and 5
			// seconds, shown as 01:02:05.
			secs = (int) (millisUntilFinished / 1000);
			hours = secs / 3600;
			minutes = (secs % 3600) / 60;
			seconds = (secs % 3600) % 60;

			exam_tv_timer.setText(String.format("%02d", hours) + ":"
					+ String.format("%02d", minutes) + ":"
					+ String.format("%02d", seconds));

		}

		public void resume() {

		}
	}

	/**
	 * Opens a grid with one numbered cell per loaded question, coloured by answer and mark state;
	 * tapping a cell jumps to it.
	 */
	protected void ShowCounterDialog() {
		dialog = new Dialog(TabActivity1.this);
		dialog.getWindow();
		dialog.setTitle("Go to Question");
		dialog.setContentView(R.layout.counter_dialog);
		dialog.setCancelable(true);
		dialog.show();
		GridView gridalldialog = (GridView) dialog
				.findViewById(R.id.gridalldialog);

		// The adapter gets the live answer and mark lists, so its colours reflect the choices made
		// so far.
		CounterSmsAdapter adp = new CounterSmsAdapter(this, entitylist.size(),
				lsAnswers, lsMarks);
		gridalldialog.setAdapter(adp);
	}

	/**
	 * Grid adapter for the jump dialog; its count is the number of loaded questions and each cell
	 * shows its one-based number.
	 */
	public class CounterSmsAdapter extends BaseAdapter {
		LayoutInflater mLayoutInflator = null;
		Activity mActivity;
		int listcount;
		ArrayList<Integer> slectedlist;
		ArrayList<Integer> lsmark;
		ViewHolder holder;
		Typeface monst1;

		public CounterSmsAdapter(Activity activity, int listcount1,
								 ArrayList<Integer> slctedlist1, ArrayList<Integer> lsmark) {
			mActivity = activity;
			listcount = listcount1;
			this.slectedlist = slctedlist1;
			this.lsmark = lsmark;
			monst1 = Typeface.createFromAsset(getAssets(),
					"MontserratRegular.ttf");
			mLayoutInflator = (LayoutInflater) mActivity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listcount;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// every cell is inflated anew, convertView is not reused
			View vi = null;
			if (vi == null) {
				vi = mLayoutInflator.inflate(R.layout.grid_count_item, null);
				holder = new ViewHolder();
				holder.layout_cover = (LinearLayout) vi
						.findViewById(R.id.layoutgridcountcover);
				holder.textVsecitem = (TextView) vi
						.findViewById(R.id.griditemtext);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.textVsecitem.setTypeface(monst1);
			// A marked question is Purple whether answered or not; otherwise answered is Green and
			// unanswered is the primary colour.
			if (slectedlist.get(position) > 0) {
				if (lsMarks.get(position) > 0)
					holder.textVsecitem.setTextColor(mActivity.getResources()
							.getColor(R.color.Purple));
				else
					holder.textVsecitem.setTextColor(mActivity.getResources()
							.getColor(R.color.Green));
			} else {
				if (lsMarks.get(position) > 0)
					holder.textVsecitem.setTextColor(mActivity.getResources()
							.getColor(R.color.Purple));
				else
					holder.textVsecitem.setTextColor(mActivity.getResources()
							.getColor(R.color.colorPrimary));
			}

			holder.textVsecitem.setText("" + (position + 1));
			// Closes the dialog, moves the shared index to the tapped cell and redraws that
			// question.
			holder.layout_cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					currentQuestion = position;
					txtfrag1count.setText((position + 1) + "/" + questioncount);
					SetQuestion();
				}
			});

			return vi;
		}

		private class ViewHolder {
			LinearLayout layout_cover;
			TextView textVsecitem;
		}

	}

	// ================================================================
	// MENU
	// for action overflow in action bar
	// ================================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Hides the first five menu entries and shows only the action item titled Save with a done
		// icon.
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
		menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true)
				.setTitle("Save").setIcon(R.drawable.ic_action_done);
		return true;

	}

	/**
	 * The up arrow in the toolbar asks for end confirmation, the same as the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			ShowEndDialog();

		}

		if (item.getItemId() == R.id.action_settings) {
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it goes through the end confirmation dialog.
		ShowEndDialog();
	}

	// ===========================================================
	@Override
	protected void onStop() {

		// Stops the countdown when the screen is no longer visible; the resume that follows
		// reloads and starts a new timer.
		super.onStop();

		try {
			// Before the first load completes the timer is still null, and the resulting exception
			// is caught and logged.
			countDownTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirmation dialog: Yes stops the timer and scores the test, Cancel only dismisses the
	 * dialog.
	 */
	private void ShowEndDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
				.title("Alert")
				.theme(Theme.LIGHT)
				.content("Are You Sure want to End?")
				.buttonRippleColorRes(R.color.red2)
				.positiveText("Yes")
				.negativeText("Cancel")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
										@NonNull DialogAction which) {
						dialog.dismiss();
						try {
							countDownTimer.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Timer is cancelled first so it cannot end the test a second time after
						// this manual finish.
						PrepareEndquizData();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
										@NonNull DialogAction which) {
						dialog.dismiss();
					}
				});

		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	/**
	 * Opens an email chooser prefilled with the current question's id and text for reporting it.
	 */
	private void Report() {
		// Uses the current index, so the report is for the question on screen, e.g. id 42 with its
		// question text gives "42. " followed by that text.
		String msg = entitylist.get(currentQuestion).getId() + ". "
				+ entitylist.get(currentQuestion).getQuestion();
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "reports@quizsupport.example" });
		email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
		email.putExtra(Intent.EXTRA_TEXT, "" + msg);

		// need this to prompts email client only
		email.setType("message/rfc822");

		// Shows a chooser so the user picks which installed app sends the report.
		startActivity(Intent.createChooser(email, "Choose an Email client :"));

	}
}
