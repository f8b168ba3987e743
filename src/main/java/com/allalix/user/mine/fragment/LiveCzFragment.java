/*
 * Shows a live-course debit card's expiry date and remaining balance, and opens the card's record
 * screen when the record row is tapped. newInstance stores the card in the fragment arguments.
 * onCreateView reads the card back, binds the views through ButterKnife and fills the two text
 * views.
 */
package com.allalix.user.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

public class LiveCzFragment extends BaseFragment {
    /**
     * Cached so later onCreateView calls return the same view without inflating or binding again.
     */
    private View rootView;

    @BindView(R2.id.live_card_end_time_tv)
    TextView mLiveCzEndTimeTv;
    @BindView(R2.id.live_card_balance)
    TextView mLiveCzCardBalanceTv;

    LiveCourseDebitCard debitCard;

    /**
     * The key "liveCourseDebitCard" must match the one read back in onCreateView.
     */
    public static LiveCzFragment newInstance(LiveCourseDebitCard debitCard){
        LiveCzFragment liveCzFragment = new LiveCzFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveCourseDebitCard", debitCard);
        liveCzFragment.setArguments(bundle);
        return liveCzFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_cz, container, false);
            ButterKnife.bind(this,rootView);

            debitCard = (LiveCourseDebitCard)getArguments().getSerializable("liveCourseDebitCard");
            // The expiry is shown with the "yyyy.MM.dd" pattern after a fixed prefix label.
            mLiveCzEndTimeTv.setText("有效期至:" + DateUtils.format(debitCard.getEndTime(), "yyyy.MM.dd"));
            mLiveCzCardBalanceTv.setText(debitCard.getRemainValue() + "");
        }

        return rootView;
    }

    @OnClick(R2.id.liveCardRecordRl)
    void showLiveCardRecord(){
        // Passes the same card on, under the same key, to the route
        // "/live/LiveCardRecordActivity"; debitCard is set only once the view has been created.
        ARouter.getInstance().build("/live/LiveCardRecordActivity").withSerializable("liveCourseDebitCard", debitCard).navigation();
    }
}
