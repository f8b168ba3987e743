package com.allalix.yxrequest.lives.request

import java.io.Serializable

class LiveStatisticsReq : Serializable
