/*
 * Shows an info and settings screen with an ad banner and buttons for sharing, rating, more apps,
 * text size, resetting colours and switching to a colour panel. Intitui must run before
 * InitAction, because the listeners are attached to the fields that Intitui fills from the
 * activity's views. The text size is kept in the private "colors" preferences under "textsize": it
 * is read on start with a default of 16 and written by the size dialog's seek bar on every move.
 */
package com.quarevex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalretia.grammertask.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InfoFragment extends Fragment{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.info_layout, container, false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intitui();
        // The banner is found in the activity, and a default request is loaded every time this
        // callback runs.
        AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        SharedPreferences pref = getActivity().getSharedPreferences("colors",   getActivity().MODE_PRIVATE);
        // 16 is shown until a size has been saved for the first time.
        textsize = pref.getInt("textsize", 16);
        txtview_text_size.setText("size : " + textsize);
        InitAction();
    }
    private void InitAction() {

        btnsharen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "About C Program Example");
                String sAux = "Hi I have downloaded Home Remedies Plus app \nIt is very useful app for health.\nYou should also try\n";
                sAux = sAux + " https://play.google.com/store/apps/details?id=com.sharper.homeremedies" + "";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });



        btnrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW hands the store link to whatever app can open it.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sharper.homeremedies"));
                startActivity(intent);
            }
        });
        btnmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreAppsActivity.class));
            }
        });

        btn_text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();

            }
        });



        buttodefault.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                SharedPreferences pref = getActivity().getSharedPreferences("colors", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // Both colour keys are reset to 0. commit writes synchronously on the UI thread.
                edit.putInt("text", 0);
                edit.putInt("background", 0);

                edit.commit();

            }
        });
        btnchangecolorm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // flag 2 records that the colour panel is showing. infomain is hidden while
                // changecolormain is shown, so only one panel is visible.
                flag=2;
                changecolormain.setVisibility(View.VISIBLE);
                infomain.setVisibility(View.GONE);
            }
        });


    }

    private void Intitui() {
        infomain=(RelativeLayout) getActivity().findViewById(R.id.infomain);
        changecolormain=(RelativeLayout)getActivity(). findViewById(R.id.changecolormain);
        btnchangecolor = (Button)getActivity(). findViewById(R.id.btnchangecolor);
        btnchangecolorm = (Button)getActivity(). findViewById(R.id.btnchangecolorm);
        buttonnext = (Button)getActivity(). findViewById(R.id.buttonnext);
        btnchangecolorback = (Button) getActivity().findViewById(R.id.btnchangecolorback);
        btnmoreapps = (Button)getActivity(). findViewById(R.id.btnmoreapps);

        btnrateus = (Button)getActivity(). findViewById(R.id.btnrateus);
        btnsharen = (Button)getActivity(). findViewById(R.id.btnsharen);
        btn_text_size = (Button)getActivity(). findViewById(R.id.btn_text_size);
        buttodefault = (Button)getActivity(). findViewById(R.id.buttodefault);
        text = (TextView)getActivity(). findViewById(R.id.textView1);
        txtview_text_size = (TextView)getActivity(). findViewById(R.id.txtview_text_size);
    }

    private Button btnmoreapps;

    Button btn_text_size, btnrateus,btnsharen,buttodefault;
    private Button btnchangecolor,buttonnext,btnchangecolorback,btnchangecolorm;
    private TextView text;
    TextView txtview_text_size;
    RelativeLayout infomain,changecolormain;
    /**
     * Starts at 1 and becomes 2 when the colour panel opens.
     */
    int flag = 1;


    @SuppressLint("NewApi")
    public void ShowDialog() {
        AlertDialog.Builder popDialog;

        // From API 11 the builder takes a theme argument, here the dark holo theme. @SuppressLint
        // silences the lint warning for that newer call, which is guarded by the version check.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            popDialog = new AlertDialog.Builder(
                    getActivity(), AlertDialog.THEME_HOLO_DARK);
        } else {
            popDialog = new AlertDialog.Builder(getActivity());
        }

        final SeekBar seek = new SeekBar(getActivity());
        // A max of 15 plus the offset of 10 gives sizes 10 to 25, as the title says. The bar
        // starts at 0, not at the saved size.
        seek.setMax(15);
        popDialog.setIcon(android.R.drawable.ic_menu_edit);
        popDialog.setTitle("Select Text Size 10-25 ");
        popDialog.setView(seek);



        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Every move updates the label and saves at once, so the size is stored even if OK
                // is never pressed. For example, progress 6 stores 16.
                txtview_text_size.setText("size : " + (progress + 10));

                SharedPreferences pref = getActivity().getSharedPreferences("colors",getActivity().MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("textsize", progress + 10);
                edit.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        popDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // OK only dismisses the dialog, because the value was already saved while sliding.
                dialog.dismiss();

            }
        });

        popDialog.create();

        popDialog.show();


    }
    int textsize;

}
