/*
 * Checks the sign-in presenter's two loads against a local mock server: the state is read with a
 * GET and the reward claimed with a POST on the same path. Setup makes the Rx IO and main-thread
 * schedulers trampoline and points the network manager at the server. As a result each load runs
 * to completion inside its call, and the queued replies are used in the order the loads are made.
 * The recording view logs the state, the reward and the error callbacks, with the error code
 * appended, between the progress and dismiss events.
 */
package com.allalix.hfs.credit.signIn.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.credit.signIn.contract.CreditSignInContract;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Daily sign-in: the state is read with GET and the reward claimed with POST on the same
 * path; a refused claim goes to the error callback with the server's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInPresenterTest {

    private final MockWebServer server = new MockWebServer();

    static class View implements CreditSignInContract.CreditSignInView {
        final List<String> events = new ArrayList<>();

        /**
         * Both error callbacks append the result's code, so a test can tell which code the
         * presenter passed on.
         */
        @Override public void getSignInStateError(YxHttpResult result) { events.add("stateError" + result.getCode()); }
        @Override public void getSignInRewardError(YxHttpResult result) { events.add("rewardError" + result.getCode()); }
        @Override public void showSignInPop(CreditSignInState s) {
            events.add("state:" + s.isTodayHadReceived() + "/" + s.getRewards().size());
        }
        @Override public void showSignInRewardPop(CreditSignInReward r) {
            // The reward callback dereferences bonusBox, so any successful reward reply used here
            // must include one.
            events.add("reward:" + r.getPointsNumber() + "/" + r.getBonusBox().getGoodsName());
        }
        @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        @Override public void addDisposable(Disposable disposable) { }
        @Override public CompositeDisposable compositeDisposable() { return new CompositeDisposable(); }
        @Override public Scheduler uiScheduler() { return Schedulers.trampoline(); }
        @Override public void loadingImage(ImageView img) { }
        @Override public void showProgress(int resId) { events.add("progress"); }
        @Override public void toast(int resId) { }
        @Override public void showProgress() { events.add("progress"); }
        @Override public void showProgress(String message) { events.add("progress"); }
        @Override public void showProgress(String message, boolean cancelable) { events.add("progress"); }
        @Override public void dismissProgress() { events.add("dismiss"); }
        /**
         * The string toast is ignored, so the expected events show nothing of any message the
         * presenter toasts.
         */
        @Override public void toast(String message) { }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Wraps data in the envelope the client parses, with a fixed msg; the code decides success or
     * refusal.
     */
    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    @Test
    public void stateThenRewardOnTheSignInPath() throws Exception {
        // Two empty reward objects are enough for the state callback to report a size of 2.
        reply(0, "{\"todayHadReceived\":false,\"rewards\":[{},{}]}");
        reply(0, "{\"pointsNumber\":5,\"bonusBox\":{\"goodsName\":\"box\"}}");
        View view = new View();
        SignInPresenter presenter = new SignInPresenter(view);

        presenter.loadSignInState();
        // Called back to back: with trampoline the state load has finished before the claim
        // starts, so the first queued reply goes to the GET.
        presenter.getReward();

        RecordedRequest state = server.takeRequest();
        assertEquals("GET /v2/tasks/sign-in-reward", state.getMethod() + " " + state.getPath());
        RecordedRequest claim = server.takeRequest();
        assertEquals("POST /v2/tasks/sign-in-reward", claim.getMethod() + " " + claim.getPath());
        // Each load brackets its callback between progress and dismiss, and the two loads do not
        // overlap.
        assertEquals("[progress, state:false/2, dismiss, progress, reward:5/box, dismiss]", view.events.toString());
    }

    @Test
    public void refusedClaimGoesToTheErrorCallback() {
        // Code 4003 with null data is a refused claim.
        reply(4003, "null");
        View view = new View();

        new SignInPresenter(view).getReward();

        // The error callback receives the result with the server's code, and dismiss still follows
        // the error.
        assertEquals("[progress, rewardError4003, dismiss]", view.events.toString());
    }
}
