package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class ReplayParam : Serializable {
    class Param : Serializable
}
