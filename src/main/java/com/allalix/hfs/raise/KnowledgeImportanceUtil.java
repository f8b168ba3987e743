/*
 * Maps an integer importance code to a drawable resource id in big, center or small size, or to a
 * label string. All four methods use the same bands: 1 and anything above 5 give the yellow icon
 * or the first label, values up to 3 give red, and 4 to 5 give blue.
 */
package com.allalix.hfs.raise;

import com.allalix.hfs.R;

/**
 * 知识点考试重要性获取造型图标工具
 */

public class KnowledgeImportanceUtil {

    /**
     * Because only 1 is tested before the range checks, 0 and negative codes land in the red band
     * with 2 and 3; for example, 0 returns icon_red_big.
     */
    public static int getBigIcon(int resultCode) {
        if (1 == resultCode) {
            return R.drawable.icon_yellow_big;
        } else if (resultCode <= 3) {
            return R.drawable.icon_red_big;
        } else if (resultCode <= 5) {
            return R.drawable.icon_blue_big;
        } else {
            return R.drawable.icon_yellow_big;
        }
    }

    public static int getCenterIcon(int resultCode) {
        if (1 == resultCode) {
            return R.drawable.icon_yellow_center;
        } else if (resultCode <= 3) {
            return R.drawable.icon_red_center;
        } else if (resultCode <= 5) {
            return R.drawable.icon_blue_center;
        } else {
            return R.drawable.icon_yellow_center;
        }
    }

    public static int getSmallIcon(int resultCode) {
        if (1 == resultCode) {
            return R.drawable.icon_yellow_small;
        } else if (resultCode <= 3) {
            return R.drawable.icon_red_small;
        } else if (resultCode <= 5) {
            return R.drawable.icon_blue_small;
        } else {
            return R.drawable.icon_yellow_small;
        }
    }

    /**
     * Keeps the icon methods' bands, so a code's label matches its icon colour; for example, both
     * 4 and 5 give the same label.
     */
    public static String getImportanceText(int importance) {
        if (1 == importance) {
            return "偶尔考到";
        } else if (importance <= 3) {
            return "经常考到";
        } else if (importance <= 5) {
            return "考试必考";
        } else {
            return "偶尔考到";
        }
    }

}
