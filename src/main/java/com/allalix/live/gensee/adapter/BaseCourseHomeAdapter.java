/*
 * Shows a course home list whose first row is a header filled from a LiveHomePage and whose other
 * rows are built by subclasses through createItemViewHolder. Callers hand in the page with
 * setHomePage, and the header fields stay unfilled until a page is set. Subclasses decide through
 * isLive whether the course is live, and fill the next-course block in bindCurrentSession. The
 * header also shows the QQ group line and its join button, which logs an analytics event and opens
 * the group join through QQUtil. The context passed in must be an Activity, since both
 * constructors cast it.
 */
package com.allalix.live.gensee.adapter;

import com.allalix.networkmodule.rx.RxManager;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.button.YxButton;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

import java.util.List;

public abstract class BaseCourseHomeAdapter extends BaseRecyclerAdapter<LiveHomePage.SessionsBean, RecyclerView.ViewHolder> {

    /**
     * VIEW_TYPE_ITEM's value of 1 also serves as the extra header row added in getItemCount.
     */
    protected static final int VIEW_TYPE_HEAD = 0;
    protected static final int VIEW_TYPE_ITEM = 1;
    protected LiveHelper liveHelper = new LiveHelper(new RxManager());
    /**
     * Set from the constructor's context, so building the adapter with a non-Activity context
     * throws ClassCastException.
     */
    protected Activity activity;
    protected LiveHomePage homePage;
    protected String courseNote;

    public BaseCourseHomeAdapter(Context c) {
        super(c);
        this.activity = (Activity) c;
    }

    public BaseCourseHomeAdapter(Context c, List<LiveHomePage.SessionsBean> list) {
        super(c, list);
        this.activity = (Activity) c;
    }

    /**
     * Logs the analytics event before anything else, so it is recorded even when no page is set
     * yet. With a page, the group number and the Android join key are passed on, and the key is
     * null when the page has no join-key bean.
     */
    private void joinQqGroup() {
        UmengEvent.onEvent(context, "course_kczy_Byjjq");
        if (homePage != null) {
            String qqNumber = homePage.getQQ();
            LiveHomePage.QQJoinKeyBean qqJoinKey = homePage.getQQJoinKey();
            String qqKey = qqJoinKey != null ? qqJoinKey.getAndroid() : null;
            QQUtil.joinQQGroup(qqNumber, qqKey, context);
        }
    }

    /**
     * A null page is ignored, so the earlier page stays in place. The list is not refreshed here,
     * so the caller must notify the adapter to redraw the header.
     */
    public void setHomePage(LiveHomePage page) {
        if (page == null) return;
        this.homePage = page;

    }

    public void setCourseNote(String courseNote) {
        this.courseNote = courseNote;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header row, so 5 sessions give 6 rows.
        return super.getItemCount() + VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a session row.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEAD) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            if (homePage != null) {
                headHolder.tvCourseName.setText(homePage.getName());
                String newTeacherName = TextUtils.isEmpty(homePage.getTeacherNick()) ? ""
                        : homePage.getTeacherNick();
                // The span colors only the part after the label. For example, with an empty
                // nickname and 8 sessions, newTeaInfo is "   共8节课", so the span starts at the full
                // length minus that length and the "主讲老师   " prefix keeps the default color.
                String newTeaInfo = newTeacherName + "   共" + homePage.getSessionCount() + "节课";
                SpannableString spannableText = new SpannableString("主讲老师   " + newTeaInfo);
                spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c23)),
                                spannableText.length() - newTeaInfo.length(), spannableText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headHolder.tvTeacherName.setText(spannableText);
                // Only the label before the group number differs between live and recorded
                // courses.
                if (isLive()) {
                    headHolder.tvQqGroup.setText("直播课QQ群：" + homePage.getQQ());
                } else {
                    headHolder.tvQqGroup.setText("录播课QQ群：" + homePage.getQQ());
                }

                // The next-course block is shown through the subclass only for live courses that
                // have a current session, and it is hidden otherwise so a reused header does not
                // keep stale content.
                if (isLive() && homePage.getCurrentSession() != null) {
                    bindCurrentSession(headHolder);
                } else {
                    headHolder.llNextCourse.setVisibility(View.GONE);
                }

                // Only status 1 shows the QQ join row, and any other value hides it.
                if (homePage.getGroupChatStatus() == 1) {
                    headHolder.rlJoinQq.setVisibility(View.VISIBLE);

                } else {
                    headHolder.rlJoinQq.setVisibility(View.GONE);
                }


                // Clicks do nothing while ShieldUtil.isShielded returns true for this context.
                headHolder.tvQqJoin.setOnClickListener(v -> {
                    if (ShieldUtil.isShielded(context)) return;
                    joinQqGroup();
                });
                //隐藏微信加群入口
                headHolder.viewContainer.setVisibility(View.GONE);
                headHolder.rlJoinWeChat.setVisibility(View.GONE);
            }

        }
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    /**
     * Called only when isLive() is true and the page has a non-null current session.
     */
    abstract void bindCurrentSession(HeadViewHolder headHolder);

    abstract boolean isLive();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header is inflated here, and every other view type is delegated to the
        // subclass.
        if (viewType == VIEW_TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_head, parent, false));
        }
        return createItemViewHolder(parent);
    }

    /**
     * Holds the header's views, looked up once per inflated header so binding does not search the
     * layout again.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvCourseName;
        protected TextView tvTeacherName;
        protected RelativeLayout rlJoinQq;
        protected TextView tvQqGroup;
        protected TextView tvQqJoin;
        protected LinearLayout llNextCourse;
        protected TextView tvNextCourse;
        protected YxButton btnJoinClass;
        protected TextView tvNextCourseName;
        protected TextView tvNextCourseDate;
        protected TextView tvNextCourseDay;
        protected RelativeLayout rlJoinWeChat;
        protected View viewContainer;


        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            tvTeacherName = itemView.findViewById(R.id.tv_course_teacher_name);
            rlJoinQq = itemView.findViewById(R.id.rl_join_qq);
            tvQqGroup = itemView.findViewById(R.id.tv_qq_group);
            tvQqJoin = itemView.findViewById(R.id.tv_qq_join);
            llNextCourse = itemView.findViewById(R.id.ll_next_course);
            tvNextCourse = itemView.findViewById(R.id.tv_next_course);
            btnJoinClass = itemView.findViewById(R.id.tv_next_course_join_class);
            tvNextCourseName = itemView.findViewById(R.id.tv_next_course_name);
            tvNextCourseDate = itemView.findViewById(R.id.tv_next_course_date);
            tvNextCourseDay = itemView.findViewById(R.id.tv_next_course_day);
            rlJoinWeChat = itemView.findViewById(R.id.rl_join_weChat);
            viewContainer = itemView.findViewById(R.id.view_container);
        }
    }
}
