package com.allalix.hfs;

import com.allalix.di.KodeinConfigKt;
import com.allalix.network.YxNetworkManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * A local server for the member popups: answers each path (without its query) with the body set
 * for it (HTTP 500 for "500"), every other path with code 0 and no data, and keeps what was asked
 * ("METHOD path body"). Requests and their answers run on the test thread (io and main trampoline).
 */
final class MemberTestServer {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();
    final List<String> asked = new ArrayList<>();

    MemberTestServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().split("\\?")[0];
                synchronized (asked) {
                    asked.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
                }
                String body = answers.get(path);
                if ("500".equals(body)) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody(body != null ? body : "{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    MemberTestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** The requests asked so far whose line contains the text. */
    List<String> asked(String text) {
        List<String> found = new ArrayList<>();
        synchronized (asked) {
            for (String line : asked) {
                if (line.contains(text)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    void close() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
