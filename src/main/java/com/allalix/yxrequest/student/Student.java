package com.allalix.yxrequest.student;

import java.io.Serializable;

public class Student implements Serializable {
    public String Gender;
    public int Grade;
    public int StudyLevel;

    public static class StudyLevel implements Serializable {
        private int name;
        private int value;

        public int getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
