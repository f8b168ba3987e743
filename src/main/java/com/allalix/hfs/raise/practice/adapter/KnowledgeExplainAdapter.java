/*
 * Lists the entries of a knowledge explanation and adds one empty footer row after them.
 * getItemCount reserves the footer slot, and getItemViewType gives the last position the footer
 * type and every other position a video or content type based on the item's runtime class.
 * onCreateItemViewHolder then maps each type to its layout and holder.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

public class KnowledgeExplainAdapter extends EasyListAdapter {

    /**
     * The values only need to be distinct, because they are matched only by the switch in
     * onCreateItemViewHolder.
     */
    private static final int TYPE_CONTENT = 20;
    private static final int TYPE_VIDEO = 10;
    private static final int TYPE_FOOTER = 5;

    @NonNull
    @Override
    protected EasyViewHolder onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_VIDEO:
                return new KnowledgeExplainVideoVH(
                        layoutInflater.inflate(R.layout.item_knowledge_explain_video, parent, false));
            case TYPE_CONTENT:
                return new KnowledgeExplainContentVH(
                        layoutInflater.inflate(R.layout.item_knowledge_explain_content, parent, false));
            default:
                // The footer type, and any type not listed above, gets a plain holder over the
                // empty footer layout.
                return new EasyViewHolder<>(
                        layoutInflater.inflate(R.layout.footer_empty, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // With three data items the count is 4, and position 3 is the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else  {
            // Only KnowledgeContent.Video items get the video row; an item of any other class
            // falls through to the content row.
            if (getItem(position) instanceof KnowledgeContent.Video) {
                return TYPE_VIDEO;
            } else {
                return TYPE_CONTENT;
            }
        }
    }
}
