package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeChildren implements Serializable {
    private String chapterName;
    private List<KnowledgeChildren> children;
    private boolean expand;
    private boolean expanded;
    private boolean first;
    private String id;
    private String importance;
    private String key;
    private boolean knowledgeIds;
    private boolean last;
    private String level;
    private String mapKey;
    private int name;
    private String positionId;
    private int quesNum;
    private String subject;
    private String type;

    public String getChapterName() {
        return chapterName;
    }

    public List<KnowledgeChildren> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getImportance() {
        return importance;
    }

    public String getKey() {
        return key;
    }

    public boolean getKnowledgeIds() {
        return knowledgeIds;
    }

    public String getLevel() {
        return level;
    }

    public String getMapKey() {
        return mapKey;
    }

    public int getName() {
        return name;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }
}
