/*
 * Shows a scrollable list of 27 fixed grammar topics, each beside a count string, and opens the
 * study screen for the topic that is tapped. onCreate fills the topic names and opens the
 * database, then starts AsyncLoad, which fetches the counts off the main thread. The counts come
 * from a comma-separated preference string when one is stored, and from the database otherwise.
 * When loading ends, onPostExecute builds a Study1Adapter from the names and counts and attaches
 * it to the RecyclerView. Names and counts are paired only by index, so the counts list must be at
 * least as long as the names list.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.zalretia.grammertask.StudyExamActivity;
import com.entity.RecyclerViewMargin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Study1Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Opened by initDatabase during onCreate. AsyncLoad may read it on a background thread, so it
     * must be ready before execute() is called.
     */
    DatabaseHandler databaseHandler;

    ArrayList<String> list_name = new ArrayList<>();
    /**
     * Counts parallel to list_name: entry i is shown beside topic i. AsyncLoad replaces the whole
     * list, either with the database result or with a fixed-size list from Arrays.asList.
     */
    List<String> listcount = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_fragment);

        Toolbar act_toolbar_tab1 = (Toolbar) findViewById(R.id.act_toolbar_tab1);
        setSupportActionBar(act_toolbar_tab1);

        act_toolbar_tab1.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("Study");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");

        // The order matters. initDatabase must finish before AsyncLoad starts, because
        // doInBackground may query databaseHandler at once.
        initData();
        initDatabase();
        // Starting the task before recyclerView is assigned works because onPostExecute is
        // delivered on the main thread. That thread cannot run it until onCreate has returned.
        new AsyncLoad().execute();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerViewMargin decoration = new RecyclerViewMargin(5, 1);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The order of these names fixes each topic's position. The position is the index into
     * listcount and, plus one, the number sent to StudyExamActivity. There are 27 entries, so
     * positions run from 0 to 26.
     */
    private void initData() {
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

    /**
     * A failure to create the database is raised as an Error, and a failed open is thrown again.
     * Neither failure is swallowed, and onCreate does not go on past it.
     */
    private void initDatabase() {
        try {
            databaseHandler = new DatabaseHandler(Study1Activity.this);
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Does its work as a side effect on listcount. The returned result is always null.
     */
    class AsyncLoad extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            SharedPreferences mypref = getSharedPreferences("myprefee", Context.MODE_PRIVATE);
            // A stored value under "keydata" in the "myprefee" preferences takes priority. The
            // database is queried only when that key is absent.
            String storedCounts = mypref.getString("keydata", null);
            if (storedCounts == null) {
                listcount = databaseHandler.getListCount(Study1Activity.this);
                Log.d("ZZZZ_DataType", "Direct");
            } else {
                // Example: a stored "12,8,15" becomes ["12","8","15"]. Each piece is shown as it
                // is, with no trimming or parsing, and the resulting list cannot grow or shrink.
                String[] counts = storedCounts.split(",");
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
            // Runs on the main thread after doInBackground, so listcount already holds the loaded
            // value here.
            Study1Adapter mAdapter = new Study1Adapter(Study1Activity.this, list_name, listcount);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Binds topic names and counts into rows. Tapping a row hands its topic number to
     * StudyExamActivity and closes this list.
     */
    public class Study1Adapter extends RecyclerView.Adapter<Study1Adapter.ViewHolder> {
        private ArrayList<String> list;
        List<String> listcount;
        Typeface monst;
        private Context context;

        public Study1Adapter(Context con, ArrayList<String> names, List<String> listcount) {
            this.list = names;
            this.listcount = listcount;
            this.context = con;
            // The font is loaded once here and reused for every row that is bound.
            monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.study_adapter, parent, false);
            return new ViewHolder(itemView);
        }

        //bind your data here
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.textView_name.setTypeface(monst);
            holder.textView_name.setText(String.valueOf(list.get(position)));

            holder.textView_counts.setTypeface(monst);
            // Uses the same position as the name. A counts list shorter than 27 entries throws
            // IndexOutOfBoundsException when the later rows are bound.
            holder.textView_counts.setText(String.valueOf(listcount.get(position)));

            holder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Item Clicked " + position, Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(context, StudyExamActivity.class);
                    // Topics are numbered from 1 for the next screen: tapping "Articles" at
                    // position 2 sends 3.
                    in.putExtra("positionk", position + 1);
                    context.startActivity(in);
                    // This finish() belongs to the outer activity, so the topic list closes once
                    // the study screen has been started.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from the names alone, which is always 27 here.
            return list.size();
        }

        //view holder class
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textView_name;
            public TextView textView_counts;
            public RelativeLayout lnCover;

            public ViewHolder(View itemView) {
                super(itemView);
                lnCover = (RelativeLayout) itemView.findViewById(R.id.lnCover);
                textView_name = (TextView) itemView.findViewById(R.id.textView_name);
                textView_counts = (TextView) itemView.findViewById(R.id.textView_counts);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // All six inflated menu items are hidden and disabled, which leaves the toolbar's home
        // arrow as the only action.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false).setTitle("Font Style");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home arrow enabled in onCreate closes this screen. The super call still runs
                // for every item.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
