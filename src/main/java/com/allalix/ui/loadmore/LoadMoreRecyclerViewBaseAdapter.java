/*
 * Keeps the rows in a list it owns and adds a single footer row after them only while the state is
 * loading, so getItemCount and getItemViewType both depend on that state. Subclasses build and
 * bind the item and footer holders; this class picks which one by position. setData replaces the
 * rows and addData extends them, and both set the footer back to idle. Every change refreshes the
 * whole list with notifyDataSetChanged.
 */
package com.allalix.ui.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a LoadMoreRecyclerView: its rows, and a footer row while the next page loads.
 * Footer states: 1001 idle, 1002 loading (footer shown), 1003 no more pages.
 */
public abstract class LoadMoreRecyclerViewBaseAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public static final int STATE_IDLE = 1001;
    public static final int STATE_LOADING = 1002;
    public static final int STATE_NO_MORE = 1003;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context context;
    /**
     * getData returns this list itself. Changes made through it are not announced to the
     * RecyclerView.
     */
    protected final List<T> items = new ArrayList<>();
    private int footerState = STATE_IDLE;

    public LoadMoreRecyclerViewBaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract VH onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract VH onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindFooterViewHolder(VH holder);

    protected abstract void onBindItemViewHolder(VH holder, T item, int position);

    /** The rows; null clears them. The footer goes back to idle. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        footerState = STATE_IDLE;
        notifyDataSetChanged();
    }

    /** Rows of the next page; the footer goes back to idle. */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        footerState = STATE_IDLE;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * Any int is accepted. Only STATE_LOADING adds the footer, so STATE_NO_MORE and unknown values
     * just leave it out. Setting the same state again does nothing.
     */
    public void setFooterState(int state) {
        if (state != footerState) {
            footerState = state;
            notifyDataSetChanged();
        }
    }

    /**
     * getLoadState, getLoadStatus and their setters are the footer state accessors under other
     * names.
     */
    public int getLoadState() {
        return getFooterState();
    }

    public void setLoadState(int state) {
        setFooterState(state);
    }

    public int getLoadStatus() {
        return getFooterState();
    }

    public void setLoadStatus(int state) {
        setFooterState(state);
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerState == STATE_LOADING ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 rows and the loading state, itemCount is 6 and position 5 is the footer. Without
        // loading, no position reaches 5.
        return position >= items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not from the adapter's context field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(inflater, parent)
                : onCreateItemViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            onBindFooterViewHolder(holder);
        } else {
            // position is below items.size here, since only later positions are footers.
            onBindItemViewHolder(holder, items.get(position), position);
        }
    }
}
