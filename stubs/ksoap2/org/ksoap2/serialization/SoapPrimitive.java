// Stand-in for ksoap2's SoapPrimitive (ksoap2 is served by no registry here): only what this project calls.
package org.ksoap2.serialization;

/** The text of a reply's Result element. */
public class SoapPrimitive {
	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
