package com.allalix.hfs.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens. Keeps the stack of open activities (for clearTask and the
 * foreground check), disposes the screen's requests on destroy and shows the progress dialog.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    private static final List<Activity> activities = new ArrayList<>();
    private static int startedCount = 0;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;

    private int enterAnim = -1;
    private int exitAnim = -1;
    private int backEnterAnim = -1;
    private int backExitAnim = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (activities) {
            activities.add(this);
        }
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
        disposables.clear();
        dismissProgress();
        synchronized (activities) {
            activities.remove(this);
        }
    }

    /**
     * Animations used when this screen opens (enter/exit) and when it closes (backEnter/backExit).
     */
    protected void setTransitionAnim(int enterAnim, int exitAnim, int backEnterAnim, int backExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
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
    public Context context() {
        return this;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void showProgress(String message) {
        showProgress(message, true);
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "" : message);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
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
