// Stand-in for the moor customer-service SDK init listener (com.moor.imkf.InitListener).
package com.moor.imkf;

public interface InitListener {

    void oninitSuccess();

    void onInitFailed();
}
