/*
 * Lists wish requests and also serves as the WishView. wishReceipt opens GiveAndWishGiftActivity
 * prefilled from a mail's sender and first gift. The answer arrives asynchronously: wishReceipt
 * returns a new PublishProcessor, and onActivityResult emits the returned mail id into it and
 * completes it when that activity ends with RESULT_OK. Marking notices read stores the wish time,
 * hides a notice on a GiftCenterActivity host and posts a MailNoticeEvent.
 */
package com.allalix.hfs.credit.mail.gift.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.credit.give.view.GiveAndWishGiftActivity;
import com.allalix.hfs.credit.mail.gift.GiftCenterActivity;
import com.allalix.hfs.credit.mail.gift.adapter.WishGiftsAdapter;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterBaseFragment;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterContract;
import com.allalix.hfs.noticeCenter.MailNoticeEvent;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.mails.entity.BoxInfo;
import com.allalix.yxrequest.mails.entity.ContactInfo;
import com.allalix.yxrequest.mails.entity.Gift;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import org.greenrobot.eventbus.EventBus;

public class WishGiftsFragment extends GiftCenterBaseFragment
        implements GiftCenterContract.WishView {

    /**
     * Request code that links the launch in wishReceipt to the result check in onActivityResult.
     */
    public static final int CODE_WISH_RECEIPT = 100;

    /**
     * Replaced on every wishReceipt call, and onActivityResult only feeds the current instance.
     */
    private PublishProcessor<String> receiptSubject;

    public static WishGiftsFragment newInstance() {
        return new WishGiftsFragment();
    }

    @Override
    protected void loadGifts(int index, int length) {
        getPresenter().loadInBox(index, length);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        UmengEvent.onEvent(getContext(), "other_tzzx_lwzx_Bxyqq");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_WISH_RECEIPT && resultCode == Activity.RESULT_OK && null != data) {
            String id = data.getStringExtra("key_mailid");
            // Emits at most once and ignores a missing processor, one that has already completed,
            // or an empty id. A PublishProcessor delivers only to subscribers that are already
            // attached, so callers must subscribe before the result comes back.
            if (receiptSubject != null && !receiptSubject.hasComplete() && !TextUtils.isEmpty(id)) {
                receiptSubject.onNext(id);
                receiptSubject.onComplete();
            }
        }
    }

    @Override
    public Flowable<String> wishReceipt(BoxInfo mail) {
        // Created before the launch so the Flowable returned below already exists when the result
        // arrives.
        receiptSubject = PublishProcessor.create();
        ContactInfo contactInfo = new ContactInfo();
        BoxInfo.User sender = mail.getSender();
        contactInfo.setAvatar(sender.getAvatar());
        contactInfo.setNickName(sender.getNickName());
        contactInfo.setUserId(sender.getId());
        contactInfo.setStudentName(sender.getName());
        // Only the mail's first gift is used, so the mail must have a sender and at least one
        // gift.
        Gift gift = mail.getGifts().get(0);

        Intent intent = new Intent(getActivity(), GiveAndWishGiftActivity.class);
        intent.putExtra("from_key", 0);
        intent.putExtra("key_receiptFor", mail.getId());
        intent.putExtra("virtual_good_code", gift.getVirtualGoodCode().getCode());
        intent.putExtra("student_info", contactInfo);
        startActivityForResult(intent, CODE_WISH_RECEIPT);
        return receiptSubject;
    }

    @Override
    protected void markNoticesRead(long time) {
        UserInfoSPCache.setMailWishLastTime(time);
        // The cast is guarded, so under any other host activity the notice step is skipped.
        if (getActivity() instanceof GiftCenterActivity) {
            ((GiftCenterActivity) getActivity()).hideWishNotice(2);
        }
        EventBus.getDefault().post(new MailNoticeEvent(0));
    }

    @Override
    protected WishGiftsAdapter createAdapter() {
        return new WishGiftsAdapter(this, getPresenter());
    }

    @Override
    protected String getEmptyHint() {
        return "当前没有许愿请求";
    }
}
