package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;

/** How many finished tasks still have a reward to collect. */
public class TaskCanReceivedCount implements Serializable {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }
}
