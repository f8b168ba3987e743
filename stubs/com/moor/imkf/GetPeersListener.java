// Stand-in for the moor customer-service SDK peer-list listener (com.moor.imkf.GetPeersListener).
package com.moor.imkf;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public interface GetPeersListener {

    void onSuccess(List<Peer> peers);

    void onFailed();
}
