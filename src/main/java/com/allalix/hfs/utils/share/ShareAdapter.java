/*
 * Fills a share sheet's list with one row per SHARE_MEDIA platform, showing the name YxShareUtils
 * gives for it.
 */
package com.allalix.hfs.utils.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The cells of a share sheet: one platform each, shown by its name.
 */
public class ShareAdapter extends BaseRecyclerAdapter<SHARE_MEDIA, RecyclerView.ViewHolder> {

    public ShareAdapter(Context context) {
        super(context);
    }

    /**
     * RecyclerView.ViewHolder is abstract, so each row gets an empty anonymous subclass; the row
     * is inflated against parent without attaching, so the parent's layout params apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fd_share, parent, false)) {
        };
    }

    /**
     * The base class binds first; the row's root is then cast to TextView, so item_fd_share's root
     * must stay a TextView.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setText(YxShareUtils.nameOf(getItem(position)));
    }
}
