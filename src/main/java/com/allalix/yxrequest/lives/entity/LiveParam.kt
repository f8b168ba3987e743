package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class LiveParam : Serializable {
    class Param : Serializable
}
