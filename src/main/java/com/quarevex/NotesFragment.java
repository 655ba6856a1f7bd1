/*
 * Shows the saved notes in a list and lets the user add or edit them. When the host activity is
 * created, the fragment opens the database, loads every note on a background task, and builds a
 * fresh adapter on the UI thread. A floating menu starts the add screen and a tapped row starts
 * the edit screen. Finished results with request code 1 or 42 reload the whole list. The list
 * field is shared between the background load and the adapter it feeds.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zalretia.grammertask.AddNotesActivity;
import com.zalretia.grammertask.EditNotesActivity;
import com.zalretia.grammertask.R;
import com.entity.NotesEntity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class NotesFragment extends Fragment {
    RecyclerView recyclerView;
    DatabaseHandler databaseHandler;
    private FloatingActionButton fab1, fab2, fab3;
    private FloatingActionMenu menuRed;
    Typeface monst;
    /**
     * Replaced wholesale by each background load rather than updated in place, so an adapter built
     * earlier keeps the list it was given.
     */
    ArrayList<NotesEntity> noteentity = new ArrayList<>();
    /**
     * The last load started; onDestroy closes the database only once it has finished.
     */
    AsyncLoadData asyncLoadData;
    public NotesFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notes_layout, container, false);
    }

    //this method use for declare view objects so this will initialize after create view
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Views are looked up through the host activity, not the inflated fragment view, so that
        // activity's layout must contain these ids; a missing id leaves null here and the next
        // call throws.
        Toolbar toolbar=(Toolbar)getActivity().findViewById(R.id.toolbar_notenotes);
        toolbar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycle_note);
        // Must be loaded before the first ViewHolder is built, because each holder applies this
        // typeface in its constructor.
        monst = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");
        // The database has to be created and opened before the load task starts, since that task
        // reads through databaseHandler on its worker thread.
        InitDatabase();
        InitData();
        InitFloatMenu();
    }

    //this method is use for fetch data and set into list using background processiing with asynctask
    private void InitData() {
        asyncLoadData = new AsyncLoadData();
        asyncLoadData.execute();
    }

    /**
     * doInBackground runs the query off the UI thread; onPostExecute runs back on the UI thread,
     * where touching the RecyclerView is allowed.
     */
    class AsyncLoadData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Assigns the shared field from the worker thread; the result is only read in
            // onPostExecute, which AsyncTask runs after this returns.
            noteentity=databaseHandler.getNotesAll();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on every reload, so layout manager and adapter are rebuilt from scratch each
            // time rather than notified of changes.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            NotesAdapter adapter = new NotesAdapter(getActivity(), noteentity);
            AlphaAnimatorAdapter alphaAdapter = new AlphaAnimatorAdapter(adapter, recyclerView);
            // Detaches the previous adapter before the new alpha-animating wrapper around the
            // fresh NotesAdapter is attached.
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(alphaAdapter);
        }

        @Override
        protected void onCancelled() {
            // Runs on the UI thread once the worker is done with the database.
            databaseHandler.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running keeps the database until it ends and then closes it in onCancelled.
        if (asyncLoadData.getStatus() == AsyncTask.Status.FINISHED) {
            databaseHandler.close();
        } else {
            asyncLoadData.cancel(false);
        }
    }

    //this method is use for get database handler class object and set all necessary configuration
    private void InitDatabase() {
        // Creation must come first so there is a database for opendatabase to open; an IOException
        // here is turned into an unchecked Error, which stops the fragment.
        try {
            databaseHandler = new DatabaseHandler(getActivity());
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            // The SQLException is rethrown unchanged, so an open failure propagates to the caller
            // of onActivityCreated.
            throw sqle;
        }
    }



    //this method reloads the notes when a started activity returns
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 42 both reload every note from the database; 42 is the code the add button
        // uses. Any other code, including 63 from the edit screen, is ignored here.
        if (requestCode == 1) {
            InitData();
        }
        if (requestCode == 42) {
            InitData();
        }
    }

    //this method is use for initialization of float menu
    private void InitFloatMenu() {
        // The menu has three buttons, but only the first is used. It is relabelled and animated,
        // and the other two are hidden.
        menuRed = (FloatingActionMenu) getActivity().findViewById(R.id.addnote_menu_red);
        fab1 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab1);
        fab2 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab2);
        fab3 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab3);

        fab1.setLabelText("Add Notes");
        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);
        fab1.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down));
        menuRed.setClosedOnTouchOutside(true);

        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast only appears when the click is closing an open menu; toggle then flips
                // the state either way, with animation.
                if (menuRed.isOpened()) {
                    Toast.makeText(getActivity(), "Menu", Toast.LENGTH_SHORT).show();
                }

                menuRed.toggle(true);
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu before leaving so it is not left open when the user returns.
                menuRed.toggle(true);
                Intent in = new Intent(getActivity(), AddNotesActivity.class);
                // Started through the activity with request code 42, the code that
                // onActivityResult treats as a reason to reload.
                getActivity().startActivityForResult(in, 42);
            }
        });

    }

    @Override
    //this method is use for dynamically change values of option menu item
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to show, so these titles and visibility override
        // whatever the menu resource declares.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(true).setEnabled(true).setTitle("Settings");
        menu.findItem(R.id.menu_4).setVisible(true).setEnabled(true).setTitle("More Apps 1");
        menu.findItem(R.id.menu_5).setVisible(true).setEnabled(true).setTitle("More Apps 2");
        // The overflow item action_settings is kept hidden, so its icon and title never show while
        // this fragment is active.
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Rate Us");
    }

    @Override
    //this method is use for initialization and call events of functions in optionmenu based on click actions
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_3 has no case and, like any unmatched id, only reaches the superclass call below.
        switch (item.getItemId()) {
            case R.id.menu_1:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.advance.note"));
                startActivity(rateIntent);
                break;
            case R.id.menu_2:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Keeps the chooser's target out of this app's task when that task is reset from
                // the launcher.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Note+/Memo");
                intent.putExtra(Intent.EXTRA_TEXT,"Hi I have downloaded Note+ app \n"+"It is a best app for write your daily notes/memo.\n"+
                                                  "You should also try\n https://play.google.com/store/apps/details?id=com.advance.note");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.menu_4:
                Intent moreAppsIntent1 = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent1.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher_a"));
                startActivity(moreAppsIntent1);
                break;
            case R.id.menu_5:
                Intent moreAppsIntent2 = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher_b"));
                startActivity(moreAppsIntent2);
                break;
        }
        // Even for handled items the superclass result is returned, not true.
        return super.onOptionsItemSelected(item);
    }

