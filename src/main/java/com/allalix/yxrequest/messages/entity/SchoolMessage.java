/*
 * A school message list whose msgList is typed List<Object>. MsgListBean, which has a settable
 * hasCheck flag, sits beside it but is not tied to the list's element type.
 */
package com.allalix.yxrequest.messages.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolMessage implements Serializable {
    private List<Object> msgList;

    public List<Object> getMsgList() {
        return msgList;
    }

    public static class MsgListBean implements Serializable {
        private boolean hasCheck;

        public void setHasCheck(boolean hasCheck) {
            this.hasCheck = hasCheck;
        }
    }
}
