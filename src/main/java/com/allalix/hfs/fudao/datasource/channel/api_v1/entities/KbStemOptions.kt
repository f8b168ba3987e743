/*
 * Maps option keys to their content. sortedOptions returns a new list of entries ordered by key
 * string.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

class KbStemOptions: HashMap<String, KbOption>(), Serializable {
    val sortedOptions: List<MutableMap.MutableEntry<String, KbOption>>
        get() = entries.sortedBy { it.key }
}
