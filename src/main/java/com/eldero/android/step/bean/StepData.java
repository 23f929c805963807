/*
 * Holds one day's step record (a nullable numeric id, a date string, the step count as text and a
 * user id) and lets it travel between Android components as a Parcelable. The fields are read and
 * written through plain accessors, and the parcel constructor and writeToParcel must agree on
 * field order.
 */
package com.eldero.android.step.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class StepData implements Parcelable {
    private Long id;
    private String today;//日期
    private String step; //步数
    private String userid; //用户id

    public StepData() {}

    public Long getId() {
        return this.id;
    }

    public String getStep() {
        return this.step;
    }

    public String getToday() {
        return this.today;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order id, today, step, userid, and the Parcel constructor reads
        // them back in exactly this order, so both must change together. writeValue is used
        // because id may be null.
        dest.writeValue(id);
        dest.writeString(today);
        dest.writeString(step);
        dest.writeString(userid);

    }

    public StepData(Long id, String today, String step, String userid) {
        this.id = id;
        this.today = today;
        this.step = step;
        this.userid = userid;
    }

    protected StepData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.today = in.readString();
        this.step = in.readString();
        this.userid = in.readString();
    }

    public static final Creator<StepData> CREATOR = new Creator<StepData>() {
        @Override
        public StepData createFromParcel(Parcel source) {
            return new StepData(source);
        }

        @Override
        public StepData[] newArray(int size) {
            return new StepData[size];
        }
    };
}
