/*
 * Sets up a screen whose toolbar serves as the action bar, fills its options menu from R.menu.main
 * and answers each menu choice with a short toast. Android calls onCreate first, then
 * onCreateOptionsMenu when the menu is built, then onOptionsItemSelected on each click. No state
 * is kept between these calls.
 */
package com.zalretia.grammertask;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class OptionMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sample);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be made the support action bar before getSupportActionBar() is used;
        // otherwise that call has no bar to return and the title and up-arrow lines fail.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Option Menu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new OptionMenuFragment()).commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.main, menu);
        // findItem returns null for an id that is not in the inflated menu, so R.menu.main must
        // hold all six ids. The chained setters override whatever the resource set for visibility,
        // state and title.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Menu 1");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Menu 2");
        menu.findItem(R.id.menu_3).setVisible(true).setEnabled(true).setTitle("Menu 3");
        menu.findItem(R.id.menu_4).setVisible(true).setEnabled(true).setTitle("Menu 4");
        menu.findItem(R.id.menu_5).setVisible(true).setEnabled(true).setTitle("Menu 5");
            menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).
                    setTitle("Settings").setIcon(R.drawable.ic_action_settings);

        // Returning true makes the menu display.
        return true;
    }

    //menu click event.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These are separate ifs, but an item has only one id, so at most one toast shows. The up
        // arrow's android.R.id.home matches none of them and goes straight to the base class.
        if(item.getItemId() == R.id.menu_1)
            Toast.makeText(this, "Menu 1 Clicked", Toast.LENGTH_SHORT).show();
        if(item.getItemId() == R.id.menu_2)
            Toast.makeText(this, "Menu 2 Clicked", Toast.LENGTH_SHORT).show();
        if(item.getItemId() == R.id.menu_3)
            Toast.makeText(this, "Menu 3 Clicked", Toast.LENGTH_SHORT).show();
        if(item.getItemId() == R.id.menu_4)
            Toast.makeText(this, "Menu 4 Clicked", Toast.LENGTH_SHORT).show();
        if(item.getItemId() == R.id.menu_5)
            Toast.makeText(this, "Menu 5 Clicked", Toast.LENGTH_SHORT).show();
        if(item.getItemId() == R.id.action_settings)
            Toast.makeText(this, "Menu Setting Clicked", Toast.LENGTH_SHORT).show();

        return super.onOptionsItemSelected(item);
    }
}
