/*
 * Carries one signature entry: three name and position pairs, a date, a comment, a result, two
 * sign type strings, the signer's full name and positions, signature bytes, a certificate ID and
 * bytes, a user ID, an agree flag and a route item element type ID. Getters and setters read and
 * write the fields directly, with no checks or conversion. Because it implements Serializable,
 * Java serialization writes every field, while Jackson skips signdata because of its JsonIgnore
 * annotation.
 */
package kz.lanvaro.synergy.forms.common.object.ext;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SignItem implements Serializable {

    private String name;
    private String position;
    private String signedName;
    private String signedPosition;
    private String currentName;
    private String currentPosition;

    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String date;
    private String comment;
    private String result;
    /**
     * typeSign and signType are separate values with their own accessors, and nothing here keeps
     * them in step.
     */
    private String typeSign;
    private String signType;
    /**
     * Both of these start as empty strings, so their getters return "" rather than null until they
     * are set.
     */
    private String signUserFullName = ""; // Полное имя подписавшего
    private String signFullPositionsInfo = ""; // Позиции подписавшего
    /**
     * Skipped only by Jackson JSON processing; it starts as an empty array rather than null.
     */
    @JsonIgnore
    private byte[] signdata = {};
    private String certID; //ID of certificate
    /**
     * Has no JsonIgnore, so unlike signdata these bytes take part in Jackson processing; it starts
     * as null.
     */
    private byte[] certificate;
    private String userID;
    private boolean agree;               // Является ли визирующим
    /**
     * Starts at -1 rather than the int default of 0.
     */
    private int routeItemElementTypeID = -1;

    public int getRouteItemElementTypeID() {
        return routeItemElementTypeID;
    }

    public void setRouteItemElementTypeID(int routeItemElementTypeID) {
        this.routeItemElementTypeID = routeItemElementTypeID;
    }

    public SignItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTypeSign() {
        return typeSign;
    }

    public void setTypeSign(String typeSign) {
        this.typeSign = typeSign;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSignedName() {
        return signedName;
    }

    public void setSignedName(String signedName) {
        this.signedName = signedName;
    }

    public String getSignedPosition() {
        return signedPosition;
    }

    public void setSignedPosition(String signedPosition) {
        this.signedPosition = signedPosition;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getCertID() {
        return certID;
    }

    public void setCertID(String certID) {
        this.certID = certID;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSignUserFullName() {
        return signUserFullName;
    }

    public void setSignUserFullName(String signUserFullName) {
        this.signUserFullName = signUserFullName;
    }

    public String getSignFullPositionsInfo() {
        return signFullPositionsInfo;
    }

    public void setSignFullPositionsInfo(String signFullPositionsInfo) {
        this.signFullPositionsInfo = signFullPositionsInfo;
    }

    /**
     * Returns the stored array itself, so changes to it change this item; setSigndata likewise
     * keeps the caller's array.
     */
    public byte[] getSigndata() {
        return signdata;
    }

    public void setSigndata(byte[] signdata) {
        this.signdata = signdata;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

}
