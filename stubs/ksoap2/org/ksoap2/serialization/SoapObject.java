// Stand-in for ksoap2's SoapObject (ksoap2 is served by no registry here): only what this project calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** The method element of a request and its parameters, in the order they were added. */
public class SoapObject {
	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}
}
