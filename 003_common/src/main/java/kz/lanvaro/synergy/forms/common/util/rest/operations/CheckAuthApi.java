/*
 * Checks stored credentials with a GET to the user auth endpoint and turns an HTTP 401 failure
 * into an AuthenticationException.
 */
package kz.lanvaro.synergy.forms.common.util.rest.operations;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.naming.AuthenticationException;

public class CheckAuthApi extends ApiOperation {
    
    public CheckAuthApi(String address, String auth) {
        super(address, auth);
    }
    
    public void check() throws IOException, AuthenticationException {
        HttpURLConnection con = openGetConnection(new URL(address + "/rest/api/auth/user"),
                auth, "text/plain; charset=utf-8");
        try {
            // The response body is ignored; the call only serves to make the request and let an
            // error surface.
            readResult(con);
        } catch (IOException e) {
            // Only a 401 becomes AuthenticationException; any other failure is rethrown as the
            // original IOException.
            if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new AuthenticationException();
            }
            throw e;
        }
    }
    
}
