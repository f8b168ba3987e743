/*
 * Shows a deduplicated list of knowledge-point videos by name and opens the video player when a
 * row is tapped. setVideos collapses the incoming list by video id into fresh KnowledgePointVideo
 * copies, stores them and refreshes the list. Each holder keeps the video it was last bound to,
 * and its click handler picks the id sent to VideoPlayActivity from that video's source. The
 * adapter's context is shared by inflation in onCreateViewHolder and by the player launch in the
 * inner holder.
 */
package com.allalix.hfs.knowledge.raisebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.error.activity.VideoPlayActivity;
import com.allalix.hfs.knowledge.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnowledgePointVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<KnowledgePointVideo> videos;

    /**
     * The context is used both to inflate rows and to start the player, so it must be able to
     * start an activity.
     */
    public KnowledgePointVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * 视频去重
     *
     * @param videos 视频列表
     */
    private void deduplicateVideos(List<KnowledgePointVideo> videos) {
        // A null list leaves the previously stored videos in place, so setVideos then only
        // re-notifies the old data.
        if (videos != null) {
            this.videos = new ArrayList<>();
            //以视频id为键，相同id的视频只保留一个
            Map<String, KnowledgePointVideo> videosMap = new LinkedHashMap<>();
            for (int filterIndex = 0; filterIndex < videos.size(); filterIndex++) {
                KnowledgePointVideo video = videos.get(filterIndex);
                videosMap.put(String.valueOf(video.getId()), video);
            }
            //遍历键值对
            for (Map.Entry entry : videosMap.entrySet()) {
                KnowledgePointVideo filterRulesValue = (KnowledgePointVideo) entry.getValue();
                if (filterRulesValue == null) continue;
                // Each kept video is copied field by field into a new object, so the adapter's
                // list is built separately from the caller's list.
                KnowledgePointVideo videoTemp = new KnowledgePointVideo();
                // The key was made from getId, so parsing it back gives the same long id.
                videoTemp.setId(Long.parseLong(entry.getKey().toString()));
                videoTemp.setName(filterRulesValue.getName());
                videoTemp.setSectionId(filterRulesValue.getSectionId());
                videoTemp.setFrom(filterRulesValue.getFrom());
                this.videos.add(videoTemp);
            }
        }
    }

    public void setVideos(List<KnowledgePointVideo> videos) {
        deduplicateVideos(videos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the first setVideos with data.
        return videos == null || videos.size() == 0 ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (videos != null && videos.size() != 0) {
            ((VideoItemHolder) holder).bind(videos.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoItemHolder(LayoutInflater.from(context).inflate(R.layout.layout_video_item,
                parent, false));
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's context.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        /**
         * The last bound video, kept so that a tap opens the row currently shown rather than the
         * one the holder was created for.
         */
        private KnowledgePointVideo video;

        public VideoItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.video_name_tv);
            itemView.setOnClickListener(view -> openVideo());
        }

        public void bind(KnowledgePointVideo video) {
            this.video = video;
            nameView.setText(video.getName());
        }

        private void openVideo() {
            // A holder tapped before its first bind has no video and does nothing.
            if (video == null) return;
            String id;
            // getFrom never returns null, so this comparison cannot throw. Videos from "dezhi" are
            // opened by section id; every other source uses the numeric id as text.
            if (video.getFrom().equals("dezhi")) {
                id = video.getSectionId();
            } else {
                id = String.valueOf(video.getId());
            }
            VideoPlayActivity.start(context, "key_video_id", id,
                    video.getName(), video.getFrom(), null);
        }
    }

    public static class KnowledgePointVideo implements Serializable {

        private long id;

        private String sectionId;

        private String name;

        private String from;

        public String getFrom() {
            // Null and empty both become "", so callers can compare the source without a null
            // check.
            return TextUtils.isEmpty(from) ? "" : from;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }
    }
}
