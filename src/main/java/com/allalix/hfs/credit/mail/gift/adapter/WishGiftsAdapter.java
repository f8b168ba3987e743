/*
 * Lists wish requests as one row per BoxInfo, with the adapter position equal to the dataList
 * index because there is no header. A row is either pending, with give and ignore buttons, or
 * answered, with a given icon, depending on the box's receipt flag. Give passes the box to the
 * view's wishReceipt request and, when a result arrives, marks the box answered and rebinds its
 * row. Ignore calls the presenter while progress is shown and, on success, removes the row.
 */
package com.allalix.hfs.credit.mail.gift.adapter;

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
import com.allalix.hfs.credit.mail.gift.base.GiftCenterContract;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.mails.entity.BoxInfo;
import com.allalix.yxrequest.mails.entity.Gift;

import java.util.List;

public class WishGiftsAdapter extends BaseRecyclerAdapter<BoxInfo, WishGiftsAdapter.ViewHolder> {

    GiftCenterContract.WishView mWishView;
    GiftCenterContract.Presenter mPresenter;

    public WishGiftsAdapter(GiftCenterContract.WishView view, GiftCenterContract.Presenter presenter) {
        super(view.context());
        mWishView = view;
        mPresenter = presenter;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The sender text follows the same rule as in ReceiveGiftsAdapter: the nickname or a
        // placeholder, then "(name)" only when a name is set.
        final BoxInfo info = dataList.get(position);
        BoxInfo.User user = info.getSender();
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

        String sender = nickName + name;
        holder.mNameTv.setText(sender);
        holder.mTimeTv.setText(DateUtils.formatDateTime(info.getTime()));

        List<BoxInfo.User> receivers = info.getReceiver();
        List<Gift> gifts = info.getGifts();
        String content = info.getContent();

        // The wish sentence joins the message content with the first receiver's name and the first
        // gift's name. Both lists must therefore hold at least one element, or this line throws.
        String wishContent =content + "，" + receivers.get(0).getName() + "同学，拜托你送我一张" + gifts.get(0).getName() + "~";
        holder.mWishContentTv.setText(wishContent);

        // Each branch sets the visibility of all three status views because a recycled holder may
        // carry the other state's settings.
        if (!info.isHasReceipt()) {
            holder.mGiveBtn.setVisibility(View.VISIBLE);
            holder.mIgnoreBtn.setVisibility(View.VISIBLE);
            holder.mGiveStatusIv.setVisibility(View.GONE);
            updateTextColors(true, holder);
            holder.mGiveBtn.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "other_tzzx_lwzx_xyqq_Bqzs");
                // No progress is shown for this request. Whatever string onResult receives marks
                // the box answered. The position is looked up again because rows may have moved or
                // been removed since binding.
                mWishView.addDisposable(mWishView.wishReceipt(info)
                        .subscribeWith(new YxSubscriber<String>() {
                            @Override
                            public void onResult(String result) {
                                info.setHasReceipt(true);
                                int pos = dataList.indexOf(info);
                                if (pos != -1) {
                                    notifyItemChanged(pos);
                                }
                            }
                        }));
            });
            holder.mIgnoreBtn.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "other_tzzx_lwzx_xyqq_Bhlqq");
                mWishView.showProgress();
                // doFinally dismisses the progress on success, failure or disposal.
                mWishView.addDisposable(mPresenter.ignoreWish(info.getId())
                        .doFinally(() -> mWishView.dismissProgress())
                        .subscribeWith(new YxSubscriber<Boolean>() {
                            @Override
                            public void onResult(Boolean success) {
                                // The row's position is looked up when the result arrives, since
                                // earlier rows may have been removed in the meantime.
                                if (success) {
                                    int pos = dataList.indexOf(info);
                                    if (pos != -1) {
                                        removeItem(pos);
                                    }
                                }
                            }
                        }));

            });
        } else {
            // Answered rows get no listeners here. The buttons are GONE, so listeners left on a
            // recycled holder cannot be reached.
            holder.mGiveBtn.setVisibility(View.GONE);
            holder.mIgnoreBtn.setVisibility(View.GONE);
            holder.mGiveStatusIv.setVisibility(View.VISIBLE);
            holder.mGiveStatusIv.setImageResource(R.drawable.gift_icon_xyqqgiven);
            updateTextColors(false, holder);
        }
    }

    /**
     * Only one view type exists, so viewType is ignored and every row inflates item_gift_wish.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_wish, parent, false));
    }

    /**
     * Pending rows color all three texts r11 and answered rows c07. Here isReceivable means the
     * wish still awaits an answer.
     */
    private void updateTextColors(boolean isReceivable, ViewHolder holder) {
        if (isReceivable) {
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.r11));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.r11));

            holder.mWishContentTv.setTextColor(context.getResources().getColor(R.color.r11));
        } else {

            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.c07));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.c07));

            holder.mWishContentTv.setTextColor(context.getResources().getColor(R.color.c07));
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the six view fields through
     * WishGiftsAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.timeTv)
        TextView mTimeTv;
        @BindView(R.id.wishContentTv)
        TextView mWishContentTv;
        @BindView(R.id.giveBtn)
        Button mGiveBtn;
        @BindView(R.id.ignoreBtn)
        Button mIgnoreBtn;
        @BindView(R.id.giveStatusIv)
        ImageView mGiveStatusIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
