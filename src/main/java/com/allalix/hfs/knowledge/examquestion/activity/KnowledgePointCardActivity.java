/*
 * Shows one knowledge point as a card: its name, a stack of titled LaTeX explanation sections, and
 * an optional two-column grid of related videos. The knowledge id comes from the intent and goes
 * to KnowledgePointCardPresenter. The presenter calls back onGetKnowledgePointDetail with the
 * content, or onGetKnowledgePointDetailError with the failed result. Each section is inflated from
 * question_detail_explanation and appended to contentContainer. Tapping an image or table element
 * in a section opens it in the image viewer. The empty view is visible only when both the section
 * list and the video list are null or empty.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.contract.KnowledgePointCardContract;
import com.allalix.hfs.knowledge.examquestion.presenter.KnowledgePointCardPresenter;
import com.allalix.hfs.knowledge.raisebook.adapter.KnowledgePointVideoAdapter;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.Latex;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.NotDataView;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点卡片
 */

public class KnowledgePointCardActivity extends BaseActivity implements KnowledgePointCardContract.KnowledgePointCardView {
    private KnowledgePointCardPresenter presenter;

    /**
     * 知识点id
     */
    public static final String KEY_KNOWLEDGE_ID = "key_knowledge_id";

    /**
     * Read from KEY_KNOWLEDGE_ID and passed to the presenter as is, including null when the extra
     * is absent.
     */
    private String knowledgeId;
    private RecyclerView videoRecyclerView;
    private KnowledgePointVideoAdapter videoAdapter;
    private LinearLayout contentContainer;

    private TextView nameTextView;
    private NotDataView notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_point_card);
        presenter = new KnowledgePointCardPresenter();
        presenter.setView(this);
        knowledgeId = getIntent().getStringExtra(KEY_KNOWLEDGE_ID);
        // initViews runs before loadDetail so every view the callback touches has already been
        // found.
        initViews();
        loadDetail();
    }

    /**
     * 加载知识点详情
     */
    private void loadDetail() {
        presenter.loadKnowledgePointDetail(knowledgeId);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        contentContainer = findViewById(R.id.content_container_ll);

        videoRecyclerView = findViewById(R.id.video_recycler_view);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new KnowledgePointVideoAdapter(this);
        videoRecyclerView.setAdapter(videoAdapter);

        nameTextView = findViewById(R.id.knowledge_point_name_tv);

        notDataView = findViewById(R.id.not_data_view);

    }

    @Override
    public void onGetKnowledgePointDetail(KnowledgeContent data) {
        if (data != null) {
            nameTextView.setText(data.getName());
            List<KnowledgeContent.Content> contents = data.getContents();
            if (contents != null && contents.size() > 0) {
                for (int i = 0; i < contents.size(); i++) {
                    KnowledgeContent.Content content = contents.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.question_detail_explanation, null);
                    // Only the first section hides its header divider, so dividers appear between
                    // sections and not above the first one.
                    if (i == 0) {
                        view.findViewById(R.id.header_divider).setVisibility(View.GONE);
                    }
                    TextView titleName = view.findViewById(R.id.title_name_tv);
                    LatexTextView explanationTv = view.findViewById(R.id.explanation_tv);
                    explanationTv.setLatexClickListener((Latex latex) -> {
                                // Only image and table elements react to taps. Their content
                                // string is wrapped in a one-element array because viewImages
                                // takes an array of images.
                                if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                                    String[] latexImages = new String[1];
                                    latexImages[0] = latex.getContent();
                                    RaiseCommon.viewImages(context(), latexImages);
                                }
                            }
                    );

                    titleName.setText(content.getName());
                    // LatexUtil turns the raw section text into the list of Latex elements that
                    // LatexTextView renders.
                    explanationTv.setLatexs(LatexUtil.INSTANCE.parseLatex((content.getContent())));
                    contentContainer.addView(view);
                }
            }
            List<KnowledgeContent.Video> videos = data.getVideos();
            // The grid is shown only when there is at least one video and HfsCommonPref reports
            // video as enabled; in every other case it is hidden.
            if (videos != null && videos.size() > 0 && HfsCommonPref.isVideoEnabled()) {
                videoRecyclerView.setVisibility(View.VISIBLE);
                List<KnowledgePointVideoAdapter.KnowledgePointVideo> videoList = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++) {
                    // Each server video is copied field by field (name, id, from, sectionId) into
                    // the adapter's own KnowledgePointVideo type.
                    KnowledgePointVideoAdapter.KnowledgePointVideo video = new KnowledgePointVideoAdapter.KnowledgePointVideo();
                    video.setName(videos.get(i).getName());
                    video.setId(videos.get(i).getId());
                    video.setFrom(videos.get(i).getFrom());
                    videoList.add(video);
                    video.setSectionId(videos.get(i).getSectionId());
                }
                videoAdapter.setVideos(videoList);
            } else {
                videoRecyclerView.setVisibility(View.GONE);
            }
            // The empty view looks at the raw lists and not at the video switch. For example, with
            // no sections, two videos and video disabled, both the grid and the empty view are
            // hidden.
            if ((contents == null || contents.size() == 0)
                    && (videos == null || videos.size() == 0)) {
                notDataView.setVisibility(View.VISIBLE);
            } else {
                notDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetKnowledgePointDetailError(YxHttpResult data) {
        if (data != null) {
            // The error toast shows the response code; the name and content already on screen are
            // left unchanged.
            ToastUtils.show(this, "获取知识点信息错误 code == " + data.getCode());
        }
    }
}
