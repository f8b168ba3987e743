/*
 * Holds one plan as a serializable bean with an int subject, a planMemberNum count and a joined
 * flag.
 */
package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class ImprovePlan implements Serializable{
    private int subject;
    private int planMemberNum;


    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getPlanMemberNum() {
        return planMemberNum;
    }

    public void setPlanMemberNum(int planMemberNum) {
        this.planMemberNum = planMemberNum;
    }

    /**
     * Named isIsJoined so bean introspection sees a property called isJoined, matching the field.
     * The field is declared below and defaults to false.
     */
    public boolean isIsJoined() {
        return isJoined;
    }

    public void setIsJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    private boolean isJoined;


}
