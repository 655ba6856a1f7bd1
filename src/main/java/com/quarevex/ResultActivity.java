/*
 * Shows the review of a finished quiz: five string lists read from intent extras go straight into
 * ResultNewAdapter for the ListView. It also loads a banner ad and forwards the activity's resume,
 * pause and destroy to the AdView, and the toolbar's up button or the hidden action_settings item
 * closes the screen.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.adapter.ResultNewAdapter;
import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    ListView resultlist;
    ArrayList<String> questionlist, correctanstext, sellectanslisttext;
    ArrayList<String> correctanslist, sellectanslist;

    Intent in;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        // Applies the entry animation pair as this activity appears.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_rightnew);
        adView = (AdView) findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_result);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loaded after the toolbar is set up, using the request built above.
        adView.loadAd(adRequest);

        resultlist = (ListView) findViewById(R.id.resultlist);

        in = getIntent();
        // Each list is whatever the caller put under these keys; a missing key gives null, which
        // is passed unchanged to the adapter.
        questionlist = in.getStringArrayListExtra("questionlist");
        correctanslist = in.getStringArrayListExtra("correctanslist");
        sellectanslist = in.getStringArrayListExtra("sellectanslist");
        correctanstext = in.getStringArrayListExtra("correctanstext");
        sellectanslisttext = in.getStringArrayListExtra("sellectanslisttext");
        ResultNewAdapter adapter = new ResultNewAdapter(this, questionlist, correctanslist, sellectanslist, correctanstext, sellectanslisttext);
        resultlist.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AdView is paused and resumed with the activity so it does not keep working while the
        // screen is hidden.
        if (adView != null) {
            adView.resume();
        }

    }


    @Override
    public void onPause() {
        if (adView != null) {
            // Paused before the superclass call and destroyed before it in onDestroy, so the ad
            // stops while the activity is still in a valid state.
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
        // Every item is hidden, so on this screen the only working menu action is the up button.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this activity and returns to the previous screen instead of starting
        // a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }

        if (item.getItemId() == R.id.action_settings) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }
}
