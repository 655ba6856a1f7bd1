/*
 * Lets the user write a note, style it live and store it through DatabaseHandler.
 * onActivityCreated hides the activity toolbar, finds the note EditText, fixes a timestamp and
 * opens the database. It then wires a floating menu whose second and third buttons open two bottom
 * popups built up front: one for background color, one for text color and size. Each picker writes
 * straight to the EditText and records its value in a field, so textsize, textcolor and
 * backgroundcolor hold what is on screen or their defaults. The Save action passes the text, those
 * three fields and the timestamp string to AddNotes.
 */
package com.quarevex;

import android.app.Dialog;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.view.ColorPickerSeekBar;

import java.io.IOException;
import java.sql.Timestamp;

public class AddNewFragment extends Fragment {
    /**
     * Set once in onActivityCreated, and its string form becomes the dateid of every save from
     * this fragment instance, so saving twice passes the same dateid.
     */
    Timestamp timestamp;
    EditText editText_notes;
    PopupWindow mPopupWindow1,mPopupWindow2;
    DatabaseHandler databaseHandler;
    /**
     * Default text size handed to AddNotes if the size slider is never moved; it equals a slider
     * progress of 3, since the size is progress plus 15.
     */
    int textsize=18;
    /**
     * Background color passed to AddNotes; it stays 0 until the background picker reports a
     * change.
     */
    int backgroundcolor=0;
    /**
     * Default text color saved if the text color bar is never touched; only ShowTextColor replaces
     * it.
     */
    int textcolor = -10771035;
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1, fab2, fab3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.addnotes, container, false);

    }

    /**
     * Views are looked up through the activity here because by now the fragment's inflated layout
     * is part of its hierarchy. The popups are built after the menu listeners are attached, which
     * works because those listeners read mPopupWindow1 and mPopupWindow2 only when clicked.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_addnotes);
        mToolbar.setVisibility(View.GONE);
        editText_notes=(EditText) getActivity().findViewById(R.id.editText_notes);
        timestamp = new Timestamp(System.currentTimeMillis());
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
        // fragment; without it the Save item is never shown or handled.
        setHasOptionsMenu(true);
        InitDatabase();
        InitFloatMenu();
        ShowBottomPopup();
        ShowBackgroundPopup();

    }

    /**
     * createdatabase runs before opendatabase, and an IOException from creation is turned into an
     * Error, so the fragment cannot carry on without a database handle.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(getActivity());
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
    /**
     * fab1 only closes the menu, fab2 closes it and shows the background popup, and fab3 closes it
     * and shows the text style popup; both popups are placed at the bottom of the window.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) getActivity().findViewById(R.id.note_menu_red);

        fab1 = (FloatingActionButton) getActivity().findViewById(R.id.note_fab1);
        fab2 = (FloatingActionButton) getActivity().findViewById(R.id.note_fab2);
        fab3 = (FloatingActionButton) getActivity().findViewById(R.id.note_fab3);

        Animation labelsShowAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up);
        Animation labelsHideAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down);
        fab1.setShowAnimation(labelsShowAnimation1);
        fab1.setHideAnimation(labelsHideAnimation1);

        // Touching outside the open menu closes it without any button being pressed.
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuRed.isOpened()) {
                    Toast.makeText(getActivity(), "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
                }
                // toggle(true) animates, opening the menu when it is closed and closing it when it
                // is open.
                menuRed.toggle(true);
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                mPopupWindow2.showAtLocation((View) getActivity().findViewById(R.id.note_fab2), Gravity.BOTTOM, 0, 0);


            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                mPopupWindow1.showAtLocation((View) getActivity().findViewById(R.id.note_fab3), Gravity.BOTTOM, 0, 0);
            }
        });
    }
    /**
     * Builds the text style popup from notes_dialog, hides the second tab title, and wires its
     * text color bar and size slider to the note. The popup is focusable, fills the width, wraps
     * its content height and dismisses on an outside touch.
     */
    private void ShowBottomPopup() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupView1 = inflater.inflate(R.layout.notes_dialog, null);
        TextView txt_title=(TextView)popupView1.findViewById(R.id.textView_dl2);
        txt_title.setVisibility(View.GONE);

        mPopupWindow1 = new PopupWindow(
                popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow1.setTouchable(true);
        mPopupWindow1.setOutsideTouchable(true);
        // The background is a BitmapDrawable with no bitmap, so the window has a background
        // drawable that draws nothing behind the popup's own layout.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow1.setAnimationStyle(R.style.PopupAnimation);
        // The content view is made focusable so that its key listener below receives key events
        // while the popup is shown.
        mPopupWindow1.getContentView().setFocusableInTouchMode(true);
        mPopupWindow1.getContentView().setFocusable(true);
        mPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                // Only the first MENU key-down, not auto-repeats, is handled: it dismisses the
                // popup if it is showing and returns true to consume the event, while every other
                // key returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow1 != null && mPopupWindow1.isShowing())
                        mPopupWindow1.dismiss();

                    handled = true;
                }
                return handled;
            }
        });

        ShowTextColor(popupView1);
        ShowTextSize(popupView1);
    }
    /**
     * Builds the background popup from notes_background_dialog with the same window and MENU key
     * setup as the text style popup, then attaches its color picker.
     */
    private void ShowBackgroundPopup() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupView2 = inflater.inflate(R.layout.notes_background_dialog, null);
        mPopupWindow2 = new PopupWindow(
                popupView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow2.setTouchable(true);
        mPopupWindow2.setOutsideTouchable(true);
        mPopupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow2.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow2.getContentView().setFocusableInTouchMode(true);
        mPopupWindow2.getContentView().setFocusable(true);
        mPopupWindow2.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow2 != null && mPopupWindow2.isShowing())
                        mPopupWindow2.dismiss();

                    handled = true;
                }
                return handled;
            }
        });

        ShowBackGroundColr1(popupView2);
    }


    private void ShowDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.notes_dialog);
        dialog.setTitle("Title...");

        final TextView textView_dl1 = (TextView) dialog.findViewById(R.id.textView_dl1);
        final TextView textView_dl2 = (TextView) dialog.findViewById(R.id.textView_dl2);
        final RelativeLayout rl_ntdl1 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl1);
        final RelativeLayout rl_ntdl2=(RelativeLayout)dialog.findViewById(R.id.rl_ntdl2);

        textView_dl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ntdl1.setVisibility(View.VISIBLE);
                rl_ntdl2.setVisibility(View.GONE);
                textView_dl1.setBackgroundResource(com.mikepenz.materialize.R.color.colorPrimary);
                textView_dl2.setBackgroundResource(com.mikepenz.materialize.R.color.colorAccent);
            }
        });

        textView_dl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dl1.setBackgroundResource(com.mikepenz.materialize.R.color.colorAccent);
                textView_dl2.setBackgroundResource(com.mikepenz.materialize.R.color.colorPrimary);
                rl_ntdl1.setVisibility(View.GONE);
                rl_ntdl2.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();

    }

    private void ShowBackGroundColr(View dialog) {
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.getColor();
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
     * Joins the saturation/value bar and the opacity bar to the picker so moving either one
     * changes the picked color. The old center color is set to the current color and then hidden,
     * so only the new color shows in the center.
     */
    private void ShowBackGroundColr1(View dialog) {
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.bg_picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.bg_svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.bg_opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.getColor();
        picker.setOldCenterColor(picker.getColor());

        // Each change recolors the note background at once and keeps the value for Save.
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
                backgroundcolor=color;
            }
        });
        picker.setShowOldCenterColor(false);
    }

    private void ShowTextSize(View dialog) {
        SeekBar seekBar2_fontsize = (SeekBar) dialog.findViewById(R.id.seekBar2_txtsize);
        seekBar2_fontsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress is offset by 15, so progress 0 gives size 15 and progress 10
                // gives 25; setTextSize treats the value as scaled pixels.
                textsize=progress+15;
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
        ColorPickerSeekBar colorPickerSeekBar = (ColorPickerSeekBar)dialog.findViewById(R.id.seekBar);

        colorPickerSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                // The text color changes on every move of the bar, whether the user moved it or
                // not, and the last value is kept for Save.
                editText_notes.setTextColor(color);
                textcolor=color;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Reuses the host's menu: the five general items are hidden, and action_settings is shown as a
     * Save action with a done icon. All six ids must exist in the menu being prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("More Apps");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Save");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:


                // The note text, the current style fields and the fixed timestamp string are saved
                // on every Save press; the fragment stays open, and the result of super is
                // returned.
                String note = editText_notes.getText().toString();
                String dateid=timestamp+"";
                databaseHandler.AddNotes(note,textsize,textcolor,backgroundcolor,dateid);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHandler.close();
    }
}
