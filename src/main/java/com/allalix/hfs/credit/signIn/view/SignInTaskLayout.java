/*
 * Renders a seven-day sign-in strip. The constructor inflates a layout and collects seven day
 * views in order. setSignInTask then maps each reward of a CreditSignInState onto the day view at
 * the same index. Received days get a disabled background, a status icon and greyed icons.
 * Unreceived days get enabled styling, except that the first unreceived day is highlighted when
 * today's reward is still unreceived.
 */
package com.allalix.hfs.credit.signIn.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.yxrequest.tasks.entity.CreditSignInDayReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

import java.util.ArrayList;
import java.util.List;

public class SignInTaskLayout extends LinearLayout {

    private List<View> dayViews;
    /**
     * True until the first unreceived day of the current pass has been styled; setSignInTask
     * resets it to true so that repeated calls restyle from scratch.
     */
    private boolean firstPending = true;

    public SignInTaskLayout(Context context) {
        this(context, null);
    }

    public SignInTaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInTaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        dayViews = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_sign_in_task, this, true);

        // Insertion order makes index 0 the first day and index 6 the seventh, matching positions
        // in the reward list.
        dayViews.add(findViewById(R.id.first_day_ll));
        dayViews.add(findViewById(R.id.second_day_ll));
        dayViews.add(findViewById(R.id.third_day_ll));
        dayViews.add(findViewById(R.id.fourth_day_ll));
        dayViews.add(findViewById(R.id.fifth_day_ll));
        dayViews.add(findViewById(R.id.sixth_day_ll));
        dayViews.add(findViewById(R.id.seventh_day_ll));
    }

    public void setSignInTask(CreditSignInState data){
        if(data == null){
            return;
        }

        List<CreditSignInDayReward> rewards = data.getRewards();
        if(rewards == null || rewards.size() == 0){
            return;
        }

        // A list that is not exactly seven entries long leaves the views unchanged, which also
        // keeps dayViews.get(i) within its seven entries.
        if(rewards.size() != 7){
            return;
        }
        firstPending = true;

        for (int i = 0; i < rewards.size(); i++) {
            CreditSignInDayReward dayReward = rewards.get(i);
            View dayView = dayViews.get(i);
            ImageView rewardIconIv = dayView.findViewById(R.id.reward_icon_iv);
            TextView rewardNameTv = dayView.findViewById(R.id.reward_name_tv);
            ImageView rewardReceiveStatusIconIv = dayView.findViewById(R.id.reward_receive_status_icon_iv);
            RelativeLayout itemRl = dayView.findViewById(R.id.item_rl);

            if(dayReward.isHadReceived()) {
                itemRl.setBackgroundResource(R.drawable.bg_sign_in_task_item_disable);
                rewardReceiveStatusIconIv.setVisibility(View.VISIBLE);

                if(dayReward.getBonusBox() == null){
                    rewardIconIv.setImageResource(R.drawable.jfsc_icon_jifen_disabled);
                }else {
                    rewardIconIv.setImageResource(R.drawable.jfsc_icon_baoxiang_disabled);
                }
            } else {
                rewardReceiveStatusIconIv.setVisibility(View.GONE);

                // Example: days 0–2 are received and today is not, so day 3 gets check_bg_theday
                // and days 4–6 get the able background; if today was already received, day 3 also
                // gets the able background.
                if(firstPending){
                    if(!data.isTodayHadReceived()) {
                        itemRl.setBackgroundResource(R.drawable.check_bg_theday);
                    } else {
                        itemRl.setBackgroundResource(R.drawable.bg_sign_in_task_item_able);
                    }
                    firstPending = false;
                }else {
                    itemRl.setBackgroundResource(R.drawable.bg_sign_in_task_item_able);
                }

                if(dayReward.getBonusBox() == null){
                    rewardIconIv.setImageResource(R.drawable.jfsc_icon_jifen_default);
                }else {
                    rewardIconIv.setImageResource(R.drawable.jfsc_icon_baoxiang_default);
                }
            }

            // Runs for received and unreceived days alike: no bonus box shows the point count with
            // a points suffix, otherwise a fixed box label.
            if(dayReward.getBonusBox() == null){
                rewardNameTv.setText(dayReward.getPointNumber() + "积分");
            }else {
                rewardNameTv.setText("宝箱");
            }
        }
    }

}
