package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class MemberCodeReq implements Serializable {
}
