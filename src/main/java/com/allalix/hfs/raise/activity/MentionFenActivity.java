/*
 * Shows the score-improvement plan screen: subject rows fetched through ImprovePlanTask, an
 * overall join button, and links to the settings screens, the process intro and a recharge page.
 * Each onResume first styles the join button from the mention state kept in RaisePref, then
 * reloads the plans. The fetched list is held in improvePlans and drawn by renderPlanList. Joining
 * all plans or one row goes through joinPlan, which on success marks the cached plans as joined,
 * redraws them and shows a dialog that can lead to MentionFenProcessIntroActivity. Both requests
 * go through addDisposable and dismiss progress when they end.
 */
package com.allalix.hfs.raise.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.exam.error.activity.ErrorSettingActivity;
import com.allalix.haofenshu.mine.activity.MentionFenProcessIntroActivity;
import com.allalix.hfs.raise.RaisePref;
import com.allalix.hfs.raise.task.ImprovePlanTask;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DensityUtils;
import com.allalix.ui.YxTextView;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.raise.entity.ImprovePlan;

import java.util.List;

/**
 * 成绩提分助力
 */
@Route(path = "/raise/MentionFenActivity")
public class MentionFenActivity extends BaseActivity {
    /**
     * Set in onCreate after setContentView; the click handlers, onResume and the request callbacks
     * all rely on it being set by then.
     */
    private Views binding;

    /**
     * Last non-empty plan list from the server. loadPlans leaves it unchanged when a reply has no
     * plans, and joinPlan marks its items joined in place before redrawing.
     */
    private List<ImprovePlan> improvePlans;
    private ImprovePlanTask repository;
    /**
     * List position of the row whose join button was tapped last. joinPlan uses it on success to
     * mark that one cached plan as joined; it starts at 0.
     */
    private int selectedPlanIndex = 0;

    public MentionFenActivity() {
        // Built in the constructor, so it exists before onCreate and serves both the loads and the
        // joins.
        repository = new ImprovePlanTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setEventId("lx_hfstfjh_self_in");
        setContentView(R.layout.activity_mentionfen);
        // Finds views by id, so it must follow setContentView; it also wires each button to the
        // matching ClickHandler method.
        binding = new Views(this, new ClickHandler());
        YxTitleBar titleBar = findViewById(R.id.title);
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        // Records in RaisePref that the join screen has been seen, on every creation of this
        // screen.
        RaisePref.setMentionJoinSeen();
        titleBar.setOnRightButtonClickListener(v -> openRechargePage(v));
    }

    /**
     * Click targets wired by Views. As an inner class it reaches the activity's binding and its
     * private join and dialog methods.
     */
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

        /**
         * -1 is the all-plans case in joinPlan: on success every cached plan is marked joined, not
         * just one row.
         */
        public void onJoinClick(View v){
            MobclickAgent.onEvent(v.getContext(), "click_intelligence_exercise_join_improve_plan");
            joinPlan(-1);
        }

        /**
         * Gives the overall join button its joined look and hides the opened-plan button. It
         * stores mention state 2, so after a resume applyMemberStyle takes its non-zero branch and
         * keeps this look.
         */
        public void onPlanJoinedClick(View v){
            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(v.getContext(), 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setSingleTextStyle(72);
            binding.joinButton.setBackgroundColor(v.getContext().getResources().getColor(R.color.c01));
            binding.setMember(false);
            RaisePref.setMentionState(2);
        }

    }

    /**
     * Logs a click event, then routes through ARouter to the recharge activity with extra_page 0.
     */
    private void openRechargePage(View v) {
        MobclickAgent.onEvent(this, "click_intelligence_exercise_join_improve_plan_pay");
        ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Styling comes first from local state, so the button is right before any network reply.
        // loadPlans(-1) then refreshes the rows and the status text each time the screen returns,
        // for example from the settings or intro screens.
        applyMemberStyle();

        loadPlans(-1);
    }

