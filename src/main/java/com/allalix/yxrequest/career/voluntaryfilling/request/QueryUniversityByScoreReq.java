package com.allalix.yxrequest.career.voluntaryfilling.request;

import java.io.Serializable;

public class QueryUniversityByScoreReq implements Serializable {
}
