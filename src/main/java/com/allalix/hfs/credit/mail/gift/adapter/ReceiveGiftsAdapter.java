/*
 * Shows received gifts in a RecyclerView as one header row followed by one row per BoxInfo, so
 * each row sits one position after its index in dataList. A row takes one of three states: a
 * receive button, a received icon or an expired icon. The state comes from the gift's expiry
 * compared with the server time, and from its receive status. Tapping receive asks the presenter
 * to claim the gift while the view shows progress and tracks the request's disposable. On success
 * the box is marked received, its row is rebound and a success screen opens.
 */
package com.allalix.hfs.credit.mail.gift.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.entity.SuccessBean;
import com.allalix.hfs.credit.give.view.GiveGiftSuccessActivity;
import com.allalix.hfs.credit.mail.gift.base.GiftCenterContract;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.mails.entity.BoxInfo;
import com.allalix.yxrequest.mails.entity.Gift;

import java.util.List;

public class ReceiveGiftsAdapter extends BaseRecyclerAdapter<BoxInfo, RecyclerView.ViewHolder> {

    /**
     * The view supplies the context, the progress display and disposable tracking, and the
     * presenter performs the receive request.
     */
    GiftCenterContract.View mView;
    private GiftCenterContract.Presenter mPresenter;

    /**
     * These view types are returned by getItemViewType and read by onCreateViewHolder, and only
     * position 0 is TYPE_HEAD.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LIST = 1;

    public ReceiveGiftsAdapter(GiftCenterContract.View view, GiftCenterContract.Presenter presenter) {
        super(view.context());
        mView = view;
        mPresenter = presenter;
    }

    // One extra row for the header at position 0
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind. For list rows, position - 1 is the data index, so
        // position 3 reads dataList index 2.
        if (getItemViewType(position) == TYPE_LIST) {
            final ListHolder listHolder = (ListHolder) holder;
            final BoxInfo info = dataList.get(position - 1);
            BoxInfo.User user = info.getSender();
            String nickName = user.getNickName();
            String name = user.getName();
            // The sender text is the nickname, or a placeholder when it is empty, followed by the
            // name in parentheses when one is set: nickName "nick" with name "n" gives "nick(n)",
            // and with an empty name just "nick".
            if (TextUtils.isEmpty(nickName)) {
                nickName = "未设置昵称";
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                name = "(" + name + ")";
            }
            String sender = nickName + name;
            listHolder.mNameTv.setText(sender);
            listHolder.mTimeTv.setText(DateUtils.formatDateTime(info.getTime()));
            List<Gift> gifts = info.getGifts();
            // Only the first gift is shown. With no gifts, the gift text is cleared.
            if (!ListUtils.isEmpty(gifts)) {
                Gift gift = gifts.get(0);
                // Four spaces separate the name from the count, so a gift named "Pen" with
                // quantity 2 shows "Pen    x2".
                listHolder.mGiftNameTv.setText(gift.getName() + "    x" + gift.getQuantity());
            } else {
                listHolder.mGiftNameTv.setText("");
            }

            // Expiry is checked first, so an expired gift shows the expired icon whatever its
            // receive status. While the gift is unexpired, status 1 means receivable and any other
            // value shows the received icon.
            if (info.getGiftExpireTime() > YxServerAPI.getServerTime()) {
                if (info.getReceiveStatus() == 1) {
                    listHolder.mReceiveBtn.setVisibility(View.VISIBLE);
                    listHolder.mReceiveStatusIv.setVisibility(View.GONE);
                    // The listener is set only in this branch. In the other branches the button is
                    // GONE, so a listener left on a recycled holder cannot be tapped.
                    listHolder.mReceiveBtn.setOnClickListener(v -> {
                        UmengEvent.onEvent(context, "other_tzzx_lwzx_sdlw_Bdjlq");
                        mView.showProgress();
                        // doFinally dismisses the progress shown above whether the request
                        // succeeds, fails or is disposed. The subscription is handed to the view
                        // so that the view can dispose of it.
                        mView.addDisposable(mPresenter.receiveGift(info.getId())
                                .doFinally(() -> mView.dismissProgress())
                                .subscribeWith(new YxSubscriber<Boolean>() {
                                    @Override
                                    public void onResult(Boolean success) {
                                        // Status 2 is set before notifyItemChanged so the rebind
                                        // shows the received icon. The row position is looked up
                                        // from the data when the result arrives, since the holder
                                        // may have been recycled.
                                        if (success) {
                                            info.setReceiveStatus(2);
                                            int index = dataList.indexOf(info);
                                            if (index >= 0) {
                                                // The +1 skips the header, so data index 0 maps to
                                                // adapter position 1.
                                                notifyItemChanged(index + 1);
                                            }
                                            showReceiveSuccess(info);
                                        }
                                    }
                                }));
                    });
                    // Colors are set on every bind because a recycled holder keeps the colors of
                    // the row it last showed.
                    updateTextColors(true, listHolder);
                } else {
                    updateTextColors(false, listHolder);
                    listHolder.mReceiveBtn.setVisibility(View.GONE);
                    listHolder.mReceiveStatusIv.setVisibility(View.VISIBLE);
                    listHolder.mReceiveStatusIv.setImageResource(R.drawable.gift_icon_sdlwreceived);
                }
            } else {
                updateTextColors(false, listHolder);
                listHolder.mReceiveBtn.setVisibility(View.GONE);
                listHolder.mReceiveStatusIv.setVisibility(View.VISIBLE);
                listHolder.mReceiveStatusIv.setImageResource(R.drawable.gift_icon_sdlwexpired);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_receive_head, parent, false));
        } else {
            return new ListHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_receive, parent, false));
        }
    }

    /**
     * Opens GiveGiftSuccessActivity with a SuccessBean under the extra key "success_key". The bean
     * is built from the first gift, the sender, the message content and the first receiver.
     * Nothing opens when the box has no gifts. Otherwise the first gift must carry a virtual good
     * code and the receiver list must not be empty.
     */
    private void showReceiveSuccess(BoxInfo info) {
        List<Gift> gifts = info.getGifts();
        if (ListUtils.isEmpty(gifts)) {
            return;
        }
        Gift gift = gifts.get(0);
        SuccessBean bean = new SuccessBean();
        bean.setTitle("领取成功！");
        bean.setPicture(gift.getPicture());
        bean.setFrom(1);
        bean.setVcodeName(gift.getName());
        bean.setSenderName(formatUserName(info.getSender()));
        bean.setCode(gift.getVirtualGoodCode().getCode());
        bean.setContent(info.getContent());
        bean.setReceiverName(formatUserName(info.getReceiver().get(0)));
        Intent intent = new Intent(context, GiveGiftSuccessActivity.class);
        intent.putExtra("success_key", bean);
        context.startActivity(intent);
    }

