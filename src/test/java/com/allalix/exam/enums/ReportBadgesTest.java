/*
 * Calls the badge, difficulty and lost-score enum lookups with values inside their accepted ranges
 * and just outside them. Unknown badge values fall back to NONE, while the difficulty and
 * lost-score lookups return null.
 */
package com.allalix.exam.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The score report shows a medal only for a known badge value; the lost-score analysis drops a
 * question whose difficulty or tag it does not know.
 */
public class ReportBadgesTest {

    @Test
    public void knownBadgesHaveAnIconAndUnknownOnesShowNone() {
        assertEquals(ScoreBadge.GOD, ScoreBadge.getEnum(1));
        assertEquals(ScoreBadge.ATTENTION, ScoreBadge.getEnum(6));
        assertEquals(ScoreBadge.NONE, ScoreBadge.getEnum(7));
        // A negative value falls back to NONE just as a too-large one does.
        assertEquals(ScoreBadge.NONE, ScoreBadge.getEnum(-1));
        // A non-zero icon is a real drawable resource id.
        assertNotEquals(0, ScoreBadge.GOOD.getIcon());
        assertEquals(7, ScoreBadge.values().length);

        assertEquals(ProgressiveBadge.GOLD, ProgressiveBadge.getEnum(1));
        assertEquals(ProgressiveBadge.NONE, ProgressiveBadge.getEnum(6));
        assertNotEquals(0, ProgressiveBadge.BRONZE.getIcon());
    }

    @Test
    public void difficultyAndLostScoreTagsOutsideTheirRangeAreDropped() {
        assertEquals(QuestionDifficulty.EASY, QuestionDifficulty.getEnum(1));
        assertEquals(QuestionDifficulty.HARD, QuestionDifficulty.getEnum(5));
        // 0 and 6 sit just outside the 1 to 5 difficulty range.
        assertNull(QuestionDifficulty.getEnum(0));
        assertNull(QuestionDifficulty.getEnum(6));

        assertEquals(QuestionLostScoreType.GET_SCORE, QuestionLostScoreType.getEnum(1));
        assertEquals(QuestionLostScoreType.CAN_RAISE, QuestionLostScoreType.getEnum(3));
        // 4 is one past the last accepted tag value.
        assertNull(QuestionLostScoreType.getEnum(4));
    }
}
