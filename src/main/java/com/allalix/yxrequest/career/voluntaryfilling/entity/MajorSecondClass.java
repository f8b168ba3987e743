/*
 * Empty serializable response type of getMajorSecondClass; it declares no fields.
 */
package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;

public class MajorSecondClass implements Serializable {
}
