package org.dalrolia.app.ws.stubs;

import java.util.List;

/**
 * Links to a category and a country by their plain string values, not by Category or Country
 * objects; axisXList holds its X points.
 */
public class Indicator {

	private String category;
	private String country;
	private String metaKey;
	private String titleEn;
	private String titleAr;
	private String unitEn;
	private String unitAr;
	private String graphType;
	private String isEnabled;
	private String order;

	private List<AxisX> axisXList;

	/**
	 * @return the metaKey
	 */
	public String getMetaKey() {
		return metaKey;
	}
	
	/**
	 * @return the titleEn
	 */
	public String getTitleEn() {
		return titleEn;
	}

	/**
	 * @return the titleAr
	 */
	public String getTitleAr() {
		return titleAr;
	}

	/**
	 * @return the graphType
	 */
	public String getGraphType() {
		return graphType;
	}

	/**
	 * @return the unitEn
	 */
	public String getUnitEn() {
		return unitEn;
	}
	
	/**
	 * @return the unitAr
	 */
	public String getUnitAr() {
		return unitAr;
	}

	/**
	 * @return the isEnabled
	 */
	public String getIsEnabled() {
		return isEnabled;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	public List<AxisX> getAxisXList() {
		return axisXList;
	}
	
	/**
	 * @return the order
	 */
	public int getOrder() {
		// Missing or non-numeric order text falls back to 0.
		int result =0;
		try {
			result=Integer.parseInt(order);
		} catch (Exception e) {}

		return result;
	}

}
