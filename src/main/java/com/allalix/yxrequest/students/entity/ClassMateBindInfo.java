/*
 * One classmate from StudentService.getClassMates: an id, a name, a member flag and, in BindInfo,
 * the avatar of the bound account. bindStudent stays null unless the response fills it, so check
 * it before calling getAvatar().
 */
package com.allalix.yxrequest.students.entity;

import java.io.Serializable;

public class ClassMateBindInfo implements Serializable {
    private ClassMateBindInfo.BindInfo bindStudent;
    private String id;
    private boolean member;
    private String name;

    public ClassMateBindInfo.BindInfo getBindStudent() {
        return bindStudent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isMember() {
        return member;
    }

    public static class BindInfo implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
