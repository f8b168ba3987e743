/*
 * Dialog shown after a tutoring payment, with a message, a join button, a cancel link and a
 * call-teacher button. The message comes from a PopContentEntity, falling back to the one stored
 * in HfsCommonPref. It is resolved in setPopContent and again in initViews, which runs from
 * onCreate. Join opens the entity's mini program when it has a payment app id; otherwise it
 * reports ACTION_JOIN_GROUP to the listener. The static show wires that action to openMiniProgram
 * with the ids in ControlConfig. Call-teacher dials the stored follower phone or shows a toast,
 * then clears that phone.
 */
package com.allalix.hfs.fudao;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.config.entity.ControlConfig;

public class FuDaoPaySuccessDialog extends Dialog {

    /**
     * The action codes passed to OnButtonClickListener: join here, cancel below.
     */
    public static final int ACTION_JOIN_GROUP = 0;

    public static final int ACTION_CANCEL = 1;

    private OnButtonClickListener clickListener;

    /**
     * Kept for opening the mini program, for toasts and for starting the dialer.
     */
    private Context context;

    private PopContentEntity popContent;

    private String contentText;

    public FuDaoPaySuccessDialog(Context context, OnButtonClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int action);
    }

    public static void openMiniProgram(Context context) {
        // Does nothing if the context is null, no control config is stored, or the config has no
        // fdPayApply entry.
        if (context == null) {
            return;
        }
        ControlConfig config = HfsCommonPref.getControlConfig();
        if (config != null && config.getFdPayApply() != null) {
            WXUtil.openMiniProgram(context, config.getFdPayApply().getMiniProgramId(),
                    config.getFdPayApply().getMiniProgramUrl());
        }
    }

    /**
     * Shows the dialog with the stored pop content; "join" opens the mini program.
     */
    public static void show(android.app.Activity activity) {
        new FuDaoPaySuccessDialog(activity, action -> {
            // Only the join action is handled; cancel just leaves the dismissed dialog.
            if (action == ACTION_JOIN_GROUP) {
                openMiniProgram(activity);
            }
        }).setPopContent(null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up its views with findViewById.
        setContentView(R.layout.layout_dialog_wx_attention_fudao);
        initViews();
    }

    /**
     * Returns this for chaining. A null argument falls back to the stored HfsCommonPref.getPopContent()
     * content, and empty payment text falls back to the built-in message.
     */
    public FuDaoPaySuccessDialog setPopContent(PopContentEntity content) {
        popContent = content;
        if (popContent == null) {
            popContent = HfsCommonPref.getPopContent();
        }
        contentText = TextUtils.isEmpty(popContent.getPaymentContent()) ?
                "学习帮老师将在2-48小时内联系您安排上课，请注意接听手机来电！点击下方“联系老师”立即排课↓↓↓"
                : popContent.getPaymentContent();
        return this;
    }

    private void initViews() {
        // Repeats the fallback so a dialog shown without setPopContent still gets content.
        if (popContent == null) {
            popContent = HfsCommonPref.getPopContent();
        }
        contentText = TextUtils.isEmpty(popContent.getPaymentContent()) ?
                "学习帮老师将在2-48小时内联系您安排上课，请注意接听手机来电！点击下方“联系老师”立即排课↓↓↓"
                : popContent.getPaymentContent();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(contentText);
        Button btnToFuDao = (Button) findViewById(R.id.btn_to_attention_fu_dao);
        btnToFuDao.setText("入群学习，领取福利");
        btnToFuDao.setOnClickListener(v -> {
            // The dialog closes first. The whole join action, the direct mini-program path
            // included, runs only when a listener was given.
            dismiss();
            if (clickListener != null) {
                if (popContent != null && !TextUtils
                        .isEmpty(popContent.getPaymentAppId())) {
                    WXUtil.openMiniProgram(context, popContent.getPaymentAppId(),
                            popContent.getPaymentAppPath
                                    ());
                } else {
                    clickListener.onButtonClick(ACTION_JOIN_GROUP);
                }
            }
        });

        findViewById(R.id.tv_no).setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onButtonClick(ACTION_CANCEL);
            }
        });
        findViewById(R.id.btn_to_call_teacher).setOnClickListener(view -> {
            FollowerPhone followerPhone = HfsCommonPref.getFollowerPhone();
            // A stored, non-empty number opens the dialer; otherwise a toast explains that a
            // teacher will call back.
            if (followerPhone != null && !TextUtils.isEmpty(followerPhone.getPhone())) {
                dialPhone(followerPhone.getPhone());
            } else {
                ToastUtils.showToast(context, "您的申请已通过，由于目前报名人数较多或者不在工作时间，稍后会有老师给您回电，请您保持手机通畅，注意接听");
            }
            if (followerPhone != null) {
                // The stored number is cleared after this tap, whether or not it was dialled.
                followerPhone.setPhone("");
                HfsCommonPref.saveFollowerPhone(followerPhone);
            }
            dismiss();
        });
    }

    /**
     * 打开拨号界面
     *
     * @param phone 要拨打的号码
     */
    void dialPhone(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and places no call. NEW_TASK
            // lets this start from a context that is not an Activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Raised when no app on the device handles the dial intent.
            ToastUtils.showToast(context, "该设备不支持通话");
        }
    }
}
