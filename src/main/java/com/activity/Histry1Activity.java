/*
 * Loads saved history entries from a local database off the main thread and shows them in a list.
 * onCreate calls loadHistory, which starts an AsyncLoadHistory task. That task creates and
 * opens a DatabaseHandler and fills entitylist in the background. It then posts messages to
 * mHandler, whose LOAD_QUESTION_SUCCESS branch closes the database and binds the list through
 * SetHistry. databaseHandler and entitylist are the state passed from the background thread to the
 * main thread. An optional ad view follows the activity lifecycle, and the menu offers only
 * rating.
 */
package com.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.adapter.HistroryAdapter;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.HistroryEntity;
import com.quarevex.TabFragment1;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class Histry1Activity extends AppCompatActivity {
    /**
     * Message codes 0, 1 and 2 are the what values mHandler's callback switches on.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    private static final int LOAD_QUESTION_SUCCESS = 2;
    ListView listhistry;
    public static String TAG = TabFragment1.class.getName();
    private AsyncLoadHistory asyncLoadHistory;
    DatabaseHandler databaseHandler;
    /**
     * Static, so it holds the adapter from the most recent load across instances.
     */
    public static HistroryAdapter adp;
    /**
     * Written by the background task and read on the main thread only after LOAD_QUESTION_SUCCESS
     * is handled.
     */
    ArrayList<HistroryEntity> entitylist;
    Handler mHandler;
    AdView adView;
    private String progress_dialog_msg = "";
    int fragmentstatus = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_3);
        Toolbar act_toolbar_tab1 = (Toolbar) findViewById(R.id.act_toolbar_tab1);
        setSupportActionBar(act_toolbar_tab1);
        act_toolbar_tab1.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listhistry = (ListView) findViewById(R.id.listhistry);
        loadHistory();
    }

    public Histry1Activity() {
        // The handler is built in the constructor without an explicit Looper, so it binds to the
        // thread that creates the activity, which is the main thread. Its callbacks can therefore
        // touch views.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_PROG_DIALOG:
                        showProgDialog();
                        break;
                    case HIDE_PROG_DIALOG:
                        hideProgDialog();
                        break;
                    case LOAD_QUESTION_SUCCESS:
                        // Any failure while closing is swallowed, so the list is still bound. The
                        // entries are already in memory by this point.
                        try {
                            databaseHandler.close();
                        } catch (Exception ex) {

                        }
                        SetHistry();
                        break;

                }
                // Returning false lets Handler's own handleMessage run too after the callback.
                return false;
            }
        });
    }

    private void loadHistory() {
        // A task runs only if none exists or the previous one is no longer running. A fresh
        // instance is built each time because an AsyncTask can execute only once.
        if (asyncLoadHistory == null || asyncLoadHistory.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadHistory = new AsyncLoadHistory();
            asyncLoadHistory.execute();
        }
    }

    private void showProgDialog() {

    }


    private void hideProgDialog() {

    }


    protected void SetHistry() {
        // A new adapter replaces the static one on every load and is attached to the list
        // immediately.
        adp = new HistroryAdapter(this, entitylist);
        listhistry.setAdapter(adp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks make these lifecycle calls no-ops whenever no ad view is held.
        if (adView != null) adView.resume();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        // Unlike the exam screen, only the rate item is visible here.
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false).setTitle("Font Style");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the screen; the matching case in the switch then only breaks before the
        // superclass call.
        if (menuItem.getItemId() == android.R.id.home) {
            Histry1Activity.this.finish();
        }
        switch (menuItem.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                break;
            case R.id.menu_1:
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

                startActivity(Intent.createChooser(intent, "Share via"));
                break;

        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Takes no parameters and returns nothing. Its results go through the outer fields and
     * mHandler messages.
     */
    class AsyncLoadHistory extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {

            // Runs on the background thread, so the dialog request is posted to mHandler rather
            // than touching the UI directly.
            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

            try {
                databaseHandler = new DatabaseHandler(Histry1Activity.this);
                databaseHandler.createdatabase();
            } catch (IOException ioe) {
                // An IOException while creating the database becomes an Error thrown out of
                // doInBackground, so onPostExecute never runs and the list is not bound.
                throw new Error("Unable to create database");
            }

            try {
                databaseHandler.opendatabase();
            } catch (SQLException sqle) {
                // An open failure is rethrown unchanged and has the same effect of skipping
                // onPostExecute.
                throw sqle;
            }


            Log.d("RR_fragmentstatus0","fragmentstatus"+fragmentstatus);
            // The full history is read in one call and kept in entitylist for SetHistry.
            entitylist = databaseHandler.getHistryAll();
            Log.d("Alden", "lsExanmEntities" + entitylist.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both messages go to the same handler in order, so the hide request is processed
            // before the database is closed and the list is bound.
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }
}
