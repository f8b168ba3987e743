/*
 * Binds one video entry of a knowledge explanation. It sets the video's name, shows the title view
 * only on the first row, and starts the video player when the cover is tapped. Whether the cover
 * appears is read from a shared preference once, when the holder is built.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.EasyListAdapter;
import com.allalix.hfs.error.activity.VideoPlayActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

public class KnowledgeExplainVideoVH extends EasyListAdapter.EasyViewHolder<KnowledgeContent.Video> {

    private TextView titleView;
    private TextView nameView;
    private ImageView coverView;
    private Context context;

    public KnowledgeExplainVideoVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.video_title);
        nameView = itemView.findViewById(R.id.video_name);
        coverView = itemView.findViewById(R.id.video_cover);
        // The check runs only in the constructor, so a recycled holder keeps the cover visibility
        // it had when it was created.
        if(HfsCommonPref.isVideoEnabled()){
            coverView.setVisibility(View.VISIBLE);
        }else{
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(KnowledgeContent.Video data, int position) {
        // Only the row at adapter position 0 shows the title view, and every later row hides it.
        titleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        nameView.setText(data.getName());
        coverView.setOnClickListener(view -> {
            UmengEvent.onEvent(context, "kb_zsdxq_zsjj_Bdjsp");
            String videoId;
            // Entries whose source is "dezhi" are played by their section id. Every other source
            // uses the numeric id, converted to a string.
            if(data.getFrom().equals("dezhi")){
                videoId =  data.getSectionId();
            } else {
                videoId = String.valueOf(data.getId());
            }
            VideoPlayActivity.start(context, "key_video_id", videoId, data.getName(), data.getFrom(), null);
        });
    }
}
