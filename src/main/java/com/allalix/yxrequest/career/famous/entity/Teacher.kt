package com.allalix.yxrequest.career.famous.entity

import java.io.Serializable

class Teacher : Serializable
