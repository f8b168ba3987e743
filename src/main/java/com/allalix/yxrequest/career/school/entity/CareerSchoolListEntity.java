/*
 * List reply of SchoolService.getCareerXtList: ListBean entries, each holding the Section objects
 * of this package, all read-only through getters.
 */
package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;
import java.util.List;

public class CareerSchoolListEntity implements Serializable {
    private List<CareerSchoolListEntity.ListBean> list;

    public List<CareerSchoolListEntity.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private List<Section> sections;

        public List<Section> getSections() {
            return sections;
        }
    }
}
