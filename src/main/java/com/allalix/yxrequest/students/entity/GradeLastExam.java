/*
 * Element type of getGradeLastExams results; it declares no fields or methods.
 */
package com.allalix.yxrequest.students.entity;

import java.io.Serializable;

public class GradeLastExam implements Serializable {
}
