/*
 * Response wrapper that adds a list of TeacherComment objects, held in data, to the fields
 * inherited from HttpResult. data stays null until setData is called.
 */
package com.allalix.haofenshu.score.entity;

import com.allalix.haofenshu.common.HttpResult;
import com.allalix.yxrequest.exam.entity.TeacherComment;

import java.io.Serializable;
import java.util.List;

//老师评语实体列表
public class TeacherCommentListHttpRst extends HttpResult implements Serializable {

    private List<TeacherComment> data;

    public List<TeacherComment> getData() {
        return data;
    }

    public void setData(List<TeacherComment> data) {
        this.data = data;
    }
}
