/*
 * Lets the user pick grammar topics and a question count, then starts a preparation quiz with that
 * choice. On creation the fragment opens the database, then a background task loads per-topic
 * question counts, either from a comma-separated preference string or from the database, and on
 * the UI thread turns them into a 28-row list with a Select All row first. ExamSelectionAdapter
 * shows those rows and, on each checkbox click, updates the status flags in listentity, sums the
 * counts of checked rows and resets the seek bar to that total. The seek bar listener copies its
 * progress into count, and the start button sends the checked row positions and count to
 * MyPreparationActivity.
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
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.MyPreparationActivity;
import com.zalretia.grammertask.R;
import com.entity.ExamSelectionEntity;
import com.entity.RecyclerViewMargin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PreparationFirstFragment extends Fragment {
    DatabaseHandler databaseHandler;
    SeekBar seekBar;
    Button start_exam_btn;
    TextView textview_maxcount;
    RecyclerView recyclerView;
    /**
     * Rows in display order, filled by AsyncLoad; the adapter is given this same list object,
     * so the status flags its clicks change are exactly what the start button reads.
     */
    ArrayList<ExamSelectionEntity> listentity = new ArrayList<>();
    /**
     * Written on the background thread in doInBackground and read in onPostExecute; holds one
     * count string per topic index.
     */
    List<String> listcount;
    /**
     * Assigned when this instance's AsyncLoad finishes; the checkbox click handler refreshes the
     * list through this field, so it is null until loading completes.
     */
    public ExamSelectionAdapter adapter;
    /**
     * Question count put into the start intent; every seek bar progress change overwrites it, so
     * the starting value only holds until the bar moves.
     */
    int count = 25;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exam_selection, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so the host calls onPrepareOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);
        Typeface monst = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");


        // Views are found through the activity, which works here because the layout from
        // onCreateView is attached by the time onActivityCreated runs.
        seekBar = (SeekBar) getActivity().findViewById(R.id.seekBar);
        // Starting range before any topic is chosen; each checkbox click replaces it with the
        // summed count of the checked rows.
        seekBar.setMax(20);
        start_exam_btn = (Button) getActivity().findViewById(R.id.start_exam_btn);
        textview_maxcount = (TextView) getActivity().findViewById(R.id.textview_maxcount);

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerViewMargin itemDecoration = new RecyclerViewMargin(5, 1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(mLayoutManager);

        // Order matters: the database must be open before initData starts the task that may query
        // it, and the views above must exist before initData and initAction use them.
        initDatabase();
        initData();
        initAction();
        start_exam_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<String>();
                list.clear();
                // Collects the row positions of checked rows as strings; row j lists chapter j, so
                // checking only Synonyms (row 1) sends ["1"], and a checked Select All (row 0)
                // adds "0", which matches no chapter.
                for (int j = 0; j < listentity.size(); j++) {
                    if (listentity.get(j).getStatus() == 1) {
                        list.add("" + j);
                    }
                }
                Intent in = new Intent(getActivity(), MyPreparationActivity.class);
                in.putStringArrayListExtra("list", list);
                in.putExtra("count", count);
                startActivity(in);
            }
        });

    }

    /**
     * Creates the database through DatabaseHandler and opens it; any failure ends the fragment's
     * setup with an exception instead of continuing without a handler.
     */
    private void initDatabase() {
        try {
            databaseHandler = new DatabaseHandler(getActivity());
            databaseHandler.createdatabase();
        } catch (IOException e) {
            // An IOException from createdatabase is turned into an Error, so it is not caught by
            // ordinary exception handlers.
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    private void initAction() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the chosen value and stores it in count; this also runs when the checkbox
                // handler calls setProgress and the progress changes.
                textview_maxcount.setText(progress + "");
                count = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initData() {
        // Runs the load off the UI thread; the list and adapter only appear once onPostExecute
        // runs.
        new AsyncLoad().execute();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the host menu defines all these item ids; findItem returning null for any of
        // them would throw here. Only the rate and share items are left visible.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("More Apps");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Rate Us");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_1:
                // Opens the app's store listing through any activity that handles ACTION_VIEW for
                // the URI.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.gkquiz"));
                startActivity(rateIntent);
                break;
            case R.id.menu_2:
                // Shares a fixed plain-text message through the system chooser, so the user picks
                // the target app.
                Intent intent = new Intent(
                        android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "General Knowledge Preparation");
                intent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        "Hi " + "I have downloaded General Knowledge Preparation app \n" + "It is a best app for General Knowledge Preparation.\n" +
                                "You should also try\n " + "https://play.google.com/store/apps/details?id=com.app.gkquiz");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;

        }
        // Both handled cases fall through to the superclass result rather than returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds ExamSelectionEntity rows to checkbox items and keeps the seek bar range in step with
     * the checked rows.
     */
    public class ExamSelectionAdapter extends RecyclerView.Adapter<ExamSelectionAdapter.ViewHolder> {

        private ArrayList<ExamSelectionEntity> list;
        private Context context;
        Typeface monst;


        public ExamSelectionAdapter(Context context, ArrayList<ExamSelectionEntity> myDataset) {
            list = myDataset;
            this.context = context;
            // Loaded once per adapter and reused for every bound row.
            monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");


        }

        /**
         * Provide list specific containers for Adapter
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView_name, textView_count;
            AppCompatCheckBox checkBox_selection;
            public RelativeLayout lnCover;

            public ViewHolder(View view) {
                super(view);
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover);
                textView_name = (TextView) view.findViewById(R.id.textView_name);
                textView_count = (TextView) view.findViewById(R.id.textView_count);
                checkBox_selection = (AppCompatCheckBox) view.findViewById(R.id.checkBox_selection);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_selection_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            viewHolder.textView_name.setTypeface(monst);
            viewHolder.textView_count.setTypeface(monst);
            viewHolder.textView_count.setText("(" + list.get(i).getCount() + ")");
            viewHolder.textView_name.setText(String.valueOf(list.get(i).getName()));
            // Status 1 means checked, 0 means unchecked; the checkbox is set both ways because
            // recycled views keep their old state.
            if (list.get(i).getStatus() == 1)
                viewHolder.checkBox_selection.setChecked(true);
            else
                viewHolder.checkBox_selection.setChecked(false);

            // The Select All row hides its count; every other row shows it in parentheses.
            if (i == 0)
                viewHolder.textView_count.setVisibility(View.GONE);
            else
                viewHolder.textView_count.setVisibility(View.VISIBLE);

            viewHolder.checkBox_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read before any change so every row moves in one direction: if Select All
                    // was unchecked, all rows become 1; if it was checked, all become 0.
                    int first_status = list.get(0).getStatus();

                    if (i == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (first_status == 0)
                                list.get(i).setStatus(1);
                            else
                                list.get(i).setStatus(0);
                        }
                    } else {
                        // Any other row just flips its own flag and leaves the Select All row
                        // unchanged.
                        if (list.get(i).getStatus() == 1)
                            list.get(i).setStatus(0);
                        else
                            list.get(i).setStatus(1);
                    }
                    // Full refresh because a Select All click can change every row.
                    adapter.notifyDataSetChanged();
                    // Local total, separate from the fragment's count field; it sums the count
                    // strings of all checked rows, so checked rows with "10" and "5" give 15. A
                    // count that isn't numeric throws NumberFormatException from parseInt.
                    int count = 0;
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getStatus() == 1)
                            count = count + Integer.parseInt(list.get(k).getCount());
                    }
                    // The range is reset to the total and the bar jumps to its maximum, so the
                    // default question count becomes all questions of the checked topics; with
                    // nothing checked both are 0.
                    textview_maxcount.setText(count + "");
                    seekBar.setMax(count);
                    seekBar.setProgress(count);
                }
            });
        }

        @Override
        public int getItemCount() {

            return list.size();
        }
    }

    /**
     * Loads the question counts per topic, from preferences if cached, otherwise from the database.
     **/
    class AsyncLoad extends AsyncTask<String, String, String> {
        // Taken on the main thread when the load is created: getActivity() turns null once the
        // fragment is detached.
        Activity activity = getActivity();

        @Override
        protected String doInBackground(String... strings) {
            // Reads a cached comma-separated list of counts; when the key is absent the counts
            // come from the database instead.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("myprefee", Context.MODE_PRIVATE);
            String data = sharedPreferences.getString("keydata", null);
            if (data == null) {
                listcount = databaseHandler.getListCount(activity);
                Log.d("ZZZZ_DataType", "Direct");
            } else {
                // The split keeps the cached order, so position k in the string is the count for
                // topic index k.
                String[] mydata = data.split(",");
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
            // Copied into a new list because Arrays.asList from the cached path returns a
            // fixed-size list.
            List<String> list = new ArrayList<>();
            list.addAll(listcount);
            // The count list must hold at least 28 entries: index 27 goes to the Select All row
            // and indexes 0 to 26 go to rows 1 to 27 in order, so row j shows the count at index j
            // - 1. Rows added for an earlier view of this fragment are dropped first.
            listentity.clear();
            ExamSelectionEntity exam1 = new ExamSelectionEntity("Select All", 0, list.get(27));
            listentity.add(exam1);
            ExamSelectionEntity exam2 = new ExamSelectionEntity("Synonyms", 0, list.get(0));
            listentity.add(exam2);
            ExamSelectionEntity exam3 = new ExamSelectionEntity("Noun and the number", 0, list.get(1));
            listentity.add(exam3);
            ExamSelectionEntity exam4 = new ExamSelectionEntity("Articles", 0, list.get(2));
            listentity.add(exam4);
            ExamSelectionEntity exam5 = new ExamSelectionEntity("Pronoun", 0, list.get(3));
            listentity.add(exam5);
            ExamSelectionEntity exam6 = new ExamSelectionEntity("Combined pronoun", 0, list.get(4));
            listentity.add(exam6);
            ExamSelectionEntity exam7 = new ExamSelectionEntity("Adjective", 0, list.get(5));
            listentity.add(exam7);
            ExamSelectionEntity exam8 = new ExamSelectionEntity("Verb", 0, list.get(6));
            listentity.add(exam8);
            ExamSelectionEntity exam9 = new ExamSelectionEntity("Adverb", 0, list.get(7));
            listentity.add(exam9);
            ExamSelectionEntity exam10 = new ExamSelectionEntity("Preposition", 0, list.get(8));
            listentity.add(exam10);
            ExamSelectionEntity exam11 = new ExamSelectionEntity("Conjunction", 0, list.get(9));
            listentity.add(exam11);
            ExamSelectionEntity exam12 = new ExamSelectionEntity("Question- tag", 0, list.get(10));
            listentity.add(exam12);
            ExamSelectionEntity exam13 = new ExamSelectionEntity("Correction of sentences", 0, list.get(11));
            listentity.add(exam13);
            ExamSelectionEntity exam14 = new ExamSelectionEntity("One word substitution", 0, list.get(12));
            listentity.add(exam14);
            ExamSelectionEntity exam15 = new ExamSelectionEntity("Present Indefinite Tense", 0, list.get(13));
            listentity.add(exam15);
            ExamSelectionEntity exam16 = new ExamSelectionEntity("Present continuous tense", 0, list.get(14));
            listentity.add(exam16);
            ExamSelectionEntity exam17 = new ExamSelectionEntity("Present perfect tense", 0, list.get(15));
            listentity.add(exam17);
            ExamSelectionEntity exam18 = new ExamSelectionEntity("Present perfect continuous tense", 0, list.get(16));
            listentity.add(exam18);
            ExamSelectionEntity exam19 = new ExamSelectionEntity("Past indefinite tense", 0, list.get(17));
            listentity.add(exam19);
            ExamSelectionEntity exam20 = new ExamSelectionEntity("Past continuous tense", 0, list.get(18));
            listentity.add(exam20);
            ExamSelectionEntity exam21 = new ExamSelectionEntity("Past perfect tense", 0, list.get(19));
            listentity.add(exam21);
            ExamSelectionEntity exam22 = new ExamSelectionEntity("Past perfect continuous tense", 0, list.get(20));
            listentity.add(exam22);
            ExamSelectionEntity exam23 = new ExamSelectionEntity("Future indefinite tense", 0, list.get(21));
            listentity.add(exam23);
            ExamSelectionEntity exam24 = new ExamSelectionEntity("Future continuous tense", 0, list.get(22));
            listentity.add(exam24);
            ExamSelectionEntity exam25 = new ExamSelectionEntity("Future perfect tense", 0, list.get(23));
            listentity.add(exam25);
            ExamSelectionEntity exam26 = new ExamSelectionEntity("Future perfect continuous tense", 0, list.get(24));
            listentity.add(exam26);
            ExamSelectionEntity exam27 = new ExamSelectionEntity("Correct spelling", 0, list.get(25));
            listentity.add(exam27);
            ExamSelectionEntity exam28 = new ExamSelectionEntity("Narration ", 0, list.get(26));
            listentity.add(exam28);

            // Runs on the UI thread, so the recycler view can be given the adapter directly.
            adapter = new ExamSelectionAdapter(activity, listentity);
            recyclerView.setAdapter(adapter);
        }
    }

}
