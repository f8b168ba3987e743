// Stand-in for the Beizi ad SDK entry (com.beizi.fusion.BeiZis). No ad network is set up; the
// settings are only kept.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {

    private static String appId;
    private static boolean downloadDirect;
    private static boolean supportPersonalized;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void setDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }
}
