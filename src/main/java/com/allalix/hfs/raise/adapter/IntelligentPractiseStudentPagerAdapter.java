/*
 * Builds the student-side practice pager: each page's button starts a new practice, resumes an
 * unfinished one, or only explains why none can start. Members start through a staged flow on
 * messageHandler: scheduleRequest shows a loading dialog, the request fires 500 ms later, and the
 * returned Specific updates the dialog text. 500 ms after that, PracticeQuestionActivity opens and
 * the dialog closes. Non-members start through the injected ConsumeActivityApi instead; resuming
 * first looks the practice up in the local record store, then asks the server. Every path ends in
 * openPractiseQuestion.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.PracticeQuestionActivity;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.raise.view.GifLoadingDialog;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxToastDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.StartSpecificsReq;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 智能提升学生端pager适配器
 */

public class IntelligentPractiseStudentPagerAdapter extends IntelligentPracticeBasePagerAdapter {

    /**
     * Message codes for messageHandler, one per stage of the member start flow, listed in the
     * order they are sent.
     */
    private static final int MSG_REQUEST_SPECIFICS = 1001;
    private static final int MSG_LOADING_PROGRESS = 1002;
    private static final int MSG_START_PRACTISE = 1003;

    private BaseActivity activity;
    /**
     * Source of the start-specifics and practice-record requests; created once per adapter.
     */
    private RaiseTask raiseTask;
    /**
     * Read when each loading dialog is created, so a listener set later only reaches dialogs
     * created after that.
     */
    private GifLoadingDialog.OnLoadingDialogDismissListener dismissListener;
    /**
     * Created on first use and reused for every remote record lookup.
     */
    private YxToastDialog toastDialog;

