/*
 * Shows one already-answered quiz question in read-only form and lets the user step through a list
 * of such questions. The starting index and two parallel lists arrive as intent extras: question
 * ids and the user's chosen option numbers. The previous and next buttons move the shared index
 * `pos`, then copy that entry's id and chosen answer into `id` and `answer_select`. `InitData`
 * then reloads that question from the database and repaints the four options. The correct option
 * is shown green, and the user's choice is shown red when it differs.
 */
package com.zalretia;

import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;
import com.entity.ResultEntity;

import java.io.IOException;
import java.util.ArrayList;

public class SingleResultActivity extends AppCompatActivity {


    TextView txt_ques_mainlayout, txt_ans1_mainlayout, txt_ans2_mainlayout, txt_ans3_mainlayout, txt_ans4_mainlayout, textViewiddd;

    ImageView imageView_previous5, imageView_next5;

    DatabaseHandler databaseHandler;
    /**
     * Parallel to `idlist`: entry k holds the option number (as text) the user picked for question
     * `idlist.get(k)`; both are replaced by intent extras in onCreate.
     */
    ArrayList<String> anslist = new ArrayList<String>();
    ArrayList<String> idlist = new ArrayList<String>();
    String id;

    ArrayList<RandomEntity> entitylist;

    ArrayList<TextView> listtext = new ArrayList<TextView>();

    String answer_select;

    /**
     * `pos` is the current index into both `idlist` and `anslist`; the counter label shows it
     * 1-based.
     */
    int pos;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        Typeface monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");

        txt_ques_mainlayout = (TextView) findViewById(R.id.dl_txt_ques_mainlayout);
        txt_ans1_mainlayout = (TextView) findViewById(R.id.dl_txt_ans1_mainlayout);
        txt_ans2_mainlayout = (TextView) findViewById(R.id.dl_txt_ans2_mainlayout);
        txt_ans3_mainlayout = (TextView) findViewById(R.id.dl_txt_ans3_mainlayout);
        txt_ans4_mainlayout = (TextView) findViewById(R.id.dl_txt_ans4_mainlayout);

        textViewiddd = (TextView) findViewById(R.id.textViewiddd);

        imageView_previous5 = (ImageView) findViewById(R.id.imageView_previous5);
        imageView_next5 = (ImageView) findViewById(R.id.imageView_next5);


        imageView_previous5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Stops at the first entry, so `pos` never goes below 0; the label shows pos+1,
                // e.g. pos 0 displays "1".
                if (pos > 0) {
                    pos--;
                    textViewiddd.setText("" + (pos + 1));
                    answer_select = anslist.get(pos);
                    id = idlist.get(pos);
                    InitData();
                }
            }
        });


        imageView_next5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Stops at the last index, e.g. with 10 ids `pos` tops out at 9 and the label
                // reads "10".
                if (pos < idlist.size() - 1) {
                    pos++;
                    textViewiddd.setText("" + (pos + 1));
                    answer_select = anslist.get(pos);
                    id = idlist.get(pos);
                    InitData();
                }
            }
        });


        Intent in = getIntent();

        // `pos` defaults to 0; both lists must be present, of equal length, and long enough for
        // `pos`, otherwise the `get` calls below throw.
        pos = in.getIntExtra("pos", 0);
        idlist = in.getStringArrayListExtra("idlist");
        anslist = in.getStringArrayListExtra("anslist");

        answer_select = anslist.get(pos);
        id = idlist.get(pos);
textViewiddd.setText(""+(pos+1));
        TextView dl_txt = (TextView) findViewById(R.id.dl_txt);

        txt_ques_mainlayout.setTypeface(monst);
        txt_ans1_mainlayout.setTypeface(monst);
        txt_ans2_mainlayout.setTypeface(monst);
        txt_ans3_mainlayout.setTypeface(monst);
        txt_ans4_mainlayout.setTypeface(monst);
        textViewiddd.setTypeface(monst);
        dl_txt.setTypeface(monst);

        // Options are disabled because this screen only reviews an answer and does not accept a
        // new one.
        txt_ans1_mainlayout.setEnabled(false);
        txt_ans2_mainlayout.setEnabled(false);
        txt_ans3_mainlayout.setEnabled(false);
        txt_ans4_mainlayout.setEnabled(false);

        txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer);

        InitData();
    }

    /**
     * Called once from onCreate and again after every navigation step; it reads the fields `id`
     * and `answer_select`, so those must be updated before calling it.
     */
    private void InitData() {
        try {
            // A new handler is created and opened on every call; a failed copy/create becomes an
            // Error, and an open failure is rethrown unchanged.
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Only the first returned row is used; if no row matches `id`, `get(0)` throws
        // IndexOutOfBoundsException.
        entitylist = databaseHandler.getId_Question(id);


        txt_ques_mainlayout.setText("" + entitylist.get(0).getQuestion());
        txt_ans1_mainlayout.setText("" + entitylist.get(0).getOption1());
        txt_ans2_mainlayout.setText("" + entitylist.get(0).getOption2());
        txt_ans3_mainlayout.setText("" + entitylist.get(0).getOption3());
        txt_ans4_mainlayout.setText("" + entitylist.get(0).getOption4());

        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans2_mainlayout);
        listtext.add(txt_ans3_mainlayout);
        listtext.add(txt_ans4_mainlayout);

        // The stored answer is a numeric string 1–4; a non-numeric value throws
        // NumberFormatException here.
        int answer = Integer.parseInt(entitylist.get(0).getAnswer());
        // All four options are reset to the neutral look first, so green or red from the
        // previously shown question does not carry over when navigating.
        txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White3));

        // A value outside 1–4 matches no case and leaves every option neutral.
        switch (answer) {

            case 1:
                txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_green);
                txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                break;
            case 2:
                txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_green);
                txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White));
                break;
            case 3:
                txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_green);
                txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White));
                break;
            case 4:
                txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_green);
                txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White));
                break;


        }

        int answer_select_int = Integer.parseInt(answer_select);
        // Red is painted after green and only on a mismatch, e.g. answer 3 and selection 1 gives
        // option 3 green and option 1 red; a correct pick shows green alone.
        if (answer_select_int != answer) {
            switch (answer_select_int) {

                case 1:
                    txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                    txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_red);

                    break;
                case 2:
                    txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_red);
                    txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White));
                    break;
                case 3:
                    txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_red);
                    txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White));
                    break;
                case 4:
                    txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_red);
                    txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White));
                    break;

            }

        }

    }


}
