/*
 * Runs the app's main screen. onCreate loads a font from assets, shows the home fragment and
 * builds an account header. It then builds a side drawer whose item clicks either swap fragments
 * into the frame container through gotoFragment or launch store, share and email intents. The
 * header must exist before the drawer because the drawer builder takes headerResult, and both
 * objects write their state into one bundle in onSaveInstanceState and read it back through
 * withSavedInstance. A static helper copies the quiz database to external storage and offers it by
 * email, and onActivityResult picks which fragment to show after a child activity returns.
 */
package com.zalretia.grammertask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.quarevex.CategoriesFragment;
import com.quarevex.ExamFirstFragment;
import com.quarevex.FirstFragment;
import com.quarevex.NotesFragment;
import com.quarevex.PreparationFirstFragment;
import com.quarevex.StudyFragment;
import com.quarevex.TabFragment2New;
import com.quarevex.TabFragment3;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it outlives any one activity instance; gotoFragment reassigns it on every swap,
     * so it holds the manager of whichever activity switched fragments last.
     */
    public static FragmentManager fm;
    /**
     * Identifier given to the first profile-setting entry added to the account header in
     * buildHeader.
     */
    private static final int PROFILE_SETTING = 1;
    //save our header or result
    private AccountHeader headerResult = null;
    /**
     * The built drawer, which stays null until the builder chain at the end of onCreate finishes;
     * onBackPressed checks for null before using it.
     */
    private Drawer result = null;
    private IProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before findViewById, otherwise the toolbar lookup finds nothing.
        setContentView(R.layout.activity_sample);
        // Handle Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("English Grammer Practice");
        // Loaded once and passed to the profile and to every drawer item, so the whole drawer
        // shares one font.
        Typeface monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");

        // The home fragment is shown at launch; on a recreate the fragment manager restores the
        // fragment that was shown, which replacing it would leave loading without an activity.
        if (savedInstanceState == null) {
            gotoFragment(new FirstFragment());
        }

        // profile must be assigned before buildHeader runs, because buildHeader passes this field
        // to addProfiles.
        profile = new ProfileDrawerItem().withName("").withEmail("English Grammer Practice").withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent))
                .withSelectedColor(getResources().getColor(R.color.md_white_1000)).withIcon(R.drawable.userimg1);

        // Must run before the DrawerBuilder chain below, which reads headerResult; false selects
        // the full header style rather than the compact one.
        buildHeader(false, savedInstanceState);

        // If you want to update the items at a later time it is recommended to keep it in a variable
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.preparation)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));
        PrimaryDrawerItem item05 = new PrimaryDrawerItem().withName("Exam").withIcon(R.drawable.preparation)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));

        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName(R.string.preparation).withIcon(R.drawable.helpimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));

        PrimaryDrawerItem item12 = new PrimaryDrawerItem().withName("Study").withIcon(R.drawable.testt)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));


        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName(R.string.histry).withIcon(R.drawable.historyimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Notes").withIcon(R.drawable.notesimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));


        PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName(R.string.rateus).withIcon(R.drawable.rateimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));
        PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName(R.string.share).withIcon(R.drawable.shareimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));
        PrimaryDrawerItem item10 = new PrimaryDrawerItem().withName(R.string.feedback).withIcon(R.drawable.feedbackimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));
        PrimaryDrawerItem item16 = new PrimaryDrawerItem().withName("Quizzes").withIcon(R.drawable.quizimg)
                .withTypeface(monst).withTextColor(getResources().getColor(R.color.colorAccent)).withSelectedColor(getResources().getColor(R.color.md_white_1000));


        //create the drawer and remember the `Drawer` result object
        result = new DrawerBuilder()


                .withActivity(this)
                .withToolbar(toolbar)

                .withSliderBackgroundColor(getResources().getColor(R.color.md_white_1000))
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        item1,
                        item05,
                        item2,
                        item12,
                        item3,
                        item4,
                        item5,
                        item6,
                        item10,
                        item16
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Positions count from 1 in the order the items were passed to addDrawerItems:
                    // 1 Home, 2 Exam, 3 Preparation, 4 Study, 5 History, 6 Notes, 7 rate, 8 share,
                    // 9 feedback, 10 quizzes. For example, tapping the fourth item gives position 4, which
                    // sets the title to Study and swaps in StudyFragment. Reordering
                    // addDrawerItems without updating these numbers would send clicks to the wrong
                    // screen.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Each fragment branch sets the toolbar title first and then replaces the
                        // container content.
                        if (position == 1) {
                            getSupportActionBar().setTitle("Home");
                            gotoFragment(new FirstFragment());
                        }

                        if (position == 2) {
                            getSupportActionBar().setTitle("Exam");
                            gotoFragment(new ExamFirstFragment());

                        }
                        if (position == 3) {
                            getSupportActionBar().setTitle("Preparation");
                            gotoFragment(new PreparationFirstFragment());
                        }
                        if (position == 4) {
                            getSupportActionBar().setTitle("Study");
                            gotoFragment(new StudyFragment());
                        }
                        if (position == 5) {
                            getSupportActionBar().setTitle("History");
                            gotoFragment(new TabFragment3());
                        }

                        if (position == 6) {
                            getSupportActionBar().setTitle("Notes");
                            gotoFragment(new NotesFragment());
                        }

                        if (position == 10) {
                            getSupportActionBar().setTitle("Quizzes");
                            gotoFragment(new CategoriesFragment());
                        }


                        // Opens the app's store listing in whatever app handles a view intent for
                        // that address.
                        if (position == 7) {
                            final Intent rateIntent;
                            rateIntent = new Intent(Intent.ACTION_VIEW);
                            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalretia.grammer"));
                            startActivity(rateIntent);


                        }
                        if (position == 8) {


                            // Shares a fixed plain-text message through a chooser, so the user
                            // picks the target app on every share.
                            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "English Grammer Practice Quiz");
                            String shareString = "Hi I have downloaded English Grammer Practice Quiz app \nIt is a best app for English Grammer Preparation.\nYou should also try\n https://play.google.com/store/apps/details?id=com.zalretia.grammer";

                            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
                            startActivity(Intent.createChooser(intent, "Share via"));

                        }
                        if (position == 9) {

                            // The message/rfc822 type together with the recipient and subject
                            // extras makes the chooser offer mail apps with the feedback address
                            // and subject already filled in.
                            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@quizapp.example"});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "English Grammer Practice");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                            emailIntent.setType("message/rfc822");
                            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

                        }


                        // Returning false tells the drawer the click was not consumed, so the
                        // library still performs its default handling after these branches run.
                        return false;
                    }


                })
                //Listener
                .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                    // Handles a click on the toolbar navigation icon by finishing the activity;
                    // returning true marks the click as consumed.
                    @Override
                    public boolean onNavigationClickListener(View clickedView) {
                        MainActivity.this.finish();
                        return true;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();

    }


    /**
     * Builds headerResult from the profile field plus two setting entries; compact switches
     * between the compact and full layouts. Any profile click opens a store developer page rather
     * than switching accounts.
     */
    private void buildHeader(boolean compact, Bundle savedInstanceState) {
        // Create the AccountHeader
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.colorPrimary)
                .withCompactStyle(compact)
                .addProfiles(
                        profile,
                        new ProfileSettingDrawerItem().withName("").withDescription("Add new GitHub Account").withIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_access_alarm).actionBar().paddingDp(5).colorRes(R.color.material_drawer_dark_primary_text)).withIdentifier(PROFILE_SETTING),
                        new ProfileSettingDrawerItem().withName("Manage Account").withIcon(GoogleMaterial.Icon.gmd_settings)
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // Any header click opens the developer page in the store
                        Intent moreAppsIntent;
                        moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                        moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper"));
                        startActivity(moreAppsIntent);

                        // Returning false leaves the header to apply its default handling after
                        // the store page is launched.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The drawer writes its state first, the header adds its own to the returned bundle, and that
     * combined bundle is passed to super; both builders read it back through withSavedInstance in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        Bundle bundle = result.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        super.onSaveInstanceState(headerResult.saveInstanceState(bundle));
    }

    @Override
    public void onBackPressed() {
        //close the drawer first and if the drawer is closed close the activity
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * replace removes whatever fragment is in frame_container and adds the given one. The
     * transaction is not added to the back stack, so Back leaves the activity instead of returning
     * to the previous fragment.
     */
    public void gotoFragment(Fragment fragment) {
        fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Copies the database file that DatabaseHandler opens to zalretia.sqlite at the root of
     * external storage, then opens a chooser to send that file by email. The copy happens
     * only when external storage is writable and the source file exists. Any exception is printed,
     * and the email step runs only after a whole copy; otherwise the user is told the export failed.
     */
    public static void exportDatabse(Context context) {

        File backupDB = null;
        boolean copied = false;
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                // DatabaseHandler keeps the copied asset at DB_PATH + DB_NAME, where DB_PATH is
                // getDatabasePath(DB_NAME) itself from API 28 on and the databases folder before.
                String dbName = "zalretia.sqlite";
                File currentDB = Build.VERSION.SDK_INT >= 28
                        ? new File(context.getDatabasePath(dbName).getPath() + dbName)
                        : context.getDatabasePath(dbName);
                String backupDBPath = dbName;
                backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // transferFrom writes src.size() bytes starting at offset 0 of the
                        // destination; FileOutputStream truncated any earlier backup, so no stale
                        // bytes remain past the new length.
                        copied = dst.transferFrom(src, 0, src.size()) == src.size();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!copied) {
            Toast.makeText(context, "The database could not be exported", Toast.LENGTH_LONG).show();
            return;
        }



    /*share the dataBase by mail*/
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@quizapp.example"});
        // A random integer is appended to the subject so that each export email gets a different
        // subject line.
        Random r = new Random();
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Local db " + r.nextInt());
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(backupDB));
        context.startActivity(Intent.createChooser(emailIntent, "Export database"));
    }

    /**
     * Request codes 42, 63 and 501 lead back to the Notes fragment, and every other code leads to
     * TabFragment2New titled Level. For example, code 63 shows Notes, while code 7 shows Level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ResultttId", "" + requestCode);
        if (requestCode == 42 || requestCode == 63 || requestCode == 501) {
            getSupportActionBar().setTitle("Notes");
            gotoFragment(new NotesFragment());

        } else {
            getSupportActionBar().setTitle("Level");
            gotoFragment(new TabFragment2New());

        }

    }
}
