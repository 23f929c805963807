/*
 * Carries one user's account, profile, organisation and session fields as strings plus an int user
 * type, filled through setters or the all-fields constructor and read through getters. Passing it
 * between Android components goes through Parcelable: writeToParcel writes twenty values in a
 * fixed order, and CREATOR hands the Parcel to the protected constructor, which reads them back in
 * that same order. Only loginname through cardid travel this way. The fields from password through
 * secondpwd are never written, so a copy rebuilt from a Parcel holds their initial values instead
 * of what was set.
 */
package com.eldero.android.product.component.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserInfoBean implements Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel stores no
     * field names. Swapping two lines, or adding a field to one side only, shifts every later
     * value into the wrong field. Field initializers run before this body, so the fields it does
     * not read keep "". For example, a token set to "abc" before parceling comes back as "".
     */
    protected UserInfoBean(Parcel in) {
        loginname = in.readString();
        name = in.readString();
        headurl = in.readString();
        mobile = in.readString();
        email = in.readString();
        uuid = in.readString();
        // The seventh slot is an int, matching writeInt(usertype); reading it as a String would
        // misalign every value after it.
        usertype = in.readInt();
        type = in.readString();
        isauthuser = in.readString();
        authlevel = in.readString();
        papersnumber = in.readString();
        paperstype = in.readString();
        cortype = in.readString();
        corrole = in.readString();
        cornumber = in.readString();
        corname = in.readString();
        corusercardid = in.readString();
        corusername = in.readString();
        corusermobile = in.readString();
        cardid = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel, for
     * example one read from an Intent extra or a Bundle.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of the requested length whose slots start as null.
            return new UserInfoBean[size];
        }
    };

    public String getLoginname() {
        return loginname;
    }

    public String getName() {
        return name;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getUuid() {
        return uuid;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getType() {
        return type;
    }

    public String getIsauthuser() {
        return isauthuser;
    }

    public String getAuthlevel() {
        return authlevel;
    }

    public String getPapersnumber() {
        return papersnumber;
    }

    public String getPaperstype() {
        return paperstype;
    }

    public String getCortype() {
        return cortype;
    }

    public String getCorrole() {
        return corrole;
    }

    public String getCornumber() {
        return cornumber;
    }

    public String getCorname() {
        return corname;
    }

    public String getCorusercardid() {
        return corusercardid;
    }

    public String getCorusername() {
        return corusername;
    }

    public String getCorusermobile() {
        return corusermobile;
    }

    public String getCardid() {
        return cardid;
    }

    /**
     * Password is not part of the Parcel, so after a trip through one this returns the initial ""
     * rather than the value set before.
     */
    public String getPassword() {
        return password;
    }

    public String getRealname() {
        return realname;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getResult() {
        return result;
    }

    public String getJstoken() {
        return jstoken;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public String getSundata() {
        return sundata;
    }

    public String getTicket() {
        return ticket;
    }

    public String getIsauth() {
        return isauth;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNewname() {
        return newname;
    }

    public String getHasset() { return hasset; }

    public String getLoginType() {
        return loginType;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    public String getMsgtag() {
        return msgtag;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public String getSecondpwd() {
        return secondpwd;
    }

    /**
     * String fields start as "", so getters on a default-built object return "" instead of null.
     * Setters and the full constructor can still store null.
     */
    private String loginname = "";
    private String name = "";
    private String headurl = "";
    private String mobile = "";
    private String email = "";
    private String uuid = "";
    /**
     * Defaults to 0 when never set.
     */
    private int usertype;
    private String type = "";
    private String isauthuser = "";
    private String authlevel = "";
    private String papersnumber = "";
    private String paperstype = "";
    private String cortype = "";
    private String corusercardid = "";
    private String corusername = "";
    private String corusermobile = "";
    /**
     * Unlike most fields, cardid has no initializer and starts as null.
     */
    private String cardid;
    private String password = "";
    private String realname = "";
    private String address = "";
    private String phone = "";
    private String result = "";
    private String jstoken = "";
    private String token = "";
    private String refreshtoken = "";
    private String sundata = "";
    private String ticket = "";
    private String isauth = "";
    private String sessionid = "";
    private String newname = "";
    private String hasset = "";
    private String loginType = "";
    private String extensionNumber = "";
    private String msgtag = "";
    private String devicecode = "";
    private String secondpwd = "";
    /**
     * corrole, cornumber and corname also start as null, even though they are parceled like the ""
     * fields.
     */
    private String corrole;
    private String cornumber;
    private String corname;

    /**
     * Setters store the argument as given, with no check for null or empty input.
     */
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setHasset(String hasset) { this.hasset = hasset; }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsauthuser(String isauthuser) {
        this.isauthuser = isauthuser;
    }

    public void setAuthlevel(String authlevel) {
        this.authlevel = authlevel;
    }

    public void setPapersnumber(String papersnumber) {
        this.papersnumber = papersnumber;
    }

    public void setPaperstype(String paperstype) {
        this.paperstype = paperstype;
    }

    public void setCortype(String cortype) {
        this.cortype = cortype;
    }

    public void setCorrole(String corrole) {
        this.corrole = corrole;
    }

    public void setCornumber(String cornumber) {
        this.cornumber = cornumber;
    }

    public void setCorname(String corname) {
        this.corname = corname;
    }

    public void setCorusercardid(String corusercardid) {
        this.corusercardid = corusercardid;
    }

    public void setCorusername(String corusername) {
        this.corusername = corusername;
    }

    public void setCorusermobile(String corusermobile) {
        this.corusermobile = corusermobile;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setJstoken(String jstoken) {
        this.jstoken = jstoken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public void setSundata(String sundata) {
        this.sundata = sundata;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    public void setMsgtag(String msgtag) {
        this.msgtag = msgtag;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public void setSecondpwd(String secondpwd) {
        this.secondpwd = secondpwd;
    }


    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag
     * describeContents reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty parceled values and ignores the flags argument i. Any new field that must
     * be carried has to be added here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(loginname);
        parcel.writeString(name);
        parcel.writeString(headurl);
        parcel.writeString(mobile);
        parcel.writeString(email);
        parcel.writeString(uuid);
        // usertype is the only int and is written with writeInt at the seventh position.
        parcel.writeInt(usertype);
        parcel.writeString(type);
        parcel.writeString(isauthuser);
        parcel.writeString(authlevel);
        parcel.writeString(papersnumber);
        parcel.writeString(paperstype);
        // The write order is cortype, corrole, cornumber, corname, corusercardid, which differs
        // from the order the fields are declared in. Only the match with the reading constructor
        // matters.
        parcel.writeString(cortype);
        parcel.writeString(corrole);
        parcel.writeString(cornumber);
        parcel.writeString(corname);
        parcel.writeString(corusercardid);
        parcel.writeString(corusername);
        parcel.writeString(corusermobile);
        // cardid is the last value written; nothing from password onward follows it.
        parcel.writeString(cardid);
    }

    /**
     * Assigns every one of the thirty-nine fields directly, so passing null replaces the ""
     * default with null. The arguments are positional strings, so swapping two neighbours still
     * compiles and stores each value in the wrong field.
     */
    public UserInfoBean(String loginname, String name, String headurl, String mobile, String email, String uuid, int usertype, String type, String isauthuser, String authlevel, String papersnumber, String paperstype, String cortype, String corrole, String cornumber, String corname, String corusercardid, String corusername, String corusermobile, String cardid, String password, String realname, String address, String phone, String result, String jstoken, String token, String refreshtoken, String sundata, String ticket, String isauth, String sessionid, String newname, String hasset, String loginType, String extensionNumber, String msgtag, String devicecode, String secondpwd) {
        this.loginname = loginname;
        this.name = name;
        this.headurl = headurl;
        this.mobile = mobile;
        this.email = email;
        this.uuid = uuid;
        this.usertype = usertype;
        this.type = type;
        this.isauthuser = isauthuser;
        this.authlevel = authlevel;
        this.papersnumber = papersnumber;
        this.paperstype = paperstype;
        this.cortype = cortype;
        this.corrole = corrole;
        this.cornumber = cornumber;
        this.corname = corname;
        this.corusercardid = corusercardid;
        this.corusername = corusername;
        this.corusermobile = corusermobile;
        this.cardid = cardid;
        this.password = password;
        this.realname = realname;
        this.address = address;
        this.phone = phone;
        this.result = result;
        this.jstoken = jstoken;
        this.token = token;
        this.refreshtoken = refreshtoken;
        this.sundata = sundata;
        this.ticket = ticket;
        this.isauth = isauth;
        this.sessionid = sessionid;
        this.newname = newname;
        this.hasset = hasset;
        this.loginType = loginType;
        this.extensionNumber = extensionNumber;
        this.msgtag = msgtag;
        this.devicecode = devicecode;
        this.secondpwd = secondpwd;
    }

    /**
     * Leaves every field at its initializer: "" for most strings, null for cardid, corrole,
     * cornumber and corname, and 0 for usertype.
     */
    public UserInfoBean() {
    }
}
