/*
 * Pairs an axisX label with its Attribute list, and each Attribute wraps one AxisY value and
 * variation.
 */
package org.dalrolia.app.ws.stubs;

import java.util.List;

public class AxisX {

	private String axisX;
	private List<Attribute> attributesList;

	/**
	 * @return the axisX
	 */
	public String getAxisX() {
		return axisX;
	}

	/**
	 * @return the attributesList
	 */
	public List<Attribute> getAttributesList() {
		return attributesList;
	}

}
