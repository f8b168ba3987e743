/*
 * Shows the box reward. show puts up a first box image, then two delayed main-thread messages act
 * on it: at 100 ms one swaps in the level drawable and starts its animation, and at 200 ms the
 * other reveals the reward row. showReward fills in the points count, goods name and goods picture
 * from a CreditSignInReward. Tapping the confirm image dismisses the pop, and dismiss stops the
 * animation.
 */
package com.allalix.hfs.credit.signIn.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.view.LevelImageView;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;

public class SignInBoxRewardPop extends SignInBasePop implements View.OnClickListener{

    private static final int MSG_SHOW_LEVEL = 1001;
    private static final int MSG_SHOW_REWARD_BOX = 1002;

    private LevelImageView levelImage;
    private TextView rewardNameText,pointCountText;
    private ImageView pointIcon,rewardImage,sureImage;
    private LinearLayout rewardLayout;

    /**
     * Created by a field initializer, which runs after the base constructor has set context, so
     * getMainLooper is available here. The handler is therefore still null while createContentView
     * runs.
     */
    private Handler handler = new Handler(context.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_LEVEL:
                    // Replaces the still image that show set with the level drawable before
                    // starting its animation.
                    levelImage.setImageResource(R.drawable.box_bg_image_level);
                    levelImage.startLevelAnimation();
                    break;
                case MSG_SHOW_REWARD_BOX:
                    rewardLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    public SignInBoxRewardPop(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_box_reward_pop,null);
        levelImage = (LevelImageView) view.findViewById(R.id.box_bg_iv);
        // Level count, max level, duration and repeat count are set once here, before show ever
        // starts the animation.
        levelImage.setImageLevelSize(3);
        levelImage.setMaxImageLevel(3);
        levelImage.setAnimationDuration(400);
        levelImage.setAnimationRepeatCount(3);
        pointIcon = (ImageView) view.findViewById(R.id.point_iv);
        pointCountText = (TextView) view.findViewById(R.id.point_count_tv);
        rewardImage = (ImageView) view.findViewById(R.id.reward_iv);
        rewardNameText = (TextView) view.findViewById(R.id.reward_name_tv);
        rewardLayout = (LinearLayout) view.findViewById(R.id.reward_ll);
        sureImage = (ImageView) view.findViewById(R.id.box_reward_sure_iv);
        sureImage.setOnClickListener(this);
        return view;
    }


    @Override
    public void show(View anchorView) {
        super.show(anchorView);
        levelImage.setImageResource(R.drawable.check_img_getbox1);
        // Both delays count from this call, so the level animation starts 100 ms after show and
        // the reward row appears 100 ms later, at 200 ms.
        handler.sendEmptyMessageDelayed(MSG_SHOW_LEVEL, 100);
        handler.sendEmptyMessageDelayed(MSG_SHOW_REWARD_BOX, 200);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        levelImage.stopLevelAnimation();
    }

    /**
     * A null reward changes nothing, and a null bonus box still lets the points text be set. The
     * views exist from construction, so this can run before show, which is the order
     * SignInOpenBoxPop uses.
     */
    public void showReward(CreditSignInReward reward){
        if(reward != null){
            // The number is concatenated with a fixed suffix, so a value of 20 becomes the text 20
            // followed by that suffix.
            pointCountText.setText(reward.getPointsNumber()+"积分");
            CreditSignInReward.SignInBoxReward boxReward = reward.getBonusBox();
            if(boxReward != null){
                rewardNameText.setText(boxReward.getGoodsName());
                // An empty or null picture URL makes no image request, so rewardImage keeps
                // whatever it showed before.
                if(!TextUtils.isEmpty(boxReward.getGoodsPicture())){
                    // The 2 dp value is converted to pixels with the display metrics, so at a
                    // density of 3.0 it becomes 6 px. CenterCrop is applied before the custom
                    // transform.
                    RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(),
                            new GlideCustomCircleTransform(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,context.getResources().getDisplayMetrics()),3));
                    GlideUtil.loadImage(context, boxReward.getGoodsPicture(), rewardImage, requestOptions);
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.box_reward_sure_iv){
            dismiss();
        }
    }
}
