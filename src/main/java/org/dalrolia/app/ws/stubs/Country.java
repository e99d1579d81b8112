package org.dalrolia.app.ws.stubs;

/**
 * Figures such as area, gdp, manpower and population are kept as strings and returned unparsed.
 */
public class Country {
	private String code;
	private String nameEn;
	private String nameAr;
	private String capitalEn;
	private String capitalAr;
	private String currencyEn;
	private String currencyAr;
	private String area;
	private String gdp;
	private String manpower;
	private String population;
	
	
	private String order;
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @return the nameEn
	 */
	public String getNameEn() {
		return nameEn;
	}
	/**
	 * @return the nameAr
	 */
	public String getNameAr() {
		return nameAr;
	}
	
	/**
	 * @return the capitalEn
	 */
	public String getCapitalEn() {
		return capitalEn;
	}
	/**
	 * @return the capitalAr
	 */
	public String getCapitalAr() {
		return capitalAr;
	}
	/**
	 * @return the currencyEn
	 */
	public String getCurrencyEn() {
		return currencyEn;
	}
	/**
	 * @return the currencyAr
	 */
	public String getCurrencyAr() {
		return currencyAr;
	}
	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}
	
	/**
	 * @return the order
	 */
	public int getOrder() {
		// Unparseable order text becomes 0, e.g. "4" gives 4 but "4.0" gives 0.
		int result =0;
		try {
			result=Integer.parseInt(order);
		} catch (Exception e) {}
		return result;
	}
	/**
	 * @return the gdp
	 */
	public String getGdp() {
		return gdp;
	}
	/**
	 * @return the manpower
	 */
	public String getManpower() {
		return manpower;
	}
	/**
	 * @return the population
	 */
	public String getPopulation() {
		return population;
	}
	
	
	

}
