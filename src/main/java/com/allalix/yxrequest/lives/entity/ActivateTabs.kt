package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class ActivateTabs : Serializable {
    class ActivatedTabBean : Serializable
}
