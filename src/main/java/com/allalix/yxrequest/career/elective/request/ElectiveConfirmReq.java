/*
 * Declares no fields; it is the body of ElectiveService.confirmElective.
 */
package com.allalix.yxrequest.career.elective.request;

import java.io.Serializable;

public class ElectiveConfirmReq implements Serializable {
}
