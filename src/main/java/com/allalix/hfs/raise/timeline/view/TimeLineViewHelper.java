/*
 * Runs a horizontal, snapping list of timeline study items together with a seek bar, a progress
 * counter and chapter and book titles, all inflated from one layout. setTimeLine supplies the
 * data: it fills the adapter, places the list at the saved index, sets the seek bar, and only then
 * binds the seek and scroll listeners, once. Dragging either the list or the seek bar moves the
 * other through the shared currentIndex, snapPosition, userScrolling and seekByUser fields. When
 * movement settles, the chosen index is sent to the server, with at most one request plus its
 * pause running at a time. setLoading and updateViewVisibility switch between the loading, empty
 * and content views.
 */
package com.allalix.hfs.raise.timeline.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.activity.SyncLearnHistoryPracticeActivity;
import com.allalix.hfs.raise.timeline.view.set.TimeLineSetActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeLineViewHelper {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;
    private TimeLineAdapter adapter;
    private TextView chapterNameView;
    private TextView bookNameView;
    private TextView emptyView;
    private View progressLayout;
    private View knowledgeEmptyLayout;
    private View seekBarLayout;
    private KnowledgeTimeLine timeLine;
    private SubjectBean subject;
    private Context context;
    private View rootView;
    private TimeLineTask timeLineTask;
    private boolean loading;
    private TextView progressText;
    private SeekBar seekBar;
    private YxButton changeGradeButton;
    private RelativeLayout practiceRecordLayout;
    private boolean userScrolling;
    private boolean seekByUser;
    private boolean listenersBound;

    /**
     * Adapter position the list is snapping to, or -1 for none. It is set by the snap helper on a
     * fling and by releasing the seek bar, and reset to -1 when a drag starts. While it is set,
     * applyItemScale draws only that item at near full size.
     */
    private int snapPosition = -1;
    /**
     * Adapter position treated as selected. The scroll and seek callbacks and setTimeLine write
     * it; syncCurrentIndex, getChapterName2 and the scroll-back checks read it.
     */
    private int currentIndex;
    private View.OnClickListener bookClickListener = view -> openTimeLineSet();

    private View.OnClickListener changeGradeClickListener = view -> {
        ARouter.getInstance().build("/user/activity/RGVSettingActivity").navigation();
    };

    /**
     * The context must be able to start activities, because the intent carries no new-task flag.
     */
    private View.OnClickListener practiceRecordClickListener = view -> {
        UmengEvent.onEvent(context, "kb_tbx_Blxjl");
        Intent intent = new Intent(context, SyncLearnHistoryPracticeActivity.class);
        context.startActivity(intent);
    };

    /**
     * subject must be non-null, since its subject id is read here for the adapter. The seek and
     * scroll listeners are not bound here; bindListeners waits until setTimeLine receives a
     * non-empty list.
     */
    public TimeLineViewHelper(Context context, ViewGroup parent, boolean attachToRoot, SubjectBean subject) {
        this.context = context;
        this.subject = subject;
        this.timeLineTask = new TimeLineTask();
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.pager_time_line, parent, attachToRoot);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        final int screenWidth = CommonUtils.getScreenWidth(this.context);
        final int itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.timeline_item_width);
        final int margin = CommonUtils.dp2px(this.context, 6.0f);
        // Padding that lets the first and last items sit centred on screen. For example, a 720 px
        // screen and a 400 px item give (720 - 400) / 2 = 160 px.
        final int edge = (screenWidth - itemWidth) / 2;

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets edge padding on its left and the last item on its right.
                // Every other side gets half the margin, so two neighbours are a full margin
                // apart. adapter is assigned further down, before any layout pass calls this code.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(edge, 0, margin / 2, 0);
                } else if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.set(margin / 2, 0, edge, 0);
                } else {
                    outRect.set(margin / 2, 0, margin / 2, 0);
                }
            }
        });
        // Records each fling's target so that applyItemScale can keep only the landing item at
        // full size while the fling is still moving.
        snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                return snapPosition;
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new TimeLineAdapter(context, this.subject.getSubject());
        recyclerView.setAdapter(adapter);
        chapterNameView = (TextView) rootView.findViewById(R.id.tv_chapter_name);
        bookNameView = (TextView) rootView.findViewById(R.id.tv_book_name);
        emptyView = (TextView) rootView.findViewById(R.id.emptyTv);
        progressLayout = rootView.findViewById(R.id.layout_progress);
        knowledgeEmptyLayout = rootView.findViewById(R.id.ll_knowledge_empty);
        seekBarLayout = rootView.findViewById(R.id.seekBarLy);
        changeGradeButton = (YxButton) rootView.findViewById(R.id.changeStudyGradeTv);
        practiceRecordLayout = (RelativeLayout) rootView.findViewById(R.id.practice_record_rl);
        bookNameView.setOnClickListener(bookClickListener);
        changeGradeButton.setOnClickListener(changeGradeClickListener);
        practiceRecordLayout.setOnClickListener(practiceRecordClickListener);
        progressText = (TextView) rootView.findViewById(R.id.progress_tv);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        // setSplitTrack only exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            seekBar.setSplitTrack(false);
        }
        if (HfsApp.getInstance().isParentClient()) {
            emptyView.setText("孩子所在学段不学习此科目");
        } else {
            emptyView.setText("你所在学段不学习此科目");
        }
    }

    /**
     * Prefers the first fully visible item. When none is fully visible, as can happen mid-scroll,
     * it falls back to the first partly visible one. With no attached children the result stays
     * RecyclerView.NO_POSITION (-1).
     */
    private int getCurrentPosition() {
        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = layoutManager.findFirstVisibleItemPosition();
        }
        return currentPosition;
    }

    private void updateTitle() {
        chapterNameView.setText(getChapterName2());
        bookNameView.setText(getBookTitle());
    }

    /**
     * Only attached children are rescaled; recycled views get their scale again the next time they
     * are laid out and scrolled.
     */
    private void updateItemScales() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            applyItemScale(view);
        }
    }

    /**
     * The empty layout replaces the content only when there is no data and no load is in progress.
     */
    private void updateViewVisibility() {
        if (isTimelineEmpty() && !isLoading()) {
            // 没有时间轴时只显示空状态
            knowledgeEmptyLayout.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            bookNameView.setVisibility(View.GONE);
            practiceRecordLayout.setVisibility(View.GONE);
        } else {
            knowledgeEmptyLayout.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            bookNameView.setVisibility(View.VISIBLE);
            practiceRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * addOnScrollListener appends rather than replaces, so without this guard every later
     * setTimeLine call would stack another pair of scroll listeners.
     */
    private void bindListeners() {
        if (listenersBound) {
            return;
        }
        listenersBound = true;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A programmatic setProgress, as updateProgress(false, true, ...) makes, reports
                // fromUser false. That clears the flag, so list-driven seek bar moves never loop
                // back into scrolling the list.
                seekByUser = fromUser;
                if (seekByUser) {
                    currentIndex = progress;
                    updateProgress(true, false, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the index is fixed to the thumb position and pinned as the snap
                // target, so only that item stays large. The list scrolls there if needed, and the
                // choice is then synced.
                if (seekByUser) {
                    currentIndex = seekBar.getProgress();
                    snapPosition = currentIndex;
                    updateItemScales();
                    if (getCurrentPosition() != currentIndex) {
                        recyclerView.smoothScrollToPosition(currentIndex);
                    }
                    syncCurrentIndex();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateItemScales();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // After a user drag settles, the index becomes the item the snap helper
                        // centred. A negative position skips the progress update, and
                        // syncCurrentIndex also ignores it.
                        if (userScrolling) {
                            currentIndex = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                            if (currentIndex >= 0) {
                                updateProgress(false, true, currentIndex);
                            }
                            syncCurrentIndex();
                        }

                        // After a seek-driven scroll stops, the list is scrolled again if it came
                        // to rest on an item other than the thumb's.
                        if (seekByUser) {
                            currentIndex = seekBar.getProgress();
                            if (getCurrentPosition() != currentIndex) {
                                recyclerView.smoothScrollToPosition(currentIndex);
                            }
                        }
                        userScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // A new drag clears the snap target, so every item near the centre scales
                        // by its distance again.
                        snapPosition = -1;
                        userScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The index follows the list on every frame, but the seek bar is only pushed
                // during user drags, so scrolls started by the seek bar do not move the thumb
                // against the finger.
                currentIndex = getCurrentPosition();
                if (userScrolling) {
                    if (currentIndex >= 0) {
                        updateProgress(false, true, currentIndex);
                    }
                }
            }
        });
    }

    /**
     * IDLE lets syncCurrentIndex start a request. REQUESTING blocks it until the three-second
     * timer ends or an error occurs.
     */
    private int requestState = STATE_IDLE;
    private static final int STATE_REQUESTING = 1;
    private static final int STATE_IDLE = 2;

    /**
     * A call made while a request or its pause is running is dropped, not queued. timeLine must be
     * non-null, because its book id is read inside the chain.
     */
    private void syncCurrentIndex() {
        if (requestState != STATE_IDLE) {
            return;
        }
        if (currentIndex < 0) {
            return;
        }
        requestState = STATE_REQUESTING;
        final int syncIndex = currentIndex;
        // 请求结束后再等待 3 秒才允许下一次同步
        Flowable.just(currentIndex)
                .compose(YxSchedulers.applySchedulers())
                .flatMap(index -> timeLineTask.setTimeLineConfig(subject.getSubject(), timeLine.getBookId(), index)
                        .compose(YxSchedulers.applySchedulers()))
                .flatMap((YxHttpResult result) -> {
                    if (result.isSuccess()) {
                        // Uses the index captured at call time, not currentIndex, which may have
                        // moved on while the request ran.
                        timeLine.setCurrentTimelineIndex(syncIndex);
                    }
                    return Flowable.timer(3000L, TimeUnit.MILLISECONDS);
                })
                .doOnError(throwable -> requestState = STATE_IDLE)
                .subscribeWith(new YxSubscriber<Long>() {

                    @Override
                    public void onResult(Long aLong) {
                        requestState = STATE_IDLE;
                    }
                });
    }

    public boolean isTimelineEmpty() {
        return timeLine == null || CommonUtils.isEmpty(timeLine.getTimeline());
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Opens the settings screen with request code 2. Without a timeline, a placeholder with empty
     * names and book id 0 is created first, so the extra is never null. If the context is not an
     * Activity, only the event is logged.
     */
    public void openTimeLineSet() {
        UmengEvent.onEvent(context, "kb_xxjd_Bszjc");
        if (timeLine == null) {
            timeLine = new KnowledgeTimeLine();
            timeLine.setPressVersionName("");
            timeLine.setBookId(0L);
            timeLine.setBookName("");
        }
        Intent intent = new Intent(context, TimeLineSetActivity.class);
        intent.putExtra("subject", subject.getSubject());
        intent.putExtra("timeline", timeLine);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 2);
        }
    }

    /**
     * distance is the gap between the item's centre and the list's centre, as a fraction of the
     * list width. For example, width 1000 and item centre 560 give 0.06, so scaleX = 0.97 and
     * scaleY = 0.94. At 0.1 the formula yields 0.95 and 0.9, the same as the fallback, so the size
     * does not jump at the boundary.
     */
    private void applyItemScale(View itemView) {
        final int position = layoutManager.getPosition(itemView);
        final float centerItem = recyclerView.getWidth() / 2.0f;
        final float viewCenter = (itemView.getLeft() + itemView.getWidth() / 2.0f);
        final float distance = Math.abs(centerItem - viewCenter) / recyclerView.getWidth();
        float scaleY;
        float scaleX;
        float minScale = 0.9f;
        if ((snapPosition == -1 || position == snapPosition) && !(distance > 0.1f)) {
            scaleX = 1 - distance / 2;
            scaleY = 1 - distance;
        } else {
            scaleX = 0.95f;
            scaleY = minScale;
        }
        itemView.setScaleX(scaleX);
        itemView.setScaleY(scaleY);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Loading is cleared first, so null or empty data ends in the empty state. For a non-empty
     * list, the seek bar maximum is size - 1, so progress equals adapter position: 12 items give
     * max 11. On the first call, listeners are bound only after the initial scroll and
     * setProgress.
     */
    public void setTimeLine(KnowledgeTimeLine timeLine) {
        this.timeLine = timeLine;
        setLoading(false);
        if (timeLine == null) {
            return;
        }
        List<KnowledgeTimeLine.TimelineBean> bean = timeLine.getTimeline();
        if (CommonUtils.isEmpty(bean)) {
            return;
        }
        seekBar.setMax(bean.size() - 1);
        currentIndex = timeLine.getCurrentTimelineIndex();
        adapter.setData(bean);

        // The format gets a 1-based position and the total, so index 0 of 12 shows as 1 of 12.
        progressText.setText(context.getResources().getString(R.string.knowledge_study_count_format, currentIndex + 1, seekBar.getMax() + 1));
        int scrollX = 0;
        // The first and last items are already centered by the decoration padding, so they need no
        // offset. For example, with 1080 px, 600 px and a 6 dp gap of 18 px, the offset is 240 -
        // 9 = 231.
        if (currentIndex != 0 && currentIndex != timeLine.getTimeline().size() - 1) {
            final int screenWidth = CommonUtils.getScreenWidth(context);
            final int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.timeline_item_width);
            scrollX = (screenWidth - itemWidth) / 2 - CommonUtils.dp2px(context, 6.0f) / 2;
        }
        // The offset is measured from the list's start to the item's left edge. The first and last
        // items rely on the decoration's edge padding instead.
        layoutManager.scrollToPositionWithOffset(currentIndex, scrollX);
        updateItemScales();
        seekBar.setProgress(currentIndex);
        bindListeners();
        updateTitle();
    }

    /**
     * Returns the chapter of the selected item, or an empty string when the index is negative or
     * the adapter holds nothing there.
     */
    public String getChapterName2() {
        if (currentIndex >= 0 && adapter != null && adapter.getItem(currentIndex) != null) {
            return adapter.getItem(currentIndex).getChapterName();
        }
        return "";
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The progress layout is visible exactly while loading.
        progressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            seekBarLayout.setVisibility(View.GONE);
            bookNameView.setVisibility(View.GONE);
        }
        updateViewVisibility();
    }

    /**
     * Callers pass the flags that drive the other control. The seek bar passes (true, false) to
     * scroll the list, and the list passes (false, true) to move the thumb, so neither control
     * updates itself.
     */
    private void updateProgress(boolean smoothScrollToPosition, boolean updateSeekBar, int position) {
        progressText.setText(context.getResources().getString(R.string.knowledge_study_count_format, position + 1, seekBar.getMax() + 1));
        if (smoothScrollToPosition) {
            recyclerView.smoothScrollToPosition(position);
        }
        if (updateSeekBar) {
            seekBar.setProgress(position);
        }
        chapterNameView.setText(getChapterName2());
    }

    /**
     * The press version and book name are joined with a space only when both are non-empty;
     * otherwise a fixed fallback label is shown.
     */
    public String getBookTitle() {
        if (timeLine != null && !TextUtils.isEmpty(timeLine.getPressVersionName()) && !TextUtils.isEmpty(timeLine.getBookName())) {
            return timeLine.getPressVersionName() + " " + timeLine.getBookName();
        }
        return "教材";
    }
}
