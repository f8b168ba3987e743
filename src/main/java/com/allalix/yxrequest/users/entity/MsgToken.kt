package com.allalix.yxrequest.users.entity

import java.io.Serializable

class MsgToken : Serializable
