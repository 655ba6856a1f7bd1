/*
 * Runs a ten-question multiple-choice quiz inside a tab. When the activity is created, the
 * fragment binds the question view and the four answer views, and an AsyncTask opens the database
 * on a worker thread and fetches random questions. The task talks to the main thread only through
 * mHandler, which shows and hides a progress dialog and, on success, closes the database and calls
 * goToQuestion. Each answer click is scored once, colours the chosen and the right answer,
 * advances index and schedules the next goToQuestion one second later on h. Once index passes the
 * last question, PrepareEndquizData passes parallel per-question lists to ShowEndQuizActivity, and
 * SaveHistry writes the round back through the same DatabaseHandler.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.PrefrenceValue;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TabFragment5 extends Fragment {

	public static String TAG = TabFragment5.class.getName();
    /**
     * Each load creates a new handler on the worker thread, and it is closed once the load
     * succeeds. SaveHistry opens it again at the end of the round.
     */
    DatabaseHandler databaseHandler;
   
    /**
     * The load replaces this list as a whole. index, sellectanswerlist and the end-of-round lists
     * all use the same per-question positions.
     */
    ArrayList<RandomEntity> entitylist = new ArrayList<RandomEntity>();
    TextView txt_ques_mainlayout;
    TextView txt_ans1_mainlayout;
    TextView txt_ans2_mainlayout;
    TextView txt_ans3_mainlayout;
    TextView txt_ans4_mainlayout;
    /**
     * Position of the current question in entitylist. An answer click raises it before the delayed
     * goToQuestion runs, so a value equal to the list size ends the round.
     */
    int index=0;
    private Button btn_correct;
    Typeface monst;
    private Button btn_wrong;
    private Button btn_score;

    private ImageView imgfrag5reload;
    
     
    /**
     * Maps an answer number parsed from getAnswer to its view, for example "3" to
     * txt_ans3_mainlayout.
     */
    ArrayList<TextView> listtext=new ArrayList<TextView>();
    AdView adView;
	Dialog dialog;
	/**
	 * A new non-cancelable dialog is built on every call, using the message that the load wrote
	 * just before it posted SHOW_PROG_DIALOG.
	 */
	private void showProgDialog() {
		progress_dialog = null;
		progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}
	/**
	 * The null check covers a hide that comes before any dialog was shown, such as onDestroy with
	 * no load run.
	 */
	private void hideProgDialog() {
		if (progress_dialog != null) {
			if (progress_dialog.isShowing())
				progress_dialog.dismiss();
		}
	} private ProgressDialog progress_dialog;
	/**
	 * Written on the worker thread and read on the main thread when the show message is handled.
	 */
	private String progress_dialog_msg = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tab_5, container, false);
	}

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	

		// All views here are looked up through the activity window rather than through the
		// fragment's own view.
		adView = (AdView) getActivity().findViewById(R.id.adViewnnf5);
		 
	   	    	    final AdRequest adRequest;
	   	    	    adRequest = new AdRequest.Builder().build();
	   	    	     pvalue=new PrefrenceValue();
	   	    	    adView.loadAd(adRequest);
		
	    monst=Typeface.createFromAsset(getActivity().getAssets(), 
			    "MontserratRegular.ttf");

		// The fragment instance can outlive its view, so answers recorded for an earlier view are
		// dropped before the new load.
		sellectanswerlist.clear();
		txt_ques_mainlayout=(TextView) getActivity().findViewById(R.id.txt_ques_mainlayout);
		txt_ans1_mainlayout=(TextView) getActivity().findViewById(R.id.txt_ans1_mainlayout);
		txt_ans2_mainlayout=(TextView) getActivity().findViewById(R.id.txt_ans2_mainlayout);
		txt_ans3_mainlayout=(TextView) getActivity().findViewById(R.id.txt_ans3_mainlayout);
		txt_ans4_mainlayout=(TextView) getActivity().findViewById(R.id.txt_ans4_mainlayout);
		btn_correct=(Button) getActivity().findViewById(R.id.btn_correct);
    	btn_wrong=(Button) getActivity().findViewById(R.id.btn_wrong);
    	imgfrag5reload=(ImageView) getActivity().findViewById(R.id.imgfrag5reload);
	
    	btn_score=(Button) getActivity().findViewById(R.id.btn_score);
		
    	

    	// index 0 is a filler so that answer numbers 1-4 map directly to positions; a view made
    	// again for this fragment replaces the views of the old one.
    	listtext.clear();
    	listtext.add(txt_ans1_mainlayout);
		listtext.add(txt_ans1_mainlayout);
		listtext.add(txt_ans2_mainlayout);
		listtext.add(txt_ans3_mainlayout);
		listtext.add(txt_ans4_mainlayout);
		txt_ques_mainlayout.setTypeface(monst);
		txt_ans1_mainlayout.setTypeface(monst);
		txt_ans2_mainlayout.setTypeface(monst);
		txt_ans3_mainlayout.setTypeface(monst);
		txt_ans4_mainlayout.setTypeface(monst);
		btn_correct.setTypeface(monst);
    	btn_wrong.setTypeface(monst);
   
    	imgfrag5reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		   		   // Counters, click flag and index are reset before the reload, so the first
		   		   // goToQuestion after it starts at the first question with a score of 0/10.
		   		   correctanscount=0;
		   wronganscount=0;
				allreadyclickflag=0;
				index=0;
				// A question change still pending from the last answer would end the emptied round.
				h.removeCallbacksAndMessages(null);
				entitylist.clear();
				sellectanswerlist.clear();
				loadQuestions();
			}
		});
    	// The questions arrive asynchronously, so the views stay empty until mHandler handles
    	// LOAD_QUESTION_SUCCESS.
    	loadQuestions();
       
	
    	InitAction();
		}
	    
	/**
	 * Counts clicks on the current question, and only the click that makes it 1 is scored. Two
	 * quick taps give 1 then 2, so the second is ignored; goToQuestion sets it back to 0.
	 */
	int allreadyclickflag=0;
	private void InitAction() {
		 btn_score.setOnClickListener(new View.OnClickListener() {
			  
			    @Override
			    public void onClick(View view) {
			    }
		    }
		    );
		 
}
	
	 
	  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}
	
	
	private AsyncLoadQuestions asyncLoadQuestions;
	 int fragmentstatus=0;
	 /**
	  * Kept apart from the show (0) and hide (1) codes, since all three are handled by the same
	  * switch in mHandler.
	  */
	 private static final int LOAD_QUESTION_SUCCESS = 2;
	

	/**
	 * A new task starts only when none exists or the last one has stopped running, so a reload
	 * tapped during a load is ignored. Each AsyncTask instance can be executed only once, so every
	 * load needs a new instance.
	 */
	private void loadQuestions() {
		if (asyncLoadQuestions == null
				|| asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoadQuestions = new AsyncLoadQuestions();
			asyncLoadQuestions.execute(new String[] {});
		}
	}
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	
	/**
	 * Opens the database and fetches questions on a worker thread. Anything that touches views is
	 * sent as a message to mHandler, because doInBackground must not touch the UI.
	 */
	class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {
		// Taken on the main thread when the load is created: getActivity() turns null on the
		// worker once the fragment is detached.
		Activity activity = getActivity();

		@Override
		protected Void doInBackground(String... params) {
			// Set before the message is sent, so that the dialog picks up this text.
			progress_dialog_msg = "loading";
			// mHandler is bound to the thread that constructed the fragment, so the dialog is
			// shown there and not on the worker.
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
			try {
				databaseHandler = new DatabaseHandler(activity);
				databaseHandler.createdatabase();

			} catch (IOException e) {
				// The IOException is rethrown as an Error, which nothing in this task catches.
				throw new Error("Unable to create database");
			}

			try {
				databaseHandler.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			 Log.d("RR_fragmentstatus0", "fragmentstatus"+fragmentstatus);

			 // Asks for 10 random questions. The main thread reads the list only after
			 // onPostExecute.
			 entitylist = databaseHandler.getRandomQuestion(10);
				
				Log.d("Trong", "lsExanmEntities" 
						+ entitylist.size());

			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread, and the two messages are queued in order, so
			// the dialog is dismissed before the first question appears.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
		}

		
	}
	
	/**
	 * Returning false lets the Handler's own handleMessage run as well, which does nothing by
	 * default.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_PROG_DIALOG:
				// A load that outlives the fragment shows nothing: it has no activity any more.
				if (isAdded()) {
					showProgDialog();
				}
				break;
			case HIDE_PROG_DIALOG:
				// Needs no isAdded check, since it only dismisses a dialog that already exists.
				hideProgDialog();
				break;
			case LOAD_QUESTION_SUCCESS:
				// A failure while closing is swallowed, so the first question is still shown.
				try {
				databaseHandler.close();
				
				} catch (Exception e) {
			}
				goToQuestion();
			
				break;
			default:
				break;
			}

			return false;

		}

	});
	
	
	 /**
	  * Refreshes the counters, then either ends the round or shows the question at index. For
	  * example, 3 correct and 2 wrong give buttons 2 and 3 and a score of "5/10".
	  */
	 protected void goToQuestion() {
		    allreadyclickflag=0;
		     btn_wrong.setText(""+wronganscount);
		     btn_correct.setText(""+correctanscount);
		    int totalattempt=wronganscount+correctanscount;
		    btn_score.setText(totalattempt+"/"+"10");
			
			
  // Also true when the load returned no questions, which ends the round at once.
  if (index >= entitylist.size()) {
		 
		  // Disabled so that no answer can be clicked after the round is over.
		  txt_ans1_mainlayout.setEnabled(false);
		  txt_ans2_mainlayout.setEnabled(false);
		  txt_ans3_mainlayout.setEnabled(false);
		  txt_ans4_mainlayout.setEnabled(false);
		  ShowEndQuizAlert();
		     }
else{
			// Re-enables the answers and clears the green and red backgrounds left by the previous
			// question.
			txt_ans1_mainlayout.setEnabled(true);
		    txt_ans2_mainlayout.setEnabled(true);
			txt_ans3_mainlayout.setEnabled(true);
			 txt_ans4_mainlayout.setEnabled(true);	
			 txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer);
     	 	 txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer);   	 				
     	 	 txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer);
     	 	 txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer);
			 
	 // String concatenation shows a null field as the text "null".
	 txt_ques_mainlayout.setText(""+entitylist.get(index).getQuestion());   
		
	 txt_ans1_mainlayout.setText(""+entitylist.get(index).getOption1());   
	 txt_ans2_mainlayout.setText(""+entitylist.get(index).getOption2());   
	 txt_ans3_mainlayout.setText(""+entitylist.get(index).getOption3());   
	 txt_ans4_mainlayout.setText(""+entitylist.get(index).getOption4()); 

	 
	 // The listeners are set again for each question and read index when clicked, so they always
	 // score the question being shown.
	 txt_ans1_mainlayout.setOnClickListener(new View.OnClickListener() {
		 
		 
		  public void onClick(View view) {
			
			  allreadyclickflag++;
         	 if(allreadyclickflag<=1){
			  // One entry is added per answered question, in question order, so position i matches
			  // entitylist position i.
			  sellectanswerlist.add("1");
			
				   
				       
				        		 // The stored answer is an option number such as "1" and is
				        		 // compared as a string.
				        		 String answer=entitylist.get(index).getAnswer();
				        		
				        		  	
				        		 if(answer.equals("1")){
				        				 correctanscount++;
				        			
				     					 txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_green);
				        		 }
				        		 else{
				        		
				        	
				        			wronganscount++;
				        			// The right answer is marked by parsing its number. A value
				        			// that is not a number throws NumberFormatException.
				        			listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
				        			txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_red);
				        		 }
				        		
				        		// index is advanced at once, but the next question appears only
				        		// after the delay. Meanwhile the click flag blocks further
				        		// scoring.
				        		index++;
				        		
				        		
				        		
				        		 // The clicked view stays enabled, but the flag ignores any
				        		 // further taps on it.
				        		 txt_ans2_mainlayout.setEnabled(false);
							      txt_ans3_mainlayout.setEnabled(false);
							      txt_ans4_mainlayout.setEnabled(false);
					
						
				        		 // The one-second delay keeps the green and red marks visible
				        		 // before the next question replaces them.
				        		 startHandler();
		    				 
		    			 }
		
         	 }
		  });
	 
	 // Scores option 2 in the same way as option 1.
	 txt_ans2_mainlayout.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View view) {
			  allreadyclickflag++;
         	 if(allreadyclickflag<=1){
          
   			 sellectanswerlist.add("2");
			       
   			 String answer = entitylist.get(index).getAnswer();
     		
	  	
   			 if(answer.equals("2")){
	        				 correctanscount++;
	        	
	     					 txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_green);
	        		 }
			 else{
				   	
	        			wronganscount++;
	        			listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
	        			txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_red);
			 }
	        		index++;
	        	 txt_ans1_mainlayout.setEnabled(false);
			      txt_ans3_mainlayout.setEnabled(false);
			      txt_ans4_mainlayout.setEnabled(false);
				   
			 startHandler();
    				 
    			 }
		  }
		  });
	 
	 // Scores option 3 in the same way as option 1.
	 txt_ans3_mainlayout.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View view) {
			  allreadyclickflag++;
         	 if(allreadyclickflag<=1){
          
 			 sellectanswerlist.add("3");
		       
 			 String answer = entitylist.get(index).getAnswer();
   		
	  	
 			 if(answer.equals("3")){
	        				 correctanscount++;
	        		
	     					 txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_green);
	        		 }
			 else{
				
	        			wronganscount++;
	        			listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
	        			txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_red);
			 }
	        		
	        		index++;
	        		
	        		
	        		 txt_ans1_mainlayout.setEnabled(false);
					      txt_ans2_mainlayout.setEnabled(false);
					      txt_ans4_mainlayout.setEnabled(false);
				
					
			 startHandler();
		
   				 
   			 }	
		  }
		  });
	 
	 // Scores option 4 in the same way as option 1.
	 txt_ans4_mainlayout.setOnClickListener(new View.OnClickListener() {
		  @Override
		  @SuppressLint("ResourceAsColor")
		public void onClick(View view) {
			 allreadyclickflag++;
			
         	 if(allreadyclickflag<=1){
          
    	  sellectanswerlist.add("4");
    	  
    	  
   			 String answer = entitylist.get(index).getAnswer();
   		
  	
   			 if(answer.equals("4")){
	        				 correctanscount++;
	        				

	     					 txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_green);
	        		 }
			 else{
				
	        			wronganscount++;
	        			listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
	        	   
	        			txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_red);
			 }
	     
			 index++;
	
			 txt_ans1_mainlayout.setEnabled(false);
		      txt_ans2_mainlayout.setEnabled(false);
		      txt_ans3_mainlayout.setEnabled(false);
			  
    		 startHandler();

    			 }
         	 }
		  });
	
 }
		}
	 /**
	  * Correct and wrong counts together give the number of attempts, shown as x/10.
	  */
	 int correctanscount=0;
	 int wronganscount=0;
		/**
		 * Kept apart from mHandler, so that the reload and onDestroy can drop pending question
		 * changes without touching the load messages.
		 */
		private Handler h = new Handler();
		PrefrenceValue pvalue;
		
	 /**
	  * Builds parallel lists indexed by question position and hands them, with the correct count,
	  * to ShowEndQuizActivity.
	  */
	 private void PrepareEndquizData(int correctanscount2, int total) {
		 ArrayList<String> question=new ArrayList<String>();
				question.clear();
		 
		 ArrayList<String> correctans=new ArrayList<String>();
			correctans.clear();
		 
		 ArrayList<String> sellectanslist=new ArrayList<String>();
		 sellectanslist.clear();
		

		 
		
		 
		 // question and correct answer lists
		 for(int i=0;i<entitylist.size();i++){
			question.add(entitylist.get(i).getQuestion());
			correctans.add(entitylist.get(i).getAnswer());
			
		
			 }
		 
		 // selected answer list
				 for(int i=0;i<sellectanswerlist.size();i++){
					    sellectanslist.add(""+sellectanswerlist.get(i));
					    
					 }
				 
				 
				 
				 

	    ArrayList<String> correctanstext= new ArrayList<String>();
	    correctanstext.clear();
	// Turns each stored answer number into its option text. Any number other than 1 to 3 falls
	// through to option 4.
	for (int i=0;i<correctans.size();i++){
		int index = Integer.parseInt(correctans.get(i));
		
		 Log.d("value", "AA "+index);
		 if(index==1)
			 correctanstext.add(entitylist.get(i).getOption1()); 
		 else if(index==2)
			 correctanstext.add(entitylist.get(i).getOption2());
		 else if(index==3)
			 correctanstext.add(entitylist.get(i).getOption3());
		 else
			 correctanstext.add(entitylist.get(i).getOption4());
		
		
		 }
	
		 
		
		 ArrayList<String> sellectanslisttext= new ArrayList<String>();
		 sellectanslisttext.clear();
		 // Entry i uses the options of question i, which holds because answers were added in
		 // question order. A number outside 1 to 4 becomes the not-attempted text.
		 for (int i=0;i<sellectanswerlist.size();i++){
				int index = Integer.parseInt(sellectanswerlist.get(i));
				
				 Log.d("value", "AA "+index);
				 if(index==1)
					 sellectanslisttext.add(entitylist.get(i).getOption1()); 
				 else if(index==2)
					 sellectanslisttext.add(entitylist.get(i).getOption2());
				 else if(index==3)
					 sellectanslisttext.add(entitylist.get(i).getOption3());
				 else if(index==4)
					 sellectanslisttext.add(entitylist.get(i).getOption4());
				 else 
					 sellectanslisttext.add("You have not attempt");
				
				 }
		
		 // The chosen answers are written again in place, so sellectanslist holds each answer once.
		 for(int i=0;i<sellectanswerlist.size();i++){
			    sellectanslist.set(i, ""+sellectanswerlist.get(i));
			
			 }
		 // Each list goes under its own key, and the answer count is fixed at 10.
		 Intent in=new Intent(getActivity(),ShowEndQuizActivity.class);
			in.putStringArrayListExtra("questionlist", question);
			in.putStringArrayListExtra("correctanslist", correctans);
			in.putStringArrayListExtra("sellectanslist", sellectanslist);
			in.putStringArrayListExtra("correctanstext", correctanstext);
			in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
			in.putExtra("correctcountd", correctanscount2);
			in.putExtra("sellectanscountsize", 10);
			  
	        // The results screen is started first, and the round is saved afterwards on this
	        // thread.
	        getActivity().startActivity(in);
	   
	    	SaveHistry();
	    	
	
}

	private ArrayList<Integer> lsAnswers;
	ArrayList<String> sellectanswerlist=new ArrayList<String>();
	/**
	 * Joins the question ids, the chosen answers and the correct answers into comma-separated
	 * strings in question order; ids 4 and 9 give "4,9". It expects one chosen answer for every
	 * question.
	 */
	private void SaveHistry() {
		String id="";
		String sellectedans="";
		String correctans="";
		 for(int i=0;i<entitylist.size();i++){
	        	
	        	
	        	if(i==0){
	        		id=""+entitylist.get(i).getId();
	        		sellectedans=""+sellectanswerlist.get(i);
	        		correctans=""+entitylist.get(i).getAnswer();
	        	}
	        		else{
	        		id=id+","+entitylist.get(i).getId();
	        		sellectedans=sellectedans+","+sellectanswerlist.get(i);
	        		correctans=correctans+","+entitylist.get(i).getAnswer();
	        	}
	        		
	        	}
		 String mydate;
			// Formatted with the default locale's date and time style.
			mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
			
			
			
			
			try {
                
	            // Opened again because the handler was closed after the load.
	            databaseHandler.opendatabase();
			}catch(SQLException sqle){
				throw sqle;
	        }
			
			// The percentage is correct*100/10 as a float, so 7 correct gives "70.0". Attempts are
			// stored as, for example, "10/10", followed by the raw correct count.
			databaseHandler.SaveHistry(id,sellectedans,mydate,(wronganscount+correctanscount)+"/"+"10",""+(float)(correctanscount*100)/10,correctans,correctanscount);
	}
	protected void startHandler() {
		// Posted on h, so that onDestroy can drop it.
		h.postDelayed(new Runnable() {			
			
			@Override
			public void run() {
				// h was created on the main thread, so this runs there and may touch views.
				goToQuestion();
				
			}
		}, 1000);
		
	}

	private void ShowEndQuizAlert() {
		// The end of the round always reports a total of 10.
		PrepareEndquizData(correctanscount,10);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers a resume that comes before onActivityCreated has found the ad
		// view.
		if (adView != null)
			adView.resume();
	
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
		
	
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		// The next question is not shown once the screen is gone, nor the results opened without
		// an activity; a load still running leaves no dialog on the destroyed window.
		h.removeCallbacksAndMessages(null);
		hideProgDialog();
		super.onDestroy();
		
	}

	
	
	 /**
	  * Shows a cancelable dialog with a grid holding one numbered cell per loaded question.
	  */
	 protected void ShowCounterDialog() {
			dialog = new Dialog(getActivity());
			dialog.getWindow();
			
			dialog.setTitle("Go to Sms");

			dialog.setContentView(R.layout.counter_dialog);

			dialog.setCancelable(true);

			dialog.show();

			GridView gridalldialog = (GridView) dialog
					.findViewById(R.id.gridalldialog);

			CounterSmsAdapter adp = new CounterSmsAdapter(getActivity(),
					entitylist.size(),lsAnswers);

			gridalldialog.setAdapter(adp);

			

		}
	  /**
	   * Each cell is numbered from 1. Tapping a cell closes the dialog and jumps to that question.
	   */
	  public class CounterSmsAdapter extends BaseAdapter {
			
				
		     
		       ViewHolder holder;
		       
		        Typeface monst1;
		        LayoutInflater mLayoutInflator = null;
				Activity mActivity;

				int listcount;
				ArrayList<Integer> slectedlist;
				 public CounterSmsAdapter (Activity activity, int listcount2, ArrayList<Integer> slectedlist1) {
					 mActivity=activity;
					 listcount=listcount2;
					slectedlist=slectedlist1;
					 monst1=Typeface.createFromAsset(mActivity.getAssets(), 
					   		    "MontserratRegular.ttf");

		            
					 mLayoutInflator = (LayoutInflater) mActivity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
			
				}

				

		        private class ViewHolder{
		        	
		        	
		            LinearLayout layout_cover;
		            TextView textVsecitem;
		            
		        }

		        @Override
				public int getCount() {
		            return listcount;
		        }

		        @Override
				public Object getItem(int arg0) {
		            return null;
		        }

		        @Override
				public long getItemId(int position) {
		            return position;
		        }

		        /**
		         * A new item view is inflated on every call.
		         */
		        public View getView(final int position, View convertView, ViewGroup parent) {
					View view=null;
		            if (view == null) {
		                view = mLayoutInflator.inflate(
								R.layout.grid_count_item, null);

		                holder = new ViewHolder();
		                holder.layout_cover=(LinearLayout)view.findViewById(R.id.layoutgridcountcover);
		                holder.textVsecitem = (TextView) view
								.findViewById(R.id.griditemtext);
		            
		               
		            
		                view.setTag(holder);

		            } else {
		                holder = (ViewHolder) view.getTag();

		            }   
		            holder.textVsecitem.setTypeface(monst1);
		            // Shows position plus one, so the numbering starts at 1.
		            holder.textVsecitem.setText(""+(position+1));
		            
		            holder.layout_cover.setOnClickListener(new View.OnClickListener( ) {
			    		
						@Override
						public void onClick(View v) {
		            		 	// The dialog is dismissed before the jump, and then goToQuestion
		            		 	// shows the question at the chosen index.
		            		 	dialog.dismiss();
		            			
		            			index=position;
		            			
		            			 btn_score.setText((position+1)+"/"+"20");

		            			goToQuestion();
		            	}
		            });
		      	
		            return view;
		            
		        }

		    }

}
