/*
 * Lists the knowledge points of one subject, grouped by chapter, in a RecyclerView with sticky
 * headers. On start it reads the period and press version from preferences and asks the presenter
 * for the user's config. That callback fills the title bar's right text and, for a "book" or
 * "knowledge_tree" config, requests the matching tree. Either tree callback flattens the tree into
 * knowledgeList, tagging entries with the subject, a type code and their chapter, and hands the
 * list to the adapter. Tapping the right title opens ExamQuestionSettingActivity, and a RESULT_OK
 * return reloads the config and so the list.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.adapter.SubjectKnowledgeExpandableAdapter;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionKnowledgePointContract;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionKnowledgePointPresenter;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.page.YxPage1A;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.BookKnowledge;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.tikuApi.entity.Knowledge;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeChildren;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeTree;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/knowledge/SubjectKnowledgeActivity")
public class SubjectKnowledgeActivity extends BaseActivity implements
        ExamQuestionKnowledgePointContract.ExamQuestionKnowledgePointView {

    /**
     * Request code that marks results coming back from the settings screen.
     */
    public static final int CONFIG_REQUEST_CODE = 1001;

    private RecyclerView recyclerView;
    private SubjectKnowledgeExpandableAdapter adapter;
    private String subject;
    /**
     * Flat list handed to the adapter; each tree callback clears and refills it in place.
     */
    private List<KnowledgeChildren> knowledgeList;
    private YxTitleBar3a titleBar;
    private ExamQuestionKnowledgePointPresenter presenter;
    private String grade;
    private String pressVersion;
    private ExamQuestionUserConfig userConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_knowledge);
        subject = getIntent().getStringExtra("key_subject");
        presenter = new ExamQuestionKnowledgePointPresenter();
        presenter.setView(this);
        // Builds the title bar and list before loading, because the callbacks write to both.
        setupRecyclerView();
        loadKnowledge();
        initSubject(subject);
    }

    private void initSubject(String subject) {
    }

    /**
     * grade holds the period from KnowledgePref; both values are read once here and reused when
     * the config is reloaded.
     */
    private void loadPrefs() {
        grade = KnowledgePref.getPeriod();
        pressVersion = StudentInfoSPCache.getPressVersion(subject);
    }

    private void loadKnowledge() {
        knowledgeList = new ArrayList<>();
        // Preferences must be read before the request, which sends them.
        loadPrefs();
        presenter.loadUserConfig(subject, pressVersion, grade);
    }

    private void setupTitleBar() {
        titleBar = (YxTitleBar3a) findViewById(R.id.title);
        titleBar.getTitleView().setText(subject);
        TextView rightTv = titleBar.getRightTitleView();
        rightTv.setMaxEms(8);
        rightTv.setLines(1);
        rightTv.setEllipsize(TextUtils.TruncateAt.START);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });
    }

    private void setupRecyclerView() {
        setupTitleBar();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectKnowledgeExpandableAdapter(this);
        recyclerView.setAdapter(adapter);
        // Headers are invalidated on every full data change so they follow the new chapters.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        YxPage1A emptyView = (YxPage1A) findViewById(R.id.no_item_ll);
        adapter.setEmptyView(emptyView);
    }

    private void openSettings() {
        UmengEvent.onEvent(SubjectKnowledgeActivity.this, "kb_stk_Bszjc");
        Intent intent = new Intent(this, ExamQuestionSettingActivity.class);
        // The two named subjects get config type 1002 and every other subject gets 1001; the
        // current config is passed only once it has loaded.
        if (TextUtils.equals(subject, "语文") || TextUtils.equals(subject, "英语")) {
            intent.putExtra("key_config_type", 1002);
        } else {
            intent.putExtra("key_config_type", 1001);
        }
        intent.putExtra("key_subject", subject);
        if (null != userConfig) {
            intent.putExtra("key_config", userConfig);
        }
        startActivityForResult(intent, CONFIG_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored. On success the config is fetched
        // again with the grade and press version read at start, and that callback in turn reloads
        // the knowledge list.
        if (resultCode == RESULT_OK && requestCode == CONFIG_REQUEST_CODE) {
            showProgress();
            presenter.loadUserConfig(subject, pressVersion, grade);
        }
    }

    @Override
    public void onGetBookKnowledgePoint(BookKnowledge data) {
        // Clearing the list instead of replacing it keeps the reference the adapter already holds;
        // a null result yields an empty list.
        if (null != knowledgeList) {
            knowledgeList.clear();
        } else {
            knowledgeList = new ArrayList<>();
        }
        if (null != data) {
            addTreeChildren(data.getBook());
        }
        adapter.setKnowledgeList(knowledgeList);
    }

    @Override
    public void onGetBookKnowledgePointError(YxHttpResult errorResult) {
        if (null != errorResult) {
            ToastUtils.showToast(this, errorResult.getMessage() + errorResult.getCode());
        }
    }

    @Override
    public void onGetExamQuestionConfig(ExamQuestionUserConfig data) {
        userConfig = data;
        if (null != data) {
            // A book config shows "pressVersion-grade" and a knowledge_tree config shows its name;
            // any other type leaves the right text unchanged.
            if (TextUtils.equals(data.getType(), "book")) {
                titleBar.getRightTitleView().setText(data.getPressVersion() + "-" + data.getGrade());
            } else if (TextUtils.equals(data.getType(), "knowledge_tree")) {
                titleBar.getRightTitleView().setText(data.getName());
            }
        }
        // The adapter receives the config even when it is null; a null config or an unknown type
        // requests no knowledge list.
        adapter.setUserConfig(userConfig);
        if (null != userConfig) {
            if (TextUtils.equals(userConfig.getType(), "book")) {
                presenter.loadBookKnowledgePoint(userConfig.getId());
            } else if (TextUtils.equals(userConfig.getType(), "knowledge_tree")) {
                presenter.loadKnowledgeTreeKnowledgePoint(userConfig.getId());
            }
        }
    }

    @Override
    public void onGetExamQuestionConfigError(YxHttpResult errorResult) {
        if (null != errorResult) {
            Toast.makeText(this, "获取配置信息错误 code == "
                    + errorResult.getCode() + ",msg == " + errorResult.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetKnowledgeTreeKnowledgePoint(Knowledge data) {
        if (null != knowledgeList) {
            knowledgeList.clear();
        } else {
            knowledgeList = new ArrayList<>();
        }
        if (null != data) {
            addTreeChildren(data.getKnowledgeTree());
        }
        adapter.setKnowledgeList(knowledgeList);
    }

    @Override
    public void onGetKnowledgeTreeKnowledgePointError(YxHttpResult errorResult) {
        if (null != errorResult) {
            ToastUtils.showToast(this, errorResult.getMessage() + errorResult.getCode());
        }
    }

    @Override
    public void startExamQuestionConfigSettingActivity() {
        // Lets the presenter open the settings screen through the same path as the title tap.
        openSettings();
    }

    /**
     * Top-level children are chapters. Each is tagged with the subject and type 1003, and each of
     * its children is walked with the chapter's name. A chapter itself is listed only when
     * addChildKnowledge adds it as the parent of a "knowledge" node, which retags it 1001.
     */
    private void addTreeChildren(KnowledgeTree tree) {
        if (null == tree) {
            return;
        }
        List<KnowledgeChildren> treeChildren = tree.getChildren();
        if (null != treeChildren && treeChildren.size() > 0) {
            for (int i = 0; i < treeChildren.size(); i++) {
                KnowledgeChildren children = treeChildren.get(i);
                children.setSubject(subject);
                children.setType(1003);
                List<KnowledgeChildren> children2 = children.getChildren();
                if (null != children2 && children2.size() > 0) {
                    for (int j = 0; j < children2.size(); j++) {
                        addChildKnowledge(children, children2.get(j), children.getName());
                    }
                }
            }
        }
    }

    /**
     * A child keyed "knowledge" makes its parent the listed entry, not the child, and contains()
     * (by equals) keeps that parent from being added once per such child. Other children are
     * recursed into, and one with no children is listed itself. Example: chapter A, section B,
     * children k1 and k2 both keyed "knowledge" adds B once under chapter A; an empty section C
     * under A adds C.
     */
    private void addChildKnowledge(KnowledgeChildren parent, KnowledgeChildren child, String chapter) {
        if (null != child) {
            if (TextUtils.equals(child.getKey(), "knowledge")) {
                if (null != parent) {
                    parent.setType(1001);
                    parent.setChapterName(chapter);
                    parent.setSubject(subject);
                    if (!knowledgeList.contains(parent)) {
                        knowledgeList.add(parent);
                    }
                }
            } else {
                List<KnowledgeChildren> children2 = child.getChildren();
                if (null != children2 && children2.size() > 0) {
                    for (int i = 0; i < children2.size(); i++) {
                        addChildKnowledge(child, children2.get(i), chapter);
                    }
                } else {
                    if (!knowledgeList.contains(child)) {
                        child.setType(1001);
                        child.setChapterName(chapter);
                        child.setSubject(subject);
                        knowledgeList.add(child);
                    }
                }
            }
        }
    }
}
