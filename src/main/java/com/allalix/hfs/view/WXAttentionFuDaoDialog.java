/*
 * Shows a modal result dialog after a course sign-up, with texts and buttons chosen by `status`: 1
 * means a fresh sign-up and any other value means the user had already signed up. The constructor
 * settles `popContent`, falling back to the copy stored in `HfsCommonPref`. `onCreate` inflates
 * the layout and only then calls `setupViews`, because that method looks up views that exist only
 * after `setContentView`. The call button either opens an in-app page or dials the stored follower
 * phone, and the second button opens a WeChat mini program or WeChat itself.
 */
package com.allalix.hfs.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;

public class WXAttentionFuDaoDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the `BaseActivity` cast, the toasts and starting the dial intent.
     */
    private Context context;
    /**
     * 报名的状态
     * 1报名成功，其他为已报过名
     */
    private int status;
    /**
     * Still null when neither the argument nor the stored preference supplies one, so every reader
     * checks for null first.
     */
    private PopContentEntity popContent;
    private String content ;

    public WXAttentionFuDaoDialog(Context context, int status, PopContentEntity popContent) {
        super(context, R.style.Dialog);
        this.context=context;
        this.status=status;
        this.popContent=popContent;
        if(this.popContent==null){
            this.popContent = HfsCommonPref.getPopContent();
        }
        // Only the buttons and the "no" view close the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    private void setupViews(){

        // This default stays when `popContent` is null or its free content is empty.
        content= "今明两天会有专业老师与您联系，安排听课，请保持电话畅通";
        if (popContent!=null){
            if (!TextUtils.isEmpty(popContent.getFreeContent())) {
                content = popContent.getFreeContent();
            }
        }
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_content= findViewById(R.id.tv_content);
        Button btn_to_call_teacher=findViewById(R.id.btn_to_call_teacher);
        if (status==1){//报名成功
            tv_title.setText("报名成功");
            tv_content.setText(content);
            btn_to_call_teacher.setText("咨询老师，立即上课");
            btn_to_call_teacher.setOnClickListener(v -> {
                // The cast needs the dialog to have been built with a `BaseActivity` context; any
                // other context throws `ClassCastException` on click.
                HfsApp.getInstance().getIntentHelp().openPage((BaseActivity) context,"2cf1af60-afda-11eb-9721-31384d663c11");
                dismiss();
            });
        }else {//已报过名
            // In this branch the button keeps the text from the layout.
            tv_content.setText("请等待老师联系您安排课程，注意接听手机来电哦！点击下方的按钮直接联系老师，快人一步上课");
            tv_title.setText("您已经报过名");
            btn_to_call_teacher.setOnClickListener(v -> {
                // The phone is read at click time, not when the dialog is built.
                FollowerPhone followerPhone = HfsCommonPref.getFollowerPhone();
                if (followerPhone != null && !TextUtils.isEmpty(followerPhone.getPhone())) {
                    dialPhone(followerPhone.getPhone());
                } else {
                    ToastUtils.showToast(context, "您的申请已通过，由于目前报名人数较多或者不在工作时间，稍后会有老师给您回电，请您保持手机通畅，注意接听");
                }
                // The phone is cleared and saved back after one use, so a later dialog finds it
                // empty and shows the toast instead of dialling.
                if (followerPhone != null) {
                    followerPhone.setPhone("");
                }
                HfsCommonPref.saveFollowerPhone(followerPhone);
                dismiss();
            });
        }

        Button btn_to_attention_fu_dao=findViewById(R.id.btn_to_attention_fu_dao);
        btn_to_attention_fu_dao.setText("入群学习，领取福利");
        btn_to_attention_fu_dao.setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    /**
     * Handles both the attention button and `tv_no`; every click ends in `dismiss`.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_to_attention_fu_dao){
            if (status==1){//报名成功
                // A fresh sign-up uses the free mini-program IDs, while an earlier sign-up uses
                // the payment ones. With no app ID, plain WeChat opens.
                if (popContent!=null&&!TextUtils.isEmpty(popContent.getFreeAppId())){
                    WXUtil.openMiniProgram(context,popContent.getFreeAppId(),popContent.getFreeAppPath());
                }else{
                    WXUtil.openWeChat(getContext());
                }
            }else {//已报过名
                if (popContent!=null&&!TextUtils.isEmpty(popContent.getPaymentAppId())){
                    WXUtil.openMiniProgram(context,popContent.getPaymentAppId(),popContent.getPaymentAppPath());
                }else{
                    WXUtil.openWeChat(getContext());
                }
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_wx_attention_fudao);
        setupViews();
    }

    /**
     * `ACTION_DIAL` only opens the dialer with the number filled in and places no call.
     * `FLAG_ACTIVITY_NEW_TASK` lets it start from a non-activity context, and the catch covers
     * devices with no dialer.
     */
    void dialPhone(String number) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri
                    .parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "该设备不支持通话");
        }
    }
}
