package com.allalix.hfs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.hfs.FudaoModule;
import com.allalix.hfs.action.PageStayActionHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens (on the common YxBaseActivity: toast, progress, disposables). Keeps
 * the stack of open activities (for clearTask and the foreground check) and the screen's
 * transition animations.
 */
public class BaseActivity extends YxBaseActivity implements BaseView {

    private static final List<Activity> activities = new ArrayList<>();
    private static int startedCount = 0;

    /**
     * Extra carrying the page event id a screen was started with (startActivityWithEventId).
     */
    public static final String EXTRA_EVENT_ID = "base_page_event_id";

    private int backEnterAnim = -1;
    private int backExitAnim = -1;

    private String eventId;
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (activities) {
            activities.add(this);
        }
        // the tutoring module's sign-in before a /fd_ route shows on the screen the user is on
        FudaoModule.INSTANCE.addActivity(this);
        String startedWith = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_EVENT_ID);
        if (!TextUtils.isEmpty(startedWith)) {
            eventId = startedWith;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        logPageEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * The page event id of this screen: each time the screen comes to the front it is logged as
     * the page entered (the page-stay log, PageStayActionHelper), which also closes the page seen
     * before. Set while the screen is already in front, it is logged at once.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
        if (resumed) {
            logPageEvent();
        }
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Opens a screen that logs its visit under the given page event id (see setEventId).
     */
    public void startActivityWithEventId(Intent intent, String eventId) {
        startActivity(withEventId(intent, eventId));
    }

    public void startActivityForResultWithEventId(Intent intent, int requestCode, String eventId) {
        startActivityForResult(withEventId(intent, eventId), requestCode);
    }

    static Intent withEventId(Intent intent, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            intent.putExtra(EXTRA_EVENT_ID, eventId);
        }
        return intent;
    }

    static void logPageEvent(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            PageStayActionHelper.INSTANCE.changePage(eventId);
        }
    }

    private void logPageEvent() {
        logPageEvent(eventId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (activities) {
            activities.remove(this);
        }
        FudaoModule.INSTANCE.removeActivity(this);
    }

    /**
     * Animations used when this screen opens (enter/exit) and when it closes (backEnter/backExit).
     */
    protected void setTransitionAnim(int enterAnim, int exitAnim, int backEnterAnim, int backExitAnim) {
        this.backEnterAnim = backEnterAnim;
        this.backExitAnim = backExitAnim;
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void finish() {
        super.finish();
        if (backEnterAnim != -1 && backExitAnim != -1) {
            overridePendingTransition(backEnterAnim, backExitAnim);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable().add(disposable);
    }

    /**
     * Called when something this screen shows has changed elsewhere (a payment went through, an
     * order was cancelled). Screens that show such data override it and load it again; the others
     * have nothing to reload.
     */
    public void toRefreshData() {
    }

    /**
     * The activity opened last that is still alive, or null.
     */
    public static Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * True while at least one of the app's screens is started.
     */
    public static boolean isAppForeground() {
        return startedCount > 0;
    }

    /**
     * Finishes every open screen.
     */
    public static void clearTask() {
        clearTaskExcept(null);
    }

    /**
     * Finishes every open screen but the given one.
     */
    public static void clearTaskExcept(Activity keep) {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
