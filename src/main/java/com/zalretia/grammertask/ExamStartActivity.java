/*
 * Runs a timed multiple-choice exam. A background task loads a question set from the local
 * database, and the screen shows one question at a time with four radio options. The chosen option
 * (1 to 4, or 0 for none) and a review mark are kept per question in parallel lists indexed by
 * currentQuestion. When loading ends, mHandler sizes those lists to the loaded count, starts a
 * countdown of one minute per question and shows the first question. Passing the last question,
 * confirming the end dialog or running out of time calls PrepareEndquizData, which scores the
 * answers, opens the result screen and saves the attempt through SaveHistry.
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

/**
 * One onClick handles Back, Next and reload for the views registered in initView. One
 * onCheckedChanged records which of the four options is chosen.
 */
public class ExamStartActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener

{

    /**
     * Log tag holding TabFragment1's class name.
     */
    public static String TAG = TabFragment1.class.getName();
    /**
     * Countdown tick period in milliseconds, so the timer display is refreshed once a second.
     */
    private final long interval = 1000;
    /**
     * Message code handled by mHandler after a load finishes; kept distinct from the show (0) and
     * hide (1) codes below.
     */
    private static final int LOAD_QUESTION_SUCCESS = 2;
    private String progress_dialog_msg = "";
    private ImageView imvBack, imvNext;
    private TextView tvQuestion, tvMark;
    private Button start;
    private RadioButton rdbtnOption1, rdbtnOption2, rdbtnOption3,
            rdbtnOption4;
    private RadioGroup rdGroup;
    private WebView quesImage;
    private RelativeLayout view11, view22;
    /**
     * Written by onTick on every tick from the remaining time; onFinish reads the values left by
     * the last tick.
     */
    int hours, minutes, seconds, secs;
    TextView txtfrag1count;
    private CountDownTimer countDownTimer;

    /**
     * Countdown length in milliseconds; mHandler replaces this initial value with questioncount
     * minutes once questions are loaded.
     */
    private long starttime = 10000;

    /**
     * Starts as the requested count from the intent and is overwritten with the number actually
     * loaded. It sizes lsAnswers and lsMarks and is the denominator for the "n/count" label and
     * the saved percentage.
     */
    int questioncount;
    private ImageView imgreloadquestion;

    private TextToSpeech tts;
    private TextView exam_tv_timer;

    Typeface monst;
    DatabaseHandler databaseHandler;
    AdView adView;

    /**
     * Built by PrepareEndquizData, one entry per question in load order, and passed to the result
     * screen as intent extras.
     */
    ArrayList<String> question, listquest;
    ArrayList<String> correctans, correctanstext;
    ArrayList<String> sellectanslist, sellectanslisttext;

    Animation left_to_right, right_to_left;

    int fragmentstatus = 0;

    /**
     * Number of questions whose chosen option matches the stored answer; reset to zero and
     * recounted on each PrepareEndquizData call.
     */
    int correctcountd = 0;
    /**
     * Shared index into entitylist, lsAnswers and lsMarks; SetQuestion pulls it back into range
     * after Back or Next.
     */
    private int currentQuestion = 0;
    /**
     * lsAnswers holds 0 for unanswered or 1 to 4 for the chosen option; lsMarks holds 1 for marked
     * and 0 for not. Both are rebuilt with questioncount zeros on resume, reload and load success.
     */
    private ArrayList<Integer> lsAnswers, lsMarks;
    PrefrenceValue pvalue;
    /**
     * Kept so that loadQuestions can tell whether a load is still running and skip starting
     * another.
     */
    private AsyncLoadQuestions asyncLoadQuestions;
    /**
     * Questions from the last load, in display order; each list above is read by the same index.
     */
    ArrayList<RandomEntity> entitylist;

    private FloatingActionMenu menuRed;

    private FloatingActionButton fab1;

    private FloatingActionButton fab2, fab3;

    // 0:Show ProgressDialog ;1:Hide Progress Dialog
    private final int SHOW_PROG_DIALOG = 0, HIDE_PROG_DIALOG = 1;
    Dialog dialog;
    /**
     * Gets one entry per answered question, so only its size is read: the count of answered
     * questions.
     */
    ArrayList<Integer> sellectanscount = new ArrayList();

