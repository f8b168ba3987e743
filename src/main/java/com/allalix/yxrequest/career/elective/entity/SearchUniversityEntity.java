/*
 * Declares no fields; ElectiveService.searchUniversity returns it as data.
 */
package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class SearchUniversityEntity implements Serializable {
}
