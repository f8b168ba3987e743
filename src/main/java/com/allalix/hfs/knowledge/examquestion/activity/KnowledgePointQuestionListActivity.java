/*
 * Shows the question list for one knowledge point, with three drop-down filters (question type,
 * difficulty, source) above a KnowledgePointQuestionListFragment. The intent supplies the
 * knowledge id, name and subject, plus an optional user config. When present, that config
 * overrides the subject and supplies the period. The filter presenter fetches the filter options
 * for that period and subject and fills the three PopListView popups. Choosing an item sends all
 * three current filters to the fragment, with the leading "all" entry mapped to null. A layer view
 * shows while a popup is open, and the title bar's download button switches the fragment between
 * its normal and download-selection modes.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionListContract;
import com.allalix.hfs.knowledge.examquestion.fragment.KnowledgePointQuestionListFragment;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionListFilterPresenter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.view.PopListView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxDisplayUtil;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ExamQuestionListFilterPresenter and as the one click listener for the three
 * filter labels and the layer.
 */
public class KnowledgePointQuestionListActivity extends BaseActivity implements
        ExamQuestionListContract.ExamQuestionListFilterView, View.OnClickListener {

    /**
     * Intent extra keys: KEY_CONFIG carries a Serializable ExamQuestionUserConfig,
     * KEY_KNOWLEDGE_ID a long, the other two strings.
     */
    public static final String KEY_KNOWLEDGE_ID = "key_knowledge_id";
    public static final String KEY_KNOWLEDGE_NAME = "key_knowledge_name";
    public static final String KEY_SUBJECT = "key_subject";
    public static final String KEY_CONFIG = "key_config";

    /**
     * Labels put at position 0 of each popup; picking one clears that filter to null instead of
     * sending the label itself.
     */
    public static final String ALL_TYPE = "全部题型";
    public static final String ALL_DIFFICULTY = "全部难度";
    public static final String ALL_SOURCE = "全部来源";

    private LinearLayout typeLayout;
    private LinearLayout difficultyLayout;
    private LinearLayout sourceLayout;
    private ImageView typeIv;
    private ImageView difficultyIv;
    private ImageView sourceIv;
    private TextView typeTv;
    private TextView difficultyTv;
    private TextView sourceTv;
    private PopListView typePopup;
    private PopListView difficultyPopup;
    private PopListView sourcePopup;
    /**
     * Current filter values, where null means no restriction; all three are sent together on every
     * pick, so changing one keeps the other two.
     */
    private String typeFilter;
    private String difficultyFilter;
    private String sourceFilter;
    private List<String> typeItems;
    private List<String> difficultyItems;
    private List<String> sourceItems;
    /**
     * Overlay made visible while a popup is open; tapping it closes all popups.
     */
    private View layerView;
    private KnowledgePointQuestionListFragment questionListFragment;

    private long knowledgeId;
    private String subject;
    private ExamQuestionUserConfig userConfig;
    /**
     * Sent with the subject to load filter options; taken from the user config when one was
     * passed, otherwise from KnowledgePref.
     */
    private String period;

    private String knowledgeName;

    private ExamQuestionListFilterPresenter filterPresenter;
    private TextView downloadTextView;
    private YxTitleBar titleBar;

    @Override
    public void onBackPressed() {
        // Closes any open popup, so its dismiss listener resets the layer and label, before the
        // default back handling runs.
        dismissAllPopups();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.question_type_tv) {
            toggleTypePopup();
        } else if (id == R.id.difficulty_tv) {
            toggleDifficultyPopup();
        } else if (id == R.id.source_tv) {
            toggleSourcePopup();
        } else if (id == R.id.layer_view) {
            onLayerClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_point_question_list);
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing.
        knowledgeId = intent.getLongExtra(KEY_KNOWLEDGE_ID, -1);
        knowledgeName=intent.getStringExtra(KEY_KNOWLEDGE_NAME);
        subject = intent.getStringExtra(KEY_SUBJECT);
        userConfig = (ExamQuestionUserConfig) intent.getSerializableExtra(KEY_CONFIG);
        // A passed config wins over the subject extra, so the filter request and the fragment's
        // label use the configured subject.
        if (userConfig != null) {
            subject = userConfig.getSubject();
        }
        // Must come after userConfig is read, because the config decides where the period comes
        // from.
        initPeriod();
        filterPresenter = new ExamQuestionListFilterPresenter();
        filterPresenter.setView(this);
        // Views and popups are built before loadFilter, because the filter callback writes
        // straight into the three popups.
        initViews();
        loadFilter();
       setEventId("zsk_stk_stlb_in");
    }

    @Override
    public void onGetExamQuestionListFilter(ExamQuestionFilter.SubjectFilter subjectFilter) {
        // A null result leaves the popups without data. Each list is rebuilt with the "all" label
        // at index 0 followed by the server values. For example, types [A, B] become [all, A, B],
        // so position 0 always means no filter.
        if (null != subjectFilter) {
            sourceItems = new ArrayList<>();
            sourceItems.add(ALL_SOURCE);
            sourceItems.addAll(subjectFilter.getExamType());
            difficultyItems = new ArrayList<>();
            difficultyItems.add(ALL_DIFFICULTY);
            difficultyItems.addAll(subjectFilter.getDifficulty());
            typeItems = new ArrayList<>();
            typeItems.add(ALL_TYPE);
            typeItems.addAll(subjectFilter.getType());
            sourcePopup.setData(sourceItems);
            difficultyPopup.setData(difficultyItems);
            typePopup.setData(typeItems);
        }
    }

    @Override
    public void onGetExamQuestionListFilterError(YxHttpResult errorResult) {
        if (null != errorResult) {
            // Message and code are joined with no separator between them.
            ToastUtils.showToast(this, errorResult.getMessage() + errorResult.getCode());
        }
    }

    private void initViews() {
       setupTitleBar();
        typeLayout = (LinearLayout) findViewById(R.id.question_type_ll);
        difficultyLayout = (LinearLayout) findViewById(R.id.difficulty_ll);
        sourceLayout = (LinearLayout) findViewById(R.id.source_ll);

        typeTv = (TextView) findViewById(R.id.question_type_tv);
        difficultyTv = (TextView) findViewById(R.id.difficulty_tv);
        sourceTv = (TextView) findViewById(R.id.source_tv);

        typeTv.setOnClickListener(this);
        difficultyTv.setOnClickListener(this);
        sourceTv.setOnClickListener(this);

        typeIv = (ImageView) findViewById(R.id.question_type_iv);
        difficultyIv = (ImageView) findViewById(R.id.difficulty_iv);
        sourceIv = (ImageView) findViewById(R.id.source_iv);

        setupTypePopup();
        setupDifficultyPopup();
        setupSourcePopup();

        // Reuses a fragment already in the container, for example after recreation, so a second
        // one is not added.
        questionListFragment = (KnowledgePointQuestionListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_ll);
        if (questionListFragment == null) {
            questionListFragment = KnowledgePointQuestionListFragment.getInstance(knowledgeId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container_ll, questionListFragment).commit();
        }
        // Joins subject and name with an underscore, so "math" and "fractions" give
        // "math_fractions"; a null part becomes the text "null".
        questionListFragment.setSubjectWithKnowledgeName(subject+"_"+knowledgeName);

        layerView = findViewById(R.id.layer_view);
        layerView.setOnClickListener(this);
    }

    private void setupTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        // mode 10002 is the normal list, 10001 the selection for download
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, (YxTitleBar.OnLeftButtonClickListener) view -> {
            if(questionListFragment.getMode() == 10002){
                finish();
            }else {
                showTipDialog();
            }
        });
        titleBar.setTitle(knowledgeName);
        TextView title = titleBar.getTitle();
        // A marquee scrolls only while the TextView is selected and focusable; a repeat limit of
        // -1 repeats it indefinitely.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setMarqueeRepeatLimit(-1);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.setSelected(true);
        View titleContainer = titleBar.getTitleContainer();
        // Centres the title container with 95dp margins on both sides, keeping a long title clear
        // of the left and right buttons.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(YxDisplayUtil.dpToPx(this, 95), 0, YxDisplayUtil.dpToPx(this, 95), 0);
        titleContainer.setLayoutParams(layoutParams);
        TextView rightTv = titleBar.getRightTv();
        ViewGroup rightContainer = (ViewGroup) rightTv.getParent();
        // Without a parent there is nowhere to put the download button, so the title bar keeps its
        // default right view.
        if (rightContainer == null) {
            return;
        }
        // The default right-hand views are always removed. The download button is added unless the
        // app is shielded and downloads are disabled, and in that case the right side stays empty.
        rightContainer.removeAllViews();
        if (ShieldUtil.isShielded() && !KnowledgePref.isDownloadEnabled()) {
        }else {

            View root = LayoutInflater.from(this).inflate(R.layout.knowledge_point_downlaod_title_layout, rightContainer, false);
            downloadTextView = (TextView) root.findViewById(R.id.right_text);
            ImageView downloadVipIv = (ImageView) root.findViewById(R.id.iv_vip_icon);
            downloadVipIv.setVisibility(View.GONE);
            rightContainer.addView(root);
            // Flips the fragment's mode and the label together; popups are closed first so none
            // stays open over the list.
            downloadTextView.setOnClickListener(v -> {
                dismissAllPopups();
                if(questionListFragment.getMode() == 10002){
                    UmengEvent.onEvent(KnowledgePointQuestionListActivity.this, "kb_stk_Bxzxz");
                    downloadTextView.setText("取消");
                    questionListFragment.setAdapterMode(10001);
                }else {
                    downloadTextView.setText("选择下载");
                    questionListFragment.setAdapterMode(10002);
                }
            });
        }

    }

    private void setupSourcePopup() {
        sourcePopup = new PopListView(this);
        // Records the pick and maps the "all" label to null. It then reapplies all three filters
        // before closing the popup and showing the picked text on the label.
        sourcePopup.setOnItemClickListener((pos, item) -> {
            sourcePopup.setSelection(pos);
            sourceFilter = item;
            if (TextUtils.equals(ALL_SOURCE, item)) {
                sourceFilter = null;
            }
            questionListFragment.setFilter(sourceFilter, typeFilter, difficultyFilter);
            dismissSourcePopup();
            sourceTv.setText(item);
        });
        // Runs on every dismiss() call, whether from a pick, a toggle, a layer tap or back. It
        // undoes showSourcePopup by hiding the layer, restoring the down arrow and resetting the
        // text colour.
        sourcePopup.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            sourceIv.setImageResource(R.drawable.filter_drop_down);
            sourceTv.setTextColor(getResources().getColor(R.color.r22));
        });
    }

    private void setupDifficultyPopup() {
        difficultyPopup = new PopListView(this);
        // Same flow as the source popup, applied to the difficulty filter.
        difficultyPopup.setOnItemClickListener((pos, item) -> {
            difficultyPopup.setSelection(pos);
            difficultyFilter = item;
            if (TextUtils.equals(item, ALL_DIFFICULTY)) {
                difficultyFilter = null;
            }
            questionListFragment.setFilter(sourceFilter, typeFilter, difficultyFilter);
            dismissDifficultyPopup();
            difficultyTv.setText(item);
        });
        difficultyPopup.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            difficultyIv.setImageResource(R.drawable.filter_drop_down);
            difficultyTv.setTextColor(getResources().getColor(R.color.r22));
        });
    }

    private void setupTypePopup() {
        typePopup = new PopListView(this);
        // Same flow as the source popup, applied to the type filter.
        typePopup.setOnItemClickListener((pos, item) -> {
            typePopup.setSelection(pos);
            typeFilter = item;
            if (TextUtils.equals(item, ALL_TYPE)) {
                typeFilter = null;
            }
            questionListFragment.setFilter(sourceFilter, typeFilter, difficultyFilter);
            dismissTypePopup();
            typeTv.setText(item);
        });
        typePopup.setOnDismissListener(() -> {
            layerView.setVisibility(View.GONE);
            typeIv.setImageResource(R.drawable.filter_drop_down);
            typeTv.setTextColor(getResources().getColor(R.color.r22));
        });
    }

    private void onLayerClick() {
        dismissAllPopups();
    }

    private void toggleTypePopup() {
        // The event is logged on every tap, whether the tap opens or closes the popup.
        UmengEvent.onEvent(KnowledgePointQuestionListActivity.this, "kb_stk_Bxztx");
        if (null != typePopup) {
            if (typePopup.isShowing()) {
                dismissTypePopup();
            } else {
                // Other popups close before this one opens, so at most one is shown. Showing comes
                // second because their dismiss listeners set the layer to GONE.
                dismissAllPopups();
                showTypePopup();
            }
        }
    }

    private void showTypePopup() {
        // Anchored below the whole filter row layout rather than just the label.
        typePopup.showAsDropDown(typeLayout);
        layerView.setVisibility(View.VISIBLE);
        typeIv.setImageResource(R.drawable.filter_drop_up);
        typeTv.setTextColor(getResources().getColor(R.color.r01));
    }

    private void showDifficultyPopup() {
        difficultyPopup.showAsDropDown(difficultyLayout);
        layerView.setVisibility(View.VISIBLE);
        difficultyIv.setImageResource(R.drawable.filter_drop_up);
        difficultyTv.setTextColor(getResources().getColor(R.color.r01));
    }

    private void showSourcePopup() {
        sourcePopup.showAsDropDown(sourceLayout);
        layerView.setVisibility(View.VISIBLE);
        sourceIv.setImageResource(R.drawable.filter_drop_up);
        sourceTv.setTextColor(getResources().getColor(R.color.r01));
    }

    private void toggleDifficultyPopup() {
        UmengEvent.onEvent(KnowledgePointQuestionListActivity.this, "kb_stk_Bxznd");
        if (null != difficultyPopup) {
            if (difficultyPopup.isShowing()) {
                dismissDifficultyPopup();
            } else {
                dismissAllPopups();
                showDifficultyPopup();
            }
        }
    }

    private void toggleSourcePopup() {
        UmengEvent.onEvent(KnowledgePointQuestionListActivity.this, "kb_stk_Bxzly");
        if (null != sourcePopup) {
            if (sourcePopup.isShowing()) {
                dismissSourcePopup();
            } else {
                dismissAllPopups();
                showSourcePopup();
            }
        }
    }

    /**
     * Only popups that are showing are dismissed, so dismiss listeners run only for a popup that
     * was actually open.
     */
    private void dismissAllPopups() {
        if (null != typePopup && typePopup.isShowing()) {
            dismissTypePopup();
        }
        if (null != difficultyPopup && difficultyPopup.isShowing()) {
            dismissDifficultyPopup();
        }
        if (null != sourcePopup && sourcePopup.isShowing()) {
            dismissSourcePopup();
        }
    }

    private void dismissTypePopup() {
        typePopup.dismiss();
    }

    private void dismissDifficultyPopup() {
        difficultyPopup.dismiss();
    }

    private void dismissSourcePopup() {
        sourcePopup.dismiss();
    }

    private void initPeriod() {
        if (userConfig == null) {
            period = KnowledgePref.getPeriod();
        } else {
            period = userConfig.getPeriod();
        }
    }

    private void loadFilter() {
        filterPresenter.loadListFilter(period, subject);
    }

    /**
     * Confirming returns the fragment to normal mode and resets the button label; cancelling
     * leaves selection mode unchanged.
     */
    private void showTipDialog() {
        DialogUtil.buildMessageDialog(this, "已选试题不会被保存，要放弃下载吗?")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    questionListFragment.setAdapterMode(10002);
                    downloadTextView.setText("选择下载");
                })
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Resets only the download button label to its normal text; the fragment's mode is not changed
     * here.
     */
    public void setModeNormal() {
        downloadTextView.setText("选择下载");
    }

}
