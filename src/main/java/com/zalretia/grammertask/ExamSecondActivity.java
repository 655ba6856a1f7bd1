/*
 * Runs a timed multiple-choice exam on one screen. A background task loads a random set of
 * questions from the database, and a Handler message on the main thread then resets the
 * per-question answer and mark lists, starts a countdown of one minute per question and shows the
 * first question. Back, Next and a numbered grid dialog change currentQuestion, SetQuestion draws
 * that question from entitylist, and the radio buttons write the chosen option number into
 * lsAnswers. Going past the last question, the timer running out, or confirming in a dialog calls
 * PrepareEndquizData, which scores the attempt, opens the result screen and saves a history row.
 * entitylist, lsAnswers and lsMarks are index-aligned and all read through currentQuestion.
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
import android.view.Window;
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

/**
 * The activity is its own click listener for the back, next and reload images and its own
 * checked-change listener for the four option buttons.
 */
public class ExamSecondActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static String TAG = TabFragment1.class.getName();

    private ImageView imvBack;
    private ImageView imvNext, imgreloadquestion;
    private RelativeLayout view11, view22;
    private RadioGroup rdGroup;
    private TextView tvQuestion;
    TextView txtfrag1count;
    private WebView quesImage;
    private TextView tvMark;
    private RadioButton rdbtnOption1;
    private RadioButton rdbtnOption2;
    private RadioButton rdbtnOption3;
    private RadioButton rdbtnOption4;

    private Button start;
    /**
     * Placeholder duration in milliseconds; each successful load replaces it with questioncount *
     * 60000 before a timer is built.
     */
    private long starttime = 10000;
    private CountDownTimer countDownTimer;
    /**
     * Tick period in milliseconds, so onTick redraws the clock once a second.
     */
    private final long interval = 1000;

    private TextView exam_tv_timer;

    /**
     * One entry per loaded question: 0 for no choice, otherwise the chosen option number 1 to 4.
     */
    private ArrayList<Integer> lsAnswers;
    /**
     * One entry per loaded question: 1 when the user has marked it, 0 otherwise.
     */
    private ArrayList<Integer> lsMarks;
    /**
     * Its value differs from SHOW_PROG_DIALOG (0) and HIDE_PROG_DIALOG (1), so the handler switch
     * can tell the three messages apart.
     */
    private static final int LOAD_QUESTION_SUCCESS = 2;
    private String progress_dialog_msg = "";
    DatabaseHandler databaseHandler;
    int fragmentstatus = 0;
    /**
     * Number of questions whose stored answer matches the chosen option, set by PrepareEndquizData
     * and used by SaveHistry for the percentage.
     */
    int correctcountd = 0;
    /**
     * question, correctans and sellectanslist are rebuilt by PrepareEndquizData and passed as
     * extras to the result screen.
     */
    ArrayList<String> question;
    ArrayList<String> correctans;
    ArrayList<String> sellectanslist;
    private int currentQuestion = 0;

    /**
     * Option texts of the correct and chosen answers, in question order, also built by
     * PrepareEndquizData.
     */
    ArrayList<String> correctanstext;
    ArrayList<String> sellectanslisttext;
    Typeface monst;
    ArrayList<RandomEntity> entitylist;
    /**
     * Size of the loaded set; it can be smaller than the requested count if the database returns
     * fewer rows.
     */
    int questioncount;
    /**
     * hours, minutes and seconds hold the values from the last timer tick; secs is the whole
     * seconds left.
     */
    int hours, minutes, seconds, secs;
    /**
     * Gets one entry for each answered question; only its size is read, as the answered count.
     */
    ArrayList<Integer> sellectanscount = new ArrayList<Integer>();
    private TextToSpeech tts;
    PrefrenceValue pvalue;
    private FloatingActionButton fab1, fab2, fab3;
    private FloatingActionMenu menuRed;
    AdView adView;
    Animation left_to_right, right_to_left;
    /**
     * Number of questions requested from the database, taken from the "count" intent extra with 10
     * as the default.
     */
    int count = 10;


    /**
     * Builds the screen and starts the first load. lsMarks is created before loadQuestions because
     * the load handler clears it, and initView runs before InitAction and InitFloatMenu because
     * those attach listeners to the views it looks up. The load runs in the background, so the
     * listeners are in place before any question is shown.
     */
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
        left_to_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);

        lsMarks = new ArrayList<Integer>();
        count = getIntent().getIntExtra("count", 10);
        pvalue = new PrefrenceValue();
        initView();
        loadQuestions();
        InitAction();
        InitFloatMenu();
    }


    /**
     * Wires the floating menu: one button asks to finish the exam, one reports the current
     * question by email, one opens the go-to-question grid. Each button also toggles the menu
     * closed with its animation.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.fab3);

        fab1.setLabelText("Finish Exam");
        fab2.setLabelText("Report Question/Answer");
        fab3.setLabelText("Go to Question");

        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                ShowAlertDialog();
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report reads entitylist at currentQuestion, so it needs a loaded set.
                Report();
                menuRed.toggle(true);
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                ShowCounterDialog();
            }
        });

        // A tap on the main menu button shows a toast only when the menu is already open, then
        // toggles it.
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened()) {
                    Toast.makeText(ExamSecondActivity.this, "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });
    }


    /**
     * Adds the mark toggle and the counter tap. The mark toggle flips lsMarks at currentQuestion
     * between 0 and 1 and uses the same green and accent colours that SetQuestion applies, so the
     * label colour always matches the stored flag. lsMarks must already hold an entry for
     * currentQuestion, which the load handler provides.
     */
    private void InitAction() {
        tvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Looks up the exam views, applies the Montserrat font to the question and options, and
     * registers this activity as listener for navigation and option changes.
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
        // Sets the slide transition used for this screen.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_rightnew);
        imvBack.setOnClickListener(this);
        imvNext.setOnClickListener(this);
        imgreloadquestion.setOnClickListener(this);
        rdbtnOption1.setOnCheckedChangeListener(this);
        rdbtnOption2.setOnCheckedChangeListener(this);
        rdbtnOption3.setOnCheckedChangeListener(this);
        rdbtnOption4.setOnCheckedChangeListener(this);

    }


    /**
     * Starts a new AsyncLoadQuestions unless one is still running, so calls from onCreate,
     * onResume and the reload button do not stack loads. A new instance is made each time because
     * an AsyncTask can be executed only once.
     */
    private void loadQuestions() {
        if (asyncLoadQuestions == null || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    private AsyncLoadQuestions asyncLoadQuestions;

    /**
     * Fetches the random question set off the main thread, then hands the result to mHandler on
     * the main thread.
     */
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        /**
         * Posts the show message first, then opens the database and replaces entitylist with
         * getRandomQuestion(count). questioncount follows the real list size, so a request for 10
         * that yields 8 rows gives questioncount 8.
         */
        @Override
        protected Void doInBackground(String... params) {
            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
            initDataBase();
            Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);
            entitylist = new ArrayList<RandomEntity>();

            entitylist = databaseHandler.getRandomQuestion(count);
            questioncount = entitylist.size();
            Log.d("Dev", "lsExanmEntities" + entitylist.size());
            return null;
        }

        /**
         * Runs on the main thread; both messages go to the same queue, so the hide step is handled
         * before the success step.
         */
        @Override
        protected void onPostExecute(Void result) {
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }

    /**
     * Copies the packaged database if needed and opens it. An IOException from the copy becomes an
     * Error, and a SQLException from opening is rethrown; either one stops the load task. The
     * handler stays open until the load handler closes it, and SaveHistry opens it again.
     */
    private void initDataBase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException mIOException) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;

    /**
     * Created with the activity on the main thread, so every message, including those sent from
     * doInBackground, is handled on the main thread where views may be changed. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROG_DIALOG:
                    showProgDialog();
                    break;
                case HIDE_PROG_DIALOG:
                    hideProgDialog();
                    break;
                case LOAD_QUESTION_SUCCESS: {
                    // The database is closed once the set is in memory; a failure to close is
                    // ignored.
                    try {
                        databaseHandler.close();
                    } catch (Exception ex) {
                    }
                    // Rebuilds both lists to questioncount zeros so each index matches entitylist;
                    // a set of 10 questions gives ten 0 entries in each.
                    lsMarks.clear();
                    lsAnswers = new ArrayList<Integer>();
                    for (int i = 0; i < questioncount; i++) {
                        lsAnswers.add(0);
                        lsMarks.add(0);
                    }

                    // Navigation is enabled again here after onResume or the reload button
                    // disabled it.
                    imvBack.setEnabled(true);
                    imvNext.setEnabled(true);
                    // one minute per question
                    starttime = questioncount * (1000 * 60);
                    Log.d("Stttstdtsd", "l" + starttime);
                    // Each load cancels the running timer and builds a new one. For example, 10
                    // questions give 10 * 60000 = 600000 ms, shown as 00:10:00 on the first tick.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new MyCountDownTimer(starttime, interval);
                    countDownTimer.start();
                    // currentQuestion was set to 0 by onResume or the reload button before this
                    // load, so the first question is shown.
                    SetQuestion();
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    private void showProgDialog() {
    }

    private void hideProgDialog() {
    }


    /**
     * Back and Next only move the index; SetQuestion keeps it in range. At the first question Back
     * gives -1, which SetQuestion puts back to 0; at the last question Next gives the list size,
     * which ends the exam.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_exam_imv_back:
                currentQuestion--;
                SetQuestion();
                break;

            case R.id.act_exam_imv_nextn:
                currentQuestion++;
                SetQuestion();
                break;
            // Clears the current set and loads a new random set. The lists are filled again after
            // the load, in the LOAD_QUESTION_SUCCESS handler, which also enables Back and Next
            // again; until then they would move through an empty list and end the exam.
            case R.id.act_imgreloadquestion:
                currentQuestion = 0;
                sellectanscount.clear();
                imvBack.setEnabled(false);
                imvNext.setEnabled(false);
                lsAnswers = new ArrayList<Integer>();
                entitylist.clear();
                lsAnswers.clear();
                lsMarks.clear();
                // These entries use the previous questioncount; the load handler rebuilds both
                // lists with the new count.
                for (int i = 0; i < questioncount; i++) {
                    lsAnswers.add(0);
                    lsMarks.add(0);
                }
                loadQuestions();
                break;
        }
    }

    /**
     * Only checks are stored, never unchecks. When SetQuestion calls clearCheck, the unchecked
     * buttons report false and lsAnswers keeps its value; restoring a choice with setChecked(true)
     * writes the same number back.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.act_exam_rdbn_option1: {
                Log.d("Dev", "exam_rdbn_option1");
                if (checked) {
                    lsAnswers.set(currentQuestion, 1);
                }
                break;
            }
            case R.id.act_exam_rdbn_option2: {
                Log.d("Dev", "exam_rdbn_option2");
                if (checked) {
                    lsAnswers.set(currentQuestion, 2);
                }
                break;
            }
            case R.id.act_exam_rdbn_option3: {
                Log.d("Dev", "exam_rdbn_option3");
                if (checked) {
                    lsAnswers.set(currentQuestion, 3);
                }
                break;
            }
            case R.id.act_exam_rdbn_option4: {
                Log.d("Dev", "exam_rdbn_option4");
                if (checked) {
                    lsAnswers.set(currentQuestion, 4);
                }
                break;
            }
        }
    }

    /**
     * Shows currentQuestion, or handles an index out of range. A negative index is set to 0 and
     * nothing is redrawn. An index at or past the end is set to the last question and the exam is
     * finished; with 10 questions, Next from index 9 gives 10, which is set back to 9 before
     * scoring. An empty set already meets that second branch at index 0, so the first call ends
     * the exam.
     */
    private void SetQuestion() {

        if (currentQuestion < 0) {
            currentQuestion = 0;
        } else if (currentQuestion >= entitylist.size()) {
            currentQuestion = entitylist.size() - 1;
            PrepareEndquizData();
        } else {

            // The counter is 1-based: index 0 of 10 shows "1/10".
            int displayNumber = currentQuestion + 1;
            txtfrag1count.setText(displayNumber + "/" + questioncount);
            Log.d("QuestionId", entitylist.get(currentQuestion).getId());
            String question = entitylist.get(currentQuestion).getQuestion();
            // The chapter number is stored as text and must parse as an int, otherwise
            // NumberFormatException is thrown.
            int chapter = Integer.parseInt(entitylist.get(currentQuestion).getChapterNo());
            // stored texts use a marker in place of line breaks
            String final_questions = question.replace("yssupkcuf", System.getProperty("line.separator"));

            // Only chapter 13 gets an instruction line in front of the question.
            switch (chapter) {
                case 13: {
                    final_questions = "Out of four alternatives, choose the one which can be substituted for the given words/sentences: \n\n" + final_questions;
                }
                break;


            }

            tvQuestion.setText("" + final_questions);
            // Options 1 and 3 slide in one way and options 2 and 4 the other way each time a
            // question is drawn.
            rdbtnOption1.startAnimation(left_to_right);
            rdbtnOption3.startAnimation(left_to_right);
            rdbtnOption2.startAnimation(right_to_left);
            rdbtnOption4.startAnimation(right_to_left);
            rdbtnOption1.setText(entitylist.get(currentQuestion).getOption1().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption2.setText(entitylist.get(currentQuestion).getOption2().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption3.setText(entitylist.get(currentQuestion).getOption3().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption4.setText(entitylist.get(currentQuestion).getOption4().replace("yssupkcuf", System.getProperty("line.separator")));
            // Clears the previous question's selection before restoring this question's choice; a
            // stored 0 leaves all four unchecked.
            rdGroup.clearCheck();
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
                }
            }
            // Green shows a marked question and the accent colour an unmarked one, matching the
            // toggle in InitAction.
            if (lsMarks.get(currentQuestion) == 1) { //is Marked
                tvMark.setTextColor(getResources().getColor(R.color.Green));
            } else {
                tvMark.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    /**
     * Opens the result screen with the lists built in PrepareEndquizData, then saves the attempt.
     * SaveHistry also closes this screen; a failed save is reported and closes it too.
     */
    private void ShowEndQuizAlert() {
        // sellectanscountsize is the number of questions with a chosen option, taken from
        // sellectanscount.
        Intent in = new Intent(this, ShowEndQuizActivity.class);
        in.putStringArrayListExtra("questionlist", question);
        in.putStringArrayListExtra("correctanslist", correctans);
        in.putStringArrayListExtra("sellectanslist", sellectanslist);
        in.putStringArrayListExtra("correctanstext", correctanstext);
        in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
        in.putExtra("correctcountd", correctcountd);
        in.putExtra("sellectanscountsize", sellectanscount.size());
        startActivity(in);
        try {
            SaveHistry();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "The result could not be saved", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Scores the attempt and builds the lists the result screen needs, then calls
     * ShowEndQuizAlert. Scoring compares the stored answer with spaces removed to the chosen
     * number as text: a stored " 3" becomes "3" and matches a choice of 3, while an unanswered
     * question gives "0". For example, choices 2, 0 and 4 against answers 2, 1 and 3 give
     * correctcountd 1.
     */
    private void PrepareEndquizData() {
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
            String correctanstr = entitylist.get(i).getAnswer().replace(" ", "");
            String sellectans = "" + String.valueOf(lsAnswers.get(i));
            Log.d("DEV_FIRST", "aaa " + correctanstr + " " + sellectans);
            if (correctanstr.equals(sellectans)) {
                correctcountd++;
            }
        }
        // One entry is added per chosen option, so choices 2, 0 and 4 give a size of 2.
        sellectanscount.clear();
        for (int i = 0; i < lsAnswers.size(); i++) {
            sellectanslist.add("" + String.valueOf(lsAnswers.get(i)));
            Log.d("DEV_LOG", "aaa " + String.valueOf(lsAnswers.get(i)));
            int ans = lsAnswers.get(i);
            if (ans >= 1) {
                sellectanscount.add(1);
            }
        }

        correctanstext = new ArrayList<String>();
        correctanstext.clear();
        for (int i = 0; i < correctans.size(); i++) {

            // The stored answer, with spaces removed as above, must parse as an int. Any value
            // other than 1, 2 or 3 maps to option 4.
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

        // Chosen option text per question; an entry of 0, or any value outside 1 to 4, gets the
        // fixed not-attempted text.
        sellectanslisttext = new ArrayList<String>();
        sellectanslisttext.clear();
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

        for (int i = 0; i < lsAnswers.size(); i++) {
            sellectanslist.set(i, "" + String.valueOf(lsAnswers.get(i)));
        }

        // Errors from opening the result screen are printed and not rethrown; ShowEndQuizAlert
        // handles save errors itself.
        try {
            ShowEndQuizAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the attempt as one history row, then closes the screen. IDs, chosen numbers and
     * stored answers are joined with commas in question order, so IDs 5, 9, 12 with choices 1, 0,
     * 3 give "5,9,12" and "1,0,3". The database is opened again here because the load handler
     * closed it.
     */
    private void SaveHistry() {
        String id = "";
        String sellectedans = "";
        String correctans = "";

        for (int i = 0; i < entitylist.size(); i++) {
            if (i == 0) {
                id = "" + entitylist.get(i).getId();
                sellectedans = "" + String.valueOf(lsAnswers.get(i));
                correctans = "" + entitylist.get(i).getAnswer();
            } else {
                id = id + "," + entitylist.get(i).getId();
                sellectedans = sellectedans + "," + String.valueOf(lsAnswers.get(i));
                correctans = correctans + "," + entitylist.get(i).getAnswer();
            }
        }
        // Timestamp text in the device's default date-time format.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        try {
            databaseHandler.opendatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // The product is cast to float before dividing, so the fraction is kept: 7 correct of 10
        // gives 70.0, stored as the text "70.0".
        float percentage = (float) (correctcountd * 100) / (questioncount);
        String percent = "" + percentage;
        // Answered count over total, for example 8 answered of 10 gives "8/10".
        String selctvrstotal = sellectanscount.size() + "/" + questioncount;
        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, "" + percent, correctans, correctcountd);
        Log.d("ZZZZZZ", "FINISHHHHHHHHHH");
        finish();
    }


    /**
     * The speech engine and ad view are released only if set, so both are null-checked.
     */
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
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    /**
     * Every resume resets the answers and marks and loads a new random set. An exam left in the
     * background therefore starts over with new questions when the user returns. Back and Next
     * stay disabled until LOAD_QUESTION_SUCCESS shows the new set.
     */
    @Override
    public void onResume() {
        // The ad view is resumed before super.onResume.
        if (adView != null) {
            adView.resume();

        }
        super.onResume();

        try {
            currentQuestion = 0;
            imvBack.setEnabled(false);
            imvNext.setEnabled(false);
            lsAnswers = new ArrayList<Integer>();
            lsMarks.clear();
            // questioncount is still the previous set's size here, 0 on first start; the load
            // handler rebuilds the lists for the new set.
            for (int i = 0; i < questioncount; i++) {
                lsAnswers.add(0);
                lsMarks.add(0);
            }
            pvalue.saveEndExamValue(this, 0);
            loadQuestions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Done again outside the try block so navigation stays off even if the block above throws.
        imvBack.setEnabled(false);
        imvNext.setEnabled(false);
    }


    Dialog dialog;

    /**
     * Shows a grid of question numbers for jumping to any question. The dialog is kept in a field
     * so the grid cells can dismiss it. The adapter gets the live answer and mark lists, so the
     * cell colours reflect the state at the moment the dialog opens.
     */
    protected void ShowCounterDialog() {
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.setTitle("Go to Question");
        dialog.setContentView(R.layout.counter_dialog);
        dialog.setCancelable(true);
        dialog.show();
        GridView gridalldialog = (GridView) dialog.findViewById(R.id.gridalldialog);
        CounterSmsAdapter adp = new CounterSmsAdapter(this, entitylist.size(), lsAnswers, lsMarks);
        gridalldialog.setAdapter(adp);
    }

    /**
     * Grid adapter with one numbered cell per question. A marked question is purple whether or not
     * it is answered; an unmarked answered one is green; an unmarked unanswered one uses the
     * primary colour.
     */
    public class CounterSmsAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflator = null;
        Activity mActivity;
        int listcount;
        ArrayList<Integer> slectedlist;
        ArrayList<Integer> lsmark;
        ViewHolder holder;
        Typeface monst1;


        public CounterSmsAdapter(Activity activity, int listcount1, ArrayList<Integer> slectedlist1, ArrayList<Integer> lsmark) {
            this.mActivity = activity;
            this.listcount = listcount1;
            this.slectedlist = slectedlist1;
            this.lsmark = lsmark;
            // The font is loaded from assets once per adapter, not once per cell.
            monst1 = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
            mLayoutInflator = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return listcount;
        }

        /**
         * Cells are identified only by position, so no item object is returned.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new cell and holder because view starts as null. The mark colour
         * reads the activity's lsMarks, the same list passed in as lsmark.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;
            if (view == null) {
                view = mLayoutInflator.inflate(R.layout.grid_count_item, null);
                holder = new ViewHolder();
                holder.layout_cover = (LinearLayout) view.findViewById(R.id.layoutgridcountcover);
                holder.textVsecitem = (TextView) view.findViewById(R.id.griditemtext);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.textVsecitem.setTypeface(monst1);
            if (slectedlist.get(position) > 0) {
                if (lsMarks.get(position) > 0) {
                    holder.textVsecitem.setTextColor(mActivity.getResources().getColor(R.color.Purple));
                } else {
                    holder.textVsecitem.setTextColor(mActivity.getResources().getColor(R.color.Green));
                }
            } else {
                if (lsMarks.get(position) > 0) {
                    holder.textVsecitem.setTextColor(mActivity.getResources().getColor(R.color.Purple));
                } else {
                    holder.textVsecitem.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                }
            }

            holder.textVsecitem.setText("" + (position + 1));
            // A tap closes the dialog and jumps straight to that question; SetQuestion then
            // redraws it.
            holder.layout_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    currentQuestion = position;
                    txtfrag1count.setText((position + 1) + "/" + questioncount);
                    SetQuestion();

                }
            });

            return view;
        }

        private class ViewHolder {

            LinearLayout layout_cover;
            TextView textVsecitem;

        }
    }

    /**
     * Asks for confirmation and, on Yes, cancels the timer before scoring so that onFinish cannot
     * end the exam a second time.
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        try {
                            countDownTimer.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PrepareEndquizData();
                    }

                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Hides menu_1 to menu_5 and shows only the action_settings item, titled Save with a done
     * icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);
        return true;
    }

    /**
     * The Up arrow opens the same finish, cancel or exit dialog as Back; every item is then passed
     * to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            ShowAlertDialog();
        }
        if (menuItem.getItemId() == R.id.action_settings) {

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Stops the countdown while the screen is hidden. Before the first load finishes
     * countDownTimer is null, and the exception that causes is caught here. On return, onResume
     * loads a new set and the load handler starts a new timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ///coundown timer
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long starttime, long interval) {
            super(starttime, interval);
        }

        /**
         * Shows zero time, tells the user time is up and scores and saves the attempt; any
         * exception from that path is printed.
         */
        @Override
        public void onFinish() {
            exam_tv_timer.setText("00:00");
            // hours, minutes and seconds hold the last tick's values, so total is the time left at
            // that tick.
            int total = hours * 3600 + minutes * 60 + seconds;
            Log.d("sedssfsggsg", total + "");
            Toast.makeText(ExamSecondActivity.this, "End Time", Toast.LENGTH_LONG).show();

            try {
                PrepareEndquizData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Splits the remaining milliseconds into hours, minutes and seconds: 3725000 ms gives secs
         * 3725, hours 1, minutes 125 / 60 = 2 and seconds 125 % 60 = 5, shown as "01:02:05".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            secs = (int) (millisUntilFinished / 1000);
            hours = secs / 3600;
            minutes = (secs % 3600) / 60;
            seconds = (secs % 3600) % 60;
            exam_tv_timer.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        }

        public void resume() {
        }
    }
//end countdown

    private void Report() {
        // Puts the current question's ID and text into a send intent typed message/rfc822, so the
        // chooser offers email apps with the subject already filled in.
        String msg = entitylist.get(currentQuestion).getId() + ". " + entitylist.get(currentQuestion).getQuestion();
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
        email.putExtra(Intent.EXTRA_TEXT, "" + msg);
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }


    /**
     * Shows a dialog that cannot be dismissed by tapping outside it, with three outcomes: confirm
     * scores and saves the exam, cancel returns to the exam, and exit closes the screen.
     */
    public void ShowAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_one_ok);
        // if confirm button is clicked, end the exam
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The timer is cancelled first so that onFinish cannot score the exam again
                    // later.
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrepareEndquizData();
            }
        });
        Button btn_one_cancel = (Button) dialog.findViewById(R.id.btn_one_cancel);
// if decline button is clicked, close the custom dialog
        btn_one_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });

        Button btn_one_exit = (Button) dialog.findViewById(R.id.btn_one_exit);
// if exit button is clicked, close the dialog and leave the screen
        btn_one_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                // Leaving this way skips PrepareEndquizData, so no result is shown and no history
                // row is saved.
                ExamSecondActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Back opens the same dialog instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        ShowAlertDialog();
    }


}
