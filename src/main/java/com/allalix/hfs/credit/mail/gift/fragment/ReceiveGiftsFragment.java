/*
 * Lists received gifts by loading through the presenter's refreshInBox into a ReceiveGiftsAdapter,
 * which is given this fragment and the presenter. Each visible event records an event through
 * UmengEvent.
 */
package com.allalix.hfs.credit.mail.gift.fragment;

import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.credit.mail.gift.adapter.ReceiveGiftsAdapter;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterBaseFragment;
import com.allalix.hfs.noticeCenter.MailNoticeEvent;
import com.allalix.hfs.utils.UmengEvent;

import org.greenrobot.eventbus.EventBus;

public class ReceiveGiftsFragment extends GiftCenterBaseFragment {

    public static ReceiveGiftsFragment newInstance() {
        return new ReceiveGiftsFragment();
    }

    @Override
    protected void loadGifts(int index, int length) {
        getPresenter().refreshInBox(index, length);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        UmengEvent.onEvent(getContext(), "other_tzzx_lwzx_Bsdlw");
    }

    @Override
    protected void markNoticesRead(long time) {
        // Saves the first item's time as the last receive time, then posts MailNoticeEvent(0) on
        // the default EventBus so its subscribers are told.
        UserInfoSPCache.setMailReceiveLastTime(time);
        EventBus.getDefault().post(new MailNoticeEvent(0));
    }

    @Override
    protected ReceiveGiftsAdapter createAdapter() {
        return new ReceiveGiftsAdapter(this, getPresenter());
    }

    @Override
    protected String getEmptyHint() {
        return "当前没有收到的礼物";
    }

}
