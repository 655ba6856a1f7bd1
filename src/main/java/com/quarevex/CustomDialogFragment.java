/*
 * Shows a read-only review of one answered quiz question in a dialog and lets the user step
 * through the rest. The caller supplies, as arguments, a start index pos and two parallel string
 * lists: idlist of question ids and anslist of the option number chosen for each. onViewCreated
 * reads these, sets the 1-based counter and calls InitData, which loads the question by id and
 * colors the four options: the correct one green and a differing choice red. The previous and next
 * arrows move pos within the lists and call InitData again.
 */
package com.quarevex;

import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;
import com.entity.ResultEntity;

import java.io.IOException;
import java.util.ArrayList;

public class CustomDialogFragment extends DialogFragment {
    TextView txt_ques_mainlayout,txt_ans1_mainlayout,txt_ans2_mainlayout,txt_ans3_mainlayout,txt_ans4_mainlayout,textViewiddd;
    DatabaseHandler databaseHandler;
    ArrayList<RandomEntity> entitylist;
    /**
     * id and answer_select always hold the entries of idlist and anslist at pos; every change of
     * pos updates both before InitData reads them.
     */
    String id,answer_select;
    ArrayList<String> idlist=new ArrayList<>();
    ArrayList<String> anslist=new ArrayList<>();
    ArrayList<TextView> listtext=new ArrayList<>();
    ImageView imageView_previous5,imageView_next5;
    /**
     * pos is the index into both lists, and the counter shows pos plus one.
     */
    int pos;

    /**
     * Creates the fragment without arguments; the caller must set a Bundle with pos, idlist and
     * anslist before it is shown, since onViewCreated reads them without checks.
     */
    public static CustomDialogFragment newInstance() {
        CustomDialogFragment frag = new CustomDialogFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_result, container);
        return view;

    }

    /**
     * STYLE_NO_TITLE with MyCustomTheme removes the dialog's title area and applies that theme to
     * the dialog window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface monst = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");

        txt_ques_mainlayout=(TextView)view.findViewById(R.id.dl_txt_ques_mainlayout);
        txt_ans1_mainlayout=(TextView)view.findViewById(R.id.dl_txt_ans1_mainlayout);
        txt_ans2_mainlayout=(TextView)view.findViewById(R.id.dl_txt_ans2_mainlayout);
        txt_ans3_mainlayout=(TextView)view.findViewById(R.id.dl_txt_ans3_mainlayout);
        txt_ans4_mainlayout=(TextView)view.findViewById(R.id.dl_txt_ans4_mainlayout);
        textViewiddd=(TextView)view.findViewById(R.id.textViewiddd);

        imageView_previous5=(ImageView)view.findViewById(R.id.imageView_previous5);
        imageView_next5=(ImageView)view.findViewById(R.id.imageView_next5);

        // Steps back only while pos is above 0, so a press at the first question does nothing.
        imageView_previous5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos>0){
                    pos--;

                    textViewiddd.setText((pos+1)+"");
                    answer_select=anslist.get(pos);
                    id=idlist.get(pos);

                    InitData();
                }
            }
        });

        imageView_next5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward only while pos is below the last index; with ten ids, pos stops at
                // 9 and the counter at 10.
                if (pos<idlist.size()-1){
                    pos++;
                    textViewiddd.setText((pos+1)+"");
                    answer_select=anslist.get(pos);
                    id=idlist.get(pos);
                    InitData();
                }
            }
        });

        // These replace the empty lists made at construction; both lists must be the same length,
        // and pos must be a valid index into them.
        pos = getArguments().getInt("pos");
        idlist=getArguments().getStringArrayList("idlist");
        anslist=getArguments().getStringArrayList("anslist");

        answer_select=anslist.get(pos);
        id=idlist.get(pos);




        // Shown 1-based, so pos 0 displays "1".
        textViewiddd.setText((pos+1)+"");

        TextView dl_txt=(TextView)view.findViewById(R.id.dl_txt);

        txt_ques_mainlayout.setTypeface(monst);
        txt_ans1_mainlayout.setTypeface(monst);
        txt_ans2_mainlayout.setTypeface(monst);
        txt_ans3_mainlayout.setTypeface(monst);
        txt_ans4_mainlayout.setTypeface(monst);
        textViewiddd.setTypeface(monst);
        dl_txt.setTypeface(monst);


        // The options are disabled so they cannot be tapped during this review.
        txt_ans1_mainlayout.setEnabled(false);
        txt_ans2_mainlayout.setEnabled(false);
        txt_ans3_mainlayout.setEnabled(false);
        txt_ans4_mainlayout.setEnabled(false);

        // InitData replaces these backgrounds at once, giving every option layout_answer2.
        txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer);
        txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer);

        InitData();


    }

    /**
     * A new DatabaseHandler is created and opened on each call, including every arrow press, and
     * closed once the question is read. Only the first row that getId_Question returns for id is
     * used, so the lookup must return at least one row.
     */
    private void InitData() {

        try {
            databaseHandler = new DatabaseHandler(getActivity());
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        entitylist = databaseHandler.getId_Question(id);
        databaseHandler.close();


        txt_ques_mainlayout.setText(entitylist.get(0).getQuestion() + "");
        txt_ans1_mainlayout.setText(entitylist.get(0).getOption1() + "");
        txt_ans2_mainlayout.setText(entitylist.get(0).getOption2() + "");
        txt_ans3_mainlayout.setText(entitylist.get(0).getOption3() + "");
        txt_ans4_mainlayout.setText(entitylist.get(0).getOption4() + "");

        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans2_mainlayout);
        listtext.add(txt_ans3_mainlayout);
        listtext.add(txt_ans4_mainlayout);

        // The stored answer and the selected choice are parsed as integers 1 to 4; any other
        // number matches no case and leaves all options in the neutral style, while non-numeric
        // text throws NumberFormatException.
        int answer = Integer.parseInt(entitylist.get(0).getAnswer());

        // Every option is reset to the neutral look first, so colors from the previously shown
        // question never carry over.
        txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
        txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer2);

        txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White3));
        txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White3));

        // Highlight the correct option in green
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
        // Mark a wrong selection in red
        int answer_select_int=Integer.parseInt(answer_select);
        // Red is drawn only when the choice differs from the answer: answer 2 with choice 4 gives
        // option 2 green and option 4 red, while choice 2 leaves only option 2 green.
        if (answer_select_int != answer){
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