    /**
     * Gives the same text as a row's sender line: the nickname or the placeholder, plus "(name)"
     * when a name is set.
     */
    private String formatUserName(BoxInfo.User user) {
        String nickName = user.getNickName();
        String name = user.getName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = "未设置昵称";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            name = "(" + name + ")";
        }
        String result = nickName + name;
        return result;
    }

    /**
     * Receivable rows use r11 for the sender and time and r01 for the gift name. All other rows
     * color all three texts c07.
     */
    private void updateTextColors(boolean isReceivable, ListHolder holder) {
        if (isReceivable) {
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.r11));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.r11));

            holder.mGiftNameTv.setTextColor(context.getResources().getColor(R.color.r01));
        } else {

            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.c07));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.c07));

            holder.mGiftNameTv.setTextColor(context.getResources().getColor(R.color.c07));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, which matches the extra row added in
        // getItemCount.
        return position == 0 ? TYPE_HEAD : TYPE_LIST;
    }

    /**
     * Holds the inflated header layout, and onBindViewHolder binds nothing to it.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the row views through
     * ReceiveGiftsAdapter$ListHolder_ViewBinding, so they are non-null once the holder is built.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.timeTv)
        TextView mTimeTv;
        @BindView(R.id.giftNameTv)
        TextView mGiftNameTv;
        @BindView(R.id.receiveBtn)
        Button mReceiveBtn;
        @BindView(R.id.receiveStatusIv)
        ImageView mReceiveStatusIv;

        ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
