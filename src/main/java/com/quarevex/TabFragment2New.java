/*
 * Shows the level list through a LevelAdapter and adds an options menu of store and share actions.
 * onActivityCreated turns on the options menu, looks up the list view in the activity's hierarchy,
 * and then attaches the adapter. The lookup must come first because setAdapter uses the field it
 * fills. onPrepareOptionsMenu relabels five menu items and hides action_settings.
 * onOptionsItemSelected starts a view or share intent for whichever of the five was picked.
 */
package com.quarevex;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.adapter.LevelAdapter;
import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdView;

public class TabFragment2New extends Fragment {

	ListView levellistview;
	AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.level_new, container, false);
		return rootView;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without this call, onPrepareOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true);

			
			Initui();	
			
			// LevelAdapter receives only the activity, so the rows it shows are supplied inside
			// the adapter, not by this fragment.
			LevelAdapter adp = new LevelAdapter(getActivity());
			
			levellistview.setAdapter(adp);
			
			
		
	}

	private void Initui() {
		
		
		levellistview = (ListView) getActivity().findViewById(R.id.levellistview);
		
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
	 * Runs each time the menu is about to be shown. Menu.findItem returns null for an id the menu
	 * lacks, so every chained call here assumes all six items exist in the activity's menu.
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
		

		// action_settings is given an icon and a title but stays hidden, so it never appears.
		menu.findItem(R.id.action_settings).setVisible(false)
				.setEnabled(true).setIcon(R.drawable.ic_action_done)
				.setTitle("Rate Us");

		
	}

	
	/**
	 * Each handled case starts an activity and then breaks to the shared return. The method
	 * therefore always returns the superclass result, which for the base Fragment is false, even
	 * for items it handled.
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
			// ACTION_SEND with type text/plain lets the chooser offer any app that accepts shared
			// text; the subject and body travel as extras.
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");

			// With this flag, the share target is cleared from this task when the task is reset
			// from the launcher.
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
