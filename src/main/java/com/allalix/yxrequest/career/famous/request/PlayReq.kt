package com.allalix.yxrequest.career.famous.request

import java.io.Serializable

class PlayReq : Serializable
