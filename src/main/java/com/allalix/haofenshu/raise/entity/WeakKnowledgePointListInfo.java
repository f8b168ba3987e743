/*
 * Response wrapper that adds to HttpResult a list of WeakKnowledgePointInfo entries. data stays
 * null until setData is called.
 */
package com.allalix.haofenshu.raise.entity;

import com.allalix.haofenshu.common.HttpResult;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

/**
 * 学生薄弱知识点详情
 */
public class WeakKnowledgePointListInfo extends HttpResult {
    private List<WeakKnowledgePointInfo> data;

    public void setData(List<WeakKnowledgePointInfo> data) {
        this.data = data;
    }

    public List<WeakKnowledgePointInfo> getData() {
        return data;
    }
}
