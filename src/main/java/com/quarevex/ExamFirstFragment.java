/*
 * Shows the quiz start screen: a seek bar picks how many questions to ask, and a button starts
 * ExamSecondActivity with that number. The seek bar listener writes countquestion and the button
 * listener reads it when clicked, so the number sent is whatever the bar showed last. Views are
 * found through the host activity, so the lookups work only after the layout from onCreateView is
 * attached, which is why they run in onActivityCreated. The options menu shows only the rate and
 * share entries, and each one starts an external intent.
 */
package com.quarevex;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalretia.grammertask.ExamSecondActivity;
import com.zalretia.grammertask.R;

public class ExamFirstFragment extends Fragment {

    /**
     * Question count sent as the "count" extra. It stays 10 until the seek bar moves, which
     * matches progress 0.
     */
    int countquestion=10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.startquiz,container,false);
    }

    TextView textView_quest,textViewquestcount,textViewleft,textViewright;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true); // This fragment contributes to the options menu
        // One typeface object is built once and shared by all four labels and the start button.
        Typeface monst = Typeface.createFromAsset(getActivity().getAssets(),"MontserratRegular.ttf");
        // Lookups go through getActivity() and not the fragment's own view, so they depend on the
        // inflated layout already being in the activity's hierarchy.
        textView_quest=(TextView) getActivity().findViewById(R.id.textView_quest);
        textViewquestcount=(TextView) getActivity().findViewById(R.id.textViewquestcount);
        textViewleft=(TextView) getActivity().findViewById(R.id.textViewleft);
        textViewright=(TextView) getActivity().findViewById(R.id.textViewright);

        textView_quest.setTypeface(monst);
        textViewquestcount.setTypeface(monst);
        textViewleft.setTypeface(monst);
        textViewright.setTypeface(monst);


        Button button2_startquiz=(Button) getActivity().findViewById(R.id.button2_startquiz);
        button2_startquiz.setTypeface(monst);

        button2_startquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getActivity(),ExamSecondActivity.class);
                // countquestion is read at click time, so after sliding to progress 5 the extra
                // carries 15.
                in.putExtra("count",countquestion);
                startActivity(in);
            }
        });


        SeekBar sk=(SeekBar) getActivity().findViewById(R.id.seekBar_total);

        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to count by adding 10: progress 0 gives 10 and progress 5 gives
                // 15. The upper bound comes from the seek bar's max in the layout.
                countquestion=progress+10;
                // The label's text size grows with the count, so a count of 15 is also drawn at
                // size 15.
                textViewquestcount.setTextSize(progress+10);
                textViewquestcount.setText(""+(progress+10));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Every time the menu is prepared, only the first two items are shown and the rest are
        // hidden. Each id must exist in the inflated menu, because findItem returns null
        // otherwise.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("More Apps");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Rate Us");
    }
    public boolean onOptionsItemSelected(MenuItem item) {

        // Neither handled case returns true, so after starting its intent the method returns
        // whatever the base Fragment returns.
        switch (item.getItemId()) {
            case R.id.menu_1:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
                startActivity(rateIntent);
                break;

            case R.id.menu_2:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "General Knowledge Preparation");
                String sAux = "Hi I have downloaded General Knowledge Preparation app \nIt is a best app for General Knowledge Preparation.\nYou should also try\n";
                sAux = sAux +  " https://play.google.com/store/apps/details?id=com.zalretia.grammertask"+ "";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "Share via"));


                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
