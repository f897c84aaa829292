/*
 * Holds the server base address and the auth value that the REST operation subclasses use in their
 * requests.
 */
package kz.lanvaro.synergy.forms.common.util.rest.operations;

import kz.lanvaro.util.index.elastic.HttpBasicOperation;

public class ApiOperation extends HttpBasicOperation {
	
	protected String address;
	protected String auth;
	
	public ApiOperation(String address, String auth) {
		this.address = address;
		this.auth = auth;
	}

}
