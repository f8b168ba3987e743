/*
 * Lists the exam questions already set on a knowledge point and adds one empty footer row after
 * them. getItemCount reserves one extra slot, so every position before the last gets the question
 * row type and the last gets the footer type.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.raise.R;

public class TestedSubjectAdapter extends EasyListAdapter {

    private static final int TYPE_ITEM = 10;
    private static final int TYPE_FOOTER = 5;

    @Override
    protected EasyViewHolder onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM: return new TestedSubjectVH(
                    layoutInflater.inflate(R.layout.item_tested_subject, parent, false));
            case TYPE_FOOTER: return new EasyViewHolder(
                    layoutInflater.inflate(R.layout.footer_empty, parent, false));
            // getItemViewType only ever returns the two types above, so the adapter's own rows
            // never reach this branch.
            default: return null;
        }
    }

    @Override
    public int getItemCount() {
        // With five questions the count is 6 and position 5 is the footer. With no questions, the
        // footer is the only row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }
}
