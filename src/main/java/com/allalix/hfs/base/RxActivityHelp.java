package com.allalix.hfs.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.allalix.networkmodule.request.YxHttpResult;

import java.io.Serializable;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

/**
 * Starts a screen for a result and hands back, as a Flowable, the YxHttpResult that the screen
 * returns with RESULT_OK under "yxHttpResult" (the pay screens do so); a screen closed any other
 * way completes it empty. The result arrives through a headless fragment of the activity.
 */
public class RxActivityHelp {

    private static final String TAG = "rx_activity_help";

    private final FragmentActivity activity;

    public RxActivityHelp(FragmentActivity activity) {
        this.activity = activity;
    }

    public Flowable<YxHttpResult> startActivityForResult(Intent intent, int requestCode) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishProcessor<YxHttpResult> result = PublishProcessor.create();
        fragment.pending.put(requestCode, result);
        fragment.startActivityForResult(intent, requestCode);
        return result;
    }

    /** Receives the results of the screens started through it. */
    public static class ResultFragment extends Fragment {
        final SparseArray<PublishProcessor<YxHttpResult>> pending = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PublishProcessor<YxHttpResult> result = pending.get(requestCode);
            if (result == null) {
                return;
            }
            pending.remove(requestCode);
            Serializable answer = data == null ? null : data.getSerializableExtra("yxHttpResult");
            if (resultCode == Activity.RESULT_OK && answer instanceof YxHttpResult) {
                result.onNext((YxHttpResult) answer);
            }
            result.onComplete();
        }
    }
}
