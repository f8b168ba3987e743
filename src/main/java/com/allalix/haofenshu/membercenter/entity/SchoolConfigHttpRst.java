/*
 * Carries a school-configuration reply. Its data holds four int fields, classRank, classAvg,
 * gradeRank and gradeAvg, exposed only through getters and setters with no logic.
 */
package com.allalix.haofenshu.membercenter.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;

public class SchoolConfigHttpRst extends HttpResult implements Serializable {
    private SchoolConfig data;

    public SchoolConfig getData() {
        return data;
    }

    public void setData(SchoolConfig data) {
        this.data = data;
    }

    /**
     * This non-static inner class means each SchoolConfig holds a reference to its enclosing
     * reply, and Java serialization writes that reply along with it.
     */
    public class SchoolConfig implements Serializable{
        private int classRank;
        private int classAvg;
        private int gradeRank;
        private int gradeAvg;

        public int getClassRank() {
            return classRank;
        }

        public void setClassRank(int classRank) {
            this.classRank = classRank;
        }

        public int getClassAvg() {
            return classAvg;
        }

        public void setClassAvg(int classAvg) {
            this.classAvg = classAvg;
        }

        public int getGradeRank() {
            return gradeRank;
        }

        public void setGradeRank(int gradeRank) {
            this.gradeRank = gradeRank;
        }

        public int getGradeAvg() {
            return gradeAvg;
        }

        public void setGradeAvg(int gradeAvg) {
            this.gradeAvg = gradeAvg;
        }
    }
}
