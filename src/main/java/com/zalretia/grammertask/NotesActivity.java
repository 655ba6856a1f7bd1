/*
 * Lists the notes stored for the date passed in the launching intent's date extra and lets the
 * user add or edit them. onCreate opens the database before starting AsyncLoadData, which runs
 * getNotesByDate(date) off the main thread. Its onPostExecute then builds a fresh NotesAdapter
 * wrapped in an alpha animation adapter. The floating menu starts AddNotesActivity, and tapping a
 * row starts EditNotesActivity with that note's fields as extras; when the add screen (request
 * code 2) or the edit screen (502) returns, the list is reloaded. The options menu offers rating, sharing and store
 * links.
 */
package com.zalretia.grammertask;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.NotesEntity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class NotesActivity extends AppCompatActivity {
    private FloatingActionMenu menuRed;

    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    /**
     * Read from the intent's date extra and used both in the toolbar title and as the query
     * argument, so a missing extra puts null into both.
     */
    String date;
    private FloatingActionButton fab3;

    /**
     * Opened in InitDatabase before any load, and shared by every AsyncLoadData run, including
     * reloads. It is closed in onDestroy unless a load still runs on it.
     */
    DatabaseHandler databaseHandler;
    AsyncLoadData loadData;

    /**
     * Each background load replaces this list rather than adding to it, and the adapter is given
     * whichever list is current when onPostExecute runs.
     */
    ArrayList<NotesEntity> noteentity = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notes_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notenotes);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        date = getIntent().getStringExtra("date");
        getSupportActionBar().setTitle("Notes: " + date);
        // The order matters: the database must be created and opened before InitData starts the
        // background query.
        InitDatabase();
        InitData();
        InitFloatMenu();
    }

    private void InitData() {
        loadData = new AsyncLoadData();
        loadData.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadData == null || loadData.getStatus() == AsyncTask.Status.FINISHED) {
            databaseHandler.close();
        }
        super.onDestroy();
    }

    /**
     * A failure in createdatabase is turned into an Error that ends the activity, while a
     * SQLException from opendatabase is rethrown unchanged.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(NotesActivity.this);
            databaseHandler.createdatabase();
        } catch (IOException exception) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;

        }

    }


    /**
     * Request code 2, which the add button uses to open AddNotesActivity, and 502, which the row
     * click uses to open EditNotesActivity, reload the list; other codes leave it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2 || requestCode == 502) {
            InitData();
        }

    }

    // Sets up the floating action menu
    private void InitFloatMenu() {
        // All three buttons come from the layout, but only fab1 is labelled and shown; fab2 and
        // fab3 are hidden.
        menuRed = (FloatingActionMenu) findViewById(R.id.addnote_menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.addnote_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.addnote_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.addnote_fab3);

        fab1.setLabelText("Add Notes");
        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);


        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows only when the menu was already open, that is, when this click is
                // about to close it; toggle(true) then animates the change.
                if (menuRed.isOpened()) {
                    Toast.makeText(NotesActivity.this, "Menu", Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });


        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu with animation before launching the add screen with request code
                // 2.
                menuRed.toggle(true);

                Intent in = new Intent(NotesActivity.this, AddNotesActivity.class);
                startActivityForResult(in, 2);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_first, menu);

        // Each item is looked up by id in main_first: the first four are shown with new titles,
        // while menu_5 and the save action stay hidden.
        MenuItem item1 = menu.findItem(R.id.menu_1);
        item1.setVisible(true).setEnabled(true).setTitle("Rate Us");
        MenuItem item2 = menu.findItem(R.id.menu_2);
        item2.setVisible(true).setEnabled(true).setTitle("Share");
        MenuItem item3 = menu.findItem(R.id.menu_3);
        item3.setVisible(true).setEnabled(true).setTitle("more Apps 1");
        MenuItem item4 = menu.findItem(R.id.menu_4);
        item4.setVisible(true).setEnabled(true).setTitle("More Apps 2");
        MenuItem item5 = menu.findItem(R.id.menu_5);
        item5.setVisible(false).setEnabled(true).setTitle("Font Style");
        MenuItem item6 = menu.findItem(R.id.action_settings);
        item6.setVisible(false).setEnabled(true).setTitle("Save");

        item6.setIcon(R.drawable.ic_action_save);


        return true;
    }

    //click listener for option item
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // finish() does not return early, so a home click still falls through the remaining checks
        // and reaches super.
        if (menuItem.getItemId() == android.R.id.home) {

            finish();

        }

        if (menuItem.getItemId() == R.id.menu_1) {
            final Intent rateIntent;
            rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.advance.note"));
            startActivity(rateIntent);


        }


        if (menuItem.getItemId() == R.id.menu_2) {


            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Note+/Memo");
            String shareString = "Hi I have downloaded Note+ app \nIt is a best app for write your daily notes/memo.\nYou should also try\n https://play.google.com/store/apps/details?id=com.advance.note";

            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
            startActivity(Intent.createChooser(intent, "Share via"));

        }
        if (menuItem.getItemId() == R.id.menu_3) {
            final Intent moreapp;
            moreapp = new Intent(Intent.ACTION_VIEW);
            moreapp.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper2"));
            startActivity(moreapp);

        }
        if (menuItem.getItemId() == R.id.menu_4) {
            final Intent moreapp1;
            moreapp1 = new Intent(Intent.ACTION_VIEW);
            moreapp1.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper3"));
            startActivity(moreapp1);

        }
        // Every branch falls through to here, and the method returns the superclass result.
        return super.onOptionsItemSelected(menuItem);

    }

    /**
     * doInBackground runs the date query on a worker thread; onPostExecute runs on the main
     * thread, which is why all view work happens there.
     */
    class AsyncLoadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            noteentity = databaseHandler.getNotesByDate(date);
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_note);

            //Using fixed size for elements. It can enhance performance slightly
            recyclerView.setHasFixedSize(true);

            //Using linear layout manager that will arrange children linearly
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NotesActivity.this);

            recyclerView.setLayoutManager(layoutManager);

            //Sending the loaded notes to our adapter
            NotesAdapter adapter = new NotesAdapter(NotesActivity.this, noteentity);

            AlphaAnimatorAdapter animatorAdapter = new
                    AlphaAnimatorAdapter<>(adapter, recyclerView);

            // Detaches any earlier adapter before attaching the wrapper built for this load, so
            // each reload starts from a new adapter over the new list.
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(animatorAdapter);
        }
    }

    /*
    *
    * recyclerview adapter for note items
    * */
    public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {
        /**
         * The same list object that was passed to the constructor, read on every bind and count.
         */
        private ArrayList<NotesEntity> noteEntities;
        private Context context;
        Typeface monst;

        public NotesAdapter(Context context, ArrayList<NotesEntity> noteEntities) {
            this.noteEntities = noteEntities;
            this.context = context;
            // Loaded once per adapter and applied to both text views in each ViewHolder
            // constructor, rather than once per bind.
            monst = Typeface.createFromAsset(this.context.getAssets(), "MontserratRegular.ttf");


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //Inflating the layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Both the date id and the note are shown through String.valueOf, so a null field
            // displays as the text null instead of throwing.
            holder.textView_date.setText(String.valueOf(noteEntities.get(position).getDateid()));
            holder.textView_note.setText(String.valueOf(noteEntities.get(position).getNote()));
            // Each note shows in its saved text colour on its saved background, as the edit
            // screen shows it.
            holder.textView_note.setTextColor(Integer.parseInt(noteEntities.get(position).getTextcolor()));
            holder.textView_note.setBackgroundColor(Integer.parseInt(noteEntities.get(position).getBackground()));

            holder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note's id, text, size, colour and background are passed as extras so the
                    // edit screen can open with the current values.
                    Intent in = new Intent(context, EditNotesActivity.class);
                    in.putExtra("dateid", noteEntities.get(position).getDateid());
                    in.putExtra("note", noteEntities.get(position).getNote());
                    in.putExtra("textsize", noteEntities.get(position).getTextsize());
                    in.putExtra("textcolor", noteEntities.get(position).getTextcolor());
                    in.putExtra("backgroundcolor", noteEntities.get(position).getBackground());
                    // This calls the enclosing activity's startActivityForResult, so the result
                    // arrives in NotesActivity.onActivityResult, where code 502 triggers a reload.
                    startActivityForResult(in, 502);

                }
            });


        }

        @Override
        public int getItemCount() {
            // The count is the size of the list from the most recent load, and it is zero when no
            // notes match the date.
            return noteEntities.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView textView_note,textView_date;
            public RelativeLayout lnCover;

            /**
             * Looks up the row's views once per inflated row and applies the adapter's font, so
             * binding only has to set text and the click listener.
             */
            public ViewHolder(View view) {
                super(view);
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover_note);
                textView_date = (TextView) view.findViewById(R.id.textView_date);
                textView_note = (TextView) view.findViewById(R.id.textView_note);
                textView_date.setTypeface(monst);
                textView_note.setTypeface(monst);

            }
        }
    }
}
