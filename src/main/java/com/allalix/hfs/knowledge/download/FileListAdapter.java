/*
 * Binds downloaded file entries to list rows, each with a type icon, title, formatted creation
 * time, an open button and a share button. onCreateItemViewHolder inflates one row layout.
 * ItemViewHolder.bindData fills that row from a FileItem and attaches click handlers that open or
 * share the file at the item's path.
 */
package com.allalix.hfs.knowledge.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.DateUtils;

import java.io.File;

public class FileListAdapter extends EasyListAdapter {

    @Override
    protected EasyViewHolder onCreateItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ItemViewHolder(layoutInflater.inflate(R.layout.item_download_file, parent, false));
    }

    private static class ItemViewHolder extends EasyViewHolder<FileItem> {

        private ImageView icon;
        private TextView titleView;
        private TextView createTimeView;
        private TextView openButton;
        private TextView relayButton;
        /**
         * The row view's context, used for the event logging and the file calls in the click
         * handlers.
         */
        private final Context context;

        ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            icon = itemView.findViewById(R.id.file_icon);
            titleView = itemView.findViewById(R.id.file_title);
            createTimeView = itemView.findViewById(R.id.create_time);
            openButton = itemView.findViewById(R.id.open);
            relayButton = itemView.findViewById(R.id.relay);
        }

        @Override
        protected void bindData(FileItem item, int position) {
            // Types 1 and 2 get their own icons, and any other type value, including 0, falls back
            // to the third icon.
            if (item.getType() == 1) {
                icon.setImageResource(R.drawable.shijuanku_icon);
            } else if (item.getType() == 2) {
                icon.setImageResource(R.drawable.shitiku_icon);
            } else {
                icon.setImageResource(R.drawable.tifenbaodian_icon);
            }
            titleView.setText(item.getTitle());
            createTimeView.setText(DateUtils.formatTime(item.getTime(), "yyyy年MM月dd日  HH: mm: s"));

            // Listeners are set on every bind, so a recycled row always acts on the item it
            // currently shows.
            openButton.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "kb_zsk_xzgl_Bdk");
                FileCompat.openFile(context, new File(item.getPath()),
                        "文件打开失败，请下载相关软件~");
            });
            // Visibility is set in both branches because a recycled row may still carry the state
            // of its previous item.
            if (ShieldUtil.isShielded()) {
                relayButton.setVisibility(View.GONE);
            } else {
                relayButton.setVisibility(View.VISIBLE);
                relayButton.setOnClickListener(v -> {
                    UmengEvent.onEvent(context, "kb_zsk_xzgl_Bfx");
                    FileCompat.shareFile(context, new File(item.getPath()), item.getTitle());
                });
            }
        }
    }
}
