/*
 * Wraps a single AxisY; this class gives it no setter.
 */
package org.dalrolia.app.ws.stubs;

public class Attribute {
	
	private AxisY axisY;

	/**
	 * @return the axisY
	 */
	public AxisY getAxisY() {
		return axisY;
	}

}
