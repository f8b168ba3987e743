/*
 * Wraps one NotMemberAnalysisSelection value for reading only. It stays null when the parsed data
 * lacks it.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.NotMemberAnalysisSelection;
import java.io.Serializable;

public class M3Choice implements Serializable {
    private NotMemberAnalysisSelection choice;

    public NotMemberAnalysisSelection getChoice() {
        return choice;
    }
}
