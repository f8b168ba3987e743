/*
 * Describes one payment record for display. It holds the cash paid, separate deductions for a
 * coupon, the live course debit card and study coins, the names of what was bought, and integer
 * codes for good, payThrough, source and status. It also holds a long time value and a Note with
 * contact details. Every field is read through a getter, and cashAmount is the only one with a
 * setter.
 */
package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;

public class ChargeRecords implements Serializable {
    /**
     * The one value callers can overwrite after the record is built, through setCashAmount.
     */
    private float cashAmount;
    private String columnName;
    private float couponDeduce;
    private String courseName;
    private String examName;
    private int good;
    private String goodNo;
    private String id;
    /**
     * Each deduction is its own float, and nothing here sums them with cashAmount, so any combined
     * figure is computed by the caller.
     */
    private float liveCourseDebitCardDeduce;
    private String liveGroupName;
    private ChargeRecords.Note note;
    /**
     * Integer code with the same name as the payThrough field that VoSendPayReq sets.
     */
    private int payThrough;
    /**
     * Held as a String rather than a number, so any arithmetic on it needs the caller to parse it
     * first.
     */
    private String quantity;
    private int source;
    private int status;
    private float studyCoinDeduceFloat;
    private long time;

    public float getCashAmount() {
        return cashAmount;
    }

    public String getColumnName() {
        return columnName;
    }

    public float getCouponDeduce() {
        return couponDeduce;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getExamName() {
        return examName;
    }

    public int getGood() {
        return good;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public String getId() {
        return id;
    }

    public float getLiveCourseDebitCardDeduce() {
        return liveCourseDebitCardDeduce;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public ChargeRecords.Note getNote() {
        return note;
    }

    public int getPayThrough() {
        return payThrough;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public float getStudyCoinDeduceFloat() {
        return studyCoinDeduceFloat;
    }

    public long getTime() {
        return time;
    }

    public void setCashAmount(float cashAmount) {
        this.cashAmount = cashAmount;
    }

    /**
     * Contact details: the same five fields AddOrderNoteReq sets (extra, grade, name, phone,
     * subject) plus fudaoPhone and fudaoWechat, all read-only here.
     */
    public static class Note implements Serializable {
        private String extra;
        private String fudaoPhone;
        private String fudaoWechat;
        private String grade;
        private String name;
        private String phone;
        private String subject;

        public String getExtra() {
            return extra;
        }

        public String getFudaoPhone() {
            return fudaoPhone;
        }

        public String getFudaoWechat() {
            return fudaoWechat;
        }

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSubject() {
            return subject;
        }
    }
}
