/*
 * Shows one question from a list of wrong questions in practice mode, where the student answers
 * before the answer is shown. The list and the current index come from the parent
 * ErrorItemDetailStudentFragment, and currentPosition picks the item. onCreate reads the arguments
 * and onCreateView builds the view once, through initViews. lazyLoad then calls bindData to fill
 * the score, pictures and the input for the question type. Tapping the simulate button reveals the
 * result along with knowledge tags, videos and notes. Saving a note, deleting a note and marking a
 * question mastered each call the server, update the local WrongDetailImpl store and push the
 * changed list back to the parent.
 */
package com.allalix.exam.error.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.exam.error.activity.KnowledgeCardActivity;
import com.allalix.exam.error.task.ErrorTask;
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
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail.KnowledgeDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

/**
 * Acts as the click listener for its own views, and onClick tells them apart by view id.
 */
public class ErrorItemDetailPracticeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The question on screen. onCreateView sets it to wrongDetailList.get(currentPosition), and it
     * is replaced after a note is saved or deleted or the question is marked mastered.
     */
    private WrongDetail wrongDetail;

    // 分数
    private TextView scoreText;
    // 难度
    private String difficultyText;
    // 标题
    private TextView titleText;
    // 题目
    private ImageView subjectContentImage;
    // 题目答案tips
    private TextView myAnswerText;
    // 题目答案图片
    private ImageView myAnswerImage;
    // 学霸答案
    private XuebaAnswerView xuebaAnswerView;
    private DrawableCenterTextView masteredButton;
    private DrawableCenterTextView changeAnswerButton;
    // 题目答案tips（答案）
    private TextView titleRightAnswerText;

    // 客观题
    private LinearLayout objectiveAnswerArea;
    /**
     * Hint above the option grid, set to the multi-select or single-select text in bindData.
     */
    private TextView objectiveTipText;

    // 主观题
    private LinearLayout myAnswerArea;

    // 模拟做题
    private LinearLayout simulateButton;

    /**
     * Label inside the simulate button: "查看答案" for type 1 questions, "我选好了" for all others.
     */
    private TextView commitText;

    // 知识点视频
    private TextView examPointText;
    /**
     * Holds one wrapped row of tags per knowledge point, built by showKnowledgeTags.
     */
    private LinearLayout examPointContainer;
    /**
     * Holds the video rows built by showVideoList, two videos per row.
     */
    private LinearLayout videoContainer;
    /**
     * Opens the note editor, and updateNote hides it while a note exists.
     */
    private View addNoteButton;
    // 加入选项
    private TextView optionOneText;
    /**
     * The static option row covers letters B to D, and addOptionRows adds rows for E and later.
     */
    private TextView optionTwoText;
    private TextView optionThreeText;
    private TextView optionFourText;

    /**
     * The answer letters after CommonUtils.sortOptionLetters. More than one letter makes a
     * multi-select question, and the last letter decides how many extra option rows addOptionRows
     * builds.
     */
    private String correctAnswer;

    /**
     * Inflated only once, so later onCreateView calls return the same view tree with its state
     * kept.
     */
    private View rootView;
    /**
     * True when the school config says paper inspection is off for this exam. It is passed to
     * every image helper and to the image viewer.
     */
    private boolean paperMarkShield;
    /**
     * Taken from getParentFragment(), so this fragment must be hosted by an
     * ErrorItemDetailStudentFragment, or the cast fails.
     */
    private ErrorItemDetailStudentFragment parentStudentFragment;


    /**
     * Read from the "subject_name" argument. It selects the local list to reload after marking
     * mastered and the event id for adding a note.
     */
    private String subjectName;
    /**
     * Set by ARouter.getInstance().inject(this) in onCreate, through the generated injector.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivity;

    /**
     * Selection flags where index i stands for the letter 'A' + i. initViews appends four entries
     * for A to D, and addOptionRows appends one for each letter after D.
     */
    private List<Boolean> optionSelections = new ArrayList<Boolean>();
    /**
     * Which reference answer is shown. The change-answer button cycles it, and for type 1
     * questions it is passed to the image viewer.
     */
    private int xbAnswerIndex = 0;
    private List<WrongDetail> wrongDetailList = new ArrayList<WrongDetail>();
    /**
     * Index into wrongDetailList, read from the "position" argument. It moves back by one when the
     * last item is marked mastered.
     */
    private int currentPosition = 0;

    private ErrorTask errorTask = new ErrorTask();
    /**
     * Set once the student has revealed the answer, so bindData can show the revealed state again.
     * It also becomes the viewer's practice-mode flag, and initViews clears it.
     */
    private boolean answerRevealed = false;


    /**
     * The two argument keys here must match the ones onCreate reads.
     */
    public static ErrorItemDetailPracticeFragment getInstance(String subjectName, int position) {
        ErrorItemDetailPracticeFragment fragment = new ErrorItemDetailPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_name", subjectName);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs wrongDetail to be set, because correctAnswer is derived from it here. It runs at first
     * view creation and again after a question is marked mastered.
     */
    private void initViews() {
        scoreText = (TextView) rootView.findViewById(R.id.tv_score);
        // Must come before addOptionRows below, which reads correctAnswer to decide the extra
        // rows.
        correctAnswer = CommonUtils.sortOptionLetters(wrongDetail.getAnswer());

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        subjectContentImage = (ImageView) rootView.findViewById(R.id.iv_subject_content);

        myAnswerText = (TextView) rootView.findViewById(R.id.tv_my_answer);
        myAnswerText.setVisibility(View.GONE);
        myAnswerImage = (ImageView) rootView.findViewById(R.id.iv_my_answer);
        myAnswerImage.setVisibility(View.GONE);
        titleRightAnswerText = (TextView) rootView.findViewById(R.id.tv_title_right_answer);
        titleRightAnswerText.setVisibility(View.GONE);
        xuebaAnswerView = (XuebaAnswerView) rootView.findViewById(R.id.view_xueba_answer);
        xuebaAnswerView.setVisibility(View.GONE);
        changeAnswerButton = (DrawableCenterTextView) rootView.findViewById(R.id.tv_change_answer);
        changeAnswerButton.setVisibility(View.GONE);

        masteredButton = (DrawableCenterTextView) rootView.findViewById(R.id.tv_mastered);

        masteredButton.setOnClickListener(this);
        subjectContentImage.setOnClickListener(this);
        myAnswerImage.setOnClickListener(this);

        objectiveAnswerArea = (LinearLayout) rootView.findViewById(R.id.keguan_answer_area);
        objectiveTipText = (TextView) rootView.findViewById(R.id.keguan_tip_txt);
        myAnswerArea = (LinearLayout) rootView.findViewById(R.id.my_answer_area);
        simulateButton = (LinearLayout) rootView.findViewById(R.id.simulate);
        simulateButton.setOnClickListener(this);
        simulateButton.setVisibility(View.VISIBLE);
        commitText = (TextView) rootView.findViewById(R.id.commit_txt);
        examPointText = (TextView) rootView.findViewById(R.id.exam_point);
        examPointContainer = (LinearLayout) rootView.findViewById(R.id.exam_point_container);
        videoContainer = (LinearLayout) rootView.findViewById(R.id.video_container);
        addNoteButton = rootView.findViewById(R.id.tv_addNote);
        addNoteButton.setOnClickListener(this);
        optionOneText = (TextView) rootView.findViewById(R.id.one);
        setOptionClickListener(optionOneText);
        optionTwoText = (TextView) rootView.findViewById(R.id.two);
        setOptionClickListener(optionTwoText);
        optionThreeText = (TextView) rootView.findViewById(R.id.three);
        setOptionClickListener(optionThreeText);
        optionFourText = (TextView) rootView.findViewById(R.id.four);
        setOptionClickListener(optionFourText);

        // Adds one flag each for the fixed options A to D, so extra letters start at index 4.
        for (int i = 0; i < 4; i++) {
            optionSelections.add(i, false);
        }

        // Stays hidden until an answer is revealed.
        rootView.findViewById(R.id.divider2).setVisibility(View.GONE);

        rootView.findViewById(R.id.rl_difficult).setOnClickListener(this);

        rootView.findViewById(R.id.del_note).setOnClickListener(this);
        // A rebuilt view starts in the unanswered state, so bindData shows the input again, not
        // the result.
        answerRevealed = false;
        addOptionRows();

    }


    /**
     * Asks the parent to reload its list from the network into the cache, but only while the host
     * activity is not finishing.
     */
    private void reloadStudentData() {
        if(!getActivity().isFinishing()) {
            parentStudentFragment.loadFromNetwork2Cache();
        }
    }

    /**
     * Returns early when the fragment has no activity. Otherwise it lays out the question as
     * unanswered and, if answerRevealed is set, replays the reveal path that onClick uses.
     */
    private void bindData() {
        if (getActivity() == null) {
            return;
        }


        titleText.setText(wrongDetail.getShortName());
        // 显示分数
        if (ExamPref.getSchoolConfig().isScore(wrongDetail.getExamId())) {
            scoreText.setText(CommonUtils.formatNumber(wrongDetail.getRealScore(), 1) + "分/" + CommonUtils.formatNumber(wrongDetail.getScore(), 1) + "分");
        } else {
            scoreText.setText("共" + CommonUtils.formatNumber(wrongDetail.getScore(), 1) + "分");
        }

        // 显示笔记
        updateNote(wrongDetail.getNoteText(), wrongDetail.getNotePics());

        // 显示题目图片
        List<MarkInfo> markList = wrongDetail.getRemark();
        List<MarkInfoNew> markNewList = wrongDetail.getRemark2();
        List<String> pictures = wrongDetail.getPictures();
        wrongDetail.getXbAnswers();
        // The question picture source depends on the mark data. With new-style marks, or with no
        // marks, the picture list goes to ShowImageHelp without overlays. With only old-style
        // marks, just the first picture is loaded through Glide, falling back to the placeholder.
        if (markNewList != null && markNewList.size() > 0) {
            showRemarkImages(subjectContentImage, pictures, null);
        } else if (markList != null && markList.size() > 0) {
            if(pictures != null && pictures.size() > 0) {
                GlideUtil.loadImage(getActivity(), pictures.get(0), ContextCompat.getColor(getContext(), R.color.c13_a93), R.drawable.placeholder_score, subjectContentImage);
            }
            else {
                subjectContentImage.setImageResource(R.drawable.placeholder_score);
            }
        } else {
            showRemarkImages(subjectContentImage, pictures, null);
        }
        // Type 1 takes the image-answer path: the option grid is hidden and the reference answers
        // are bound, but they stay hidden until showZhuGuanArea. Every other type gets the
        // letter-choice grid.
        if (wrongDetail.getType() == 1) {
            commitText.setText("查看答案");
            objectiveAnswerArea.setVisibility(View.GONE);
            objectiveTipText.setVisibility(View.GONE);
            rootView.findViewById(R.id.answer_area_container).setVisibility(View.GONE);
            xuebaAnswerView.getAnswerImageView().setOnClickListener(this);
            bindXbAnswers();

        } else {
            commitText.setText("我选好了");
            objectiveAnswerArea.setVisibility(View.VISIBLE);
            myAnswerImage.setVisibility(View.GONE);
            objectiveTipText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.answer_area_container).setVisibility(View.VISIBLE);
            // For example, "AC" gives the multi-select hint, while "B" or an empty answer gives
            // the single-select hint.
            if (!TextUtils.isEmpty(correctAnswer) && correctAnswer.length() > 1) {
                objectiveTipText.setText("选择答案(多选)");
            } else {
                objectiveTipText.setText("选择答案(单选)");
            }
            xuebaAnswerView.setVisibility(View.GONE);
            changeAnswerButton.setVisibility(View.GONE);
            titleRightAnswerText.setVisibility(View.GONE);
        }

        // 显示难度
        float difficulty = ErrorUtils.calculateDifficulty(wrongDetail.getGradeNum(), wrongDetail.getScore(), wrongDetail.getGradeScore());
        // Fills the rating bar and keeps the returned text for the title of the difficulty dialog.
        difficultyText = ErrorUtils.bindDifficultyRating((RatingBar) rootView.findViewById(R.id.iv_diffcult), difficulty);

        // Hides every result section first, so only the branch below can show them again.
        rootView.findViewById(R.id.answer_note).setVisibility(View.GONE);
        rootView.findViewById(R.id.my_note).setVisibility(View.GONE);
        rootView.findViewById(R.id.exam_point_divider).setVisibility(View.GONE);
        examPointText.setVisibility(View.GONE);
        examPointContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);

        if (answerRevealed) {
            if (wrongDetail.getType() == 1) {
                showZhuGuanArea();
            } else {
                showKeguanArea(getSelectedOptions());
            }
            showNoteArea();
        }
    }

    /**
     * Confirms, then asks the server to mark the question mastered for this subject, with the
     * parent's progress shown.
     */
    private void showMarkMasteredDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        View markView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_one_text, null);
        TextView markTipTV = (TextView) markView.findViewById(R.id.message);
        markTipTV.setText("如果你已经掌握了本题,可以把题目标记为掌握并且放到错题回收站中");
        markTipTV.setVisibility(View.VISIBLE);
        builder.setTitle("标记掌握")
                .setView(markView)
                .setNegativeButton("我再想想", null)
                .setPositiveButton("放入回收站", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() == null) {
                            return;
                        }
                        parentStudentFragment.showProgress();
                        // The list is reloaded from the local store, which is why the position is
                        // adjusted first.
                        addDisposable(errorTask.markMastered(wrongDetail.getQuestionId(),
                                subjectName, 1).compose(YxSchedulers.applySchedulers()).subscribeWith(new YxSubscriber<YxHttpResult>() {

                            @Override
                            public void onResult(YxHttpResult result) {
                                parentStudentFragment.dismissProgress();
                                if (result == null) {
                                    Toast.makeText(getActivity(), R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                } else if (result.getCode() == 0) {
                                    // For example, with 5 items and currentPosition 4 (the last),
                                    // the position becomes 3 and the parent is told. With 1 item
                                    // at position 0, the activity closes instead. Any earlier
                                    // position stays as it is.
                                    if (currentPosition >= wrongDetailList.size() - 1) {
                                        if (currentPosition == 0) {
                                            getActivity().finish();
                                            return;
                                        }
                                        --currentPosition;
                                        parentStudentFragment.setPosition(currentPosition);
                                    }
                                    // Reloads the subject's list from the local store and sorts it
                                    // by exam time, newest first. For example, with lhs 200 and
                                    // rhs 100, f < s gives -1, so lhs comes first.
                                    wrongDetailList = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
                                    Collections.sort(wrongDetailList, new Comparator<WrongDetail>() {

                                        @Override
                                        public int compare(WrongDetail lhs, WrongDetail rhs) {
                                            long f = rhs.getExamTime();
                                            long s = lhs.getExamTime();
                                            return f < s ? -1
                                                    : f == s ? 0
                                                            : 1;
                                        }
                                    });

                                    // The parent gets the new list before this page rebinds, so
                                    // both use the same order.
                                    parentStudentFragment.setWrongDetailList(wrongDetailList, true);
                                    wrongDetail = wrongDetailList.get(currentPosition);
                                    // Rebuilds the view fields for the new current item, which
                                    // also resets answerRevealed.
                                    initViews();
                                } else {
                                    result.showMessage(getActivity());
                                }
                            }
                        }));
                    }
                }).create().show();
    }

    /**
     * Loads the current reference answer into the answer view and wires the change-answer button.
     * All three branches follow the mark type of the question. If there are no reference answers,
     * the answer views and the button are hidden.
     */
    private void bindXbAnswers() {
        changeAnswerButton.setVisibility(View.VISIBLE);
        List<MarkInfo> markList = wrongDetail.getRemark();
        List<MarkInfoNew> markNewList = wrongDetail.getRemark2();
        List<List<String>> xbAnswers = wrongDetail.getXbAnswers();
        if (markNewList != null && markNewList.size() > 0) {
            if (xbAnswers != null && xbAnswers.size() > 0) {
                showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);

                // The lambda captures this xbAnswers list, so it cycles through the list that
                // existed when bindXbAnswers ran. With 3 answers the index goes 0, 1, 2, 0. With
                // only one answer, a toast says there is no other.
                changeAnswerButton.setOnClickListener(v -> {
                    UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");

                    if (xbAnswers.size() == 1) {
                        Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (xbAnswers.size() - 1 > xbAnswerIndex) {
                            ++xbAnswerIndex;
                            showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);
                        } else {
                            xbAnswerIndex = 0;
                            showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);
                        }
                    }
                });
            } else {
                titleRightAnswerText.setVisibility(View.GONE);
                xuebaAnswerView.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }
        } else if (markList != null && markList.size() > 0) {
            if (xbAnswers != null && xbAnswers.size() > 0) {
                // The placeholder colour depends on ExamPref.isMember(). Only the first image of
                // each reference answer is loaded.
                int placeHolderType = R.drawable.placeholder_score;
                int placeHolderColor = ExamPref.isMember() ? ContextCompat.getColor(getContext(), R.color.c13_a93) : ContextCompat.getColor(getContext(), R.color.transparent);
                GlideUtil.loadImage(getActivity(), xbAnswers.get(xbAnswerIndex).get(0), placeHolderColor, placeHolderType, xuebaAnswerView.getAnswerImageView());
                changeAnswerButton.setOnClickListener(v -> {
                    UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");

                    if (xbAnswers.size() == 1) {
                        Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (xbAnswers.size() - 1 > xbAnswerIndex) {
                            ++xbAnswerIndex;
                            GlideUtil.loadImage(getActivity(), xbAnswers.get(xbAnswerIndex).get(0), placeHolderColor, placeHolderType, xuebaAnswerView.getAnswerImageView());
                        } else {
                            xbAnswerIndex = 0;
                            GlideUtil.loadImage(getActivity(), xbAnswers.get(xbAnswerIndex).get(0), placeHolderColor, placeHolderType, xuebaAnswerView.getAnswerImageView());
                        }
                    }
                });
            } else {

                xuebaAnswerView.setVisibility(View.GONE);
                titleRightAnswerText.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }
        } else {
            if (xbAnswers != null && xbAnswers.size() > 0) {
                showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);

                changeAnswerButton.setOnClickListener(v -> {
                    UmengEvent.onEvent(getContext(), "exam_ctxq_Vtmxq_Bxbdaqh");
                    if (xbAnswers.size() == 1) {
                        Toast.makeText(getActivity(), "没有别的答案了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (xbAnswers.size() - 1 > xbAnswerIndex) {
                            ++xbAnswerIndex;
                            showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);
                        } else {
                            xbAnswerIndex = 0;
                            showRemarkImages(xuebaAnswerView.getAnswerImageView(), xbAnswers.get(xbAnswerIndex), null);
                        }
                    }
                });
            } else {
                titleRightAnswerText.setVisibility(View.GONE);
                xuebaAnswerView.setVisibility(View.GONE);
                changeAnswerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirms, then asks the server to delete the note for this question.
     */
    private void showDeleteDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        builder.setTitle((CharSequence) "删除笔记")
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addDisposable(errorTask.deleteNote(wrongDetail.getQuestionId()).compose(YxSchedulers.applySchedulers()).subscribeWith(new YxSubscriber<YxHttpResult>() {

                            @Override
                            public void onResult(YxHttpResult result) {
                                if (result != null && result.isSuccess()) {
                                    Toast.makeText(getActivity(), "删除笔记成功", Toast.LENGTH_SHORT).show();
                                    // On success the note is cleared in the local store, the item
                                    // is read back and written into the shared list at
                                    // currentPosition. The UI is refreshed only if the store still
                                    // has the item.
                                    WrongDetailImpl.INSTANCE.updateNote(wrongDetail.getQuestionId(), null, null);
                                    WrongDetail wd = WrongDetailImpl.INSTANCE.getByQuestionId(wrongDetail.getQuestionId());
                                    if (wd != null) {
                                        wrongDetail = wd;
                                        wrongDetailList.set(currentPosition, wrongDetail);
                                        parentStudentFragment.setWrongDetailList(wrongDetailList, false);
                                        updateNote(wd.getNoteText(), wd.getNotePics());
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "删除笔记失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
                    }
                });
        builder.create().show();
    }

    /**
     * With text or pictures, the note block is shown and the add button hidden. Otherwise the
     * reverse. Only lists of exactly one or two pictures fill the two fixed image slots, so a list
     * of three leaves both hidden, and an empty entry leaves its slot hidden.
     */
    private void updateNote(String noteText, List<String> pics) {
        if (!TextUtils.isEmpty(noteText) || (pics != null && pics.size() > 0)) {
            rootView.findViewById(R.id.my_note).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_addNote).setVisibility(View.GONE);

            TextView noteTextView = (TextView) rootView.findViewById(R.id.tv_my_note);
            if (TextUtils.isEmpty(noteText)) {
                noteTextView.setVisibility(View.GONE);
            } else {
                noteTextView.setVisibility(View.VISIBLE);
                noteTextView.setText(noteText);
            }

            ImageView image1 = (ImageView) rootView.findViewById(R.id.iv_my_note1);
            ImageView image2 = (ImageView) rootView.findViewById(R.id.iv_my_note2);
            image1.setOnClickListener(this);
            image2.setOnClickListener(this);

            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);

            if (pics != null && pics.size() != 0) {
                if (pics.size() == 2) {
                    if (!TextUtils.isEmpty(pics.get(0))) {
                        image1.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), pics.get(0), ContextCompat.getColor(getContext(), R.color.c13_a93), R.drawable.placeholder_score, image1);
                    }
                    if (!TextUtils.isEmpty(pics.get(1))) {
                        image2.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), pics.get(1), ContextCompat.getColor(getContext(), R.color.c13_a93), R.drawable.placeholder_score, image2);

                    }
                } else if (pics.size() == 1) {
                    if (!TextUtils.isEmpty(pics.get(0))) {
                        image1.setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(getActivity(), pics.get(0), ContextCompat.getColor(getContext(), R.color.c13_a93), R.drawable.placeholder_score, image1);

                    }
                }
            }
        } else {
            rootView.findViewById(R.id.my_note).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_addNote).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 matches the note editor started from onClick. A note without pictures is
     * saved straight away. Otherwise the pictures are uploaded first and their returned URLs are
     * saved with the text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                final String content = data.getStringExtra("extra_content");
                List<String> pics = data.getStringArrayListExtra("extra_pics");
                List<File> list = new ArrayList<File>();
                if (pics == null || pics.size() == 0) {
                    saveNote(content, null);
                    return;
                }
                // Empty paths are skipped, so the upload may get fewer files than the editor
                // returned.
                for (String path : pics) {
                    if (!TextUtils.isEmpty(path)) {
                        list.add(new File(path));
                    }
                }
                showProgress("图片上传中。。。");
                // doFinally dismisses the progress after both success and error. An empty upload
                // result counts as a failure and nothing is saved.
                addDisposable(UploadKSCloudUtil.uploadFiles(list,null,null).compose(YxSchedulers.applySchedulers()).doFinally(() -> dismissProgress()).subscribeWith(new YxSubscriber<List<String>>() {

                    @Override
                    public void onResult(List<String> picPaths) {
                        if (picPaths == null || picPaths.size() <= 0) {
                            Toast.makeText(getActivity(), "保存笔记失败", Toast.LENGTH_SHORT).show();
                        } else {
                            saveNote(content, picPaths);
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A type 1 question reveals immediately. Any other type needs at least one selected letter
        // first, and with none it returns before the note area is shown.
        if (id == R.id.simulate) {
            if (wrongDetail.getType() == 1) {

                UmengEvent.onEvent(getActivity(), "exam_ctxq_lxms_Bckda");
                answerRevealed = true;
                showZhuGuanArea();
            } else {

                UmengEvent.onEvent(getActivity(), "exam_ctxq_lxms_Btjda");

                String selectedOption = getSelectedOptions();
                if (TextUtils.isEmpty(selectedOption)) {

                    Toast.makeText(getActivity(), "请选择答案", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    answerRevealed = true;
                    showKeguanArea(selectedOption);
                }
            }
            showNoteArea();
        } else if (id == R.id.rl_difficult) {
            UmengEvent.onEvent(getContext(), "exam_ctxq_Btmnd");

            // Averages per student. Score divides the total score by the head count, and rate
            // divides the number of full marks by the head count. A count of zero gives 0. For
            // example, class score 36 over 4 students gives 9, and 1 full mark over 4 gives 0.25,
            // shown as 25.
            float totalScore = wrongDetail.getClassNum() == 0 ? 0.00f : wrongDetail.getClassScore() / wrongDetail.getClassNum();
            float totalRate = wrongDetail.getClassNum() == 0 ? 0.00f : ((float)wrongDetail.getClassManfen()) / wrongDetail.getClassNum();
            float totalGradeScore = wrongDetail.getGradeNum() == 0 ? 0.00f : wrongDetail.getGradeScore() / wrongDetail.getGradeNum();
            float totalGradeRate = wrongDetail.getGradeNum() == 0 ? 0.00f : ((float)wrongDetail.getGradeManfen()) / wrongDetail.getGradeNum();

            // When ExamPref.isMember() is true, both class and grade figures are shown. Otherwise only
            // class figures are shown, and nothing at all when ShieldUtil.isShielded() is true.
            if (ExamPref.isMember()) {
                String message = String.format(getString(R.string.question_diffcult_dialog_message_for_member),
                        CommonUtils.formatNumber(totalScore, 1), CommonUtils.formatNumber(totalRate * 100, 1), CommonUtils.formatNumber(totalGradeScore, 1), CommonUtils.formatNumber(totalGradeRate *100, 1));
                ErrorUtils.showDifficultyDialog(getActivity(), "题目难度:" + difficultyText, message);
            } else{
                if (!ShieldUtil.isShielded()) {
                    String message = String.format(getString(R.string.question_diffcult_dialog_message_for_not_member), CommonUtils.formatNumber(totalScore, 1), CommonUtils.formatNumber(totalRate*100, 1));
                    ErrorUtils.showDifficultyDialog(getActivity(), "题目难度:" + difficultyText, message);
                }

            }
        } else if (id == R.id.tv_mastered) {

            UmengEvent.onEvent(getContext(), "exam_ctxq_Bbjzw");

            showMarkMasteredDialog();


        } else if (id == R.id.tv_addNote) {
            // Runs only after the storage permissions are granted. It opens the note editor with
            // request code 1 and an event id derived from the subject.
            OnGrantedListener listener = () -> {

                UmengEvent.onEvent(getActivity(), "exam_ctxq_Btjbj");

                startActivityForResultWithEventId(new Intent(getActivity(), SendNoteActivity.class), 1, ErrorLogServerManager.getAddNoteEventId(Subject.getSubjectValue(subjectName)));
            };
            // The Kotlin check callback must return Unit, so Unit.INSTANCE is returned after the
            // listener runs.
            PermissionUtil.Companion.with(getActivity()).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check(() -> {
                listener.onGranted();
                return Unit.INSTANCE;
            });
        } else if (id == R.id.del_note) {
            showDeleteDialog();
        } else if (id == R.id.iv_my_note1 || id == R.id.iv_my_note2) {
            // ImageInfo is put into the intent before its fields are set. This works because the
            // Bundle keeps the object reference until startActivity marshals it.
            Intent i = new Intent(getContext(), ImagePagerScannerActivity.class);
            ImageInfo imageInfo = new ImageInfo();
            i.putExtra("imageInfo", imageInfo);
            // The first thumbnail opens page 0 and the second opens page 1. Nothing opens when the
            // note has no pictures.
            imageInfo.setPagePosition(id == R.id.iv_my_note1 ? 0 : 1);
            List<String> pics = wrongDetail.getNotePics();
            if (pics != null && pics.size() > 0) {
                int index = 0;
                String[] picArr = new String[pics.size()];
                for (String pic : pics) {
                    picArr[index++] = pic;
                }
                imageInfo.getYueJuanAnswer().setImages(picArr);
                startActivity(i);
            }
        } else {
            // Any other clicked view opens the three-page viewer (question, my answer, reference
            // answer) on the page for that view. Ids not listed below build the intent but start
            // nothing.
            Intent i = new Intent(getActivity(), ImagePagerScannerActivity.class);
            ImageInfo imageInfo = new ImageInfo();
            i.putExtra("imageInfo", imageInfo);
            imageInfo.setTitle(new String[]{"题目", "我的答案", "学霸答案"});
            imageInfo.setIsMore(true);
            imageInfo.getSubjectInfo().setPraMode(answerRevealed);
            imageInfo.setFrom(1001);
            imageInfo.getSubjectInfo().setPaperMarkShield(paperMarkShield);
            // Only type 1 questions pass the chosen reference-answer index, and every other type
            // passes -1.
            if(wrongDetail.getType() == 1) {
                imageInfo.getSubjectInfo().setXbAnswerIndex(xbAnswerIndex);
            }
            else {
                imageInfo.getSubjectInfo().setXbAnswerIndex(-1);
            }
            imageInfo.getSubjectInfo().setSubjectId(wrongDetail.getQuestionId());
            if (id == R.id.iv_subject_content) {
                imageInfo.setPagePosition(0);
                startActivity(i);
            } else if (id == R.id.iv_my_answer) {
                imageInfo.setPagePosition(1);
                startActivity(i);
            } else if (id == R.id.iv_xueba_answer) {
                imageInfo.setPagePosition(2);
                startActivity(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so mConsumeActivity is set before any view work.
        ARouter.getInstance().inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            currentPosition = bundle.getInt("position");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only the first time. The parent's list must contain currentPosition, or
        // get throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_item_detail_practice, container, false);
            parentStudentFragment = (ErrorItemDetailStudentFragment) getParentFragment();
            wrongDetailList = parentStudentFragment.getWrongDetailList();

            wrongDetail = wrongDetailList.get(currentPosition);
            paperMarkShield = !StudentInfoSPCache.getSchoolConfig().isPaperInspection(wrongDetail.getExamId());
            initViews();
        }

        return rootView;
    }


    /**
     * Replaces the choice input with the result line. correctAnswer is sorted, and
     * getSelectedOptions builds letters in A to Z order, so choosing C then A still gives "AC",
     * which matches "AC".
     */
    public void showKeguanArea(String selectedOptions) {
        objectiveAnswerArea.setVisibility(View.GONE);
        objectiveTipText.setVisibility(View.GONE);
        simulateButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.divider2).setVisibility(View.GONE);
        rootView.findViewById(R.id.answer_area_container).setVisibility(View.GONE);
        rootView.findViewById(R.id.answer).setVisibility(View.VISIBLE);

        // Both branches pass the raw answer, the selection and a right or wrong word to different
        // string resources, and the result is shown through Html.fromHtml.
        if (TextUtils.equals(correctAnswer, selectedOptions)) {
            String answerText = getActivity().getResources().getString(R.string.error_practise_answer,
                    wrongDetail.getAnswer(), selectedOptions, "正确");
            ((TextView) rootView.findViewById(R.id.answer)).setText(Html.fromHtml(answerText));
        } else {
            String answerText = getActivity().getResources().getString(R.string.right_practise_answer,
                    wrongDetail.getAnswer(), selectedOptions, "错误");
            ((TextView) rootView.findViewById(R.id.answer)).setText(Html.fromHtml(answerText));
        }
    }

    /**
     * Shows the notes section. Knowledge tags and videos are built only when the question has
     * knowledge points, and the note block is then refreshed from wrongDetail.
     */
    public void showNoteArea() {
        rootView.findViewById(R.id.answer_note).setVisibility(View.VISIBLE);
        List<KnowledgeDetail> knowledgeDetails = wrongDetail.getKnowledges();
        if (knowledgeDetails != null && knowledgeDetails.size() > 0) {
            rootView.findViewById(R.id.exam_point_divider).setVisibility(View.VISIBLE);
            examPointText.setVisibility(View.VISIBLE);
            examPointContainer.setVisibility(View.VISIBLE);
            showKnowledgeTags(examPointContainer, knowledgeDetails);
            showVideoList(videoContainer, knowledgeDetails);
        }

        updateNote(wrongDetail.getNoteText(), wrongDetail.getNotePics());
    }

    /**
     * Reveals the student's answer and the reference answer. The change button appears only when
     * ExamPref.isMember() is true.
     */
    public void showZhuGuanArea() {
        myAnswerArea.setVisibility(View.VISIBLE);
        xuebaAnswerView.setVisibility(View.VISIBLE);
        titleRightAnswerText.setVisibility(View.VISIBLE);
        changeAnswerButton.setVisibility(ExamPref.isMember() ? View.VISIBLE : View.GONE);
        titleRightAnswerText.setVisibility(View.VISIBLE);
        myAnswerText.setVisibility(View.VISIBLE);
        myAnswerImage.setVisibility(View.VISIBLE);
        simulateButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.answer_area_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
        List<MarkInfoNew> markNewList = wrongDetail.getRemark2();
        List<MarkInfo> markList = wrongDetail.getRemark();
        List<String> myAnswerArr = wrongDetail.getMyAnswerArr();
        // The picture choice follows the mark type. New-style marks overlay every answer image,
        // old-style marks overlay only the first one, and no marks shows the plain images. With
        // marks but no answer images, the my-answer views are hidden.
        if (markNewList != null && markNewList.size() > 0) {
            if (myAnswerArr != null && myAnswerArr.size() > 0) {
                showRemarkImages(myAnswerImage, myAnswerArr, markNewList);
            } else {
                myAnswerImage.setVisibility(View.GONE);
                myAnswerText.setVisibility(View.GONE);
            }
        } else if (markList != null && markList.size() > 0) {
            if (myAnswerArr != null && myAnswerArr.size() > 0) {
                showMarkRemarkImage(myAnswerImage, markList, myAnswerArr.get(0));
            } else {
                myAnswerImage.setVisibility(View.GONE);
                myAnswerText.setVisibility(View.GONE);
            }
        } else {
            showRemarkImages(myAnswerImage, myAnswerArr, null);
        }
        rootView.findViewById(R.id.answer).setVisibility(View.GONE);
        rootView.findViewById(R.id.divider2).setVisibility(View.GONE);

    }


    /**
     * 添加客观题选项
     */
    private void addOptionRows() {
        // 不存在正确答案不需要显示客观选项的选项
        if (TextUtils.isEmpty(correctAnswer)) {
            return;
        }
        // correctAnswer is sorted, so its last character is the highest option. For example, "BF"
        // gives 'F', so endIndex = 'F' - 'D' = 2: the letters E and F go into slots 4 and 5, and
        // one row is built.
        char lastOption = correctAnswer.charAt(correctAnswer.length() - 1);
        // 最大选项不超过D时不需要添加额外的选项
        if (lastOption <= 'D') {
            return;
        }
        int endIndex = lastOption - 'D';
        for (int i = 0; i < endIndex; i++) {
            // The insert positions assume the list held exactly the four A to D entries before
            // this call.
            optionSelections.add(i + 4, false);
        }
        int optionRowCount = (int) Math.ceil(endIndex / 4.0f);
        // When detached, this returns after the selection slots are added but before any rows are
        // inflated.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int index = 0;
        for (int i = 0; i < optionRowCount && index < endIndex; i++) {
            View view = inflater.inflate(R.layout.choose_item_layout, null);
            objectiveAnswerArea.addView(view);
            int j = index;
            // 第一列
            bindOptionLabel(index++, endIndex, (TextView) view.findViewById(R.id.one));
            // 第二列
            bindOptionLabel(index++, endIndex, (TextView) view.findViewById(R.id.two));
            // 第三列
            bindOptionLabel(index++, endIndex, (TextView) view.findViewById(R.id.three));
            // 第四列
            bindOptionLabel(index, endIndex, (TextView) view.findViewById(R.id.four));
            // The fourth cell uses index without incrementing it, which leaves index at j + 3, so
            // it is set explicitly to the next row's start.
            index = j + 4;
        }
    }


    /**
     * Clears every pressed cell and selection flag. The i-th child of the answer area is taken as
     * the row for flags i*4 to i*4+3, so the fixed A to D row must be child 0, followed by the
     * inflated rows. Cells past the last flag are left alone.
     */
    private void clearOptionSelection() {
        int childCount = objectiveAnswerArea.getChildCount();
        int selectionCount = optionSelections.size();
        for (int i = 0; i < childCount; i++) {
            View view = objectiveAnswerArea.getChildAt(i);
            if (!(view instanceof LinearLayout)) {
                continue;
            }
            LinearLayout row = (LinearLayout) view;
            int rowCount = row.getChildCount();
            int index = 0;
            for (int j = 0; j < rowCount; j++) {
                if ((index = i * 4 + j) >= selectionCount) {
                    break;
                }
                row.getChildAt(j).setPressed(false);
                optionSelections.set(index, false);
            }
        }
    }

    /**
     * Appends the letter for each set flag in index order. For example, flags true, false, true,
     * false give "AC". No selection gives "", which onClick treats as unanswered.
     */
    private String getSelectedOptions() {
        StringBuilder builder = new StringBuilder();
        int selectionCount = optionSelections.size();
        String[] choices = new String[]{"A", "B", "C", "D", "E",
                "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        for (int i = 0; i < selectionCount; i++) {
            if (optionSelections.get(i)) {
                builder.append(choices[i]);
            }
        }
        return builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the loaded bitmaps when the view is detached. The views themselves are kept in
        // rootView and reused by onCreateView.
        subjectContentImage.setImageResource(R.drawable.placeholder_score);

        myAnswerImage.setImageDrawable(null);
        xuebaAnswerView.getAnswerImageView().setImageDrawable(null);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        bindData();
    }

    /**
     * Lists videos two to a row, and the tag on each cell is its index into the map, which
     * playVideo reads. Nothing is built when a control config exists and its course flag is not 1.
     * A missing config still lets videos show.
     */
    private void showVideoList(LinearLayout parent, final List<KnowledgeDetail> knowledgeDetails) {
        // 课程未开放时不显示视频
        ControlConfig controlConfig = HfsCommonPref.getControlConfig();
        if (controlConfig != null && controlConfig.getCourse() != 1) {
            return;
        }
        // Keyed by video id, so a video shared by several knowledge points appears once. valueAt
        // follows ArrayMap's internal order, not insertion order.
        ArrayMap<String, VideoData> videoArrayMap = new ArrayMap<>();
        for (KnowledgeDetail knowledgeDetail : knowledgeDetails) {
            List<VideoData> videos = knowledgeDetail.getVideos();
            for (VideoData videoData : videos) {
                videoArrayMap.put(videoData.getId(), videoData);
            }
        }
        if (videoArrayMap.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        } else {
            parent.setVisibility(View.VISIBLE);
        }
        parent.removeAllViews();
        int size = videoArrayMap.size();
        int rowCount = (int) Math.ceil(size / 2.0);
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // index advances twice per row: once for the second cell and once in the loop update. With
        // 3 videos, row 0 holds 0 and 1, and in row 1 the second cell's tag is 3, so that cell is
        // made invisible.
        for (int i = 0, index = 0; i < rowCount && index < size; i++, index++) {
            View view = inflater.inflate(R.layout.layout_error_video_item, null);
            RelativeLayout first = (RelativeLayout) view.findViewById(R.id.video1);
            TextView text = (TextView) view.findViewById(R.id.tv1);
            // 设置第一个视频点击事件
            first.setTag(index);
            final ArrayMap<String, VideoData> videoMap = videoArrayMap;
            text.setText(videoMap.valueAt(index) == null ? "" : videoMap.valueAt(index).getName());
            RelativeLayout secount = (RelativeLayout) view.findViewById(R.id.video2);
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(v, videoMap);
                }
            });
            // 设置第二个视频点击事件
            secount.setTag(++index);
            if (index < size) {
                ((TextView) view.findViewById(R.id.tv2)).setText(videoMap.valueAt(index) == null ? "" : videoMap.valueAt(index).getName());
                secount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UmengEvent.onEvent(getContext(), "exam_ctxq_Bsp");

                        playVideo(v, videoMap);
                    }
                });

            } else {
                secount.setVisibility(View.INVISIBLE);
            }
            parent.addView(view);
        }
    }

    /**
     * 设置客观题选项点击
     */
    private void setOptionClickListener(TextView tv) {
        tv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                UmengEvent.onEvent(getActivity(), "exam_ctxq_lxms_Bxx");

                int id = tv.getId();
                String text = tv.getText().toString();
                if (id == R.id.one) {
                    toggleOption(tv, optionIndex(text));
                } else if (id == R.id.two) {
                    toggleOption(tv, optionIndex(text));
                } else if (id == R.id.three) {
                    toggleOption(tv, optionIndex(text));
                } else if (id == R.id.four) {
                    toggleOption(tv, optionIndex(text));
                }
            }
            return false;
        });
    }

    /**
     * 切换选项的选中状态，单选题先清除其他选项
     */
    private void toggleOption(TextView tv, int index) {
        if (index < 0 || index >= optionSelections.size()) {
            return;
        }
        boolean oldState = optionSelections.get(index);
        if (TextUtils.isEmpty(correctAnswer) || correctAnswer.length() <= 1) {
            clearOptionSelection();
        }
        if (oldState) {
            tv.setPressed(false);
        } else {
            tv.setPressed(true);
        }
        optionSelections.set(index, !oldState);
    }

    /**
     * 绑定客观题选项的文字和点击事件
     */
    private void bindOptionLabel(int i, int size, TextView tv) {
        if (i < size) {
            tv.setText(optionLetter(i));
            setOptionClickListener(tv);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获得第四个之后的选项字母
     */
    private String optionLetter(int index) {
        char[] datas = new char[]{'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        if (index < 0 || index >= datas.length) {
            return "";
        }
        return String.valueOf(datas[index]);
    }

    /**
     * 获得答案对应的下标
     */
    private int optionIndex(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return -1;
        }
        return answer.charAt(0) - 65;
    }

    /**
     * Finds the video through the cell's tag. Videos whose source is "dezhi" are opened by section
     * id, and all others by video id.
     */
    private void playVideo(View v, final ArrayMap<String, VideoData> videoMap) {
        VideoData videoData = videoMap.valueAt((int) v.getTag());
        String videoId = "";
        if (videoData != null) {
            if (videoData.getFrom().equals("dezhi")) {
                videoId = videoData.getSectionId();
            } else {
                videoId = videoData.getId();
            }
            VideoPlayActivity.start(getActivity(), "key_video_id", videoId, videoData.getName(),
                    videoData.getFrom(), null);

        }

    }

    private void showMarkRemarkImage(final ImageView imageView, List<MarkInfo> markInfos, String uri) {    //  显示标记后的图片
        addDisposable(ShowImageHelp.showMarkImage(getContext(), markInfos, uri, imageView, null, true, paperMarkShield));
    }

    private void showRemarkImages(final ImageView imageView, List<String> imgUrls, List<MarkInfoNew> markInfos) {    //  显示标记后的图片
        addDisposable(ShowImageHelp.showImages(getContext(), imageView, imgUrls, markInfos, null, true, paperMarkShield));
    }

    /**
     * 保存笔记，成功后更新本地缓存并显示笔记
     */
    private void saveNote(final String content, List<String> picPaths) {
        String pics = "";
        if (picPaths != null && picPaths.size() > 0) {
            int size = picPaths.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    pics += picPaths.get(i);
                } else {
                    pics += picPaths.get(i) + ",";
                }
            }
        }

        addDisposable(errorTask.addNote(wrongDetail.getQuestionId(), content, pics).compose(YxSchedulers.applySchedulers()).subscribeWith(new YxSubscriber<YxHttpResult<AddNoteRep>>() {

            @Override
            public void onResult(YxHttpResult<AddNoteRep> result) {
                if (result != null && result.isSuccess()) {
                    // The cache and the screen use the URLs the server returns, not the uploaded
                    // ones. updateNote runs even when the item cannot be read back from the store.
                    List<String> urls = result.getData().getUrls();
                    Toast.makeText(getActivity(), "保存笔记成功", Toast.LENGTH_SHORT).show();
                    WrongDetailImpl.INSTANCE.updateNote(wrongDetail.getQuestionId(), content, urls);
                    WrongDetail wd = WrongDetailImpl.INSTANCE.getByQuestionId(wrongDetail.getQuestionId());
                    if (wd != null) {
                        wrongDetail = wd;
                        wrongDetailList.set(currentPosition, wrongDetail);
                        parentStudentFragment.setWrongDetailList(wrongDetailList, false);
                    }
                    updateNote(content, urls);
                } else {
                    Toast.makeText(getActivity(), "保存笔记失败", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Wraps knowledge tags into rows. Each row starts with the screen width minus 28dp, and every
     * tag uses up its measured width plus a 10dp gap. Tag id "-1" is shown greyed and is not
     * clickable, while the others open the knowledge card.
     */
    private void showKnowledgeTags(LinearLayout parent, List<KnowledgeDetail> knowledgeDetails) {

        if (parent == null || knowledgeDetails == null || knowledgeDetails.size() == 0) {
            return;
        }
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int width;
        LinearLayout subLayout = null;
        for (int i = 0, size = knowledgeDetails.size(); i < size; i++) {
            // The width is reset at the start of each row, inside the outer loop.
            width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dp2px(getActivity(), 28);
            subLayout = (LinearLayout) inflater.inflate(R.layout.exam_point_item_layout, null);
            LinearLayout.LayoutParams subLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getActivity(), 28));
            subLayoutLp.setMargins(0, 0, 0, CommonUtils.dp2px(getActivity(), 12));
            subLayout.setLayoutParams(subLayoutLp);
            int count = 0;
            for (; i < size; i++) {
                TextView knowledgeTV = new TextView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (count != 0) {
                    lp.setMargins(CommonUtils.dp2px(getActivity(), 10), 0, 0, 0);
                }
                ++count;
                knowledgeTV.setPadding(CommonUtils.dp2px(getActivity(), 11), 0, CommonUtils.dp2px(getActivity(), 11), 0);
                knowledgeTV.setGravity(Gravity.CENTER);
                knowledgeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.f4));
                knowledgeTV.setLayoutParams(lp);
                knowledgeTV.setText(knowledgeDetails.get(i).getName());
                knowledgeTV.setBackgroundResource(R.drawable.knowledge_point_item_bg);
                final String id = knowledgeDetails.get(i).getId();
                if (TextUtils.equals(id, "-1")) {
                    knowledgeTV.setTextColor(getActivity().getResources().getColor(R.color.r09));
                    knowledgeTV.setEnabled(false);
                } else {
                    knowledgeTV.setTextColor(getActivity().getResources().getColor(R.color.r12));
                    knowledgeTV.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(getContext(), "exam_ctxq_Bkd");

                            Intent i = new Intent(getContext(), KnowledgeCardActivity.class);
                            i.putExtra("knowledge_id", id);
                            startActivity(i);
                        }
                    });
                }
                // Measured unconstrained to get the natural width of the text before it is placed.
                knowledgeTV.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                width = width - knowledgeTV.getMeasuredWidth() - CommonUtils.dp2px(getActivity(), 10);
                // When a tag no longer fits and the row already has one, --i plus the outer i++
                // start the next row with that same tag. A tag wider than an empty row is still
                // placed alone on its own row.
                if (width < 0 && subLayout.getChildCount() > 0) {
                    --i;
                    break;
                } else {
                    subLayout.addView(knowledgeTV);
                }
            }
            parent.addView(subLayout);
        }
    }

}
