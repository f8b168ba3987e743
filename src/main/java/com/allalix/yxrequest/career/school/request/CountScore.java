/*
 * Declares no fields; it is the body of SchoolService.countScore.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class CountScore implements Serializable {
}
