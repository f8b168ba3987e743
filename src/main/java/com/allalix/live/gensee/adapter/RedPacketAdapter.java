/*
 * Shows live-course red-packet coupons, one CourseCoupons per row, and lets the user claim
 * unclaimed ones. Each row shows the amount, a threshold type with a matching description, an
 * optional expiry date, and either a claim button or a claimed mark. A tap on the button sends a
 * receiveCoupon request through LiveTask. On success the coupon is marked received and its row is
 * refreshed. The request's Disposable is handed to the hosting BaseActivity when there is one.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.payments.entity.CourseCoupons;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 直播红包adapter
 */

public class RedPacketAdapter extends BaseRecyclerAdapter<CourseCoupons, RedPacketAdapter.ViewHolder> {
    /**
     * One task instance serves every claim request made from this adapter.
     */
    private LiveTask liveTask;
    private String courseName;

    /**
     * The given list becomes dataList directly. courseName is only used in the single-course wording.
     */
    public RedPacketAdapter(Context context, List<CourseCoupons> list,String courseName) {
        // The base constructor gets only the context; the list is assigned to dataList on the next
        // line.
        super(context);
        dataList = list;
        liveTask = new LiveTask();
        this.courseName=courseName;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CourseCoupons bean = dataList.get(position);
        // The discount value is formatted with two decimal places.
        holder.tvPrice.setText(CommonUtils.formatDecimal(bean.getDiscountValue(), 2) + "");
        // Both text views are made visible again on every bind, since a recycled row may have
        // hidden them.
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvName.setVisibility(View.VISIBLE);
        // 1 means no spending threshold, 2 means a minimum order amount, and any other value hides
        // both the type and the description.
        switch (bean.getRestrictionType()) {
            case 1:
                holder.tvType.setText("无金额门槛");
                // A no-threshold coupon with no goods entries shows no description at all.
                if (ListUtils.isEmpty(bean.getGoods())){
                    holder.tvName.setVisibility(View.GONE);
                }else {
                    // The first live or combination-live goods entry with limitation 1 or 2
                    // decides the text: 1 is the all-courses wording, 2 names courseName. If no
                    // entry matches, tvName is left empty.
                    holder.tvName.setText("");
                    for (int j = 0; j < bean.getGoods().size(); j++) {
                        if (bean.getGoods().get(j).getLimitation() == 1&&
                                (bean.getGoods().get(j).getGoodType()== Good.LIVE_COURSE.getValue()||
                                        bean.getGoods().get(j).getGoodType()== Good.COMBINATION_LIVE_COURSE.getValue())) {
                            holder.tvName.setText("全部课程均可使用，红包一次性消费，不找零不兑现");
                            break;
                        } else if (bean.getGoods().get(j).getLimitation() == 2&&
                                (bean.getGoods().get(j).getGoodType()== Good.LIVE_COURSE.getValue()||
                                        bean.getGoods().get(j).getGoodType()== Good.COMBINATION_LIVE_COURSE.getValue())) {
                            holder.tvName.setText("仅限《" + courseName + "》使用");
                            break;
                        }
                    }
                }

                break;
            case 2:
                // The threshold appears twice, in the short type label and the longer description,
                // both formatted with two decimal places.
                holder.tvType.setText("满" + CommonUtils.formatDecimal(bean.getRestrictionValue(), 2) + "使用");
                holder.tvName.setText("仅限课程金额超过" + CommonUtils.formatDecimal(bean.getRestrictionValue(), 2) + "元时使用");
                break;
            default:
                holder.tvType.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);

                break;
        }
        // An offline time of 0 is treated as having no expiry, so the expiry line is hidden.
        if (bean.getCouponOfflineTime() != 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText("有效期至：" + DateUtils.formatTime(bean.getCouponOfflineTime(), "yyyy.MM.dd"));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // 1 shows the claimed mark, 2 shows the claim button, and any other value shows neither.
        switch (bean.getIsReceived()) {
            case 1:
                holder.btnReceive.setVisibility(View.GONE);
                holder.ivHasReceive.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.btnReceive.setVisibility(View.VISIBLE);
                holder.ivHasReceive.setVisibility(View.GONE);
                // Every tap starts a new request; the button stays visible until a success
                // response rebinds the row.
                holder.btnReceive.setOnClickListener(v -> {
                    Disposable disposable = liveTask.receiveCoupon(bean.getId())
                            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                @Override
                                public void onResult(YxHttpResult result) {
                                    // A null result is reported as a network error, and the coupon
                                    // stays unclaimed.
                                    if (result == null) {
                                        Toast.makeText(context, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result.isSuccess()) {
                                            // Only the local bean is updated. The rebind from
                                            // notifyItemChanged then switches the row to the
                                            // claimed mark.
                                            bean.setIsReceived(1);
                                            // The bean's current position is looked up when
                                            // the response arrives.
                                            int index = dataList.indexOf(bean);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        } else {
                                            // On a failure response, the result shows its own
                                            // message.
                                            result.showMessage(context);
                                        }
                                    }
                                }
                            });
                    // The subscription is registered with the activity only when the context is a
                    // BaseActivity; otherwise nothing keeps the Disposable.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).addDisposable(disposable);
                    }
                });
                break;
            default:
                holder.btnReceive.setVisibility(View.GONE);
                holder.ivHasReceive.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params, and attached later by RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_coupons, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Views are found by id rather than through ButterKnife. The fields are private, but the outer
     * adapter can still read them because this is a nested class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPrice, tvType, tvName, tvTime, btnReceive;
        private ImageView ivHasReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price_redpacket);
            tvType = itemView.findViewById(R.id.tv_type_redpacket);
            tvName = itemView.findViewById(R.id.tv_name_redpacket);
            tvTime = itemView.findViewById(R.id.tv_time_redpacket);
            btnReceive=itemView.findViewById(R.id.btn_receive);
            ivHasReceive=itemView.findViewById(R.id.iv_has_receive);
        }
    }
}
