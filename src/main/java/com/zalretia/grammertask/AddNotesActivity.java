/*
 * Note editor screen: the user types into one EditText and can restyle it through a floating
 * action menu. One menu action clears the text, and two others open bottom popups, one for text
 * colour and size and one for background colour. The popups are built once in onCreate, and their
 * pickers write the chosen size and colours both onto the EditText and into fields. Leaving via
 * the toolbar Home, the Save menu item or Back stores non-empty text with those fields and a
 * timestamp string through `DatabaseHandler.AddNotes`, then finishes.
 */
package com.zalretia.grammertask;

import android.app.Dialog;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.view.ColorPickerSeekBar;

import java.io.IOException;
import java.sql.Timestamp;

public class AddNotesActivity extends AppCompatActivity {

    PopupWindow mPopupWindow1, mPopupWindow2;

    EditText editText_notes;
    /**
     * Saved style values: text size in sp (18 until the size bar is moved), background 0 until a
     * colour is picked, and text colour as an opaque ARGB int.
     */
    int textsize = 18;
    int backgroundcolor = 0;
    int textcolor = 0xFF5BA5A5;
    Typeface monst;
    DatabaseHandler databaseHandler;
    /**
     * Captured once when the screen is created, so every save from this instance uses the same
     * `dateid` string.
     */
    Timestamp timestamp;


