/*
 * Reads quiz history rows from the local database on a background task and shows them in a list
 * through HistroryAdapter. It also offers the same store and share options menu as the level tab.
 * onActivityCreated finds the list and calls loadQuestions. AsyncLoadQuestions opens the database
 * and reads getHistryAll into entitylist off the main thread, then onPostExecute posts messages to
 * mHandler. mHandler closes the database and calls SetHistry to build the adapter. entitylist and
 * databaseHandler are written on the worker thread and read on the handler's thread, and the order
 * of the posted messages keeps each read after its write.
 */
package com.quarevex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adapter.HistroryAdapter;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.HistroryEntity;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class TabFragment3 extends Fragment {

	public static String TAG = TabFragment1.class.getName();

	/**
	 * The adapter of this instance's last load.
	 */
	public HistroryAdapter adp;

	ListView listhistry;
	
	AdView adView;

	ArrayList<HistroryEntity> entitylist;

	private String progress_dialog_msg = "";

	DatabaseHandler databaseHandler;

	private AsyncLoadQuestions asyncLoadQuestions;

	int fragmentstatus = 0;

	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	private static final int LOAD_QUESTION_SUCCESS = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_tab_3, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		setHasOptionsMenu(true);

		// Must be assigned before the load finishes, since SetHistry calls setAdapter on this
		// field.
		listhistry = (ListView) getActivity().findViewById(R.id.listhistry);

		
		loadQuestions();
	}
	
	/**
	 * Starts a new task unless one is still RUNNING. A finished task is replaced rather than
	 * reused, because an AsyncTask instance can execute only once.
	 */
	private void loadQuestions() {
		if (asyncLoadQuestions == null
				|| asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoadQuestions = new AsyncLoadQuestions();
			asyncLoadQuestions.execute();
		}
	}
	

	// No progress dialog is shown on this tab
	private void showProgDialog() {
	}

	private void hideProgDialog() {
	}

	/**
	 * Built with the no-looper constructor, so messages are delivered on the looper of the thread
	 * that constructed the fragment. The background task posts here instead of touching views
	 * itself. Returning false also lets the Handler's own handleMessage run, and this anonymous
	 * Handler does not override it.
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

			case LOAD_QUESTION_SUCCESS:
				// Any failure while closing is swallowed, so the list is still shown.
				try {
					databaseHandler.close();
				} catch (Exception e) {

				}
				// A load that outlives the fragment builds no adapter: it has no activity any more.
				if (isAdded()) {
					SetHistry();
				}

				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Builds a new adapter over the freshly loaded entitylist on every load and keeps it in adp.
	 */
	protected void SetHistry() {
		
		adp = new HistroryAdapter(getActivity(), entitylist);
		listhistry.setAdapter(adp);
		
		
	}
	
	class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {


		// Taken on the main thread when the load is created: getActivity() turns null on the
		// worker once the fragment is detached.
		Activity activity = getActivity();
		@Override
		protected Void doInBackground(String... params) {

			
			progress_dialog_msg = "loading";
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

			try {
				// A new DatabaseHandler is made on every run and stored in the shared field that
				// the handler closes later.
				databaseHandler = new DatabaseHandler(activity);

				databaseHandler.createdatabase();

			} catch (IOException ioe) {
				// A failure to create the database becomes an unchecked Error, which propagates
				// out of doInBackground on the worker thread.
				throw new Error("Unable to create database");
			}

			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			
				Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);

							// Replaces entitylist with the query result. The size log right after
							// dereferences it, so a null result would throw here.
							entitylist = databaseHandler.getHistryAll();
							Log.d("Trong", "lsExanmEntities"+entitylist.size());
				
					
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Both messages go to the same handler in this order, so the hide step is handled
			// before the list is filled.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
		}

	}
	
	public void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	

	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	/**
	 * Same relabelling as the level tab: five items are shown and titled, and action_settings is
	 * hidden.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true)
				.setTitle("Rate Us");
		
		menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true)
		.setTitle("Share");
		
		menu.findItem(R.id.menu_3).setVisible(true).setEnabled(true)
		.setTitle("More Apps 1");
		
		menu.findItem(R.id.menu_4).setVisible(true).setEnabled(true)
		.setTitle("More Apps 2");
		
		menu.findItem(R.id.menu_5).setVisible(true).setEnabled(true)
		.setTitle("More Apps 3");
		

		menu.findItem(R.id.action_settings).setVisible(false)
				.setEnabled(true).setIcon(R.drawable.ic_action_done)
				.setTitle("Rate Us");

		
	}

	
	/**
	 * Handles the menu item for item like the level tab; an edit to either copy does not carry
	 * over to the other.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		
		
		case R.id.menu_1:

			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri
			.parse("https://play.google.com/store/apps/details?id=com.example.quizapp"));
			startActivity(rateIntent);
			
		

			
			break;

		
		case R.id.menu_2:		
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					"General Knowledge Preparation");

			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Hi I have downloaded General Knowledge Preparation app \nIt is a best app for General Knowledge Preparation.\nYou should also try\n https://play.google.com/store/apps/details?id=com.example.quizapp");

			startActivity(Intent.createChooser(intent, "Share via"));
			
			break;
			
			
		case R.id.menu_3:
			

			Intent moreAppsIntent1 = new Intent(Intent.ACTION_VIEW);
			moreAppsIntent1.setData(Uri.parse("https://play.google.com/store/search?q=examplestudio"));
			startActivity(moreAppsIntent1);

			break;
			
			
		case R.id.menu_4:
			
			Intent moreAppsIntent2 = new Intent(Intent.ACTION_VIEW);
			moreAppsIntent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleApps"));
			startActivity(moreAppsIntent2);
			
			break;
			
		case R.id.menu_5:
			
			
			Intent moreAppsIntent3 = new Intent(Intent.ACTION_VIEW);
			moreAppsIntent3.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"));
			startActivity(moreAppsIntent3);
			
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
