/*
 * Supplies a fragment view and, once its activity exists, joins in the host's options menu: it
 * shows and retitles items and toasts a message for each click. It inflates no menu of its own, so
 * onPrepareOptionsMenu works only when the host has already inflated a menu holding all six ids.
 */
package com.zalretia.grammertask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class OptionMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //inflate the layout
        View view = inflater.inflate(R.layout.level_new, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // let the fragment's menu items integrate into the activity
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Android calls this each time the menu is about to show, so these settings are reapplied
        // on every display. An id missing from the host's menu makes findItem return null and the
        // chained call throw.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Menu 1");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Menu 2");
        menu.findItem(R.id.menu_3).setVisible(true).setEnabled(true).setTitle("Menu 3");
        menu.findItem(R.id.menu_4).setVisible(true).setEnabled(true).setTitle("Menu 4");
        menu.findItem(R.id.menu_5).setVisible(true).setEnabled(true).setTitle("Menu 5");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Settings").setIcon(R.drawable.ic_action_settings);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handling fragment menu click event.
        switch (item.getItemId()) {
            case R.id.action_settings:
                Toast.makeText(getActivity(), "Menu Settings Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_1:
                Toast.makeText(getActivity(), "Menu 1 Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_2:
                Toast.makeText(getActivity(), "Menu 2 Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_3:
                Toast.makeText(getActivity(), "Menu 3 Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_4:
                Toast.makeText(getActivity(), "Menu 4 Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_5:
                Toast.makeText(getActivity(), "Menu 5 Clicked", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // The base Fragment implementation returns false, so the click is reported as not consumed
        // even after a toast has shown.
        return super.onOptionsItemSelected(item);
    }
}
