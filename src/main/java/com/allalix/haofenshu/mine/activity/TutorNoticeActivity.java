package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.busness.impl.MessageManager;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.im.PushMsgReceiver;
import com.allalix.haofenshu.mine.adapter.TutorNoticeAdapter;
import com.allalix.haofenshu.mine.entity_v2.PractiseOrTutorNoticeInfo;
import com.allalix.haofenshu.utils.MessageUtils;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.YxTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅导提醒通知
 */
public class TutorNoticeActivity extends BaseActivity implements BaseRecyclerAdapter.ItemClickListener{
    /**
     * This screen reuses the practice-notice layout and its view ids. Only the message type,
     * title, adapter and extras differ.
     */
    private YxTitleBar titleBar;
    private RecyclerView recyclerView;
    private TextView emptyView;

    private TutorNoticeAdapter adapter;
    /**
     * The list the adapter shows. Positions passed to onItemClick index into it.
     */
    private List<PractiseOrTutorNoticeInfo> notices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practisenotice);
        List<PushMsg> pushMsgs = MessageManager.getInstance().getPushMsgs();
        List<PractiseOrTutorNoticeInfo> unRead = new ArrayList<>();
        List<PractiseOrTutorNoticeInfo> Read = new ArrayList<>();
        for (int i = 0; i < pushMsgs.size(); i++){
            // Only push messages of type "3" go on this screen. A read value of 0 means unread;
            // any other value counts as read.
            if (pushMsgs.get(i).getType().equals("3")){
                if (pushMsgs.get(i).getRead()==0){
                    PractiseOrTutorNoticeInfo.DataBean dataBean = (PractiseOrTutorNoticeInfo.DataBean) JsonUtils.fromJson(pushMsgs.get(i).getData(), PractiseOrTutorNoticeInfo.DataBean.class);
                    // Messages whose data can't be parsed into a DataBean are dropped. So every
                    // listed notice has non-null data, which onItemClick relies on.
                    if (dataBean != null) {
                        PractiseOrTutorNoticeInfo info = new PractiseOrTutorNoticeInfo();
                        info.setMsgId(pushMsgs.get(i).getMsgId());
                        info.setTitle(pushMsgs.get(i).getTitle());
                        info.setTime_stamp(pushMsgs.get(i).getTs());
                        info.setBody(pushMsgs.get(i).getBody());
                        info.setMode(pushMsgs.get(i).getMode());
                        info.setRead(pushMsgs.get(i).getRead());
                        info.setData(dataBean);
                        unRead.add(info);
                    }
                }else {
                    PractiseOrTutorNoticeInfo.DataBean dataBean = (PractiseOrTutorNoticeInfo.DataBean) JsonUtils.fromJson(pushMsgs.get(i).getData(), PractiseOrTutorNoticeInfo.DataBean.class);
                    if (dataBean != null) {
                        PractiseOrTutorNoticeInfo info = new PractiseOrTutorNoticeInfo();
                        info.setMsgId(pushMsgs.get(i).getMsgId());
                        info.setTitle(pushMsgs.get(i).getTitle());
                        info.setTime_stamp(pushMsgs.get(i).getTs());
                        info.setBody(pushMsgs.get(i).getBody());
                        info.setMode(pushMsgs.get(i).getMode());
                        info.setRead(pushMsgs.get(i).getRead());
                        info.setData(dataBean);
                        Read.add(info);
                    }
                }
            }
        }
        // Unread notices come first, then read ones. Within each group the order from
        // getPushMsgs() is kept.
        notices.addAll(unRead);
        notices.addAll(Read);
        initViews();
    }

    private void initViews(){
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("辅导提醒");
        titleBar.setOnLeftButtonClickListener(new TutorNoticeLeftButtonListener(this));
        titleBar.setOnRightButtonClickListener(new TutorNoticeRightButtonListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rv_practise_notice);
        emptyView = (TextView) findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TutorNoticeAdapter(this,notices);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The status is reported on every tap, whether or not the notice was already read.
        MessageUtils.reportMsgStatus(notices.get(position).getMsgId(),100);
        if (notices.get(position).getRead()==0){

            // The local flag changes only if markRead succeeds. On failure the notice stays unread
            // and is tried again on the next tap.
            if (MessageManager.getInstance().markRead(notices.get(position).getMsgId())){
                //未读
                Intent intent1 = new Intent();
                intent1.setAction(PushMsgReceiver.ACTION_MSG_READ);
                App.getInstance().sendBroadcast(intent1);
                // Setting read to 1 stops a repeat tap from marking and broadcasting again. The
                // item stays where it is in the list.
                notices.get(position).setRead(1);
                adapter.notifyDataSetChanged();
            }
        }
        Intent intent = new Intent();
        intent.setClass(this,MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task, so MainActivity becomes its new root
        // and this screen is gone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("type",notices.get(position).getData().getType());
        intent.putExtra("practiceId",notices.get(position).getData().getPracticeId());
        intent.putExtra("index",2);
        // Differs from the practice screen by tab 1 instead of 0 and by sending no subject extra.
        intent.putExtra("tab",1);
        intent.putExtra("isNotice",true);
        startActivity(intent);
    }
}
