/*
 * Shows a list of grammar study topics, each paired with counts that are loaded off the main
 * thread. onActivityCreated fills the topic names, creates and opens the database, and starts
 * AsyncLoad before it sets up the RecyclerView. AsyncLoad takes the counts from a comma-separated
 * preference value when one is stored, and otherwise asks DatabaseHandler for them. It then builds
 * a StudyAdapter from the names and counts on the main thread. The options menu shows only the
 * rating and share entries.
 */
package com.quarevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.StudyAdapter;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RecyclerViewMargin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudyFragment extends Fragment {
	/**
	 * Topic labels filled by initData; their order is the order in which they reach StudyAdapter.
	 */
	ArrayList<String> list_name = new ArrayList<>();
	/**
	 * Replaced as a whole by AsyncLoad in the background, then read in onPostExecute on the main
	 * thread.
	 */
	List<String> listcount = new ArrayList<>();
	RecyclerView recyclerView;
	DatabaseHandler databaseHandler;

	@Override

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.study_fragment, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		Typeface.createFromAsset(getActivity()
				.getAssets(), "MontserratRegular.ttf");


		// Both steps must come before execute(): doInBackground needs databaseHandler, and
		// onPostExecute needs list_name.
		initData();
		initDatabase();
		AsyncLoad asyncLoad = new AsyncLoad();
		// recyclerView is assigned after the task starts. This still works because onPostExecute
		// runs on the main thread, which is busy finishing this method first.
		asyncLoad.execute();

		recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
		// Tells the RecyclerView that its own size does not change with the adapter's contents.
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

		RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setLayoutManager(layoutManager);

	}

	/**
	 * Adds 27 labels in a fixed order, some with trailing spaces kept as written, in place of any
	 * added for an earlier view of this fragment.
	 */
	private void initData() {
		list_name.clear();
		list_name.add("Synonyms");
		list_name.add("Noun and the number");
		list_name.add("Articles");
		list_name.add("Pronoun");
		list_name.add("Combined pronoun ");
		list_name.add("Adjective");
		list_name.add("Verb");
		list_name.add("Adverb");
		list_name.add("Preposition");
		list_name.add("Conjunction");
		list_name.add("Question- tag");
		list_name.add("Correction of sentences ");
		list_name.add("One word substitution");
		list_name.add("Present indefinite tense");
		list_name.add("Present continuous tense");
		list_name.add("Present perfect tense");
		list_name.add("Present perfect continuous tense");
		list_name.add("Past indefinite tense");
		list_name.add("Past continuous tense");
		list_name.add("Past perfect tense");
		list_name.add("Past perfect continuous tense");
		list_name.add("Future indefinite tense");
		list_name.add("Future continuous tense");
		list_name.add("Future perfect tense");
		list_name.add("Future perfect continuous tense");
		list_name.add("Correct spelling");
		list_name.add("Narration");
	}

	@Override

	public void onPrepareOptionsMenu(Menu menu) {
		// Only Rate Us and Share are shown here; the other entries and Save are hidden.
		menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true)
				.setTitle("Rate Us");
		menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true)
				.setTitle("Share");
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true)
				.setTitle("Font Size");
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true)
				.setTitle("Font Style");
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true)
				.setTitle("More Apps");
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true)
				.setIcon(R.drawable.ic_action_done).setTitle("Rate Us");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

			// Opens a store page with an ACTION_VIEW Intent; the share case below sends plain text
			// through a chooser instead.
			case R.id.menu_1:
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
				startActivity(intent);
				break;
			case R.id.menu_2:
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				String shareBodyText = "Hi I have downloaded General Knowledge Preparation app \n"
						+ "It is a best app for General Knowledge Preparation.\n"
						+ "You should also try\n"
						+ " https://play.google.com/store/apps/details?id=com.app.gkquiz";
				shareIntent
						.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"General Knowledge Preparation");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBodyText);

				startActivity(Intent.createChooser(shareIntent, "Share via"));
				break;

			default:

		}
		// super's result is returned whether or not an item was handled above.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The database is created before it is opened. An IOException during creation becomes an
	 * Error, and an SQLException from opening is thrown again to the caller.
	 */
	private void initDatabase() {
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
	}

	/**
	 * Runs the count lookup on a background thread and hands the result to the adapter on the main
	 * thread.
	 */
	class AsyncLoad extends AsyncTask<String, String, String> {
		// Taken on the main thread when the load is created: getActivity() turns null once the
		// fragment is detached.
		Activity activity = getActivity();

		@Override
		protected String doInBackground(String... strings) {
			// Cached comma-separated counts are used when present, otherwise they come from the database
			SharedPreferences sharedPreferences = activity.getSharedPreferences("myprefee", Context.MODE_PRIVATE);
			// A null result means nothing is stored under this key, which selects the database
			// path.
			String data = sharedPreferences.getString("keydata", null);
			if (data == null) {
				listcount = databaseHandler.getListCount(activity);
				Log.d("ZZZZ_DataType", "Direct");
			} else {
				// A stored value like "12,30,8" yields the counts "12", "30" and "8" as strings.
				String[] mydata = data.split(",");
				// Arrays.asList returns a fixed-size list backed by the array, so later code
				// cannot add to or remove from it.
				listcount = Arrays.asList(mydata);
				Log.d("ZZZZ_DataType", "Local");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// The load was the database's only use.
			databaseHandler.close();
			// The names and counts are handed to StudyAdapter together, so their order must agree.
			StudyAdapter adapter = new StudyAdapter(activity, list_name, listcount);
			recyclerView.setAdapter(adapter);
		}
	}
}
