/*
 * Runs one round of a logo-guessing quiz. The launching intent supplies the expected answer, a
 * position and an image resource. The screen shows that image with a banner ad, an answer field, a
 * check button and a tappable hint. A correct answer is recorded through DatabaseHandler and
 * confirmed in a dialog whose OK button leaves the screen, while a wrong answer vibrates and
 * replays a pop-in animation on the logo. The database is opened in onCreate and closed in
 * onDestroy, and the ad view follows the activity's resume, pause and destroy calls.
 */
package com.quarevex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class LogoquizActivity extends AppCompatActivity {
	int image;
	ImageView imagelogoitem;
	/**
	 * Filled in onCreate with 32 lowercase names: index pos selects the hint text, and index 0
	 * feeds generateRandomString.
	 */
	ArrayList<String> name = new ArrayList<String>();
	TextView txthint;
	Button btnchecklogo;
	EditText edtenterlogo;
	String entertext;
	AdView adView;
	DatabaseHandler databaseHandler;
	String listName,logoName;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoquiz);
		adView =  (AdView)findViewById(R.id.adViewnnlq);
		 AdRequest adRequest=new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		imagelogoitem=(ImageView)findViewById(R.id.imagelogoitem);
		txthint=(TextView)findViewById(R.id.txthint);	
		btnchecklogo=(Button)findViewById(R.id.btnchecklogo);	
		edtenterlogo=(EditText)findViewById(R.id.edtenterlogo);	
		Intent in=getIntent();
		 logoName=in.getStringExtra("name");
		 // pos defaults to 1 when the extra is absent, and it must lie in 0 to 31 or name.get(pos)
		 // throws IndexOutOfBoundsException.
		 final int pos=in.getIntExtra("pos", 1);
		 image= in.getIntExtra("image", R.drawable.back);
		 // A failure to create the database becomes an Error that stops the activity, and an
		 // SQLException from opening it is rethrown unchanged.
		 try {
				databaseHandler= new DatabaseHandler(this);	
				databaseHandler.createdatabase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			} 
			
			try { 
				databaseHandler.opendatabase();
			} 
			catch(SQLException sqle) { 
				throw sqle; 
			}
		 name.add("brazil");
		 name.add("croatia");
		 name.add("mexico");
		 name.add("cameroon");
		 name.add("spain");	
		 name.add("netherlands");
		 name.add("chile");
		 name.add("australia");
		 name.add("colombia");
		 name.add("greece");
		 name.add("cotedivoire");
		 name.add("japan");
		 name.add("uruguay");
		 name.add("costarica");
		 name.add("england");
		 name.add("italy");
		 name.add("switzerland");
		 name.add("ecuador");
		 name.add("france");
		 name.add("honduras");
		 name.add("argentina");
		 name.add("bosniaandherzegovina");
		 name.add("iran");
		 name.add("nigeria");
		 name.add("germany");
		 name.add("portugal");
		 name.add("ghana");
		 name.add("usa");
		 name.add("belgium");
		 name.add("algeria");
		 name.add("russia");
		 name.add("korea");
		generateRandomString();
		listName=name.get(pos);
		imagelogoitem.setBackgroundResource(image);
		btnchecklogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces are removed and letters lowercased before the exact equals test, so
				// "Costa Rica" becomes "costarica"; logoName matches only if it is already
				// lowercase with no spaces.
				entertext=edtenterlogo.getText().toString().replace(" ", "").toLowerCase();
				// If the intent had no "name" extra, logoName is null and no answer ever matches.
				if(entertext.equals(logoName))
				{
					
					// The success is stored before the dialog appears, so it is kept even if the
					// dialog is then closed with the back key.
					databaseHandler.updateSuccess(logoName);
					ShowEndQuizAlert();
				}
				else
				{
					// Wrong answer: vibrate and pop the logo back in
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
					// Grows from zero to full size around the view's centre, and the overshoot
					// interpolator carries it briefly past full size before it settles, over the
					// same 500 ms as the vibration.
					ScaleAnimation scale=new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					scale.setDuration(500);
					scale.setInterpolator(new OvershootInterpolator());
					imagelogoitem.setBackgroundResource(image);
				imagelogoitem.startAnimation(scale);
				}
			}
		});
		txthint.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						generateRandomString();
						
						

						Toast.makeText(getApplicationContext(), name.get(pos)+"", Toast.LENGTH_LONG).show();
								
					}
				});
	}

	/**
	 * Builds a string as long as the first name, each character taken from that name at an index
	 * from getRandomNumber, so repeats are possible.
	 */
	public String generateRandomString()
	{
		StringBuffer randStr = new StringBuffer();
		for (int i = 0; i < name.get(0).length(); i++) {
			int number = getRandomNumber();
			char ch = name.get(0).charAt(number);
			randStr.append(ch);
		}
		return randStr.toString();
	}
	/**
	 * Draws 0 to length minus one of the first name, then subtracts one unless the draw is 0; for
	 * "brazil" a draw of 0 or 1 gives 0 and a draw of 5 gives 4.
	 */
	private int getRandomNumber() {
		int randomInt = 0;
		Random randomGenerator = new Random();
		randomInt = randomGenerator.nextInt(name.get(0).length());
		if (randomInt - 1 == -1) {
			return randomInt;
		} else {
			return randomInt - 1;
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	  }

	  @Override
	  public void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    // Destroy the AdView.
	    if (adView != null) {
	      adView.destroy();
	    }
	    databaseHandler.close();
	    super.onDestroy();
	  }
	private void ShowEndQuizAlert()
	{
		
			  dialog = new Dialog(this);

		      dialog.getWindow();
		      // requestWindowFeature must come before setContentView, or Android throws an
		      // AndroidRuntimeException.
		      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		      dialog.setContentView(R.layout.dialogcorrectquiz);
		      dialog.setCancelable(true);
		      dialog.show();

		      // These views live in the dialog's own layout, so the lookups only succeed after
		      // setContentView above has inflated it.
		      TextView txt_congratulations_scoredialoglayout = (TextView) dialog.findViewById(R.id.txt_congratulations_scoredialoglayoutn);
		      Button btndialogok = (Button) dialog.findViewById(R.id.btndialogokn);
		         txt_congratulations_scoredialoglayout.setText("Congratulation You guess correct");

		      btndialogok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Dismissing first avoids leaking the dialog's window when onBackPressed by
					// default finishes the activity and returns to the previous screen.
					LogoquizActivity.this.onBackPressed();
					
				}
			});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
