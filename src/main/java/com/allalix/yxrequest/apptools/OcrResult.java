package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class OcrResult implements Serializable {
}
