package com.allalix.hfs.view;

import com.allalix.hfs.R;

/**
 * The look of the report unlock dialogs per score range of the latest exams (LatestRaiseInfo
 * scoreRange 0..6; -1 or any other value is NONE): the title text and artwork, the card
 * background, the label (0 for none), the line under the encouragement, and the colours of the
 * score and the encouragement. Rising ranges (1-3) share one artwork set, falling ranges (4-6)
 * another, a steady range (0) a third.
 */
public enum UnlockReportStyle {

    RANGE0(0, "成绩保持稳定", "稳中求进，下次突破就在眼前", Group.STABLE, 0),
    RANGE1(1, "成绩稳定进步", "每个进步都值得肯定，继续加油", Group.UP, 0),
    RANGE2(2, "成绩有所提升", "太棒了！你正在变得更强", Group.UP, R.drawable.icon_unlock_report_label_up),
    RANGE3(3, "成绩大幅提升", "了不起！你的潜力无限", Group.UP, R.drawable.icon_unlock_report_label_up),
    RANGE4(4, "成绩出现波动", "波动带来新发现，找准方向再出发", Group.DOWN, 0),
    RANGE5(5, "成绩有所下降", "挑战让我们看到更多可能，一起突破", Group.DOWN, 0),
    RANGE6(6, "成绩大幅下降", "转折点已到，抓住机会实现逆袭", Group.DOWN, R.drawable.icon_unlock_report_label_down),
    NONE(-1, "发现提升空间", "大考小考 陪你进步陪你赢", Group.NONE, 0);

    private enum Group {
        UP(R.drawable.bg_unlock_report_title_up, R.drawable.bg_unlock_report_title_empty_up,
                R.drawable.bg_unlock_report_card_up, R.drawable.icon_unlock_report_line_up, 0xFFFF2F2F, 0xFFFF5B02),
        STABLE(R.drawable.bg_unlock_report_title_stable, R.drawable.bg_unlock_report_title_empty_stable,
                R.drawable.bg_unlock_report_card_stable, R.drawable.icon_unlock_report_line_stable, 0xFFFF950D, 0xFFCA8710),
        DOWN(R.drawable.bg_unlock_report_title_down, R.drawable.bg_unlock_report_title_empty_down,
                R.drawable.bg_unlock_report_card_down, R.drawable.icon_unlock_report_line_down, 0xFF2F6BFF, 0xFF3A5BA0),
        NONE(R.drawable.bg_unlock_report_title_none, R.drawable.bg_unlock_report_title_empty_none,
                R.drawable.bg_unlock_report_card_none, R.drawable.icon_unlock_report_line_none, 0xFFFF2F2F, 0xFFCA8710);

        final int titleRes;
        final int titleEmptyRes;
        final int backgroundRes;
        final int lineRes;
        final int upScoreColor;
        final int encourageColor;

        Group(int titleRes, int titleEmptyRes, int backgroundRes, int lineRes, int upScoreColor, int encourageColor) {
            this.titleRes = titleRes;
            this.titleEmptyRes = titleEmptyRes;
            this.backgroundRes = backgroundRes;
            this.lineRes = lineRes;
            this.upScoreColor = upScoreColor;
            this.encourageColor = encourageColor;
        }
    }

    private final int scoreRange;
    private final String titleText;
    private final String encourageText;
    private final Group group;
    private final int labelRes;

    UnlockReportStyle(int scoreRange, String titleText, String encourageText, Group group, int labelRes) {
        this.scoreRange = scoreRange;
        this.titleText = titleText;
        this.encourageText = encourageText;
        this.group = group;
        this.labelRes = labelRes;
    }

    /** The style of a score range; -1 and any unknown range give NONE. */
    public static UnlockReportStyle fromScoreRange(int scoreRange) {
        for (UnlockReportStyle style : values()) {
            if (style.scoreRange == scoreRange) {
                return style;
            }
        }
        return NONE;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getEncourageText() {
        return encourageText;
    }

    public int getTitleRes() {
        return group.titleRes;
    }

    public int getTitleEmptyRes() {
        return group.titleEmptyRes;
    }

    public int getBackgroundRes() {
        return group.backgroundRes;
    }

    /** 0 when the range has no label. */
    public int getLabelRes() {
        return labelRes;
    }

    public int getLineRes() {
        return group.lineRes;
    }

    public int getUpScoreColor() {
        return group.upScoreColor;
    }

    public int getEncourageColor() {
        return group.encourageColor;
    }
}
