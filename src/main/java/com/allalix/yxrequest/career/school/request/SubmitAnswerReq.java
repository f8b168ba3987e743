package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class SubmitAnswerReq implements Serializable {
}
