/*
 * Lists study topics as recycled rows, each with a name from list and a count from listcount at
 * the same index. Tapping a row starts StudyExamActivity with the row's one-based position in the
 * "positionk" extra. The item count follows list, so listcount must be at least as long. The
 * Montserrat typeface is loaded once in the constructor.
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

import com.zalretia.grammertask.R;
import com.zalretia.grammertask.StudyExamActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.ViewHolder> {


    private ArrayList<String> list;
    Typeface monst;
    List<String> listcount;
    private Context context;
    public StudyAdapter(Context context, ArrayList<String> list, List<String> listcount) {
        this.list = list;
        this.listcount=listcount;
        this.context = context;
        // If the font asset is missing, the constructor throws.
        monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.study_adapter, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.textView_name.setTypeface(monst);
        viewHolder.textView_name.setText(String.valueOf(list.get(i)));
        viewHolder.textView_counts.setTypeface(monst);
        // String.valueOf turns a null count into the text "null" instead of failing.
        viewHolder.textView_counts.setText(String.valueOf(listcount.get(i)));

          // The listener captures i at bind time and is replaced on each rebind; position 0 sends
          // 1, and position 3 sends 4.
          viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent in = new Intent(context, StudyExamActivity.class);
                in.putExtra("positionk", i+1);

                context.startActivity(in);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView_name, textView_counts;
        public RelativeLayout lnCover;

        public ViewHolder(View itemView) {
            super(itemView);
            lnCover = (RelativeLayout) itemView.findViewById(R.id.lnCover);
            textView_name = (TextView) itemView.findViewById(R.id.textView_name);
            textView_counts = (TextView) itemView.findViewById(R.id.textView_counts);

        }
    }
}
