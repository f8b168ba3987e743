package com.allalix.haofenshu.membercenter.entity;

import java.io.Serializable;
import java.util.List;

//缴费记录
public class PamentRecordData implements Serializable {

    private List<MemberRecord> membershipRecords;
    private List<PracticeRechargeRecord> practiceRecords;
    private List<StudyCoinRecord> studyCoinRecords;
    private long membershipBegin;
    private long membershipEnd;
    private int balance;

    public List<MemberRecord> getMembershipRecords() {
        return membershipRecords;
    }

    public void setMembershipRecords(List<MemberRecord> membershipRecords) {
        this.membershipRecords = membershipRecords;
    }

    public List<PracticeRechargeRecord> getPracticeRecords() {
        return practiceRecords;
    }

    public void setPracticeRecords(List<PracticeRechargeRecord> practiceRecords) {
        this.practiceRecords = practiceRecords;
    }

    public List<StudyCoinRecord> getStudyCoinRecords() {
        return studyCoinRecords;
    }

    public void setStudyCoinRecords(List<StudyCoinRecord> studyCoinRecords) {
        this.studyCoinRecords = studyCoinRecords;
    }

    public long getMembershipBegin() {
        return membershipBegin;
    }

    public void setMembershipBegin(long membershipBegin) {
        this.membershipBegin = membershipBegin;
    }

    public long getMembershipEnd() {
        return membershipEnd;
    }

    public void setMembershipEnd(long membershipEnd) {
        this.membershipEnd = membershipEnd;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
