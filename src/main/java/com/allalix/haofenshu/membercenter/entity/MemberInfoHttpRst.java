/*
 * Carries a member-info server reply. Its data field holds a MemberInfo with a membership flag,
 * membership start and end values as longs, a study-coin count and a showCharge flag, all plain
 * fields with getters and setters.
 */
package com.allalix.haofenshu.membercenter.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;

/**
 * 会员信息实体类
 *
 */
public class MemberInfoHttpRst extends HttpResult implements Serializable{

    private MemberInfo data;

    public MemberInfo getData() {
        return data;
    }

    public void setData(MemberInfo data) {
        this.data = data;
    }

    /**
     * This non-static inner class ties every instance to an enclosing MemberInfoHttpRst. Its flags
     * are ints, not booleans, so callers compare numbers rather than test truth.
     */
    public class MemberInfo implements Serializable{
        private int isMember;
        private long memberStart;
        private long memberEnd;
        private int studyCoin;
        private int showCharge;//是否显示充值

        public int getShowCharge() {
            return showCharge;
        }

        public void setShowCharge(int showCharge) {
            this.showCharge = showCharge;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public int getStudyCoin() {
            return studyCoin;
        }

        public void setStudyCoin(int studyCoin) {
            this.studyCoin = studyCoin;
        }

        public long getMemberStart() {
            return memberStart;
        }

        public void setMemberStart(long memberStart) {
            this.memberStart = memberStart;
        }

        public long getMemberEnd() {
            return memberEnd;
        }

        public void setMemberEnd(long memberEnd) {
            this.memberEnd = memberEnd;
        }
    }
}
