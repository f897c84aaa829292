/*
 * Holds a set of string results, including an error text, key id, signer name, signing date,
 * organisation name, validity dates, a test result and an all-info text. Every field starts with a
 * value rather than null, so callers can read any getter on a fresh instance without null checks.
 * Plain getters and setters are the only access, and a setter may still store null.
 */
package kz.lanvaro.synergy.forms.common.object;

public class ASSInfo {

    /**
     * Empty strings are the defaults, so an unset field reads as "" rather than null.
     */
    private String error = "";
    private String keyID = "";
    private String signerName = "";
    private String dateSign = "";
    private String nameOrgEDS = "";
    private String fromDate = "";
    private String toDate = "";
    private String resultTest = "";
    /**
     * Defaults to "{}", the text of an empty JSON object, rather than an empty string like the
     * other fields.
     */
    private String allInfoCert = "{}";

    public ASSInfo() {
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getDateSign() {
        return dateSign;
    }

    public void setDateSign(String dateSign) {
        this.dateSign = dateSign;
    }

    public String getNameOrgEDS() {
        return nameOrgEDS;
    }

    public void setNameOrgEDS(String nameOrgEDS) {
        this.nameOrgEDS = nameOrgEDS;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getResultTest() {
        return resultTest;
    }

    public void setResultTest(String resultTest) {
        this.resultTest = resultTest;
    }

    public String getAllInfoCert() {
        return allInfoCert;
    }

    public void setAllInfoCert(String allInfoCert) {
        this.allInfoCert = allInfoCert;
    }
}
