package com.allalix.haofenshu.start;

import android.os.Build;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import localserver.JsonFileServer;

/**
 * The README's start command (not a test: run it by name, mvn test -Dtest=StartRun -Dstart.serve=FOLDER).
 * Serves FOLDER on 127.0.0.1 (routes.properties: request path = JSON file), starts the app as the
 * phone would, lets the splash run to its end and prints the screen it reaches: its class, its
 * visible texts and a PNG screenshot (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    private static JsonFileServer server;

    @BeforeClass
    public static void serve() throws Exception {
        String folder = System.getProperty("start.serve");
        if (folder == null || folder.isEmpty()) {
            throw new IllegalArgumentException("give the folder of the server's answers: -Dstart.serve=FOLDER");
        }
        server = JsonFileServer.start(new File(folder));
        System.setProperty(AppRun.SERVER_PROPERTY, server.baseUrl());
        System.out.println("server " + server.baseUrl() + " answers " + server.routes().keySet());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(AppRun.SERVER_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void run() throws Exception {
        long millis = Long.parseLong(System.getProperty("start.millis", "10000"));
        AppRun run = AppRun.launch().runFor(millis, null);
        System.out.println("== screens: " + String.join(" -> ", run.trail()));
        System.out.println("== screen reached: " + run.screen().getClass().getName() + " (sdk " + Build.VERSION.SDK_INT + ")");
        for (String text : run.visibleTexts()) {
            System.out.println("   " + text);
        }
        try {
            System.out.println("== screenshot: " + run.screenshot(new File("target/start-screen.png")).getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("== no screenshot here: " + e);
        }
    }
}
