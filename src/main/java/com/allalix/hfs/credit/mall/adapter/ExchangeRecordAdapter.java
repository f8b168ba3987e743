/*
 * Binds exchange-record rows. Each ExchangeRecord from the base adapter's list fills a name, a
 * cost or kind label and a time, and the divider under the row shows on every row but the last.
 * onCreateViewHolder inflates one row layout, and ButterKnife fills the holder's view fields.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.constants.PointExchangeType;
import com.allalix.hfs.credit.enums.PointPayThrough;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;

/**
 * 积分兑换
 */
public class ExchangeRecordAdapter extends BaseRecyclerAdapter<ExchangeRecord, ExchangeRecordAdapter.ViewHolder> {

    public ExchangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExchangeRecord record = getItem(position);
        // For a type matching neither branch, the name and label are left untouched, and only the
        // time and divider below are updated.
        if(record.getType() == PointExchangeType.CREDIT_EXCHANGE.getValue()){
            holder.mSpendTypeTv.setVisibility(View.VISIBLE);
            // The price number is followed by a points or study-points unit word, chosen by how
            // the good was paid; any other pay method hides the label.
            if(record.getPayThrough() ==  PointPayThrough.CREDIT.getValue()){
                holder.mSpendTypeTv.setText(record.getSoldGood().getPrice() + "积分");
            } else if(record.getPayThrough() ==  PointPayThrough.STUDYPOINT.getValue()){
                holder.mSpendTypeTv.setText(record.getSoldGood().getPrice() + "学分");
            } else {
                holder.mSpendTypeTv.setVisibility(View.GONE);
            }

            // Quantities above one are appended: name Pen with number 3 shows Pen*3, while number
            // 1 shows just Pen.
            if(record.getSoldGood().getNumber() > 1){
                holder.mGoodNameTv.setText(record.getSoldGood().getName() + "*" + record.getSoldGood().getNumber());
            } else {
                holder.mGoodNameTv.setText(record.getSoldGood().getName());
            }
        } else if (record.getType() ==  PointExchangeType.CREDIT_LUCKYDRAW.getValue()){
            StringBuilder str = new StringBuilder();
            // Each prize is followed by one space, so [A, B] shows "A B " with a trailing space;
            // an empty box gives an empty name.
            for (String bonus : record.getBonusBox()) {
                str.append(bonus + " ");
            }
            holder.mGoodNameTv.setText(str);
            holder.mSpendTypeTv.setVisibility(View.VISIBLE);
            holder.mSpendTypeTv.setText(PointExchangeType.CREDIT_LUCKYDRAW.getName());
        }


        holder.mSpendTimeTv.setText(DateUtils.formatDateTime(record.getTime()));
        // The divider is hidden only on the last position; with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        holder.mBottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the
        // RecyclerView while leaving the attach to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodNameTv)
        TextView mGoodNameTv;
        @BindView(R.id.spendTypeTv)
        TextView mSpendTypeTv;
        @BindView(R.id.spendTimeTv)
        TextView mSpendTimeTv;
        @BindView(R.id.bottom_line)
        View mBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
