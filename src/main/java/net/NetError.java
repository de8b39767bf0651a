/*
 * Exception carrying an HTTP status code and a message copied out of a VolleyError.
 */
package net;

import com.android.volley.VolleyError;

public class NetError extends Exception {
	
	public int errorCode;
	public String errorMessage;
	
	public void transferVolleyError(VolleyError error) {
		
		// errorCode stays 0 when the error carries no network response.
		if (error.networkResponse != null) {
			errorCode = error.networkResponse.statusCode;
		}
		
		errorMessage = error.toString();
	}

	@Override
	public String toString() {
		return "NetError [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
	}
	
}
