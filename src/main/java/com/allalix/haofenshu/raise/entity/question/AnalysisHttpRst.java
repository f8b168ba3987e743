/*
 * HttpResult with a public list of AnalysisEntity items in data, which is read and written
 * directly.
 */
package com.allalix.haofenshu.raise.entity.question;

import com.allalix.haofenshu.common.HttpResult;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.io.Serializable;
import java.util.List;

public class AnalysisHttpRst extends HttpResult implements Serializable {
    public List<AnalysisEntity> data;
}
