/*
 * Lists course sets (LiveSubjectInfo) with grade, shortened subject, name, a date line, teacher
 * avatar and name, enrolment badge or off-shelf countdown, buyer count and a pair of prices. The
 * price pair shows a struck-through original price and a current price chosen by the student's
 * membership state in StudentInfoSPCache; -1 in a price field means it is not set. Tapping a row
 * routes to the course introduction screen with the course id and records one of two Umeng events,
 * picked by the sourceType given to the constructor.
 */
package com.allalix.live.gensee.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.List;

public class CourseSetListAdapter extends BaseRecyclerAdapter<LiveSubjectInfo,
        CourseSetListAdapter.ViewHolder> {
    public static final String EXTRA_COURSE_ID = "extra_courseid";
    private Context context;
    private List<LiveSubjectInfo> liveSubjects;
    /**
     * Used only on click: a value of 1 logs the first event name, and any other value logs the
     * second.
     */
    private int sourceType;

    public CourseSetListAdapter(Context context, List<LiveSubjectInfo> liveSubjects, int
            sourceType) {
        super(context);
        this.context = context;
        this.liveSubjects = liveSubjects;
        this.sourceType = sourceType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final LiveSubjectInfo item = getItem(position);
        holder.mGradeTv.setText(item.getGrade());
        // Apart from the literal "其他", only the first character of the subject is shown, so the
        // subject must be non-empty.
        if (!item.getSubject().equals("其他")) {
            holder.mSubjectTv.setText(item.getSubject().substring(0, 1));
        } else {
            holder.mSubjectTv.setText(item.getSubject());
        }
        holder.mCourseNameTv.setText(item.getName());
        //bind datetime
        if (DateUtils.format(item.getStartTime(), "MM月dd日").equals
                (DateUtils.format(item.getEndTime(), "MM月dd日"))) {
            // Start and end are compared only as month and day; when they match, the line shows
            // one date with its weekday and a clock range, such as "03月05日 周X 14:00~16:00  3节课",
            // where X is whatever DateUtils.getWeekDay returns.
            holder.mDateTv.setText(DateUtils.format(item.getStartTime(),
                    "MM月dd日") + " 周" + DateUtils.getWeekDay(item
                    .getStartTime()) + " " +
                    DateUtils.format(item.getStartTime(), "HH:mm") + "~" + DateUtils.format(item.getEndTime
                            (), "HH:mm")
                    + "  " + item.getSessionCount() + "节课");
        } else {
            // When the days differ, only a date range and the session count are shown, such as
            // "03月05日 ~ 03月12日  8节课".
            holder.mDateTv.setText(DateUtils.format(item.getStartTime(), "MM月dd日") + " ~ "
                    + DateUtils.format(item
                    .getEndTime(), "MM月dd日") + "  " + item.getSessionCount() +
                    "节课");
        }
        //bind avatar
        GlideUtil.loadImage(context, item.getTeacher().getAvatar(), R.drawable.bitmap_student, holder
                .mAvatarIv);
        //bind teacher name
        holder.mTeacherNameTv.setText(item.getTeacher().getLiveTeacherName());
        // Both branches set every visibility because holders are recycled; an enrolled course
        // hides the countdown, and otherwise the countdown appears only when it is nonzero.
        if (item.isIsSignedUp()) {
//      已报名
            holder.mAlreadyBuyIv.setVisibility(View.VISIBLE);
            holder.mOffShopTv.setVisibility(View.GONE);
        } else {
//      未报名
            holder.mAlreadyBuyIv.setVisibility(View.GONE);
            if (item.getOffShelfCountDown() == 0) {
                holder.mOffShopTv.setVisibility(View.GONE);
            } else {
                holder.mOffShopTv.setText(Utils.formatCountdown(item.getOffShelfCountDown()));
                holder.mOffShopTv.setVisibility(View.VISIBLE);
            }
        }
        holder.mNumBuy.setText(item.getStudentNumber() + "人购买");
        //bind price
        holder.mPriceTv.setText("￥" + CommonUtils.formatDecimal(item.getPrice(), 2));
        // setFlags replaces the paint's existing flags, so both strike-through and anti-aliasing
        // are listed here.
        holder.mPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The original price is made visible again on every bind, since an earlier item on this
        // recycled holder may have hidden it; the branches below hide it when the current price
        // equals the original.
        holder.mPriceTv.setVisibility(View.VISIBLE);
//    直播课会员优惠价格
        if (item.getLiveCourseMemberPrice() != -1 && StudentInfoSPCache.isLiveMember()) {
            holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(item.getLiveCourseMemberPrice(),
                    2));
            if (item.getLiveCourseMemberPrice() == item.getPrice()) {
                holder.mPriceTv.setVisibility(View.GONE);
            }
        } else if (StudentInfoSPCache.isMember()) {
            if (item.getPromotionPrice() == -1) {
//        未设置会员优惠
                if (item.getMemberDiscount() == -1) {
//          未设置会员折扣
                    holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(item.getPrice(), 2));
                    holder.mPriceTv.setVisibility(View.GONE);
                } else {
                    // The discount is a multiplier: 0.8 on a price of 100 gives 80.00 with 100
                    // struck through, while a discount of 1 makes the two equal and hides the
                    // original.
                    float currentPrice = (item.getMemberDiscount()) *
                            (item.getPrice());
                    holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(currentPrice, 2));
                    // Float results are compared within 1e-7 rather than with ==, so rounding in
                    // discount * price does not leave an equal original showing.
                    if (Math.abs(currentPrice - item.getPrice()) < 0.0000001d) {
                        holder.mPriceTv.setVisibility(View.GONE);
                    }
                }
            } else {
                if (item.getMemberDiscount() == -1) {
//          设置了会员优惠，未设置会员折扣
                    float currentPrice = (item.getPromotionPrice());
                    holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(currentPrice, 2));
                    if (Math.abs(item.getPromotionPrice() - item.getPrice()) < 0.0000001d) {
                        holder.mPriceTv.setVisibility(View.GONE);
                    }
                } else {
//          设置了会员优惠和会员折扣
                    float currentPrice = (item.getMemberDiscount()) *
                            (item.getPromotionPrice());
                    // With both set, the discount applies to the promotion price: 0.8 × 50 gives
                    // 40.00, and the original is hidden only if that result equals the base price.
                    holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(currentPrice, 2));
                    if (Math.abs(currentPrice - item.getPrice()) < 0.0000001d) {
                        holder.mPriceTv.setVisibility(View.GONE);
                    }
                }
            }
        } else {
//      非会员
            if (item.getPromotionPrice() == -1) {
//        未设置优惠价
                holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(item.getPrice(), 2));
                // For non-members the member discount is never applied; with no promotion set, the
                // base price alone is shown.
                holder.mPriceTv.setVisibility(View.GONE);
            } else {
//        设置了优惠价
                holder.mCurrentPriceTv.setText(CommonUtils.formatDecimal(item.getPromotionPrice(), 2));
                if (Math.abs(item.getPromotionPrice() - item.getPrice()) < 0.0000001d) {
                    holder.mPriceTv.setVisibility(View.GONE);
                }
            }
        }

        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same key as EXTRA_COURSE_ID. Opened through CourseIntroductionActivity's route.
                ARouter.getInstance().build("/live/activity/course_intro")
                        .withString("extra_courseid", item.getId())
                        .navigation(context);
                if (sourceType == 1) {
                    UmengEvent.onEvent(context, "course_zbk_Bmfkc");
                } else {
                    UmengEvent.onEvent(context, "course_wqjx_Bzbk");
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so that RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .live_item_course_set_recycler, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The views are filled by CourseSetListAdapter$ViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_grade)
        TextView mGradeTv;
        @BindView(R.id.tv_subject)
        TextView mSubjectTv;
        @BindView(R.id.mtv_course_name)
        MixtureTextView mCourseNameTv;
        @BindView(R.id.iv_already_buy)
        ImageView mAlreadyBuyIv;
        @BindView(R.id.tv_date)
        TextView mDateTv;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_teacher_name)
        TextView mTeacherNameTv;
        @BindView(R.id.tv_off_shop_time)
        TextView mOffShopTv;
        @BindView(R.id.tv_num_student_buy)
        TextView mNumBuy;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_current_price)
        TextView mCurrentPriceTv;
        @BindView(R.id.ll_live_item_course_set)
        LinearLayout mLinearLayout;
        @BindView(R.id.ll_current_price)
        LinearLayout mLlCurrentPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
