// Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): only what this project calls.
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1, the only version this stand-in writes. */
	public static final int VER11 = 110;
	protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
