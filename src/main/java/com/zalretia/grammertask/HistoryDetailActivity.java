/*
 * Shows a read-only review of quiz answers. Five string lists from the intent (questions, correct
 * and selected answers, and their texts) go straight into ResultNewAdapter, which fills the result
 * list. A banner ad is loaded in onCreate, and its pause, resume and destroy follow the activity
 * lifecycle. The menu shows no items, and Up closes the screen.
 */
package com.zalretia.grammertask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.adapter.ResultNewAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HistoryDetailActivity extends AppCompatActivity {
    Intent intent;
    ArrayList<String> questionlist,correctanslist,sellectanslist,correctanstext,sellectanslisttext;
    ListView resultlist;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        // Applies the slide transition as the screen opens.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_rightnew);
        adView = (AdView) findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_result);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads the banner with a plain request built above, after the toolbar is set up.
        adView.loadAd(adRequest);
        resultlist = (ListView) findViewById(R.id.resultlist);
        intent = getIntent();
        // getStringArrayListExtra returns null for any key the caller did not put; the lists reach
        // the adapter exactly as received.
        questionlist = intent.getStringArrayListExtra("questionlist");
        correctanslist = intent.getStringArrayListExtra("correctanslist");
        sellectanslist = intent.getStringArrayListExtra("sellectanslist");
        correctanstext=intent.getStringArrayListExtra("correctanstext");
        sellectanslisttext = intent.getStringArrayListExtra("sellectanslisttext");
        ResultNewAdapter adapt = new ResultNewAdapter(HistoryDetailActivity.this, questionlist, correctanslist, sellectanslist, correctanstext, sellectanslisttext);
        resultlist.setAdapter(adapt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks here and below only matter if the layout lacks adViewnn, since
        // findViewById then returns null.
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, so it stops
        // before the activity does.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Every item in main is hidden, including action_settings, so only Up remains in the
        // toolbar.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both Up and the settings item end the activity, and the call still falls through to
        // super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }if (menuItem.getItemId() == R.id.action_settings) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
