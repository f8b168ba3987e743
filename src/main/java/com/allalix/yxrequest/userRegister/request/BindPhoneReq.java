package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindPhoneReq implements Serializable {

    public static class ImportedMsgToken implements Serializable {

        public ImportedMsgToken() {
        }

        public ImportedMsgToken(int arg0, String arg1, String arg2) {
        }
    }

    public static class NativeMsgToken implements Serializable {
        private String invitationCode;

        public NativeMsgToken() {
        }

        public NativeMsgToken(int arg0, String arg1, String arg2, String arg3) {
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }
}
