/*
 * Plays an open-box animation. When the open image is tapped, the pop closes itself and shows a
 * new SignInBoxRewardPop at the same anchor with the stored reward. setReward and
 * setDismissListener have to be called before that tap, because both values are read only inside
 * onClick. show must also have run, so that the anchor is known.
 */
package com.allalix.hfs.credit.signIn.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.view.LevelImageView;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;

/**
 * 签到开箱动画pop
 */
public class SignInOpenBoxPop extends SignInBasePop implements View.OnClickListener{

    private LevelImageView levelImage;
    private ImageView openBoxImage;
    private CreditSignInReward reward;
    /**
     * Separate from the base class listener. This one is handed to the reward pop, so it fires
     * when that pop closes. setOnPopDismissListener fires when this pop closes, including the
     * close that happens on the tap.
     */
    private OnPopDismissListener dismissListener2;
    private View anchorView;


    public SignInOpenBoxPop(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_open_box_pop,null);
        levelImage = (LevelImageView) view.findViewById(R.id.box_bg_iv);
        levelImage.setMaxImageLevel(2);
        levelImage.setImageLevelSize(2);
        levelImage.setAnimationDuration(150);
        levelImage.setAnimationRepeatCount(3);
        levelImage.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the level cycling ends, the box shows a single still image.
                levelImage.setImageResource(R.drawable.check_img_box1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openBoxImage = (ImageView) view.findViewById(R.id.open_box_iv);
        openBoxImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void show(View anchorView) {
        super.show(anchorView);
        // Saved so that onClick can show the reward pop at the same place after this pop has
        // closed.
        this.anchorView = anchorView;
        levelImage.setImageResource(R.drawable.open_box_bg_image_level);
        levelImage.startLevelAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        levelImage.stopLevelAnimation();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.open_box_iv){
            dismiss();
            // A new reward pop is built on every tap, so it starts with newly inflated views and
            // its own handler.
            SignInBoxRewardPop pop = new SignInBoxRewardPop(context);
            pop.setOnPopDismissListener(dismissListener2);
            pop.showReward(reward);
            pop.show(anchorView);
        }
    }


    public void setReward(CreditSignInReward reward){
        this.reward = reward;
    }

    public void setDismissListener(OnPopDismissListener dismissListener){
        this.dismissListener2 = dismissListener;
    }
}
