/*
 * Shows the signed-in user's past exams in a paged, pull-to-refresh list, and handles the prompts
 * around that list: binding a student, turning on notifications, claiming pending exams and a
 * one-time dialog about a linked wrong-question paper. onViewCreated binds the views first, and
 * onActivityCreated then builds the two presenters and the adapter, so initViews can rely on the
 * bound fields. updatePageData either loads the first page and runs the push and claim checks, or
 * shows the bind-student prompt. The presenters answer through the view callbacks: onGetExamList
 * fills the adapter, onLoadComplete stops the refresh or load-more spinner, getPushTimeSucc
 * decides on the push banner and onGetGradeExamClaim opens the claim dialog. A refresh replaces
 * the list, and a load-more appends to it using the adapter's item count as the offset.
 */
package com.allalix.exam.history.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allalix.button.YxButton;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.history.contract.ExamClaimContract;
import com.allalix.exam.history.contract.HistoryExamContract;
import com.allalix.exam.history.presenter.ExamClaimPresenter;
import com.allalix.exam.history.presenter.HistoryExamPresenter;
import com.allalix.exam.history.view.adapter.HistoryExamAdapter;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.page.YxPage1A;
import com.allalix.ui.MarqueeTextView;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.utils.NotificationCheckUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.CustomDialogView;
import com.allalix.yxdnaui.DialogView1a;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.students.entity.ExamStudent;
import com.allalix.yxrequest.students.entity.GradeLastExam;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HistoryExamFragment extends BaseFragment implements HistoryExamContract.HistoryExamView,
        ExamClaimContract.ExamClaimView {
    /**
     * Rows requested per call; load-more passes the current item count as offset, so after two
     * full pages it asks for offset 20 and 10 rows.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code for the bind-student screen; onActivityResult reloads only when it comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_BIND_STUDENT = 100;

    RecyclerView examRecyclerView;
    LinearLayout memberMarqueeLayout;
    ImageView closeButton;
    MarqueeTextView memberMarqueeTextView;
    SmartRefreshLayout refreshLayout;
    RelativeLayout openPushLayout;
    YxButton goOpenPushButton;
    TextView openPushCancelView;
    LinearLayout noBindStudentLayout;
    YxButton bindStudentButton;
    TextView bindHelpView;
    private YxPage1A emptyView;
    private View yhView;


    private HistoryExamPresenter historyExamPresenter;
    private ExamClaimPresenter examClaimPresenter;
    /**
     * Pending exams from the last claim query; startExamClaimActivity serializes them to JSON for
     * the claim screen.
     */
    private List<GradeLastExam> claimExams;

    private HistoryExamAdapter examAdapter;

    /**
     * Limits the wrong-question dialog to one showing per fragment instance, because onGetExamList
     * offers it again on every page load.
     */
    private boolean ctbDialogShown = false;

    /**
     * Requires bindViews to have run, since it wires listeners onto the bound views and the list.
     */
    private void initViews() {
        historyExamPresenter = new HistoryExamPresenter();
        historyExamPresenter.setView(this);

        examClaimPresenter = new ExamClaimPresenter(this);

        examAdapter = new HistoryExamAdapter(getActivity());
        // Only taps on the analysis child view are handled, and the instanceof check skips any
        // item that is not a ListBean.
        examAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.rlLoseAnalysisDt) {
                if (baseQuickAdapter.getItem(i) instanceof HistoryExam.ListBean) {
                    HistoryExam.ListBean listBean = (HistoryExam.ListBean) baseQuickAdapter.getItem(i);
                    openPaperAnalysis(listBean.getExamId());
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Keeps the first exam at the top of the list instead of anchoring the list to the bottom.
        linearLayoutManager.setStackFromEnd(false);
        examRecyclerView.setLayoutManager(linearLayoutManager);
        examAdapter.setLinearLayoutManager(linearLayoutManager);

        examRecyclerView.setAdapter(examAdapter);
        // Hiding the marquee also clears the app-wide HfsApp.openExamTongZhi flag, so later
        // refreshes in onGetExamList keep it hidden.
        closeButton.setOnClickListener(v -> {
                    memberMarqueeLayout.setVisibility(View.GONE);
                    HfsApp.openExamTongZhi = false;
                }
        );
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is the number of rows already shown, so each page continues where the
                // previous one ended.
                historyExamPresenter.getExamList(examAdapter.getItemCount(), PAGE_SIZE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at offset 0; onLoadComplete then turns load-more back on.
                historyExamPresenter.getExamList(0, PAGE_SIZE);
            }
        });
    }

    /**
     * Runs after the user is known to be bound; it also starts the claim query when the fragment
     * was created with isClaimExam set.
     */
    private void checkPushPermission() {
        if (getArguments() != null) {
            boolean isClaimExam = getArguments().getBoolean("isClaimExam");
            if (isClaimExam) {
                examClaimPresenter.getGradeExamClaim();
            }
        }
        // The server is asked for the push interval only while notifications are off;
        // getPushTimeSucc then decides whether the banner shows.
        if(!NotificationCheckUtil.isNotificationEnabled(getActivity())){
            historyExamPresenter.getPushTime();
        }
        goOpenPushButton.setOnClickListener(v -> {
            UmengEvent.onEvent(getActivity(), "exam_kslb_kqcftc_Bqkq");
            openPushLayout.setVisibility(View.GONE);
            try {
                Intent intent = new Intent();
                // Opens the system details page for this app's package; a missing settings screen
                // is swallowed, and the banner stays hidden either way.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                //下面这种方案是直接跳转到当前应用的设置界面。
                Uri uri = Uri.fromParts("package", HfsApp.getInstance().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                //没有对应的设置页面时忽略
            }
        });
        openPushCancelView.setOnClickListener(v -> {
            UmengEvent.onEvent(getActivity(), "exam_kslb_kqcftc_Byhzs");
            openPushLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Factory that stores the claim flag in the arguments, where checkPushPermission reads it.
     */
    public static HistoryExamFragment getInstance(boolean isClaimExam) {
        HistoryExamFragment historyExamFragment = new HistoryExamFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClaimExam", isClaimExam);
        historyExamFragment.setArguments(bundle);
        return historyExamFragment;
    }


    private void showBindDescriptionDialog() {
        // Skips the dialog when the fragment is detached or its activity is closing, so the
        // builder is never given a dead context.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.bind_description_title)
                .setView(view)
                .setPositiveButton(R.string.i_know, null);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(R.string.bind_description);
        textView.setGravity(Gravity.LEFT);
        // Long explanations scroll inside the dialog's message view instead of stretching the
        // dialog.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    private void showClaimExamDialog() {
        // The explicit Function1 cast lets a Java lambda serve as the Kotlin builder block; the
        // positive button leads to the claim screen.
        AfdDialogsKt.createDialog1a(getContext(), (Function1<DialogView1a, Unit>) dialogView -> {
            dialogView.setDialogTitle("温馨提示");
            dialogView.setContent("您有待认领的考试，快去看看吧");
            dialogView.setNegativeButton("取消", true, dialog -> Unit.INSTANCE);
            dialogView.setPositiveButton("去认领", true, (dialog, param) -> {
                startExamClaimActivity();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }).show();
    }

    public void startExamClaimActivity() {
        Intent intent = new Intent(getActivity(), ExamClaimActivity.class);
        // The pending list is attached only when it is non-empty; otherwise the claim screen
        // starts without that extra.
        if (!ListUtils.isEmpty(claimExams)) {
            intent.putExtra(ExamClaimActivity.CLAIM_EXAM, JsonUtils.toJson(claimExams));
        }
        // onActivityResult does not check request code 1000; any result whose resultCode is 1000
        // reloads the first page.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        String message = "onResume: " + HistoryExamFragment.class.getName();
    }


    /**
     * 主要操作:初始化 views 或者设置 adapter
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The event id is set before loading so the base class can tie it to this page.
        setEventId("ks_lcks_self_in");
        initViews();
        // Assumes the host is HistoryExamActivity; data loads here only when its intent index is
        // 0, and otherwise waits for a separate updatePageData call.
        if(((HistoryExamActivity)getActivity()).getIntentIndex()==0){
            updatePageData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a successful bind, the list and the push and claim checks run just as they would
        // for a user who was already bound.
        if (requestCode == REQUEST_BIND_STUDENT && resultCode == Activity.RESULT_OK) {
            loadFirstPage();
            checkPushPermission();
        } else if (resultCode == 1000) {
            loadFirstPage();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (fragmentVisible) {
            String message = "onFragmentVisible: " + HistoryExamFragment.class.getName();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, before onActivityCreated calls initViews, which needs them.
        bindViews(view);
    }



    /**
     * Returns null when the layout has no yhView stub.
     */
    public View getYhView() {
        return yhView;
    }


    /**************HistoryExamContract.HistoryExamView*****************/


    @Override
    public void onGetExamList(boolean refresh, HistoryExam historyExm) {
        // Returns if the fragment is detached; runOnUiThread lets the presenter deliver results
        // from any thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (historyExm != null && !ListUtils.isEmpty(historyExm.getList())) {
                // Only the first exam of each delivered page is offered to showCtbDialog.
                showCtbDialog(historyExm.getList().get(0));
            }
            if (refresh) {
                // The marquee shows only when the global flag is set and the limit tip is
                // non-empty; tapping it opens the recharge page unless ShieldUtil reports
                // shielding.
                if (HfsApp.openExamTongZhi) {
                    memberMarqueeTextView.setText(historyExm.getLimitTip());
                    memberMarqueeLayout.setVisibility(TextUtils.isEmpty(historyExm.getLimitTip()) ? View
                            .GONE : View.VISIBLE);
                    memberMarqueeTextView.startScroll();
                    memberMarqueeLayout.setOnClickListener(v ->{
                        if (!ShieldUtil.isShielded()) {
                            ARouter.getInstance().build("/user/activity/RechargeActivity")
                                    .withInt("extra_page", 0)
                                    .navigation();
                        }
                    });
                } else {
                    memberMarqueeLayout.setVisibility(View.GONE);
                }
            }
            List<HistoryExam.ListBean> list = historyExm.getList();
            if (!ListUtils.isEmpty(list) && refresh) {
                // On refresh the first row is given item type 0; the other rows keep the type they
                // arrived with.
                list.get(0).setItemType(0);
            }
            if (!refresh) {
                // An empty load-more page shows a toast and turns load-more off until the next
                // refresh; the empty list is still passed to addData.
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.showToast(context(), "没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                }
                examAdapter.addData(list);
            } else {
                // A refresh reloads the school config before replacing the rows and scrolls back
                // to the top.
                examAdapter.reloadSchoolConfig();
                examAdapter.setNewData(list);
                examAdapter.scrollToItem(0);
            }
        });
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onLoadComplete(boolean refresh) {
        if (refresh) {
            // Stops only the spinner that matches the request; re-enabling load-more here undoes
            // the switch-off made by an earlier empty page.
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void showCtbDialog(HistoryExam.ListBean listBean) {
        // Skips the dialog when it has already been shown, when the user turned it off for this
        // exam, or when the exam has no wrong-question papers.
        if (ctbDialogShown || UserInfoSPCache.isCtbNoticeDisabled(listBean.getExamId()) || listBean.getCtbPaperCount() <= 0) {
            return;
        }
        ctbDialogShown = true;
        AfdDialogsKt.buildCustomDialog(getActivity(), (Function1<CustomDialogView, Unit>) customDialogView -> {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ctb_img, null, false);
            // The default content container is made transparent so that only the inflated layout
            // draws a background.
            ViewGroup viewGroup = (ViewGroup) customDialogView.findViewById(R.id.yx_dialog_content).getParent();
            if (viewGroup != null) {
                viewGroup.setBackgroundColor(Color.TRANSPARENT);
            }
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                customDialogView.getDialog().dismiss();
            });
            view.findViewById(R.id.btn_not_notice).setOnClickListener(v -> {
                // The opt-out is stored per exam id, so other exams can still raise the dialog.
                UserInfoSPCache.setCtbNoticeDisabled(listBean.getExamId(), true);
                customDialogView.getDialog().dismiss();
            });
            view.findViewById(R.id.btn_look_details).setOnClickListener(v -> {
                // The exam name is the exam type's name followed by the formatted exam time; it
                // goes into the H5 query string along with the exam id and the liankao status.
                String examName = ExamType.getEnum(listBean.getType()).getName() + DateUtils.formatDate(listBean.getTime());
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Constants.buildH5Url("#/liankao/ctb"));
                intent.putExtra("url", Constants.buildH5Url("#/liankao/ctb?examId=" + listBean.getExamId() + "&examName=" + examName + "&liankaoStatus=" + listBean.getLiankaoStatus()));
                startActivity(intent);
                customDialogView.getDialog().dismiss();
            });
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                customDialogView.getDialog().dismiss();
            });
            customDialogView.setContentView(view);
            return Unit.INSTANCE;
        }).show();
    }

    @Override
    public void showEmptyView(boolean isShowEmptyView) {
        // emptyView is null until bindViews has run, so early calls do nothing.
        if (emptyView != null) {
            if (isShowEmptyView) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getPushTimeSucc(int serverTime) {
        // serverTime is treated as a day interval. With an interval of 3, a banner last shown 2
        // days ago stays hidden, while one shown 3 or more days ago appears again, and today's
        // date is saved.
        String pushTime = ExamPref.getPushDialogTime();
        if (!TextUtils.isEmpty(pushTime)) {
            long packetDaySavedTime = DateUtils.getDaysBetween(dayMillis(pushTime), YxServerAPI.getServerTime());
            long timeser = serverTime;
            // The two conditions together hide the banner only when fewer days than the interval
            // have passed since it was last shown.
            if (packetDaySavedTime <= timeser && DateUtils.getDaysBetween(dayMillis(pushTime), YxServerAPI.getServerTime()) != timeser) {
                openPushLayout.setVisibility(View.GONE);
            } else {
                UmengEvent.onEvent(getActivity(), "exam_sy_Pfdbmkp");
                openPushLayout.setVisibility(View.VISIBLE);
                ExamPref.setPushDialogTime(DateUtils.formatDate(YxServerAPI.getServerTime()));
            }
        } else {
            // With no saved date the banner shows at once and today's date is saved as the start
            // of the interval.
            UmengEvent.onEvent(getActivity(), "exam_sy_Pfdbmkp");
            openPushLayout.setVisibility(View.VISIBLE);
            ExamPref.setPushDialogTime(DateUtils.formatDate(YxServerAPI.getServerTime()));
        }
    }

    @Override
    public void onGetExamStudent(long termId, List<ExamStudent> examStudents) {

    }

    @Override
    public void onGetExamStudentFailure() {

    }

    @Override
    public void onGetGradeExamClaim(List<GradeLastExam> grades, String hasDetailMessage) {
        // The list is stored even when it is empty, so the claim screen never gets an older list;
        // the dialog opens only for a non-empty one.
        claimExams = grades;
        if (!ListUtils.isEmpty(grades)) {
            showClaimExamDialog();
        }
    }

    @Override
    public void updatePageData() {
        super.updatePageData();
        ControlConfig controlConfig = UserInfoSPCache.getControlConfig();
        // Pull-to-refresh is turned off only when a control config exists and forbids it; with no
        // config, refresh stays allowed.
        refreshLayout.setEnableRefresh(controlConfig == null || controlConfig.isCanRefresh());

        // Loading needs both a logged-in account and a bound student; otherwise the bind prompt
        // and its two listeners are set up.
        if (HfsCommonPref.isAccountLoggedIn() && HfsCommonPref.isBindStudent()) {
            loadFirstPage();
            checkPushPermission();
        } else {
            noBindStudentLayout.setVisibility(View.VISIBLE);
            bindHelpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            bindStudentButton.setOnClickListener(v -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Postcard postcard = ARouter.getInstance().build("/user/bind/activity/NewBindStudentActivity");
                // Completing the route resolves the destination class, so the screen can be opened
                // with startActivityForResult and report back under REQUEST_BIND_STUDENT.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtra("is_special", false);
                intent.putExtra("key_virtual_student_id", HfsCommonPref.getVirtualStudentId());
                startActivityForResult(intent, REQUEST_BIND_STUDENT);
            });
            bindHelpView.setOnClickListener(v -> {
                showBindDescriptionDialog();
            });
        }
    }

    private void loadFirstPage() {
        // Hides the bind prompt, since loading means a student is bound.
        noBindStudentLayout.setVisibility(View.GONE);
        historyExamPresenter.getExamList(0, PAGE_SIZE);
    }

    private void openPaperAnalysis(String examId) {
        // Ignores taps while the activity is closing; the exam id goes to the analysis screen as
        // extra_examId.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UmengEvent.onEvent(getActivity(), "exam_kslb_Bstjx");
        Intent intent = new Intent(getActivity(), PaperAnalysisActivity.class);
        intent.putExtra("extra_examId", examId);
        startActivity(intent);
    }

    private void bindViews(View view){
        emptyView = view.findViewById(R.id.view_empty);
        examRecyclerView = view.findViewById(R.id.hitstoryExamRv);
        memberMarqueeLayout = view.findViewById(R.id.ll_member_marquee);
        memberMarqueeTextView = view.findViewById(R.id.tv_member_marquee);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        openPushLayout = view.findViewById(R.id.open_push_rl);
        goOpenPushButton = view.findViewById(R.id.go_open_push_btn);
        openPushCancelView = view.findViewById(R.id.open_push_cancle_tv);
        noBindStudentLayout = view.findViewById(R.id.ll_no_bind_student);
        bindStudentButton = view.findViewById(R.id.btn_bind_student);
        bindHelpView = view.findViewById(R.id.tv_bind_help);
        closeButton = view.findViewById(R.id.ivClose);
        // The stub comes from the hfs module's resources; when present it is inflated once per
        // created view and kept hidden until getYhView's caller shows it.
        ViewStub yhViewStub = view.findViewById(com.allalix.hfs.R.id.yhView);
        if (yhViewStub != null) {
            yhViewStub.setLayoutResource(R.layout.dialog_custom_bottom_yh);
            yhView = yhViewStub.inflate();
            yhView.setVisibility(View.GONE);
        }
    }

    /**
     * The saved push date ("yyyy-MM-dd", as DateUtils.formatDate writes it) in milliseconds; an
     * unreadable date counts as now.
     */
    private static long dayMillis(String day) {
        try {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(day).getTime();
        } catch (java.text.ParseException e) {
            return YxServerAPI.getServerTime();
        }
    }
}
