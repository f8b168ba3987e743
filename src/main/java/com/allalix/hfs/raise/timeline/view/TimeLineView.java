/*
 * Shows one page per subject in a pager with tabs, and fetches a subject's timeline the first time
 * its page is created. Timelines and per-subject load states are cached by subject id, so a
 * recreated page reuses loaded data and requests again only when the subject failed or has no
 * state. When the selected subject's cached timeline has flag 1, the cache is posted on EventBus.
 * setData must supply the subject list before any page appears.
 */
package com.allalix.hfs.raise.timeline.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.NoScrollViewPager;
import com.allalix.utils.CommonUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLineEventBean;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeLineView extends FrameLayout {

    private static final int STATUS_FAILED = 1;
    public static final int STATUS_REQUESTING = 2;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_LOADED = 3;
    /**
     * Load state for each subject id. A missing key, read as -1, means the subject has not been
     * requested since the last clear.
     */
    private SparseIntArray loadStates = new SparseIntArray();
    private SparseArray<KnowledgeTimeLine> timeLineDatas = new SparseArray<>();
    /**
     * The most recently instantiated page helper for each subject id.
     */
    private SparseArray<TimeLineViewHelper> pageHelpers = new SparseArray<>();

    TimeLineTask timeLineTask;
    private MyPagerAdapter pagerAdapter;
    private NoScrollViewPager pager;
    private View rootView;
    /**
     * Subject id of the selected tab. Loads that finish for any other subject do not post to
     * EventBus.
     */
    private int currentSubject;


    /**
     * Always posts the current subject id as a string first. The cache is posted only when subject
     * is the current one and its timeline's flag is 1. A timeline for subject must already be
     * cached.
     */
    private void setDataToActivity(int subject) {
        //将学科传过去
        EventBus.getDefault().post(String.valueOf(currentSubject));
        if (subject == currentSubject && timeLineDatas.get(subject).getFlag() == 1) {
            KnowledgeTimeLineEventBean knowledgeTimeLineEventBean = new KnowledgeTimeLineEventBean();
            knowledgeTimeLineEventBean.setSubject(currentSubject);
            knowledgeTimeLineEventBean.setmTimeLineDatas(timeLineDatas);
            // 将数据传递
            EventBus.getDefault().post(knowledgeTimeLineEventBean);
        }
    }

    private void setEventId(int subject) {
        Subject subject1 = Subject.getEnum(subject);

        switch (subject1) {
            default:
                break;
        }
    }

    public TimeLineView(Context context) {
        super(context);
        initViews();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setData(List<SubjectBean> data) {
        // An empty list returns early and leaves the current pages, tabs and cache unchanged.
        if (CommonUtils.isEmpty(data)) {
            return;
        }
        // The cache is cleared before the adapter rebuilds its pages, so pages for the new list
        // start fresh requests.
        clearData();
        pagerAdapter.setData(data);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        // Old tabs are removed before the tab layout is bound again to the pager's new titles.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                String mTitle = pagerAdapter.getPageTitle(tab.getPosition()).toString();
                currentSubject = pagerAdapter.getSubjectId(tab.getPosition());
                KnowledgeTimeLine mData = timeLineDatas.get(currentSubject);

                // Only a subject whose timeline is already cached is posted here. A subject still
                // loading is posted later by loadSubject, if it is still selected when the load
                // finishes.
                if (mData != null)
                    setDataToActivity(currentSubject);

                UmengEvent.onEventWithLabel(getContext(), "kb_xxjd_Bxkqh", mTitle);

                //设置eventid
                setEventId(pagerAdapter.getSubjectId(tab.getPosition()));
            }
        });

        pager.setCurrentItem(0);
        currentSubject = data.get(0).getSubject();
    }


    private void clearData() {
        loadStates.clear();
        timeLineDatas.clear();
    }

    private void initViews() {
        timeLineTask = new TimeLineTask();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_timeline, this, true);
        pager = rootView.findViewById(R.id.pager);
        pagerAdapter = new MyPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setNoScroll(true);
    }

    /**
     * Builds tab text colors. The selected state maps to selected, and the empty state set matches
     * every state, so it must come after selected.
     */
    private ColorStateList createTabColors(int selected, int normal) {
        int colors[] = new int[2];
        colors[0] = selected;
        colors[1] = normal;
        int states[][] = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public void refresh() {
        // Clearing the cache and returning POSITION_NONE makes the pager recreate its pages. Each
        // recreated page then finds no load state and requests its timeline again.
        clearData();
        pagerAdapter.notifyDataSetChanged();
    }

    private void loadSubject(TimeLineViewHelper helper, int subject) {
        // The subject is marked as requesting before the call, so a page created in the meantime
        // waits for this result instead of sending a second request.
        loadStates.put(subject, STATUS_REQUESTING);
        helper.setLoading(true);
        timeLineTask.getTimeLine(subject)
                .compose(YxSchedulers.applySchedulers())
                .compose(YxResultChecker.checkResult(true))
                .doAfterTerminate(() -> {
                    // Clears loading on the helper that started the request, even when a newer
                    // page helper now holds the subject.
                    helper.setLoading(false);
                })
                .subscribeWith(new YxSubscriber<YxHttpResult<KnowledgeTimeLine>>() {
                    @Override
                    public void onResult(YxHttpResult<KnowledgeTimeLine> result) {
                        if (result.isSuccess()) {
                            loadStates.put(subject, STATUS_LOADED);
                            timeLineDatas.put(subject, result.getData());
                            // The data goes to the newest helper recorded for the subject, or to
                            // the requesting helper if none is recorded. A page recreated during
                            // the request therefore shows the result.
                            TimeLineViewHelper page = pageHelpers.get(subject);
                            (page != null ? page : helper).setTimeLine(result.getData());
                            if (subject == currentSubject)
                                setDataToActivity(subject);
                        } else {
                            // A failed state makes the next creation of this page send the request
                            // again.
                            loadStates.put(subject, STATUS_FAILED);
                        }
                    }
                });

    }

    /**
     * Stores timeline data that came from elsewhere as loaded, then rebuilds the pages so the
     * matching page shows it without a request.
     */
    public void putTimeLine(int subject, KnowledgeTimeLine data) {
        loadStates.put(subject, STATUS_LOADED);
        timeLineDatas.put(subject, data);
        pagerAdapter.notifyDataSetChanged();
    }

    private class MyPagerAdapter extends PagerAdapter {

        private List<SubjectBean> subjects;

        public int getSubjectId(int index) {
            return subjects.get(index).getSubject();
        }

        @Override
        public int getCount() {
            return subjects == null ? 0 : subjects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subjects.get(position).getSubjectName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SubjectBean s = subjects.get(position);
            // A new helper and view are made on every instantiation and recorded as the subject's
            // page helper, replacing any earlier one.
            TimeLineViewHelper helper = new TimeLineViewHelper(getContext(), container, false, s);
            int subject = s.getSubject();
            pageHelpers.put(subject, helper);
            // -1 is the default for a missing key, meaning the subject has not been requested
            // since the last clear.
            if (loadStates.get(subject, -1) == -1) {
                loadSubject(helper, s.getSubject());
            } else {
                int state = loadStates.get(subject);
                switch (state) {
                    // A request is already in flight; its result goes to the latest helper
                    // recorded for this subject, which is this one.
                    case STATUS_REQUESTING:
                        break;
                    case STATUS_LOADED:
                        helper.setTimeLine(timeLineDatas.get(subject));
                        break;
                    case STATUS_FAILED:
                        loadSubject(helper, s.getSubject());
                        break;
                }
            }
            View view = helper.getRootView();
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page. Both
            // refresh and putTimeLine depend on this.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The helper stays in pageHelpers until a new page for the
            // same subject replaces it.
            container.removeView((View) object);
        }

        public void setData(List<SubjectBean> data) {
            this.subjects = data;
            notifyDataSetChanged();
        }
    }
}
