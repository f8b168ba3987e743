/*
 * Binds payment records into order rows. Each row shows the order time, a status text or finished
 * icon, a product name and label chosen from the record's good type and source, the payment method
 * and the amount. Status and amount colours follow the red-theme flag. The pay button and the row
 * itself forward the bound position and record to the listener given to the constructor, which
 * owns the actual paying and navigation.
 */
package com.allalix.user.mine.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.button.YxButton;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.utils.Utils;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.user.R;
import com.allalix.user.mine.enums.PayThrough;
import com.allalix.user.mine.enums.PaymentStatus;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.payments.entity.ChargeRecords;

public class OrderListAdapter extends BaseRecyclerAdapter<ChargeRecords, OrderListAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve colours.
     */
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Each callback gets the position as it was when the row was bound, plus that row's record.
     */
    public interface OnItemClickListener {
        void deletePayment(int position, ChargeRecords chargeRecords);

        void onItemClick(int position, ChargeRecords chargeRecords);

        void onPayClick(int position, ChargeRecords chargeRecords);
    }

    public OrderListAdapter(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final ChargeRecords chargeRecords = getItem(position);
        holder.buyTimeText.setText("下单时间：" + DateUtils.formatDateTime(chargeRecords.getTime()));
        // Holders are reused, so the pay button starts hidden and only the waiting-for-payment
        // branch shows it again.
        holder.toPayButton.setVisibility(View.GONE);
        String payStatusText = "";
        String payMoneyDs = "";
        // Shown when the cash amount is zero or negative.
        String payChangeMoney = "0.00";

        int paymentStatus = chargeRecords.getStatus();

        //金额动态修改
        if (chargeRecords.getCashAmount() > 0) {
            // A positive amount is turned into text by plain concatenation, so it is not padded to
            // two decimals.
            payChangeMoney = chargeRecords.getCashAmount() + "";
        }
        // A status that matches none of these branches leaves both the status text and the amount
        // prefix empty. The closed status also leaves the prefix empty, so only the bare amount
        // shows.
        if (paymentStatus == PaymentStatus.WAIT.getValue()) {//待支付
            holder.toPayButton.setVisibility(View.VISIBLE);
            holder.payStatusText.setVisibility(View.VISIBLE);
            holder.payFinishIcon.setVisibility(View.GONE);
            payStatusText = "未付款";
            payMoneyDs = "需支付: ";
        } else if (paymentStatus == PaymentStatus.CLOSE.getValue()) { //交易关闭
            holder.payStatusText.setVisibility(View.VISIBLE);
            holder.payFinishIcon.setVisibility(View.GONE);
            payStatusText = "售后已处理";
        } else if (paymentStatus == PaymentStatus.COMPLETE.getValue()) { //交易成功
            holder.payStatusText.setVisibility(View.GONE);
            holder.payFinishIcon.setVisibility(View.VISIBLE);
            payStatusText = "已完成";
            payMoneyDs = "实付款: ";
        }
        holder.payStatusText.setText(payStatusText);
        // Red theme uses r25 and any other theme uses y15. The amount text below uses the same
        // rule.
        holder.payStatusText.setTextColor(ContextCompat.getColor(this.context, HfsCommonPref.isRedTheme() ? R.color.r25 : R.color.y15));
        final int good = chargeRecords.getGood();
        String labelTv = "";
        String payName = "";
        // The good type picks both where the name comes from (course, course group or column name,
        // or the type's description) and which coloured label is shown.
        if (good == Good.LIVE_COURSE.getValue()) {
            payName = chargeRecords.getCourseName();
            labelTv = "课程";
            bindLabel(holder.labelText, labelTv, ContextCompat.getColor(context, R.color.y15), R.drawable.bg_label_y15);
        } else if (good == Good.COMBINATION_LIVE_COURSE.getValue()) {
            labelTv = "课程";
            payName = chargeRecords.getLiveGroupName();
            bindLabel(holder.labelText, labelTv, ContextCompat.getColor(context, R.color.y15), R.drawable.bg_label_y15);
        } else if(good == Good.LIVE_COURSE_DEBIT_CARD.getValue()) {
            // The -1 colour and drawable are never applied, because bindLabel hides the label when
            // its text is empty.
            bindLabel(holder.labelText, "", -1, -1);
            labelTv = "";
            payName = Good.getDescription(good);
        } else if (good == Good.FEED_COLUMN.getValue()) {
            payName = chargeRecords.getColumnName();
            labelTv = "栏目";
            bindLabel(holder.labelText, labelTv, ContextCompat.getColor(context, R.color.b01), R.drawable.bg_label_b20);
        } else {
            bindLabel(holder.labelText, "", -1, -1);
            labelTv = "";
            // Example: description "X" with quantity "3" becomes "X 3". An empty or null quantity
            // leaves only the description.
            if (TextUtils.isEmpty(chargeRecords.getQuantity())) {
                payName = Good.getDescription(good);
            } else {
                payName = Good.getDescription(good) + " " + chargeRecords.getQuantity();
            }
        }

        //学情报告的商品信息
        if (chargeRecords.getSource() == 1) {
            labelTv = "学情报告";
            bindLabel(holder.labelText, labelTv, ContextCompat.getColor(context, R.color.r25), R.drawable.bg_label_r25);
            //积分商城商品显示考试名称
            if (good == Good.POINT_MALL_GOOD.getValue()) {
                payName = chargeRecords.getExamName();
            }
        }

        holder.payNameText.setText(payName);

        holder.payTypeText.setText("支付方式：" + PayThrough.getPayThrough(chargeRecords.getPayThrough()).getName());
        holder.payMoneyDsText.setText(payMoneyDs);
        holder.payMoneyText.setText(payChangeMoney);
        holder.payMoneyText.setTextColor(ContextCompat.getColor(this.context, HfsCommonPref.isRedTheme() ? R.color.r25 : R.color.y15));

        //立即支付
        holder.toPayButton.setOnClickListener(v -> itemClickListener.onPayClick(position, chargeRecords));
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(position, chargeRecords));
    }

    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_pay_order_list, parent, false));
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView buyTimeText;
        TextView payStatusText;
        ImageView payFinishIcon;
        MixtureTextView payNameText;
        TextView labelText;
        TextView payTypeText;
        TextView payMoneyText;
        TextView payMoneyDsText;
        YxButton toPayButton;
        TextView containersText;

        public ViewHolder(View itemView) {
            super(itemView);
            bindViews(this, itemView);
        }

        @UiThread
        public void bindViews(ViewHolder holder, View view) {
            holder.buyTimeText = Utils.findRequiredViewAsType(view, R.id.buyTimeTv, "field 'mBuyTimeTv'", TextView.class);
            holder.payStatusText = Utils.findRequiredViewAsType(view, R.id.payStatusTv, "field 'mPayStatusTv'", TextView.class);
            holder.payFinishIcon = Utils.findRequiredViewAsType(view, R.id.payFinishIv, "field 'mPayFinishIv'", ImageView.class);
            holder.payNameText = Utils.findRequiredViewAsType(view, R.id.payNameTv, "field 'mPayNameTv'", MixtureTextView.class);
            holder.labelText = Utils.findRequiredViewAsType(view, R.id.labelTv, "field 'mLabelTv'", TextView.class);
            holder.payTypeText = Utils.findRequiredViewAsType(view, R.id.payTypeTv, "field 'mPayTypeTv'", TextView.class);
            holder.payMoneyText = Utils.findRequiredViewAsType(view, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
            holder.payMoneyDsText = Utils.findRequiredViewAsType(view, R.id.payMoneyDsTv, "field 'mPayMoneyDsTv'", TextView.class);
            holder.toPayButton = Utils.findRequiredViewAsType(view, R.id.toPayTv, "field 'mToPayTv'", YxButton.class);
            holder.containersText = Utils.findRequiredViewAsType(view, R.id.containers, "field 'mContainers'", TextView.class);
        }
    }

    /**
     * Empty or null text hides the label and skips the colour and background. Otherwise all three
     * are set, so a recycled label never keeps another row's style.
     */
    private void bindLabel(TextView tv, String text, int color, int drawableRes) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            tv.setTextColor(color);
            tv.setBackgroundResource(drawableRes);
        }
    }
}
