/*
 * Holds the single y-axis value attached to an x-axis point.
 */
package org.dalrolia.app.models;

public class Attribute {
	private AxisY axisY;

	public Attribute(AxisY axisY) {
		this.axisY = axisY;
	}

	public AxisY getAxisY() {
		return axisY;
	}
}