    /**
     * Only mention state 0 leaves the join button enabled with the opened-plan button visible. Any
     * other value, such as the 2 set by onPlanJoinedClick, disables the button, hides the
     * opened-plan button and applies text style 72. Both branches set the width to 40dp.
     */
    private void applyMemberStyle(){
        if (RaisePref.getMentionState() == 0) {
            binding.setMember(true);

            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(this, 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setBackgroundResource(R.drawable.bg_mention_item_click_selector);
        } else {
            binding.setMember(false);

            ViewGroup.LayoutParams layoutParams = binding.joinButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(this, 40);
            binding.joinButton.setLayoutParams(layoutParams);
            binding.joinButton.setSingleTextStyle(72);
        }
    }

    /**
     * planIndex -1 joins all plans. Any other value is what selectPlan passes, the tapped plan's
     * subject, while the row to update is found through selectedPlanIndex. A null result is
     * ignored, and a non-zero code shows the server message without touching the list.
     */
    private void joinPlan(final int planIndex){
        addDisposable(repository.saveSubjectPlan(planIndex)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> onRetryRefresh())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult result) {
                        if (result != null) {
                            if(result.getCode() == 0){
                                if(planIndex == -1){
                                    binding.joinStatusText.setText("已参加");
                                    // With no plans cached there is nothing to mark, so the list
                                    // is fetched again instead. The tip dialog is shown in either
                                    // case.
                                    if(improvePlans != null && improvePlans.size() > 0){
                                        for(ImprovePlan plan : improvePlans){
                                            plan.setIsJoined(true);
                                        }
                                        renderPlanList();
                                    }else{
                                        loadPlans(-1);
                                    }

                                    showProcessTipDialog();
                                }else{
                                    binding.joinStatusText.setText("已参加");
                                    if(improvePlans != null && improvePlans.size() > 0){
                                        // Only the cached row at selectedPlanIndex is marked.
                                        // Tapping the third row, for example, sets
                                        // selectedPlanIndex to 2, and only that plan shows as
                                        // joined after the redraw.
                                        improvePlans.get(selectedPlanIndex).setIsJoined(true);
                                        renderPlanList();
                                    }else{
                                        loadPlans(-1);
                                    }

                                    showProcessTipDialog();
                                }
                            }else{
                                result.showMessage(MentionFenActivity.this);
                            }
                        }
                    }
                }));
    }

    /**
     * The status text reads joined (已参加) only if at least one fetched plan is joined. An empty or
     * null list leaves improvePlans and the drawn rows as they were, but the text is set to not
     * joined (未参加).
     */
    private void loadPlans(final int planIndex) {
        addDisposable(repository.getImprovePlans(planIndex)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(() -> onRetryNetwork())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ImprovePlan>>>() {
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

    /**
     * Both end hooks only dismiss progress: joinPlan uses onRetryRefresh and loadPlans uses
     * onRetryNetwork.
     */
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
        // Clears the container before adding rows, so repeated calls don't stack duplicates.
        // Example: plans [joined, open, open] give one styled row with no click listener and two
        // clickable rows at positions 1 and 2, and the method returns true.
        boolean joinedPlan = false;
        if(improvePlans != null && improvePlans.size() != 0){
            binding.subjectContainer.removeAllViews();
            for(int index = 0; index < improvePlans.size(); index ++){
                ImprovePlan improvePlan = improvePlans.get(index);
                View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_mentionfen_subjects, null);
                PlanItem itemBinding = new PlanItem(itemView, improvePlan);
                if(improvePlan.isIsJoined()){
                    itemBinding.joinButton.setSingleTextStyle(72);
                    itemBinding.joinButton.setBackgroundColor(getResources().getColor(R.color.c01));
                    joinedPlan = true;
                }else{
                    // The loop index changes on each pass, so it is copied into a final local that
                    // the click lambda can capture for this row.
                    final int position = index;
                    itemBinding.joinButton.setBackgroundResource(R.drawable.bg_mention_item_click_selector);
                    itemBinding.joinButton.setOnClickListener(v -> selectPlan(position, improvePlan, v));
                }
                // Every row's button, joined or not, gets the same 40dp width.
                ViewGroup.LayoutParams layoutParams = itemBinding.joinButton.getLayoutParams();
                layoutParams.width = DensityUtils.dpToPx(this, 40);
                itemBinding.joinButton.setLayoutParams(layoutParams);
                binding.subjectContainer.addView(itemView);
            }
        }
        return joinedPlan;
    }

    /**
     * Keeps the list position for joinPlan's success path, then sends the plan's subject value as
     * the request argument.
     */
    private void selectPlan(int planIndex, ImprovePlan plan, View v){
        selectedPlanIndex = planIndex;
        joinPlan(plan.getSubject());
    }

    /** The views the screen's data binding held: join button and state, subject rows, clicks. */
    static class Views {
        final YxTextView joinButton;
        final TextView joinStatusText;
        final LinearLayout subjectContainer;
        private final View joinedView;

        /**
         * Needs the activity's content view to be set. It wires the intro, tip, both settings,
         * join and opened-plan buttons to ClickHandler.
         */
        Views(BaseActivity a, ClickHandler h) {
            joinButton = a.findViewById(R.id.joinButton);
            joinStatusText = a.findViewById(R.id.joinStatusText);
            subjectContainer = a.findViewById(R.id.subjectContainer);
            joinedView = a.findViewById(R.id.planJoinedButton);
            a.findViewById(R.id.introButton).setOnClickListener(h::onIntroClick);
            a.findViewById(R.id.tipButton).setOnClickListener(h::onTipClick);
            a.findViewById(R.id.errorSettingButton).setOnClickListener(h::onErrorSettingClick);
            a.findViewById(R.id.exerciseSettingButton).setOnClickListener(h::onExerciseSettingClick);
            joinButton.setOnClickListener(h::onJoinClick);
            joinedView.setOnClickListener(h::onPlanJoinedClick);
        }

        /** isMember: the plan is not opened yet, so the join button shows and the opened button hides. */
        void setMember(boolean isMember) {
            joinButton.setEnabled(isMember);
            joinedView.setVisibility(isMember ? View.VISIBLE : View.GONE);
        }
    }

    /** One subject row: subject name, how many joined its plan, its join button. */
    static class PlanItem {
        final YxTextView joinButton;

        /**
         * Fills the row once from the plan: the subject name through Subject.getSubjectName and
         * the member count as text. The join button is styled afterwards by renderPlanList.
         */
        PlanItem(View row, ImprovePlan plan) {
            joinButton = row.findViewById(R.id.joinButton);
            ((TextView) row.findViewById(R.id.subjectName)).setText(Subject.getSubjectName(plan.getSubject()));
            ((TextView) row.findViewById(R.id.planMemberNum)).setText(String.valueOf(plan.getPlanMemberNum()));
        }
    }

    /**
     * Info dialog with one OK button and no click handler. It says the first improvement report
     * arrives one month after the plan is opened.
     */
    private void showReportDialog() {
        DialogUtil.createMessageDialog(this, "开启一个月后可以收到第一份提分报告", "温馨提示")
                .setPositiveButton(R.string.mine_personal_ok, null)
                .create()
                .show();
    }

    /**
     * Not cancelable, so back or an outside tap does not close it; the user has to pick one of the
     * two buttons.
     */
    private void showProcessTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_mentionfen_tip_content, null);

        YxAlertDialog.AlertDialogBuilder builder = new YxAlertDialog.AlertDialogBuilder(this);
        builder.setContentView(view);
        // The close button routes to onDialogIgnored, which does nothing itself.
        builder.setNegativeButton("关闭窗口", (dialog, which) -> onDialogIgnored(dialog, which));
        builder.setPositiveButton("了解流程", (dialog, which) -> onProcessIntroConfirmed(dialog, which));
        builder.setCancelable(false);
        builder.create().show();
    }

    final static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    /**
     * Dismisses the dialog explicitly before opening the intro screen.
     */
    final void onProcessIntroConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, MentionFenProcessIntroActivity.class));
    }
}
