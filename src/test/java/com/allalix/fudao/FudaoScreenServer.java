package com.allalix.fudao;

import com.allalix.hfs.fudao.datasource.FudaoTestContainer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fudao container (FudaoTestContainer) and its one local server for the whole test process: the
 * container's singletons (repositories, the study-time counter) keep the services they were first
 * made with, so every test answers from the same address. Answers go by path part; any other
 * request gets an empty success.
 */
public final class FudaoScreenServer {

    private final FudaoTestContainer container = new FudaoTestContainer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Path and body of every request, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();

    public void start() throws Exception {
        container.start();
        container.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
    }

    public void stop() throws Exception {
        container.stop();
    }

    /** Answers requests whose path holds pathPart with this whole body. */
    public void answer(String pathPart, String body) {
        answers.put(pathPart, body);
    }
}
