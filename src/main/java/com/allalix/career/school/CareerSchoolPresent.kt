/*
 * Presenter call that loads the school list for an optional query.
 */
package com.allalix.career.school



interface CareerSchoolPresent {
    fun loadSchoolList(query: String?)
}
