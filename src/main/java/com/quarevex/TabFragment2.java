/*
 * Shows ten level tiles and a banner ad, and opens the quiz screen for whichever tile is tapped.
 * onActivityCreated loads the ad, then calls Initui to look up the tiles, then attaches one click
 * listener per tile. Each listener starts LevelQuizActivity with an int extra "pos" from 1 to 10.
 * The tile fields are set only by Initui, so it must run before any listener is attached. The
 * adView field is shared with the lifecycle methods, which resume, pause and destroy the ad once
 * it has been found.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TabFragment2 extends Fragment {

	/**
	 * Level tiles, numbered to match the "pos" value each one sends; all stay null until Initui
	 * runs.
	 */
	RelativeLayout rllevel1,rllevel2,rllevel3,rllevel4,rllevel5,rllevel6,rllevel7,rllevel8,rllevel9,rllevel10;
	AdView adView;

	/**
	 * Passing false as the last argument leaves attaching the view to the container up to the
	 * fragment manager.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.level, container, false);
		return rootView;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The ad view is looked up in the activity's hierarchy, not in rootView; a missing id
		// leaves adView null, and the loadAd call below then throws a NullPointerException.
		adView = (AdView) getActivity().findViewById(R.id.adViewnnf2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);		
		// Must come before the setOnClickListener calls below, which dereference the fields it
		// fills.
		Initui();	
		
		
		// The ten listeners differ only in the "pos" extra: tapping the first tile starts
		// LevelQuizActivity with pos = 1, and tapping the tenth sends pos = 10.
		rllevel1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 1);
				startActivity(in);
			}
		});
		
		rllevel2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 2);
				startActivity(in);
			}
		});
		
		rllevel3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 3);
				startActivity(in);
			}
		});
		
		rllevel4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 4);
				startActivity(in);
			}
		});
		
		rllevel5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 5);
				startActivity(in);
			}
		});
		
		rllevel6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 6);
				startActivity(in);
			}
		});
		
		rllevel7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 7);
				startActivity(in);
			}
		});
		
		rllevel8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 8);
				startActivity(in);
			}
		});
		
		rllevel9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 9);
				startActivity(in);
			}
		});
		
		rllevel10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),LevelQuizActivity.class);
				in.putExtra("pos", 10);
				startActivity(in);
			}
		});
		
	}

	/**
	 * Fills the ten tile fields from the activity's view hierarchy, which by onActivityCreated
	 * includes this fragment's inflated layout; an id that is not found leaves its field null.
	 */
	private void Initui() {
		
		
		rllevel1 = (RelativeLayout) getActivity().findViewById(R.id.rllevel1);
		rllevel2 = (RelativeLayout) getActivity().findViewById(R.id.rllevel2);
		rllevel3 = (RelativeLayout) getActivity().findViewById(R.id.rllevel3);
		rllevel4 = (RelativeLayout) getActivity().findViewById(R.id.rllevel4);
		rllevel5 = (RelativeLayout) getActivity().findViewById(R.id.rllevel5);
		rllevel6 = (RelativeLayout) getActivity().findViewById(R.id.rllevel6);
		rllevel7 = (RelativeLayout) getActivity().findViewById(R.id.rllevel7);
		rllevel8 = (RelativeLayout) getActivity().findViewById(R.id.rllevel8);
		rllevel9 = (RelativeLayout) getActivity().findViewById(R.id.rllevel9);
		rllevel10 = (RelativeLayout) getActivity().findViewById(R.id.rllevel10);
		
	}


	/**
	 * The null check keeps the ad call from running until onActivityCreated has assigned adView.
	 */
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before super.onPause(), the reverse of onResume, which resumes it after
		// super.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Releases the ad's resources before the fragment itself is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}


}
