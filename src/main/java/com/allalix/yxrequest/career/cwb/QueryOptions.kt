package com.allalix.yxrequest.career.cwb

import java.io.Serializable

/** The query options of a category: options (their shape is a guess, no caller reads more). */
class QueryOptions(val options: List<String> = listOf()) : Serializable
