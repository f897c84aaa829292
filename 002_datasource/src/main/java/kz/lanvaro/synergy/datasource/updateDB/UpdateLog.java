/*
 * Receives messages from updates at three levels: plain, error and warning.
 */
package kz.lanvaro.synergy.datasource.updateDB;

public interface UpdateLog {
    void printComment(String message);
    void printErrorComment(String message);
    void printWarningComment(String message);
}
