/*
 * The request body for sending a mail: content, pictures, receivers, a receipt target, a template
 * type, a title and gifts. Apart from templateType, which also has a getter, it is write-only. Its
 * gifts use the nested Gift with an int quantity and an int code, not the Gift in mails.entity.
 */
package com.allalix.yxrequest.mails.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendMailReq implements Serializable {
    private String content;
    private List<Gift> gifts;
    /**
     * Declared as ArrayList rather than List, so setPictures accepts only that class.
     */
    private ArrayList<String> pictures;
    private String receiptFor;
    private List<String> receivers;
    private int templateType;
    /**
     * Typed Object, so any value passes the setter, and its JSON form depends on the runtime type.
     */
    private Object title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public void setReceiptFor(String receiptFor) {
        this.receiptFor = receiptFor;
    }

    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    /**
     * One gift to send, given as a quantity and a virtual good code, both ints that default to 0.
     */
    public static class Gift implements Serializable {
        private int quantity;
        private int virtualGoodCode;

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setVirtualGoodCode(int virtualGoodCode) {
            this.virtualGoodCode = virtualGoodCode;
        }
    }
}
