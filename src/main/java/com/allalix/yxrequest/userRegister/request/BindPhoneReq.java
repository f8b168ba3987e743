/*
 * Carries a token with an optional openId and fromQQ flag, and nests two message-token bodies.
 * ImportedMsgToken has clientType, phone and hash. NativeMsgToken adds pwd through its constructor
 * and invitationCode through a setter.
 */
package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class BindPhoneReq implements Serializable {
    private boolean fromQQ;
    private String openId;
    private String token;

    public BindPhoneReq() {
    }

    /**
     * Sets only the token; openId stays null and fromQQ stays false.
     */
    public BindPhoneReq(String arg0) {
        this.token = arg0;
    }

    public BindPhoneReq(String arg0, String openId, boolean fromQQ) {
        this.token = arg0;
        this.openId = openId;
        this.fromQQ = fromQQ;
    }

    public static class ImportedMsgToken implements Serializable {
        private int clientType;
        private String hash;
        private String phone;

        public ImportedMsgToken() {
        }

        public ImportedMsgToken(int clientType, String phone, String hash) {
            this.clientType = clientType;
            this.phone = phone;
            this.hash = hash;
        }
    }

    public static class NativeMsgToken implements Serializable {
        private int clientType;
        private String hash;
        private String invitationCode;
        private String phone;
        private String pwd;

        public NativeMsgToken() {
        }

        /**
         * Takes clientType, phone, hash and pwd. invitationCode is left null until
         * setInvitationCode is called after construction.
         */
        public NativeMsgToken(int clientType, String phone, String hash, String pwd) {
            this.clientType = clientType;
            this.phone = phone;
            this.hash = hash;
            this.pwd = pwd;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }
}
