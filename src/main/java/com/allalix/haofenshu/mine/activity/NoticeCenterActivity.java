package com.allalix.haofenshu.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.MessageManager;
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.im.PushMsgReceiver;
import com.allalix.haofenshu.membercenter.adapter.NoticeLayoutManager;
import com.allalix.haofenshu.mine.adapter.NoticeAdapter;
import com.allalix.haofenshu.mine.entity_v2.ExamNoticeInfo;
import com.allalix.haofenshu.mine.entity_v2.PractiseOrTutorNoticeInfo;
import com.allalix.networkmodule.util.JsonUtils;
import com.allalix.ui.YxTextView;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final int MAX_COUNT = 25;

    private final String TAG = "NoticeCenterActivity";
    private YxTitleBar titleBar;
    private RecyclerView recyclerView;
    private NestedScrollView scrollContainer;
    private RelativeLayout examNoticeLayout;
    private RelativeLayout tutorNoticeLayout;
    private RelativeLayout practiseNoticeLayout;
    private YxTextView examBadge;
    private YxTextView tutorBadge;
    private YxTextView practiseBadge;
    NoticeAdapter adapter;
    private BroadcastReceiver receiver = new NoticeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticecenter);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new NoticeCenterBackListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        scrollContainer = (NestedScrollView) findViewById(R.id.sv_container);
        scrollContainer.b(0, 0);

        recyclerView.setLayoutManager(new NoticeLayoutManager(this));
        List<PushMsg> noticeList = new ArrayList<>();
        List<PushMsg> pushList = MessageManager.getInstance().getMessages();
        for (PushMsg push : pushList) {
            if (push.getType().equals("0")) {
                noticeList.add(push);
            }
        }
        adapter = new NoticeAdapter(this, noticeList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(findViewById(R.id.empty));
        adapter.setOnItemClickListener(new NoticeItemClickListener(this));

        examNoticeLayout = ((RelativeLayout) findViewById(R.id.flyt_exam_notice));
        practiseNoticeLayout = ((RelativeLayout) findViewById(R.id.flyt_practise_notice));
        tutorNoticeLayout = ((RelativeLayout) findViewById(R.id.flyt_tutor_notice));
        examBadge = (YxTextView) findViewById(R.id.tv_exam_notice_badge);
        tutorBadge = (YxTextView) findViewById(R.id.tv_tutor_notice_badge);
        practiseBadge = (YxTextView) findViewById(R.id.tv_practise_notice_badge);

        examNoticeLayout.setOnClickListener(this);
        practiseNoticeLayout.setOnClickListener(this);
        tutorNoticeLayout.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PushMsgReceiver.ACTION_NOTICE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBadges();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 清除缓存dialog
     */
    private void showClearCacheDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(R.string.clearcache_message).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new ClearCacheConfirmListener(this));
        builder.create().show();
    }

    /**
     * 刷新badge数字
     */
    final void refreshBadges() {
        int totalExamNotice = 0;
        int totalTutorNotice = 0;
        int totalPractiseNotice = 0;
        List<PushMsg> msgs = MessageManager.getInstance().getMessages();
        for (PushMsg msg : msgs) {
            if (msg.getRead() == 0) {
                if (msg.getType().equals("1")) {
                    ExamNoticeInfo.DataBean tutorNoticeInfo = JsonUtils.fromJson(msg.getData(), ExamNoticeInfo.DataBean.class);
                    if (tutorNoticeInfo != null) {
                        totalExamNotice++;
                    }
                }
                if (msg.getType().equals("2")) {
                    PractiseOrTutorNoticeInfo.DataBean tutorNoticeInfo = JsonUtils.fromJson(msg.getData(), PractiseOrTutorNoticeInfo.DataBean.class);
                    if (tutorNoticeInfo != null) {
                        totalPractiseNotice++;
                    }
                }
                if (msg.getType().equals("3")) {
                    PractiseOrTutorNoticeInfo.DataBean tutorNoticeInfo = JsonUtils.fromJson(msg.getData(), PractiseOrTutorNoticeInfo.DataBean.class);
                    if (tutorNoticeInfo != null) {
                        totalTutorNotice++;
                    }
                }
            }
        }
        if (totalExamNotice > 0) {
            examBadge.setText("" + totalExamNotice);
            examBadge.setVisibility(View.VISIBLE);
        } else {
            examBadge.setVisibility(View.GONE);
        }
        if (totalTutorNotice > 0) {
            tutorBadge.setText("" + totalTutorNotice);
            tutorBadge.setVisibility(View.VISIBLE);
        } else {
            tutorBadge.setVisibility(View.GONE);
        }
        if (totalPractiseNotice > 0) {
            practiseBadge.setText("" + totalPractiseNotice);
            practiseBadge.setVisibility(View.VISIBLE);
        } else {
            practiseBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flyt_exam_notice:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_notice_exam");
                startActivity(new Intent(this, ExamNoticeActivity.class));
                break;
            case R.id.flyt_practise_notice:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_notice_exercise");
                startActivity(new Intent(this, PractiseNoticeActivity.class));
                break;
            case R.id.flyt_tutor_notice:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_notice_totur");
                startActivity(new Intent(this, TutorNoticeActivity.class));
                break;
        }
    }
}
