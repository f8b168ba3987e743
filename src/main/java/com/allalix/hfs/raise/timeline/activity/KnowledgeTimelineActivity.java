/*
 * Shows a per-subject knowledge timeline: it loads the subject list into TimeLineView and handles
 * EventBus events between onCreate and onDestroy. For each subject, timeline events decide whether
 * to pop a one-time textbook-setting dialog, using a flag list persisted through CommonSPCache.
 * String events record the selected tab, and the dialog opens only when that tab matches the
 * subject. Confirming the dialog opens TimeLineSetActivity with request code 2, and its result is
 * written back into the view. The subject list is also kept as JSON so the title bar action can
 * pass it to PkHistoryActivity.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReBindStudentInfoEvent;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.view.TimeLineTask;
import com.allalix.hfs.raise.timeline.view.TimeLineView;
import com.allalix.hfs.raise.timeline.view.set.TimeLineSetActivity;
import com.allalix.hfs.utils.GradeSetUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLineEventBean;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;
import com.allalix.yxrequest.userCenter.entity.KbReward;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/raise/timeline/KnoweledgeTimelineActivity")
public class KnowledgeTimelineActivity extends BaseActivity {
    TimeLineView timeLineView;
    YxTitleBar3a titleBar;
    /**
     * JSON of the last loaded subject list. It stays null until getTimeLineSubjects succeeds, so
     * tapping the right title before then passes a null extra.
     */
    private String subjectDataJson;
    /**
     * Set only by the String event handler; it stays 0 until the first such event arrives.
     */
    private int selectedTab = 0; // 当前选中的Tab
    /**
     * Working copy of the persisted per-subject flags; it is reloaded from CommonSPCache on each
     * timeline event and saved back after a dialog decision.
     */
    List<KnowledgeTimeLineEventBean> subjectFlagList;

    /**
     * Hides the title bar's bottom view and makes the right title open the PK history screen with
     * the current subject JSON.
     */
    private void initTitleBar() {
        titleBar = (YxTitleBar3a) findViewById(R.id.title);
        titleBar.getBottomView().setVisibility(View.GONE);
        titleBar.getRightTitleView().setTextColor(ContextCompat.getColor(this, R.color.c12));
        titleBar.getRightTitleView().setOnClickListener((v) -> {
            UmengEvent.onEvent(this, "kb_tbx_Bpkjl");
            Intent intent = new Intent(this, PkHistoryActivity.class);
            intent.putExtra("subject_data", subjectDataJson);
            startActivity(intent);
        });
    }

    /**
     * Adds the reward tip over the window decor view only when a stored reward exists, is marked
     * to show, and has a count above zero; a count of 0 shows nothing. Tapping the confirm text
     * clears the stored mark and removes the overlay.
     */
    private void showRewardTip() {
        KbReward reward = HfsCommonPref.getKbReward();
        if (reward == null) {
            return;
        }
        if (!reward.isNeedShow() || reward.getRewardCount() <= 0) {
            return;
        }
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // Inflated with attachToRoot false so layout params come from root, while the view itself
        // is added explicitly at the end.
        final View rewardView = LayoutInflater.from(this).inflate(R.layout.layout_kb_reward_tip, root, false);
        TextView rewardTipTv = (TextView) rewardView.findViewById(R.id.reward_tip_tv);
        rewardTipTv.setText(getString(R.string.kb_reward_tip, reward.getRewardCount()));
        rewardView.findViewById(R.id.reward_know_tv).setOnClickListener((v) -> {
            HfsCommonPref.markRewardNotShown();
            rewardView.setVisibility(View.GONE);
            root.removeView(rewardView);
        });
        root.addView(rewardView);
    }

    /**
     * Creates a new TimeLineTask on each call. The progress indicator is dismissed after the
     * stream terminates, whether it succeeds or fails.
     */
    public void getTimeLineSubjects() {
        showProgress();
        TimeLineTask task = new TimeLineTask();
        addDisposable(task.getSubjects()
                .compose(YxSchedulers.ioToMain())
                .compose(YxResultChecker.check())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<SubjectBean>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<SubjectBean>> result) {
                        // A code of 2 shows its msg as a toast, but the data is still applied to
                        // the view.
                        if (result.getCode() == 2) {
                            ToastUtils.showToast(KnowledgeTimelineActivity.this, result.getMsg());
                        }
                        timeLineView.setData(result.getData());
                        // Stored right after setData, so the history action receives the same list
                        // that is on screen.
                        subjectDataJson = JsonUtils.toJson(result.getData());
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches startTimelineSet, and only an OK result carries the edited
        // timeline. The subject falls back to 1 when its extra is absent.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            KnowledgeTimeLine line = (KnowledgeTimeLine) data.getSerializableExtra("timeline");
            int subjectId = data.getIntExtra("subject", 1);
            timeLineView.putTimeLine(subjectId, line);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_timeline);
        initTitleBar();
        timeLineView = (TimeLineView) findViewById(R.id.timeline);

        GradeSetUtils.checkGrade(this, "tbx");
        getTimeLineSubjects();

        // Handlers receive events on the main thread from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        //红包提示
        showRewardTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改教材版本或年级弹出教材设置框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKnowledgeTimeLineData(KnowledgeTimeLineEventBean bean) {
        // The timeline is looked up by subject in the event's data; a missing entry gives null,
        // and then no dialog is shown.
        int subject = bean.getSubject();
        KnowledgeTimeLine item = bean.getmTimeLineDatas().get(subject);
        boolean subjectFlag = false;
        subjectFlagList = CommonSPCache.getSubjectFlagList();
        // Takes the flag of the first stored entry for this subject; true means the dialog was
        // already handled for it.
        if (subjectFlagList != null && !subjectFlagList.isEmpty()) {
            for (int i = 0; i < subjectFlagList.size(); i++) {
                KnowledgeTimeLineEventBean bean1 = subjectFlagList.get(i);
                if (bean1.getSubject() == subject) {
                    subjectFlag = bean1.getSubjectFlag();//此key存储是否弹出jiao教材
                    break;
                }
            }
        }

        // The dialog path runs only for an item with flag 1 whose subject has no true stored flag.
        // For example, with no stored list and flag 1, the dialog is requested, a new entry with
        // the subject and true is appended to a fresh list, and the list is saved. The flag is
        // recorded whether or not showDefaultDialog actually opens, since that also depends on
        // selectedTab.
        if (item != null && item.getFlag() == 1 && !subjectFlag) {
            showDefaultDialog(subject, item);
            boolean isSubjectFlag = false;
            // Sets an existing false entry to true; if none is found, isSubjectFlag stays false
            // and a new entry is appended below.
            if (subjectFlagList != null) {
                for (int i = 0; i < subjectFlagList.size(); i++) {
                    KnowledgeTimeLineEventBean bean2 = subjectFlagList.get(i);
                    if (bean2.getSubject() == subject) {
                        if (!bean2.getSubjectFlag()) {
                            bean2.setSubjectFlag(true);
                            isSubjectFlag = true;
                            break;
                        }
                    }
                }
            } else {
                subjectFlagList = new ArrayList<>();
            }

            if (!isSubjectFlag) {
                KnowledgeTimeLineEventBean newBean = new KnowledgeTimeLineEventBean();
                newBean.setSubject(subject);
                newBean.setSubjectFlag(true);
                subjectFlagList.add(newBean);
            }
            CommonSPCache.saveSubjectFlagList(subjectFlagList);
        }
    }

    /**
     * 监听当前哪个Tab被现实
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKnowledgeTimeLineTabData(String obj) {
        // Every String posted on the bus arrives here. It must be numeric, or Integer.parseInt
        // throws NumberFormatException.
        selectedTab = Integer.parseInt(obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReBindStudentInfoEvent(ReBindStudentInfoEvent event) {
        // Only rebind events of type "grade" refresh the timeline view.
        if (TextUtils.equals(event.getType(), "grade")) {
            timeLineView.refresh();
        }
    }

    /**
     * 弹出设置教材弹出框
     */
    public void showDefaultDialog(int subject, KnowledgeTimeLine item) {
        // Opens only when the selected tab equals the subject. setCancelable(false) is applied,
        // and both buttons dismiss the dialog; confirming also opens the settings screen.
        if (selectedTab == subject) {
            String msg = "当前选中教材为【" + item.getPressVersionName() + "-" + item.getBookName() + "】，" +
                    "如需修改教材，请点击下方【设置教材】按钮。\n" +
                    "弹窗关闭后，也可点击右上方的版本名称进行修改设置。";
            AfdDialogsKt.customDialog(this, (dialog) -> {
                View v = LayoutInflater.from(this).inflate(R.layout.layout_knowledge_time_line_dialog, null);
                ((TextView) v.findViewById(R.id.content)).setText(msg);
                View cancelBtn = v.findViewById(R.id.btn_cancel);
                cancelBtn.setOnClickListener((view1 -> {
                    dialog.getDialog().dismiss();
                }));
                View confirmBtn = v.findViewById(R.id.btn_confirm);
                confirmBtn.setOnClickListener((view1 -> {
                    startTimelineSet(subject, item);
                    dialog.getDialog().dismiss();
                }));
                dialog.setCancelable(false);
                dialog.setContentView(v);
                return null;
            }).show();
        }
    }

    /**
     * 跳转到时间轴设置界面
     *
     * @param item    当前科目已选的时间线
     */
    public void startTimelineSet(int subject, KnowledgeTimeLine item) {
        UmengEvent.onEvent(this, "kb_xxjd_Bszjc");
        // A null item is replaced by an empty timeline with blank names and book id 0, so
        // TimeLineSetActivity always receives a timeline extra.
        if (item == null) {
            item = new KnowledgeTimeLine();
            item.setPressVersionName("");
            item.setBookId(0L);
            item.setBookName("");
        }
        Intent setIntent = new Intent(KnowledgeTimelineActivity.this, TimeLineSetActivity.class);
        setIntent.putExtra("subject", subject);
        setIntent.putExtra("timeline", item);

        // The request code 2 used here is the one onActivityResult checks.
        startActivityForResult(setIntent, 2);
    }

}
