/*
 * Lets the user choose how many questions a quiz will have and then starts TabActivity1 with that
 * number. A SeekBar keeps countquestion at its progress plus 10 and scales the count label to
 * match. The Start button reads the field at click time. The fragment also fills the shared
 * options menu with rating, sharing and three more-apps entries, each of which opens an external
 * page through an Intent.
 */
package com.quarevex;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.zalretia.grammertask.TabActivity1;

public class StartQuizFragment extends Fragment {

	TextView textView_quest, textViewright, textViewleft, textViewquestcount;
	/**
	 * The default of 10 matches a SeekBar progress of 0, so starting without touching the bar asks
	 * for 10 questions.
	 */
	int countquestion = 10;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager, which places it in the
		// container itself.
		return inflater.inflate(R.layout.startquiz, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Typeface monst = Typeface.createFromAsset(getActivity()
				.getAssets(), "MontserratRegular.ttf");
		// Views are looked up through the activity rather than the fragment's own view, so these
		// ids must be reachable in the activity's view hierarchy once the fragment layout is in
		// place.
		textView_quest = (TextView) getActivity()
				.findViewById(R.id.textView_quest);
		textViewquestcount = (TextView) getActivity()
				.findViewById(R.id.textViewquestcount);
		textViewleft = (TextView) getActivity()
				.findViewById(R.id.textViewleft);
		textViewright = (TextView) getActivity()
				.findViewById(R.id.textViewright);

		textView_quest.setTypeface(monst);
		textViewquestcount.setTypeface(monst);
		textViewleft.setTypeface(monst);
		textViewright.setTypeface(monst);

		// Without this call the menu callbacks below are never invoked for this fragment.
		setHasOptionsMenu(true);

		Button button2_startquiz = (Button)  getActivity().findViewById(R.id.button2_startquiz);
		button2_startquiz.setTypeface(monst);

		button2_startquiz.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {
				Intent in = new Intent(getActivity(),
						TabActivity1.class);
				// countquestion is read when the click happens, so the latest SeekBar position is
				// used.
				in.putExtra("count", countquestion);
				startActivity(in);
			}
		});


		SeekBar sk = (SeekBar) getActivity().findViewById(R.id.seekBar_total);
		sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// The quiz has at least 10 questions
				countquestion = progress + 10;
				// The size grows with the count; progress 15 means 25 questions, shown as "25" at
				// 25 scaled pixels.
				textViewquestcount.setTextSize(10 + progress);
				textViewquestcount.setText("" + (10 + progress));
			}
		});
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// All five entries are shown with this fragment's titles, and the Save item stays hidden.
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
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true)
				.setIcon(R.drawable.ic_action_done).setTitle("Rate Us");

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

			// Each store entry builds an ACTION_VIEW Intent from a fixed address, and the system
			// picks the app that opens it.
			case R.id.menu_1:
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
				startActivity(intent);
				break;
			case R.id.menu_2:
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// Marks the started activity so that it is cleared from the task when the task is
				// reset.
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

				// Wrapping the Intent in a chooser makes the system show a picker each time
				// instead of reusing a default app.
				startActivity(Intent.createChooser(shareIntent, "Share via"));

				break;
			case R.id.menu_3:
				Intent moreAppsIntent1 = new Intent(android.content.Intent.ACTION_VIEW);
				moreAppsIntent1.setData(Uri.parse("https://play.google.com/store/search?q=examplestudio"));
				startActivity(moreAppsIntent1);
				break;
			case R.id.menu_4:
				Intent moreAppsIntent2 = new Intent(android.content.Intent.ACTION_VIEW);
				moreAppsIntent2.setData(Uri
                        .parse("https://play.google.com/store/apps/developer?id=exampledeveloper"));
                startActivity(moreAppsIntent2);
                break;
			case R.id.menu_5:
				Intent moreAppsIntent3 = new Intent(android.content.Intent.ACTION_VIEW);
				moreAppsIntent3.setData(Uri.parse("https://play.google.com/store/apps/developer?id=examplepublisher"));
				startActivity(moreAppsIntent3);
				break;
			default:

		}
		// Every path returns super's result, even for the items handled above.
		return super.onOptionsItemSelected(item);
	}
}
