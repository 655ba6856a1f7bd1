/*
 * Builds the home screen as a two-column grid of six tiles, each with a label and an image.
 * Tapping a tile opens one of four activities, the store page or a share chooser. The two parallel
 * lists built in onActivityCreated go to MyRecyclerAdapter, which reads both at the same position
 * and maps positions 0 to 5 to actions in its click switch. The typeface stored in monst is read
 * by the adapter while binding. The options menu repeats the rate and share actions.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.Exam1Activity;
import com.activity.Histry1Activity;
import com.activity.Preparation1Activity;
import com.activity.Study1Activity;
import com.zalretia.grammertask.R;

import java.util.ArrayList;

public class FirstFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true); // This fragment contributes to the options menu


        // Index i of listname pairs with index i of list_image and with case i of the click switch
        // in onBindViewHolder. Adding or reordering a tile means changing all three together.
        ArrayList<String> listname = new ArrayList<>();
        ArrayList<Integer> list_image = new ArrayList<>();
        listname.add("Exam");
        listname.add("Preparation");
        listname.add("Study");
        listname.add("History");
        listname.add("Rate Us");
        listname.add("Share");

        list_image.add(R.drawable.exam_selector);
        list_image.add(R.drawable.preparation_selector);
        list_image.add(R.drawable.study_selector);
        list_image.add(R.drawable.histry_selector);
        list_image.add(R.drawable.rateus_selector);
        list_image.add(R.drawable.share_selector);

        // monst is assigned before the adapter is set, so items bound afterwards get the loaded
        // typeface.
        monst = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");
        final RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_first);
        // Fixed size tells the RecyclerView that item changes won't change its own size, which
        // holds because the list is never modified.
        recyclerView.setHasFixedSize(true);
        // Span count 2, so the six tiles form three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        MyRecyclerAdapter adapter = new MyRecyclerAdapter(getActivity(), listname, list_image);
        recyclerView.setAdapter(adapter);
    }

    Typeface monst;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Only rate and share are made visible; the other four items are hidden. Each id must
        // exist in the inflated menu, or findItem returns null.
        menu.findItem(R.id.menu_1).setVisible(true).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(true).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("More Apps");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Rate Us");
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Neither case returns true, so once the action has started, the base implementation's
        // result is returned.
        switch (item.getItemId()) {
            case R.id.menu_1:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalretia.grammertask"));
                startActivity(rateIntent);
                break;

            case R.id.menu_2:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen share target as its own document
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammer Practice Quiz");
                String sAux = "Hi I have downloaded English Grammer Practice Quiz app \nIt is a best app for English Grammer Preparation.\nYou should also try\n";
                sAux = sAux + " https://play.google.com/store/apps/details?id=com.zalretia.grammertask" + "";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                // createChooser shows the picker every time instead of going straight to a default
                // app.
                startActivity(Intent.createChooser(intent, "Share via"));


                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it can use the fragment's monst, getActivity() and
     * startActivity. The stored context field is not read when binding or clicking.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
        private ArrayList<String> list;
        private Context context;
        ArrayList<Integer> listimage;


        /**
         * Caches the three child views so each bind avoids findViewById. lnCover is the tap target
         * for the whole tile.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout lnCover;

            public TextView textView_name;
            ImageView img_top;

            public ViewHolder(View view) {
                super(view);
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover);
                textView_name = (TextView) view.findViewById(R.id.txt_bottom);
                img_top = (ImageView) view.findViewById(R.id.img_top);
            }
        }

        public MyRecyclerAdapter(Context context, ArrayList<String> list,
                                 ArrayList<Integer> listimage) {
            this.list = list;
            this.context = context;

            this.listimage = listimage;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated against the parent but not attached, because RecyclerView attaches item
            // views itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_first, viewGroup, false);
            return new ViewHolder(view);
        }

        /*
        *
        * called per item
        * */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // list and listimage are read at the same index, so a shorter listimage throws
            // IndexOutOfBoundsException here.
            viewHolder.textView_name.setText(String.valueOf(list.get(i)));
            viewHolder.textView_name.setTypeface(monst);

            // The drawable id is applied as the ImageView's background, not as its image source.
            viewHolder.img_top.setBackgroundResource(listimage.get(i));


            // A new listener is set on every bind and replaces the old one, so a recycled holder
            // always acts for its current position.
            viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The final i is captured at bind time, so the tile at position 3 opens
                    // Histry1Activity. A position above 5 matches no case and does nothing.
                    switch (i) {

                        case 0: {

                            Intent in = new Intent(getActivity(), Exam1Activity.class);
                            startActivity(in);

                        }
                        break;
                        case 1: {

                            Intent in = new Intent(getActivity(), Preparation1Activity.class);
                            startActivity(in);
                        }
                        break;
                        case 2: {
                            Intent in = new Intent(getActivity(), Study1Activity.class);
                            startActivity(in);
                        }
                        break;
                        case 3: {
                            Intent in = new Intent(getActivity(), Histry1Activity.class);
                            startActivity(in);
                        }
                        break;

                        case 4: {
                            // If no installed app can handle the ACTION_VIEW link, startActivity
                            // throws ActivityNotFoundException.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalretia.grammertask"));
                            startActivity(intent);
                        }
                        break;

                        case 5: {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammer Practice");
                            String sAux = "Hi I have downloaded English Grammer Practice app \nIt is a best app for English Grammer Practice and Quiz.\nYou should also try\n";
                            sAux = sAux + " https://play.google.com/store/apps/details?id=com.zalretia.grammertask" + "";
                            intent.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(intent, "Share via"));
                        }
                        break;

                    }

                }
            });


        }

        /*
        * returns how many items to be loaded
        * */
        @Override
        public int getItemCount() {
            // The count comes from listname alone, so that list decides how many tiles appear.
            return list.size();
        }
    }
}