    private FloatingActionMenu menuRed;
    private FloatingActionButton fab0, fab1, fab2, fab3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnotes);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_addnotes);
        setSupportActionBar(toolbar);
        monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        getSupportActionBar().setTitle("Add Notes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editText_notes = (EditText) findViewById(R.id.editText_notes);
        editText_notes.setTypeface(monst);
        timestamp = new Timestamp(System.currentTimeMillis());

        // The database is opened before any listener can save, and both popups are created here so
        // the fab2/fab3 listeners find `mPopupWindow1`/`mPopupWindow2` non-null when tapped.
        InitDatabase();
        InitFloatMenu();
        ShowBottomPopup();
        ShowBackgroundPopup();


    }

    /**
     * Same open sequence as elsewhere: an IOException from creating the database becomes an Error;
     * an SQLException from opening is rethrown.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(this);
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

    private void InitFloatMenu() {

        menuRed = (FloatingActionMenu) findViewById(R.id.note_menu_red);
        fab0 = (FloatingActionButton) findViewById(R.id.note_fab0);
        fab1 = (FloatingActionButton) findViewById(R.id.note_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.note_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.note_fab3);

        // fab1 starts hidden; the scale animations are attached for when it is shown or hidden
        // later.
        fab1.setVisibility(View.GONE);
        fab0.setVisibility(View.VISIBLE);
        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when the menu is already open, i.e. just before this tap
                // closes it.
                if (menuRed.isOpened())
                    Toast.makeText(AddNotesActivity.this, "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();

                menuRed.toggle(true);

            }
        });

        fab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the note text; the style fields keep their current values.
                menuRed.toggle(true);

                editText_notes.setText("");
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                menuRed.toggle(true);
            }
        });

        // Opens the background-colour popup at the bottom of the screen.
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuRed.toggle(true);

                mPopupWindow2.showAtLocation((View) findViewById(R.id.note_fab2), Gravity.BOTTOM, 0, 0);
            }
        });
        // Opens the text colour and size popup at the bottom of the screen.
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);

                mPopupWindow1.showAtLocation((View) findViewById(R.id.note_fab3), Gravity.BOTTOM, 0, 0);
            }
        });

    }

    /**
     * Builds the text-style popup from `notes_dialog` with its second tab label hidden and the
     * cancel icon shown, then wires its colour bar and size bar to the editor.
     */
    private void ShowBottomPopup() {


        LayoutInflater inflater = this.getLayoutInflater();

        View popupView1 = inflater.inflate(R.layout.notes_dialog, null);

        TextView textView_dl2 = (TextView) popupView1.findViewById(R.id.textView_dl2);
        textView_dl2.setVisibility(View.GONE);

        TextView textView_dl1 = (TextView) popupView1.findViewById(R.id.textView_dl1);
        textView_dl1.setTypeface(monst);
        TextView textView2_txt2 = (TextView) popupView1.findViewById(R.id.textView2_txt2);
        textView2_txt2.setTypeface(monst);
        TextView textView3sz = (TextView) popupView1.findViewById(R.id.textView3sz);
        textView3sz.setTypeface(monst);

        ImageView imagevnotes_cancelbg = (ImageView) popupView1.findViewById(R.id.imagevnotes_cancelbg);
        imagevnotes_cancelbg.setVisibility(View.VISIBLE);

        imagevnotes_cancelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow1.dismiss();
            }
        });


        // The final `true` makes the popup focusable, which it needs to receive key events for the
        // Menu-key listener below.
        mPopupWindow1 = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        mPopupWindow1.setTouchable(true);
        mPopupWindow1.setOutsideTouchable(true);

        // A non-null background drawable is what lets PopupWindow honour outside-touch dismissal
        // on older platform versions; the bitmap itself is empty.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow1.setAnimationStyle(R.style.PopupAnimation);

        // The content view must be focusable in touch mode or the key listener would not receive
        // the Menu key.
        mPopupWindow1.getContentView().setFocusableInTouchMode(true);
        mPopupWindow1.getContentView().setFocusable(true);

        // Menu key closes the popup
        mPopupWindow1.getContentView().setOnKeyListener(

                new View.OnKeyListener() {


                    public boolean onKey(View v, int keyCode,
                                         KeyEvent event) {

                        // Reacts only to the first ACTION_DOWN of the Menu key; it consumes that
                        // event, while every other key returns false and passes on.
                        if ((keyCode == KeyEvent.KEYCODE_MENU)
                                && (event.getRepeatCount() == 0)
                                && (event.getAction() == KeyEvent.ACTION_DOWN)
                                ) {

                            if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
                                mPopupWindow1.dismiss();
                            }


                            return true;
                        }

                        return false;
                    }

                }
        );


        ShowTextColor(popupView1);
        ShowTextSize(popupView1);
    }

    /**
     * Builds the background-colour popup from `notes_background_dialog`, with its own cancel icon,
     * the same outside-touch and Menu-key handling, and a colour picker wired to the editor.
     */
    private void ShowBackgroundPopup() {
        LayoutInflater inflater = this.getLayoutInflater();

        View popupView1 = inflater.inflate(R.layout.notes_background_dialog, null);

        TextView bg_textView_dl2 = (TextView) popupView1.findViewById(R.id.bg_textView_dl2);
        bg_textView_dl2.setTypeface(monst);


        ImageView imageView_cancelbg = (ImageView) popupView1.findViewById(R.id.imageView_cancelbg);

        imageView_cancelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow2.dismiss();
            }
        });


        mPopupWindow2 = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        mPopupWindow2.setTouchable(true);
        mPopupWindow2.setOutsideTouchable(true);

        mPopupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow2.setAnimationStyle(R.style.PopupAnimation);

        mPopupWindow2.getContentView().setFocusableInTouchMode(true);
        mPopupWindow2.getContentView().setFocusable(true);

        // Menu key closes the popup
        mPopupWindow2.getContentView().setOnKeyListener(

                new View.OnKeyListener() {


                    public boolean onKey(View v, int keyCode,
                                         KeyEvent event) {

                        if ((keyCode == KeyEvent.KEYCODE_MENU)
                                && (event.getRepeatCount() == 0)
                                && (event.getAction() == KeyEvent.ACTION_DOWN)
                                ) {

                            if (mPopupWindow2 != null && mPopupWindow2.isShowing()) {
                                mPopupWindow2.dismiss();
                            }


                            return true;
                        }

                        return false;
                    }

                }
        );


        ShowBackGroundColr1(popupView1);
    }

    /**
     * Standalone dialog with two tab labels: tapping one shows its panel, hides the other, and
     * marks the active label with colorPrimary.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.notes_dialog);

        dialog.setTitle("Title...");


        final TextView textView_dl1 = (TextView) dialog.findViewById(R.id.textView_dl1);
        final TextView textView_dl2 = (TextView) dialog.findViewById(R.id.textView_dl2);


        final RelativeLayout rl_ntdl1 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl1);
        final RelativeLayout rl_ntdl2 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl2);


        textView_dl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ntdl1.setVisibility(View.VISIBLE);
                rl_ntdl2.setVisibility(View.GONE);
                textView_dl1.setBackgroundResource(R.color.colorPrimary);
                textView_dl2.setBackgroundResource(R.color.colorAccent);
            }
        });


        textView_dl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dl1.setBackgroundResource(R.color.colorAccent);
                textView_dl2.setBackgroundResource(R.color.colorPrimary);
                rl_ntdl1.setVisibility(View.GONE);
                rl_ntdl2.setVisibility(View.VISIBLE);
            }
        });


        dialog.show();
    }

    /**
     * Colour wheel with saturation/value and opacity bars that recolours the EditText background
     * live but does not update `backgroundcolor`, so what it sets is not what a save stores.
     */
    private void ShowBackGroundColr(View dialog) {
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);



        SVBar svBar = (SVBar) dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);


        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.getColor();

        // The old-centre colour is seeded with the current colour and then hidden, so the wheel
        // shows a single centre swatch.
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);

            }
        });


        picker.setShowOldCenterColor(false);
    }

    /**
     * Same picker wiring as ShowBackGroundColr but bound to the `bg_` views, and it also records
     * the colour in `backgroundcolor`, which is the value saved.
     */
    private void ShowBackGroundColr1(View dialog) {
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.bg_picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.bg_svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.bg_opacitybar);


        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.getColor();

        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
                backgroundcolor = color;
            }
        });


        picker.setShowOldCenterColor(false);
    }

    private void ShowTextSize(View dialog) {
        SeekBar seekBar2_txtsize = (SeekBar) dialog.findViewById(R.id.seekBar2_txtsize);

        // Progress is set before the listener is attached, so no callback runs and `textsize`
        // stays 18 until the user moves the bar.
        seekBar2_txtsize.setProgress(2);

        seekBar2_txtsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress to sp with an offset of 15, e.g. progress 0 gives 15 and progress
                // 5 gives 20.
                textsize = (i + 15);

                editText_notes.setTextSize(textsize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    private void ShowTextColor(View dialog) {


        ColorPickerSeekBar bar = (ColorPickerSeekBar) dialog.findViewById(R.id.seekBar);

        bar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean b) {
                // Each colour change both recolours the text and records it in `textcolor` for
                // saving.
                editText_notes.setTextColor(color);
                textcolor = color;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_first, menu);

        // Every item of the shared `main_first` menu is hidden except `action_settings`, which is
        // retitled "Save" with a done icon.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home saves non-empty text and then always finishes, so an empty note is discarded
        // without a save.
        if (item.getItemId() == android.R.id.home) {
            String noteText = editText_notes.getText().toString();

            if (!noteText.equals("")) {
                String dateid = "" + timestamp;
                databaseHandler.AddNotes(noteText, textsize, textcolor, backgroundcolor, dateid);
            }

            finishActivity();
        }

        if (item.getItemId() == R.id.action_settings) {
            String noteText = editText_notes.getText().toString();

            // Save finishes only when there is text, so tapping Save on an empty note leaves the
            // screen open.
            if (!noteText.equals("")) {
                String dateid = "" + timestamp;
                databaseHandler.AddNotes(noteText, textsize, textcolor, backgroundcolor, dateid);

                finishActivity();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * The database opened in onCreate is closed when the screen goes; every save runs before.
     */
    @Override
    protected void onDestroy() {
        databaseHandler.close();
        super.onDestroy();
    }

    /**
     * Back mirrors Home: it saves non-empty text, then finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {

        String noteText = editText_notes.getText().toString();

        if (!noteText.equals("")) {
            String dateid = "" + timestamp;
            databaseHandler.AddNotes(noteText, textsize, textcolor, backgroundcolor, dateid);
        }

        finishActivity();
    }
}
