package com.brabedex.request_responce;

import java.io.Serializable;

/**
 *  <b> Description </b> : Callback interface to receive a service response.<br/>
 */
public interface ReqResService extends Serializable
{

	/**
	 * Both arguments are plain Objects; caller and implementation must agree on their types.
	 */
	public void onResponce(Object APICALL, Object FLAG);
}
