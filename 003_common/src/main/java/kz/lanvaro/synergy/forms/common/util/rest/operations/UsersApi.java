/*
 * Asks the user chooser search endpoint for the members of one group and returns the raw response
 * body.
 */
package kz.lanvaro.synergy.forms.common.util.rest.operations;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UsersApi extends ApiOperation {

    public UsersApi(String address, String auth) {
        super(address, auth);
    }

    public String getGroupUserIds(String code, String lang) throws IOException {
        // The group code and locale are added to the query as they are given; the other parameters
        // are fixed, with showGroups true and recordsCount -1.
        URL url = new URL(address + "/rest/api/userchooser/search_ext?showAll=false"
                + "&recordsCount=-1"
                + "&groupID=" + code
                + "&showGroups=true"
                + "&locale=" + lang
        );
        HttpURLConnection con = openGetConnection(url, auth);
        return readResult(con);
    }

}
