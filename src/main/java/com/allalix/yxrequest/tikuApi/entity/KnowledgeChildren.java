/*
 * Represents one node of a knowledge tree whose children list holds more nodes of the same type,
 * so nesting depth is unbounded. Each node carries ids, names, keys, level, importance, a question
 * count kept as text, and display flags. A few fields (chapter name, subject, position id, type
 * and the expand, first and last flags) have setters so callers can adjust a node after it is
 * filled; the rest are read-only here.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class KnowledgeChildren implements Serializable {
    private String chapterName;
    /**
     * Self-referencing and without a default, so recursive walks have to stop on null as well as
     * on an empty list.
     */
    private List<KnowledgeChildren> children;
    /**
     * Two separate flags: setExpand writes only expand, and expanded has no setter, so setting one
     * does not change the other.
     */
    private boolean expand;
    private boolean expanded;
    /**
     * Settable together with last, so a caller can mark a node's position among its siblings;
     * nothing here works these flags out.
     */
    private boolean first;
    private long id;
    /**
     * A float, while KnowledgeContent keeps importance as an int.
     */
    private float importance;
    private String key;
    /**
     * Wildcard element type, so items come back untyped and callers have to cast them to use them.
     */
    private Collection<?> knowledgeIds;
    private boolean last;
    private int level;
    private String mapKey;
    private String name;
    private String positionId;
    /**
     * The question count is stored as text, so numeric use needs parsing first.
     */
    private String quesNum;
    private String subject;
    /**
     * Settable int; 0 when unset.
     */
    private int type;

    public String getChapterName() {
        return chapterName;
    }

    public List<KnowledgeChildren> getChildren() {
        return children;
    }

    public long getId() {
        return id;
    }

    public float getImportance() {
        return importance;
    }

    public String getKey() {
        return key;
    }

    public Collection<?> getKnowledgeIds() {
        return knowledgeIds;
    }

    public int getLevel() {
        return level;
    }

    public String getMapKey() {
        return mapKey;
    }

    public String getName() {
        return name;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getQuesNum() {
        return quesNum;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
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

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
