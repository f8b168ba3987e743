// Stand-in for the moor customer-service SDK peer (com.moor.imkf.model.entity.Peer): a service group.
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {

    private final String id;

    public Peer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
