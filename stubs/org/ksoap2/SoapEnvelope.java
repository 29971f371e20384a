// Stand-in for ksoap2's SoapEnvelope: the SOAP version constant.
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this client writes. */
	public static final int VER11 = 110;
}
