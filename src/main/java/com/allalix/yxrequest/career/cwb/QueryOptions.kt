package com.allalix.yxrequest.career.cwb

import java.io.Serializable

class QueryOptions : Serializable
