package com.allalix.yxrequest.knowledgeBase.entity;

import android.util.SparseArray;
import java.io.Serializable;

public class KnowledgeTimeLineEventBean implements Serializable {
    private String subject;
    private boolean subjectFlag;

    public String getSubject() {
        return subject;
    }

    public boolean getSubjectFlag() {
        return subjectFlag;
    }

    public SparseArray<KnowledgeTimeLine> getmTimeLineDatas() {
        throw new UnsupportedOperationException("TODO getmTimeLineDatas");
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectFlag(boolean subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public void setmTimeLineDatas(SparseArray<KnowledgeTimeLine> arg0) {
        throw new UnsupportedOperationException("TODO setmTimeLineDatas");
    }
}
