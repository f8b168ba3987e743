/*
 * Presenter call that queries an intelligent recommendation of a given type.
 */
package com.allalix.career.elective.contract



interface IntelligentRecommendationPresent {
    fun queryRecommendation(type: Int)
}
