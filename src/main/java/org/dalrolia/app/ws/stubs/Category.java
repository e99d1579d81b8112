package org.dalrolia.app.ws.stubs;

public class Category {
	
	private String titleEn;
	private String titleAr;
	private String isEnabled;
	
	
	private String order;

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
	 * @return the isEnabled
	 */
	public String getIsEnabled() {
		return isEnabled;
	}
	
	/**
	 * @return the order
	 */
	public int getOrder() {
		// Null, blank or non-numeric order text yields 0, the same as a real "0"; parseInt does
		// not trim, so " 3" also gives 0.
		int result =0;
		try {
			result=Integer.parseInt(order);
		} catch (Exception e) {}
		return result;
	}
	
}
