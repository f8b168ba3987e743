package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;

public class Analyses implements Serializable {
}
