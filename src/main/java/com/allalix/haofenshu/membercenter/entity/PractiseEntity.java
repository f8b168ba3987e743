package com.allalix.haofenshu.membercenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PractiseEntity implements Parcelable,Serializable {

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
        dest.writeInt(this.subject);
        dest.writeList(this.quantity);
    }

    public PractiseEntity() {
    }

    protected PractiseEntity(Parcel in) {
        this.subject = in.readInt();
        this.quantity = in.readArrayList(QuantityEntity.class.getClassLoader());
    }

    public static final Creator<PractiseEntity> CREATOR = new PractiseEntityCreator();
}
