/*
 * Inflates a tab layout and defines a background loader that prepares the question database
 * through DatabaseHandler and reads random questions into entitylist. The worker thread and the UI
 * talk only through mHandler: the worker posts message codes, and the handler shows or hides a
 * progress dialog and finally closes the database. loadQuestions makes sure a second loader is not
 * started while one is still running.
 */
package com.quarevex;

import android.app.ProgressDialog;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;

import java.io.IOException;
import java.util.ArrayList;

public class ExtraFragment extends Fragment
{
    public static String TAG = ExtraFragment.class.getName();

    DatabaseHandler databaseHandler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    ArrayList<RandomEntity> entitylist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true); // This fragment contributes to the options menu


    }

    private AsyncLoadQuestions asyncLoadQuestions;
    private String progress_dialog_msg = "";
    private ProgressDialog progress_dialog;
    private static final int LOAD_QUESTION_SUCCESS = 2;
    private void loadQuestions() {
        // A new task is built each time because an AsyncTask can be executed only once. A finished
        // or never-started task is replaced, and a running one is left alone.
        if (asyncLoadQuestions == null || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }
    private void showProgDialog() {
        // Each call builds a fresh dialog and overwrites the field, so hideProgDialog can reach
        // only the latest one.
        progress_dialog = null;
        progress_dialog = new ProgressDialog(getActivity());
        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    private void hideProgDialog() {
        // The null and isShowing checks let this run before any dialog exists or after one was
        // already dismissed.
        if (progress_dialog != null && progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // The message is set before SHOW_PROG_DIALOG is posted, so the dialog built later on
            // the handler's thread picks up "loading".
            progress_dialog_msg="loading";
            // doInBackground runs off the UI thread, so the dialog is created through mHandler and
            // not here.
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

            try {
                databaseHandler = new DatabaseHandler(getActivity());
                databaseHandler.createdatabase();
            } catch (IOException e) {
                // An IOException is turned into an Error, which ends the task instead of letting
                // it go on without a database.
                throw new Error("Unable to create database");
            }

            try {
                databaseHandler.opendatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            Log.d("RR_fragmentstatus0", ""+"fragmentstatus" + fragmentstatus);
            // Asks for 20 questions; the size logged on the next line shows how many actually came
            // back.
            entitylist = databaseHandler.getRandomQuestion(20);
            Log.d("Trong", "lsExanmEntities" + entitylist.size());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // HIDE_PROG_DIALOG is queued before LOAD_QUESTION_SUCCESS, so the dialog is dismissed
            // before the database is closed.
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }

    }
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;

    /**
     * The handler is built with no looper argument, so it dispatches on the thread that constructs
     * the fragment. Returning false lets the Handler's own handleMessage run as well.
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
                case LOAD_QUESTION_SUCCESS:
                    // Any failure while closing is swallowed, so the message callback always
                    // completes.
                    try {
                        databaseHandler.close();
                    } catch (Exception e) {

                    }
                    break;
            }
            return false;

        }
    });


        int fragmentstatus=0;

}
