/*
 * Declares no fields; SchoolService.getToolCaniuse returns it as data.
 */
package com.allalix.yxrequest.career.school.entity;

import java.io.Serializable;

public class Caniuse implements Serializable {
}
