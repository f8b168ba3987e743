/*
 * Caches the user's subscribed columns in the student Room database, mapping ColumnDetail objects
 * to SubscribeColumnDb rows and back. saveColumns inserts with the DAO's REPLACE strategy, so rows
 * with a matching id are overwritten and all other rows are kept. clearAll and deleteColumn remove
 * rows, and getAllColumns reads them back. Each public method that touches the DAO is
 * @Synchronized on this object and also locks the DAO instance.
 */
package com.allalix.hfs.room.student.impl

import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.hfs.room.student.entities.SubscribeColumnDb
import com.allalix.yxrequest.column.entity.ColumnDetail

object SubscribeColumnImpl {

    @Synchronized
    fun initialize() {

    }

    @Synchronized
    fun clearAll() {
        StudentDataBase.db.subscribeColumnDbDao().apply {
            synchronized(this) {
                try {
                    deleteAll()
                } catch (e: IllegalStateException) {
                    // intentional blank
                }
            }
        }
    }
    /**
     * Returns null, not an empty list, when the table has no rows or the DAO returns null. The
     * return inside the inline apply and synchronized blocks exits the whole method.
     */
    @Synchronized
    fun getAllColumns(): List<ColumnDetail>? {
        StudentDataBase.db.subscribeColumnDbDao().apply {
            synchronized(this) {
                getAll()?.let {
                    if (it.isNotEmpty()) {
                        return toDetails(it)
                    }
                }
            }
        }
        return null
    }

    @Synchronized
    fun deleteColumn(id: String?) {
        StudentDataBase.db.subscribeColumnDbDao().apply {
            synchronized(this) {
                try {
                    if (!id.isNullOrEmpty()) {
                        deleteById(id)
                    }
                } catch (e: IllegalStateException) {
                    // intentional blank
                }
            }
        }
    }

    /**
     * Copies every field, nulls included; returns null for null or empty input.
     */
    private fun toEntities(details: List<ColumnDetail>?): List<SubscribeColumnDb>? {
        if (details.isNullOrEmpty()) {
            return null
        }
        val entities = ArrayList<SubscribeColumnDb>()
        details.forEach {
            entities.add(SubscribeColumnDb().apply {
                id = it.id
                name = it.name
                avatar = it.avatar
                category = it.category
                description = it.description
                price = it.price
                isCharge = it.isCharge
                articleTotal = it.articleTotal
            })
        }
        return entities
    }
    /**
     * Nullable row fields are copied only when non-null, so ColumnDetail keeps its own defaults
     * for those; id, name, avatar and description are copied as they are.
     */
    private fun toDetails(entities: List<SubscribeColumnDb>?): List<ColumnDetail>? {
        if (entities.isNullOrEmpty()) {
            return null
        }
        val details = ArrayList<ColumnDetail>()
        entities.forEach {
            details.add(ColumnDetail().apply {
                id = it.id
                name = it.name
                avatar = it.avatar
                it.category?.let { catg ->
                    category = catg
                }
                description = it.description
                it.price?.let { priceReal ->
                    price = priceReal
                }
                it.isCharge?.let { flag ->
                    isCharge = flag
                }
                it.articleTotal?.let { total ->
                    articleTotal = total
                }
            })
        }
        return details
    }

    /**
     * Null or empty input returns early without touching the table, so saving an empty list does
     * not clear existing rows.
     */
    @Synchronized
    fun saveColumns(details: List<ColumnDetail>?) {
        StudentDataBase.db.subscribeColumnDbDao().apply {
            synchronized(this) {
                if (details.isNullOrEmpty()) {
                    return
                }
                val entities = toEntities(details)
                if (entities.isNullOrEmpty()) {
                    return
                }
                insertAll(entities)
            }
        }
    }
}
