/*
 * Declares no fields; it is the body of SchoolService.submitWatchTime.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class WatchTime implements Serializable {
}
