package com.allalix.hfs.raise;

import android.content.Context;

import com.allalix.di.KodeinJava;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

/**
 * Preferences of the practice screens, kept per user like the student cache.
 */
public class RaisePref {

    private static final String PREFS_NAME_BASE = "raise_pref_";
    private static final String PRACTICE_KNOWLEDGE_TOTAL_KEY = "practice_knowledge_total";
    private static final String LEFT_WEAK_KNOWLEDGE_KEY = "left_weak_knowledge";
    private static final String GUIDE_STATUS_KEY = "guide_status";
    private static final String KNOWLEDGE_DETAIL_SEEN_KEY = "knowledge_detail_seen";
    private static final String MENTION_STATE_KEY = "mention_state";
    private static final String MENTION_JOIN_SEEN_KEY = "key_member_upgrade_mention_join";

    private static YxSP prefs() {
        return YxSPManager.getSP(KodeinJava.getInstance(Context.class),
                PREFS_NAME_BASE + CommonSPCache.getUserName(), Context.MODE_PRIVATE);
    }

    /**
     * Number of knowledge points practised so far, as the server counted it.
     */
    public static void setPracticeKnowledgeTotal(String total) {
        prefs().putString(PRACTICE_KNOWLEDGE_TOTAL_KEY, total);
    }

    /**
     * Number of weak knowledge points still left to practise.
     */
    public static void setLeftWeakKnowledge(String left) {
        prefs().putString(LEFT_WEAK_KNOWLEDGE_KEY, left);
    }

    /**
     * Result of the guide practice: 3 all answers right, 2 otherwise.
     */
    public static void setGuideStatus(int status) {
        prefs().putInt(GUIDE_STATUS_KEY, status);
    }

    /**
     * Members join a PK straight away; everyone else goes through the consume service, which
     * asks for payment.
     */
    public static boolean canJoinPkDirectly() {
        return StudentInfoSPCache.isMember();
    }

    /**
     * Notes that the knowledge-point detail screen has been opened.
     */
    public static void setKnowledgeDetailSeen() {
        prefs().putBoolean(KNOWLEDGE_DETAIL_SEEN_KEY, true);
    }

    /**
     * The improve-score plan's state: 0 until the plan is opened (its join button active), 2 after.
     */
    public static int getMentionState() {
        return prefs().getInt(MENTION_STATE_KEY, 0);
    }

    public static void setMentionState(int state) {
        prefs().putInt(MENTION_STATE_KEY, state);
    }

    /**
     * Notes that the improve-score plan has been visited (the member-upgrade page's flag).
     */
    public static void setMentionJoinSeen() {
        prefs().putBoolean(MENTION_JOIN_SEEN_KEY, true);
    }
}