    /**
     * initView must run before InitAction and InitFloatMenu, because those attach listeners to
     * views that initView looks up. The load started here usually still has RUNNING status when
     * onResume calls loadQuestions, and in that case no second load is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monst = Typeface.createFromAsset(getAssets(),
                "MontserratRegular.ttf");
        setContentView(R.layout.tabactivity1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.act_toolbar_tab1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display from sleeping while this window is showing, so the screen stays on
        // during the timed exam.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        left_to_right = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.right_to_left);

        lsMarks = new ArrayList<>();
        // Selection passed to the database query that picks the questions; "count" falls back to
        // 20 questions when the extra is absent.
        listquest = getIntent().getStringArrayListExtra("list");
        questioncount = getIntent().getIntExtra("count", 20);
        pvalue = new PrefrenceValue();
        initView();
        loadQuestions();
        InitAction();
        InitFloatMenu();
    }

    /**
     * Sets up three floating actions: finish the exam, report the current question by email, and
     * jump to any question. Each action also toggles the menu with an animation.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        fab1.setLabelText("Finish Exam");
        fab2.setLabelText("Report Question/Answer");
        fab3.setLabelText("Go to Question");
        // Set up the animations
        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                ShowEndDialog();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // When the menu is already open, a toast shows the menu button label before the toggle
        // closes it.
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened()) {
                    Toast.makeText(
                            ExamStartActivity.this,
                            "This"
                                    + menuRed.getMenuButtonLabelText(),
                            Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });
    }

    /**
     * Tapping the mark label flips the current question's flag between 1 and 0. Green means marked
     * and the accent colour means not marked, the same colours SetQuestion uses when a question is
     * shown again.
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
        // Tapping the "n/count" label opens the same jump-to-question grid as the floating menu.
        txtfrag1count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCounterDialog();
            }
        });
    }

    /**
     * Looks up the exam views, applies the Montserrat font to the question and options, and
     * registers this activity for clicks and option changes. It also sets the window's entry
     * transition animation.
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
     * A task that has finished or was never created is replaced by a new instance, because an
     * AsyncTask can be executed only once. A task that is still running is left alone.
     */
    private void loadQuestions() {
        if (asyncLoadQuestions == null
                || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    /**
     * Runs on the loader's worker thread. An IOException while creating the database becomes an
     * Error, which the catch (Exception) blocks in this class do not catch. An SQLException from
     * opening it is rethrown unchanged.
     */
    private void initDataBase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        }catch (SQLException sqle)
        {
            throw sqle;
        }
    }

