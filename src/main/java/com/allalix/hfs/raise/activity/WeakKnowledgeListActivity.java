/*
 * Shows a list of weak knowledge points, chosen by the type extra. Type 3 shows the points of the
 * info object passed in, with no request; types 1 and 2 get their list through a
 * WeakKnowledgeListPresenter, which calls back into showWeakKnowledgeList and showMessage. The
 * adapter is built with the subject code from the info object, or -1 without one. Any null list
 * reaches the adapter as an empty list.
 */
package com.allalix.hfs.raise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.list.KnowledgeListAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.contract.WeakKnowledgeListContract;
import com.allalix.hfs.raise.presenter.WeakKnowledgeListPresenter;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of weak knowledge points with their chance of being tested and the score at stake.
 * EXTRA_KEY_TYPE picks which: 1 the weak points still to practise, 2 the weak points of the
 * practices done, 3 the points of one subject handed over in EXTRA_KEY_KNOWLEDGE_INFO.
 */
@Route(path = "/raise/WeakKnowledgeListActivity")
public class WeakKnowledgeListActivity extends BaseActivity implements WeakKnowledgeListContract.View {

    public static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";
    public static final String EXTRA_KEY_KNOWLEDGE_INFO = "EXTRA_KEY_KNOWLEDGE_INFO";

    /**
     * Values for EXTRA_KEY_TYPE; onCreate treats any value other than 2 or 3 like 1.
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_PRACTISED = 2;
    public static final int TYPE_SUBJECT = 3;

    private KnowledgeListAdapter adapter;

    /**
     * The info extra is only put when given, so a null argument leaves it absent rather than
     * stored as null.
     */
    public static Intent getIntent(Context context, int type, Serializable knowledgeInfo) {
        Intent intent = new Intent(context, WeakKnowledgeListActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, type);
        if (knowledgeInfo != null) {
            intent.putExtra(EXTRA_KEY_KNOWLEDGE_INFO, knowledgeInfo);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weak_knowledge_list);
        // A missing type counts as TYPE_LEFT.
        int type = getIntent().getIntExtra(EXTRA_KEY_TYPE, TYPE_LEFT);
        WeakKnowledgePointInfo info = (WeakKnowledgePointInfo) getIntent().getSerializableExtra(EXTRA_KEY_KNOWLEDGE_INFO);

        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(view -> finish());
        titleBar.setTitle(type == TYPE_PRACTISED ? "已练习的薄弱知识点" : "薄弱知识点");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // -1 stands for no subject when there is no info object.
        adapter = new KnowledgeListAdapter(this, info == null ? -1 : info.getSubjectCode());
        adapter.setEmptyView(findViewById(R.id.tv_no_data));
        recyclerView.setAdapter(adapter);

        // Type 3 with no info shows an empty list, since showWeakKnowledgeList turns null into an
        // empty list.
        if (type == TYPE_SUBJECT) {
            showWeakKnowledgeList(info == null ? null : toPoints(info.getKnowledges()));
        } else {
            // The presenter is kept only in this local variable once it is attached to the view.
            WeakKnowledgeListPresenter presenter = new WeakKnowledgeListPresenter(new RaiseTask());
            presenter.attachView(this);
            // Type 2 calls start; every other type except 3 calls requestWeakKnowledgeList.
            if (type == TYPE_PRACTISED) {
                presenter.start();
            } else {
                presenter.requestWeakKnowledgeList();
            }
        }
    }

    /**
     * Keeps only the entries that are KnowledgePoint instances; null fails instanceof and is
     * dropped too. Example: [point, "x", null] gives [point]. A null input gives an empty list.
     */
    private static List<WeakKnowledgePointInfo.KnowledgePoint> toPoints(List<?> knowledges) {
        List<WeakKnowledgePointInfo.KnowledgePoint> points = new ArrayList<>();
        if (knowledges != null) {
            for (Object o : knowledges) {
                if (o instanceof WeakKnowledgePointInfo.KnowledgePoint) {
                    points.add((WeakKnowledgePointInfo.KnowledgePoint) o);
                }
            }
        }
        return points;
    }

    @Override
    public void showWeakKnowledgeList(List<WeakKnowledgePointInfo.KnowledgePoint> knowledges) {
        adapter.setData(knowledges == null ? new ArrayList<>() : knowledges);
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }
}
