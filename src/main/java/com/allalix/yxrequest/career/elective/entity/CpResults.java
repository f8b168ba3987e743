package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class CpResults implements Serializable {
}
