package com.allalix.haofenshu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as the phone would under Robolectric: the launcher that the manifest names, then
 * every screen the app starts, with the main looper's clock moving on so timers (the splash) run
 * to their end and answers of background requests arrive.
 */
public final class AppRun {

    /**
     * System property the app reads for the server it talks to (the settings of StudentApp).
     */
    public static final String SERVER_PROPERTY = "hfs.server";

    private ActivityController<? extends Activity> current;
    private final List<String> trail = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();

    public static AppRun launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        main.setClassName(app, found.get(0).activityInfo.name);
        AppRun run = new AppRun();
        run.open(main);
        return run;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, intent).setup();
            trail.add(cls.getName());
            opened.add(current.get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run for up to maxMillis (of the main looper's clock, in steps, with real time
     * for background threads), opening each screen it starts. Stops early once the screen of the
     * given class is showing.
     */
    public AppRun runFor(long maxMillis, String untilClass) {
        long step = 100;
        for (long t = 0; t < maxMillis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            // the shadow hands out the latest start first: opened in the order the app started them
            List<Intent> started = new ArrayList<>();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null) {
                started.add(0, next);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null) {
                    open(intent);
                }
            }
            if (untilClass != null && untilClass.equals(current.get().getClass().getName())) {
                shadowOf(Looper.getMainLooper()).idle();
                return this;
            }
            try {
                Thread.sleep(20); // real time for the background requests, also on a busy machine
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this;
    }

    public Activity screen() {
        return current.get();
    }

    /**
     * The screen on show: the last one opened that has not finished (null when all have).
     */
    public Activity showing() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /**
     * The class names of the screens opened, in order.
     */
    public List<String> trail() {
        return trail;
    }

    /**
     * The texts that are visible on the current screen, top to bottom.
     */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(screen().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the current screen into a PNG file.
     */
    public File screenshot(File png) throws IOException {
        View root = screen().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
