/*
 * Shows a course home page in a RecyclerView where position 0 is a header and each later position
 * is one session from the base adapter's list, shifted by one. The header is built from the
 * LiveHomePage given to setHomePage. It shows the course name, teacher and session count, an
 * optional next-session card with a join button that opens ten minutes before start, and QQ and
 * WeChat group entries. Those entries' visibility depends on the page data, wxMode and the app's
 * ad flag. The setters only store fields that binding reads, so values set later appear only after
 * a rebind. WeChat entry shows and clicks are recorded per user and course as a JSON list in
 * shared preferences, so each analytics event fires on the first show or click.
 */
package com.allalix.live.gensee.adapter;

import com.allalix.networkmodule.rx.RxManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.entity.CurrentWxJoinInfo;
import com.allalix.live.gensee.entity.WxJoinInfo;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.TextTagSpan;
import com.allalix.ui.Truss;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Session items fill positions 1..n; the header row has no item of its own, so every data lookup
 * subtracts one from the adapter position.
 */
public class CourseHomeAdapter extends BaseRecyclerAdapter<LiveHomePage.SessionsBean, RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NORMAL = TYPE_HEAD + 1;
    /**
     * Both constructors cast the context, so this adapter must be created with an Activity or
     * construction throws ClassCastException.
     */
    private Activity activity;
    private LiveHomePage liveHomePage;
    /**
     * Copied from the home page; the values 1 and 2 choose how each session row shows replay
     * expiry in onBindViewHolder.
     */
    private int keepAliveStatus;
    private LiveHelper liveHelper;
    /**
     * Only the value 2 shows the WeChat entry; wxKey and wxValue are passed unchanged to
     * WXUtil.launchWx on click.
     */
    private int wxMode;
    private String wxKey;
    private String wxValue;
    private String courseId;

    public CourseHomeAdapter(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public CourseHomeAdapter(Context context, List<LiveHomePage.SessionsBean> dates) {
        super(context, dates);
        activity = (Activity) context;
        liveHelper = new LiveHelper(new RxManager());
    }

    /**
     * Logs the event even when no page is set, then passes the QQ number and the Android join key
     * to QQUtil, or null for the key when the page has no key object.
     */
    private void joinQqGroup() {
        UmengEvent.onEvent(context, "course_kczy_Byjjq");
        if (liveHomePage != null) {
            String qqNum = liveHomePage.getQQ();
            LiveHomePage.QQJoinKeyBean qqJoinKeyBean = liveHomePage.getQQJoinKey();
            QQUtil.joinQQGroup(qqNum, null != qqJoinKeyBean ? qqJoinKeyBean.getAndroid() : null, context);
        }
    }

    /**
     * A null page is ignored, so the previous page and keep-alive status stay in effect; nothing
     * here triggers a redraw.
     */
    public void setHomePage(LiveHomePage liveHomePage) {
        if (liveHomePage == null) {
            return;
        }
        this.keepAliveStatus = liveHomePage.getKeepAlive();
        this.liveHomePage = liveHomePage;
    }

    public void setWxParams(int wxMode, String wxKey, String wxValue) {
        this.wxMode = wxMode;
        this.wxKey = wxKey;
        this.wxValue = wxValue;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty session list still yields a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            if (liveHomePage != null) {
                headViewHolder.courseName.setText(liveHomePage.getName());
                // A null or empty nick becomes an empty string so the concatenation below never
                // prints the text null.
                String teacherName = TextUtils.isEmpty(liveHomePage.getTeacherNick()) ? "" : liveHomePage.getTeacherNick();
                teacherName = teacherName + "   共" + liveHomePage.getSessionCount() + "节课";

                SpannableString teacherNameSpannable = new SpannableString("主讲老师   " + teacherName);
                // The span starts at the total length minus the teacher text length, which leaves
                // only the fixed label prefix uncoloured; for example a 7-character prefix plus an
                // 11-character teacher text colours characters 7 to 18.
                teacherNameSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
                                .c23)), teacherNameSpannable.length() - teacherName.length(),
                        teacherNameSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headViewHolder.teacherName.setText(teacherNameSpannable);
                headViewHolder.qqGroup.setText("直播课QQ群：" + liveHomePage.getQQ());

                if (liveHomePage.getCurrentSession() != null) {
                    bindNextCourse(headViewHolder);
                } else {
                    headViewHolder.nextCourseLayout.setVisibility(View.GONE);
                }
                // Only status 1 shows the QQ entry; any other value hides it.
                if (liveHomePage.getGroupChatStatus() == 1) {
                    headViewHolder.joinQqLayout.setVisibility(View.VISIBLE);
                } else {
                    headViewHolder.joinQqLayout.setVisibility(View.GONE);
                }
                // The listener is attached even when the layout is hidden; on shielded devices a
                // click does nothing.
                headViewHolder.qqJoin.setOnClickListener(view -> {
                    if (ShieldUtil.isShielded(context)) {
                        return;
                    }
                    joinQqGroup();
                });

                // Read once per bind and captured by the click listener below, so a later user
                // change is not seen until the header is rebound.
                String userId = CommonSPCache.getUserId();
                if (wxMode == 2) {
                    // Runs on every header bind, so preferences are rewritten each time, but the
                    // show event is logged only while the stored show flag is still false.
                    saveWxJoinInfo(userId, courseId, true, false);
                    headViewHolder.joinWeChatLayout.setVisibility(View.VISIBLE);
                } else {
                    headViewHolder.joinWeChatLayout.setVisibility(View.GONE);
                }
                headViewHolder.joinWeChatLayout.setOnClickListener(view -> {
                    if (null != liveHomePage) {
                        saveWxJoinInfo(userId, courseId, false, true);
                        WXUtil.launchWx(context, wxKey, wxValue);
                    }
                });
            }

            // Applied after the branches above and even when no page is set, so a disabled ad flag
            // always hides the WeChat, container and QQ views.
            if (!HfsApp.getInstance().isShowAd()) {
                headViewHolder.joinWeChatLayout.setVisibility(View.GONE);
                headViewHolder.container.setVisibility(View.GONE);
                headViewHolder.joinQqLayout.setVisibility(View.GONE);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (position > 0) {
                // Maps the adapter position past the header; position 3 reads the session at index
                // 2.
                LiveHomePage.SessionsBean sessionsBean = getItem(position - 1);
                // Holders are recycled, so the icon and name colour are reset first; bindReplayTag
                // with isEndReplay true changes the text colour, and without this reset a reused
                // row would keep it.
                viewHolder.expiredIcon.setVisibility(View.GONE);
                viewHolder.courseName.setTextColor(viewHolder.defaultNameColors);
                String month = DateUtils.format(sessionsBean.getStartTime(), "MM月dd日");
                String week = DateUtils.getWeek(sessionsBean.getStartTime());
                String time = DateUtils.format(sessionsBean.getStartTime(),
                        "HH:mm") + "~" + DateUtils
                        .format(sessionsBean.getEndTime(), "HH:mm");

                applyTimeIcon(viewHolder.month);
                viewHolder.month.setText(month);
                viewHolder.week.setText(week);
                viewHolder.time.setText(time);
                // The branches are checked in order, so keep-alive 1 or provider 2 always wins.
                // With keep-alive 2, an expiry of 0 gives the expired style, and the icon appears
                // only when the replay is ready. A non-zero expiry shows the date only when the
                // replay is ready. Every other case hides both. Example: keep-alive 2, expiry 0
                // and a ready replay give a visible icon and the expired tag background.
                if (keepAliveStatus == 1 || sessionsBean.getServiceProvider() == 2) {
                    //隐藏时间
                    viewHolder.endTime.setVisibility(View.GONE);
                    viewHolder.expiredIcon.setVisibility(View.GONE);
                    bindReplayTag(sessionsBean.isReplayReady(), sessionsBean.getName(), viewHolder.courseName, false);
                } else if (null != sessionsBean && sessionsBean.getExpiredTime() == 0 && keepAliveStatus == 2) {
                    if (sessionsBean.isReplayReady()) {
                        viewHolder.expiredIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.endTime.setVisibility(View.GONE);
                    bindReplayTag(sessionsBean.isReplayReady(), sessionsBean.getName(), viewHolder.courseName, true);
                } else if (null != sessionsBean && sessionsBean.getExpiredTime() != 0 && keepAliveStatus == 2) {
                    viewHolder.endTime.setVisibility(sessionsBean.isReplayReady() ? View.VISIBLE : View.GONE);
                    viewHolder.expiredIcon.setVisibility(View.GONE);
                    //显示回放时间
                    viewHolder.endTime.setText(DateUtils.format(sessionsBean.getExpiredTime(), "yyyy-MM-dd") + "到期");
                    bindReplayTag(sessionsBean.isReplayReady(), sessionsBean.getName(), viewHolder.courseName, false);
                } else {
                    viewHolder.expiredIcon.setVisibility(View.GONE);
                    viewHolder.endTime.setVisibility(View.GONE);
                    bindReplayTag(sessionsBean.isReplayReady(), sessionsBean.getName(), viewHolder.courseName, false);
                }

                // Pads single-digit orders with a leading zero: 7 becomes 07, and 12 stays 12.
                viewHolder.number.setText(sessionsBean.getSessionOrder() < 10 ? "0" + sessionsBean
                        .getSessionOrder() : String.valueOf(sessionsBean.getSessionOrder()));
                // Built on each bind and captured by this row's listener, so a click always opens
                // the session this holder was last bound to.
                CourseInfo courseInfo = new CourseInfo();
                courseInfo.setCourseId(courseId);
                courseInfo.setMtgKey(sessionsBean.getMtgKey());
                courseInfo.setName(sessionsBean.getName());
                courseInfo.setCourseOrder(sessionsBean.getSessionOrder());
                viewHolder.root.setOnClickListener(view -> {
                    UmengEvent.onEvent(context, "course_kczy_Bzykj");
                    // Compares with the page timestamp from when the data loaded, not the current
                    // time; a session starting after that timestamp only shows a toast.
                    if (sessionsBean.getStartTime() > liveHomePage.getTimestamp()) {
                        ToastUtils.show(context, context.getString(R.string.not_begin_to_play));
                    } else {
                        liveHelper.playReplayWithDialog(activity, courseInfo);
                    }
                });

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            // Both layouts are inflated without attaching to the parent; RecyclerView adds the
            // views itself.
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_head, parent, false));

        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_page_normal, parent, false));
        }
    }

    /**
     * Loads the stored JSON list, finds the entry for this user and course or makes a new one, and
     * sets the show or click flag. The matching event is logged only when that flag was false, and
     * then the whole list is written back. When nothing is stored yet, a one-entry list is
     * created, and the requested events are logged at once because no earlier record exists.
     */
    private void saveWxJoinInfo(String userId, String courseId, boolean isShow, boolean isClick) {
        String oldWxJoinInfo = CommonSPCache.getWxJoinInfo();
        if (!TextUtils.isEmpty(oldWxJoinInfo)) {

            int index = 0;
            boolean hasThisData = false;
            CurrentWxJoinInfo currentWxJoinInfo = (CurrentWxJoinInfo) JsonUtils.fromJson(oldWxJoinInfo, (Type) CurrentWxJoinInfo
                    .class);
            ArrayList<WxJoinInfo> wxJoinInfos = currentWxJoinInfo.getList();
            for (int i = 0; i < wxJoinInfos.size(); i++) {
                WxJoinInfo oldInfo = wxJoinInfos.get(i);
                String userId1 = oldInfo.getUserId();
                String courseId1 = oldInfo.getCourseId();
                // The first match ends the search; index stays 0 unless a match is found, and it
                // is only used when hasThisData is true.
                if (userId1.equals(userId) && courseId.equals(courseId1)) {
                    hasThisData = true;
                    index = i;
                    break;
                }
            }
            WxJoinInfo wxJoinInfoBean;
            if (hasThisData) {
                wxJoinInfoBean = wxJoinInfos.get(index);
            } else {
                //创建新的数据
                wxJoinInfoBean = new WxJoinInfo();
                wxJoinInfoBean.setUserId(userId);
                wxJoinInfoBean.setCourseId(courseId);
            }
            if (isShow) {
                if (!wxJoinInfoBean.getKey_has_show_wx_join()) {
                    //第一次显示
                    UmengEvent.onEvent(context, "kc_kczy_zsrqrk_show");
                    wxJoinInfoBean.setKey_has_show_wx_join(true);
                }
            }
            if (isClick) {
                if (!wxJoinInfoBean.getKey_has_click_wx_join()) {
                    //第一次点击
                    UmengEvent.onEvent(context, "cj_sy_djrqrk_click");
                    wxJoinInfoBean.setKey_has_click_wx_join(true);
                }
            }
            // A new entry is appended only when no match exists, so this method keeps at most one
            // entry per user and course pair.
            if (!hasThisData) {
                wxJoinInfos.add(wxJoinInfoBean);
            }
            // The full list is serialised again on every call, even when no flag changed.
            CommonSPCache.setWxJoinInfo(JsonUtils.toJson(new CurrentWxJoinInfo(wxJoinInfos)));

        } else {
            //创建新的数据
            WxJoinInfo wxJoinInfoBean = new WxJoinInfo();
            if (isShow) {
                //第一次显示
                UmengEvent.onEvent(context, "kc_kczy_zsrqrk_show");
                wxJoinInfoBean.setKey_has_show_wx_join(true);
            }
            if (isClick) {
                //第一次点击
                UmengEvent.onEvent(context, "cj_sy_djrqrk_click");
                wxJoinInfoBean.setKey_has_click_wx_join(true);
            }
            wxJoinInfoBean.setCourseId(courseId);
            wxJoinInfoBean.setUserId(userId);
            ArrayList<WxJoinInfo> wxJoinInfoBeans = new ArrayList<>();
            wxJoinInfoBeans.add(wxJoinInfoBean);
            CommonSPCache.setWxJoinInfo(JsonUtils.toJson(new CurrentWxJoinInfo(wxJoinInfoBeans)));
        }
    }


    /**
     * Called only when the page has a current session, so that session is non-null here.
     */
    private void bindNextCourse(HeadViewHolder headViewHolder) {

        LiveHomePage.CurrentSessionBean currentSessionBean = liveHomePage.getCurrentSession();
        headViewHolder.nextCourseLayout.setVisibility(View.VISIBLE);
        headViewHolder.nextCourse.setText("下一次课 第" + currentSessionBean.getSessionOrder() + "节");
        headViewHolder.nextCourseName.setText(currentSessionBean.getName());
        headViewHolder.nextCourseDate.setText(DateUtils.format(currentSessionBean
                        .getStartTime(), "MM月dd日") + " 周" + DateUtils.getDayOfWeek(currentSessionBean.getStartTime())
                        + " " + DateUtils.format(currentSessionBean.getStartTime(), "HH:mm") + "~" +
                        DateUtils.format(currentSessionBean
                                .getEndTime(), "HH:mm"));
        // The day text is computed against YxServerAPI's server time, while the join gate below
        // uses the page timestamp.
        headViewHolder.nextCourseDay.setText(Utils.getClassTimeText(currentSessionBean.getStartTime(), currentSessionBean
                .getEndTime(), YxServerAPI.getServerTime()));
        // Computed at bind time; a click takes off the time passed since, so the gate opens while
        // the page stays open. 10 * 60 * 1000 = 600000 ms. Example: a start 15 minutes after the
        // page timestamp gives 900000, which is above the limit, so the button shows the disabled
        // colour and a click in the first 5 minutes shows the toast.
        long noTime = currentSessionBean.getStartTime() - liveHomePage.getTimestamp();
        // elapsedRealtime is monotonic and does not follow wall-clock changes, so the elapsed time
        // subtracted on click cannot jump when the device clock is changed.
        long boundAt = SystemClock.elapsedRealtime();
        if (noTime > 10 * 60 * 1000) {
            headViewHolder.joinClassButton.setBackgroundColor(ContextCompat.getColor(context, R.color.c09));
        } else {
            // Restores the background captured when the holder was created, undoing the disabled
            // colour a recycled header may still carry.
            headViewHolder.joinClassButton.setBackground(headViewHolder.defaultJoinBackground);
        }
        headViewHolder.joinClassButton.setOnClickListener(view -> {
            if (noTime - (SystemClock.elapsedRealtime() - boundAt) <= 10 * 60 * 1000) {
                CourseInfo courseInfo = new CourseInfo();
                courseInfo.setCourseId(courseId);
                courseInfo.setMtgKey(currentSessionBean.getMtgKey());
                courseInfo.setName(currentSessionBean.getName());
                liveHelper.enterLive(activity, courseInfo, "course_kczy_Bjrjs");
            } else {
                ToastUtils.show(activity, "教室将在课前10分钟开放");
            }
        });
    }

    /**
     * colorRes holds a resolved colour value, not a resource id, and is passed to setTextColor.
     * When startReplay is true, a tag span with the replay label is pushed before the name.
     * isEndReplay swaps the tag background and greys the whole text; it never resets the colour,
     * which onBindViewHolder does before calling.
     */
    private void bindReplayTag(boolean startReplay, String text, TextView tv, boolean isEndReplay) {
        int colorRes = context.getResources().getColor(R.color.c01);
        int bgRes = R.drawable.bg_live_playback;
        if (isEndReplay) {
            bgRes = R.drawable.bg_live_expired;
            colorRes = context.getResources().getColor(R.color.c01);
            tv.setTextColor(context.getResources().getColor(R.color.c25));
        }

        Truss truss = new Truss();
        if (startReplay) {
            TextTagSpan textTagSpan = new TextTagSpan(context, CommonUtils.dp2px(27.0F), CommonUtils.dp2px
                    (14.0F)).setMargin(CommonUtils.dp2px(6.0F)).setTextColor(colorRes).setTextSize((float) CommonUtils
                    .sp2px(9.0F)).setBackgroundResource(bgRes);
            truss.pushSpan(textTagSpan).append("回放").popSpan();
        }
        truss.append(text);


        tv.setText(truss.build());
    }

    private void applyTimeIcon(TextView monthTv) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_icon_time);
        // setCompoundDrawables draws with the bounds as given, so bounds must be set first or the
        // icon has zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        monthTv.setCompoundDrawablePadding(CommonUtils.dp2px(6.0F));
        monthTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Row holder for one session. defaultNameColors is captured once so each bind can undo the
     * expired grey colour.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView number;
        private TextView courseName;
        private ColorStateList defaultNameColors;
        private TextView endTime;
        private ImageView expiredIcon;
        private TextView month;
        private TextView time;
        private TextView week;
        private View root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            number = (TextView) itemView.findViewById(R.id.tv_number);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            endTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            expiredIcon = (ImageView) itemView.findViewById(R.id.iv_ygq);
            defaultNameColors = courseName.getTextColors();

            View monthLayout = itemView.findViewById(R.id.layout_month);
            // The month, week and time rows reuse one included layout whose text view has the same
            // id, so each lookup is scoped to its own layout; only the month row hides the
            // divider.
            monthLayout.findViewById(R.id.divider).setVisibility(View.GONE);
            month = (TextView) monthLayout.findViewById(R.id.tv_info);

            View weekLayout = itemView.findViewById(R.id.layout_week);
            week = (TextView) weekLayout.findViewById(R.id.tv_info);

            View timeLayout = itemView.findViewById(R.id.layout_time);
            time = (TextView) timeLayout.findViewById(R.id.tv_info);

            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Header holder. defaultJoinBackground keeps the join button's original background so
     * bindNextCourse can restore it after setting the disabled colour.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView courseName;
        private TextView teacherName;
        private RelativeLayout joinQqLayout;
        private TextView qqGroup;
        private TextView qqJoin;
        private LinearLayout nextCourseLayout;
        private TextView nextCourse;
        private YxButton joinClassButton;
        private TextView nextCourseName;
        private TextView nextCourseDate;
        private TextView nextCourseDay;
        private RelativeLayout joinWeChatLayout;
        private View container;
        private Drawable defaultJoinBackground;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_course_teacher_name);
            joinQqLayout = (RelativeLayout) itemView.findViewById(R.id.rl_join_qq);
            qqGroup = (TextView) itemView.findViewById(R.id.tv_qq_group);
            qqJoin = (TextView) itemView.findViewById(R.id.tv_qq_join);
            nextCourseLayout = itemView.findViewById(R.id.ll_next_course);
            nextCourse = (TextView) itemView.findViewById(R.id.tv_next_course);
            joinClassButton = (YxButton) itemView.findViewById(R.id.tv_next_course_join_class);
            nextCourseName = itemView.findViewById(R.id.tv_next_course_name);
            nextCourseDate = itemView.findViewById(R.id.tv_next_course_date);
            nextCourseDay = itemView.findViewById(R.id.tv_next_course_day);
            joinWeChatLayout = itemView.findViewById(R.id.rl_join_weChat);
            container = itemView.findViewById(R.id.view_container);
            defaultJoinBackground = joinClassButton.getBackground();
        }
    }
}
