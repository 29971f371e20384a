// Stand-in for the legacy Google ads SDK's AdRequest: a request for an ad; it carries nothing.
package com.google.ads;

public class AdRequest {

	/** Why no ad came; this stand-in always has one, so it names no reason. */
	public enum ErrorCode {
	}
}
