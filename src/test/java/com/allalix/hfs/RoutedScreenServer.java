package com.allalix.hfs;

import android.app.Application;

import com.allalix.exam.ExamTestServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local server for screens opened by route: answers by path start, and any other request (the
 * page-stay logs a screen sends on resume...) gets an empty success. Requests are run in place
 * (ExamTestServer), and ARouter opens screens from this test's Application.
 */
public final class RoutedScreenServer {

    private final ExamTestServer test = new ExamTestServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The paths asked, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();

    public void start(Application app) throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().startsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
        // ARouter starts once per process: a later test's Application finds it started, still
        // opening screens from the first one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    public void stop() throws Exception {
        test.stop();
    }

    /** Answers requests whose path starts with pathStart with {"code":code,"msg":msg,"data":data}. */
    public void answer(String pathStart, int code, String msg, String data) {
        answers.put(pathStart, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
    }
}
