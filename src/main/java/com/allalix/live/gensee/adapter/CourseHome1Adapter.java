/*
 * Lists a course's live sessions under a header that describes the next session. Each row shows
 * its date, weekday, time range, order number and replay state. Rows come from the base adapter's
 * session list, offset by one because the header takes position 0. A row's look depends on the
 * course-wide keepAlive flag, the session's provider and its expiry time. A tap on a row either
 * plays the replay or shows a not-started toast, by comparing the start time with the page
 * timestamp. The header's enter button passes the session to the listener's enterLive only within
 * ten minutes of the start.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.utils.BossStatisticsUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.ui.TextTagSpan;
import com.allalix.ui.Truss;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

import java.util.List;

public class CourseHome1Adapter extends BaseCourseHomeAdapter {

    public CourseHome1Adapter(Context context) {
        super(context);
    }

    public CourseHome1Adapter(Context context, List<LiveHomePage.SessionsBean> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_page_normal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Only view type 1 is a session row; position 0 is the header (hasHeader returns true), so
        // row n shows session n - 1.
        if (getItemViewType(position) == 1) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (position > 0) {
                final LiveHomePage.SessionsBean bean = getSession(position - 1);

                holder.expiredIcon.setVisibility(View.GONE);

                String date = DateUtils.format(bean.getStartTime(), "MM月dd日");
                String week = DateUtils.getWeekText(bean.getStartTime());
                String time = DateUtils.format(bean.getStartTime(), "HH:mm") + "~"
                        + DateUtils.format(bean.getEndTime(), "HH:mm");
                setDateIcon(holder.monthText);
                holder.monthText.setText(date);
                holder.weekText.setText(week);
                holder.timeText.setText(time);
                int keepAlive = homePage.getKeepAlive();
                // These resets come before the branches because holders are recycled: the expired
                // branch disables the row and recolors the name, and a reused row would keep both
                // without restoring them here.
                holder.rootView.setEnabled(true);
                holder.nameText.setTextColor(holder.nameTextColors);
                // keepAlive 1 or provider 2 shows no expiry date or icon. With keepAlive 2 and
                // expiry time 0, a replay-ready session shows the expired icon and its row is
                // disabled, so taps do nothing. With keepAlive 2 and a non-zero expiry time, the
                // expiry date shows only when a replay is ready. Any other case uses the plain
                // style.
                if (keepAlive == 1 || bean.getServiceProvider() == 2) {
                    holder.endTimeText.setVisibility(View.GONE);
                    holder.expiredIcon.setVisibility(View.GONE);
                    setReplayTag(bean.isReplayReady(), bean.getName(), holder.nameText, false);
                } else if (bean != null && bean.getExpiredTime() == 0 && keepAlive == 2) {
                    if (bean.isReplayReady()) {
                        holder.expiredIcon.setVisibility(View.VISIBLE);
                        holder.rootView.setEnabled(false);
                    }
                    holder.endTimeText.setVisibility(View.GONE);
                    setReplayTag(bean.isReplayReady(), bean.getName(), holder.nameText,true);
                } else if (bean != null && bean.getExpiredTime() != 0 && keepAlive == 2) {
                    holder.endTimeText.setVisibility(bean.isReplayReady() ? View.VISIBLE : View.GONE);
                    holder.expiredIcon.setVisibility(View.GONE);
                    holder.endTimeText.setText(DateUtils.format(bean.getExpiredTime(), "yyyy-MM-dd") + "到期");
                    setReplayTag(bean.isReplayReady(), bean.getName(), holder.nameText,false);
                } else {
                    holder.expiredIcon.setVisibility(View.GONE);
                    holder.endTimeText.setVisibility(View.GONE);
                    setReplayTag(bean.isReplayReady(), bean.getName(), holder.nameText,false);
                }
                // Pads orders below 10 to two digits: 7 becomes "07", while 12 stays "12".
                String currentStr = bean.getSessionOrder() < 10 ? "0" + bean.getSessionOrder() : String.valueOf(bean.getSessionOrder());
                holder.numberText.setText(currentStr);


                // Built per bind and captured by the listener, so the tap reports and plays the
                // session shown at bind time.
                final CourseInfo info = new CourseInfo();
                info.setCourseId(courseId);
                info.setMtgKey(bean.getMtgKey());
                info.setName(bean.getName());
                info.setCourseOrder(bean.getSessionOrder());

                holder.rootView.setOnClickListener(v -> {
                    //友盟
                    UmengEvent.onEvent(context, "course_kczy_Bzykj");
                    BossStatisticsUtils.logZbk("zbk_kczy_mykj_click", info.getCourseId() + "_" + info.getCourseOrder());
                    // A session whose start is after the page timestamp has nothing to play yet,
                    // so it only gets a toast.
                    if (bean.getStartTime() > homePage.getTimestamp()) {
                        ToastUtils.show(context, context.getString(R.string.not_begin_to_play));
                    } else {
                        listener.playReplay(host, info);
                    }
                });
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText, nameText, endTimeText, monthText, weekText, timeText;
        private ImageView expiredIcon;
        private ColorStateList nameTextColors;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_course_name);
            // Saved before any bind so rows can restore the layout's original name colors after
            // the expired style overrides them.
            nameTextColors = nameText.getTextColors();
            endTimeText = itemView.findViewById(R.id.tv_end_time);
            expiredIcon = itemView.findViewById(R.id.iv_ygq);
            // The three date blocks share child ids, so each tv_info is found within its own
            // layout_month, layout_week or layout_time; only the month block's divider is hidden.
            itemView.findViewById(R.id.layout_month).findViewById(R.id.divider).setVisibility(View.GONE);
            monthText = itemView.findViewById(R.id.layout_month).findViewById(R.id.tv_info);
            weekText = itemView.findViewById(R.id.layout_week).findViewById(R.id.tv_info);
            timeText = itemView.findViewById(R.id.layout_time).findViewById(R.id.tv_info);
            rootView = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Builds the name text, putting a 27 x 14 dp rounded tag reading "回放" (replay) in front of it
     * when a replay is ready. The tag text color is c01 either way. isExpired only swaps the tag
     * background to the expired drawable and turns the name to c25, which onBindViewHolder undoes
     * on the next bind.
     */
    private void setReplayTag(boolean isReplayReady, String name, TextView view,boolean isExpired) {
        int textColor = context.getResources().getColor(R.color.c01);
        int tagBackgroundColor = R.drawable.bg_live_playback;
        if (isExpired){
            textColor = context.getResources().getColor(R.color.c01);
            tagBackgroundColor = R.drawable.bg_live_expired;
            view.setTextColor(context.getResources().getColor(R.color.c25));
        }

        Truss mTruss = new Truss();
        if (isReplayReady) {
            mTruss.pushSpan(new TextTagSpan(context, CommonUtils.dp2px(27f),
                    CommonUtils.dp2px(14f))
                    .setRadius(CommonUtils.dp2px(6f))
                    .setTextColor(textColor)
                    .setTextSize((float) CommonUtils.sp2px(9f))
                    .setBackgroundRes(tagBackgroundColor))
                    .append("回放").popSpan();
        }
        mTruss.append(name);
        view.setText(mTruss.build());
    }

    private void setDateIcon(TextView view) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_icon_time);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawablePadding(CommonUtils.dp2px(6f));
        view.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void bindHeadViewHolder(HeadViewHolder holder) {
        final LiveHomePage.CurrentSessionBean currentSession = homePage.getCurrentSession();
        holder.nextLayout.setVisibility(View.VISIBLE);
        holder.nextTitle.setText("下一次课" + " 第" + currentSession.getSessionOrder() + "节");
        holder.courseName.setText(currentSession.getName());
        holder.courseTime.setText(DateUtils.format(currentSession.getStartTime(), "MM月dd日") + " 周" +
                DateUtils.getWeekDay(currentSession.getStartTime()) + " " +
                DateUtils.format(currentSession.getStartTime(), "HH:mm") + "~" +
                DateUtils.format(currentSession.getEndTime(), "HH:mm"));
        holder.courseStatus.setText(Utils.getLiveStatusText(currentSession.getStartTime(),
                currentSession.getEndTime(),
                YxServerAPI.getServerTime()));
        // Milliseconds until the next session starts, computed once at bind from the page
        // timestamp rather than the live clock. With a start 15 minutes away it is 900000, above
        // the 600000 ms (10 minute) limit. The button then gets the disabled color, and a tap
        // shows the toast until the header is bound again.
        final long limitTime = currentSession.getStartTime() - homePage.getTimestamp();
        if (limitTime > 10 * 60 * 1000) {
            holder.enterButton.setBackgroundColor(holder.enterButton.getDisableTextColor());
        }
        holder.enterButton.setOnClickListener(v -> {
            if (limitTime <= 10 * 60 * 1000) {
                CourseInfo info = new CourseInfo();
                info.setCourseId(courseId);
                info.setMtgKey(currentSession.getMtgKey());
                info.setName(currentSession.getName());
                listener.enterLive(host, info, "course_kczy_Bjrjs");
            } else {
                ToastUtils.show(context, "教室将在课前10分钟开放");
            }
        });
    }

    @Override
    boolean hasHeader() {
        return true;
    }
}
