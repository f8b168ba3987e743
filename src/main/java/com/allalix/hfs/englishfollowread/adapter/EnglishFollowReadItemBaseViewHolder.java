/*
 * Finds each view that the follow-read rows share, once per row, and keeps them in package-private
 * fields. Adapters in this package then bind and toggle these views directly instead of searching
 * the row again on every bind. Subclasses pass the inflated row to this constructor and add their
 * own views. All lookups happen here, so a row layout that lacks one of these ids leaves that
 * field null.
 */
package com.allalix.hfs.englishfollowread.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.englishfollowread.view.RecordAnimView;
import com.allalix.hfs.knowledge.R;

/**
 * The views every follow-read row has (layout_english_follow_read_operate and the row frame):
 * its place in the list, the collapsed and expanded states, and the operate area with listen,
 * record and play-back buttons, the score and the ranking link.
 */
public class EnglishFollowReadItemBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private so the adapters of this package can reach them without
     * getters. Each is set once in the constructor and never reassigned here.
     */
    View itemLayout;
    View contentLayout;
    View collapseLayout;
    View unselectedMask;
    View operateLayout;
    TextView indexTv;
    TextView totalTv;
    View listenContainer;
    ImageView listenIv;
    /**
     * Each RecordAnimView sits next to the button of its own phase: listening, recording or
     * playback. Callers start and stop its pulse; this holder never does.
     */
    RecordAnimView listeningAnimView;
    ImageView recordIv;
    RecordAnimView recordingAnimView;
    TextView recordHintTv;
    ImageView playbackIv;
    RecordAnimView playbackAnimView;
    View playbackHint;
    TextView scoreTv;
    View rankLayout;
    TextView rankTv;

    public EnglishFollowReadItemBaseViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.item_layout);
        contentLayout = itemView.findViewById(R.id.content_layout);
        collapseLayout = itemView.findViewById(R.id.collapse_layout);
        unselectedMask = itemView.findViewById(R.id.unselected_mask);
        operateLayout = itemView.findViewById(R.id.operate_layout);
        indexTv = itemView.findViewById(R.id.index_tv);
        totalTv = itemView.findViewById(R.id.total_tv);
        listenContainer = itemView.findViewById(R.id.listen_container);
        listenIv = itemView.findViewById(R.id.listen_iv);
        listeningAnimView = itemView.findViewById(R.id.listening_anim_view);
        recordIv = itemView.findViewById(R.id.record_iv);
        recordingAnimView = itemView.findViewById(R.id.recording_anim_view);
        recordHintTv = itemView.findViewById(R.id.record_hint_tv);
        playbackIv = itemView.findViewById(R.id.playback_iv);
        playbackAnimView = itemView.findViewById(R.id.playback_anim_view);
        playbackHint = itemView.findViewById(R.id.playback_hint);
        scoreTv = itemView.findViewById(R.id.score_tv);
        rankLayout = itemView.findViewById(R.id.rank_layout);
        rankTv = itemView.findViewById(R.id.rank_tv);
    }
}
