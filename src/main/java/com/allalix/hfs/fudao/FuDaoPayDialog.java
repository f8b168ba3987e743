/*
 * Builds a custom payment dialog once. It shows a price, two mutually exclusive payment options
 * and an agreement checkbox, and reports the chosen payment code to an OnPayDialogResultInterface.
 * The constructor builds the views. fetchPrice loads the good list, stores its first lead entry
 * and writes that entry's cost into the price row. show opens the dialog at once if a lead is
 * already stored; otherwise it fetches first and opens on the result. showDialog sets
 * dialogShowing and the dismiss listener clears it, which stops the dialog from being opened
 * twice.
 */
package com.allalix.hfs.fudao;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.NewDialog;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.payments.entity.GoodList;

import java.util.List;

import kotlin.Unit;

public class FuDaoPayDialog {
    /**
     * Called only when the confirm button passes both its checks.
     */
    OnPayDialogResultInterface resultListener;

    private Activity activity;
    /**
     * First entry of the fetched lead list. It stays null until a fetch returns one; while null,
     * show fetches again and the agreement link carries no price.
     */
    private GoodList.FudaoLeadBean fudaoLead;
    /**
     * Assigned only inside the createDialog builder lambda.
     */
    private TextView priceText;
    private CheckBox wechatCheckBox, alipayCheckBox, agreementCheckBox;
    private NewDialog dialog;
    /**
     * True from showDialog until the dialog's dismiss listener runs.
     */
    public boolean dialogShowing;
    public FuDaoPayDialog(Activity activity, OnPayDialogResultInterface resultInterface){
        this.resultListener = resultInterface;
        this.activity = activity;
        createDialog(this.activity);
    }

    /**
     * Clears all three checkboxes so every opening starts unselected. When the activity is missing
     * or finishing, it calls showAllowingStateLoss instead of show.
     */
    public void showDialog() {
        if(dialogShowing || dialog == null) return;
        wechatCheckBox.setChecked(false);
        alipayCheckBox.setChecked(false);
        agreementCheckBox.setChecked(false);
        if(activity == null || activity.isFinishing()) {
            dialog.showAllowingStateLoss();
        }else
            dialog.show();
        dialogShowing = true;
    }

    /**
     * progress turns on the host's progress indicator, and onResult dismisses it on every result.
     * When lead data is present, the dialog opens if requested even for an empty list, and the
     * price text is left unchanged. A failed result without lead data shows its message as a
     * toast.
     */
    public void fetchPrice(BaseActivity activity, boolean progress, boolean showDialog) {
        if (progress)
            activity.showProgress();
        activity.addDisposable(new PaymentsTask()
            .getGoodList()
            .compose(YxResultChecker.checkResult(true))
            .subscribeWith(new YxSubscriber<YxHttpResult<GoodList>>() {
                @Override
                public void onResult(YxHttpResult<GoodList> result) {
                    activity.dismissProgress();
                    if (result != null){
                        GoodList data = result.getData();
                        if(data != null && data.getFudaoLead() != null) {
                            List<GoodList.FudaoLeadBean> fudaoLead = data.getFudaoLead();
                            if(fudaoLead.size() > 0){
                                FuDaoPayDialog.this.fudaoLead = fudaoLead.get(0);
                                // The fixed suffix is added to the formatted cost for display
                                // only; the stored lead keeps the raw cost.
                                priceText.setText(CommonUtils.formatPrice(FuDaoPayDialog.this.fudaoLead.getCost()) + "元 ");
                            }
                            if(showDialog){
                                showDialog();
                            }
                        } else {
                            if (!result.isSuccess()) {
                                ToastUtils.showToast(activity, result.getMessage());
                            }
                        }
                    }
                }
            }));
    }

