/*
 * Shows a points count in a popup whose background level drawable animates from show until
 * dismiss. Unlike the two box pops, which pass 3 as the repeat count, it passes -1, and dismiss
 * stops the animation.
 */
package com.allalix.hfs.credit.signIn.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.view.LevelImageView;

/**
 * 签到展示积分pop
 */

public class SignInCreditPop extends SignInBasePop implements View.OnClickListener {

    private LevelImageView levelImage;
    private TextView countText;
    private ImageView sureImage;


    public SignInCreditPop(Context context) {
        super(context);
    }

    @Override
    public void show(View anchorView) {
        super.show(anchorView);
        // The level drawable is set again on each show, just before the animation starts.
        levelImage.setImageResource(R.drawable.credit_bg_image_level);
        levelImage.startLevelAnimation();
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_credit_pop, null);
        levelImage = (LevelImageView) view.findViewById(R.id.credit_bg_iv);
        levelImage.setMaxImageLevel(3);
        levelImage.setImageLevelSize(3);
        levelImage.setAnimationDuration(400);
        levelImage.setAnimationRepeatCount(-1);
        countText = (TextView) view.findViewById(R.id.credit_count_tv);
        sureImage = (ImageView) view.findViewById(R.id.credit_sure_iv);
        sureImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.credit_sure_iv){
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // The base dismiss runs first and does nothing if the pop is already closed, but
        // stopLevelAnimation is still called every time.
        super.dismiss();
        levelImage.stopLevelAnimation();
    }

    /**
     * String.valueOf turns 0 into "0" and keeps the sign of a negative number. This can be called
     * before or after show, since the text view exists from construction.
     */
    public void setCount(int count){
        countText.setText(String.valueOf(count));
    }
}
