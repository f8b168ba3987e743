/*
 * Shows sign-in progress with a receive button and a close button. showSignInState passes the
 * state to SignInTaskLayout and switches the receive button between two modes: a disabled image
 * with no click handler, or an active one that dismisses and calls OnGetRewardListener. The close
 * button dismisses the popup and then calls OnClosedClickListener.
 */
package com.allalix.hfs.credit.signIn.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.signIn.view.SignInTaskLayout;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

public class SignInTaskPop  extends SignInBasePop {

    private ImageView receiveImage,closeImage;
    private SignInTaskLayout taskLayout;

    private OnClosedClickListener closedClickListener;
    private OnGetRewardListener getRewardListener;


    public SignInTaskPop(Context context) {
        super(context);
    }

    public void setOnGetRewardListener(OnGetRewardListener getRewardListener){
        this.getRewardListener = getRewardListener;
    }


    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_in_task_pop,null);
        receiveImage = (ImageView)view.findViewById(R.id.receive_iv);
        taskLayout = (SignInTaskLayout)view.findViewById(R.id.sign_in_state_layout);
        closeImage = (ImageView)view.findViewById(R.id.close_iv);
        // dismiss runs before the listener, so the popup is already closed when the callback runs.
        closeImage.setOnClickListener(v -> {
            dismiss();
            if(closedClickListener != null){
                closedClickListener.onClosedClick();
            }
        });
        return view;
    }


    public void setOnClosedClickListener(OnClosedClickListener closedClickListener) {
        this.closedClickListener = closedClickListener;
    }

    public void showSignInState(CreditSignInState signInState){
        // A null state is ignored. The layout and button keep what the previous call set, or,
        // before any call, a receive image with no click handler.
        if(signInState == null){
            return;
        }
        taskLayout.setSignInTask(signInState);
        // This branch removes any click handler attached by an earlier call with an
        // unclaimed state.
        if(signInState.isTodayHadReceived()){
            receiveImage.setImageResource(R.drawable.check_btn_button_disabled);
            receiveImage.setOnClickListener(null);
        }else {
            receiveImage.setImageResource(R.drawable.check_btn_button_default);
            receiveImage.setOnClickListener(v -> {
            dismiss();
            // The reward listener is read at tap time, so it may be set after showSignInState.
            if(getRewardListener != null){
                getRewardListener.getReward();
            }
        });
        }
    }


    public interface OnClosedClickListener {
        void onClosedClick();
    }

    public interface OnGetRewardListener{
        void getReward();
    }
}