    /**
     * Opens the purchase agreement page in WebViewActivity. When a lead is stored, its formatted
     * cost is appended as a price query parameter; otherwise the page gets no price.
     */
    public void openAgreement() {
        StringBuilder url = new StringBuilder();
        url.append("https://h5.example/v2/");
        url.append("/#/purchaseAgreement");
        if (this.fudaoLead != null){
            url.append("?price=");
            url.append(CommonUtils.formatPrice(this.fudaoLead.getCost()));
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url.toString());
        activity.startActivity(intent);
    }
    /**
     * Returns at once if the dialog exists, so views and listeners are wired a single time and the
     * stored checkbox and price references never change.
     */
    public void createDialog(Activity activity) {
        if(dialog != null) return;
        dialog = AfdDialogsKt.createCustomDialog(activity, newDialog -> {
            View baseBody = LayoutInflater.from(activity).inflate(R.layout.layout_pay_new_dialog, null);
            newDialog.setContentView(baseBody);
            TextView titleTv = baseBody.findViewById(R.id.titleTv);
            titleTv.setText("请选择支付方式");
            View view_course_type  = baseBody.findViewById(R.id.view_course_type);
            TextView tv_info_type = view_course_type.findViewById(R.id.tv_info_type);
            TextView tv_info = view_course_type.findViewById(R.id.tv_info);
            tv_info.setText("好分数一对一提升课");
            tv_info_type.setText("课程类型：");
            View view_course_model  = baseBody.findViewById(R.id.view_course_model);
            TextView tv_info_type_model = view_course_model.findViewById(R.id.tv_info_type);
            TextView tv_info_model = view_course_model.findViewById(R.id.tv_info);
            tv_info_model.setText("在线一对一辅导（40分钟/节）");
            tv_info_type_model.setText("课程形式：");

            View view_course_cash  = baseBody.findViewById(R.id.view_course_cash);
            TextView tv_info_type_cash = view_course_cash.findViewById(R.id.tv_info_type);
            priceText = view_course_cash.findViewById(R.id.tv_info);
            priceText.setTextColor(ContextCompat.getColor(activity, R.color.r25));
            tv_info_type_cash.setText("课程金额：");

            wechatCheckBox = baseBody.findViewById(R.id.cb_wechat);
            alipayCheckBox = baseBody.findViewById(R.id.cb_alipay);
            wechatCheckBox.setChecked(false);
            alipayCheckBox.setChecked(false);

            // Checking one payment box unchecks the other, while unchecking does nothing. So both
            // boxes can end unchecked, but a tap never leaves both checked.
            wechatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked)
                    alipayCheckBox.setChecked(false);
            });
            alipayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked)
                    wechatCheckBox.setChecked(false);
            });

            agreementCheckBox = baseBody.findViewById(R.id.cb_agreement);
            agreementCheckBox.setChecked(false);
            TextView tv_agreeTextContent = baseBody.findViewById(R.id.tv_agreeTextContent);
            SpannableStringBuilder mSp = new SpannableStringBuilder();
            String agreeText = activity.getResources().getString(R.string.i_has_agreed_text) + activity.getResources().getString(R.string.service_agreement);
            mSp.append(agreeText);
            // The highlight and the click span both run from the first opening book-title bracket
            // to the end of the text, so the combined agreement string must contain that bracket.
            mSp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.y15)),
                agreeText.indexOf("《"),agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openAgreement();
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);   //去掉下划线
                }
            },agreeText.indexOf("《"),agreeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tv_agreeTextContent.setMovementMethod(LinkMovementMethod.getInstance());
            tv_agreeTextContent.setText(mSp);
            View cancel = baseBody.findViewById(R.id.cancelBtn);
            cancel.setOnClickListener((view)->{
                dismissDialog();
            });
            View ok = baseBody.findViewById(R.id.okBtn);
            // Alipay is checked first and maps to 11, WeChat to 14, and 0 means neither is chosen.
            // The agreement box must also be checked before the listener is told. The dialog is
            // then dismissed, and its dismiss listener resets dialogShowing.
            ok.setOnClickListener((view)->{
                int payThrough = 0;
                if(alipayCheckBox.isChecked()) {
                    payThrough = 11;
                } else if (wechatCheckBox.isChecked()) {
                    payThrough = 14;
                }

                if(payThrough == 0){
                    ToastUtils.showToast(activity, "请选择支付类型");
                    return;
                }
                if(!agreementCheckBox.isChecked()){
                    ToastUtils.showToast(activity, "请阅读并勾选购买协议再支付");
                    return;
                }
                if(resultListener != null) {
                    resultListener.onPayTypeSelected(payThrough);
                }
                newDialog.getDialog().dismiss();
            });

            newDialog.setOnDismissListener(dialog -> {
                dialogShowing = false;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Takes a BaseActivity because fetchPrice needs its progress indicator and disposable
     * tracking.
     */
    public void show(BaseActivity activity) {
        if (this.fudaoLead != null) {
            showDialog();
        }else {
            fetchPrice(activity, true, true);
        }
    }

    /**
     * Dismisses only while dialogShowing is true; the dismiss listener then resets the flag.
     */
    public void dismissDialog() {
        if(dialog != null && dialogShowing) {
            dialog.dismiss();
        }
    }

    public interface OnPayDialogResultInterface {
        void onPayTypeSelected(int payType);
    }


}
