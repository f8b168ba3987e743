/*
 * Declares no fields; SimulationFillService.getRecommendCollegeByBatch returns it as data.
 */
package com.allalix.yxrequest.career.simulationfill.entity;

import java.io.Serializable;

public class RecommendCollege implements Serializable {
}
