// Stand-in for the com.router URL router: Router, opens the activity that a url such as "app://about/activity"
// names. The activities of the app's manifest are looked up once for their @Router / @Route annotations; the
// url's query parameters become intent extras.
package com.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final Router INSTANCE = new Router();

    /** "module://value" and "path" keys to activity classes; filled on first use. */
    private Map<String, Class<?>> routes;

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /** A request to open the activity the url names. */
    public RouteRequest build(Context context, String url) {
        return new RouteRequest(context, url);
    }

    synchronized Class<?> find(Context context, Uri uri) {
        if (routes == null) routes = scan(context);
        String path = (uri.getAuthority() == null ? "" : uri.getAuthority()) + (uri.getPath() == null ? "" : uri.getPath());
        Class<?> target = routes.get(uri.getScheme() + "://" + path);
        if (target == null) target = routes.get(trimSlashes(path));
        return target;
    }

    private static Map<String, Class<?>> scan(Context context) {
        Map<String, Class<?>> map = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return map;
            for (ActivityInfo activity : info.activities) {
                Class<?> cls;
                try {
                    cls = Class.forName(activity.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                com.router.annotation.Router router = cls.getAnnotation(com.router.annotation.Router.class);
                if (router != null) map.put(router.module() + "://" + trimSlashes(router.value()), cls);
                Route route = cls.getAnnotation(Route.class);
                if (route != null) map.put(trimSlashes(route.path()), cls);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no manifest entries: nothing can be routed
        }
        return map;
    }

    static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') start++;
        while (end > start && path.charAt(end - 1) == '/') end--;
        return path.substring(start, end);
    }

    /** One url to open. */
    public static final class RouteRequest {
        private final Context context;
        private final Uri uri;

        RouteRequest(Context context, String url) {
            this.context = context;
            this.uri = Uri.parse(url);
        }

        /** Opens the activity; returns false when no activity carries the url. */
        public boolean navigate() {
            Class<?> target = INSTANCE.find(context, uri);
            if (target == null) return false;
            Intent intent = new Intent(context, target);
            Map<String, String> types = new HashMap<>();
            Route route = target.getAnnotation(Route.class);
            if (route != null) {
                for (String param : route.params()) {
                    String[] parts = param.split("->");
                    if (parts.length == 2) types.put(parts[0].trim(), parts[1].trim());
                }
            }
            for (String name : uri.getQueryParameterNames()) {
                putExtra(intent, name, uri.getQueryParameter(name), types.get(name));
            }
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        private static void putExtra(Intent intent, String name, String value, String type) {
            if (value == null || type == null) {
                intent.putExtra(name, value);
                return;
            }
            switch (type) {
                case "int":
                    intent.putExtra(name, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(name, Long.parseLong(value));
                    break;
                case "boolean":
                    intent.putExtra(name, Boolean.parseBoolean(value));
                    break;
                case "float":
                    intent.putExtra(name, Float.parseFloat(value));
                    break;
                case "double":
                    intent.putExtra(name, Double.parseDouble(value));
                    break;
                default:
                    intent.putExtra(name, value);
            }
        }
    }
}
