/*
 * Declares no fields; SchoolService.getQuestions returns it as data.
 */
package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
}
