/*
 * Renders sent-gift records as list rows, using the dataList and context fields it inherits. Each
 * BoxInfo shows its first receiver, its first gift and a formatted time. It also shows one of
 * three status looks, chosen by comparing the gift's expiry time with the server clock and then
 * the receive status: unexpired and unclaimed, unexpired and claimed, or expired. setTextColors
 * switches the name, time and gift-name colours between the unclaimed look and the look shared by
 * the other two cases.
 */
package com.allalix.hfs.credit.mail.gift.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.mails.entity.BoxInfo;
import com.allalix.yxrequest.mails.entity.Gift;

import java.util.List;

public class GiveGiftsAdapter extends BaseRecyclerAdapter<BoxInfo, GiveGiftsAdapter.ViewHolder> {

    public GiveGiftsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_give, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoxInfo box = dataList.get(position);
        List<BoxInfo.User> receivers = box.getReceiver();
        // Only the first receiver is shown; with an empty list the name is cleared so a recycled
        // row shows no stale name.
        if (!ListUtils.isEmpty(receivers)) {
            BoxInfo.User receiver = receivers.get(0);
            String nickName = receiver.getNickName();
            String name = receiver.getName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = "未设置昵称";
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                // Example: nickname "Ann" and name "Lee" give "Ann(Lee)"; an empty name leaves
                // just the nickname, and an empty nickname is replaced by a fixed placeholder.
                name = "(" + name +")";
            }
            holder.mNameTv.setText(nickName + name);
        } else {
            holder.mNameTv.setText("");
        }
        holder.mTimeTv.setText(DateUtils.formatDateTime(box.getTime()));
        List<Gift> gifts = box.getGifts();
        if (!ListUtils.isEmpty(gifts)) {
            Gift gift = gifts.get(0);
            // Only the first gift appears, as its name, four spaces, then x and the quantity, e.g.
            // "Rose    x3".
            holder.mGiftNameTv.setText(gift.getName()+"    x"+gift.getQuantity());
        } else {
            holder.mGiftNameTv.setText("");
        }
        // Expiry is checked before the receive status, so an expired gift gets the expired look
        // whatever its status. Example: an expire time of 2000 with a server time of 2500 takes
        // the expired branch.
        if (box.getGiftExpireTime() > YxServerAPI.getServerTime()) {  //礼物未过期
            // Status 1 is the only value treated as unclaimed; any other value takes the claimed
            // branch.
            if (box.getReceiveStatus() == 1) {//未领取
                holder.mUnReceiveIv.setVisibility(View.VISIBLE);
                holder.mReceiveStatusIv.setVisibility(View.GONE);
                // Every branch sets the marker, the status image, the text drawable and the text,
                // so a recycled row never keeps another record's state.
                holder.mReceiveStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//删除icon
                holder.mReceiveStatusTv.setText("他还没领取礼物，快去通知他~");
                setTextColors(true, holder);
            } else {//已领取
                holder.mUnReceiveIv.setVisibility(View.GONE);
                holder.mReceiveStatusIv.setVisibility(View.VISIBLE);
                holder.mReceiveStatusIv.setImageResource(R.drawable.gift_icon_zsjlreceived);
                holder.mReceiveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gift_icon_sdlwreceivedxin, 0, 0, 0);
                holder.mReceiveStatusTv.setText("他已经收到了，感谢你的慷慨呦~");
                setTextColors(false, holder);
            }
        } else {
            holder.mUnReceiveIv.setVisibility(View.GONE);
            holder.mReceiveStatusIv.setVisibility(View.VISIBLE);
            holder.mReceiveStatusIv.setImageResource(R.drawable.gift_icon_zsjlexpired);
            holder.mReceiveStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//删除icon
            holder.mReceiveStatusTv.setText("已过期，下次记得早点通知他~");
            setTextColors(false, holder);
        }

    }

    /**
     * Called with true only for the unexpired, status-1 case; false is used for both the claimed
     * case and the expired case.
     */
    private void setTextColors(boolean revceived, ViewHolder holder) {
        if (revceived) {
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.r11));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.r11));
            holder.mGiftNameTv.setTextColor(context.getResources().getColor(R.color.r01));
        } else {
            holder.mNameTv.setTextColor(context.getResources().getColor(R.color.c07));
            holder.mTimeTv.setTextColor(context.getResources().getColor(R.color.c07));
            holder.mGiftNameTv.setTextColor(context.getResources().getColor(R.color.c07));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.timeTv)
        TextView mTimeTv;
        @BindView(R.id.giftNameTv)
        TextView mGiftNameTv;
        @BindView(R.id.unReceiveIv)
        ImageView mUnReceiveIv;
        @BindView(R.id.receiveStatusTv)
        TextView mReceiveStatusTv;
        @BindView(R.id.receiveStatusIv)
        ImageView mReceiveStatusIv;

        /**
         * Binding here fills the fields declared above, once for each row that is created.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
