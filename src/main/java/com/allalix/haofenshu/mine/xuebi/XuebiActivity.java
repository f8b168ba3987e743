package com.allalix.haofenshu.mine.xuebi;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityXuebiBinding;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.activity.PurchaseRecordActivity;
import com.allalix.haofenshu.mine.contract.RechargeContract;
import com.allalix.haofenshu.mine.presenter.RechargePresenter;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [学币]
 * <p>
 */
public class XuebiActivity extends BaseActivity implements View.OnClickListener, RechargeContract.XuebiView {
    private String[] questions;
    private String[] answers;
    private TextView xuebiCountView;
    private TextView rechargeButton;

    private RechargeContract.Presenter presenter;

    private ActivityXuebiBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_xuebi);
        setTitleBar(binding.titleBar);
        setPageName("");
        binding.titleBar.setBottomLine(false);
        binding.titleBar.setOnRightButtonClickListener(v -> onPurchaseRecordClick(v));
        initViews();
        EventBus.getDefault().register(this);
    }

    private void onPurchaseRecordClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, PurchaseRecordActivity.class);
        intent.putExtra("recordType", 1);
        startActivityWithEvent(intent, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        binding.setCountText(getString(R.string.mine_xuebi_count, AppConfig.getXuebiCount()));
    }

    private void initViews() {
        xuebiCountView = (TextView) findViewById(R.id.tv_member_xuebi);
        rechargeButton = (TextView) findViewById(R.id.tv_member_recharge_btn);
        rechargeButton.setOnClickListener(this);
        questions = getResources().getStringArray(R.array.xuebi_questions);
        answers = getResources().getStringArray(R.array.xuebi_answers);
        ViewGroup layQuestion = (ViewGroup) findViewById(R.id.ly_xuebi_question);
        for (int i = 0; i < questions.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_common_question, layQuestion, false);
            View line = view.findViewById(R.id.view_common_line);
            if (i == 0) {
                line.setVisibility(View.GONE);
            }
            TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
            TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
            tvQuestion.setText(questions[i]);
            tvAnswer.setText(answers[i]);
            layQuestion.addView(view);
        }

        binding.setCountText(getString(R.string.mine_xuebi_count, AppConfig.getXuebiCount()));
        presenter = new RechargePresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadXuebiCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.tv_member_recharge_btn:
                if (!HFSApplicationLike.isBindStudent()) {
                    showTip("需要先绑定学生才能使用会员功能");
                    return;
                }
                MobclickAgent.c(this, "click_addvalue_service_coin_recharge");
                intent.setClass(this, RechargeActivity.class);
                intent.putExtra("extra_page", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showTip(String text) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        builder.setMessage(text);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onXuebiLoaded(YxHttpResult<Integer> bean) {
        if (bean != null) {
            AppConfig.setXuebiCount(bean.getData());
            binding.setCountText(getString(R.string.mine_xuebi_count, bean.getData()));
        }
    }

}
