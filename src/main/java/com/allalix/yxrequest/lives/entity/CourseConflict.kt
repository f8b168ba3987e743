/*
 * Holds one flag, isHasConflict, which is false unless the JSON sets it.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class CourseConflict(
        var isHasConflict: Boolean = false
) : Serializable
