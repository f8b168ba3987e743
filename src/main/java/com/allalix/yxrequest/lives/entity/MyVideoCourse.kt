package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class MyVideoCourse(
        var list: List<Any>? = null
) : Serializable {
    class ListBean : Serializable
}
