/*
 * Notice center screen that lists push messages and a push count, backed by noticePresenter from
 * NoticeBaseActivity. onCreate wires PushMessageAdapter to the RecyclerView, asks the presenter
 * for the count and the message list, and registers a receiver for unread and read broadcasts that
 * stays active until onDestroy. The overridden view methods showPushCount, showMessages and
 * updateMessages pass their results to the adapter. openSchoolList opens the school notice list.
 */
package com.allalix.haofenshu.mine.noticecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.router.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.NoticeCenterBinding;
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.mine.adapter.PushMessageAdapter;
import com.allalix.haofenshu.mine.entity.PushCount;

import java.util.ArrayList;
import java.util.List;

@Route(path = "mine/notice")
public class NoticeActivity extends NoticeBaseActivity {
    NoticeCenterBinding binding;
    List<PushMsg> messages = new ArrayList<>();
    PushMessageAdapter messageAdapter;

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new unread message is put at the top of the list only when its type is "0"; other
            // types are ignored here.
            if (TextUtils.equals(intent.getAction(), "com.allalix.haofenshu.add.unreadMsg")) {
                PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("push_msg_db_key");
                if (TextUtils.equals(pushMsg.getType(), "0")) {
                    messageAdapter.insertItem(0, pushMsg);
                }
            }

            // A read broadcast for message type "5" only reloads the count, not the list.
            if (TextUtils.equals(intent.getAction(), "com.allalix.haofenshu.add.readMsg")) {
                String msgId = (String) intent.getSerializableExtra("push_msg_type_key");
                if (TextUtils.equals(msgId, "5")) {
                    noticePresenter.loadPushCount();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_noticecenter_dbg);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);
        messageAdapter = new PushMessageAdapter(this, messages);
        // showPushCount and showMessages call messageAdapter directly, so it is created and given
        // the presenter before the first loads below are requested.
        messageAdapter.setPresenter(noticePresenter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(messageAdapter);
        messageAdapter.setEmptyView(binding.emptyView);
        noticePresenter.loadPushCount();
        noticePresenter.loadMessages();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allalix.haofenshu.add.unreadMsg");
        intentFilter.addAction("com.allalix.haofenshu.add.readMsg");
        // The receiver stays registered for the life of the activity and is released in onDestroy.
        registerReceiver(messageReceiver, intentFilter);
        trackPageEvent("tzzx_home_self_in");
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void showPushCount(PushCount pushCount) {
        messageAdapter.setPushCount(pushCount);
    }

    @Override
    public void showMessages(List<PushMsg> messages) {
        messageAdapter.setData(messages);
    }

    @Override
    public void openSchoolList() {
        MobclickAgent.onEvent(this, "click_notice_school");
        startActivity(new Intent(this, NoticeSchoolListActivity.class));
    }

    /**
     * Records a read-click analytics event, then replaces the adapter data with the given list.
     */
    @Override
    public void updateMessages(List<PushMsg> pushMsgs) {
        MobclickAgent.onEvent(this, "click_notice_system_read");
        if (messageAdapter != null) {
            messageAdapter.setData(pushMsgs);
        }
    }
}
