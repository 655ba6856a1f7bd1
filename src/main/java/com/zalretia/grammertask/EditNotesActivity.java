/*
 * Edits one stored note. The intent supplies the note text, its key and its display settings as
 * strings, and the screen shows them in an EditText. On leaving, it writes the text, size, text
 * color and background color back through DatabaseHandler under the same key. A floating menu
 * clears, shares or deletes the note, or opens one of two bottom popups. The pickers in those
 * popups change the fields textsize, textcolor and backgroundcolor live, so the save paths read
 * the latest values.
 */
package com.zalretia.grammertask;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class EditNotesActivity extends AppCompatActivity{
    /**
     * Current display settings. The initial values are only defaults, because InitIntent always
     * overwrites all three from the intent. The picker listeners then update them so the save
     * paths persist what the user last chose.
     */
    int textsize=18,backgroundcolor=0;
    int textcolor=0xff5ba5a5;
    EditText editText_notes;
    Typeface monst;
    /**
     * dateid is the row key passed to UpdateNotes and DeleteNotes; notes keeps the text as it was
     * loaded.
     */
    String dateid,notes,textsizestr,textcolorstr,backgroundstr;
    /**
     * mPopupWindow1 holds the text color and size controls, and mPopupWindow2 holds the background
     * color picker. Both are built once in onCreate and reused on each fab press.
     */
    PopupWindow mPopupWindow1,mPopupWindow2;
    private FloatingActionButton fab0, fab01, fab1, fab2, fab3;
    private FloatingActionMenu menuRed;
    DatabaseHandler databaseHandler;
    Timestamp timestamp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnotes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_addnotes);
        setSupportActionBar(toolbar);
        // The typeface is loaded before InitIntent and the popup builders, which all apply it.
        monst= Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        timestamp =new Timestamp(System.currentTimeMillis());
        // Order matters here. The database must be open before any save or delete, and InitIntent
        // assigns editText_notes, which the fab and popup listeners use. The handlers set in
        // InitFloatMenu refer to popups built afterwards, which works because no click can arrive
        // before onCreate returns.
        InitDatabase();
        InitIntent();
        InitFloatMenu();
        ShowBottomPopup();
        ShowBackgroundPopup();
    }

    /**
     * Reads the five string extras. The three settings must be decimal integers, since
     * Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric extra.
     * Colors with a high alpha byte arrive as negative numbers, e.g. "-1" for 0xffffffff, which
     * parseInt accepts.
     */
    private void InitIntent() {


        editText_notes=(EditText)findViewById(R.id.editText_notes);
        Intent intent =getIntent();
        dateid =intent.getStringExtra("dateid");
        notes=intent.getStringExtra("note");
        textsizestr =intent.getStringExtra("textsize");
        textcolorstr=intent.getStringExtra("textcolor");
        backgroundstr=intent.getStringExtra("backgroundcolor");
        textcolor=Integer.parseInt(textcolorstr);
        textsize=Integer.parseInt(textsizestr);
        backgroundcolor=Integer.parseInt(backgroundstr);
        editText_notes.setTypeface(monst);
        // The text is set after the typeface so it displays in it; a null note leaves the field
        // empty.
        editText_notes.setText(notes);
        editText_notes.setTextSize(textsize);
        editText_notes.setTextColor(textcolor);
        editText_notes.setBackgroundColor(backgroundcolor);
        Log.d("textcolor",""+textcolor);
        Log.d("backgroundcolor",""+backgroundcolor);
    }

    /**
     * If createdatabase fails with an IOException, the app ends with an Error. An SQLException
     * from opendatabase is rethrown unchanged, so either failure stops onCreate before anything
     * else is set up.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Wires the five floating buttons: fab0 clears the text, fab01 shares it, fab1 deletes the
     * note, fab2 opens the background popup and fab3 opens the text style popup. Each action first
     * closes the menu with menuRed.toggle(true), so the popup or result is not left behind the
     * open menu.
     */
    private void InitFloatMenu() {

        menuRed = (FloatingActionMenu) findViewById(R.id.note_menu_red);
        fab0 = (FloatingActionButton) findViewById(R.id.note_fab0);
        fab01 = (FloatingActionButton) findViewById(R.id.note_fab01);
        fab1 = (FloatingActionButton) findViewById(R.id.note_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.note_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.note_fab3);

        fab0.setVisibility(View.VISIBLE);
        fab01.setVisibility(View.VISIBLE);
        fab1.setLabelText("Delete");
        fab0.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab0.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));
        // Touching outside the open menu closes it.
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened()) {

                }
                menuRed.toggle(true);
            }
        });
        fab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                // Only the view is cleared; nothing is written until a save path runs, and those
                // skip UpdateNotes when the text is empty.
                editText_notes.setText("");
            }
        });
        fab01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Note+/Memo");
                // Shares the current edited text, not the text loaded from the intent.
                intent.putExtra(Intent.EXTRA_TEXT, ""+editText_notes.getText().toString());
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });


        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EditNotesActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                menuRed.toggle(true);
                // Deletes by dateid and then finishes directly, so onBackPressed and its
                // UpdateNotes call never run for a deleted note.
                databaseHandler.DeleteNotes(dateid);
                notes="";
                finishActivity();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);
                // The fab view only supplies the window token; Gravity.BOTTOM with zero offsets
                // pins the popup to the bottom edge.
                mPopupWindow2.showAtLocation((View) findViewById(R.id.note_fab2), Gravity.BOTTOM, 0, 0);
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);
                mPopupWindow1.showAtLocation((View) findViewById(R.id.note_fab3), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Builds the text style popup from notes_dialog with the label textView_dl2 hidden. It
     * attaches the color bar and size slider to it and keeps it in mPopupWindow1 until fab3 shows
     * it.
     */
    private void ShowBottomPopup() {

        LayoutInflater mLayoutInflater = getLayoutInflater();
        final View popupView1 = mLayoutInflater.inflate(R.layout.notes_dialog, null);
        TextView text_dl2= (TextView) popupView1.findViewById(R.id.textView_dl2);
        text_dl2.setVisibility(View.GONE);
        TextView text_dl1=(TextView)popupView1.findViewById(R.id.textView_dl1);
        text_dl1.setTypeface(monst);
        TextView text_txt2=(TextView)popupView1.findViewById(R.id.textView2_txt2);
        text_txt2.setTypeface(monst);
        TextView textView3=(TextView)popupView1.findViewById(R.id.textView3sz);
        textView3.setTypeface(monst);
        ImageView imagevnotes_cancelbg=(ImageView)popupView1.findViewById(R.id.imagevnotes_cancelbg);
        imagevnotes_cancelbg.setVisibility(View.VISIBLE);
        imagevnotes_cancelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow1.dismiss();
            }
        });
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        // Focusable, so the content view can receive the key events handled below.
        mPopupWindow1 = new PopupWindow(popupView1, width, height, focusable);
        mPopupWindow1.setTouchable(true);
        mPopupWindow1.setOutsideTouchable(true);
        // A non-null background drawable, even one with no bitmap, lets PopupWindow react to
        // outside touches on older platform levels.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow1.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow1.getContentView().setFocusableInTouchMode(true);
        mPopupWindow1.getContentView().setFocusable(true);
        mPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the first down event of the MENU key closes the popup, and returning true
                // then consumes it. Other keys fall through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
                        mPopupWindow1.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        ShowTextColor(popupView1);
        ShowTextSize(popupView1);
    }
    /**
     * Builds the background popup the same way as ShowBottomPopup, but from
     * notes_background_dialog with a full color picker. It is stored in mPopupWindow2 for fab2.
     */
    private void ShowBackgroundPopup() {

        LayoutInflater mLayoutInflater = getLayoutInflater();
        final View popupView1 = mLayoutInflater.inflate(R.layout.notes_background_dialog, null);
        TextView text_dl2= (TextView) popupView1.findViewById(R.id.bg_textView_dl2);
        text_dl2.setTypeface(monst);
        ImageView image_cacelbg=(ImageView)popupView1.findViewById(R.id.imageView_cancelbg);
        image_cacelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow2.dismiss();
            }
        });
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        mPopupWindow2 = new PopupWindow(popupView1, width, height, focusable);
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
                    if (mPopupWindow2 != null && mPopupWindow2.isShowing()) {
                        mPopupWindow2.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Uses the picker wiring that also stores the chosen color in backgroundcolor, so a later
        // save keeps it.
        ShowBackGroundColr1(popupView1);
    }
    /**
     * Shows notes_dialog in a standalone Dialog whose two labels act as tabs. Tapping one shows
     * its panel, hides the other and swaps the two highlight colors.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.notes_dialog);
        dialog.setTitle("Title...");
        final TextView textView_dl1= (TextView) dialog.findViewById(R.id.textView_dl1);
        final TextView textView_dl2=(TextView)dialog.findViewById(R.id.textView_dl2);
        final RelativeLayout rl_ntdl1=(RelativeLayout)dialog.findViewById(R.id.rl_ntdl1);
        final RelativeLayout rl_ntdl2=(RelativeLayout)dialog.findViewById(R.id.rl_ntdl2);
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
     * Links the SV and opacity bars to the picker so their changes feed its color. Each change
     * recolors only the note view and leaves backgroundcolor as it was.
     */
    private void ShowBackGroundColr(View dialog){
        ColorPicker picker = (ColorPicker)dialog.findViewById(R.id.picker);
        SVBar svBar = (SVBar)dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar)dialog.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        int color = picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
            }
        });
        //to turn off showing the old color
        picker.setShowOldCenterColor(false);
    }
    /**
     * Same wiring on the bg_ widgets, but each picked color is also copied to backgroundcolor,
     * which the save paths pass to UpdateNotes.
     */
    private void ShowBackGroundColr1(View dialog){
        ColorPicker picker = (ColorPicker)dialog.findViewById(R.id.bg_picker);
        SVBar svBar = (SVBar)dialog.findViewById(R.id.bg_svbar);
        OpacityBar opacityBar = (OpacityBar)dialog.findViewById(R.id.bg_opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        int color = picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
                backgroundcolor=color;
            }
        });
        //to turn off showing the old color
        picker.setShowOldCenterColor(false);
    }
    private void ShowTextSize(View dialog) {
        SeekBar seekBar2_txtsize=(SeekBar)dialog.findViewById(R.id.seekBar2_txtsize);
        seekBar2_txtsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size is the slider position plus 15 sp: progress 0 gives 15 and progress 3 gives
                // 18. The upper bound comes from the slider's max in the layout.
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

    /**
     * Each color from the custom color bar is applied to the text and kept in textcolor for
     * saving.
     */
    private void ShowTextColor(View dialog) {
        ColorPickerSeekBar colorPSB =(ColorPickerSeekBar)dialog. findViewById (R. id.seekBar);
        colorPSB.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_first, menu);
        // Every item in main_first is hidden except action_settings, which stays visible, retitled
        // Save with a save icon.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_save);
        // Returning true makes the menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up and Save both store non-empty text with the current settings under dateid and then
        // close. Empty text closes without calling UpdateNotes.
        if (menuItem.getItemId() == android.R.id.home) {
            String noteText = editText_notes.getText().toString();
            if(!noteText.equals("")){
                databaseHandler.UpdateNotes(noteText,textsize,textcolor,backgroundcolor,dateid);
            }
            finishActivity();
        }if (menuItem.getItemId() == R.id.action_settings) {
            String noteText = editText_notes.getText().toString();
            if(!noteText.equals("")){
                databaseHandler.UpdateNotes(noteText,textsize,textcolor,backgroundcolor,dateid);
            }
            finishActivity();
        }
        // Also reached after finishActivity, since neither branch returns early.
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    public void onBackPressed() {
        // Back saves the same way as Up and Save. super.onBackPressed is not called, so
        // finishActivity alone closes the screen.
        String noteText = editText_notes.getText().toString();
        if(!noteText.equals("")){
            databaseHandler.UpdateNotes(noteText,textsize,textcolor,backgroundcolor,dateid);
        }
        finishActivity();
    }

    /**
     * Ends the activity in both branches, so comparing with the loaded text does not change the
     * outcome. Saving is left to the callers.
     */
    private void finishActivity() {
        String noteText = editText_notes.getText().toString();
        if(noteText.equals(notes)){
            finish();
        }else{
            finish();
        }
    }
}
