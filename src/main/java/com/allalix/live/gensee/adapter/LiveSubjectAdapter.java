/*
 * Fills live course cards from LiveSubjectInfo. getType() picks the title and teacher area: type 2
 * gets a title with a leading image and up to six teacher avatars in a container, and any other
 * type gets a subject tag before the name plus a single teacher avatar chosen by subject. The rest
 * of the card follows for every item: date text, session count, signed-up badge or off-shelf
 * countdown, buyer count, and prices. The prices come back through a
 * CoursePriceHelper.displayPrice callback. The private helpers build the spannable title and price
 * texts.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.utils.CoursePriceHelper;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.ui.TextTagSpan;
import com.allalix.ui.Truss;
import com.allalix.ui.VerticalImageSpan;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.List;

/**
 * 直播课程的科目
 */
public class LiveSubjectAdapter extends BaseRecyclerAdapter<LiveSubjectInfo, LiveSubjectAdapter.ViewHolder> {

    /**
     * Used after construction to inflate teacher avatars, load images and read colors.
     */
    private Context context;

    public LiveSubjectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Passes an initial list to the base class, so items can show before any later data update.
     */
    public LiveSubjectAdapter(Context context, List<LiveSubjectInfo> dataset) {
        super(context, dataset);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_subject, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LiveSubjectInfo liveSubjectInfo = getItem(position);
        // A null subject becomes an empty string, so the length check and switch below never see
        // null.
        String subject = liveSubjectInfo.getSubject() != null ? liveSubjectInfo.getSubject() : "";

        // 科目只取第一个字显示
        if (subject.length() > 1 && !"其他".equals(subject)) {
            subject = subject.substring(0, 1);
        }

        // Type 2 hides the single-teacher views and shows the avatar row; the other branch does
        // the opposite, so every view's visibility is reset on each bind.
        if (liveSubjectInfo.getType() == 2) {
            setTitleWithIcon(liveSubjectInfo.getName(), holder.mTvCourseName);
            holder.mTeacherNameTv.setVisibility(View.GONE);
            holder.mAvatarIv.setVisibility(View.GONE);

            holder.mLlTeachersContainer.setVisibility(View.VISIBLE);
            // The holder may be recycled, so old avatars are cleared first; otherwise avatars from
            // earlier items would pile up.
            holder.mLlTeachersContainer.removeAllViews();
            if (!ListUtils.isEmpty(liveSubjectInfo.getTeachers())) {
                for (int i = 0; i < liveSubjectInfo.getTeachers().size(); i++) {
                    // At most six avatars are added, at indices 0 through 5. For example, eight
                    // teachers show six.
                    if (i == 6) {
                        break;
                    }
                    // Inflated without a parent; the container supplies layout params when addView
                    // adds it.
                    View teacherView = LayoutInflater.from(context).inflate(R.layout.layout_course_teacher_avatar,
                            null);
                    ImageView imageView = teacherView.findViewById(R.id.iv_item_teacher_avatar);
                    GlideUtil.loadImage(context, liveSubjectInfo.getTeachers().get(i).getAvatar(), R.drawable.bitmap_student,
                            imageView);
                    holder.mLlTeachersContainer.addView(teacherView);
                }
            }
        } else {
            // The subject passed here is already shortened, so the tag width chosen in
            // setCourseTitle follows the shortened length.
            setCourseTitle(subject, liveSubjectInfo.getGrade(), liveSubjectInfo.getName(), holder.mTvCourseName);
            // Turned visible before the teacher null check because an earlier bind of this holder
            // may have hidden them.
            holder.mTeacherNameTv.setVisibility(View.VISIBLE);
            holder.mAvatarIv.setVisibility(View.VISIBLE);
            holder.mLlTeachersContainer.setVisibility(View.GONE);

            if (liveSubjectInfo.getTeacher() != null) {
                int icon;
                // The switch works on the shortened subject. "其他" reaches its own case because it
                // is never shortened. Any unlisted value, including the empty string, falls to
                // course_img_default.
                switch (subject) {
                    case "语":
                        icon = R.drawable.live_tab_chineseteacher;
                        break;
                    case "数":
                        icon = R.drawable.live_tab_mathteacher;
                        break;
                    case "英":
                        icon = R.drawable.live_tab_englishteacher;
                        break;
                    case "物":
                        icon = R.drawable.live_tab_physicalteacher;
                        break;
                    case "化":
                        icon = R.drawable.live_tab_chemistryteacher;
                        break;
                    case "生":
                        icon = R.drawable.live_tab_physicalteacher;
                        break;
                    case "历":
                        icon = R.drawable.live_tab_historyteacher;
                        break;
                    case "地":
                        icon = R.drawable.live_tab_geographyteacher;
                        break;
                    case "政":
                        icon = R.drawable.live_tab_politicalteacher;
                        break;
                    case "其":
                    case "其他":
                        icon = R.drawable.live_tab_qitateacher;
                        break;
                    default:
                        icon = R.drawable.course_img_default;
                        break;
                }
                // The subject drawable is passed to GlideUtil.loadImage together with the
                // teacher's avatar URL.
                GlideUtil.loadImage(context, liveSubjectInfo.getTeacher().getAvatar(), icon, holder.mAvatarIv);
                holder.mTeacherNameTv.setText(liveSubjectInfo.getTeacher().getLiveTeacherName());
            } else {
                holder.mTeacherNameTv.setVisibility(View.GONE);
                holder.mAvatarIv.setVisibility(View.GONE);
            }
        }
        //判断同一天
        if (DateUtils.format(liveSubjectInfo.getStartTime(),"MM月dd日").equals(DateUtils.format(liveSubjectInfo
                .getEndTime(),"MM月dd日"))){
            holder.mDateTv.setText(DateUtils.format(liveSubjectInfo.getStartTime(),"MM月dd日")+" 周"+DateUtils.getWeekDay
                    (liveSubjectInfo.getStartTime())+" "+DateUtils.format(liveSubjectInfo.getStartTime(),"HH:mm")+"~"+DateUtils.format(liveSubjectInfo
                    .getEndTime(),"HH:mm"));
        }else {
            holder.mDateTv.setText(DateUtils.format(liveSubjectInfo.getStartTime(), "MM月dd日") + " ~ " + DateUtils.format
                    (liveSubjectInfo.getEndTime(), "MM月dd日"));
        }

        // The session count is shown followed by a suffix.
        holder.mTvCountClass.setText(liveSubjectInfo.getSessionCount() + "节课");

        // A signed-up course shows the badge and never the countdown. Otherwise a countdown of 0
        // hides the text, and any other value is formatted by Utils.formatCountdown and shown.
        if (liveSubjectInfo.isIsSignedUp()) {
            holder.mAlreadyBuyIv.setVisibility(View.VISIBLE);
            holder.mOffShopTv.setVisibility(View.GONE);
        } else {
            holder.mAlreadyBuyIv.setVisibility(View.GONE);
            if (liveSubjectInfo.getOffShelfCountDown() == 0) {
                holder.mOffShopTv.setVisibility(View.GONE);
            } else {
                holder.mOffShopTv.setText(Utils.formatCountdown(liveSubjectInfo.getOffShelfCountDown()));
                holder.mOffShopTv.setVisibility(View.VISIBLE);
            }
        }

        holder.mNumBuy.setText(liveSubjectInfo.getStudentNumber() + "人购买");
        // setFlags replaces the paint's flags with strike-through plus anti-alias. It is applied
        // on every bind, so the flag holds on recycled holders.
        holder.tvOriginalPraice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The callback passes the price texts. An empty original price clears the old text, so a
        // recycled holder does not keep the previous item's price.
        CoursePriceHelper.displayPrice(liveSubjectInfo, (price, originalPrice) -> {
            setPriceText(price, holder.mCurrentPriceTv);
            if (TextUtils.isEmpty(originalPrice)) {
                holder.tvOriginalPraice.setText("");
            } else {
                holder.tvOriginalPraice.setText("￥" + originalPrice);
            }
        });
    }


