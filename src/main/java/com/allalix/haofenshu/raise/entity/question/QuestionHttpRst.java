/*
 * HttpResult with a public list of QuestionEntity items in data, which is read and written
 * directly.
 */
package com.allalix.haofenshu.raise.entity.question;

import com.allalix.haofenshu.common.HttpResult;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.io.Serializable;
import java.util.List;

public class QuestionHttpRst extends HttpResult implements Serializable {
    public List<QuestionEntity> data;
}
