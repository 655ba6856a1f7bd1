/*
 * Shows ten tiles, each of which opens a Play Store app listing in whatever app handles the web
 * link, and keeps the tiles pulsing. The two animations loaded from resources are shared by all
 * tiles. The end listener of each animation starts the other one on every tile, so zoom in and
 * zoom out alternate for as long as the views keep animating. One tile is hidden from the start.
 */
package com.quarevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalretia.grammertask.R;

public class MoreAppsActivity extends AppCompatActivity {
	/**
	 * Each field holds one tile from the more_apps layout, and all ten are looked up before any
	 * listener or animation is attached.
	 */
	LinearLayout linearhghhjhj,linearLayout1fgd,linearhghhjhj1,linearLayout1fgd1,linear3and1,linear3and2,linear4and1,linear4and2,linear5and1,linear5and2;
	/**
	 * Both instances are shared by all ten tiles, so a listener set on either one reacts to every
	 * tile.
	 */
	Animation zoomout,zoomin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		linearhghhjhj=(LinearLayout)findViewById(R.id.linearhghhjhj);
		linearLayout1fgd=(LinearLayout)findViewById(R.id.linearLayout1fgd);
		linearhghhjhj1=(LinearLayout)findViewById(R.id.linearhghhjhj1);
		linearLayout1fgd1=(LinearLayout)findViewById(R.id.linearLayout1fgd1);
		linear3and1=(LinearLayout)findViewById(R.id.linear3and1);
		linear3and2=(LinearLayout)findViewById(R.id.linear3and2);
		linear4and1=(LinearLayout)findViewById(R.id.linear4and1);
		linear4and2=(LinearLayout)findViewById(R.id.linear4and2);
		linear5and1=(LinearLayout)findViewById(R.id.linear5and1);
		linear5and2=(LinearLayout)findViewById(R.id.linear5and2);
		// A GONE tile takes no room in the layout and receives no taps, so its link and animations
		// have no visible effect unless it is made visible.
		linear5and2.setVisibility(View.GONE);
		// Both animations must be loaded before the setAnimation calls and listeners below use
		// them.
		zoomin=AnimationUtils.loadAnimation(MoreAppsActivity.this, R.anim.zoomin);
		zoomout=AnimationUtils.loadAnimation(MoreAppsActivity.this, R.anim.zoomout);
		// setAnimation replaces any animation already set on the view, so after each pair of calls
		// the tile holds only zoomout.
		linearhghhjhj.setAnimation(zoomin);
		linearhghhjhj.setAnimation(zoomout);
		linearLayout1fgd.setAnimation(zoomin);
		linearLayout1fgd.setAnimation(zoomout);
		linearhghhjhj1.setAnimation(zoomin);
		linearhghhjhj1.setAnimation(zoomout);
		linearLayout1fgd1.setAnimation(zoomin);
		linearLayout1fgd1.setAnimation(zoomout);
		linear3and1.setAnimation(zoomin);
		linear3and1.setAnimation(zoomout);
		linear3and2.setAnimation(zoomin);
		linear3and2.setAnimation(zoomout);
		linear4and1.setAnimation(zoomin);
		linear4and1.setAnimation(zoomout);
		linear4and2.setAnimation(zoomin);
		linear4and2.setAnimation(zoomout);
		linear5and1.setAnimation(zoomin);
		linear5and1.setAnimation(zoomout);
		linear5and2.setAnimation(zoomin);
		linear5and2.setAnimation(zoomout);
		// Each tile builds an ACTION_VIEW intent for a store URL, and startActivity throws
		// ActivityNotFoundException if no installed app can handle the link.
		linearhghhjhj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mydiary"));
					startActivity(intent);
				
			}
		});
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.yoga"));
					startActivity(intent);
				
			}
		});
		linearhghhjhj1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.electionresult"));
					startActivity(intent);
			}
		});
		linearLayout1fgd1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.numerology"));
					startActivity(intent);
				
			}
		});
		linear3and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.billsreminder"));
					startActivity(intent);
				
			}
		});
		linear3and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cprogram"));
					startActivity(intent);
				
			}
		});
		linear4and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.javaprogram"));
					startActivity(intent);
				
			}
		});
		linear4and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.lifestyle"));
					startActivity(intent);
				
			}
		});
		linear5and1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.diwalispecial"));
					startActivity(intent);
				
			}
		});
		// This hidden tile points at the same listing as linearLayout1fgd1.
		linear5and2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.numerology"));
					startActivity(intent);
				
			}
		});
		// Zoom in and zoom out hand over to each other so the tiles pulse continuously
		zoomin.setAnimationListener(new Animation.AnimationListener() {
			
			// Start and repeat need no action, because only the end of an animation drives the
			// next step.
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// When zoomin finishes, every tile is restarted with zoomout, and startAnimation
				// resets the shared instance before it runs again.
				linearhghhjhj.startAnimation(zoomout);
				linearLayout1fgd.startAnimation(zoomout);
				linearhghhjhj1.startAnimation(zoomout);
				linearLayout1fgd1.startAnimation(zoomout);
				linear3and1.startAnimation(zoomout);
				linear3and2.startAnimation(zoomout);
				linear4and1.startAnimation(zoomout);
				linear4and2.startAnimation(zoomout);
				linear5and1.startAnimation(zoomout);
				linear5and2.startAnimation(zoomout);
				
			}
		});
		// Mirrors the zoomin listener to close the loop: the end of zoomout restarts zoomin on all
		// ten tiles, the hidden one included.
		zoomout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Since both listeners hand over on every end, the cycle has no counter or exit
				// condition of its own.
				linearhghhjhj.startAnimation(zoomin);
				linearLayout1fgd.startAnimation(zoomin);
				linearhghhjhj1.startAnimation(zoomin);
				linearLayout1fgd1.startAnimation(zoomin);
				linear3and1.startAnimation(zoomin);
				linear3and2.startAnimation(zoomin);
				linear4and1.startAnimation(zoomin);
				linear4and2.startAnimation(zoomin);
				linear5and1.startAnimation(zoomin);
				linear5and2.startAnimation(zoomin);
				
			}
		});
	}
	
	
	
}
