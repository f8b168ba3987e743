/*
 * A node of the follow-reading book tree: a name, a key, a type, a boxed id, childTrace strings
 * and child nodes of the same class. The expand, first, last, childSize and type fields have
 * setters, so the client can record expansion, sibling position and child count on the node
 * itself. children has no setter and stays null when the response omits it.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class EnglishFollowReadBookChildren implements Serializable {
    private int childSize;
    /**
     * A list of strings kept next to the children. Nothing in this class ties its length to
     * childSize.
     */
    private List<String> childTrace;
    private List<EnglishFollowReadBookChildren> children;
    private boolean expand;
    private boolean first;
    /**
     * A boxed Long that may be null; unboxing it to a long without a check throws
     * NullPointerException.
     */
    private Long id;
    private String key;
    private boolean last;
    private String name;
    private int type;

    public int getChildSize() {
        return childSize;
    }

    public List<String> getChildTrace() {
        return childTrace;
    }

    public List<EnglishFollowReadBookChildren> getChildren() {
        return children;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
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

    public void setType(int type) {
        this.type = type;
    }
}
