/*
 * Declares no fields; ElectiveService.getFinishCount returns it as data.
 */
package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class FinishCount implements Serializable {
}
