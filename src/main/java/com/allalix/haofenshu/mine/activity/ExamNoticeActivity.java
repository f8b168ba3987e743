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
import com.allalix.haofenshu.im.PushMsg;
import com.allalix.haofenshu.im.PushMsgReceiver;
import com.allalix.haofenshu.mine.adapter.ExamNoticeAdapter;
import com.allalix.haofenshu.mine.entity_v2.ExamNoticeInfo;
import com.allalix.haofenshu.score.activity.ScoreAnalysisActivity;
import com.allalix.haofenshu.score.activity.SubjectAnalysisActivity;
import com.allalix.haofenshu.utils.MessageUtils;
import com.allalix.networkmodule.util.JsonUtils;
import com.allalix.ui.YxTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ExamNoticeActivity extends BaseActivity implements BaseRecyclerAdapter.ItemClickListener{

    private YxTitleBar mTitlebar;
    private RecyclerView recyclerView;
    private TextView tv_empty;
    private ExamNoticeAdapter adapter;
    private List<ExamNoticeInfo> examNotices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_notice);
        List<PushMsg> msgs = MessageManager.getInstance().getMessages();
        List<ExamNoticeInfo> examNoticeUnReads = new ArrayList<>();
        List<ExamNoticeInfo> examNoticeReads = new ArrayList<>();
        for(int i =0;i<msgs.size();i++){
            if(msgs.get(i).getType().equals("1")){
                if(msgs.get(i).getRead() == 0){//判断未读
                    ExamNoticeInfo.DataBean tutorNoticeInfo = JsonUtils.fromJson(msgs.get(i).getData(),ExamNoticeInfo.DataBean.class);
                    if(tutorNoticeInfo !=null){
                        ExamNoticeInfo notice = new ExamNoticeInfo();
                        notice.setData(tutorNoticeInfo);
                        notice.setMsgId(msgs.get(i).getMsgId());
                        notice.setBody(msgs.get(i).getBody());
                        notice.setTitle(msgs.get(i).getTitle());
                        notice.setMode(""+msgs.get(i).getMode());
                        notice.setTime_stamp(msgs.get(i).getTs());
                        notice.setRead(msgs.get(i).getRead());
                        examNoticeUnReads.add(notice);
                    }
                }else{
                    ExamNoticeInfo.DataBean data = JsonUtils.fromJson(msgs.get(i).getData(),ExamNoticeInfo.DataBean.class);
                    if(data !=null){
                        ExamNoticeInfo notice = new ExamNoticeInfo();
                        notice.setMsgId(msgs.get(i).getMsgId());
                        notice.setBody(msgs.get(i).getBody());
                        notice.setData(data);
                        notice.setTitle(msgs.get(i).getTitle());
                        notice.setMode(""+msgs.get(i).getMode());
                        notice.setTime_stamp(msgs.get(i).getTs());
                        notice.setRead(msgs.get(i).getRead());
                        examNoticeReads.add(notice);
                    }
                }
            }
        }
        examNotices.addAll(examNoticeUnReads);
        examNotices.addAll(examNoticeReads);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mTitlebar = (YxTitleBar) findViewById(R.id.title);
        mTitlebar.setOnLeftButtonClickListener(new ExamNoticeLeftClickListener(this));
        mTitlebar.setOnRightButtonClickListener(new ExamNoticeRightClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.rv_exam_notice);
        tv_empty = ((TextView) findViewById(R.id.empty));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamNoticeAdapter(this,examNotices);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(tv_empty);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageUtils.recordClick(examNotices.get(position).getMsgId(), 100);
        if(examNotices.get(position).getMode().equals("12")){
            Intent intent = new Intent(ExamNoticeActivity.this,ScoreAnalysisActivity.class);
            intent.putExtra("extra_examid",examNotices.get(position).getData().getExamId());
            startActivity(intent);
        }
        if(examNotices.get(position).getMode().equals("13")){
            Intent intent = new Intent(ExamNoticeActivity.this,SubjectAnalysisActivity.class);
            intent.putExtra("extra_examId",examNotices.get(position).getData().getExamId());
            intent.putExtra("extra_paperid",examNotices.get(position).getData().getPaperId());
            startActivity(intent);
        }
        //标记已读
        if(examNotices.get(position).getRead() ==0 ){
            if(MessageManager.getInstance().markRead(examNotices.get(position).getMsgId())){
                Intent intent = new Intent();
                intent.setAction(PushMsgReceiver.ACTION_NOTICE_READ);
                App.getInstance().sendBroadcast(intent);
                examNotices.get(position).setRead(1);
                adapter.notifyDataChanged();
            }
        }
    }
}
