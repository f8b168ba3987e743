package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;

public class SubmitAnswer4ElectiveReq implements Serializable {
}
