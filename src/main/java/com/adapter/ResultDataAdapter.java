/*
 * Binds result entities to recycled rows, each showing an entity's number and result text on
 * backgrounds chosen by its color code. Tapping any row opens SingleResultActivity with the
 * question ids and answers of every entity plus the tapped position, so the next screen receives
 * the whole result set. The Montserrat typeface is loaded once in the constructor and applied by
 * each ViewHolder when it is created.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalretia.SingleResultActivity;
import com.zalretia.grammertask.R;
import com.entity.ResultEntity;

import java.util.ArrayList;

public class ResultDataAdapter extends RecyclerView.Adapter<ResultDataAdapter.ViewHolder> {


    private ArrayList<ResultEntity> resultEntities;
    Typeface monst;
    private Context context;
    public ResultDataAdapter(Context context, ArrayList<ResultEntity> resultEntities, int histry_click_pos) {
        this.resultEntities = resultEntities;
        this.context = context;
        // Loading the font here rather than per row means the asset is read once per adapter; if
        // the asset is missing, createFromAsset throws during construction.
        monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
    }


    @Override
    public ResultDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.result_preview_item, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tvNumber.setText(String.valueOf(resultEntities.get(i).getNumber()));
        // Color codes 1 to 3 pick a pair of backgrounds; any other value leaves the row's
        // backgrounds untouched, so a recycled row keeps whatever the previous entity set.
        switch (resultEntities.get(i).getColor()) {
            case 1:
                viewHolder.tvNumber.setBackgroundResource(R.color.Light_Orange);
                viewHolder.tvResult.setBackgroundResource(com.mikepenz.materialize.R.color.colorAccent);

                break;
            case 2:
                viewHolder.tvNumber.setBackgroundResource(R.color.Green);
                viewHolder.tvResult.setBackgroundResource(R.color.green_app);

                break;
            case 3:
                viewHolder.tvNumber.setBackgroundResource(com.mikepenz.materialize.R.color.colorAccent);
                viewHolder.tvResult.setBackgroundResource(R.color.blue2);
                break;
            default:
                break;
        }
        String result = resultEntities.get(i).getResult();

        // Concatenating with "" turns a null result into the text "null" instead of throwing.
        viewHolder.tvResult.setText("" + result);


        // A new listener is set on every bind, replacing the one left by the row's previous
        // entity.
        viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent in = new Intent(context, SingleResultActivity.class);

                ArrayList<String> idlist = new ArrayList<>();

                ArrayList<String> anslist = new ArrayList<>();


                // Both lists are rebuilt from the full entity list on each tap, in the same order,
                // so index k of idlist and anslist describe the same question, and pos indexes
                // into both.
                for (int k = 0; k < resultEntities.size(); k++) {
                    idlist.add(resultEntities.get(k).getQuest_id());
                    anslist.add(resultEntities.get(k).getAnswer());
                }

                in.putStringArrayListExtra("idlist", idlist);
                in.putStringArrayListExtra("anslist", anslist);
                in.putExtra("pos", i);

                context.startActivity(in);

            }
        });


    }

    @Override
    public int getItemCount() {
        return resultEntities.size();
    }


    /**
     * The class is non-static so its constructor can read the adapter's typeface and apply it to
     * both text views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNumber;
        public TextView tvResult;
        public RelativeLayout lnCover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.result_item_number);
            tvResult = (TextView) itemView.findViewById(R.id.result_item_answer);
            tvNumber.setTypeface(monst);
            tvResult.setTypeface(monst);
            lnCover = (RelativeLayout) itemView.findViewById(R.id.result_item_ln_cover);
        }
    }
}
