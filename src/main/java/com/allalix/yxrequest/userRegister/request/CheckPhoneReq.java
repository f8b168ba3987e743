package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class CheckPhoneReq implements Serializable {
}
