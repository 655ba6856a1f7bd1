/*
 * Reads logo entries from the local database on a background task and shows them in a grid through
 * LogoGridAdapter, with a banner ad. onActivityCreated loads the ad, finds the grid and starts a
 * load, and onResume starts another, so each return to the tab reloads the data.
 * AsyncLoadLogos opens the database and reads getAllLogo into entitylist. Its onPostExecute
 * posts hide and success messages to mHandler, which closes the database and hands the list to a
 * new adapter.
 */
package com.quarevex;

import android.app.Activity;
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
import android.widget.GridView;

import com.adapter.LogoGridAdapter;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.LogoEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class TabFragment4 extends Fragment {

	public static String TAG = ExtraFragment.class.getName();

	GridView gridLogo;
	
	AdView adView;

	ArrayList<LogoEntity> entitylist;

	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";

	DatabaseHandler databaseHandler;

	private AsyncLoadLogos asyncLoadLogos;

	int fragmentstatus = 0;

	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	private static final int LOAD_QUESTION_SUCCESS = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_tab_4, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Looked up in the activity's hierarchy; a missing id leaves adView null, and the loadAd
		// call below then throws.
		adView = (AdView) getActivity().findViewById(R.id.adViewnnf4);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		gridLogo = (GridView) getActivity().findViewById(R.id.gridlogoquiz);
		
		// This is the first load. onResume follows this callback and loads again: if this task is
		// still RUNNING, that call does nothing, otherwise a second full load runs.
		loadLogos();
		
		

	}
	
	
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Reloads on every resume, so data changed on another screen appears when the user returns
		// to this tab.
		loadLogos();
		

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
		// A load still running would otherwise leave its dialog on the destroyed window.
		hideProgDialog();
		super.onDestroy();
	}
	
	private void loadLogos() {
		if (asyncLoadLogos == null
				|| asyncLoadLogos.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoadLogos = new AsyncLoadLogos();
			asyncLoadLogos.execute();
		}
	}

	/**
	 * Replaces any earlier dialog reference with a new non-cancelable dialog, so the back key
	 * cannot close it; only hideProgDialog dismisses it.
	 */
	private void showProgDialog() {
		progress_dialog = null;
		progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	private void hideProgDialog() {
		// The isShowing check makes a hide that arrives without a matching show a no-op.
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}

	/**
	 * Messages from the worker thread are handled here on the fragment's thread, in the order they
	 * were sent.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROG_DIALOG:
				// A load that outlives the fragment shows nothing: it has no activity any more.
				if (isAdded()) {
					showProgDialog();
				}
				break;

			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;

			case LOAD_QUESTION_SUCCESS:
				try {
					databaseHandler.close();
				} catch (Exception e) {

				}
				if (isAdded()) {
					LoadData();
				}

				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Runs only after the database has been closed; entitylist was fully read before the close, so
	 * the adapter does not need the database.
	 */
	protected void LoadData() {
		LogoGridAdapter adp = new LogoGridAdapter(getActivity(), entitylist);
		gridLogo.setAdapter(adp);
		
	}
	
	class AsyncLoadLogos extends AsyncTask<String, Void, Void> {


		// Taken on the main thread when the load is created: getActivity() turns null on the
		// worker once the fragment is detached.
		Activity activity = getActivity();
		@Override
		protected Void doInBackground(String... params) {

			
			// The message is written before the show request is posted, so the dialog built by
			// showProgDialog displays "loading".
			progress_dialog_msg = "loading";
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

			try {
				databaseHandler = new DatabaseHandler(activity);

				databaseHandler.createdatabase();

			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			
				// A fresh list, so the one the current grid adapter was built over stays as it is
				// until the success message replaces the adapter.
				try {
					entitylist = new ArrayList<>();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);

							// entitylist now points at a new list; the grid shows it only after
							// the success message rebuilds the adapter.
							entitylist = databaseHandler.getAllLogo();
							Log.d("Trong", "lsExanmEntities"+entitylist.size());
				
					
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Both messages go to the same handler in this order, so the dialog is dismissed
			// before the grid is filled.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
		}

	}

}
