/*
 * Holds a server reply that lists goods for sale. The HttpResult subclass carries a GoodListData
 * with three lists: membership and studyCoin of QuantityEntity, and practice of PractiseEntity,
 * each of which groups more QuantityEntity items under an int subject. Every type here is
 * Serializable. The two static nested entities are also Parcelable, with hand-written
 * writeToParcel methods, Parcel constructors and CREATOR fields, so they can be passed between
 * Android components. No code here checks or derives values; fields hold whatever the setters or a
 * deserializer put in.
 */
package com.allalix.haofenshu.membercenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;
import java.util.List;

public class GoodListHttpRst extends HttpResult implements Serializable{

    private GoodListData data;

    public GoodListData getData() {
        return data;
    }

    public void setData(GoodListData data) {
        this.data = data;
    }
    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * GoodListHttpRst and can't be created without one; Java serialization of it also writes that
     * enclosing object.
     */
    public class GoodListData implements Serializable {
        private List<QuantityEntity> membership;
        private List<QuantityEntity> studyCoin;
        private List<PractiseEntity> practice;

        public void setMembership(List<QuantityEntity> membership) {
            this.membership = membership;
        }

        public void setStudyCoin(List<QuantityEntity> studyCoin) {
            this.studyCoin = studyCoin;
        }

        public List<QuantityEntity> getMembership() {
            return membership;
        }

        public List<QuantityEntity> getStudyCoin() {
            return studyCoin;
        }

        public List<PractiseEntity> getPractice() {
            return practice;
        }

        public void setPractice(List<PractiseEntity> practice) {
            this.practice = practice;
        }
    }

    public static class PractiseEntity implements Parcelable, Serializable{

        private int subject;
        private List<QuantityEntity> quantity;

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public List<QuantityEntity> getQuantity() {
            return quantity;
        }

        public void setQuantity(List<QuantityEntity> quantity) {
            this.quantity = quantity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is subject, then the list, and the Parcel constructor reads them
            // back in the same order, so the two must change together.
            dest.writeInt(this.subject);
            dest.writeList(this.quantity);
        }

        public PractiseEntity() {
        }

        protected PractiseEntity(Parcel in) {
            this.subject = in.readInt();
            // readArrayList needs a class loader that can resolve QuantityEntity, because
            // writeList stores each Parcelable element with its class name; the value read back is
            // an ArrayList.
            this.quantity = in.readArrayList(QuantityEntity.class.getClassLoader());
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
         * newArray only allocates an empty array of the requested size.
         */
        public static final Parcelable.Creator<PractiseEntity> CREATOR = new Parcelable.Creator<PractiseEntity>() {
            public PractiseEntity createFromParcel(Parcel source) {
                return new PractiseEntity(source);
            }

            public PractiseEntity[] newArray(int size) {
                return new PractiseEntity[size];
            }
        };
    }

    public static class QuantityEntity implements Parcelable, Serializable{

        private String name; // 商品名称
        private String no; //商品id
        private float cost;
        private float original;
        private float quantity;
        private float iapCost;

        public float getIapCost() {
            return iapCost;
        }

        public void setIapCost(float iapCost) {
            this.iapCost = iapCost;
        }

        public float getQuantity() {
            return quantity;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        public float getOriginal() {
            return original;
        }

        public void setOriginal(float original) {
            this.original = original;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here (name, no, cost, original) must match the reads in the Parcel
            // constructor below, or values land in the wrong fields.
            dest.writeString(this.name);
            dest.writeString(this.no);
            dest.writeFloat(this.cost);
            dest.writeFloat(this.original);
        }

        public QuantityEntity() {
        }

        protected QuantityEntity(Parcel in) {
            this.name = in.readString();
            this.no = in.readString();
            this.cost = in.readFloat();
            this.original = in.readFloat();
        }

        public static final Parcelable.Creator<QuantityEntity> CREATOR = new Parcelable.Creator<QuantityEntity>() {
            public QuantityEntity createFromParcel(Parcel source) {
                return new QuantityEntity(source);
            }

            public QuantityEntity[] newArray(int size) {
                return new QuantityEntity[size];
            }
        };
    }
}
