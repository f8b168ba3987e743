/*
 * A mail in a box: content, time, sender and receivers, attached gifts with an expiry time, a
 * receipt flag and a receive status. Only hasReceipt and receiveStatus have setters, so those two
 * are the only values a holder can change after parsing. The other fields are written only by
 * something that fills private fields, such as a JSON reader. The list getters return the stored
 * lists themselves, not copies.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;
import java.util.List;

public class BoxInfo implements Serializable {
    private String content;
    private long giftExpireTime;
    private List<Gift> gifts;
    private boolean hasReceipt;
    private String id;
    private int receiveStatus;
    /**
     * receiver is a list while sender is a single User; both may be null.
     */
    private List<BoxInfo.User> receiver;
    private BoxInfo.User sender;
    private long time;

    public String getContent() {
        return content;
    }

    public long getGiftExpireTime() {
        return giftExpireTime;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public String getId() {
        return id;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public List<BoxInfo.User> getReceiver() {
        return receiver;
    }

    public BoxInfo.User getSender() {
        return sender;
    }

    public long getTime() {
        return time;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * One party to a mail: id, avatar, name and nickName. It has no setters, so it is read-only
     * once filled.
     */
    public static class User implements Serializable {
        private String avatar;
        private String id;
        private String name;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
