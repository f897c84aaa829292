/*
 * Checked exception that carries a byte payload for resending after execution was rejected.
 */
package kz.lanvaro.util.index.elastic;

public class EsRejectedExecutionException extends Exception {
    private byte[] resendData;

    public EsRejectedExecutionException(byte[] resendData) {
        this.resendData = resendData;
    }

    public byte[] getResendData() {
        return resendData;
    }
}
