package com.allalix.yxrequest;

import java.io.Serializable;

public class QuickMultipleEntity implements Serializable {
}
