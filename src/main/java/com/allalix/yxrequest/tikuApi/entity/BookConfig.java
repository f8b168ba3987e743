/*
 * A node of a recursive textbook config tree with a name, grades and child nodes of the same type.
 * selectedIndex is the only field with a setter. children stays null when omitted, so recursion
 * must check for null.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class BookConfig implements Serializable {
    private List<BookConfig> children;
    private List<String> grades;
    private String name;
    private int selectedIndex;

    public List<BookConfig> getChildren() {
        return children;
    }

    public List<String> getGrades() {
        return grades;
    }

    public String getName() {
        return name;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
