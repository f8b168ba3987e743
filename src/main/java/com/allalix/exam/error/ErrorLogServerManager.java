package com.allalix.exam.error;

/**
 * Page event ids of the error book sent with the page log (BaseActivity.setEventId), one per page
 * and subject, e.g. "ctb_lb_2_in" for the item list of subject 2.
 */
public class ErrorLogServerManager {

    private static String eventId(String page, int subject) {
        return "ctb_" + page + "_" + subject + "_in";
    }

    public static String getItemListEventId(int subject) {
        return eventId("lb", subject);
    }

    public static String getGarbageEventId(int subject) {
        return eventId("hsz", subject);
    }

    public static String getSearchEventId(int subject) {
        return eventId("ss", subject);
    }

    public static String getPractiseEventId(int subject) {
        return eventId("lx", subject);
    }

    public static String getReviewEventId(int subject) {
        return eventId("fx", subject);
    }

    public static String getAddNoteEventId(int subject) {
        return eventId("bj", subject);
    }
}
