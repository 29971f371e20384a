// Stand-in for the legacy Google ads SDK's AdRequest: a request for an ad; it carries nothing.
package com.google.ads;

public class AdRequest {

	/** Why no ad came. */
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}
}
