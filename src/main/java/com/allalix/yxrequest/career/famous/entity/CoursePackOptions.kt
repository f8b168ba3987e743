/*
 * A Kotlin class with no properties, implementing Serializable only.
 */
package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class CoursePackOptions : Serializable
