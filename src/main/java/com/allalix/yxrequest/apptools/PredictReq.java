package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class PredictReq implements Serializable {
}
