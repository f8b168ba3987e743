package com.allalix.yxrequest.feed.req;

import java.io.Serializable;

public class FeedLetterReq implements Serializable {
}
