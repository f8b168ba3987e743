/*
 * Keeps a per-user offline cache of UserBehavior records, stored as one JSON array in a private
 * preference file, plus each user's last login time in seconds. Callers append with addBehavior
 * and, once it reports the threshold is reached, upload records and pass the uploaded ones to
 * removeBehaviors. Every read parses the whole stored array and every write reserializes it. All
 * methods share the single static YxSP handle and ignore an empty user id.
 */
package com.allalix.hfs.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.allalix.di.KodeinJava;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.action.UserBehavior;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserBehaviorSPCache {

    private static final String CACHE_NAME = "user_behavior_cache";
    /**
     * Each user gets two entries, "<userId>_uploadUserData" for the behavior JSON and
     * "<userId>_lastLoginTime" for the login seconds, so users never share data.
     */
    private static final String UPLOAD_DATA_SUFFIX = "_uploadUserData";
    private static final String LAST_LOGIN_TIME_SUFFIX = "_lastLoginTime";
    /**
     * Hard cap on stored records per user; beyond it the oldest records are dropped on add.
     */
    private static final int MAX_BEHAVIORS = 1000;
    public static final int UPLOAD_BATCH_SIZE = 100;
    private static final int MIN_UPLOAD_COUNT = 20; // 触发上传的最小条数

    /**
     * Resolved through KodeinJava when the class first loads, so that lookup must succeed before
     * any method here runs.
     */
    private static YxSP sharedPrefs = YxSPManager.getYxSP(KodeinJava.getInstance(Context.class), CACHE_NAME, Context.MODE_PRIVATE);

    private static String uploadDataKey(String userId) {
        return userId + UPLOAD_DATA_SUFFIX;
    }

    private static String lastLoginTimeKey(String userId) {
        return userId + LAST_LOGIN_TIME_SUFFIX;
    }

    /**
     * 将用户行为数据添加进缓存
     *
     * @return 缓存条数是否达到上传阈值
     */
    public static boolean addBehavior(String userId, UserBehavior behavior) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (behavior == null) {
            return false;
        }

        // Reads and parses the full stored list on every call, so the cost of each add grows with
        // the list size.
        List<UserBehavior> behaviorList = getBehaviors(userId);
        if (behaviorList == null) {
            behaviorList = new ArrayList<>();
        }

        behaviorList.add(behavior);

        // The list exceeds the cap by at most one here because every add trims back to
        // MAX_BEHAVIORS.
        if (behaviorList.size() > MAX_BEHAVIORS) {
            // 超出上限时只保留最新的数据
            behaviorList = sortByTimeAsc(behaviorList);
            // Keeps the tail of the ascending list, i.e. the newest records by getT(). With 1001
            // records, subList(1, 1001) drops only the oldest one.
            behaviorList = new ArrayList<>(behaviorList.subList(behaviorList.size() - MAX_BEHAVIORS, behaviorList.size()));
        }
        String json = JsonUtils.toJson(behaviorList);
        sharedPrefs.putString(uploadDataKey(userId), json);
        // True from the 20th stored record on, and it stays true on later adds until records are
        // removed.
        return behaviorList.size() >= MIN_UPLOAD_COUNT;
    }

    /**
     * 按照时间戳降序排序（最新的在前）
     */
    private static List<UserBehavior> sortByTimeDesc(List<UserBehavior> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        List<UserBehavior> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, new Comparator<UserBehavior>() {
            @Override
            public int compare(UserBehavior o1, UserBehavior o2) {
                // 时间戳大的在前（降序）
                return Long.compare(o2.getT(), o1.getT());
            }
        });

        return sortedList;
    }


    public static List<UserBehavior> getBehaviors(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        String json = sharedPrefs.getString(uploadDataKey(userId), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<UserBehavior> list = null;
        try {
            // An unparsable value falls back to an empty list, so the next addBehavior overwrites
            // the bad entry with a fresh array.
            list = JsonUtils.fromJson(json, new TypeToken<List<UserBehavior>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static long getLastLoginTime(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return 0L;
        }
        return sharedPrefs.getLong(lastLoginTimeKey(userId), 0L);
    }

    public static int getBehaviorCount(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }

        List<UserBehavior> behaviors = getBehaviors(userId);
        return behaviors != null ? behaviors.size() : 0;
    }
    public static boolean hasBehaviors(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        List<UserBehavior> behaviors = getBehaviors(userId);
        return behaviors != null && !behaviors.isEmpty();
    }

    /**
     * 设置登录时间
     */
    public static void setLastLoginTime(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Stored in seconds, not milliseconds, e.g. 1,700,000,000,123 ms is saved as
        // 1,700,000,000.
        long lastLoginTime = System.currentTimeMillis() / 1000;
        sharedPrefs.putLong(lastLoginTimeKey(userId), lastLoginTime);
    }

    /**
     * 清除登录时间
     */
    public static void clearLastLoginTime(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        sharedPrefs.remove(lastLoginTimeKey(userId));
    }

    /**
     * 删除已上传的用户行为数据
     */
    public static void removeBehaviors(String userId, List<UserBehavior> uploadBehaviors) {
        if (TextUtils.isEmpty(userId) || uploadBehaviors == null || uploadBehaviors.isEmpty()) {
            return;
        }

        List<UserBehavior> storedBehaviors = getBehaviors(userId);
        if (storedBehaviors == null || storedBehaviors.isEmpty()) {
            return;
        }
        // Removal matches records through UserBehavior's equals, and only records still stored are
        // affected. Records added after the upload list was taken stay cached.
        storedBehaviors.removeAll(uploadBehaviors);
        String json = JsonUtils.toJson(storedBehaviors);
        sharedPrefs.putString(uploadDataKey(userId), json);
    }

    /**
     * 清除所有缓存的用户行为数据
     * @param userId 用户ID
     */
    public static void clearBehaviors(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        sharedPrefs.remove(uploadDataKey(userId));
    }
    
    /**
     * 清除当前用户的用户行为数据
     */
    public static void clearCurrentBehaviors() {
        // Falls back to doing nothing when no user id is stored in CommonSPCache.
        String userId = CommonSPCache.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            clearBehaviors(userId);
        }
    }

    /**
     * 按照时间戳升序排序（最旧的在前）
     */
    public static List<UserBehavior> sortByTimeAsc(List<UserBehavior> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        List<UserBehavior> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, new Comparator<UserBehavior>() {
            @Override
            public int compare(UserBehavior o1, UserBehavior o2) {
                // 时间戳小的在前（升序）
                return Long.compare(o1.getT(), o2.getT());
            }
        });
        
        return sortedList;
    }


    /**
     * The student whose behaviours are recorded (kept with the behaviours).
     */
    public static void saveStudentId(String studentId) {
        // Saved under one fixed key with no user prefix, so each call replaces the value for all
        // users, and clearBehaviors does not remove it.
        sharedPrefs.putString("studentId", studentId);
    }
}
