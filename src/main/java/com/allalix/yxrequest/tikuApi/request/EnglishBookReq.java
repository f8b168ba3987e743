/*
 * Describes a textbook query by type, phase, subject, subjectName, knowledgeVersion and a long
 * knowledgeTypes value. All are set at construction, and the class has no accessors.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;

public class EnglishBookReq implements Serializable {
    private long knowledgeTypes;
    private String knowledgeVersion;
    private String phase;
    private String subject;
    private String subjectName;
    private String type;

    public EnglishBookReq() {
    }

    /**
     * Parameters run type, phase, subject, subjectName, knowledgeVersion, knowledgeTypes. The two
     * subject strings sit next to each other and are easy to swap.
     */
    public EnglishBookReq(String type, String phase, String subject, String subjectName, String knowledgeVersion, long knowledgeTypes) {
        this.type = type;
        this.phase = phase;
        this.subject = subject;
        this.subjectName = subjectName;
        this.knowledgeVersion = knowledgeVersion;
        this.knowledgeTypes = knowledgeTypes;
    }
}
