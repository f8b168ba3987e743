/*
 * Shows that a presenter built on an activity's RxManager ties a subscription's lifetime to that
 * activity. A never-ending Flowable stays subscribed while the activity lives and is disposed once
 * the controller runs pause, stop and destroy.
 */
package com.allalix.hfs.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter hands its requests to its screen (view.getRxManager()): they end when the screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void requestsOfAPresenterEndWithItsScreen() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BasePresenter presenter = new BasePresenter(controller.get().getRxManager());

        // Flowable.never() never completes, so only disposal by the screen can end this
        // subscription.
        Disposable request = Flowable.never().subscribe();
        presenter.addDisposable(request);
        assertFalse(request.isDisposed());

        controller.pause().stop().destroy();
        assertTrue(request.isDisposed());
    }
}