    /**
     * Assigned by ARouter injection in the constructor; package-private so the injector in this
     * package can set it.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;

    public IntelligentPractiseStudentPagerAdapter(BaseActivity activity) {
        // Injection runs first, so mConsumeActivityApi is set before any holder can use it.
        ARouter.getInstance().inject(this);
        this.activity = activity;
        raiseTask = new RaiseTask();
    }

    private void requestSpecifics(int subject) {
        // The fixed value 2 goes in as the first argument of fetchStartSpecifics; the non-member
        // request also passes 2.
        int mServer = 2;
        // The result is observed on the main thread, and the subscription is handed to the
        // activity's addDisposable.
        activity.addDisposable(raiseTask.fetchStartSpecifics(mServer, subject).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void onResult(YxHttpResult<Specific> result) {
                        // Every outcome except code 0 with data closes the loading dialog here. On
                        // success the Specific goes to the handler, which closes the dialog after
                        // opening the practice.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                Specific data = result.getData();
                                if (data != null) {
                                    Message msg;
                                    msg = Message.obtain();
                                    msg.what = MSG_LOADING_PROGRESS;
                                    msg.obj = data;
                                    messageHandler.sendMessage(msg);
                                } else if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // Code 1 gets a fixed toast saying no questions are left to
                                // recommend; any other non-zero code shows the server's own
                                // message.
                                if (result.getCode() == 1) {
                                    ToastUtils.showToast(activity, "已无题目可推荐");
                                } else {
                                    result.showMessage(activity);
                                }
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
        ));
    }

    private void scheduleRequest(final int subject) {
        // The dialog appears at once, while the request itself is sent only when this message is
        // handled 500 ms later, with the subject carried in arg1.
        showLoadingDialog();
        final Message msg = Message.obtain();
        msg.arg1 = subject;
        msg.what = MSG_REQUEST_SPECIFICS;
        messageHandler.sendMessageDelayed(msg, 500);
    }

    private void startPractiseById(final String practiseId) {
        // The click is logged before the empty-id check, so it counts even when nothing opens.
        UmengEvent.onEvent(activity, "kb_znlx_Bjxlx");//练习页_根据practiseId进入练习的点击量
        if (TextUtils.isEmpty(practiseId)) {
            return;
        }
        // A local record supplies the subject without a network round trip; the server is asked
        // only when no record is found.
        PractiseRecord record = PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiseId);
        if (record == null) {
            showToastDialog();
            // doAfterTerminate closes the toast dialog after success and error alike.
            activity.addDisposable(raiseTask.fetchPractiseRecord(practiseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> dismissToastDialog())
                    .subscribeWith(new YxSubscriber<YxHttpResult<PractiseRecord>>() {
                        @Override
                        public void onResult(YxHttpResult<PractiseRecord> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    PractiseRecord record = result.getData();
                                    // A code-0 result without a record, or a null result, ends
                                    // with nothing opened apart from the dialog closing.
                                    if (record != null) {
                                        openPractiseQuestion(record.getSubject(), practiseId);
                                    }
                                } else {
                                    result.showMessage(activity);
                                }
                            }
                        }
                    }));
        } else {
            openPractiseQuestion(record.getSubject(), practiseId);
        }
    }

    private void showToastDialog() {
        // Built once from the activity with empty text and reused on later lookups.
        if (toastDialog == null) {
            toastDialog = DialogUtil.createToastDialog(activity, "");
        }
        toastDialog.show();
    }

    private void dismissToastDialog() {
        // Guarded, so closing a dialog that was never created or is not showing does nothing.
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismissDialog();
        }
    }

    public void setDismissListener(GifLoadingDialog.OnLoadingDialogDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Binds one subject page's button for the student side; membership is read when the page is
     * bound, not when the button is tapped.
     */
    class PageItemHolder extends IntelligentPracticeBasePagerAdapter.PageItemHolder {
        PageItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(final IntelligentSubjectOverView.SubjectOverView model, List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints) {
            // Both branches share one decision order. An unfinished practice id shows 继续练习;
            // otherwise weak knowledge points choose between a red start button and a gray one
            // that only shows a toast. The red start action is the only thing members and
            // non-members do differently.
            if (StudentInfoSPCache.isMember()) {
                if (TextUtils.isEmpty(model.getLatestUnfinishedPracticeId())) {
                    if (knowledgePoints != null && !knowledgePoints.isEmpty()) {
                        showRedButton("开始练习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UmengEvent.onEvent(context, "kb_znlx_Bkslx");//弱知识点_开始练习的点击量
                                // Members go through the staged loading flow instead of opening at
                                // once.
                                scheduleRequest(model.getSubject());
                            }
                        });
                    } else {
                        showGrayButton("开始练习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showToast(context, "无薄弱知识点，无法练习");
                            }
                        });
                    }
                } else {
                    showRedButton("继续练习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPractiseById(model.getLatestUnfinishedPracticeId());
                        }
                    });
                }
            } else {
                if (TextUtils.isEmpty(model.getLatestUnfinishedPracticeId())) {
                    if (knowledgePoints != null && !knowledgePoints.isEmpty()) {
                        showRedButton("开始练习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UmengEvent.onEvent(context, "kb_znlx_Bkslx");//弱知识点_开始练习的点击量
                                // The purchase path tag is recorded before the consume call is
                                // made.
                                BuyMemberPathHelp.setBuyPath(context, "hy105");
                                // The consume call and its subscription need a BaseActivity; with
                                // any other context the tap does nothing beyond logging and
                                // setting the path.
                                if (context instanceof BaseActivity) {
                                    // Subject plus the fixed value 2 form the request, matching
                                    // the value the member path passes.
                                    StartSpecificsReq req = new StartSpecificsReq(model.getSubject(), 2);
                                    ((BaseActivity) context).addDisposable(mConsumeActivityApi.consumeSpecificPractice((BaseActivity) context, req)
                                            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                                @Override
                                                public void onResult(YxHttpResult result) {
                                                    // The practice opens only on success with a Specific
                                                    // payload; any other result is ignored here.
                                                    if (result.isSuccess() && result.getData() instanceof Specific) {
                                                        Specific s = (Specific) result.getData();
                                                        openPractiseQuestion(model.getSubject(), s.getPracticeId());
                                                    }
                                                }
                                            }));
                                }
                            }
                        });
                    } else {
                        showGrayButton("开始练习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showToast(context, "无薄弱知识点，无法练习");
                            }
                        });
                    }
                } else {
                    showRedButton("继续练习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startPractiseById(model.getLatestUnfinishedPracticeId());
                        }
                    });
                }
            }
        }

        //显示红色的按钮
        private void showRedButton(String text, View.OnClickListener listener) {
            // Neither button helper changes the enabled state, so the gray button still receives
            // taps and runs its toast listener.
            actionButton.setBackgroundResource(R.drawable.practice_btn_student_red);
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
        }

        //显示灰色的按钮
        private void showGrayButton(String text, View.OnClickListener listener) {
            actionButton.setBackgroundResource(R.drawable.practice_btn_parent_gray);
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
        }
    }

    @Override
    IntelligentPracticeBasePagerAdapter.PageItemHolder createPageItemHolder(View view) {
        return new PageItemHolder(view);
    }

    /**
     * Shared end point of every start or resume path; the id arrives in PracticeQuestionActivity
     * as the practiceId extra. Each listed subject gets its own event id, and any other subject
     * leaves it empty.
     */
    final void openPractiseQuestion(int subject, final String specificId) {
        String eventId = "";
        switch (Subject.getEnum(subject)) {
            case Mathematics:
                eventId = "lx_znlx_sx_in";
                break;
            case Chinese:
                eventId = "lx_znlx_yw_in";
                break;
            case English:
                eventId = "lx_znlx_yy_in";
                break;
            case Physics:
                eventId = "lx_znlx_wl_in";
                break;
            case Chemistry:
                eventId = "lx_znlx_hx_in";
                break;
            case Biology:
                eventId = "lx_znlx_sw_in";
                break;
            case History:
                eventId = "lx_znlx_ls_in";
                break;
            case Geography:
                eventId = "lx_znlx_dl_in";
                break;
            case Politics:
                eventId = "lx_znlx_zz_in";
        }
        Intent intent = new Intent(activity, PracticeQuestionActivity.class);
        intent.putExtra("practiceId", specificId);
        activity.startActivityWithEventId(intent, eventId);
    }

    /**
     * Replaced on each showLoadingDialog call; the request callbacks and the handler close
     * whichever dialog is stored here last.
     */
    private GifLoadingDialog loadingDialog;

    private void showLoadingDialog() {
        // The dialog also receives messageHandler; setCancelable(false) keeps the back key from
        // closing it mid-flow.
        loadingDialog = new GifLoadingDialog(activity, messageHandler);
        loadingDialog.setCancelable(false);
        loadingDialog.setDismissListener(dismissListener);
        loadingDialog.show();
    }

    /**
     * Bound to the main looper, so each stage runs on the UI thread whatever thread sent the
     * message.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REQUEST_SPECIFICS:
                    int subject = msg.arg1;
                    requestSpecifics(subject);
                    break;
                case MSG_LOADING_PROGRESS:
                    // The total question count is formatted into the second loading message; for a
                    // Specific with 10 questions, the dialog text is built with 10. The practice
                    // opens in a separate message 500 ms later.
                    Specific response = (Specific) msg.obj;
                    if (loadingDialog != null) {
                        loadingDialog.setLoadingMessage(activity.getString(R.string.intelligent_practice_start_loading_msg_second, response.getTotalCount()));
                    }
                    Message message = Message.obtain();
                    message.what = MSG_START_PRACTISE;
                    message.obj = response;
                    messageHandler.sendMessageDelayed(message, 500);
                    break;
                case MSG_START_PRACTISE:
                    Specific specific = (Specific) msg.obj;
                    // Subject and practice id both come from the returned Specific, not from the
                    // page that was tapped.
                    openPractiseQuestion(specific.getSubject(), specific.getPracticeId());
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
