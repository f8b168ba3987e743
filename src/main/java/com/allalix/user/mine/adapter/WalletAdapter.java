/*
 * Shows the wallet as one list: a fixed head row at position 0, followed by one row per coupon.
 * Two setters fill the list. setRePaymentInfo supplies the head row's coin balance and membership,
 * and setCoupons supplies the coupon rows and shows or hides the empty view. Both setters redraw
 * the whole list. Tapping a coupon row passes that coupon to the listener.
 */
package com.allalix.user.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.utils.CommonUtils;
import com.allalix.user.R;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet (written from its caller, WalletActivity): a head row with the study-coin balance
 * and membership, then the received coupons; tapping a coupon hands it to the listener to use.
 * The empty view shows while there are no coupons.
 */
public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for tapping a coupon row; its name stands as declared.
     */
    public interface ScoreEvaluationPresenter {
        void onCouponSelected(Coupons coupons);
    }

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COUPON = 1;

    private final Context context;
    private final ScoreEvaluationPresenter listener;
    /**
     * The adapter's own copy. setCoupons replaces its contents, so a list passed in is never held
     * directly.
     */
    private final List<Coupons> coupons = new ArrayList<>();
    private RePaymentInfo rePaymentInfo;
    /**
     * Optional view. It is shown only while the coupon list is empty, and is updated only by
     * setCoupons.
     */
    private View emptyView;

    public WalletAdapter(Context context, ScoreEvaluationPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setCoupons(List<Coupons> list) {
        // Clearing first means a null list leaves no coupons, so the empty view is shown.
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        if (emptyView != null) {
            emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public void setRePaymentInfo(RePaymentInfo info) {
        rePaymentInfo = info;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The head row is always counted, so the list never has zero items. For example, 3 coupons
        // give 4 rows.
        return coupons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head row and the coupon rows use different layouts, chosen by the type from
        // getItemViewType.
        int layout = viewType == TYPE_HEAD ? R.layout.item_wallet_head : R.layout.list_item_choice_red_packet;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created here.
        // Views are looked up on every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The head row shows empty text until setRePaymentInfo has supplied data. Membership shows
        // either the end date of the membership or the non-member label.
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_wallet_coin)).setText(rePaymentInfo == null ? ""
                    : "学币：" + CommonUtils.formatNumber(rePaymentInfo.getStudyCoinFloat(), 2));
            ((TextView) view.findViewById(R.id.tv_wallet_member)).setText(rePaymentInfo == null ? ""
                    : rePaymentInfo.isIsMember() ? "会员有效期至：" + DateUtils.format(rePaymentInfo.getLastMemberEnd(), "yyyy.MM.dd") : "非会员");
            return;
        }
        // Position 0 is the head row, so coupon rows are shifted by one. For example, position 1
        // shows coupons.get(0).
        final Coupons coupon = coupons.get(position - 1);
        // Shown as the pay pages show coupons: type 1 is yuan, other types a discount rate.
        ((TextView) view.findViewById(R.id.tv_red_packet_value)).setText(CommonUtils.formatNumber(coupon.getDiscountType() == 1
                ? coupon.getDiscountValue() : coupon.getDiscountValue() * 100, 2) + (coupon.getDiscountType() == 1 ? "元" : "%"));
        ((TextView) view.findViewById(R.id.tv_red_packet_name)).setText(coupon.getGoodName() + "优惠券");
        ((TextView) view.findViewById(R.id.tv_red_packet_time)).setText("有效期：" + DateUtils.format(coupon.getAvailableStartTime(), "yyyy.MM.dd")
                + "-" + DateUtils.format(coupon.getExpireTime(), "yyyy.MM.dd"));
        // The layout's check box is hidden, so a tap acts on the coupon directly.
        view.findViewById(R.id.cb_red_packet_check).setVisibility(View.GONE);
        // The listener is set again on each bind and captures that row's coupon, so a recycled row
        // never reports an old coupon.
        view.setOnClickListener(v -> listener.onCouponSelected(coupon));
    }
}
