/*
 * Holds a value and its variation, both as strings.
 */
package org.dalrolia.app.ws.stubs;

public class AxisY {
	
	private String value;
	private String variation;

	public String getValue() {
		return value;
	}

	public String getVariation() {
		return variation;
	}

}