    /**
     * doInBackground runs on a worker thread, so any UI work is sent through mHandler.
     * onPostExecute runs on the main thread and posts HIDE_PROG_DIALOG before
     * LOAD_QUESTION_SUCCESS, and mHandler handles them in that order.
     */
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
            initDataBase();
            Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);
            entitylist = new ArrayList<>();

            // The query is limited to questioncount, and the result size then replaces it. For
            // example, asking for 20 questions when only 12 match gives 12 questions, a "n/12"
            // label and a 12-minute timer.
            entitylist = databaseHandler.getSelectedChapterQuestion(listquest, questioncount);
            questioncount = entitylist.size();

            Log.d("Trong", "lsExanmEntities" + entitylist.size());
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {

            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }

    private void showProgDialog() {


    }

    private void hideProgDialog() {

    }

    /**
     * Back and Next move the index by one and leave the range check to SetQuestion. Back on the
     * first question gives -1, which is reset to 0; Next on the last gives size(), which ends the
     * exam.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.act_exam_imv_back:
                currentQuestion--;
                SetQuestion();
                break;
            case R.id.act_exam_imv_nextn:
                currentQuestion++;
                SetQuestion();
                break;
            // Reload clears all answers, marks and the loaded questions, then fetches a new set.
            // The zero-filled lists are built again by mHandler once loading completes, which also
            // enables Back and Next again; until then they would end the exam on an empty list.
            case R.id.act_imgreloadquestion:
                currentQuestion = 0;
                sellectanscount.clear();
                imvBack.setEnabled(false);
                imvNext.setEnabled(false);
                lsAnswers = new ArrayList<>();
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

    /**
     * Only check events are stored. The uncheck event fired when rdGroup.clearCheck() runs in
     * SetQuestion is ignored, so moving between questions never wipes a stored answer.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.act_exam_rdbn_option1:
                Log.d("Trong", "exam_rdbn_option1");
                if (isChecked) {
                    lsAnswers.set(currentQuestion, 1);
                }
                break;
            case R.id.act_exam_rdbn_option2:
                Log.d("Trong", "exam_rdbn_option2");
                if (isChecked) {
                    lsAnswers.set(currentQuestion, 2);
                }
                break;
            case R.id.act_exam_rdbn_option3:
                Log.d("Trong", "exam_rdbn_option3");
                if (isChecked) {
                    lsAnswers.set(currentQuestion, 3);
                }
                break;
            case R.id.act_exam_rdbn_option4:
                Log.d("Trong", "exam_rdbn_option4");
                if (isChecked) {
                    lsAnswers.set(currentQuestion, 4);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clamps currentQuestion, then fills the question and options for that index and restores the
     * saved choice and mark colour. Going past the end finishes the exam instead of showing a
     * question.
     */
    private void SetQuestion() {
        if (currentQuestion < 0) {
            currentQuestion = 0;
        } else if (currentQuestion >= entitylist.size()) {
            currentQuestion = entitylist.size() - 1;
            PrepareEndquizData();
        } else {

            // The label is one-based: index 4 of 20 questions shows "5/20".
            int questionNumber = currentQuestion + 1;
            txtfrag1count.setText(questionNumber + "/"
                    + questioncount);
            String question = entitylist.get(currentQuestion).getQuestion();
            // Each occurrence of the marker string in the stored text is replaced by the platform
            // line separator, so questions and options can span several lines.
            tvQuestion.setText(question.replace("yssupkcuf", System.getProperty("line.separator")));
            // Options one and three use one slide-in animation and options two and four the other.
            rdbtnOption1.startAnimation(left_to_right);
            rdbtnOption3.startAnimation(left_to_right);
            rdbtnOption2.startAnimation(right_to_left);
            rdbtnOption4.startAnimation(right_to_left);
            rdbtnOption1.setText(entitylist.get(currentQuestion).getOption1().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption2.setText(entitylist.get(currentQuestion).getOption2().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption3.setText(entitylist.get(currentQuestion).getOption3().replace("yssupkcuf", System.getProperty("line.separator")));
            rdbtnOption4.setText(entitylist.get(currentQuestion).getOption4().replace("yssupkcuf", System.getProperty("line.separator")));
            // Clears the previous question's selection first, then checks the stored option. The
            // setChecked(true) call fires onCheckedChanged, which writes the same value back.
            rdGroup.clearCheck();
            if (lsAnswers.get(currentQuestion)>0) {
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

            // Same colour rule as the mark toggle in InitAction: green when marked, accent
            // otherwise.
            if (lsMarks.get(currentQuestion) == 1) {
                tvMark.setTextColor(getResources().getColor(R.color.Green));
            } else {
                tvMark.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    /**
     * Starts the result screen with the answer lists and counts, then saves the attempt to
     * history. SaveHistry also finishes this activity; a failed save is reported and finishes it
     * too.
     */
    private void ShowEndQuizAlert() {
        final Intent in = new Intent(ExamStartActivity.this, ShowEndQuizActivity.class);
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
     * Scores the exam and builds the lists for the result screen. These are the question texts,
     * the stored answers, the chosen option numbers, and the option texts for the correct and the
     * chosen answers. It then hands off to ShowEndQuizAlert.
     */
    private void PrepareEndquizData() {

        question = new ArrayList<>();
        question.clear();
        correctans = new ArrayList<>();
        correctans.clear();
        correctcountd = 0;
        sellectanslist = new ArrayList<>();
        sellectanslist.clear();
        for (int i = 0; i < entitylist.size(); i++) {
            question.add(entitylist.get(i).getQuestion());
            correctans.add(entitylist.get(i).getAnswer());
            // Spaces are removed from the stored answer before it is compared with the decimal
            // text of the chosen option. A stored "2 " becomes "2" and matches choice 2, while an
            // unanswered question compares as "0".
            String correctanstr = entitylist.get(i).getAnswer().replace(" ", "");
            String sellectans = "" + String.valueOf(lsAnswers.get(i));
            Log.d("RITESH_FIRST", "aaa " + correctanstr + " " + sellectans);
            if (correctanstr.equals(sellectans)) {
                correctcountd = correctcountd + 1;
            }
        }
        // Rebuilt from scratch so that ending more than once does not add to earlier counts.
        sellectanscount.clear();
        for (int i = 0; i < lsAnswers.size(); i++) {
            sellectanslist.add("" + String.valueOf(lsAnswers.get(i)));
            Log.d("RITESH_LOG", "aaa " + String.valueOf(lsAnswers.get(i)));
            int ans = lsAnswers.get(i);
            if (ans >= 1) {
                sellectanscount.add(1);
            }
        }

        correctanstext = new ArrayList<>();
        correctanstext.clear();
        for (int i = 0; i < correctans.size(); i++) {
            // The stored answer, with spaces removed as above, must parse as an integer, or
            // Integer.parseInt throws. Any value other than 1, 2 or 3 maps to option four.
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

        sellectanslisttext = new ArrayList<>();
        sellectanslisttext.clear();
        // Chosen option text per question. A 0 (unanswered) becomes the fixed "You have not
        // attempt" text, so the list always has one entry per answer.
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

        // A failure while starting the result screen is printed and otherwise ignored, so the exam
        // screen stays open in that case.
        try {
            ShowEndQuizAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins ids, chosen options and stored answers into comma-separated strings in question order.
     * Ids 5, 9 and 12 with choices 2, 0 and 1 give "5,9,12" and "2,0,1". It stores them with a
     * timestamp and the scores, then finishes the activity.
     */
    private void SaveHistry() {
        String id = "", sellectedans = "", correctans = "";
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

        // Timestamp in the default locale's date-time format.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        try {
            // mHandler closes the database after loading, so it is opened again here before
            // writing.
            databaseHandler.opendatabase();
        }catch (SQLException sqle)
        {
            throw sqle;
        }
        // Float division: 7 correct out of 20 gives 35.0. With a count of 0 the float result is
        // NaN rather than an exception.
        float percentage = ((float) (correctcountd * 100) / (float) questioncount);
        String percent = "" + percentage;
        // Answered over total, for example "15/20".
        String selctvrstotal = sellectanscount.size() + "/"
                + questioncount;
        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, "" + percent, correctans, correctcountd);
        Log.d("ZZZZZZ", "FINISHHHHHHHHHH");
        ExamStartActivity.this.finish();
    }

    /**
     * Stops and releases the speech engine and the ad view only when they exist, before the base
     * class tears down the activity.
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

    /**
     * Pauses the ad view, if present, while the activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // Every resume restarts the exam from question one with blank answers and marks, and
        // reloads the questions. Any progress made before the activity left the foreground is
        // discarded. Back and Next stay disabled until mHandler shows the new set.
        super.onResume();
        try {
            currentQuestion = 0;
            imvBack.setEnabled(false);
            imvNext.setEnabled(false);
            lsAnswers = new ArrayList<>();
            lsMarks.clear();
            // On the first resume questioncount is still the requested count; the load result
            // rebuilds these lists in mHandler from the number of questions loaded.
            for (int i = 0; i < questioncount; i++) {
                lsAnswers.add(0);
                lsMarks.add(0);
            }

            // Passes 0 to the preference helper's end-exam value on every resume.
            pvalue.saveEndExamValue(this, 0);
            loadQuestions();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Done again after the try block, so navigation stays off even if something inside it
        // threw. Only the load result in mHandler turns it back on.
        imvBack.setEnabled(false);
        imvNext.setEnabled(false);
    }

    /**
     * This field is built while the activity is constructed on the main thread, so the Handler
     * uses that thread's looper. Messages sent from the loader's worker thread are therefore
     * handled on the main thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROG_DIALOG:
                    showProgDialog();
                    break;
                case HIDE_PROG_DIALOG:
                    hideProgDialog();
                    break;
                case LOAD_QUESTION_SUCCESS: {
                    try {
                        // The database is closed after loading, and any error while closing is
                        // ignored; SaveHistry opens it again before saving.
                        databaseHandler.close();
                    } catch (Exception e) {
                    }
                    lsMarks.clear();
                    lsAnswers = new ArrayList<>();
                    // The lists are rebuilt at the loaded size, so any index SetQuestion can reach
                    // has an entry.
                    for (int i = 0; i < questioncount; i++) {

                        lsAnswers.add(0);
                        lsMarks.add(0);
                    }

                    imvBack.setEnabled(true);
                    imvNext.setEnabled(true);
                    // One minute per question: 20 questions give 20 × 1000 × 60 = 1,200,000 ms.
                    starttime = questioncount * 1000 * 60;
                    Log.d("Stttstdtsd", "l" + starttime);

                    // Cancels an earlier timer so that a reload or a resume does not leave two
                    // countdowns running.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new MyCountDownTimer(starttime, interval);
                    countDownTimer.start();


                    SetQuestion();

                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Counts down the exam time, updates the timer label every second, and scores the exam when
     * time runs out.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long starttime, long interval) {
            super(starttime, interval);
        }

        public void resume() {
        }

        /**
         * When time runs out the display shows zero and the exam is finished with whatever answers
         * exist.
         */
        @Override
        public void onFinish() {
            exam_tv_timer.setText("00:00");
            // Seconds left at the last tick, computed only to be logged.
            int timekeep = hours * 3600 + minutes * 60 + seconds;
            Log.d("sedssfsggsg", "" + timekeep);
            Toast.makeText(ExamStartActivity.this, "End Time", Toast.LENGTH_LONG)
                    .show();
            try {
                PrepareEndquizData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are split into hours, minutes and seconds. 3,725,000 ms
            // is 3725 s, which is 1 hour, 2 minutes and 5 seconds and shows as "01:02:05".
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
     * Shows a grid with one numbered cell per loaded question. The dialog is kept in a field so
     * the adapter's click handler can dismiss it. The adapter receives the activity's current
     * answer and mark lists.
     */
    protected void ShowCounterDialog() {

        // Initialize dialog
        dialog = new Dialog(this);
        dialog.getWindow();
        dialog.setTitle("Go to Question");
        dialog.setContentView(R.layout.counter_dialog);
        dialog.setCancelable(true);
        dialog.show();
        GridView gridalldialog = (GridView) dialog.findViewById(R.id.gridalldialog);
        CounterSmsAdapter adp = new CounterSmsAdapter(this, entitylist.size(), lsAnswers, lsMarks);
        gridalldialog.setAdapter(adp);
    }

    /**
     * Grid adapter for the jump dialog. Each cell's colour shows whether that question is answered
     * and whether it is marked, and tapping a cell jumps to it.
     */
    public class CounterSmsAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflator = null;
        Activity mActivity;
        int listcount;
        ArrayList<Integer> slectedlist, lsmark;
        private class ViewHolder {
            public LinearLayout layout_cover;
            TextView textVsecitem;
        }

        ViewHolder holder;
        Typeface monst1;

        public CounterSmsAdapter(Activity activity, int listcount, ArrayList<Integer> slectedlist, ArrayList<Integer> lsMarks) {
            mActivity = activity;
            this.listcount = listcount;
            this.slectedlist = slectedlist;
            this.lsmark = lsMarks;
            monst1 = Typeface.createFromAsset(getAssets(),
                    "MontserratRegular.ttf");
            mLayoutInflator = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return listcount;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Colour rule: any marked question is purple, whether answered or not. An answered
         * unmarked question is green, and an unanswered unmarked one uses the primary colour. The
         * mark check reads the activity's lsMarks list.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = null;
            if (vi == null) {
                vi = mLayoutInflator.inflate(R.layout.grid_count_item, null);
                holder = new ViewHolder();
                holder.layout_cover = (LinearLayout) vi.findViewById(R.id.layoutgridcountcover);
                holder.textVsecitem = (TextView) vi.findViewById(R.id.griditemtext);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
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
            holder.textVsecitem.setText((position + 1) + "");
            // Tapping a cell closes the dialog, moves the shared index to that question and shows
            // it through SetQuestion.
            holder.layout_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    currentQuestion = position;
                    txtfrag1count.setText((position + 1) + "/"
                            + questioncount);
                    SetQuestion();
                }

            });

            return vi;
        }

    }

    /**
     * Asks for confirmation before ending. "Yes" cancels the countdown and then scores the exam;
     * if the timer does not exist yet, the failed cancel is printed and scoring still runs.
     * "Cancel" only closes the dialog.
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
     * Hides menu items one to five and shows only the settings item, titled "Save" with a done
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
     * The toolbar Up arrow goes through the same end confirmation as the Back key. The "Save" item
     * has no action of its own here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            ShowEndDialog();
        }
        if (menuItem.getItemId() == R.id.action_settings) {

        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * super is not called, so Back never closes the screen directly; it only opens the end
     * confirmation.
     */
    @Override
    public void onBackPressed() {

        ShowEndDialog();
    }

    /**
     * Stops the countdown whenever the activity is no longer visible. A timer that was never
     * created causes an exception, which is caught and printed. The next onResume reloads the
     * questions and starts a new timer.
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

    /**
     * Opens an email chooser prefilled with the current question's id and text. The message/rfc822
     * type limits the choices to email apps.
     */
    private void Report() {
        String msg = (entitylist.get(currentQuestion).getId()) + ". " + entitylist.get(currentQuestion).getQuestion();
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "support@quizapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
        email.putExtra(Intent.EXTRA_TEXT, "" + msg);
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }
}
