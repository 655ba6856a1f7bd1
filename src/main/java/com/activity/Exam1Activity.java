/*
 * Lets the user choose how many exam questions to take and then starts the exam with that number.
 * The seek bar listener keeps countquestion at progress plus 10 and echoes it in
 * textViewquestcount. The start button's click listener reads that same field, passes it as the
 * "count" extra to ExamSecondActivity, and closes this screen. If the bar is never moved, the
 * default of 10 is sent. The action bar menu offers rating and sharing.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalretia.grammertask.ExamSecondActivity;
import com.zalretia.grammertask.R;

public class Exam1Activity extends AppCompatActivity {
    TextView textView_quest, textViewquestcount, textViewleft, textViewright;
    /**
     * Shared between the seek bar listener, which writes it, and the start button listener, which
     * reads it. It stays 10 until the bar is first moved.
     */
    int countquestion = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startquiz);
        Toolbar act_toolbar_tab1 = (Toolbar) findViewById(R.id.act_toolbar_tab1);
        setSupportActionBar(act_toolbar_tab1);
        act_toolbar_tab1.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("Exam");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One typeface loaded from the app's assets is reused for the three labels, the count
        // label and the start button.
        Typeface monst = Typeface.createFromAsset(getAssets(),
                "MontserratRegular.ttf");
        textView_quest = (TextView) findViewById(R.id.textView_quest);
        textViewquestcount = (TextView) findViewById(R.id.textViewquestcount);
        textViewleft = (TextView) findViewById(R.id.textViewleft);
        textViewright = (TextView) findViewById(R.id.textViewright);
        textView_quest.setTypeface(monst);
        textViewquestcount.setTypeface(monst);
        textViewleft.setTypeface(monst);
        textViewright.setTypeface(monst);
        Button button2_startquiz = (Button) findViewById(R.id.button2_startquiz);
        button2_startquiz.setTypeface(monst);
        // countquestion is read when the button is clicked, not when the listener is registered,
        // so the latest seek bar value is the one sent.
        button2_startquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Exam1Activity.this, ExamSecondActivity.class);
                in.putExtra("count", countquestion);
                startActivity(in);
                // Finishing here removes the picker from the back stack, so going back from the
                // exam does not return to it.
                finish();
            }
        });
        SeekBar sk = (SeekBar) findViewById(R.id.seekBar_total);

        // The question count ranges from 10 upwards with the seek bar position
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                // Example: progress 5 gives a count of 15; progress 0 gives the minimum of 10.
                countquestion = progress + 10;
                // The label's size tracks the count, so at 15 questions it is drawn at 15 scaled
                // pixels and it grows as the bar moves right.
                textViewquestcount.setTextSize(progress + 10);
                // Concatenating with "" turns the number into text; passing a bare int to setText
                // would be treated as a string resource id.
                textViewquestcount.setText(""+(progress + 10));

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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        // Only the rate and share items are shown; the other items from the shared menu resource
        // are hidden and disabled.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false).setTitle("Font Style");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity here, so its switch case below only breaks.
        if (menuItem.getItemId() == android.R.id.home) {
            Exam1Activity.this.finish();
        }
        switch (menuItem.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                break;
            case R.id.menu_1:
                // The rate item opens the app's store page with a view intent.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalretia.grammertask"));
                startActivity(rateIntent);
                break;
            case R.id.menu_2:
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammer Practice Quiz");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded English Grammer Practice Quiz app " + "\nIt is a best app for English Grammer Preparation.\nYou should also try\n"
                        + " https://play.google.com/store/apps/details?id=com.zalretia.grammertask");

                // The chooser asks the user each time which app should share the prepared subject
                // and text.
                startActivity(Intent.createChooser(intent, "Share via"));
                break;

        }
        // Every item, handled or not, ends with the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }
}
