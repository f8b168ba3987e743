/*
 * Runs the teacher-comment screen against the view it is given: it loads the comment list, sends
 * thanks or a flower for one comment, and opens a comment's teacher page. Each request is wrapped
 * with YxSchedulers and YxResultChecker. Each one shows a progress indicator that is dismissed
 * after success or error, and registers its subscription with the view through addDisposable. On
 * success the presenter marks the TeacherComment in place and calls back with the adapter
 * position, so the view only has to redraw that row.
 */
package com.allalix.exam.score.growing.teacherComment;

import com.allalix.hfs.preference.StudentInfoSPCache;
import io.reactivex.FlowableTransformer;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.exam.report.TeacherCenterActivity;
import com.allalix.exam.score.ScoreTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.exam.entity.TeacherComment;

import java.util.List;

public class CommentPresenter implements CommentContract.Presenter {


    private CommentContract.View view;
    /**
     * Created in the constructor; every request below goes through it.
     */
    private ScoreTask scoreTask;

    public CommentPresenter(CommentContract.View view) {
        this.view = view;
        this.scoreTask = new ScoreTask();
    }

    @Override
    public void giveFlower(final TeacherComment item, final int position) {
        // The balance comes from the locally cached student info, not from a fresh request. 5
        // coins is the flower price quoted in both dialogs, so a balance of exactly 5.0 reaches
        // the confirm dialog while 4.9 gets the recharge prompt.
        float coins = StudentInfoSPCache.getStudyCoinFloat();
        if (coins >= 5f) {
            showFlowerDialog(item, position, coins);
        } else {
            showInsufficientCoinsDialog();
        }
    }

    private void showInsufficientCoinsDialog() {
        // Re-reads the cached balance so the message shows the same figure the caller just
        // compared against 5.
        float coins = StudentInfoSPCache.getStudyCoinFloat();
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(view.context());
        View messageView = LayoutInflater.from(view.context()).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle("购买学币")
                .setView(messageView)
                .setPositiveButton("去充值", (dialog, which) -> {
                    ARouter
                            .getInstance()
                            .build("/user/activity/XueBiRechargeActivity")
                            .navigation();
                })
                .setNegativeButton("关闭窗口", null);

        TextView message = (TextView) messageView.findViewById(R.id.message);
        message.setText("您的学币余额为：" + CommonUtils.formatFloat(coins)
                + "\n园丁花5学币一朵，您的学币余额不足，请先到会员中心充值学币。");
        message.setGravity(Gravity.LEFT);
        // Makes the message text scrollable in case it outgrows the dialog.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void giveThanks(final TeacherComment item, final int position) {
        sendThanks(item, position);
    }

    @Override
    public void loadComments() {
        view.showProgress();
        // The -1 and 0 arguments are passed unchanged to ScoreTask. The checked result's data list
        // is handed to the view, which replaces the adapter's contents.
        view.addDisposable(scoreTask.getTeacherComments(-1, 0)
                .compose(YxSchedulers.applySchedulers())
                .compose(YxResultChecker.checkResult())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<TeacherComment>>>() {
                    @Override
                    public void call(YxHttpResult<List<TeacherComment>> result) {
                        view.updateCommentList(result.getData());
                    }
                }));
    }

    @Override
    public void openDetail(TeacherComment item) {
        Intent intent = new Intent(view.context(), TeacherCenterActivity.class);
        // putExtra with an object argument resolves to the Serializable or Parcelable overload, so
        // TeacherComment must implement one of them for this to compile.
        intent.putExtra("teacher_comment", item);
        view.context().startActivity(intent);
    }

    private void showFlowerDialog(final TeacherComment item, final int position, float coins) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(view.context());
        View messageView = LayoutInflater.from(view.context()).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle("送花")
                .setView(messageView)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFlower(item, position);
                    }
                })
                .setNegativeButton(R.string.nobuy, null);

        TextView message = (TextView) messageView.findViewById(R.id.message);
        message.setText("您的学币余额为：" + CommonUtils.formatFloat(coins)
                + "\n您将要使用5学币购买一朵花送给老师，确认吗？");
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    private void sendFlower(final TeacherComment item, final int position) {
        view.showProgress("送花中...");
        view.addDisposable(
                scoreTask.sendFlower(item.getExamId(), item.getCommentId())
                        .compose(YxSchedulers.applySchedulers())
                        .compose(YxResultChecker.checkResult())
                        .doAfterTerminate(view::dismissProgress)
                        .subscribeWith(new YxSubscriber<YxHttpResult<Float>>() {
                            @Override
                            public void call(YxHttpResult<Float> result) {
                                // Marks the shared item as flowered before notifying the view, so
                                // the rebind triggered by flowerSuccess draws the disabled button.
                                // position is the adapter position read when the button was
                                // clicked.
                                item.setFlower(1);
                                view.flowerSuccess(position);
                                ToastUtils.showToast(view.context(), "送花成功");
                            }
                        }));
    }

    private void sendThanks(final TeacherComment item, final int position) {
        view.showProgress("感谢中...");
        view.addDisposable(scoreTask.sendThanks(item.getExamId(), item.getCommentId())
                .compose(YxSchedulers.applySchedulers())
                .compose((FlowableTransformer<YxHttpResult, YxHttpResult>) (FlowableTransformer) YxResultChecker.checkResult())
                .doAfterTerminate(view::dismissProgress).subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        // Same order as sendFlower: set the flag first, then ask the view to
                        // redraw that row.
                        item.setThank(1);
                        view.thankSuccess(position);
                        ToastUtils.showToast(view.context(), "感谢成功");
                    }
                }));
    }
}
