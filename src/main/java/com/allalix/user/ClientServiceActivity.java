/*
 * Customer-service screen that lists question types and common questions, each opening a
 * WebViewActivity page. It also offers a WeChat link, an online-service entry and a QR code image.
 * onCreate binds the views, then loadQuestionTypes shows a progress dialog and fetches the types.
 * Whether that request succeeds or fails, the common questions are fetched next, and their end
 * dismisses the dialog. Both update methods rebuild their row containers and hide the section when
 * the list is null or empty.
 */
package com.allalix.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.mine.task.MineTask;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxListItem;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.csQuestion.entity.CSCommonQuestion;
import com.allalix.yxrequest.csQuestion.entity.CsQuestionType;

import java.util.List;

/**
 * 客服入口
 */
@Route(path = "/user/activity/ClientServiceActivity")
public class ClientServiceActivity extends BaseActivity {

    @BindView(R2.id.item_online_service)
    YxListItem mItemOnlineService;
    @BindView(R2.id.ll_question_types)
    LinearLayout mLlQuestionTypes;
    @BindView(R2.id.qrcodeIv)
    ImageView qrcodeIv;
    @BindView(R2.id.ll_question_types_item)
    LinearLayout mLlQuestionTypesItem;
    @BindView(R2.id.ll_common_questions)
    LinearLayout mLlCommonQuestions;
    @BindView(R2.id.ll_common_questions_item)
    LinearLayout mLlCommonQuestionsItem;
    @BindView(R2.id.now_follow_tv)
    TextView mTvNowFollow;
    @BindView(R2.id.llClientView)
    LinearLayout llClientView;

    /**
     * Created in the constructor, so it exists before onCreate starts any request.
     */
    private MineTask mineTask;

    public ClientServiceActivity() {
        mineTask = new MineTask();
    }

    private void loadCommonQuestions() {
        // doAfterTerminate runs on success and on error alike. The progress dialog shown by
        // loadQuestionTypes is therefore dismissed even when this request fails.
        addDisposable(mineTask.getCommonQuestions()
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CSCommonQuestion>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CSCommonQuestion>> httpResult) {
                        // getData() may be null or empty; updateCommonQuestionView then hides the
                        // whole section.
                        updateCommonQuestionView(httpResult.getData());
                    }
                }));
    }

    private void loadQuestionTypes() {
        // Shown here and dismissed only at the end of loadCommonQuestions, so one dialog covers
        // both requests in sequence.
        showProgress("请稍后");
        // the common questions are loaded once the question types request ends
        addDisposable(mineTask.getQuestionTypes()
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(this::loadCommonQuestions)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CsQuestionType>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CsQuestionType>> httpResult) {
                        updateQuestionTypeView(httpResult.getData());
                    }
                }));
    }

    private void setupActions() {
        mTvNowFollow.setOnClickListener(v -> {
            UmengEvent.onEvent(ClientServiceActivity.this,"other_wd_khfw_Bljgz");
            WXUtil.openWeChat(context());
        });

        // In shielded mode the online-service row is hidden and gets no click listener.
        if (ShieldUtil.isShielded()) {
            mItemOnlineService.setVisibility(View.GONE);
        } else {
            mItemOnlineService.setVisibility(View.VISIBLE);
            mItemOnlineService.setOnClickListener(v -> {
                openOnlineService();
            });
        }
    }

    void openOnlineService() {
        UmengEvent.onEvent(this,"other_xzgl_Bkfzx");
        HfsApp.getInstance().getIntentHelp().startOnlineService(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_service);
        // Binding must follow setContentView so the views exist. setupActions must follow binding,
        // otherwise the fields it sets listeners on are still null.
        ButterKnife.bind(this);
        setEventId("wd_khfw_self_in");
        loadQuestionTypes();
        setupActions();

        String qrcodeUrl = StudentInfoSPCache.getQrCodeUrl();
        // A null or empty URL leaves the ImageView untouched.
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            GlideUtil.loadImage(this, qrcodeUrl, qrcodeIv);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void updateCommonQuestionView(List<CSCommonQuestion> datas) {
        if (datas != null && datas.size() > 0) {
            mLlCommonQuestions.setVisibility(View.VISIBLE);
            mLlCommonQuestionsItem.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                YxListItem itemLayout = new YxListItem(this, 11);
                if (i == 0) {
                    itemLayout.setTopLine(2);
                } else {
                    itemLayout.setTopLine(3);
                }
                if (i == datas.size() - 1) {
                    itemLayout.setBottomLine(2);
                }
                // Declared final so the anonymous click listener can capture this row's question.
                final CSCommonQuestion question = datas.get(i);
                itemLayout.setTitle(question.getDescription());
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.onEvent(context(),"other_xzgl_Bwt");
                        Intent intent = new Intent();
                        intent.setClass(ClientServiceActivity.this, WebViewActivity.class);
                        // The URL is the H5 address for the common-question route plus "/" and the
                        // question id. For example, id 42 yields getH5Url("#/questionCommon") +
                        // "/42".
                        intent.putExtra("url",
                                Constants.getH5Url("#/questionCommon") + "/" + question
                                        .getQuestionId());
                        intent.putExtra("title", "问题描述");
                        ClientServiceActivity.this.startActivity(intent);
                    }
                });
                mLlCommonQuestionsItem.addView(itemLayout);
            }
        } else {
            mLlCommonQuestions.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same row and divider rules as updateCommonQuestionView. Here each row opens the
     * question-classify page for its type id and uses the type name as the page title.
     */
    public void updateQuestionTypeView(List<CsQuestionType> questionTypes) {
        if (questionTypes != null && questionTypes.size() > 0) {
            mLlQuestionTypes.setVisibility(View.VISIBLE);
            mLlQuestionTypesItem.removeAllViews();
            for (int i = 0; i < questionTypes.size(); i++) {
                YxListItem itemLayout = new YxListItem(this, 11);
                if (i == 0) {
                    itemLayout.setTopLine(2);
                } else {
                    itemLayout.setTopLine(3);
                }
                if (i == questionTypes.size() - 1) {
                    itemLayout.setBottomLine(2);
                }
                // Final so the click listener below can read this row's type id and name.
                final CsQuestionType questionType = questionTypes.get(i);
                itemLayout.setTitle(questionType.getTypeName());
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEvent.onEvent(context(),"other_xzgl_Bwt");
                        Intent intent = new Intent();
                        intent.setClass(ClientServiceActivity.this, WebViewActivity.class);
                        intent.putExtra("url",
                                Constants.getH5Url("#/questionClassify") + "/" + questionType
                                        .getQuestionTypeId());
                        intent.putExtra("title", questionType.getTypeName());
                        ClientServiceActivity.this.startActivity(intent);
                    }
                });
                mLlQuestionTypesItem.addView(itemLayout);
            }
        } else {
            mLlQuestionTypes.setVisibility(View.GONE);
        }
    }

    //显示反馈
    private void showFeedbackDialog(String feedback, final String qqGroup) {

        // The message fills R.string.user_feedback_tip with qqGroup, and the cancel button gets no
        // listener. The join button logs an event, then passes the group and the feedback text to
        // QQUtil.joinQQGroup.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(String.format(getString(R.string.user_feedback_tip), qqGroup))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.joinqqgroup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UmengEvent.onEvent(context(), "other_xzgl_Byjjq");
                        QQUtil.joinQQGroup(qqGroup, feedback,
                                ClientServiceActivity.this);
                    }
                });
        builder.create().show();
    }
}
