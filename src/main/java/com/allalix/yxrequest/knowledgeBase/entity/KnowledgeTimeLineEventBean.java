/*
 * Bundles an int subject, a subject flag and a SparseArray mapping int keys to KnowledgeTimeLine
 * objects, each with a getter and a setter. SparseArray keys are primitive ints, so lookups avoid
 * boxing the keys.
 */
package com.allalix.yxrequest.knowledgeBase.entity;

import android.util.SparseArray;
import java.io.Serializable;

public class KnowledgeTimeLineEventBean implements Serializable {
    private SparseArray<KnowledgeTimeLine> mTimeLineDatas;
    private int subject;
    private boolean subjectFlag;

    public int getSubject() {
        return subject;
    }

    public boolean getSubjectFlag() {
        return subjectFlag;
    }

    public SparseArray<KnowledgeTimeLine> getmTimeLineDatas() {
        return mTimeLineDatas;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setSubjectFlag(boolean subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public void setmTimeLineDatas(SparseArray<KnowledgeTimeLine> mTimeLineDatas) {
        this.mTimeLineDatas = mTimeLineDatas;
    }
}
