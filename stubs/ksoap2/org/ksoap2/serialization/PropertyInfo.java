// Stand-in for ksoap2's PropertyInfo (ksoap2 is served by no registry here): only what this project calls.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class<String> STRING_CLASS = String.class;
	public static final Class<Boolean> BOOLEAN_CLASS = Boolean.class;

	public String name;
	public Object type;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
