package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class StudentInfo implements Serializable {
}
