/*
 * Starts a recommended practice from an activity: loadPractice shows a loading dialog, and 500 ms
 * later a main-looper handler requests a practice through PracticeTask. On success the dialog
 * shows the question count for another 500 ms, then it is dismissed and a WebViewActivity opens
 * with the practice URL. When the server returns a non-zero code together with a practice id, the
 * local record store is checked and the record is fetched if needed before the page opens.
 * Otherwise a toast or the result's message is shown. The dialogs, the handler and the activity
 * are state shared by every step.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.task.PracticeTask;
import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.raise.view.GifLoadingDialog;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxToastDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.Specific;

public class PracticeHelper {

    private BaseActivity mActivity;
    private PracticeTask practiceTask;
    private GifLoadingDialog loadingDialog;
    private YxToastDialog toastDialog;
    /**
     * Values of what for handler. MSG_SHOW_LOADING goes only to the one-off handler in
     * loadPractice, whose handleMessage ignores the code.
     */
    private static final int MSG_REQUEST_PRACTICE = 1001;
    private static final int MSG_SHOW_COUNT_LOADING = 1002;
    private static final int MSG_START_PRACTICE = 1003;
    private static final int MSG_SHOW_LOADING = 1004;
    /**
     * Bundle keys written in loadPractice and read back in the MSG_REQUEST_PRACTICE case.
     */
    private static final String EXTRA_EXAM_ID = "examId";
    private static final String EXTRA_PAPER_ID = "paperId";
    /**
     * Bound to the main looper, so dialog updates and startActivity run on the UI thread whatever
     * thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REQUEST_PRACTICE:
                    int questionNumber = msg.arg1;
                    Object object = msg.obj;
                    // A missing or non-Bundle payload ends the flow here. The dialog is dismissed
                    // so it does not stay up, since it is not cancelable.
                    if(object == null || !(object instanceof Bundle)){
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                    }
                    Bundle bundle = (Bundle) object;
                    String examId = bundle.getString(EXTRA_EXAM_ID);
                    String paperId = bundle.getString(EXTRA_PAPER_ID);
                    requestRecommendPractice(questionNumber, examId, paperId);
                    break;
                case MSG_SHOW_COUNT_LOADING:
                    Specific specific = (Specific) msg.obj;
                    if (loadingDialog != null) {
                        loadingDialog.setLoadingMessage(mActivity.getString(R.string.intelligent_practice_start_loading_msg_second, specific.getTotalCount()));
                    }
                    // The count text stays on screen for 500 ms before MSG_START_PRACTICE
                    // dismisses the dialog, and the same Specific is passed on.
                    Message message = Message.obtain();
                    message.what = MSG_START_PRACTICE;
                    message.obj = specific;
                    handler.sendMessageDelayed(message, 500);
                    break;
                case MSG_START_PRACTICE:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Specific practice = (Specific) msg.obj;
                    openPracticeWebView(practice.getPracticeId());
                    break;
                default:
                    break;
            }
        }
    };

    public PracticeHelper(BaseActivity activity) {
        this.mActivity = activity;
        practiceTask = new PracticeTask();
    }

    /**
     * The subscription is handed to the activity's addDisposable. Every outcome except success
     * dismisses the loading dialog here. On success the dialog stays up until MSG_START_PRACTICE,
     * which is reached by posting to the handler.
     */
    private void requestRecommendPractice(final int questionNumber, final String examId, final String paperId) {
        mActivity.addDisposable(practiceTask
                .fetchSpecificPractice(2, questionNumber, examId, paperId)
                .subscribeWith(new YxSubscriber<YxHttpResult<Specific>>() {
                    @Override
                    public void call(YxHttpResult<Specific> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                Specific specific = result.getData();
                                if (specific != null) {
                                    Message message = Message.obtain();
                                    message.what = MSG_SHOW_COUNT_LOADING;
                                    message.obj = specific;
                                    handler.sendMessage(message);
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // A practice id in the data takes precedence over the code. For
                                // example, a result with code 1 and practice id p1 opens the
                                // record for p1, and the fixed toast shows only when no id is
                                // present.
                                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getPracticeId())) {
                                    openPracticeRecord(result.getData().getPracticeId(), examId);
                                } else if(result.getCode() == 1) {
                                    ToastUtils.showToast(mActivity, "已无题目可推荐");
                                } else {
                                    result.showMessage(mActivity);
                                }
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }));
    }

    private void hideToastDialog() {
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.closeDialog();
        }
    }

    private void showToastDialog() {
        // Created once with empty text and reused by later calls.
        if (toastDialog == null) {
            toastDialog = DialogUtil.createToastDialog(mActivity, "");
        }
        toastDialog.show();
    }

    public void loadPractice(int queationId, String examId, String paperId) {
        // On the main thread the dialog is shown at once. From any other thread it is posted to a
        // one-off main-looper handler. That post is immediate while the request below is delayed
        // 500 ms, so on the shared main looper the dialog is shown before the request starts.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            showLoadingDialog();
        }else{//子线程
            Handler h = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    showLoadingDialog();
                }
            };
            Message message1 = h.obtainMessage();
            message1.what = MSG_SHOW_LOADING;
            h.sendMessage(message1);
        }
        //延时500毫秒后请求练习
        Message message = Message.obtain();
        // queationId travels in arg1 and reaches requestRecommendPractice as questionNumber.
        message.arg1 = queationId;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EXAM_ID, examId);
        bundle.putString(EXTRA_PAPER_ID, paperId);
        message.obj = bundle;
        message.what = MSG_REQUEST_PRACTICE;
        handler.sendMessageDelayed(message, 500);
    }

    private void showLoadingDialog() {
        // A new dialog replaces the field on each call. It is not cancelable, so the back key does
        // not close it.
        loadingDialog = new GifLoadingDialog(mActivity, handler);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }


    private void openPracticeRecord(String practiceId, String examId) {
        // The event is logged before the empty-id check, so it fires even when nothing opens.
        UmengEvent.onEvent(mActivity, "kb_znlx_Bjxlx");
        if (TextUtils.isEmpty(practiceId)) {
            return;
        }
        // With no local record for the id, the record is fetched first while the toast dialog is
        // up, and doAfterTerminate hides it after success or error. Code 0 then opens the page,
        // and any other code shows the result's message. A local hit opens the page directly.
        if (PractiseRecordDbIml.INSTANCE.queryByPractiseId(practiceId) == null) {
            showToastDialog();
            mActivity.addDisposable(practiceTask.fetchPractiseRecord(practiceId, examId)
                    .doAfterTerminate(() -> hideToastDialog())
                    .subscribeWith(new YxSubscriber<YxHttpResult<PractiseRecord>>() {
                        @Override
                        public void call(YxHttpResult<PractiseRecord> result) {
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    openPracticeWebView(practiceId);
                                } else {
                                    result.showMessage(mActivity);
                                }
                            }
                        }
                    }));
        } else {
            openPracticeWebView(practiceId);
        }
    }

    private void openPracticeWebView(String practiceId) {
        // The URL comes from Constants.buildSmartPracticeUrl with the id and 1, and is passed
        // under the url extra.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", Constants.buildSmartPracticeUrl(practiceId, 1));
        mActivity.startActivity(intent);
    }
}
