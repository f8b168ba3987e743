// Stand-in for the moor customer-service entry (com.m7.imkfsdk.KeFuUtil). It keeps the hooks and
// settings it is given; there is no chat service, so starting a chat opens nothing and there is no
// current agent.
package com.m7.imkfsdk;

import android.content.Context;

public class KeFuUtil {

    private static CreateLayout createLayout;
    private static ComplaintListener complaintListener;
    private static int themeColor;
    private static boolean complaintEnabled;

    /** Hook giving the chat screen's extra layout. */
    public static void setCreateLayout(CreateLayout layout) {
        createLayout = layout;
    }

    /** Hook run when the user files a complaint. */
    public static void setComplaintListener(ComplaintListener listener) {
        complaintListener = listener;
    }

    /** Theme colour of the chat screen. */
    public static void setThemeColor(int color) {
        themeColor = color;
    }

    /** Whether the complaint entry is offered. */
    public static void setComplaintEnabled(boolean enabled) {
        complaintEnabled = enabled;
    }

    /** Starts a chat for the given access id, user name and user id; there is no chat service. */
    public static void startChat(String accessId, String userName, String userId, Context context) {
    }

    /** Number of the agent of the current chat; there is none. */
    public static String getCurKeFuNumber() {
        return "";
    }
}
