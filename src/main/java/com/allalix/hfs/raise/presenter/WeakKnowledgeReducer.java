/*
 * Flattens WeakKnowledgePointInfo groups: each apply call adds one group's knowledge points to the
 * list fixed at construction and returns that list, ignoring the incoming accumulator.
 */
package com.allalix.hfs.raise.presenter;

import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

public final class WeakKnowledgeReducer implements ListUtils.ReduceOperator {
    private final List list;

    public WeakKnowledgeReducer(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object listPoint, Object weakKnowledgeList) {
        list.addAll(ListUtils.nullToEmpty(((WeakKnowledgePointInfo) listPoint).getKnowledges()));
        return this.list;
    }
}
