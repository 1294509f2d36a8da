/*
 * Carries a game order between Android components through a Parcel. The constructor fixes five
 * order fields, while payType and payParam stay unset (0 and null) until changeType and
 * setPayParam are called. writeToParcel and CREATOR must keep the same field order: the five
 * constructor fields, then payType, then payParam.
 */
package com.torrora.android.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order: its own order id, subject, count, amount and extras, plus the pay type and
 * pay parameters the order screen chooses.
 */
public class QGOrderInfo implements Parcelable {
    private String productOrderId;
    private String orderSubject;
    private int count;
    /**
     * Boxed, but the constructor takes a primitive double, so it is never null here and unboxes
     * without error in writeToParcel.
     */
    private Double amount;
    private String extrasParams;
    private int payType;
    private String payParam;

    public QGOrderInfo(String productOrderId, String orderSubject, int count, double amount, String extrasParams) {
        this.productOrderId = productOrderId;
        this.orderSubject = orderSubject;
        this.count = count;
        this.amount = amount;
        this.extrasParams = extrasParams;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public String getOrderSubject() {
        return orderSubject;
    }

    public int getCount() {
        return count;
    }

    public Double getAmount() {
        return amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public int getPayType() {
        return payType;
    }

    public void changeType(int payType) {
        this.payType = payType;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productOrderId);
        dest.writeString(orderSubject);
        dest.writeInt(count);
        dest.writeDouble(amount);
        dest.writeString(extrasParams);
        dest.writeInt(payType);
        dest.writeString(payParam);
    }

    public static final Creator<QGOrderInfo> CREATOR = new Creator<QGOrderInfo>() {
        @Override
        public QGOrderInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads come back in the order they
            // were written.
            QGOrderInfo info = new QGOrderInfo(in.readString(), in.readString(), in.readInt(), in.readDouble(), in.readString());
            // Read after the five constructor values because they were written last; reading them
            // earlier would shift every field.
            info.payType = in.readInt();
            info.payParam = in.readString();
            return info;
        }

        @Override
        public QGOrderInfo[] newArray(int size) {
            return new QGOrderInfo[size];
        }
    };
}
