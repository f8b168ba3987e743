package com.allalix.exam.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The lost-score analysis gets a question's tag as text; it is read as the number or the name.
 */
public class LostScoreTagTest {

    @Test
    public void questionTagsAreReadAsNumberOrName() {
        assertEquals(QuestionLostScoreType.CAN_RAISE, QuestionLostScoreType.getEnum("3"));
        assertEquals(QuestionLostScoreType.LOST_SCORE, QuestionLostScoreType.getEnum("lostScore"));
        assertEquals(QuestionLostScoreType.GET_SCORE, QuestionLostScoreType.getEnum("GET_SCORE"));
        assertNull(QuestionLostScoreType.getEnum("other"));
        assertNull(QuestionLostScoreType.getEnum((String) null));
    }
}
