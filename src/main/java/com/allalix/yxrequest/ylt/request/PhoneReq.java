package com.allalix.yxrequest.ylt.request;

import java.io.Serializable;

public class PhoneReq implements Serializable {
}
