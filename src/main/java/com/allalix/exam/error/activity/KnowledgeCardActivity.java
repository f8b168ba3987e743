/*
 * Shows one knowledge point by id. initViews reads the id from the intent, shows a progress
 * message and starts loadKnowledgePoint. The request result fills the subject title and appends
 * one inflated block per content item with its LaTeX-rendered text. When videos exist and the
 * control config enables courses, it also adds a grid of video tiles, two per row, built by
 * addVideoItems. Tapping an image or table in the text previews it, and tapping a tile opens
 * VideoPlayActivity through playVideo.
 */
package com.allalix.exam.error.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.error.activity.VideoPlayActivity;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointInfo;

import java.util.List;

public class KnowledgeCardActivity  extends BaseActivity {
    /**
     * Intent extra key that carries the knowledge point id into this screen.
     */
    public static final String KNOWLEDGE_ID = "knowledge_id";
    private static final String TAG = KnowledgeCardActivity.class.getSimpleName();
    private LinearLayout container;
    private TextView subjectText;
    private String knowledgeId = "";

    private void loadKnowledgePoint() {
        ErrorTask task = new ErrorTask();
        // doFinally runs on success, error or disposal, so the progress shown in initViews is
        // dismissed on every path. The subscription is handed to addDisposable.
        addDisposable(task.getKnowledgePointInfo(knowledgeId)
                .compose(YxSchedulers.applySchedulers())
                .compose(YxResultChecker.checkResult())
                .doFinally(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgePointInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgePointInfo> result) {
                        KnowledgePointInfo data = result.getData();

                        // Views are appended to container without clearing it, so each successful
                        // load adds its blocks after any already present.
                        subjectText.setText(data.getName());
                        LayoutInflater inflater = LayoutInflater.from(KnowledgeCardActivity.this);

                        List<KnowledgePointInfo.ContentItem> contents = data.getContents();
                        if (contents != null && contents.size() > 0) {
                            for (KnowledgePointInfo.ContentItem content : contents) {
                                View v = inflater.inflate(R.layout.knowledge_detail_item_layout,
                                        null);
                                TextView title = (TextView) v.findViewById(R.id.title);
                                title.setText(content.getName());
                                LatexTextView tv = (LatexTextView) v.findViewById(R.id.content);
                                tv.setLatexClickListener(latex -> {
                                    // Only image and table tokens react; their content is passed
                                    // as the single entry of a one-element URL array for preview.
                                    if (LatexType.IMAGE.equals(latex.getType())
                                            || LatexType.TABLE.equals(latex.getType())) {
                                        String[] urls = new String[1];
                                        urls[0] = latex.getContent();
                                        RaiseCommon.previewImages(KnowledgeCardActivity.this.context(), urls);
                                    }
                                });
                                tv.setLatexs(LatexUtil.INSTANCE.parseLatex(content.getContent()));
                                container.addView(v);
                            }
                        }

                        List<KnowledgePointInfo.VideoItem> videos = data.getVideos();
                        ControlConfig config =
                                HfsCommonPref.getControlConfig();
                        // Videos show only when the list is non-empty, a control config exists and
                        // its course value equals 1; in any other case no video section is added.
                        if (videos != null && videos.size() > 0 && config != null && config.getCourse() == 1) {
                            View v = inflater.inflate(R.layout.knowledge_detail_video_layout,
                                    null);
                            LinearLayout videoContainer =
                                    (LinearLayout) v.findViewById(R.id.video_container);
                            addVideoItems(videoContainer, videos, inflater);
                            container.addView(v);
                        }
                    }

                }));
    }


    private void initViews() {
        // Replaces the empty default with the KNOWLEDGE_ID extra before loadKnowledgePoint sends
        // it.
        knowledgeId = getIntent().getStringExtra(KnowledgeCardActivity.KNOWLEDGE_ID);
        container = (LinearLayout) findViewById(R.id.container);
        subjectText = (TextView) findViewById(R.id.subject);
        showProgress("正在获取知识点详细信息...");
        loadKnowledgePoint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_layout);
        initViews();
        setEventId("ctb_zskp_self_in");
    }

    private void addVideoItems(LinearLayout videoListContainer,
            List<KnowledgePointInfo.VideoItem> videos, LayoutInflater inflater) {
        int size = videos.size();
        // Each row holds two videos, so the row count is size / 2 rounded up. For example, 5
        // videos give 3 rows, (0,1), (2,3) and (4), and the third row's right tile is made
        // invisible.
        int view_count = (int) Math.ceil(size / 2.0);
        int start = 0;
        for (int i = 0; i < view_count; i++) {
            if (start >= size)
                break;
            View view = inflater.inflate(R.layout.layout_error_video_item, null);
            RelativeLayout video1 = (RelativeLayout) view.findViewById(R.id.video1);
            // Each tile's tag is the index into videos that its listener reads back, and the
            // bounds check guards that index before get.
            video1.setTag(start);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            tv1.setText(videos.get(start).getName());
            RelativeLayout video2 = (RelativeLayout) view.findViewById(R.id.video2);
            // video2 is tagged start + 1 even when that index is past the end; such a tile gets no
            // listener and is hidden in the else branch.
            video2.setTag(start + 1);
            video1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    if (tag >= 0 && tag < videos.size()) {
                        KnowledgePointInfo.VideoItem videoItem = videos.get(tag);
                        playVideo(videoItem);
                    }
                }
            });

            // start advances once per filled tile, so after a full row it has moved by two and
            // points at the first video of the next row.
            start++;
            if (start < size) {
                TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                tv2.setText(videos.get(start).getName());
                video2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        if (tag >= 0 && tag < videos.size()) {
                            KnowledgePointInfo.VideoItem videoItem = videos.get(tag);
                            playVideo(videoItem);
                        }
                    }
                });
                start++;
            } else {
                // INVISIBLE rather than GONE keeps the tile's space in the row layout.
                video2.setVisibility(View.INVISIBLE);
            }

            videoListContainer.addView(view);

        }
    }

    private void playVideo(KnowledgePointInfo.VideoItem videoItem) {
        if (videoItem == null)
            return;
        // Videos whose source is "dezhi" are played by section id, all others by their numeric id
        // as a string.
        String vid = videoItem.getFrom().equals("dezhi") ? videoItem.getSectionId() : String.valueOf(videoItem.getId());
        VideoPlayActivity.start(this,
                "key_video_id",
                vid,
                videoItem.getName(),
                videoItem.getFrom(), null);
    }


}
