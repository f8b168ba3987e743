package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;
import java.util.List;

public class IntelligentSubjectOverView implements Serializable {
    private boolean hasReceivedStudyCoin;
    private List<IntelligentSubjectOverView.SubjectOverView> subjects;

    public List<IntelligentSubjectOverView.SubjectOverView> getSubjects() {
        return subjects;
    }

    public boolean isHasReceivedStudyCoin() {
        return hasReceivedStudyCoin;
    }

    public static class SubjectOverView implements Serializable {
    }
}
