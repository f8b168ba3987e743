package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class BookEntity implements Serializable {
}
