/*
 * Shows a list of knowledge points in one of three modes, chosen by the int extra under TYPE_KEY.
 * Subject mode renders a WeakKnowledgePointInfo passed in the intent. Remaining mode asks the
 * presenter for points, and its callback then requests the weak knowledge list. Practiced mode
 * shows an empty list and then requests practiced knowledge. Every path writes the shared
 * knowledgePoints field and then calls refreshView, which pushes the field into the adapter, the
 * binding and countText. setupRecyclerView must run before refreshView, because refreshView uses
 * the adapter whenever the list is non-empty.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityWeakKnowledgeListBinding;
import com.allalix.haofenshu.raise.adapter.WeakKnowledgeAdapter;
import com.allalix.haofenshu.raise.contract.weakknowledge.WeakKnowledgeView;
import com.allalix.haofenshu.raise.presenter.WeakKnowledgePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.ArrayList;
import java.util.List;

public class WeakKnowledgeListActivity extends BaseActivity implements WeakKnowledgeView {

    /**
     * Mode values are read from the TYPE_KEY extra; any other value, including the default 0,
     * matches no case, so no title, list or request is set up.
     */
    public static final int TYPE_SUBJECT = 10001; // 展示单科的薄弱知识点信息
    public static final int TYPE_REMAINING = 10002; // 展示所有薄弱知识点列表
    public static final int TYPE_ALL_PRACTICED = 10003; // 展示所有练习过的知识点
    public static final String KNOWLEDGE_KEY = "weak_knowledge_key";
    public static final String SUBJECT_KEY = "weak_subject_key";
    public static final String TYPE_KEY = "weak_type_key";
    public static final String KNOWLEDGE_ALL_KEY = "weak_knowledge_all_key";

    /**
     * Bound by the layout through binding.setActivity(this); refreshView always sets it, to the
     * formatted count or to the count 0.
     */
    public ObservableField<String> countText = new ObservableField<>();

    private ActivityWeakKnowledgeListBinding binding;
    private WeakKnowledgePresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Filled from the intent in subject mode, otherwise cleared and refilled or replaced by the
     * presenter callbacks; refreshView passes this same instance to the adapter and the binding.
     */
    private List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints;
    private YxTitleBar titleBar;
    private WeakKnowledgeAdapter adapter;
    private WeakKnowledgePointInfo knowledgeInfo;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActivity must run before anything sets countText, so the layout observes the field
        // from the start.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weak_knowledge_list);
        binding.setActivity(this);
        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE_KEY, 0);
        presenter = new WeakKnowledgePresenter(this);
        switch (type) {

            case TYPE_SUBJECT:
                trackEvent("lx_xkbrzsd_self_in");
                loadFromIntent(intent);
                break;

            case TYPE_REMAINING:
                trackEvent("lx_sybrzsd_self_in");
                loadRemainingWeakKnowledge();
                break;

            case TYPE_ALL_PRACTICED:
                trackEvent("lx_lxgdbrzsd_self_in");
                loadAllPracticedKnowledge();
                break;

            default:
                break;


        }
    }

    /**
     * Also sets the title, which depends on type and, in subject mode, on knowledgeInfo, so
     * callers set those first. Each call builds a new adapter, dropping the old rows.
     */
    private void setupRecyclerView() {
        setupTitleBar();
        recyclerView = binding.recyclerView;
        DefaultLinearLayoutManager layoutManager = new DefaultLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WeakKnowledgeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadRemainingWeakKnowledge() {
        presenter.getRemainingWeakKnowledge();
    }

    /**
     * A missing or null KNOWLEDGE_KEY extra leaves the list and title bar unconfigured.
     */
    private void loadFromIntent(Intent intent) {
        knowledgeInfo = (WeakKnowledgePointInfo) intent.getSerializableExtra(KNOWLEDGE_KEY);
        if (knowledgeInfo != null) {
            knowledgePoints = knowledgeInfo.getKnowledges();
            setupRecyclerView();
            refreshView();
        }
    }

    /**
     * knowledgePoints is still null here, so the first render shows a count of 0 until
     * onKnowledgeResult arrives.
     */
    private void loadAllPracticedKnowledge() {
        setupRecyclerView();
        refreshView();
        onAllLoaded();
    }

    /**
     * With 3 points, the count string is formatted with 3 and the adapter and binding receive the
     * list. With a null or empty list, only the count changes to 0 and the adapter keeps whatever
     * it showed before.
     */
    private void refreshView() {
        if (knowledgePoints != null && knowledgePoints.size() > 0) {
            countText.set(getString(R.string.raise_score_weak_knowledge_count, knowledgePoints.size()));
            adapter.setData(knowledgePoints);
            binding.setKnowledgePoints(knowledgePoints);
        } else {
            countText.set(getString(R.string.raise_score_weak_knowledge_count, 0));
        }
    }

    private void setupTitleBar() {
        titleBar = binding.titleBar;
        switch (type) {
            case TYPE_SUBJECT:
                // Needs knowledgeInfo, which loadFromIntent assigns before it calls
                // setupRecyclerView.
                if (knowledgeInfo != null)
                    titleBar.setTitle(getString(R.string.raise_score_weak_knowledge_list_title, knowledgeInfo.getSubject()));
                break;

            case TYPE_REMAINING:
                titleBar.setTitle("剩余薄弱知识点");
                break;

            case TYPE_ALL_PRACTICED:
                titleBar.setTitle("所有练习过知识点");
                break;

            default:
                break;

        }

        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                WeakKnowledgeListActivity.this.finish();
            }
        });

        titleBar.setRightButton(R.drawable.nav_button_help2_default, new YxTitleBar.OnRightButtonClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });
    }

    /**
     * Runs after the remaining points arrive; its result comes back through
     * onWeakKnowledgeListResult.
     */
    private void onPointsChanged() {
        presenter.getWeakKnowledgeList();
    }

    private void onAllLoaded() {
        presenter.getPracticedKnowledge();
    }

    private void showHelpDialog() {
        DialogUtil.createBuilder(this, getString(R.string.raise_question_about_weak_knowledge_point_content),
                getString(R.string.raise_question_about_weak_knowledge_point_title)).setPositiveButton(R.string.i_know, null).create()
                .show();
    }

    @Override
    public void onWeakKnowledgeLoaded(List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints) {
        // The field list is reused and cleared instead of replaced; a null or empty argument
        // leaves it empty, so the count reads 0.
        if (this.knowledgePoints == null) {
            this.knowledgePoints = new ArrayList<>();
        } else {
            this.knowledgePoints.clear();
        }
        if (knowledgePoints != null && knowledgePoints.size() > 0) {
            this.knowledgePoints.addAll(knowledgePoints);
        }
        // The list is set up only here in remaining mode, so this must come before refreshView and
        // before the follow-up request whose result calls refreshView again.
        setupRecyclerView();
        refreshView();
        onPointsChanged();
    }

    @Override
    public void onWeakKnowledgeListResult(YxHttpResult<List<WeakKnowledgePointInfo>> result) {
        // A null result is ignored. Code 1 shows a toast and leaves the list as it was; any other
        // non-zero code is shown through result.showMessage.
        if (result != null) {
            if (result.getCode() == 0) {
                if (knowledgePoints != null) {
                    knowledgePoints.clear();
                } else {
                    knowledgePoints = new ArrayList<>();
                }
                List<WeakKnowledgePointInfo> infos = result.getData();
                if (infos != null && infos.size() > 0) {
                    // Flattens the points of each info in order, skipping null infos; two infos
                    // with 2 and 3 points give a list of 5 and a count of 5.
                    for (int i = 0; i < infos.size(); i++) {
                        WeakKnowledgePointInfo info = infos.get(i);
                        if (info != null)
                            knowledgePoints.addAll(info.getKnowledges());
                    }
                }
                refreshView();
            } else if (result.getCode() == 1) {
                ToastUtils.show(this, "您还没有薄弱知识点");
            } else {
                result.showMessage(this);
            }
        }
    }


    @Override
    public void onKnowledgeResult(YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                if (knowledgePoints != null) {
                    knowledgePoints.clear();
                } else {
                    knowledgePoints = new ArrayList<>();
                }
                // The field now points at the returned list itself, which refreshView hands to the
                // adapter and binding; codes 1 and others are handled as in
                // onWeakKnowledgeListResult.
                knowledgePoints = result.getData();
                refreshView();
            } else if (result.getCode() == 1) {
                ToastUtils.show(this, "您还没有薄弱知识点");
            } else {
                result.showMessage(this);
            }
        }
    }
}
