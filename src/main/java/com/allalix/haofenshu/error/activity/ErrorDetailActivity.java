/*
 * Shows a subject's wrong-answer questions one per page, newest exam first, in either a practise
 * pager or a review pager, with only one of them visible at a time. onCreate picks the mode from
 * the intent or from the value saved for the subject, loads and sorts the local list, finds the
 * page of the requested question id and then shows the pager for that mode. Both pagers, the page
 * counter and the last/next buttons share one list and one currentIndex, which PageChangeListener
 * keeps in step. A ReChargeEvent fetches the wrong items again and rebuilds the pages, and
 * onDestroy saves the mode for the next visit.
 */
package com.allalix.haofenshu.error.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.base.BaseFragment;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.dao.WrongDataManager;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.data.ErrorRepository;
import com.allalix.haofenshu.error.data.ErrorRequests;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.ErrorModePopup;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on the last and next buttons itself; the title and popup clicks go through their
 * own listeners.
 */
public class ErrorDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ErrorDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys; onCreate reads the subject, mode and question id through them.
     */
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_QUESTION_ID = "question_id";
    public static final String EXTRA_POSITION = "position";

    /**
     * Mode values; they are also saved per subject as strings, so MODE_REVIEW is stored as "1".
     */
    public static final int MODE_PRACTISE = 0;
    public static final int MODE_REVIEW = 1;

    private TitleView titleView;
    private ViewPager practisePager;
    private ViewPager reviewPager;
    private TextView pageNumberView;
    private TextView lastButton;
    private TextView nextButton;
    private ErrorModePopup modePopup;

    private String subject = "";
    private int mode;
    private String questionId = "";
    /**
     * Position in wrongDetails shared by both pagers; it stays 0 when no question id matches.
     */
    private int currentIndex;
    /**
     * Sorted newest exam time first; both adapters size themselves from it.
     */
    private List<WrongDetail> wrongDetails = new ArrayList<>();
    /**
     * One adapter per mode, each building only that mode's fragment type.
     */
    private DetailPagerAdapter practiseAdapter = new DetailPagerAdapter(getSupportFragmentManager(),
            MODE_PRACTISE);
    private DetailPagerAdapter reviewAdapter = new DetailPagerAdapter(getSupportFragmentManager(),
            MODE_REVIEW);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_detail);

        subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        // -1 marks a missing extra, since 0 is a valid mode.
        mode = getIntent().getIntExtra(EXTRA_MODE, -1);
        if (mode < 0) {
            // fall back to the mode last used for this subject
            String savedMode = AppConfig.getErrorMode(subject);
            if (TextUtils.isEmpty(savedMode)) {
                mode = MODE_PRACTISE;
            } else {
                // A saved "1" gives review; a non-numeric saved value falls back to practise.
                try {
                    mode = Integer.parseInt(savedMode);
                } catch (NumberFormatException e) {
                    mode = MODE_PRACTISE;
                }
            }
        }
        questionId = getIntent().getStringExtra(EXTRA_QUESTION_ID);

        initViews();

        wrongDetails = WrongDataManager.getInstance().getWrongDetails(subject, 0);
        // Descending order: for exam times 100 and 200, compare(100, 200) returns 1, so 200 comes
        // first.
        Collections.sort(wrongDetails, new Comparator<WrongDetail>() {
            @Override
            public int compare(WrongDetail lhs, WrongDetail rhs) {
                return Long.valueOf(rhs.getExamTime()).compareTo(Long.valueOf(lhs.getExamTime()));
            }
        });
        // Linear scan for the requested question; the list must be sorted first, because the index
        // refers to the sorted order.
        int i = 0;
        for (WrongDetail wrongDetail : wrongDetails) {
            if(TextUtils.equals(wrongDetail.getQuestionId(), questionId)) {
                currentIndex = i;
                break;
            }
            i++;
        }

        // Must run after currentIndex is found, so that setCurrentItem opens on the requested
        // question.
        switchMode(mode);

        loadQuestions(mode);

        // Also writes the first counter text, which needs the loaded list.
        initModePopup();

        Logger.debug(TAG, "ErrorDetailActivity: onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between start and stop, so recharge events are handled only while the
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Only the event type matters; its contents are not read.
        reloadWrongDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup and drops its listeners so it no longer holds references to this
        // activity.
        if (modePopup != null) {
            modePopup.dismiss();
            modePopup.setOnDismissListener((PopupWindow.OnDismissListener) null);
            modePopup.setOnClickListener((View.OnClickListener) null);
            modePopup = null;
        }

        // Persists the last mode as a string, for example 0 becomes "0", which onCreate parses on
        // the next visit.
        AppConfig.saveErrorMode(subject, mode + "");
    }

    /**
     * Asks the server for the subject's wrong items but uses only the success flag; the list
     * itself is then read again from WrongDataManager.
     */
    private void reloadWrongDetails() {
        ErrorRepository repo = new ErrorRepository();
        addSubscription(repo.getWrongItems(subject)
                .compose(ObservableTransformers.<YxHttpResult<WrongItem>>applySchedulers())
                .subscribe(new HttpObserver<YxHttpResult<WrongItem>>() {
                    @Override
                    public void onResult(YxHttpResult<WrongItem> wrongItemYxHttpResult) {
                        if(wrongItemYxHttpResult == null || !wrongItemYxHttpResult.isSuccess()) {
                            return;
                        }
                        wrongDetails = WrongDataManager.getInstance().getWrongDetails(subject, 0);
                        Collections.sort(wrongDetails, new Comparator<WrongDetail>() {
                            @Override
                            public int compare(WrongDetail lhs, WrongDetail rhs) {
                                return Long.valueOf(rhs.getExamTime()).compareTo(Long.valueOf
                                        (lhs.getExamTime()));
                            }
                        });

                        // If the list shrank past the current page, for example 3 items with
                        // currentIndex 3, the activity closes instead of showing an empty page.
                        if (wrongDetails == null || wrongDetails.size() <= currentIndex) {
                            finish();
                        } else {
                            // switchMode sets the adapter again so the pages are rebuilt;
                            // onPageSelected is then called directly to refresh the counter and
                            // button states for the unchanged index.
                            switchMode(mode);
                            logQuestions(mode);
                            new PageChangeListener().onPageSelected(currentIndex);
                        }
                    }
                }));
    }

    /**
     * Any value other than MODE_PRACTISE selects review. It records the mode, swaps the visible
     * pager, attaches its adapter and jumps to currentIndex, so the other pager keeps whatever
     * state it had.
     */
    private void switchMode(int mode) {
        if (mode == MODE_PRACTISE) {
            this.mode = MODE_PRACTISE;
            titleView.getRightTv().setText("练习模式");
            reviewPager.setVisibility(View.GONE);
            practisePager.setVisibility(View.VISIBLE);
            practisePager.setAdapter(practiseAdapter);
            practisePager.setCurrentItem(currentIndex);
            practisePager.addOnPageChangeListener(new PageChangeListener());
        } else {
            this.mode = MODE_REVIEW;
            titleView.getRightTv().setText("复习模式");
            reviewPager.setVisibility(View.VISIBLE);
            practisePager.setVisibility(View.GONE);
            reviewPager.setAdapter(reviewAdapter);
            reviewPager.setCurrentItem(currentIndex);
            reviewPager.addOnPageChangeListener(new PageChangeListener());
        }
    }

    public List<WrongDetail> getWrongDetails() {
        return wrongDetails;
    }

    /**
     * Replaces the shared list; with isNotify both adapters rebuild their pages, because
     * getItemPosition returns POSITION_NONE. The counter is updated either way.
     */
    public void setWrongDetails(List<WrongDetail> wrongDetails, boolean isNotify) {
        // setup data
        this.wrongDetails = wrongDetails;
        // update page data
        if (isNotify) {
            practiseAdapter.notifyDataSetChanged();
            reviewAdapter.notifyDataSetChanged();
        }

        pageNumberView.setText((currentIndex + 1) + "/" + this.wrongDetails.size());
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the index; the pagers, counter and buttons are not moved or refreshed here.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void initViews() {
        this.titleView = (TitleView)findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView
                .LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        titleView.showRightText("练习模式", new TitleView.RightClickListener() {
            @Override
            public void onRightClick(View view) {
                // Opens the mode popup under the title unless it is already showing.
                if(!modePopup.isShowing()) {
                    modePopup.show(titleView);
                }
            }
        });
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size first.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.switch_icon);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable
                .getMinimumHeight());
        // getDimension returns pixels, hence the px unit.
        titleView.getRightTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.f3));
        titleView.getRightTv().setCompoundDrawables(null, null, rightDrawable, null);
        titleView.setStyle(3);
        titleView.setTitle("错题详情");

        practisePager = (ViewPager) findViewById(R.id.practise);
        reviewPager = (ViewPager) findViewById(R.id.review);

        pageNumberView = (TextView) findViewById(R.id.page_number);
        lastButton = (TextView) findViewById(R.id.last);
        lastButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
    }

    private void initModePopup() {
        modePopup = new ErrorModePopup(this);
        modePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup tags its items 1 for practise and 2 for review; choosing the mode
                // already shown only dismisses the popup.
                switch ((int) v.getTag()) {
                    case 1: // 练习模式
                        if (mode != MODE_PRACTISE) {
                            MobclickAgent.onEvent(ErrorDetailActivity.this,
                                    "click_questions_wrong_details_mode_practice");
                            switchMode(MODE_PRACTISE);
                            logQuestions(MODE_PRACTISE);
                            showModeHint(MODE_PRACTISE);
                        }
                        break;
                    case 2: // 复习模式
                        if (mode != MODE_REVIEW) {
                            MobclickAgent.onEvent(ErrorDetailActivity.this,
                                    "click_questions_wrong_details_mode_review");
                            switchMode(MODE_REVIEW);
                            logQuestions(MODE_REVIEW);
                            showModeHint(MODE_REVIEW);
                        }
                        break;
                }
                modePopup.dismiss();
            }
        });

        // For example, currentIndex 2 in a list of 5 shows "3/5".
        pageNumberView.setText((currentIndex + 1) + "/" + wrongDetails.size());
    }

    /**
     * Fills the overlay with the label and message of the new mode and hides it again after 1000
     * ms.
     */
    private void showModeHint(int mode) {
        final View toastView = findViewById(R.id.toast_bg);
        if (mode == MODE_REVIEW) {
            ((TextView) toastView.findViewById(R.id.mode)).setText("复习模式");
            ((TextView) toastView.findViewById(R.id.msg)).setText("回顾错题答案,方便掌握知识");
        } else {
            ((TextView) toastView.findViewById(R.id.mode)).setText("练习模式");
            ((TextView) toastView.findViewById(R.id.msg)).setText("再做一遍错题,不要跌倒两次~");
        }

        toastView.setVisibility(View.VISIBLE);
        toastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Moves the visible pager one page with smooth scrolling; currentIndex itself is updated later
     * by the page change listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last:
                if (mode == MODE_PRACTISE) {
                    practisePager.setCurrentItem(currentIndex - 1, true);
                } else {
                    reviewPager.setCurrentItem(currentIndex - 1, true);
                }
                break;
            case R.id.next:
                if (mode == MODE_PRACTISE) {
                    practisePager.setCurrentItem(currentIndex + 1, true);
                } else {
                    reviewPager.setCurrentItem(currentIndex + 1, true);
                }
                break;
        }
    }

    /**
     * Sets the page key for the subject and mode; logQuestions logs the same key when the mode
     * changes.
     */
    private void loadQuestions(int mode) {
        if (mode == MODE_PRACTISE) {
            setPageKey(ErrorRequests.getPractiseKey(Subject.getSubjectValue(subject)));
        } else if (mode == MODE_REVIEW) {
            setPageKey(ErrorRequests.getReviewKey(Subject.getSubjectValue(subject)));
        }
    }

    private void logQuestions(int mode) {
        if (mode == MODE_PRACTISE) {
            Logger.log(ErrorRequests.getPractiseKey(Subject.getSubjectValue(subject)));
        } else if (mode == MODE_REVIEW) {
            Logger.log(ErrorRequests.getReviewKey(Subject.getSubjectValue(subject)));
        }
    }

    /**
     * Builds each page from the subject and position only. FragmentStatePagerAdapter keeps the
     * saved state of pages that are off screen rather than their fragments.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {
        private int pageType;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public DetailPagerAdapter(FragmentManager fm, int pageType) {
            super(fm);
            this.pageType = pageType;
        }

        public BaseFragment getFragment(int position) {
            BaseFragment fragment;
            if (pageType == MODE_PRACTISE) {
                Logger.debug(TAG, "PractiseErrorFragment " + position);
                fragment = PractiseErrorFragment.newInstance(subject, position);
            } else {
                Logger.debug(TAG, "ReviewErrorFragment " + position);
                fragment = ReviewErrorFragment.newInstance(subject, position);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Reads the activity's current list each time, so setWrongDetails and
            // reloadWrongDetails change the page count.
            return wrongDetails.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // old fragments.
            return POSITION_NONE;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the shared index, counter and buttons in step with the pager. The first page
         * disables last and the final page disables next, so a single question disables both.
         */
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            pageNumberView.setText((currentIndex + 1) + "/" + wrongDetails.size());
            if (currentIndex == 0) {
                lastButton.setEnabled(false);
            } else {
                lastButton.setEnabled(true);
            }
            if (currentIndex == wrongDetails.size() - 1) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
