/*
 * Shows the questions filed under one knowledge point as a paged list and lets the user pick some
 * for download. The id comes from the arguments in onCreate, and onCreateView then builds the
 * presenter, the views and the download helper once and asks for the first page. Each page arrives
 * in onGetExamQuestionList, which appends to questions and advances offset; offset is the shared
 * cursor that onLoadMore reuses and setFilter resets to zero. Picks reach onItemChosen as a map
 * whose values become chosenIds. The download button then goes through a storage permission
 * request, a storage and Wi-Fi check and a bottom dialog before the joined ids go to
 * downloadHelper.
 */
package com.allalix.hfs.knowledge.examquestion.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.knowledge.download.PagerDownloadHelper;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.activity.KnowledgePointQuestionListActivity;
import com.allalix.hfs.knowledge.examquestion.adapter.KnowledgePointQuestionListAdapter;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionListContract;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionListPresenter;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.page.YxPage1A;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.ui.loadmore.LoadMoreRecyclerView;
import com.allalix.utils.ArrayUtils;
import com.allalix.utils.FileUtil;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;
import com.allalix.yxrequest.tikuApi.entity.KnowledgePointQuestionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Acts as the adapter's pick listener, the presenter's view and the list's load-more listener, so
 * all three feed results back into the fields below.
 */
