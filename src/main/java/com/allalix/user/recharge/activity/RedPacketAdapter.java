/*
 * Lists the coupons and keeps at most one selected, matched by coupon id. A tap toggles the choice
 * and every row is rebound so its check box follows. Callers set and read the choice through
 * setSelectedPacket and getSelectedPacket.
 */
package com.allalix.user.recharge.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.payments.entity.Coupons;

/**
 * The received coupons of ChoiceRedPacketActivity: a tap selects a coupon, a tap on the selected
 * one unselects it (no coupon).
 */
public class RedPacketAdapter extends BaseRecyclerAdapter<Coupons, RedPacketAdapter.ViewHolder> {

    private final int goodType;
    private final String goodNo;
    /**
     * Null means no coupon is chosen.
     */
    private Coupons selectedPacket;

    public RedPacketAdapter(Context context, int goodType, String goodNo) {
        super(context);
        this.goodType = goodType;
        this.goodNo = goodNo;
        // Example: with A selected, tapping A clears the choice, and tapping B replaces A with B.
        setOnItemClickListener((view, position) -> {
            Coupons tapped = getItem(position);
            setSelectedPacket(isSelected(tapped) ? null : tapped);
        });
    }

    public void setSelectedPacket(Coupons packet) {
        selectedPacket = packet;
        // A full refresh rebinds every row, so the previously checked row unchecks as the new one
        // checks.
        notifyDataSetChanged();
    }

    public Coupons getSelectedPacket() {
        return selectedPacket;
    }

    private boolean isSelected(Coupons coupon) {
        // Compared by id, not by object, so a fresh copy of the chosen coupon still counts as
        // selected; TextUtils.equals also treats two null ids as equal.
        return selectedPacket != null && TextUtils.equals(selectedPacket.getCouponId(), coupon.getCouponId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_choice_red_packet, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Coupons coupon = getItem(position);
        // Type 1 is a fixed amount in yuan; other types are a discount rate shown as a percent
        // (as the coupon dialog of the pay pages shows them).
        holder.valueView.setText(CommonUtils.formatNumber(coupon.getDiscountType() == 1 ? coupon.getDiscountValue()
                : coupon.getDiscountValue() * 100, 2) + (coupon.getDiscountType() == 1 ? "元" : "%"));
        holder.nameView.setText(coupon.getGoodName() + "优惠券");
        holder.timeView.setText("有效期：" + DateUtils.format(coupon.getAvailableStartTime(), "yyyy.MM.dd") + "-"
                + DateUtils.format(coupon.getExpireTime(), "yyyy.MM.dd"));
        // Set on every bind, because a recycled holder would otherwise keep the checked state of
        // the row it showed before.
        holder.checkBox.setChecked(isSelected(coupon));
    }

    /**
     * Finds the four views once per holder, so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView valueView;
        final TextView nameView;
        final TextView timeView;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            valueView = (TextView) itemView.findViewById(R.id.tv_red_packet_value);
            nameView = (TextView) itemView.findViewById(R.id.tv_red_packet_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_red_packet_time);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_red_packet_check);
        }
    }
}
