/*
 * HttpResult holding one Specific object in a public data field, with no accessors.
 */
package com.allalix.haofenshu.raise.entity.question;

import com.allalix.haofenshu.common.HttpResult;
import com.allalix.yxrequest.raise.entity.question.Specific;

import java.io.Serializable;

public class SpecificHttpRst extends HttpResult implements Serializable {
    public Specific data;
}
