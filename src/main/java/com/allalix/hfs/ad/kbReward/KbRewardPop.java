package com.allalix.hfs.ad.kbReward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.KbReward;

import io.reactivex.disposables.Disposable;

/**
 * The knowledge-base reward popup: laid over a container (the main screen's popup layer, or the
 * window root from the home feature row), it shows how many study coins wait and lets the user
 * receive them. Receiving posts the claim to the user centre; only a successful claim marks the
 * reward (and the stored copy) received and closes the popup. Closing without receiving leaves the reward unreceived.
 * The listener (may be null) hears each dismissal once.
 */
public class KbRewardPop {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final KbReward reward;
    private ViewGroup container;
    private View contentView;
    private TextView receiveView;
    private OnDismissListener dismissListener;
    private Disposable claim;
    private boolean dismissed;

    public KbRewardPop(KbReward reward) {
        this.reward = reward;
    }

    public void show(ViewGroup container, OnDismissListener dismissListener) {
        this.container = container;
        this.dismissListener = dismissListener;
        // Nothing to receive: the popup is skipped and the listener goes on at once.
        if (reward == null || reward.isReceived() || reward.getRewardCount() <= 0) {
            notifyDismiss();
            return;
        }
        Context context = container.getContext();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_kb_reward_pop, container, false);
        TextView countView = contentView.findViewById(R.id.kb_reward_count_tv);
        countView.setText(context.getString(R.string.kb_reward_pop_count, reward.getRewardCount()));
        receiveView = contentView.findViewById(R.id.kb_reward_receive_tv);
        receiveView.setOnClickListener(v -> receive());
        contentView.findViewById(R.id.kb_reward_close_iv).setOnClickListener(v -> dismiss());
        container.addView(contentView);
    }

    private void receive() {
        // One claim at a time: the button stays disabled until the answer comes.
        receiveView.setEnabled(false);
        claim = ServiceCreator.create(UserCenterService.class)
                .submitKbReward()
                .compose(YxSchedulers.<YxHttpResult>switchSchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        if (result != null && result.isSuccess()) {
                            reward.setReceived(true);
                            // The stored copy too: received, and its "you got N coins" tip still
                            // to be shown (the knowledge timeline shows it once).
                            HfsCommonPref.markRewardShown();
                            dismiss();
                        } else {
                            receiveView.setEnabled(true);
                            ToastUtils.showToast(container.getContext(),
                                    result != null && result.getMsg() != null && !result.getMsg().isEmpty()
                                            ? result.getMsg()
                                            : container.getContext().getString(R.string.kb_reward_pop_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        receiveView.setEnabled(true);
                        ToastUtils.showToast(container.getContext(), R.string.kb_reward_pop_failed);
                    }
                });
    }

    public void dismiss() {
        if (claim != null && !claim.isDisposed()) {
            claim.dispose();
        }
        if (container != null && contentView != null) {
            container.removeView(contentView);
            contentView.setVisibility(View.GONE);
        }
        notifyDismiss();
    }

    private void notifyDismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
