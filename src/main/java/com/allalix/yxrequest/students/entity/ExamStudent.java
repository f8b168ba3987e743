/*
 * Element type of the list getExamStudents returns; it declares no fields.
 */
package com.allalix.yxrequest.students.entity;

import java.io.Serializable;

public class ExamStudent implements Serializable {
}