    /**
     * Prefixes ￥ and styles the result. For "99", the text is "￥99": the span [0, 1) sets the sign
     * to 12sp, and [1, 3) makes the digits bold. An empty price yields "￥" of length 1, so no
     * spans are added. The sign is prepended, so indexOf always returns 0.
     */
    private void setPriceText(String price, TextView currentPraice) {
        price = "￥" + price;
        SpannableString ss = new SpannableString(price);
        if (price.length() >= 2) {
            ss.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(12)), price.indexOf("￥"), 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), price.indexOf("￥") + 1, ss.length(), Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
        }
        currentPraice.setText(ss);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R2.id.tv_count_class)
        TextView mTvCountClass;
        @BindView(R2.id.iv_already_buy)
        ImageView mAlreadyBuyIv;
        @BindView(R2.id.tv_date)
        TextView mDateTv;
        @BindView(R2.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R2.id.tv_teacher_name)
        TextView mTeacherNameTv;
        @BindView(R2.id.tv_off_shop_time)
        TextView mOffShopTv;
        @BindView(R2.id.tv_num_student_buy)
        TextView mNumBuy;
        @BindView(R2.id.tv_current_price)
        TextView mCurrentPriceTv;
        @BindView(R2.id.ll_current_price)
        LinearLayout mLlCurrentPrice;
        @BindView(R2.id.ll_teachers_container)
        LinearLayout mLlTeachersContainer;

        @BindView(R2.id.tv_original_price)
        TextView tvOriginalPraice;

        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the subject tag followed by the course name. The tag is 27 dp wide for a subject of
     * two or more characters, 15 dp for one character, and 0 dp when empty. It is always 15 dp
     * high with a 4 dp margin, 10sp text in color c01 and the live_tab_red background. pushSpan
     * and popSpan limit the tag to the subject text, so the title is appended unstyled.
     */
    private void setCourseTitle(String subject, String grade, String title, TextView tvCourseTitle) {
        Truss t = new Truss();

        int size = 0;
        if (subject.length() > 1) {
            size = 27;
        } else if (subject.length() == 1) {
            size = 15;
        }

        t.pushSpan(new TextTagSpan(context, CommonUtils.dpToPx(size), CommonUtils.dpToPx(15))
                .setMargin(CommonUtils.dpToPx(4)).setTextColor(context.getResources().getColor(R.color.c01))
                .setTextSize((float) CommonUtils.spToPx(10))
                .setBackgroundResource(R.drawable.live_tab_red))
                .append(subject)
                .popSpan()
                .append(title);
        tvCourseTitle.setText(t.build());
    }

    /**
     * A leading space is added only so the image span has one character to cover. For a name "A",
     * the text is " A", and the image drawn with an 8 dp margin replaces index 0.
     */
    private void setTitleWithIcon(String name, TextView tv) {
        SpannableString ss = new SpannableString(" " + name);
        VerticalImageSpan imageSpan = new VerticalImageSpan(context, R.drawable.live_img_lbth);
        imageSpan.setMargin(CommonUtils.dpToPx(8));
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }
}