public class KnowledgePointQuestionListFragment extends BaseFragment implements
        KnowledgePointQuestionListAdapter.OnItemChosenListener, ExamQuestionListContract.ExamQuestionListView, LoadMoreRecyclerView.OnLoadMoreListener {
    private static final String TAG = KnowledgePointQuestionListFragment.class.getSimpleName();
    /**
     * Number of questions asked for per request; offset grows by the number actually received, not
     * by this value.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Its post call runs from the download completion callbacks given to downloadHelper; onDestroy
     * sets it to null.
     */
    private PostOperationTask postOperationTask = new PostOperationTask();
    private LoadMoreRecyclerView recyclerView;
    private KnowledgePointQuestionListAdapter adapter;
    private RelativeLayout downloadTipLayout;
    private Button chosenOkButton;
    private ExamQuestionListPresenter presenter;
    /**
     * Read from the "id" argument and stays 0 when the fragment has no arguments.
     */
    private long knowledgePointId;
    /**
     * The three filters are null before any filter is set, and null again when setFilter receives
     * the matching "全部…" label.
     */
    private String source;
    private String questionType;
    private String difficulty;
    /**
     * Count of questions already held, used as the next request's start; 0 marks a first page
     * whose result replaces the adapter data instead of adding to it.
     */
    private int offset = 0;
    private TextView chosenSizeText;
    private YxPage1A noItemPage;
    private LinearLayoutManager layoutManager;
    /**
     * Every page received since the last filter change; its size feeds offset and questionCount.
     */
    private List<KbQuestionDetail> questions;
    private LinearLayout sizeLayout;
    private TextView sizeText;
    /**
     * Rebuilt from the adapter's map on each onItemChosen; the button stays enabled only while
     * this list is non-empty.
     */
    private List<Long> chosenIds = new ArrayList<>();
    private PagerDownloadHelper downloadHelper;
    private String subjectWithKnowledgeName;
    /**
     * The server's total for the current filters, shown in sizeText even when fewer questions have
     * been loaded.
     */
    private int totalNum;
    private View rootView;
    /**
     * Local count that decides between showing the list and showing the empty page.
     */
    private int questionCount;

    /**
     * The id is stored under "id", the key onCreate reads back.
     */
    public static KnowledgePointQuestionListFragment getInstance(long knowledgeId) {
        KnowledgePointQuestionListFragment knowledgePointQuestionListFragment = new KnowledgePointQuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", knowledgeId);
        knowledgePointQuestionListFragment.setArguments(bundle);
        return knowledgePointQuestionListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            knowledgePointId = bundle.getLong("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept when the view is recreated, so the presenter, the question list, the
        // helper and the first load are set up once per fragment instance, and a returning view
        // keeps its loaded pages.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_knowledge_point_question_list, container,
                    false);
            presenter = new ExamQuestionListPresenter();
            presenter.setView(this);
            questions = new ArrayList<>();
            String path = KnowledgePref.getDownloadPath();
            // The helper writes under the download path from KnowledgePref and reuses the
            // presenter task's service for its requests.
            downloadHelper = new PagerDownloadHelper(getContext(), path, presenter.getTask().getService());
            // initViews must run first, because the load started by initData reports into adapter
            // and into the size and empty-page views.
            initViews();
            initData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        postOperationTask = null;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setOnLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KnowledgePointQuestionListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChosenListener(this);
        downloadTipLayout = rootView.findViewById(R.id.download_tip_rl);
        chosenOkButton = rootView.findViewById(R.id.chosen_ok_btn);
        updateDownloadButton();
        chosenOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only once both storage permissions are granted; when checkDownloadAvailable
                // returns false it has already shown its own toast or Wi-Fi dialog.
                OnGrantedListener listener = () -> {
                    if (checkDownloadAvailable()) {
                        showDownloadDialog();
                    }
                };
                PermissionUtil.Companion.with(getActivity())
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                        .onGranted(() -> {
                            // The Kotlin callback must return Unit, so the Java lambda hands back
                            // Unit.INSTANCE after forwarding.
                            listener.onGranted();
                            return Unit.INSTANCE;
                        });
            }
        });
        chosenSizeText = rootView.findViewById(R.id.chosen_size_tv);
        sizeLayout = rootView.findViewById(R.id.size_ll);
        noItemPage = rootView.findViewById(R.id.no_item_ll);
        sizeText = rootView.findViewById(R.id.size_tv);

        // Nothing is picked yet on a fresh view, so the button starts disabled until onItemChosen
        // sees an id.
        if (chosenIds.size() == 0) {
            chosenOkButton.setEnabled(false);
        }
    }

    /**
     * When ShieldUtil.isShielded is true, the button is shown only if KnowledgePref allows
     * downloads, with centered text. Otherwise it is always shown, with the
     * exam_paper_download_icon_vip drawable at its left and vertically centered text.
     */
    private void updateDownloadButton() {
        if (ShieldUtil.isShielded()) {
            if (!KnowledgePref.isDownloadEnabled()) {
                chosenOkButton.setVisibility(View.GONE);
            } else {
                chosenOkButton.setVisibility(View.VISIBLE);
                chosenOkButton.setGravity(Gravity.CENTER);
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(context(),
                    R.drawable.exam_paper_download_icon_vip);
            chosenOkButton.setGravity(Gravity.CENTER_VERTICAL);
            chosenOkButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            chosenOkButton.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        loadQuestions();
    }

    /**
     * Shared by the first load, onLoadMore and setFilter; the current filters and offset decide
     * which page comes back.
     */
    private void loadQuestions() {
        presenter.loadQuestionList(knowledgePointId, difficulty,
                questionType, source, PAGE_SIZE, offset);
    }

    @Override
    public void onGetExamQuestionList(KnowledgePointQuestionList knowledgePointQuestionList) {
        // A null result only ends a pending load-more, as the else branch at the end shows.
        if (knowledgePointQuestionList != null) {
            List<KbQuestionDetail> newQuestions = knowledgePointQuestionList.getQuestions();
            totalNum = knowledgePointQuestionList.getTotalNum();
            // Example: with 10 questions held and offset 10, a page of 3 arrives; the adapter's
            // load state is set to 1003, the 3 are added, and offset becomes 13.
            if (newQuestions != null && newQuestions.size() > 0) {
                questions.addAll(newQuestions);
                questionCount = questions.size();
                if (offset == 0) {
                    adapter.setData(newQuestions);
                } else {
                    adapter.setLoadState(1003);
                    adapter.addData(newQuestions);
                }
                // The next page starts after the questions held: with PAGE_SIZE 10, full pages
                // move offset 0 → 10 → 20, and a first page of 7 sets offset to 7.
                offset = questions.size();
            } else {
                // An empty page leaves offset unchanged. On a first page the adapter gets the
                // empty or null list; on a later page the no-more-data toast shows only while the
                // load state is 1002, and the state is then set to 1003.
                if (questions != null) {
                    questionCount = questions.size();
                }
                if (offset == 0) {
                    adapter.setData(newQuestions);
                } else {
                    if (adapter.getLoadState() == 1002) {
                        adapter.setLoadState(1003);
                        ToastUtils.showMessage(getActivity(), "没有更多数据了");
                    }
                }
            }

            // The empty page follows questionCount, the local size, not totalNum.
            if (questionCount <= 0) {
                sizeLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noItemPage.setVisibility(View.VISIBLE);
            } else {
                sizeLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noItemPage.setVisibility(View.GONE);
            }
            // Example: totalNum 25 with 10 loaded still shows "共25道题".
            sizeText.setText("共" + totalNum + "道题");
        } else {
            if (adapter.getLoadState() == 1002) {
                adapter.setLoadState(1003);
            }
        }
    }

    @Override
    public void onGetExamQuestionListError(YxHttpResult error) {
        if (error != null) {
            if (error.getCode() == 5) {
                Toast.makeText(getActivity(), "没有更多试题了", Toast.LENGTH_SHORT).show();
            }
            if (adapter.getLoadState() == 1002) {
                adapter.setLoadState(1003);
            } else {
                adapter.setData(null);
                if (questions != null) {
                    questions.clear();
                }
                sizeLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noItemPage.setVisibility(View.VISIBLE);
                sizeText.setText("共0道题");
            }
        }
    }

    /**
     * Falls back to 10002 before onCreateView has created the adapter; 10002 is also the mode that
     * every exit from the download dialog sets.
     */
    public int getMode() {
        if (adapter != null) {
            return adapter.getMode();
        } else {
            return 10002;
        }
    }


    @Override
    public void onItemChosen(HashMap<Integer, Long> hashMap) {
        if (hashMap != null) {
            chosenIds.clear();
            chosenSizeText.setText("已选择" + String.valueOf(hashMap.size()) + "道题");
            Set<Map.Entry<Integer, Long>> set = hashMap.entrySet();
            if (set.size() != 0) {
                for (Map.Entry<Integer, Long> entry : set) {
                    chosenIds.add(entry.getValue());
                }
            }
        }

        if (chosenIds.size() == 0) {
            chosenOkButton.setEnabled(false);
        } else {
            chosenOkButton.setEnabled(true);
        }

    }

    /**
     * Reads chosenSizeText and downloadTipLayout without a null check, so onCreateView must have
     * run first; only the adapter is checked. Mode 10001 shows the tip and drops earlier picks,
     * and every other mode hides the tip.
     */
    public void setAdapterMode(int mode) {
        chosenSizeText.setText("已选择" + String.valueOf(0) + "道题");
        if (mode == 10001) {
            downloadTipLayout.setVisibility(View.VISIBLE);
            chosenIds.clear();
            chosenOkButton.setEnabled(false);
        } else {
            downloadTipLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setMode(mode);
        }
    }

    /**
     * @description 设置筛选信息
     */
    public void setFilter(String source, String question, String difficulty) {
        // Resetting offset makes the next result replace the adapter data, and clearing questions
        // makes offset counting start over.
        offset = 0;
        if (questions != null) {
            questions.clear();
        } else {
            questions = new ArrayList<>();
        }

        this.source = source;
        // Example: setFilter("全部来源", "X", "全部难度") leaves source and difficulty null and
        // questionType "X".
        if (TextUtils.equals(source, "全部来源")) {
            this.source = null;
        }
        this.difficulty = difficulty;
        if (TextUtils.equals(difficulty, "全部难度")) {
            this.difficulty = null;
        }
        this.questionType = question;
        if (TextUtils.equals(this.questionType, "全部题型")) {
            this.questionType = null;
        }
        loadQuestions();
    }


    /**
     * Passed to downloadHelper together with the joined ids.
     */
    public void setSubjectWithKnowledgeName(String subjectWithKnowledgeName) {
        this.subjectWithKnowledgeName = subjectWithKnowledgeName;
    }

    public void showDownloadDialog() {
        //统计事件
        UmengEvent.onEvent(getActivity(), "kb_stk_Bqxz");
        downloadTipLayout.setVisibility(View.GONE);
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_exam_question_download_dialog, null);
        // Every exit (cancel or either option) dismisses the dialog, puts the adapter back in mode
        // 10002 and calls setModeNormal on the host, which must be a
        // KnowledgePointQuestionListActivity for the cast to succeed.
        builder.setView(dialogView).setCancelable(true).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                adapter.setMode(10002);
                ((KnowledgePointQuestionListActivity) getActivity()).setModeNormal();
            }
        });
        YxBottomDialog dialog = builder.create();
        // no_answer and with_answer differ only in the boolean passed to downloadStemPagers, false
        // and true; both skip the download when nothing is picked.
        dialogView.findViewById(R.id.no_answer).setOnClickListener(view -> {
            dialog.dismiss();
            adapter.setMode(10002);
            ((KnowledgePointQuestionListActivity) getActivity()).setModeNormal();

            if (chosenIds.size() > 0) {
                // Example: chosenIds [12, 34] joins to "12,34".
                String shuJuanId = ArrayUtils.join(chosenIds, ",");
                // The callback given to the helper posts the download operation through
                // getRxManager.
                downloadHelper.downloadStemPagers(shuJuanId, subjectWithKnowledgeName, false,
                        () -> {
                            postOperationTask.postKbQuestionDownload(getRxManager());
                            return Unit.INSTANCE;
                        });
            }
        });
        dialogView.findViewById(R.id.with_answer).setOnClickListener(view -> {
            dialog.dismiss();
            adapter.setMode(10002);
            ((KnowledgePointQuestionListActivity) getActivity()).setModeNormal();
            if (chosenIds.size() > 0) {
                String shuJuanId = ArrayUtils.join(chosenIds, ",");
                downloadHelper.downloadStemPagers(shuJuanId, subjectWithKnowledgeName, true,
                        () -> {
                            postOperationTask.postKbQuestionDownload(getRxManager());
                            return Unit.INSTANCE;
                        });
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when there is a storage path and a Wi-Fi connection. Off Wi-Fi it returns
     * false but shows a dialog whose positive button opens showDownloadDialog itself, so the
     * caller does not open the dialog a second time.
     */
    private boolean checkDownloadAvailable() {
        if (TextUtils.isEmpty(FileUtil.getSdCardPath())) {
            ToastUtils.showMessage(getActivity(), "未发现有效的存储卡");
            return false;
        } else if (!NetWorkStateUtils.isWifi(getActivity())) {
            DialogUtil.buildDialog(getActivity(), "下载功能比较消耗流量，建议您\n在wifi下使用！")
                    .setPositiveButton("继续下载", (d, which) -> showDownloadDialog())
                    .setNegativeButton(com.allalix.hfs.R.string.cancel, null)
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    @Override
    public void onLoadMore() {
        loadQuestions();
    }
}
