/*
 * Presenter calls that load or remove a career item by id.
 */
package com.allalix.career.school



interface CareerCpPresent {
    fun loadCp(id: String?)

    fun removeCp(id: String?)
}
