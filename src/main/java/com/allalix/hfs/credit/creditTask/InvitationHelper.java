/*
 * Fetches an invitation secret from the server and offers it as a share link for either a parent
 * or a classmate. The public invite methods require a BaseActivity context, request the secret
 * through ClassMateTask with role type 2 for a parent or 1 for a student, and register the
 * subscription with the activity's disposables. On success they build a title and a registration
 * URL and show a dialog with WeChat and QQ share buttons; on failure they show the server's
 * message or a fixed retry toast.
 */
package com.allalix.hfs.credit.creditTask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.task.ClassMateTask;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.students.entity.InvitationSecretInfo;

import io.reactivex.Flowable;

public class InvitationHelper {
    private Context context;

    public InvitationHelper(Context context) {
        this.context = context;
    }

    /**
     * The cast holds because this is reached only from inviteParent, after its instanceof check.
     * The secret is appended as the last query value of a URL with roleType=2.
     */
    private void shareParentInvite(String secret) {
        YxShareUtils utils = new YxShareUtils((BaseActivity) this.context);
        String shareTitle = "您的孩子" + CreditPref.getStudentDisplayName() + "邀请你注册好分数，好分数帮您查分看成绩！";
        String shareUrl =
                "https://invite.example/official/reportapp/register?fromType=1&roleType=2&secret="
                        + secret;
        String message = "由于用户注册后即可查看你的成绩，因此要直接分享给家长，不要分享到朋友圈或他人，以免泄漏自己的隐私。";
        showShareDialog(shareTitle, shareUrl, message, utils);
    }

    /**
     * This is the classmate counterpart, with roleType=1 in the URL, reached only after
     * inviteClassmate's instanceof check.
     */
    private void shareClassmateInvite(String secret) {
        YxShareUtils utils = new YxShareUtils((BaseActivity) context);
        String shareTitle = "班上好友" + CreditPref.getStudentDisplayName() + "邀请你注册好分数一起查分赢积分！";
        String shareUrl =
                "https://invite.example/official/reportapp/register?fromType=1&roleType=1&secret="
                        + secret;
        String message = "由于分享链接带有同学的信息，不要随意分享到朋友圈或他人。";
        showShareDialog(shareTitle, shareUrl, message, utils);
    }


    /**
     * Maps the flag to role 2 for a parent or 1 for a student; parent invites pass an empty name.
     * The stream is composed with the YxSchedulers transformer before it is returned.
     */
    private Flowable<YxHttpResult<InvitationSecretInfo>> requestInvitationSecret(String name,
                                                                                 boolean isInviteParent) {
        final int ROLE_TYPE_STUDENT = 1;
        final int ROLE_TYPE_PARENT = 2;
        int roleType = isInviteParent ? ROLE_TYPE_PARENT : ROLE_TYPE_STUDENT;
        return new ClassMateTask().getInvitationSecret(name, roleType).compose(YxSchedulers.switchSchedulers());
    }

    public void inviteClassmate(String name) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) context;
        // Registering with the activity lets the subscription be disposed together with that
        // activity.
        baseActivity.addDisposable(
                requestInvitationSecret(name, false).subscribeWith(new YxSubscriber<YxHttpResult<InvitationSecretInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<InvitationSecretInfo> result) {
                        // A null result gives the fixed retry toast, and a failed result shows the
                        // server's message. Success reads getData() directly.
                        if (result != null) {
                            if (result.isSuccess()) {
                                shareClassmateInvite(result.getData().getSecret());
                            } else {
                                ToastUtils.show(context, result.getMessage());
                            }
                        } else {
                            ToastUtils.show(context, "获取分享信息失败，请重试");
                        }
                    }
                }));
    }

    public void inviteParent() {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.addDisposable(
                requestInvitationSecret("", true).subscribeWith(new YxSubscriber<YxHttpResult<InvitationSecretInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<InvitationSecretInfo> result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                shareParentInvite(result.getData().getSecret());
                            } else {
                                ToastUtils.show(context, result.getMessage());
                            }
                        } else {
                            ToastUtils.show(context, "获取分享信息失败，请重试");
                        }
                    }
                }));
    }

    /**
     * Back and outside touches both cancel the dialog. Both built-in buttons (indices 1 and 0) are
     * hidden after create, so only the two share buttons in the custom layout act.
     */
    private void showShareDialog(final String title,
                                 final String url,
                                 String message, final YxShareUtils shareUtils) {
        if (context == null) {
            return;
        }
        final YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_invitation_dialog, null,
                false);
        builder.setTitle("温馨提示");
        builder.setView(view);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.share_wx_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share the same title, description, icon and URL; only the share
                // target differs.
                shareUtils.share(title, "我在好分数等你哦~",
                        R.drawable.share_app_icon,
                        url,
                        SHARE_MEDIA.WEIXIN);
            }
        });

        view.findViewById(R.id.share_qq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.share(title, "我在好分数等你哦~",
                        R.drawable.share_app_icon,
                        url,
                        SHARE_MEDIA.QQ);
            }
        });
        TextView messageTv = view.findViewById(R.id.message_tv);
        messageTv.setText(message);
        YxAlertDialog creditDetailsDialog = builder.create();
        creditDetailsDialog.getButton(1).setVisibility(View.GONE);
        creditDetailsDialog.getButton(0).setVisibility(View.GONE);
        if (context != null)
            creditDetailsDialog.show();
    }


}
