/*
 * Room row for one subscribed column; each data field is nullable and defaults to null.
 */
package com.allalix.hfs.room.student.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "subscribe_column_table")
data class SubscribeColumnDb(
    var name: String? = null,
    var avatar: String? = null,
    var isCharge: Boolean? = null,
    var price: Float? = null,
    var category: Int? = null,
    var description: String? = null,
    var articleTotal: Int? = null
) : Serializable {
    /**
     * Key that REPLACE inserts and deleteById match on; it stays empty until a caller sets it.
     */
    @PrimaryKey
    var id: String = ""
}
