/*
 * Shows one wrong-answer question in review mode inside a parent detail fragment. It reads the
 * shared question list and current index from the parent, then fills in the score, question image,
 * the student's answer, switchable model answers, knowledge points and videos. It also lets the
 * student add, view and delete a note or mark the question mastered. onCreateView inflates and
 * looks up the views once, and lazyLoad then calls bindDetail to fill them from the current
 * WrongDetail. Note and mastered changes go to the server through ErrorTask, are written to the
 * local WrongDetailImpl store, re-read from it and pushed back into the parent's list so both stay
 * in step.
 */
package com.allalix.exam.error.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.exam.error.activity.KnowledgeCardActivity;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.error.activity.VideoPlayActivity;
import com.allalix.hfs.error.view.XuebaAnswerView;
import com.allalix.hfs.photo.imageSacnner.ImageInfo;
import com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity;
import com.allalix.hfs.photo.ui.SendNoteActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.ShowImageHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.DrawableCenterTextView;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.BaseVideo;
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The fragment is its own click listener for the question, answer and note images and the two note
 * buttons; onClick tells them apart by view id.
 */
public abstract class ErrorItemDetailReviewBaseFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Reassigned on every onCreateView call, even when the cached root view is returned unchanged.
     */
    protected LayoutInflater inflater;
    /**
     * Inflated only on the first onCreateView; later calls return this same tree and skip the
     * whole setup block.
     */
    private View rootView;
    /**
     * Owner of the shared question list; it is also asked to show or hide progress, move its
     * position and reload.
     */
    private ErrorItemDetailBaseFragment parentDetailFragment;
    /**
     * Looked up through ARouter once in onCreateView; not used in this class itself, so it is kept
     * for subclasses.
     */
    protected ConsumeActivityApi consumeActivityApi;

    // views
    protected LinearLayout titleContainer;
    private TextView scoreText;
    private ImageView subjectImage;
    private TextView myAnswerText;
    private ImageView myAnswerImage;
    private TextView rightAnswerTitle;
    private XuebaAnswerView xuebaAnswerView;
    private TextView examPointText;
    private LinearLayout examPointContainer;
    private LinearLayout videoContainer;
    private DrawableCenterTextView changeAnswerButton;

    // data
    private String difficultyLabel;
    /**
     * The question on screen. It is replaced only by a value re-read from the local store after a
     * note change, or by the entry at position after marking mastered.
     */
    private WrongDetail wrongDetail;
    /**
     * Which model answer set is shown. The change button advances it and wraps to 0, and onClick
     * passes it to the image viewer so the viewer opens on the same set.
     */
    private int xuebaAnswerIndex = 0;
    /**
     * The same list object the parent returns; edits are pushed back through setWrongDetailList.
     */
    private List<WrongDetail> wrongDetailList = new ArrayList<>();
    /**
     * Index into wrongDetailList. It must be valid when the view is first created, because
     * onCreateView reads the entry at this index.
     */
    protected int position = 0;
    /**
     * Subject value used for the mastered request, the reload after it, and the add-note event id;
     * nothing in this class assigns it.
     */
    protected String subject;
    /**
     * True when the school config says this exam has no paper inspection; it is passed to every
     * image load and to the image viewer.
     */
    private boolean paperMarkShield;

    // task
    private ErrorTask errorTask = new ErrorTask();

    /**
     * Setup runs only while rootView is null, so a view recreated after onDestroyView keeps the
     * old views and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_item_detail_review_base, container,
                    false);
            // The parent must be an ErrorItemDetailBaseFragment; any other parent type makes this
            // cast throw ClassCastException.
            parentDetailFragment = (ErrorItemDetailBaseFragment) getParentFragment();
            wrongDetailList = parentDetailFragment.getWrongDetailList();
            // Throws IndexOutOfBoundsException if position is outside the parent's list.
            wrongDetail = wrongDetailList.get(position);
            // Derived once from the current exam; it is not recomputed when marking mastered
            // switches to another question.
            paperMarkShield = !StudentInfoSPCache.getSchoolConfig().isPaperInspection(wrongDetail.getExamId());
            consumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
            initViews();
        }

        return rootView;
    }

    /**
     * Hook called at the end of initViews, after every view field is found, so subclasses can fill
     * titleContainer and their own views.
     */
    protected abstract void onViewsInitialized();

    /**
     * Finds the views and wires the click listeners but fills in no data; bindDetail does that. It
     * is also called again after marking mastered.
     */
    private void initViews() {
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        titleContainer = (LinearLayout) rootView.findViewById(R.id.title_container_ll);

        subjectImage = (ImageView) rootView.findViewById(R.id.iv_subject_content);
        myAnswerText = (TextView) rootView.findViewById(R.id.tv_my_answer);
        myAnswerImage = (ImageView) rootView.findViewById(R.id.iv_my_answer);
        rightAnswerTitle = (TextView) rootView.findViewById(R.id.tv_title_right_answer);
        xuebaAnswerView = (XuebaAnswerView) rootView.findViewById(R.id.view_xueba_answer);
        examPointText = (TextView) rootView.findViewById(R.id.exam_point);
        examPointContainer = (LinearLayout) rootView.findViewById(R.id.exam_point_container);
        videoContainer = (LinearLayout) rootView.findViewById(R.id.video_container);
        changeAnswerButton = (DrawableCenterTextView) rootView.findViewById(R.id
                .tv_change_answer);

        subjectImage.setOnClickListener(this);
        myAnswerImage.setOnClickListener(this);

        // Parent-client builds never see the note buttons; other builds get both buttons visible
        // with this fragment as their listener.
        if (HfsApp.getInstance().isParentClient()) {
            rootView.findViewById(R.id.del_note).setVisibility(View.GONE);
            rootView.findViewById(R.id.add_note).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.del_note).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.add_note).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.del_note).setOnClickListener(this);
            rootView.findViewById(R.id.add_note).setOnClickListener(this);
        }

        onViewsInitialized();
    }

    /**
     * Asks the parent to refresh its cached list from the network, but only while the host
     * activity is not finishing.
     */
    private void reloadFromNetwork() {
        if (!getActivity().isFinishing()) {
            parentDetailFragment.loadFromNetwork2Cache();
        }
    }

    /**
     * Binding is deferred to lazyLoad rather than onCreateView, so the views exist but stay empty
     * until the base class calls it.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        bindDetail();
    }

    private void bindDetail() {
        // Returns early without binding when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        // 设置总分/个人分
        if (ExamPref.getScoreConfig().isScore(wrongDetail.getExamId())) {
            // When the exam's score config allows it, shows the earned score over the full score,
            // each formatted by formatNumber with 1 as the precision argument; otherwise only the
            // full score is shown.
            scoreText.setText(CommonUtils.formatNumber(wrongDetail.getRealScore(), 1) + "分/" +
                    CommonUtils.formatNumber(wrongDetail.getScore(), 1) + "分");
        } else {
            scoreText.setText("共" + CommonUtils.formatNumber(wrongDetail.getScore(), 1) + "分");
        }
        // 显示笔记
        updateNote(wrongDetail.getNoteText(), wrongDetail.getNotePics());
        // 处理阅卷笔迹
        final List<MarkInfo> remark = wrongDetail.getRemark();
        // 解析阅卷笔记jsonImage，将要显示的，数据装入
        List<MarkInfoNew> jsonImage = wrongDetail.getRemark2();
        // New-style marks (remark2) take priority over old-style marks (remark) in every image
        // choice below.
        List<String> pictures = wrongDetail.getPictures();
        final List<List<String>> xbAnswers = wrongDetail.getXbAnswers();
        List<String> mAnswerPics = wrongDetail.getMyAnswerArr();
        //显示试题
        if (jsonImage != null && jsonImage.size() > 0) {
            // With new-style marks, or with no marks at all, every question picture goes through
            // ShowImageHelp; with only old-style marks, Glide loads just the first picture, or the
            // placeholder when there is none.
            loadImages(subjectImage, pictures, null);
        } else if (remark != null && remark.size() > 0) {
            if (pictures != null && pictures.size() > 0) {
                GlideUtil.loadImage(getActivity(), pictures.get(0),
                        ContextCompat.getColor(getContext(), R.color.c13_a93),
                        R.drawable.placeholder_score, subjectImage);
            } else {
                subjectImage.setImageResource(R.drawable.placeholder_score);
            }
        } else {
            loadImages(subjectImage, pictures, null);
        }
        // Type 1 is the subjective layout with image answers and model answers; any other type is
        // treated as objective, with text answers.
        if (wrongDetail.getType() == 1) { // 主观题
            rootView.findViewById(R.id.keguan_answer_tv).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_answer_tv).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.correct_answer_tv).setVisibility(View.VISIBLE);

            myAnswerText.setVisibility(View.GONE);
            myAnswerImage.setVisibility(View.VISIBLE);
            // New-style marks are drawn over all answer pictures, and old-style marks over the
            // first one only; with marks but no answer pictures the image is hidden.
            if (jsonImage != null && jsonImage.size() > 0) {
                if (mAnswerPics != null && mAnswerPics.size() > 0) {
                    loadImages(myAnswerImage, mAnswerPics, jsonImage);
                } else {
                    myAnswerImage.setVisibility(View.GONE);
                }
            } else if (remark != null && remark.size() > 0) {
                if (mAnswerPics != null && mAnswerPics.size() > 0) {
                    loadMarkImages(myAnswerImage, remark, mAnswerPics.get(0));
                } else {
                    myAnswerImage.setVisibility(View.GONE);
                }
            } else {
                loadImages(myAnswerImage, mAnswerPics, null);
            }

            // 学霸答案
            rightAnswerTitle.setText(R.string.xueba_answer);
            rightAnswerTitle.setVisibility(View.VISIBLE);
            xuebaAnswerView.setVisibility(View.VISIBLE);
            xuebaAnswerView.getAnswerImageView().setOnClickListener(this);
            // Model answers are bound only for subjective questions; bindXuebaAnswer may hide this
            // section again when there are none.
            bindXuebaAnswer();
        } else {
            final TextView tvKeguanAnswer = (TextView) rootView.findViewById(R.id.keguan_answer_tv);
            tvKeguanAnswer.setVisibility(View.VISIBLE);

            String answer = wrongDetail.getAnswer();
            String yourAnswer = wrongDetail.getMyAnswer();
            // The string resource takes the correct answer and the student's answer as format
            // arguments, and its HTML markup is rendered by Html.fromHtml.
            Spanned content = Html.fromHtml(getActivity().getResources().getString(R.string
                    .review_mode_keguan_answer, answer, yourAnswer));

            tvKeguanAnswer.setText(content);
            rootView.findViewById(R.id.my_answer_tv).setVisibility(View.GONE);
            rootView.findViewById(R.id.correct_answer_tv).setVisibility(View.GONE);
            myAnswerText.setVisibility(View.VISIBLE);
            myAnswerImage.setVisibility(View.GONE);

            rightAnswerTitle.setVisibility(View.GONE);
            xuebaAnswerView.setVisibility(View.GONE);
            changeAnswerButton.setVisibility(View.GONE);
        }

        // 计算难度并设置短名
        float difficulty = ErrorUtils.calculateDifficulty(wrongDetail.getGradeNum(),
                wrongDetail.getScore(), wrongDetail.getGradeScore());
        // Stored for showDifficultyDialog, which reads this label, so that dialog relies on
        // bindDetail having run first.
        difficultyLabel = ErrorUtils.getDifficultyLevel(difficulty);
        setShortNameAndScore(wrongDetail.getShortName(), difficulty);

        // 设置考点
        List<WrongDetail.KnowledgeDetail> knowledges = wrongDetail.getKnowledges();
        // The video container is hidden only when there are no knowledge points; otherwise
        // addVideoViews decides its visibility.
        if (knowledges != null && knowledges.size() > 0) {
            rootView.findViewById(R.id.exam_point_divider).setVisibility(View.VISIBLE);
            examPointText.setVisibility(View.VISIBLE);
            examPointContainer.setVisibility(View.VISIBLE);
            // The knowledge and video builders inflate and measure through getActivity, so they
            // run only while attached.
            if (getActivity() != null) {
                addKnowledgeViews(examPointContainer, knowledges);
                addVideoViews(videoContainer, knowledges);
            }
        } else {
            rootView.findViewById(R.id.exam_point_divider).setVisibility(View.GONE);
            examPointText.setVisibility(View.GONE);
            examPointContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds video tiles two per row from the videos of all knowledge points, with duplicate ids
     * collapsed into one entry.
     */
    private void addVideoViews(LinearLayout container, List<WrongDetail.KnowledgeDetail>
            knowledges) {
        ControlConfig config = HfsCommonPref.getControlConfig();
        // Videos are skipped when a control config exists and its course flag is not 1; a null
        // config still shows them. On this early return the container's visibility is left as it
        // was.
        if (config != null && config.getCourse() != 1) {
            return;
        }
        // The map drops duplicate video ids, and its valueAt order follows ArrayMap's internal key
        // order, not the knowledge order. Tags hold valueAt indexes, so openVideo must read the
        // same map.
        final ArrayMap<String, WrongDetail.VideoData> videoMap = new ArrayMap<>();
        for (WrongDetail.KnowledgeDetail knowledge : knowledges) {
            for (WrongDetail.VideoData data : knowledge.getVideos()) {
                videoMap.put(data.getId(), data);
            }
        }

        // If there are no videos at all, the section is hidden.
        if (videoMap.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int count = videoMap.size();
        // Row count is count divided by two, rounded up; for example, 3 videos give ceil(1.5) = 2
        // rows.
        int line = (int) Math.ceil(count / 2.0);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // index moves twice per row, once through ++index for the right tile and once in the loop
        // step. With 3 videos, row 0 gets tags 0 and 1, and row 1 gets tags 2 and 3, where 3 is
        // past the end.
        for (int i = 0, index = 0; i < line && index < count; i++, index++) {
            View view = inflater.inflate(R.layout.layout_error_video_item, null);
            RelativeLayout view1 = (RelativeLayout) view.findViewById(R.id.video1);
            TextView title1 = (TextView) view.findViewById(R.id.tv1);
            // The tag is the valueAt index that openVideo reads back.
            view1.setTag(index);
            BaseVideo video = videoMap.valueAt(index);
            String title = video == null ? "" : video.getName();
            title1.setText(title);
            RelativeLayout view2 = (RelativeLayout) view.findViewById(R.id.video2);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(v, videoMap);
                }
            });
            // The right tile takes the next index; if that index is past the end, the tile stays
            // INVISIBLE rather than GONE, so the left tile keeps its half-width position.
            view2.setTag(++index);
            if (index < count) {
                TextView title2 = (TextView) view.findViewById(R.id.tv2);
                BaseVideo secondVideo = videoMap.valueAt(index);
                title2.setText(secondVideo == null ? "" : secondVideo.getName());
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideo(v, videoMap);
                    }
                });
            } else {
                view2.setVisibility(View.INVISIBLE);
            }
            container.addView(view);
        }

    }

    /**
     * Receives the question's short name and the difficulty computed in bindDetail; subclasses
     * decide how to show them.
     */
    protected abstract void setShortNameAndScore(String shortName, float difficulty);

    /**
     * Chooses how to load model answers with the same mark priority as bindDetail, and wires the
     * change button to cycle through the sets.
     */
    private void bindXuebaAnswer() {
        changeAnswerButton.setVisibility(View.VISIBLE);
        final List<MarkInfo> remark = wrongDetail.getRemark();
        List<MarkInfoNew> jsonImage = wrongDetail.getRemark2();
        final List<List<String>> xbAnswers = wrongDetail.getXbAnswers();
        // Each xbAnswers entry is one answer set made of several image URLs; loadImages shows a
        // whole set.
        if (jsonImage != null && jsonImage.size() > 0) {
            if (xbAnswers != null && xbAnswers.size() > 0) {
                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xuebaAnswerIndex), null);
                changeAnswerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");
                        // A single set only shows a toast. Otherwise the index steps forward and
                        // wraps, for example with 3 sets: 0, 1, 2, 0.
                        if (xbAnswers.size() == 1) {
                            Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (xbAnswers.size() - 1 > xuebaAnswerIndex) {
                                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(++xuebaAnswerIndex),
                                        null);
                            } else {
                                xuebaAnswerIndex = 0;
                                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xuebaAnswerIndex),
                                        null);
                            }
                        }
                    }
                });
            } else {
                // 无学霸答案时隐藏
                rightAnswerTitle.setVisibility(View.GONE);
                xuebaAnswerView.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }
        } else if (remark != null && remark.size() > 0) {
            if (xbAnswers != null && xbAnswers.size() > 0) {
                // Placeholder colour depends on membership: members get the grey tone and others a
                // transparent one.
                int placeHolder;
                if (ExamPref.isMember()) {
                    placeHolder = ContextCompat.getColor(getContext(), R.color.c13_a93);
                } else {
                    placeHolder = ContextCompat.getColor(getContext(),
                            R.color.transparent);
                }
                // In the old-style-marks branch only the first image of each answer set is loaded,
                // directly through Glide.
                GlideUtil.loadImage(getActivity(),
                        xbAnswers.get(xuebaAnswerIndex).get(0),
                        placeHolder,
                        R.drawable.placeholder_score, xuebaAnswerView.getAnswerImageView());
                final int tempHolder = placeHolder;
                changeAnswerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");
                        if (xbAnswers.size() == 1) {
                            Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (xbAnswers.size() - 1 > xuebaAnswerIndex) {
                                xuebaAnswerIndex++;
                                GlideUtil.loadImage(getActivity(),
                                        xbAnswers.get(xuebaAnswerIndex).get(0),
                                        tempHolder,
                                        R.drawable.placeholder_score, xuebaAnswerView.getAnswerImageView());
                            } else {
                                xuebaAnswerIndex = 0;
                                GlideUtil.loadImage(getActivity(),
                                        xbAnswers.get(xuebaAnswerIndex).get(0),
                                        tempHolder,
                                        R.drawable.placeholder_score, xuebaAnswerView.getAnswerImageView());
                            }
                        }
                    }
                });
            } else {
                // 无学霸答案时隐藏
                rightAnswerTitle.setVisibility(View.GONE);
                xuebaAnswerView.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }
        } else {
            // No marks at all: this is the same whole-set loading and cycling as the new-style
            // branch.
            if (xbAnswers != null && xbAnswers.size() > 0) {
                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xuebaAnswerIndex), null);
                changeAnswerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");
                        if (xbAnswers.size() == 1) {
                            Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (xbAnswers.size() - 1 > xuebaAnswerIndex) {
                                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(++xuebaAnswerIndex),
                                        null);
                            } else {
                                xuebaAnswerIndex = 0;
                                loadImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xuebaAnswerIndex),
                                        null);
                            }
                        }
                    }
                });
            } else {
                // 无学霸答案时隐藏
                rightAnswerTitle.setVisibility(View.GONE);
                xuebaAnswerView.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Lays knowledge chips into rows, wrapping to a new row when the next chip would overrun the
     * screen width. Each chip opens its knowledge card, except entries whose id is "-1", which are
     * greyed and disabled.
     */
    private void addKnowledgeViews(LinearLayout container, final List<WrongDetail.KnowledgeDetail>
            knowledges) {
        if (container == null || knowledges == null || knowledges.size() == 0) {
            return;
        }
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        int count = knowledges.size();
        for (int i = 0; i < count; i++) {
            // Each new row starts with the display width minus 28dp of available space.
            int totalWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() -
                    CommonUtils.dp2px(getActivity(), 28);
            LinearLayout scrollView = (LinearLayout) inflater.inflate(R.layout
                    .exam_point_item_layout, null);
            LinearLayout.LayoutParams scrollLP = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getActivity(), 28));
            scrollLP.setMargins(0, 0, 0, CommonUtils.dp2px(getActivity(), 12));
            scrollView.setLayoutParams(scrollLP);

            // The inner loop shares i with the outer loop, so each chip is consumed exactly once
            // across rows; j counts chips within the current row.
            for (int j = 0; i < count; i++, j++) {
                TextView tv = new TextView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // Only chips after the first in a row get the 10dp left margin, which matches the
                // 10dp taken off the width below.
                if (j != 0) {
                    lp.setMargins(CommonUtils.dp2px(getActivity(), 10), 0, 0, 0);
                }

                tv.setPadding(CommonUtils.dp2px(getActivity(), 11), 0, CommonUtils.dp2px(getActivity(), 11), 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                        .getDimensionPixelSize(R.dimen.f4));
                tv.setLayoutParams(lp);
                tv.setText(knowledges.get(i).getName());
                tv.setBackgroundResource(R.drawable.knowledge_point_item_bg);
                final String knowledgeId = knowledges.get(i).getId();
                // An id of "-1" gets a different colour and is disabled, with no click listener.
                if (TextUtils.equals(knowledgeId, "-1")) {
                    tv.setTextColor(getActivity().getResources().getColor(R.color.r09));
                    tv.setEnabled(false);
                } else {
                    tv.setTextColor(getActivity().getResources().getColor(R.color.r12));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), KnowledgeCardActivity.class);
                            intent.putExtra("knowledge_id", knowledgeId);
                            startActivity(intent);
                        }
                    });
                }

                // The chip is measured unconstrained to learn its natural width before deciding
                // whether it fits.
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Example: with 300px left, chips of 120 and 150 use 130 and 160, leaving 10; a
                // next chip of 100 would give -100, so it breaks. A chip wider than an empty row
                // is still added, so a row is never left empty.
                if ((totalWidth = totalWidth - tv.getMeasuredWidth() - CommonUtils.dp2px
                        (getActivity(), 10)) < 0 && scrollView.getChildCount() > 0) {
                    // Steps i back so that the outer loop's i++ returns to the chip that did not
                    // fit, which then starts the next row.
                    i--;
                    break;
                }
                scrollView.addView(tv);
            }
            container.addView(scrollView);
        }
    }

    /**
     * The tag set in addVideoViews selects the entry by position in the same map.
     */
    private void openVideo(View v, final ArrayMap<String, WrongDetail.VideoData> videoMap) {
        int index = (int) v.getTag();
        WrongDetail.VideoData data = videoMap.valueAt(index);
        if (data != null) {
            String videoId = "";
            // For the "dezhi" source the section id is played; for every other source, the video
            // id is.
            if (data.getFrom().equals("dezhi")) {
                videoId = data.getSectionId();
            } else {
                videoId = data.getId();
            }
            VideoPlayActivity.start(getActivity(), "key_video_id", videoId, data
                    .getName(), data.getFrom(), null);
        }
    }

    /**
     * 删除笔记
     */
    protected void deleteNote() {
        showDeleteDialog();
    }

    /**
     * The delete runs only after the user confirms in the dialog.
     */
    private void showDeleteDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        builder.setTitle("删除笔记").setNegativeButton("我再想想", null).setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is tied to the fragment through addDisposable; its result arrives on
                // the thread chosen by YxSchedulers.
                addDisposable(errorTask.deleteNote(wrongDetail.getQuestionId())
                        .compose(YxSchedulers.applySchedulers()).subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult result) {
                                if (result != null && result.isSuccess()) {
                                    Toast.makeText(getActivity(), "删除笔记成功", Toast
                                            .LENGTH_SHORT).show();
                                    // 更新数据库
                                    WrongDetailImpl.INSTANCE.updateNote(wrongDetail.getQuestionId(), null, null);
                                    // The note is cleared in the local store first, and the record
                                    // is then re-read so the screen and the parent's list show
                                    // what the store holds.
                                    WrongDetail newWD = WrongDetailImpl.INSTANCE.getByQuestionId(wrongDetail
                                            .getQuestionId());
                                    if (newWD != null) {
                                        wrongDetail = newWD;
                                        // The list entry at position is replaced with the fresh
                                        // record before the list is handed back to the parent with
                                        // false as its flag.
                                        wrongDetailList.set(position, wrongDetail);
                                        parentDetailFragment.setWrongDetailList(wrongDetailList,
                                                false);
                                        updateNote(newWD.getNoteText(), newWD.getNotePics());
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "删除笔记失败", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }));
            }
        });
        builder.create().show();
    }

    /**
     * Shows the note block when there is any text or any picture; otherwise shows the add button
     * instead, except on parent-client builds.
     */
    private void updateNote(String noteText, List<String> notePics) {
        // A null or empty text counts as no text, and a null or empty list counts as no pictures.
        if (TextUtils.isEmpty(noteText) && (notePics == null || notePics.size() <= 0)) {
            rootView.findViewById(R.id.my_note).setVisibility(View.GONE);

            if (HfsApp.getInstance().isParentClient()) {
                rootView.findViewById(R.id.add_note).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.add_note).setVisibility(View.VISIBLE);
            }

        } else {
            rootView.findViewById(R.id.my_note).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.add_note).setVisibility(View.GONE);
            // 设置我的笔记
            TextView myNote = (TextView) rootView.findViewById(R.id.tv_my_note);
            if (TextUtils.isEmpty(noteText)) {
                myNote.setVisibility(View.GONE);
            } else {
                myNote.setVisibility(View.VISIBLE);
                myNote.setText(noteText);
            }

            ImageView ivMyNote1 = (ImageView) rootView.findViewById(R.id.iv_my_note1);
            ImageView ivMyNote2 = (ImageView) rootView.findViewById(R.id.iv_my_note2);
            ivMyNote1.setOnClickListener(this);
            ivMyNote2.setOnClickListener(this);
            ivMyNote1.setVisibility(View.GONE);
            ivMyNote2.setVisibility(View.GONE);
            // Only lists of one or two entries are shown; any other size leaves both images
            // hidden. Empty entries are skipped individually.
            if (notePics != null && notePics.size() != 0) {
                if (notePics.size() == 2) {
                    if (!TextUtils.isEmpty(notePics.get(0))) {
                        ivMyNote1.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), notePics.get(0),
                                ContextCompat.getColor(getContext(), R.color.c13_a93),
                                R.drawable.placeholder_score, ivMyNote1);
                    }

                    if (!TextUtils.isEmpty(notePics.get(1))) {
                        ivMyNote2.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), notePics.get(1),
                                ContextCompat.getColor(getContext(), R.color.c13_a93),
                                R.drawable.placeholder_score, ivMyNote2);
                    }
                } else if (notePics.size() == 1) {
                    if (!TextUtils.isEmpty(notePics.get(0))) {
                        ivMyNote1.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), notePics.get(0),
                                ContextCompat.getColor(getContext(), R.color.c13_a93),
                                R.drawable.placeholder_score, ivMyNote1);
                    }
                }
            }
        }
    }


    /**
     * Request code 1 is what onActivityResult checks for the note editor's reply; the event id is
     * derived from the current subject.
     */
    protected void addNote() {
        startActivityForResultWithEventId(new Intent(getActivity(), SendNoteActivity.class), 1,
                ErrorLogServerManager.getAddNoteEventId(Subject.getSubjectValue(subject)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled editor changes nothing.
        if (requestCode == 1 && resultCode == -1) {
            final String noteText = data.getStringExtra("extra_content");
            List<String> pics = data.getStringArrayListExtra("extra_pics");

            List<File> files = new ArrayList<File>();
            // Text-only notes are saved directly; notes with pictures are first uploaded, and the
            // returned URLs are what gets saved.
            if (pics == null || pics.size() == 0) {
                saveNote(noteText, null);
            } else {
                for (String pic : pics) {
                    if (!TextUtils.isEmpty(pic)) {
                        File file = new File(pic);
                        files.add(file);
                    }
                }
                showProgress("图片上传中。。。");
                // doFinally closes the progress dialog on success, error or disposal alike.
                Disposable dis = UploadKSCloudUtil.uploadFiles(files, null, null)
                        .compose(YxSchedulers.applySchedulers())
                        .doFinally(() -> dismissProgress())
                        .subscribeWith(new YxSubscriber<List<String>>() {
                            @Override
                            public void onResult(List<String> paths) {
                                // An empty or null upload result counts as failure, and no save
                                // request is made.
                                if (paths != null && paths.size() > 0) {
                                    saveNote(noteText, paths);
                                } else {
                                    Toast.makeText(getActivity(), "保存笔记失败", Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        });
                addDisposable(dis);
            }
        }
    }

    /**
     * 保存笔记，pics 为上传后的图片地址列表，以逗号拼接提交
     */
    private void saveNote(final String noteText, final List<String> pics) {
        // Joins the URLs with commas and no trailing comma, for example ["a", "b"] gives "a,b"; a
        // null or empty list sends an empty string.
        StringBuilder path = new StringBuilder("");
        if (pics != null && pics.size() > 0) {
            int size = pics.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    path.append(pics.get(i));
                } else {
                    path.append(pics.get(i)).append(",");
                }
            }
        }
        // On success the display and the local store use the URLs the server returns, not the
        // uploaded paths passed in.
        addDisposable(errorTask.addNote(wrongDetail.getQuestionId(), noteText, path.toString())
                .compose(YxSchedulers.applySchedulers()).subscribeWith(new YxSubscriber<YxHttpResult<AddNoteRep>>() {
                    @Override
                    public void onResult(YxHttpResult<AddNoteRep> result) {
                        if (result != null && result.isSuccess()) {
                            List<String> picList = result.getData().getUrls();
                            Toast.makeText(getActivity(), "保存笔记成功", Toast.LENGTH_SHORT).show();

                            // 更新数据库
                            WrongDetailImpl.INSTANCE.updateNote(wrongDetail.getQuestionId(), noteText,
                                    picList);
                            // 更新列表
                            WrongDetail newWD = WrongDetailImpl.INSTANCE.getByQuestionId(wrongDetail
                                    .getQuestionId());
                            if (newWD != null) {
                                wrongDetail = newWD;
                                wrongDetailList.set(position, wrongDetail);
                                parentDetailFragment.setWrongDetailList(wrongDetailList, false);
                            }

                            // The screen is refreshed from noteText and the server URLs, even when
                            // the re-read from the store returned null.
                            updateNote(noteText, picList);
                        } else {
                            Toast.makeText(getActivity(), "保存笔记失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }

    /**
     * 标记为掌握
     */
    protected void showMarkMasteredDialog() {
        // Confirms, then asks the server to mark the question mastered, and moves to a
        // neighbouring question in the reloaded list.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout
                .alert_dialog_one_text, null);
        TextView message = (TextView) contentView.findViewById(R.id.message);
        message.setText("如果你已经掌握了本题,可以把题目标记为掌握并且放到错题回收站中");
        message.setVisibility(View.VISIBLE);
        builder.setTitle("标记掌握").setView(contentView).setNegativeButton("我再想想", null).setPositiveButton("放入回收站", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() == null) {
                    return;
                }
                parentDetailFragment.showProgress();
                // The parent's progress indicator covers the request, and the callback dismisses
                // it before anything else.
                addDisposable(errorTask.markMastered(wrongDetail.getQuestionId(), subject, 1)
                        .compose(YxSchedulers.applySchedulers())
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult result) {
                                parentDetailFragment.dismissProgress();
                                if (result == null) {
                                    Toast.makeText(getActivity(), R.string.error_msg_network,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // A code of 0 is treated as success; any other code shows the
                                    // server's message through showMessage.
                                    if (result.getCode() == 0) {
                                        // The check uses the list size from before the reload.
                                        // Example: with 5 items at position 4, position becomes 3;
                                        // with a single item at 0, the activity finishes.
                                        if (position >= wrongDetailList.size() - 1) {
                                            if (position == 0) {
                                                getActivity().finish();
                                                return;
                                            }
                                            --position;
                                            parentDetailFragment.setPosition(position);
                                        }
                                        // The list is rebuilt from the local store for this
                                        // subject, with 0 as the second argument, replacing the
                                        // shared list object.
                                        wrongDetailList = WrongDetailImpl.INSTANCE.getBySubject(subject, 0);
                                        // 按考试时间倒序
                                        Collections.sort(wrongDetailList, (lhs, rhs) -> {
                                            long rhsExamTime =
                                                    rhs.getExamTime();
                                            long lhsExamTime =
                                                    lhs.getExamTime();
                                            // Descending by exam time: a larger lhs time returns
                                            // -1 and sorts first, so 200 comes before 100.
                                            return rhsExamTime < lhsExamTime ? -1 : (rhsExamTime == lhsExamTime ? 0 : 1);
                                        });
                                        // The parent receives the new list with true as its flag
                                        // before this page takes the entry at position.
                                        parentDetailFragment.setWrongDetailList(wrongDetailList, true);
                                        wrongDetail = wrongDetailList.get(position);
                                        // initViews looks up the views again and re-runs
                                        // onViewsInitialized; it does not call bindDetail.
                                        initViews();
                                    } else {
                                        result.showMessage(getActivity());
                                    }
                                }
                            }
                        }));
            }
        });
        builder.create().show();
    }

    /**
     * 显示题目难度对话框
     */
    protected void showDifficultyDialog() {
        // Computes class and grade averages and full-mark rates, each falling back to 0 when the
        // count is 0, so division by zero never happens.
        float classDifficulty;
        int classNum = wrongDetail.getClassNum();
        if (classNum == 0) {
            classDifficulty = 0;
        } else {
            classDifficulty = wrongDetail.getClassScore()
                    / wrongDetail.getClassNum();
        }

        float classrate;
        if (wrongDetail.getClassNum() == 0) {
            classrate = 0;
        } else {
            // The full-mark count is divided as a float and later multiplied by 100 for display;
            // for example, 12 of 40 gives 0.3, shown through formatNumber as 30.
            classrate = wrongDetail.getClassManfen()
                    / (float) wrongDetail.getClassNum();
        }
        float gradeDifficulty;
        if (wrongDetail.getGradeNum() == 0) {
            gradeDifficulty = 0;
        } else {
            gradeDifficulty = wrongDetail.getGradeScore()
                    / wrongDetail.getGradeNum();
        }
        float graderate;
        if (wrongDetail.getGradeNum() == 0) {
            graderate = 0;
        } else {
            graderate = wrongDetail.getGradeManfen()
                    / (float) wrongDetail.getGradeNum();
        }

        // Members see both class and grade figures; non-members see class figures only, and
        // nothing at all while ShieldUtil.isShield() is true.
        if (ExamPref.isMember()) {
            String message = String.format(getString(R.string.question_diffcult_dialog_message_for_member),
                    CommonUtils.formatNumber(classDifficulty, 1), CommonUtils.formatNumber(classrate * 100, 1),
                    CommonUtils.formatNumber(gradeDifficulty, 1), CommonUtils.formatNumber(graderate * 100, 1));
            ErrorUtils.showDifficultyDialog(getActivity(),
                    "题目难度:" + difficultyLabel, message);
        } else {
            if (!ShieldUtil.isShield()) {
                String message = String.format(getString(R.string.question_diffcult_dialog_message_for_not_member),
                        CommonUtils.formatNumber(classDifficulty, 1), CommonUtils.formatNumber(classrate * 100, 1));
                ErrorUtils.showDifficultyDialog(getActivity(),
                        "题目难度:" + difficultyLabel, message);
            }

        }
    }

    /**
     * Dispatches by view id. The note buttons edit notes, the note images open the viewer on the
     * note pictures, and the other images open the three-page viewer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.del_note) {
            deleteNote();
        } else if (id == R.id.add_note) {
            // addNote runs only after both storage permissions are granted; the Kotlin callback
            // must return Unit.INSTANCE.
            OnGrantedListener listener = this::addNote;
            PermissionUtil.Companion.with(getActivity())
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE)
                    .onGranted(() -> {
                        listener.onGranted();
                        return Unit.INSTANCE;
                    });
        } else if (id == R.id.iv_my_note1 || id == R.id.iv_my_note2) {
            Intent intent = new Intent(getContext(), ImagePagerScannerActivity.class);
            ImageInfo info = new ImageInfo();
            intent.putExtra("imageInfo", info);
            // The first note image opens page 0 and the second opens page 1.
            info.setPagePosition(id == R.id.iv_my_note1 ? 0 : 1);
            List<String> datas = wrongDetail.getNotePics();
            // Without note pictures no viewer is started.
            if (datas != null && datas.size() > 0) {
                String[] infos = new String[datas.size()];
                int index = 0;
                for (String path : datas) {
                    infos[index++] = path;
                }
                info.getYueJuanAnswer().setImages(infos);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), ImagePagerScannerActivity.class);
            ImageInfo info = new ImageInfo();
            intent.putExtra("imageInfo", info);

            // The three titles match pages 0 to 2 chosen below. Objective questions pass -1 as the
            // model-answer index, while subjective ones pass the set currently shown.
            info.setTitle(new String[]{"题目", "我的答案", "学霸答案"});
            info.setIsMore(true);
            info.setFrom(1001);
            if (wrongDetail.getType() == 1) {
                info.getSubjectInfo().setXbAnswerIndex(xuebaAnswerIndex);
            } else {
                info.getSubjectInfo().setXbAnswerIndex(-1);
            }
            info.getSubjectInfo().setSubjectId(wrongDetail.getQuestionId());
            info.getSubjectInfo().setPaperMarkShield(paperMarkShield);

            // An id not listed here builds the intent but starts nothing.
            if (id == R.id.iv_subject_content) {
                info.setPagePosition(0);
                startActivity(intent);
            } else if (id == R.id.iv_my_answer) {
                info.setPagePosition(1);
                startActivity(intent);
            } else if (id == R.id.iv_xueba_answer) {
                info.setPagePosition(2);
                startActivity(intent);
            }
        }
    }


    /**
     * Only the images are released; the cached rootView and the other views are kept for the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subjectImage.setImageResource(R.drawable.placeholder_score);
        myAnswerImage.setImageDrawable(null);
        xuebaAnswerView.getAnswerImageView().setImageDrawable(null);
    }

    /*******************************
     * ******查看图片
     *****************************
     */

    private void loadImages(ImageView imageView, List<String> content,
                            List<MarkInfoNew> jsonimage) {
        // The returned Disposable is registered through addDisposable.
        Disposable dis = ShowImageHelp.showImages(getContext(), imageView, content, jsonimage,
                null, true, paperMarkShield);
        addDisposable(dis);
    }

    /**
     * Draws old-style marks onto the single picture at path, and registers the load's Disposable
     * the same way.
     */
    private void loadMarkImages(ImageView imageView, List<MarkInfo> remark, String path) {
        Disposable dis = ShowImageHelp.showMarkImage(getContext(), remark, path,
                imageView, null, true, paperMarkShield);
        addDisposable(dis);
    }
}
