/*
 * Stand-in for the animating adapter of an outside RecyclerView helper library, written from how
 * this app calls it so the app builds without that library; it is not that library. It wraps
 * another RecyclerView.Adapter, passes every call and every change notice through to and from
 * it, and fades each item view in (alpha 0 to 1) the first time its position is bound.
 */
package it.gmariotti.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class AlphaAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Length of one fade, in milliseconds.
     */
    private static final long FADE_DURATION = 400;

    private final RecyclerView.Adapter<T> adapter;

    /**
     * Highest position faded in so far; positions up to it are shown at once when bound again.
     */
    private int lastAnimatedPosition = -1;

    /**
     * recyclerView is the list the wrapper is shown in; the fades need only the item views, so
     * it is not kept.
     */
    public AlphaAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        super.setHasStableIds(adapter.hasStableIds());
        // Forwards the wrapped adapter's notify* calls so the list sees the same changes.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The adapter observer has no range move, so each item is moved on its own.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        fade(holder, position);
    }

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        fade(holder, position);
    }

    /**
     * Fades the item in when its position has not been shown before; otherwise stops any fade
     * left on a reused view and shows it fully.
     */
    private void fade(T holder, int position) {
        holder.itemView.animate().cancel();
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else {
            holder.itemView.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(T holder) {
        // A view recycled in mid-fade would otherwise come back half transparent.
        holder.itemView.animate().cancel();
        holder.itemView.setAlpha(1f);
        adapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(T holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(T holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(T holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
