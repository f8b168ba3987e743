/*
 * Lets the user pick a period and then a knowledge tree for this fragment's subject, and saves the
 * pick as a "knowledge_tree" user config. onCreate reads the subject and any saved config from the
 * arguments; onCreateView wires two three-column grids and asks the presenter for the tree config,
 * using the subject and the period from KnowledgePref. The result fills the period grid and,
 * through updateTreeList, the tree grid, preselecting entries that match the saved config. Clicks
 * and preselection share periodName, treeName and treeId, which saveConfig copies into the config
 * before the presenter saves it. A successful save closes the activity with RESULT_OK.
 */
package com.allalix.hfs.knowledge.examquestion.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.common.adapter.BookConfigSettingBaseAdapter;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionConfigContract;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionKnowledgeTreeConfigPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig.ExamQuestionTreeConfigKnowledgeTree;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig.ExamQuestionTreeConfigPeriod;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig.ExamQuestionTreeConfigSubject;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionTreeConfig.ExamQuestionTreeConfigTree;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

import java.util.List;

/**
 * 知识树版本
 */
public class KnowledgeTreeConfigSettingFragment extends BaseFragment implements
        ExamQuestionConfigContract.ExamQuestionKnowledgeTreeConfigView {
    private View rootView;
    private PeriodAdapter periodAdapter;
    private RecyclerView periodRecyclerView;
    private TreeAdapter treeAdapter;
    private RecyclerView treeRecyclerView;
    private Button commitButton;
    /**
     * Saved config passed in, possibly null; saveConfig edits this same object or creates one, and
     * its type and names drive the preselection.
     */
    private ExamQuestionUserConfig userConfig;
    private ExamQuestionKnowledgeTreeConfigPresenter presenter;
    private String subject;
    /**
     * Holds KnowledgePref.getPeriod() and is sent as the second argument of the tree config
     * request.
     */
    private String edition;
    /**
     * The current pick, written by the click listeners and the load callbacks and read only by
     * saveConfig; treeId stays 0 until a tree is picked or preselected.
     */
    private String periodName;
    private int treeId;
    private String treeName;
    private PostOperationTask postOperationTask = new PostOperationTask();

    /**
     * The config travels as a Serializable argument next to the subject string.
     */
    public static KnowledgeTreeConfigSettingFragment getInstance(String subject, ExamQuestionUserConfig userConfig) {
        KnowledgeTreeConfigSettingFragment treePointConfigSettingFragment =
                new KnowledgeTreeConfigSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        bundle.putSerializable("config", userConfig);
        treePointConfigSettingFragment.setArguments(bundle);
        return treePointConfigSettingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be built through
        // getInstance.
        Bundle bundle = getArguments();
        subject = bundle.getString("subject");
        userConfig = (ExamQuestionUserConfig) bundle.getSerializable("config");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Built once per instance; a recreated view reuses rootView, its grids and the loaded
        // selection.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_knowledge_tree_config_setting, container,
                    false);
            presenter = new ExamQuestionKnowledgeTreeConfigPresenter();
            presenter.setView(this);
            initViews();
            initData();
            setEventId("zsk_stk_bbyjcsz_in");
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        postOperationTask = null;
    }

    private void initViews() {
        initPeriodList();
        initTreeList();
        commitButton = rootView.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(v -> {
            //保存配置信息
            saveConfig();
        });

    }

    /**
     * With a saved config, an empty periodName or treeName leaves the stored value as it was,
     * while subject is always written; without one, every field is copied even when null or 0.
     * Example: a saved period "A" with periodName null keeps "A". The type becomes
     * "knowledge_tree" in both cases, so a later load takes the saved-period branch rather than
     * the "book" one.
     */
    private void saveConfig() {
        if (userConfig != null) {
            if (!TextUtils.isEmpty(periodName)) {
                userConfig.setPeriod(periodName);
            }
            if (!TextUtils.isEmpty(treeName)) {
                userConfig.setName(treeName);
                userConfig.setId(treeId);
            }
            userConfig.setSubject(subject);
        } else {
            userConfig = new ExamQuestionUserConfig();
            userConfig.setPeriod(periodName);
            userConfig.setName(treeName);
            userConfig.setId(treeId);
            userConfig.setSubject(subject);
        }
        userConfig.setType("knowledge_tree");
        presenter.saveKnowledgeTreeConfig(userConfig);
        // Posted once onSetExamQuestionKnowledgeTreeConfig reports a successful save.
    }

    private void initPeriodList() {
        periodRecyclerView = rootView.findViewById(R.id.first_recycler_view);
        periodRecyclerView.setFocusable(false);
        // Three columns, the same as the tree grid.
        periodRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        periodAdapter = new PeriodAdapter(getActivity());
        periodRecyclerView.setAdapter(periodAdapter);

        //设置点击监听
        periodAdapter.setOnPeriodCheckedListener((position, period) -> {
            // Tapping the already checked period only reselects it. Tapping another one also
            // refills the tree grid, which resets treeName and treeId to that period's match.
            // periodName follows the tap either way.
            if (periodAdapter.isChecked(position)) {
                periodAdapter.selectItem(position);
            } else {
                periodAdapter.selectItem(position);
                if (period != null) {
                    updateTreeList(period);
                }
            }
            if (period != null) {
                periodName = period.getName();
            }
        });
    }

    private void initTreeList() {
        treeRecyclerView = rootView.findViewById(R.id.second_recycler_view);
        treeRecyclerView.setFocusable(false);
        treeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        treeAdapter = new TreeAdapter(getActivity());
        treeRecyclerView.setAdapter(treeAdapter);

        treeAdapter.setOnTreeCheckedListener((position, tree) -> {
            // A tree tap records its name and id and leaves the period pick untouched.
            treeAdapter.selectItem(position);
            if (tree != null) {
                treeName = tree.getName();
                treeId = tree.getId();
            }
        });
    }

    private void initData() {
        edition = KnowledgePref.getPeriod();
        // The answer arrives in onGetExamQuestionKnowledgeTreeConfig or in its error callback.
        presenter.loadKnowledgeTreeConfig(subject, edition);
    }

    @Override
    public void onGetExamQuestionKnowledgeTreeConfig(ExamQuestionTreeConfig bookConfig) {
        if (bookConfig != null) {

            ExamQuestionTreeConfigKnowledgeTree knowledgeTreeConfig = bookConfig.getKnowledgeTree();
            if (knowledgeTreeConfig != null) {
                List<ExamQuestionTreeConfigPeriod> children = knowledgeTreeConfig.getChildren();
                // An empty or null children list leaves both grids empty and the pick unset.
                if (children != null && children.size() > 0) {
                    //设置第一个区域学段
                    periodAdapter.setItems(children);
                    if (userConfig != null) {
                        //用户配置不为空
                        if (TextUtils.equals(userConfig.getType(), "book")) {
                            this.periodName = children.get(0).getName();
                            updateTreeList(children.get(0));
                            periodAdapter.selectItem(0);
                        } else {
                            boolean periodExist = false;
                            for (int i = 0; i < children.size(); i++) {
                                if (TextUtils.equals(children.get(i).getName(),
                                        userConfig.getPeriod())) {
                                    periodExist = true;
                                    updateTreeList(children.get(i));
                                    periodAdapter.selectItem(i);
                                    break;
                                }
                            }

                            if (!periodExist) {
                                this.periodName = children.get(0).getName();
                                updateTreeList(children.get(0));
                                periodAdapter.selectItem(0);
                            }
                        }
                    } else {
                        updateTreeList(children.get(0));
                        periodAdapter.selectItem(0);
                        this.periodName = children.get(0).getName();
                    }
                }
            }
        }
    }

    @Override
    public void onGetExamQuestionKnowledgeTreeConfigError(YxHttpResult error) {
        if (error != null) {
            // Only shows a toast with the code; the grids stay as they were.
            ToastUtils.showMessage(getActivity(), "获取信息错误 code == " + error.getCode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats, on every resume, the setFocusable(false) calls made when the grids were built.
        periodRecyclerView.setFocusable(false);
        treeRecyclerView.setFocusable(false);
    }

    @Override
    public void onSetExamQuestionKnowledgeTreeConfig(String book, int code) {
        if (code == 0) {
            postOperationTask.postSetQuestionBook(getRxManager());
            ToastUtils.showToast(getActivity(), "设置成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showToast(getActivity(), "设置失败 code == " + code);
        }
    }

    /**
     * Fills the tree list from the child whose name equals this fragment's subject. It selects the
     * tree named in the saved config, or else the first tree, and records its treeId and
     * treeName.
     */
    private void updateTreeList(ExamQuestionTreeConfigPeriod examQuestionTreeConfigSubject) {
        if (examQuestionTreeConfigSubject != null) {
            List<ExamQuestionTreeConfigSubject> subjectList = examQuestionTreeConfigSubject.getChildren();
            if (subjectList != null && subjectList.size() > 0) {
                // The loop has no break, so if two children share the subject name, the later
                // one's trees and pick win.
                for (int i = 0; i < subjectList.size(); i++) {
                    ExamQuestionTreeConfigSubject subject = subjectList.get(i);
                    // The loop variable subject shadows the field, so this.subject is needed to
                    // reach the fragment's subject.
                    if (subject != null && TextUtils.equals(this.subject, subject.getName())) {
                        List<ExamQuestionTreeConfigTree> treeList = subject.getChildren();
                        if (treeList != null && treeList.size() > 0) {
                            treeAdapter.setItems(treeList);
                            if (userConfig != null) {
                                boolean bookExist = false;
                                //设置选中状态
                                for (int j = 0; j < treeList.size(); j++) {
                                    ExamQuestionTreeConfigTree tree = treeList.get(j);
                                    // Matching is by name alone, so any tree whose name equals the
                                    // saved one counts as the saved tree, and its id replaces the
                                    // stored id on save.
                                    if (TextUtils.equals(userConfig.getName(), tree.getName())) {
                                        bookExist = true;
                                        treeAdapter.selectItem(j);
                                        this.treeId = tree.getId();
                                        this.treeName = tree.getName();
                                        break;
                                    }
                                }
                                if (!bookExist) {
                                    treeAdapter.selectItem(0);
                                    this.treeId = treeList.get(0).getId();
                                    this.treeName = treeList.get(0).getName();
                                }
                            } else {
                                treeAdapter.selectItem(0);
                                this.treeId = treeList.get(0).getId();
                                this.treeName = treeList.get(0).getName();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds each tree's name to the row checkbox and reports taps to treeListener; as an inner
     * class it holds a reference to the fragment.
     */
    public class TreeAdapter extends BookConfigSettingBaseAdapter<ExamQuestionTreeConfigTree> {

        private OnTreeCheckedListener treeListener;

        public TreeAdapter(Context context) {
            super(context);
        }

        public void setOnTreeCheckedListener(OnTreeCheckedListener treeListener) {
            this.treeListener = treeListener;
        }

        @Override
        public void onBindViewHolder(SettingItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // With no items, it returns after the base binding and leaves the row as the base
            // class set it.
            if (items == null || items.size() == 0) {
                return;
            }

            ExamQuestionTreeConfigTree tree = items.get(position);
            if (tree == null) {
                return;
            }
            holder.getCheckBox().setText(tree.getName());
            // The tap reports holder.getAdapterPosition(), read at tap time rather than the bound
            // position, together with the tree captured at bind.
            holder.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (treeListener != null) {
                        treeListener.onTreeChecked(holder.getAdapterPosition(), tree);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the lambda in initTreeList.
     */
    public interface OnTreeCheckedListener {
        void onTreeChecked(int position, ExamQuestionTreeConfigTree tree);
    }

    /**
     * Uses the same binding pattern as TreeAdapter, but for periods.
     */
    public class PeriodAdapter extends BookConfigSettingBaseAdapter<ExamQuestionTreeConfigPeriod> {

        private OnPeriodCheckedListener periodListener;

        public PeriodAdapter(Context context) {
            super(context);
        }

        public void setOnPeriodCheckedListener(OnPeriodCheckedListener periodListener) {
            this.periodListener = periodListener;
        }

        @Override
        public void onBindViewHolder(SettingItemViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (items == null || items.size() == 0) {
                return;
            }

            ExamQuestionTreeConfigPeriod period = items.get(position);
            if (period == null) {
                return;
            }

            holder.getCheckBox().setText(period.getName());
            // As with the tree rows, the tap passes the position read at tap time and the period
            // captured at bind.
            holder.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (periodListener != null) {
                        periodListener.onPeriodChecked(holder.getAdapterPosition(), period);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the lambda in initPeriodList.
     */
    public interface OnPeriodCheckedListener {
        void onPeriodChecked(int position, ExamQuestionTreeConfigPeriod examQuestionTreeConfigSubject);
    }
}
