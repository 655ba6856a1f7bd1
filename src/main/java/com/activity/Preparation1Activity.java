/*
 * Shows a list of grammar topics with question counts, lets the user tick topics and choose how
 * many questions to take, then opens the preparation quiz with those choices. onCreate wires the
 * views, opens the database and starts AsyncLoad, which loads per-topic counts from a saved
 * comma-separated preference or from the database, then builds the rows and installs the adapter.
 * Ticking rows in the nested adapter flips entity status flags, sums the ticked counts and pushes
 * that sum into the seek bar, whose listener copies its progress into the count field. The start
 * button reads the status flags and count and passes them on in an Intent.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class Preparation1Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * The row click listener reaches the same adapter through it; it is replaced each time
     * AsyncLoad finishes.
     */
    public ExamSelectionAdapter adapter;
    TextView textview_maxcount;
    SeekBar seekBar;
    Button start_exam_btn;
    DatabaseHandler databaseHandler;
    /**
     * Per-topic question counts as strings, written on AsyncLoad's background thread and read in
     * onPostExecute; it must hold at least 28 entries.
     */
    List<String> listcount;
    /**
     * One row per topic in display order, with index 0 the Select All row and status 1 meaning
     * ticked. The adapter shares this list by reference, so its toggles are what the start button
     * reads.
     */
    ArrayList<ExamSelectionEntity> listentity = new ArrayList<>();
    /**
     * Number of questions sent to the next screen; it starts at 25 and afterwards follows the seek
     * bar progress.
     */
    int count = 25;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_selection);
        Toolbar act_toolbar_tab1 = (Toolbar) findViewById(R.id.act_toolbar_tab1);
        this.setSupportActionBar(act_toolbar_tab1);
        act_toolbar_tab1.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("Preparation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The bar starts with a range of 0 to 20; row clicks later replace the max with the sum of
        // the ticked counts.
        seekBar.setMax(20);
        start_exam_btn = (Button) findViewById(R.id.start_exam_btn);
        textview_maxcount = (TextView) findViewById(R.id.textview_maxcount);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(mLayoutManager);

        // Must run before initData, because AsyncLoad queries databaseHandler when no saved counts
        // exist.
        initDatabase();

        initData();
        initAction();
        start_exam_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Collects the position of every ticked row, which is its chapter, so the first
                // topic row adds "1" and the Select All row adds "0", which matches no chapter;
                // with nothing ticked an empty list is sent.
                ArrayList<String> list = new ArrayList<String>();
                list.clear();
                for (int j = 0; j < listentity.size(); j++) {
                    if (listentity.get(j).getStatus() == 1) {
                        list.add("" + j);
                    }
                }

                Intent in = new Intent(Preparation1Activity.this, MyPreparationActivity.class);
                in.putStringArrayListExtra("list", list);
                in.putExtra("count", count);
                startActivity(in);
                // Finishing removes this screen from the back stack, so going back from the quiz
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Creates the database through the handler and then opens it; an IOException from creation
     * becomes an Error that ends the app, and a SQLException from opening is passed on unchanged.
     */
    private void initDatabase() {
        try {
            databaseHandler = new DatabaseHandler(this);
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

    private void initAction() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Also fires for setProgress calls made by the row click listener, so count tracks
                // both user drags and the computed total.
                progress = progresValue;
                textview_maxcount.setText("" + progress);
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
        new AsyncLoad().execute();
    }

    /**
     * Loads the counts off the main thread, then builds the rows and sets the adapter on the main
     * thread in onPostExecute.
     */
    class AsyncLoad extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            SharedPreferences sp = getSharedPreferences("myprefee", MODE_PRIVATE);
            String data = sp.getString("keydata", null);
            // A missing preference means no cached counts, so the database is asked; otherwise the
            // stored string is split on commas, e.g. "5,8,12" gives the entries "5", "8" and "12".
            if (data == null) {
                listcount = databaseHandler.getListCount(Preparation1Activity.this);
                Log.d("ZZZZ_DataType", "Direct");
            } else {
                String[] counts;
                counts = data.split(",");
                // Arrays.asList returns a fixed-size list backed by the array; onPostExecute
                // copies it into an ArrayList before use.
                listcount = Arrays.asList(counts);
                Log.d("ZZZZ_DataType", "Local");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The counts are loaded, so the database is not needed any more.
            databaseHandler.close();

            List<String> list = new ArrayList<String>();

            list.addAll(listcount);

            // Select All takes the last count, index 27, while the topics take indices 0 to 26 in
            // order, so topic row r shows list.get(r - 1); with fewer than 28 entries this throws
            // IndexOutOfBoundsException.
            ExamSelectionEntity examSelectionEntity = new ExamSelectionEntity("Select All", 0, list.get(27));
            listentity.add(examSelectionEntity);

            ExamSelectionEntity examSelectionEntity1 = new ExamSelectionEntity("Synonyms", 0, list.get(0));
            listentity.add(examSelectionEntity1);

            ExamSelectionEntity examSelectionEntity2 = new ExamSelectionEntity("Noun and the number", 0, list.get(1));
            listentity.add(examSelectionEntity2);

            ExamSelectionEntity examSelectionEntity3 = new ExamSelectionEntity("Articles", 0, list.get(2));
            listentity.add(examSelectionEntity3);

            ExamSelectionEntity examSelectionEntity4 = new ExamSelectionEntity("Pronoun", 0, list.get(3));
            listentity.add(examSelectionEntity4);

            ExamSelectionEntity examSelectionEntity5 = new ExamSelectionEntity("Combined pronoun", 0, list.get(4));
            listentity.add(examSelectionEntity5);

            ExamSelectionEntity examSelectionEntity6 = new ExamSelectionEntity("Adjective", 0, list.get(5));
            listentity.add(examSelectionEntity6);

            ExamSelectionEntity examSelectionEntity7 = new ExamSelectionEntity("Verb", 0, list.get(6));
            listentity.add(examSelectionEntity7);

            ExamSelectionEntity examSelectionEntity8 = new ExamSelectionEntity("Adverb", 0, list.get(7));
            listentity.add(examSelectionEntity8);

            ExamSelectionEntity examSelectionEntity9 = new ExamSelectionEntity("Preposition", 0, list.get(8));
            listentity.add(examSelectionEntity9);

            ExamSelectionEntity examSelectionEntity10 = new ExamSelectionEntity("Conjunction", 0, list.get(9));
            listentity.add(examSelectionEntity10);

            ExamSelectionEntity examSelectionEntity11 = new ExamSelectionEntity("Question- tag", 0, list.get(10));
            listentity.add(examSelectionEntity11);

            ExamSelectionEntity examSelectionEntity12 = new ExamSelectionEntity("Correction of sentences", 0, list.get(11));
            listentity.add(examSelectionEntity12);

            ExamSelectionEntity examSelectionEntity13 = new ExamSelectionEntity("One word substitution", 0, list.get(12));
            listentity.add(examSelectionEntity13);

            ExamSelectionEntity examSelectionEntity14 = new ExamSelectionEntity("Present Indefinite Tense", 0, list.get(13));
            listentity.add(examSelectionEntity14);

            ExamSelectionEntity examSelectionEntity15 = new ExamSelectionEntity("Present continuous tense", 0, list.get(14));
            listentity.add(examSelectionEntity15);

            ExamSelectionEntity examSelectionEntity16 = new ExamSelectionEntity("Present perfect tense", 0, list.get(15));
            listentity.add(examSelectionEntity16);

            ExamSelectionEntity examSelectionEntity17 = new ExamSelectionEntity("Present perfect continuous tense", 0, list.get(16));
            listentity.add(examSelectionEntity17);

            ExamSelectionEntity examSelectionEntity18 = new ExamSelectionEntity("Past indefinite tense", 0, list.get(17));
            listentity.add(examSelectionEntity18);

            ExamSelectionEntity examSelectionEntity19 = new ExamSelectionEntity("Past continuous tense", 0, list.get(18));
            listentity.add(examSelectionEntity19);

            ExamSelectionEntity examSelectionEntity20 = new ExamSelectionEntity("Past perfect tense", 0, list.get(19));
            listentity.add(examSelectionEntity20);

            ExamSelectionEntity examSelectionEntity21 = new ExamSelectionEntity("Past perfect continuous tense", 0, list.get(20));
            listentity.add(examSelectionEntity21);

            ExamSelectionEntity examSelectionEntity22 = new ExamSelectionEntity("Future indefinite tense", 0, list.get(21));
            listentity.add(examSelectionEntity22);

            ExamSelectionEntity examSelectionEntity23 = new ExamSelectionEntity("Future continuous tense", 0, list.get(22));
            listentity.add(examSelectionEntity23);

            ExamSelectionEntity examSelectionEntity24 = new ExamSelectionEntity("Future perfect tense", 0, list.get(23));
            listentity.add(examSelectionEntity24);

            ExamSelectionEntity examSelectionEntity25 = new ExamSelectionEntity("Future perfect continuous tense", 0, list.get(24));
            listentity.add(examSelectionEntity25);

            ExamSelectionEntity examSelectionEntity26 = new ExamSelectionEntity("Correct spelling", 0, list.get(25));
            listentity.add(examSelectionEntity26);

            ExamSelectionEntity examSelectionEntity27 = new ExamSelectionEntity("Narration ", 0, list.get(26));
            listentity.add(examSelectionEntity27);


            // Rows are added to listentity before the adapter is made, so the adapter sees all 28
            // rows on its first layout.
            adapter = new ExamSelectionAdapter(Preparation1Activity.this, listentity);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Only the first item is shown; the other items are hidden and disabled.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false).setTitle("Font Style");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes the activity, but control still goes through the switch to its
        // default branch and the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        switch (item.getItemId()) {


            // Opens the app's store page with whatever app handles the view intent.
            case R.id.menu_1: {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalretia.grammertask"));
                startActivity(rateIntent);
            }
            break;

            case R.id.menu_2:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammer Practice Quiz");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded English Grammer Practice Quiz app \nIt is a best app for English Grammer Preparation.\nYou should also try\n https://play.google.com/store/apps/details?id=com.zalretia.grammertask");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds listentity rows to checkbox items and keeps the seek bar in step with the ticked
     * total, editing the status flags of the shared list in place.
     */
    public class ExamSelectionAdapter extends RecyclerView.Adapter<ExamSelectionAdapter.ViewHolder> {

        private ArrayList<ExamSelectionEntity> list;
        private Context context;
        Typeface monst;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView_name, textView_count;
            public RelativeLayout lnCover;
            AppCompatCheckBox checkBox_selection;

            public ViewHolder(View view) {
                super(view);
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover);
                textView_name = (TextView) view.findViewById(R.id.textView_name);
                textView_count = (TextView) view.findViewById(R.id.textView_count);
                checkBox_selection = (AppCompatCheckBox) view.findViewById(R.id.checkBox_selection);

            }
        }

        public ExamSelectionAdapter(Context context, ArrayList<ExamSelectionEntity> list) {
            this.list = list;
            this.context = context;
            // The font is loaded once per adapter instead of on every bind.
            monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.exam_selection_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int i) {
            holder.textView_name.setTypeface(monst);
            holder.textView_count.setTypeface(monst);
            holder.textView_count.setText("(" + list.get(i).getCount() + ")");
            holder.textView_name.setText(String.valueOf(list.get(i).getName()));

            // The checkbox is set from status on every bind, because a recycled view may still
            // show another row's state.
            if (list.get(i).getStatus() == 1) {
                holder.checkBox_selection.setChecked(true);
            } else {
                holder.checkBox_selection.setChecked(false);
            }
            // The Select All row hides its count; every other row shows it in brackets.
            if (i == 0) {
                holder.textView_count.setVisibility(View.GONE);
            } else {
                holder.textView_count.setVisibility(View.VISIBLE);
            }

            // The listener captures i, the position at bind time; notifyDataSetChanged rebinds
            // every row, so the captured positions are refreshed after each click.
            holder.checkBox_selection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read before any change, so a Select All click sets every row, itself
                    // included, to the opposite of its current state: if it was 0 all become 1,
                    // otherwise all become 0.
                    int first_status = list.get(0).getStatus();

                    if (i == 0) {
                        int b;
                        for (b = 0; b < list.size(); b++) {

                            if (first_status == 0) {
                                list.get(b).setStatus(1);
                            } else {
                                list.get(b).setStatus(0);
                            }

                        }
                    } else {
                        // A topic click toggles only that row; the Select All row's status stays
                        // as it was.
                        if (list.get(i).getStatus() == 1) {

                            list.get(i).setStatus(0);
                        } else {

                            list.get(i).setStatus(1);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Sums the counts of all ticked rows, the Select All row included when ticked;
                    // each count must parse as an int or parseInt throws NumberFormatException.
                    // Ticked rows with counts "10" and "15" give 25.
                    int k = 0;
                    // This local count shadows the activity field; the field changes only through
                    // the seek bar listener.
                    int count = 0;
                    for (k = 0; k < list.size(); k++) {
                        if (list.get(k).getStatus() == 1) {
                            count = count + Integer.parseInt(list.get(k).getCount());
                        }
                    }

                    textview_maxcount.setText("" + count);
                    // Max is set before progress because SeekBar clamps progress to its max; the
                    // progress change then fires onProgressChanged, which writes the total into
                    // the activity's count field.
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


}
