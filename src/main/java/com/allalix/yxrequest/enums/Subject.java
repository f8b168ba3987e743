/*
 * Maps school subjects to integer codes and display names and converts between them. The three
 * code and name lookups fall back to Others (code 10). getSubjectIcon adds a drawable per subject
 * code, read from a static map that is filled on first use.
 */
package com.allalix.yxrequest.enums;

import android.text.TextUtils;

import com.allalix.haofenshu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 科目
 */

public enum Subject {
    All(0, "全部"), Chinese(1, "语文"), Mathematics(2, "数学"), English(3, "英语"),
    Physics(4, "物理"), Chemistry(5, "化学"), Biology(6, "生物"), Politics(7, "政治"),
    History(8, "历史"), Geography(9, "地理"),Others(10,"其它");

    private String name;
    private int value;

    Subject(int value, String name) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan over values(); any code outside 0 to 10 returns Others.
     */
    public static Subject getEnum(int value) {
        for (Subject subject : Subject.values()) {
            if (value == subject.getValue()) {
                return subject;
            }
        }
        return Others;
    }

    public static String getSubjectName(int value) {
        for (Subject subject : Subject.values()) {
            if (value == subject.getValue()) {
                return subject.getName();
            }
        }
        // Returns the same text as Others' name, so an unknown code reads like code 10.
        return "其它";
    }

    public static int getSubjectValue(String subjectName) {
        for (Subject subject : Subject.values()) {
            // TextUtils.equals also accepts a null name, which matches no constant and so yields
            // 10; for example, the name of Chemistry returns 5.
            if (TextUtils.equals(subjectName, subject.getName())) {
                return subject.getValue();
            }
        }
        return 10;
    }

    private static Map<Integer, Integer> subjectIconsMap = new HashMap<>();

    public static int getSubjectIcon(int subjectValue) {
        // An empty map means initIcons has not run yet; the map is only filled here.
        if (subjectIconsMap.size() == 0) {
            initIcons();
        }
        return subjectIconsMap.get(subjectValue);
    }

    /**
     * Registers icons for codes 1 to 9 only; All and Others get no entry.
     */
    private static void initIcons() {
        subjectIconsMap.put(Biology.getValue(), R.drawable.icon_shengwu_normal);
        subjectIconsMap.put(Chemistry.getValue(), R.drawable.icon_huaxue_normal);
        subjectIconsMap.put(Chinese.getValue(), R.drawable.icon_yuwen_normal);
        subjectIconsMap.put(Mathematics.getValue(), R.drawable.icon_shuxue_normal);
        subjectIconsMap.put(English.getValue(), R.drawable.icon_yingyu_normal);
        subjectIconsMap.put(Geography.getValue(), R.drawable.icon_dili_normal);
        subjectIconsMap.put(Physics.getValue(), R.drawable.icon_wuli_normal);
        subjectIconsMap.put(Politics.getValue(), R.drawable.icon_zhengzhi_normal);
        subjectIconsMap.put(History.getValue(), R.drawable.icon_lishi_normal);
    }
}
