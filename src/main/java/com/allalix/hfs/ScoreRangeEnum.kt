/*
 * Maps a score-range code to the text and drawables shown for it: a label, a title drawable, a
 * quoted message and an optional remain-label drawable. All properties are var, so changing one
 * alters that shared constant everywhere it is used.
 */
package com.allalix.hfs

import java.io.Serializable

enum class ScoreRangeEnum constructor(
        var range: Int, 
        var rangeName: String, 
        var titleSrc: Int, 
        var scoreDesc: String, 
        var ramainLabelSrc: Int?): Serializable {

    RANGE0(0, "保持稳定", R.drawable.icon_near_end_title_0, "\"稳中求进，下次突破就在眼前！\"", null),
    RANGE1(1, "稳定进步", R.drawable.icon_near_end_title_1, "\"每个进步都值得肯定，继续加油！\"", null),
    /**
     * Only RANGE2, RANGE3 and RANGE6 carry a non-null ramainLabelSrc, so readers of that field
     * must handle null.
     */
    RANGE2(2, "有所提升", R.drawable.icon_near_end_title_2,  "\"太棒了！你正在变得更强！\"", R.drawable.icon_near_end_remain_label_2),
    RANGE3(3, "大幅提升", R.drawable.icon_near_end_title_3,  "\"了不起！你的潜力无限！\"", R.drawable.icon_near_end_remain_label_3),
    RANGE4(4, "需要关注", R.drawable.icon_near_end_title_4,  "\"波动带来新发现，找准方向再出发！\"", null),
    RANGE5(5, "有所下降", R.drawable.icon_near_end_title_5,  "\"挑战让我们看到更多可能，一起突破！\"", null),
    RANGE6(6, "大幅下降", R.drawable.icon_near_end_title_6,  "\"转折点已到，抓住机会实现逆袭！\"", R.drawable.icon_near_end_remain_label_6),
    /**
     * OTHER has ordinal 7 but range -1, so lookups should match on range and not ordinal. A
     * titleSrc of -1 is not a drawable id.
     */
    OTHER(-1, "", -1,  "", null),
}
