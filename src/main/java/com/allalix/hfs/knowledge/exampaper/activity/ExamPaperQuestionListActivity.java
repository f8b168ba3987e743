/*
 * Shows one exam paper's questions as a single list grouped under sticky block headers, and lets
 * the user open the paper's analysis or download it. onCreate reads the paper id and subject from
 * the launching intent, binds the presenter to this view, and builds the download helper from the
 * stored download path and the presenter's service. It then sets up the views and asks the
 * presenter for the questions. The presenter answers through onGetExamPaperQuestionList, which
 * retitles the screen and fills the adapter, or through the error callback. A download first
 * requests storage permissions, then checks for a storage card and Wi-Fi, then offers a choice of
 * downloading with or without answers.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.knowledge.download.PagerDownloadHelper;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperQuestionListAdapter;
import com.allalix.hfs.knowledge.exampaper.contract.ExamPaperQuestionListContract;
import com.allalix.hfs.knowledge.exampaper.presenter.ExamPaperQuestionListPresenter;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.utils.FileUtil;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ExamPaperQuestionListActivity extends BaseActivity implements ExamPaperQuestionListContract.ExamPaperQuestionListView, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate: the paper id must be put as a long and the subject as a
     * string, which is how both adapters below launch this screen.
     */
    public static final String KEY_PAPER_ID = "key_paper_id";
    public static final String KEY_PAGER_SUBJECT = "key_pager_subject";


    private RecyclerView recyclerView;
    private ExamPaperQuestionListAdapter adapter;
    /**
     * The last paper the presenter delivered; it stays null until a load succeeds, and
     * openAnalysis forwards it as it is.
     */
    private ExamPaperQuestionList examPaper = null;
    /**
     * Questions from every block flattened into one list, rebuilt from scratch on each successful
     * load.
     */
    private List<ExamPaperQuestionList.ExamPaperQuestion> questions;
    private YxTitleBar titleBar;
    private RelativeLayout practiseHistoryLayout;
    private Button downloadBtn;
    private ExamPaperQuestionListPresenter presenter;
    /**
     * Holds -1 when the intent carries no paper id, and that value is still sent to the presenter
     * and the download helper.
     */
    private long paperId;

    private PagerDownloadHelper downloadHelper;
    private String pagerSubject;

    /**
     * Reports a finished download from the download callbacks; onDestroy clears it to null.
     */
    private PostOperationTask postOperationTask = new PostOperationTask();

    /**
     * 判断存储卡和网络可用情况
     *
     * @return true, 可用 / false, 不可用
     */
    private boolean canDownload() {
        // An empty storage card path means there is nowhere to save, so the download stops here
        // with a toast.
        String path = FileUtil.getSdCardPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(this, "未发现有效的存储卡");
            return false;
        } else if (!NetWorkStateUtils.isWifiConnected(this)) {

            // Off Wi-Fi the method still returns false, but the dialog's "continue" button opens
            // the download dialog by itself, so the caller must not open it a second time.
            YxAlertDialog dialog = DialogUtil.buildAlert(this, "下载功能比较消耗流量，建议您\n在wifi下使用！").setPositiveButton("继续下载",
                    (dialogInterface, i) -> showDownloadDialog()).setNegativeButton(com.allalix.hfs.R.string.cancel, null).create();
            // Keeps the dialog from being attached to a window that is being torn down.
            if (!isFinishing()) {
                dialog.show();
            }
            return false;
        } else {
            return true;
        }
    }

    private void loadPaperQuestions() {
        presenter.loadExamPaperQuestionList(paperId);
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("试卷试题列表");
        TextView title = titleBar.getTitle();
        // Marquee scrolling only runs while the text view is focusable and selected; with a repeat
        // limit of -1, a long paper name scrolls without end instead of being cut off.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setMarqueeRepeatLimit(-1);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.setSelected(true);

        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                ExamPaperQuestionListActivity.this.finish();
            }
        });
    }

    private void initViews() {
        initTitleBar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExamPaperQuestionListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The decoration draws sticky headers from the adapter and caches them, so the observer
        // below clears the cache on every full data change to keep header titles in step with new
        // questions.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });

        practiseHistoryLayout = (RelativeLayout) findViewById(R.id.item_practise_history);
        practiseHistoryLayout.setOnClickListener(this);

        downloadBtn = (Button) findViewById(R.id.download_btn);
        // Sets the button's look before the listener is attached; it depends on ShieldUtil and a
        // stored preference, not on the loaded paper.
        updateDownloadButton();
        downloadBtn.setOnClickListener(this);
    }

    private void updateDownloadButton() {
        // When isShield() is true, the button is shown centred only if downloads are enabled in
        // the preferences. Otherwise it is always shown, vertically centred, with the VIP icon
        // drawn on its left.
        boolean isVip = ShieldUtil.isShield();
        if (isVip) {
            if (KnowledgePref.isDownloadEnabled()) {
                downloadBtn.setVisibility(View.VISIBLE);
                downloadBtn.setGravity(Gravity.CENTER);
            } else {
                downloadBtn.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(context(), R.drawable.exam_paper_download_icon_vip);
            downloadBtn.setGravity(Gravity.CENTER_VERTICAL);
            downloadBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                    null);
            downloadBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a bottom dialog with two choices. Each choice closes the dialog, builds a file name
     * from the subject and the current title, and asks downloadHelper to fetch the paper, with or
     * without answers. The completion callback posts the download operation.
     */
    private void showDownloadDialog() {
        UmengEvent.onEvent(ExamPaperQuestionListActivity.this, "kb_sjk_Bxzsj");
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(this);
        View dialogView = LayoutInflater.from(ExamPaperQuestionListActivity.this).inflate(R.layout
                .layout_exam_question_download_dialog, null);

        builder.setContentView(dialogView).setCancelable(true).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final YxBottomDialog dialog = builder.create();

        dialogView.findViewById(R.id.no_answer).setOnClickListener(v -> {
            UmengEvent.onEvent(ExamPaperQuestionListActivity.this, "kb_zsk_Bjxzst");
            dialog.dismiss();
            // The title is read at click time, so after a successful load it is the paper name.
            // For example, subject "数学" and title "期中卷" give "数学_期中卷".
            String fileName = pagerSubject + "_" + titleBar.getTitle().getText().toString();
            // false asks for the paper without answers; the callback returns Unit because the
            // helper expects a Kotlin function.
            downloadHelper.downloadExamPagers(String.valueOf(paperId), fileName, false, () -> {
                postOperationTask.postKbPaperDownload(getRxManager());
                return Unit.INSTANCE;
            });
        });

        dialogView.findViewById(R.id.with_answer).setOnClickListener(v -> {
            UmengEvent.onEvent(ExamPaperQuestionListActivity.this, "kb_zsk_Bxzsthda");
            dialog.dismiss();
            String fileName = pagerSubject + "_" + titleBar.getTitle().getText().toString();
            // Same as the other choice, but true asks for the paper with its answers.
            downloadHelper.downloadExamPagers(String.valueOf(paperId), fileName, true, () -> {
                postOperationTask.postKbPaperDownload(getRxManager());
                return Unit.INSTANCE;
            });
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Passes the loaded paper under "key_exam_paper"; before the load returns, that extra is null.
     */
    private void openAnalysis() {
        Intent intent = new Intent(ExamPaperQuestionListActivity.this, ExamPaperAnalysisActivity.class);
        intent.putExtra("key_exam_paper", examPaper);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_practise_history) {
            openAnalysis();
        } else if (id == R.id.download_btn) {
            // The storage and network check and the choice dialog are wrapped in a listener that
            // runs only as the callback of the permission request for both storage permissions.
            OnGrantedListener onGrantedListener = () -> {
                if (canDownload()) {
                    showDownloadDialog();
                }
            };
            PermissionUtil.Companion.with(this).permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(() -> {
                        onGrantedListener.onGranted();
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_question_list);
        final Intent intent = getIntent();
        // A missing extra gives -1 rather than failing.
        paperId = intent.getLongExtra(KEY_PAPER_ID, -1);
        pagerSubject = intent.getStringExtra(KEY_PAGER_SUBJECT);
        presenter = new ExamPaperQuestionListPresenter();
        presenter.setView(this);
        // The download helper must be built after the presenter, because it takes the service of
        // the presenter's task.
        String path = KnowledgePref.getPaperDownloadPath();
        downloadHelper = new PagerDownloadHelper(this, path, presenter.getTask().getService());
        // Views are built before the load starts, so titleBar and adapter already exist when the
        // result callback arrives.
        initViews();
        loadPaperQuestions();
        setEventId("zsk_sjk_sjxq_in");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        postOperationTask = null;
    }

    @Override
    public void onGetExamPaperQuestionList(ExamPaperQuestionList examPaperQuestionList) {
        this.examPaper = examPaperQuestionList;
        questions = new ArrayList<>();
        if (this.examPaper != null) {
            titleBar.setTitle(this.examPaper.getName());
            List<ExamPaperQuestionList.ExamPaperQuestionBlock> examPaperQuestionBlocks = this.examPaper.getBlocks();
            if (examPaperQuestionBlocks != null && examPaperQuestionBlocks.size() > 0) {

                for (int i = 0; i < examPaperQuestionBlocks.size(); i++) {
                    ExamPaperQuestionList.ExamPaperQuestionBlock examPaperQuestionBlock = examPaperQuestionBlocks.get(i);
                    List<ExamPaperQuestionList.ExamPaperQuestion> examPaperQuestionItems = examPaperQuestionBlock.getQuestions();

                    if (examPaperQuestionItems != null && examPaperQuestionItems.size() > 0) {
                        for (int j = 0; j < examPaperQuestionItems.size(); j++) {
                            ExamPaperQuestionList.ExamPaperQuestion question = examPaperQuestionItems.get(j);
                            // This changes the question object itself; its own title is replaced
                            // by the block title.
                            question.setTitle(examPaperQuestionBlock.getTitle());
                            questions.add(question);
                        }
                    }
                }

            }
        }
        // Always runs, so an empty result clears any questions shown before.
        adapter.setQuestions(questions);
    }

    @Override
    public void onGetExamPaperQuestionListError(YxHttpResult result) {
        // A null result is ignored without a message; any other error shows a toast.
        if (result != null) {
            ToastUtils.show(this, "获取试题列表错误");
        }
    }
}
