/*
 * Lists sent-gift records by loading through the presenter's loadOutBox into a GiveGiftsAdapter,
 * and records an event through UmengEvent each time the tab becomes visible. markNoticesRead is
 * empty, so a fresh first page changes no stored time.
 */
package com.allalix.hfs.credit.mail.gift.fragment;

import com.allalix.hfs.credit.mail.gift.adapter.GiveGiftsAdapter;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterBaseFragment;
import com.allalix.hfs.utils.UmengEvent;

public class GiveGiftsFragment extends GiftCenterBaseFragment {

    public static GiveGiftsFragment newInstance() {
        return new GiveGiftsFragment();
    }

    @Override
    protected void loadGifts(int index, int length) {
        getPresenter().loadOutBox(index, length);
    }

    @Override
    protected void onFragmentVisible() {
        // The base call runs first, so the initial-load check happens before the event is
        // recorded.
        super.onFragmentVisible();
        UmengEvent.onEvent(getContext(), "other_tzzx_lwzx_Bzsjl");
    }

    @Override
    protected GiveGiftsAdapter createAdapter() {
        return new GiveGiftsAdapter(getContext());
    }

    @Override
    protected void markNoticesRead(long time) {
        //无需消除提示
    }

    @Override
    protected String getEmptyHint() {
        return "当前没有赠送记录";
    }
}
