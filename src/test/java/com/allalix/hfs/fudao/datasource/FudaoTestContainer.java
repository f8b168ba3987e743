package com.allalix.hfs.fudao.datasource;

import android.content.Context;

import com.allalix.hfs.fudao.AppInfo;
import com.allalix.hfs.fudao.Device;
import com.allalix.hfs.fudao.DeviceType;
import com.allalix.hfs.fudao.datasource.di.KodeinConfig;
import com.allalix.hfs.fudao.datasource.di.LateInitKodeinKt;
import com.allalix.hfs.fudao.datasource.net.core.NetConfig;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.network.YxNetworkManager;

import org.kodein.di.DKodein;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.Provider;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * The tutoring container set up the way FudaoModule.init sets it up (KodeinConfig.addConfig with
 * the application context and the app's AppInfo, then NetConfig.initNetwork), with every request
 * sent to a local server through YxNetworkManager's base-URL setting.
 */
public final class FudaoTestContainer {

    /**
     * One server for the whole test process: the container's services are made once (Kodein
     * singletons) with the address of the first server, so later tests talk to that same server;
     * each start gives it an empty queue and forgets the requests of the tests before.
     */
    private static MockWebServer shared;
    private static boolean started;

    public final MockWebServer server = shared != null ? shared : (shared = new MockWebServer());

    public void start() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        if (!started) {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            started = true;
        }
        // a screen of an earlier test reports the app's going to the background a second after it
        // paused (ActivityLifecycleCallbacksImpl's debounce, off the main thread) to the server then
        // set, which would take a queued answer of this test; the report is sent for a stored
        // student only
        CommonSPCache.setStudentId("");
        server.setDispatcher(new QueueDispatcher());
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
            // requests left from an earlier test
        }
        AppInfo appInfo = new AppInfo("com.allalix.haofenshu", "YOUR_APP_ID", Device.PHONE, "5.3.24.13", 3284720, "",
                DeviceType.ANDROID_HFS_PHONE);
        // only the first configuration of a process counts (KodeinConfig): the context is read
        // anew at every lookup, as each test has its own application
        KodeinConfig.INSTANCE.addConfig(builder -> {
            builder.Bind(TypesKt.TT(Context.class), null, null).with(new Provider<>(TypesKt.TT(Object.class),
                    TypesKt.TT(Context.class), kodein -> RuntimeEnvironment.getApplication()));
            builder.Bind(TypesKt.TT(AppInfo.class), null, null).with(new Provider<>(TypesKt.TT(Object.class),
                    TypesKt.TT(AppInfo.class), kodein -> appInfo));
            return Unit.INSTANCE;
        });
        NetConfig.INSTANCE.initNetwork(RuntimeEnvironment.getApplication(), appInfo);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    public void stop() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    /** What the container gives for a type, as callers retrieve it (lateInitKodein.direct.instance()). */
    public static <T> T instance(Class<T> type) {
        DKodein direct = KodeinAwareKt.getDirect(LateInitKodeinKt.getLateInitKodein());
        return direct.Instance(TypesKt.TT(type), null);
    }
}
