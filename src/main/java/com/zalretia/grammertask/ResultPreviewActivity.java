/*
 * Shows the outcome of a finished quiz as a score header above a three-column grid with one cell
 * per question. The data arrives as intent extras: a slash-separated result string whose first
 * part is the attempt count, the correct count, a percentage, and comma-separated lists of correct
 * answers, chosen answers and question ids. InitAction copies these extras into fields and builds
 * the grid, then SetTopData reads the same fields to draw the header. A handler shows or hides a
 * blocking progress dialog when it receives the matching message code.
 */
package com.zalretia.grammertask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.adapter.ResultDataAdapter;
import com.adapter.ResultPreviewAdapter;
import com.entity.HistroryEntity;
import com.entity.ResultEntity;
import com.view.ProgressWheel;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ResultPreviewActivity extends AppCompatActivity implements
        View.OnClickListener {

    String result;
    String correctanscount;

    private TextView cureenttime;
    private GridView listView;
    private ArrayList<ResultEntity> lsResultEntities;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private ProgressDialog progress_dialog;
    private String progress_dialog_msg = "";
    /**
     * Always 0 in this class; it is passed to ResultDataAdapter and logged.
     */
    private int position = 0;
    String resultpercant;
    /**
     * sellection and answer are fields reused across loop iterations, and every branch in
     * InitAction reassigns them before use.
     */
    String sellection = "";
    String answer = "";
    int sellectanscountsize;
    int correctcountd;
    Typeface monst;
    /**
     * msg.what must carry one of these two codes; any other code is ignored.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    /**
     * The handler binds to the looper of the thread that constructs the activity, which is the
     * main thread, so the dialog calls run there. Returning false lets Handler's own handleMessage
     * run afterwards, and here that method does nothing.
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
                default:
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_preview);
        monst = Typeface.createFromAsset(this.getAssets(),"MontserratRegular.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Result");

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.ExpandAppBar);
        collapsingToolbarLayout.setTitle("Result");


        // InitAction must run before SetTopData, because SetTopData parses result, correctanscount
        // and resultpercant, which are set only from the intent in InitAction. Reversing the order
        // would call split on a null string.
        initView();
        InitAction();
        SetTopData();
        Log.d("position", "position" + position);
    }

    private void SetTopData() {
        View ResultTopView = findViewById(R.id.result_top_icl);
        TextView congratsTxt=(TextView)findViewById(R.id.top_txt_congratulations_scoredialoglayout);

        TextView correctTxt = (TextView) findViewById(R.id.top_txt_correct_scoredialoglayout);
        TextView totalattempTxt = (TextView) findViewById(R.id.top_txt_totalattempt_scoredialoglayout);
        TextView wrongTxt = (TextView) findViewById(R.id.top_txt_wrong_scoredialoglayout);
        ProgressWheel pwScore=(ProgressWheel)findViewById(R.id.top_pb_score_scoredialoglayout);

        // For example, result "7/10" gives 7 total attempts, and with correctanscount "5" the
        // wrong count is 2. Integer.parseInt throws NumberFormatException on text that is not a
        // number.
        String sellectanscountsizestring = result.split("/")[0];
        sellectanscountsize = Integer.parseInt(sellectanscountsizestring);
        correctcountd = Integer.parseInt(correctanscount);
        correctTxt.setText("Correct: " + correctcountd);
        totalattempTxt.setText("Total Attempt: " + sellectanscountsize);
        int wrong = sellectanscountsize - correctcountd;
        congratsTxt.setTypeface(monst);
        correctTxt.setTypeface(monst);
        totalattempTxt.setTypeface(monst);
        wrongTxt.setTypeface(monst);

        float progress=Float.valueOf(resultpercant);
        // The cast truncates, so 59.9 becomes 59 and shows "Sorry"; any value of 60.0 or more
        // shows "Congratulations".
        if ((int)progress>=60) {
            congratsTxt.setText("Congratulations");
        } else {
            congratsTxt.setText("Sorry");
        }
        // With at most two fraction digits, 71.428 is shown as "71.43%". The wheel then gets
        // (int)(71.428 * 3.6) = 257.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        String perstr=df.format(progress);
        pwScore.setText(perstr+"%\nScore");
        // percentage mapped to degrees of the wheel
        pwScore.setProgress(Integer.valueOf((int) (Float.valueOf(resultpercant)*3.6)));

        wrongTxt.setText("Wrong: " + wrong);
    }



    private void InitAction() {


        // A missing extra comes back as null, and the split calls below would then throw. The
        // correct-answer and question-id lists need at least as many entries as answerselected,
        // because the loop is bounded by that list and indexes the others with the same k.
        Intent in = getIntent();
        result = in.getStringExtra("result");
        correctanscount = in.getStringExtra("correctanscount");
        resultpercant = in.getStringExtra("resultpercant");
        String CorrectAnswer = in.getStringExtra("correctanswer");
        String AttemptAnswer = in.getStringExtra("answerselected");
        String questionIds = in.getStringExtra("questionid");
        Log.d("qqqqindex", "k" + questionIds);
        Log.d("AttemptAnswer", "AttemptAnswer" + AttemptAnswer);
        Log.d("rrrCorrectAnswer", "CorrectAnswer" + CorrectAnswer);
        String splitcorrectanswer[] = CorrectAnswer.split(",");
        String splitattemptanswer[] = AttemptAnswer.split(",");
        String questionid[] = questionIds.split(",");
        lsResultEntities = new ArrayList<>();
        for (int k = 0; k < splitattemptanswer.length; k++) {
            String correctAnswer = splitcorrectanswer[k];
            Log.d("coreeeeAnswer", "" + correctAnswer);
            String attemptAnswer = splitattemptanswer[k];
            Log.d("attttemptenswerAnswer", "" + attemptAnswer);
            // Any chosen value above zero counts as attempted; 0 or a negative value means the
            // question was skipped.
            int attemptAnswerNumber = Integer.parseInt(attemptAnswer);
            String ques_id = questionid[k];
            if (attemptAnswerNumber>0) {
                // The comparison is on strings, so "02" and "2" count as different even though
                // both parse to 2.
                if (correctAnswer.equals(attemptAnswer)) {
                    Log.d("correct_ans", "HH");
                    // Maps choices 1 to 4 to letters A to D and keeps the digit. Any other
                    // positive value gets an empty letter and answer "0".
                    if (splitattemptanswer[k].equals("1")) {
                        sellection = "A";
                        answer = "1";
                    } else if (splitattemptanswer[k].equals("2")) {
                        sellection = "B";
                        answer = "2";
                    } else if (splitattemptanswer[k].equals("3")) {
                        sellection = "C";
                        answer = "3";
                    } else if (splitattemptanswer[k].equals("4")) {
                        sellection = "D";
                        answer = "4";
                    } else {
                        sellection = "";
                        answer="0";
                    }
                    // The cell number is one-based (k + 1), and the third argument is 2 for a
                    // matching answer and 1 otherwise. For example, correct "2,3,1", chosen
                    // "2,0,4" and ids "11,12,13" give (1,"B",2,"2","11"), (2,"",1,"0","12") and
                    // (3,"D",1,"4","13").
                    lsResultEntities.add(new ResultEntity(k + 1, sellection, 2, answer, ques_id));

                } else {
                    if (splitattemptanswer[k].equals("1")) {
                        sellection = "A";
                        answer = "1";
                    } else if (splitattemptanswer[k].equals("2")) {
                        sellection = "B";
                        answer = "2";
                    } else if (splitattemptanswer[k].equals("3")) {
                        sellection = "C";
                        answer = "3";
                    } else if (splitattemptanswer[k].equals("4")) {
                        sellection = "D";
                        answer = "4";

                    }else {
                        sellection = "";
                        answer="0";
                    }
                    Log.d("Not_correct_ans", "HH");
                    lsResultEntities.add(new ResultEntity(k + 1, sellection, 1, answer, ques_id));
                }
            } else {
                Log.d("Not", "Not_Attempt");
                answer="0";
                // A skipped question gets the same 1 as a wrong one and differs only by its empty
                // letter and answer "0".
                lsResultEntities.add(new ResultEntity(k + 1, "", 1, answer, ques_id));
            }


        }


        for (int i = 0; i < lsResultEntities.size(); i++) {
            lsResultEntities.get(i).getNumber();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        ResultDataAdapter adapter = new ResultDataAdapter(this, lsResultEntities, position);
        // The animator wraps ResultDataAdapter, and the wrapper, not ResultDataAdapter, is the
        // adapter set on the list.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter(adapter, recyclerView);
        recyclerView.setAdapter(animatorAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        // Both views are looked up inside the included R.id.detailtest layout. If the layout lacks
        // that id, findViewById returns null and the next line throws.
        View detailView = findViewById(R.id.detailtest);
        listView = (GridView) detailView.findViewById(R.id.result_gridview);
        cureenttime = (TextView) detailView.findViewById(R.id.cureenttime);

    }


    /**
     * Each call builds a new dialog and overwrites the previous reference. Because the dialog is
     * not cancelable, the back key does not close it, and it stays open until hideProgDialog
     * dismisses it.
     */
    private void showProgDialog() {
        progress_dialog = null;
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }

                });
        progress_dialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet or the current one is already closed.
     */
    private void hideProgDialog() {
        if (progress_dialog != null) {
            if (progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The up arrow enabled in onCreate arrives as android.R.id.home, and finish() closes this
        // screen to return to the one below it.
        if (menuItem.getItemId() == android.R.id.home)

        {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }



}
