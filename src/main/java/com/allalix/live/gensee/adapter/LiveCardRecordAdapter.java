/*
 * Lists purchase records, one LiveCardRecords item per row. onCreateViewHolder inflates the row,
 * and ViewHolder binds four TextViews through ButterKnife. onBindViewHolder takes the record from
 * getItem and writes its course name, formatted purchase time, original course price and card cost
 * into them.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;

public class LiveCardRecordAdapter extends BaseRecyclerAdapter<LiveCardRecords, LiveCardRecordAdapter.ViewHolder> {


    public LiveCardRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context field inherited from BaseRecyclerAdapter. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_card_records, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The record must exist at this position; each field below is read from it without a null
        // check.
        LiveCardRecords record = getItem(position);
        holder.mCourseNameTv.setText(record.getCourseName());
        // The record time is turned into text by DateUtils.formatDateTime, and a label is placed
        // before it.
        holder.mPurchaseDateTv.setText("购买时间：" + DateUtils.formatDateTime(record.getTime()));
        // Both amounts are concatenated as-is after the currency sign, so their textual form is
        // whatever the getters' values print as; no rounding happens here.
        holder.mCoursePriceTv.setText("课程价格：¥" + record.getOriginalCoursePrice());
        holder.mDiscountTv.setText("¥" + record.getLiveCourseDebitCardCost());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.courseNameTv)
        TextView mCourseNameTv;
        @BindView(R2.id.purchaseDateTv)
        TextView mPurchaseDateTv;
        @BindView(R2.id.coursePriceTv)
        TextView mCoursePriceTv;
        @BindView(R2.id.discountTv)
        TextView mDiscountTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
