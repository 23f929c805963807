/*
 * Carries the nine string slots of one form that is being filled in, from screen to screen. A step
 * fills some slots through the setters and puts the object into an Intent or Bundle. The next step
 * rebuilds it through CREATOR. The Parcel constructor and writeToParcel must handle the fields in
 * the same order, so a new field must be added at the same place in both.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The form of the registration, reset and binding screens, handed between their steps as a
 * Parcelable. The screens reuse the slots: phone holds the login name, phoneCode the password,
 * address the phone number, avatar the ID number, email the ID-type code, jsUnionId the company
 * name, nickname the company-type code and userId the credit code.
 */
public class UserRegisterEntity implements Parcelable {
    /**
     * Any slot may be null. Parcel.writeString and readString carry null through, so a slot that a
     * step never filled reaches the next step as null.
     */
    private String userName;
    private String avatar;
    private String email;
    private String phone;
    private String phoneCode;
    private String address;
    private String jsUnionId;
    private String nickname;
    private String userId;

    public UserRegisterEntity() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes: userName, avatar, email, phone,
     * phoneCode, address, jsUnionId, nickname, userId. All nine are strings, so swapping two lines
     * raises no error and silently hands each value to the wrong slot.
     */
    protected UserRegisterEntity(Parcel in) {
        userName = in.readString();
        avatar = in.readString();
        email = in.readString();
        phone = in.readString();
        phoneCode = in.readString();
        address = in.readString();
        jsUnionId = in.readString();
        nickname = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(phoneCode);
        dest.writeString(address);
        dest.writeString(jsUnionId);
        dest.writeString(nickname);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels the object. Without it the form
     * cannot be read back from an Intent or Bundle.
     */
    public static final Creator<UserRegisterEntity> CREATOR = new Creator<UserRegisterEntity>() {
        @Override
        public UserRegisterEntity createFromParcel(Parcel in) {
            return new UserRegisterEntity(in);
        }

        @Override
        public UserRegisterEntity[] newArray(int size) {
            return new UserRegisterEntity[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJsUnionId() {
        return jsUnionId;
    }

    public void setJsUnionId(String jsUnionId) {
        this.jsUnionId = jsUnionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
