package com.allalix.haofenshu.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityMentionfenBinding;
import com.allalix.haofenshu.databinding.ListItemMentionfenBinding;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.activity.ErrorSettingActivity;
import com.allalix.haofenshu.mine.entity.MemberManager;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.raise.repository.ImprovePlanRepository;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DensityUtils;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.raise.entity.ImprovePlan;

import java.util.List;

/**
 * 成绩提分助力
 */
public class MentionFenActivity extends BaseActivity {
    private ActivityMentionfenBinding binding;
    private ViewState viewState = new ViewState();

    private List<ImprovePlan> improvePlans;
    private ImprovePlanRepository repository;
    private int selectedPlanIndex = 0;

    public MentionFenActivity() {
        repository = new ImprovePlanRepository();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recordPageEvent("lx_hfstfjh_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mentionfen);
        binding.setViewState(viewState);
        binding.setClickHandler(new ClickHandler());
        setTitle(R.id.title);
        MemberManager.getInstance().saveFlag("key_member_upgrade_mention_join", true, this);
        titleBar.setOnRightButtonClickListener(v -> openRechargePage(v));
    }

    public class ClickHandler{
        public void onIntroClick(View v){
            Intent intent = new Intent(v.getContext(), MentionFenProcessIntroActivity.class);
            startActivity(intent);
        }

        public void onTipClick(View v){
            showReportDialog();
        }

        public void onErrorSettingClick(View v){
            MobclickAgent.onEvent(v.getContext(), "click_intelligence_exercise_join_improve_plan_wrong_settings");
            Intent intent = new Intent(v.getContext(), ErrorSettingActivity.class);
            startActivity(intent);
        }

        public void onExerciseSettingClick(View v){
            MobclickAgent.onEvent(v.getContext(), "click_intelligence_exercise_join_improve_plan_exercise_settings");
            Intent intent = new Intent(v.getContext(), SmartExerciseMentionActivity.class);
            startActivity(intent);
        }

        public void onJoinClick(View v){
            MobclickAgent.onEvent(v.getContext(), "click_intelligence_exercise_join_improve_plan");
            joinPlan(-1);
        }

        public void onPlanJoinedClick(View v){
            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(v.getContext(), 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setSingleTextStyle(72);
            binding.joinButton.setBackgroundColor(v.getContext().getResources().getColor(R.color.c01));
            viewState.isMember.set(false);
            AppConfig.setMentionState(2);

            ScoreFormatter.onPlanOpened(v.getContext());
        }

    }

    private void openRechargePage(View v) {
        MobclickAgent.onEvent(this, "click_intelligence_exercise_join_improve_plan_pay");
        Intent intent = new Intent();
        intent.setClass(this, RechargeActivity.class);
        intent.putExtra("extra_page", 0);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyMemberStyle();

        loadPlans(-1);
    }

    private void applyMemberStyle(){
        if (AppConfig.getMentionState() == 0) {
            viewState.isMember.set(true);

            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(this, 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setBackgroundResource(R.drawable.bg_mention_item_click_selector);
        } else {
            viewState.isMember.set(false);

            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(this, 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setSingleTextStyle(72);
        }
    }

    private void joinPlan(final int planIndex){
        addSubscription(repository.join(planIndex)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(() -> onRetryRefresh())
                .subscribe(new HttpObserver<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result != null) {
                            if(result.getCode() == 0){
                                if(planIndex == -1){
                                    binding.joinStatusText.setText("已参加");
                                    if(improvePlans != null && improvePlans.size() > 0){
                                        for(ImprovePlan plan : improvePlans){
                                            plan.setIsJoined(true);

                                            ScoreFormatter.onSubjectJoined(MentionFenActivity.this, Subject.getSubjectName(plan.getSubject()),
                                                    plan.getSubject());
                                        }
                                        renderPlanList();
                                    }else{
                                        loadPlans(-1);
                                    }

                                    showProcessTipDialog();
                                }else{
                                    binding.joinStatusText.setText("已参加");
                                    if(improvePlans != null && improvePlans.size() > 0){
                                        improvePlans.get(selectedPlanIndex).setIsJoined(true);
                                        renderPlanList();
                                    }else{
                                        loadPlans(-1);
                                    }

                                    showProcessTipDialog();

                                    ScoreFormatter.onSubjectJoined(MentionFenActivity.this, Subject.getSubjectName(improvePlans.get(selectedPlanIndex).getSubject()),
                                            improvePlans.get(selectedPlanIndex).getSubject());
                                }
                            }else{
                                result.showMessage(MentionFenActivity.this);
                            }
                        }
                    }
                }));
    }

    private void loadPlans(final int planIndex) {
        addSubscription(repository.getPlans(planIndex)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(() -> onRetryNetwork())
                .subscribe(new HttpObserver<YxHttpResult<List<ImprovePlan>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ImprovePlan>> result) {
                        if (result != null) {
                            if(result.getCode() == 0){
                                List<ImprovePlan> improvePlanList = result.getData();
                                boolean hasJoined = false;
                                if(improvePlanList != null && improvePlanList.size() > 0){
                                    improvePlans = improvePlanList;
                                    hasJoined = renderPlanList();
                                }
                                binding.joinStatusText.setTextColor(getResources().getColor(R.color.r09));
                                binding.joinStatusText.setText(hasJoined ? "已参加" : "未参加");
                            }else{
                                result.showMessage(MentionFenActivity.this);
                            }
                        }
                    }
                }));
    }

    final void onRetryRefresh() {
        dismissProgress();
    }

    final void onRetryNetwork() {
        dismissProgress();
    }

    /**
     * @return whether any plan in the list is joined
     */
    private boolean renderPlanList(){
        boolean joinedPlan = false;
        if(improvePlans != null && improvePlans.size() != 0){
            binding.subjectContainer.removeAllViews();
            for(int index = 0; index < improvePlans.size(); index ++){
                ImprovePlan improvePlan = improvePlans.get(index);
                View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_mentionfen_subjects, null);
                ListItemMentionfenBinding itemBinding = DataBindingUtil.bind(itemView);
                itemBinding.setPlan(improvePlan);
                itemBinding.executePendingBindings();
                if(improvePlan.isIsJoined()){
                    itemBinding.joinButton.setSingleTextStyle(72);
                    itemBinding.joinButton.setBackgroundColor(getResources().getColor(R.color.c01));
                    joinedPlan = true;
                }else{
                    final int position = index;
                    itemBinding.joinButton.setBackgroundResource(R.drawable.bg_mention_item_click_selector);
                    itemBinding.joinButton.setOnClickListener(v -> selectPlan(position, improvePlan, v));
                }
                ViewGroup.LayoutParams layoutParams = itemBinding.joinButton.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(this, 40);
                itemBinding.joinButton.setLayoutParams(layoutParams);
                binding.subjectContainer.addView(itemView);
            }
        }
        return joinedPlan;
    }

    private void selectPlan(int planIndex, ImprovePlan plan, View v){
        selectedPlanIndex = planIndex;
        joinPlan(plan.getSubject());
    }

    public class ViewState {
        public ObservableField<String> statusText = new ObservableField<>();
        public ObservableBoolean isMember = new ObservableBoolean();
    }

    private void showReportDialog() {
        DialogUtil.createMessageDialog(this, "开启一个月后可以收到第一份提分报告", "温馨提示")
                .setPositiveButton(R.string.mine_personal_ok, null)
                .create()
                .show();
    }

    private void showProcessTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_mentionfen_tip_content, null);

        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        builder.setContentView(view);
        builder.setNegativeButton("关闭窗口", (dialog, which) -> onDialogIgnored(dialog, which));
        builder.setPositiveButton("了解流程", (dialog, which) -> onProcessIntroConfirmed(dialog, which));
        builder.setCancelable(false);
        builder.create().show();
    }

    final static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    final void onProcessIntroConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, MentionFenProcessIntroActivity.class));
    }
}
