/*
 * A gift attached to a received mail: name, picture, a quantity held as a String, and a virtual
 * good code wrapped in VirtualGoodCode. SendMailReq.Gift has a different shape, holding quantity
 * and code as plain ints.
 */
package com.allalix.yxrequest.mails.entity;

import java.io.Serializable;

public class Gift implements Serializable {
    private String name;
    private String picture;
    private String quantity;
    private Gift.VirtualGoodCode virtualGoodCode;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getQuantity() {
        return quantity;
    }

    public Gift.VirtualGoodCode getVirtualGoodCode() {
        return virtualGoodCode;
    }

    /**
     * Wraps a single int code, which is 0 when absent.
     */
    public static class VirtualGoodCode implements Serializable {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
