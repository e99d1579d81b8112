/*
 * Delegates every indicator query to an IndicatorDAO built from the context. The language,
 * country, category, indicator name or graph type are passed through unchanged, and no logic is
 * added here.
 */
package org.dalrolia.app.managers;

import android.content.Context;

import java.util.List;

import org.dalrolia.app.dao.IndicatorDAO;
import org.dalrolia.app.models.Indicator;

public class IndicatorManager {
	private IndicatorDAO dao;

	public IndicatorManager(Context context){
		dao = new IndicatorDAO(context);
	}

	public List<String> getMainIndicators(String lang, int countryId){
		return dao.getMainIndicators(lang, countryId);
	}

	public List<Indicator> getIndicators(String lang, int countryId, int categoryId){
		return dao.getIndicators(lang, countryId, categoryId);
	}

	public Indicator getIndicator(String lang, String indicatorName, int countryId, String graphtype) {
		return dao.getIndicator(lang, indicatorName, countryId, graphtype);
	}

	/**
	 * The onlyBarAndDot flag is forwarded as is, so any filtering it triggers happens in the DAO.
	 */
	public List<String> getYears(String lang, int countryId, int categoryId, boolean onlyBarAndDot) {
		return dao.getYears(lang, countryId, categoryId, onlyBarAndDot);
	}
}
