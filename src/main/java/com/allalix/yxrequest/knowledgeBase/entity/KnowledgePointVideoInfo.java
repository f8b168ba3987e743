package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;

public class KnowledgePointVideoInfo implements Serializable {
}