//this is inner class whice is use to set values into views of notes list design like set textviews values,click listeners
    public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

        /**
         * The same list instance passed in by onPostExecute; positions given to onBindViewHolder
         * index straight into it.
         */
        private ArrayList<NotesEntity> resultEntities;
        private Context context;

        public NotesAdapter(Context context, ArrayList<NotesEntity> resultentities) {
            this.resultEntities = resultentities;
            this.context = context;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout lnCover;
            public TextView textView_date,textView_note;

            public ViewHolder(View v) {
                super(v);
                lnCover = (RelativeLayout) v.findViewById(R.id.lnCover_note);
                textView_date = (TextView) v.findViewById(R.id.textView_date);
                textView_note=(TextView) v.findViewById(R.id.textView_note);
                // Uses the enclosing fragment's monst, which is why this is a non-static inner
                // class.
                textView_date.setTypeface(monst);
                textView_note.setTypeface(monst);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public NotesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // create a new view
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.notes_item, viewGroup, false);

            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        //this method is use for set dynamic values in list item
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // String.valueOf turns a null field into the text "null" rather than throwing.
            viewHolder.textView_date.setText(String.valueOf(resultEntities.get(i).getDateid()));
            viewHolder.textView_note.setText(String.valueOf(resultEntities.get(i).getNote()));
            // Each note shows in its saved text colour on its saved background, as the edit
            // screen shows it.
            viewHolder.textView_note.setTextColor(Integer.parseInt(resultEntities.get(i).getTextcolor()));
            viewHolder.textView_note.setBackgroundColor(Integer.parseInt(resultEntities.get(i).getBackground()));
            // A new listener is set on every bind, replacing the one left by the holder's previous
            // position.
            viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, EditNotesActivity.class);
                    // The listener captured position i at bind time and reads the note from the
                    // list only when tapped. All five fields are passed as extras so the edit
                    // screen can show the note without a database lookup.
                    in.putExtra("dateid",resultEntities.get(i).getDateid());
                    in.putExtra("note",resultEntities.get(i).getNote());
                    in.putExtra("textsize",resultEntities.get(i).getTextsize());
                    in.putExtra("textcolor",resultEntities.get(i).getTextcolor());
                    in.putExtra("backgroundcolor",resultEntities.get(i).getBackground());
                    // Request code 63 is not one of the codes onActivityResult reloads on.
                    getActivity().startActivityForResult(in,63);
                }
            });

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // An empty query result gives zero here, so the list simply shows no rows.
            return resultEntities.size();
        }
    }
}
