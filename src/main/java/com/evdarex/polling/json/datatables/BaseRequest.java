/*
 * Fixes the request's argument type to BaseJson, so args are parsed into it.
 */
package com.evdarex.polling.json.datatables;

public class BaseRequest extends GenericDatatablesRequest<BaseJson> {
	public BaseRequest() {
		super(BaseJson.class);
	}
}
