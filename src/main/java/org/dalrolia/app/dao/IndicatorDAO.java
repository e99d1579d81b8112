/*
 * Stores a tree of indicators from the web service in four SQLite tables and reads it back as
 * model objects for display. insertIndicators empties the indicator, x-axis, attribute and y-value
 * tables, then walks each indicator down through its x-axis entries, their attributes and each
 * attribute's y value. Child rows get keys from counters kept on the instance and point to their
 * parent's key, and the import broadcasts progress from 60 to 80. Each read method opens the
 * database, runs one query, builds models and closes it again; getIndicators and getIndicator
 * chain into getAxisX or a variant, which calls getAttributes for each x-axis row. Caught failures
 * give null, an empty or partial list, or empty strings.
 */
package org.dalrolia.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dalrolia.app.models.Country;
import org.dalrolia.app.utils.Util;
import org.dalrolia.app.ws.stubs.Attribute;
import org.dalrolia.app.ws.stubs.AxisX;
import org.dalrolia.app.ws.stubs.AxisY;
import org.dalrolia.app.ws.stubs.Indicator;

public class IndicatorDAO extends DAO {
	/**
	 * Used only by the deletes and inserts; the read queries name the same tables in lowercase
	 * text.
	 */
	private static final String TABLE_INDICATOR = "ZINDICATOR";
	private static final String TABLE_AXISX = "ZAXISX";
	private static final String TABLE_ATTRIBUTE = "ZATTRIBUTE";
	private static final String TABLE_AXISY = "ZAXISY";

	/**
	 * Last key given to each kind of child row, raised before use so the first row gets 1.
	 * insertIndicators does not reset these counters, so a second import on the same instance
	 * keeps numbering from where the first one stopped.
	 */
	private int lastXId = 0;
	private int lastAttributeId = 0;
	private int lastYId = 0;

	/**
	 * Kept for sending progress broadcasts and for looking up month names when formatting
	 * inflation dates.
	 */
	private Context mContext;

	public IndicatorDAO(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * An indicator's key is its 1-based position in the list. Its category is the 1-based position
	 * of its category name in categories, or 0 when the name is not there.
	 */
	public void insertIndicators(List<Indicator> indicators,
			List<String> countries, List<String> categories) {
		this.openDB();
		this.getDatabase().execSQL("delete from " + TABLE_INDICATOR);
		this.getDatabase().execSQL("delete from " + TABLE_AXISX);
		this.getDatabase().execSQL("delete from " + TABLE_ATTRIBUTE);
		this.getDatabase().execSQL("delete from " + TABLE_AXISY);

		float progress = 60;
		float maxProgress = 80;
		// Spreads the 20 points between 60 and 80 over the indicators, e.g. 40 indicators give 0.5
		// each. An empty list divides by float zero, which gives Infinity instead of throwing; the
		// loop is skipped and only the final broadcast of 80 is sent.
		float increment = (maxProgress - progress) / indicators.size();
		Intent intent = new Intent("org.dalrolia.app.updateProgress");
		for (Indicator i : indicators) {
			ContentValues values = new ContentValues();
			values.put("Z_PK", indicators.indexOf(i) + 1);
			values.put("ZTITLEEN", i.getTitleEn());
			values.put("ZTITLEAR", i.getTitleAr());
			values.put("ZUNITEN", i.getUnitEn());
			values.put("ZUNITAR", i.getUnitAr());
			values.put("ZGRAPHTYPE", i.getGraphType());
			values.put("ZMETAKEY", i.getMetaKey());
			values.put("ZISENABLED", i.getIsEnabled());
			values.put("ZCOUNTRY", Util.getCountryId(i.getCountry()));
			values.put("ZCATEGORY", categories.indexOf(i.getCategory()) + 1);
			values.put("ZORDER", i.getOrder());
			// Passing false keeps the connection open through the nested inserts, and closeDB at
			// the end of the import closes it. The x-axis rows only need the indicator's key, so
			// they can be written before the indicator row.
			this.insertAxisX(i.getAxisXList(), indicators.indexOf(i) + 1, false);
			this.getDatabase().insert(TABLE_INDICATOR, null, values);
			progress += increment;
			// Broadcasts are sent only while progress has not passed 80. Float rounding can leave
			// the sum just below or just above 80, which is why a last broadcast follows the loop.
			if (progress <= maxProgress) {
				// The cast truncates, so 60.5 is sent as 60, and neighbouring broadcasts can
				// repeat a value.
				intent.putExtra("progress", (int) progress);
				mContext.sendBroadcast(intent);
			}
		}
		if (progress != maxProgress) {
			intent.putExtra("progress", (int) maxProgress);
			mContext.sendBroadcast(intent);
		}
		this.closeDB();
	}

	/**
	 * Each entry takes the next x-axis key and stores its 1-based position in the list as its
	 * order. Its attributes are written with that key before the entry's own row is inserted.
	 */
	public void insertAxisX(List<AxisX> axisX, int indicatorId, boolean closeDB) {
		this.openDB();
		if (axisX.size() > 0) {
			for (AxisX x : axisX) {
				ContentValues values = new ContentValues();
				lastXId++;

				// Labels of the form "<month> <year>" are stored as the year followed by the month number
				String xLabel = x.getAxisX();
				// A label without a space is stored unchanged. With more than one space only the
				// first two parts are used, so the month part is l[0] and the year part is l[1].
				// The queries sort these labels as text, so with the year first they sort by year
				// before month.
				if (xLabel.contains(" ")) {
					String[] l = xLabel.split(" ");
					if (l.length > 1)
						xLabel = l[1] + Util.getMonthNum(l[0]);
				}

				values.put("Z_PK", lastXId);
				values.put("ZAXISX", xLabel);
				values.put("ZINDICATOR", indicatorId);
				values.put("ZORDER", axisX.indexOf(x) + 1);
				this.insertAttributes(x.getAttributesList(), lastXId, false);
				this.getDatabase().insert(TABLE_AXISX, null, values);
			}
		}
		if (closeDB)
			this.closeDB();
	}

	public void insertAttributes(List<Attribute> attributes, int axisXId,
			boolean closeDB) {
		this.openDB();
		if (attributes.size() > 0) {
			for (Attribute a : attributes) {
				ContentValues values = new ContentValues();
				lastAttributeId++;

				values.put("Z_PK", lastAttributeId);
				values.put("ZAXISX", axisXId);
				values.put("ZORDER", attributes.indexOf(a) + 1);
				// A null y value writes no y row, so the attribute row is left without one;
				// getAttributes skips such attributes because it joins on the y table.
				this.insertAxisY(a.getAxisY(), lastAttributeId, false);
				this.getDatabase().insert(TABLE_ATTRIBUTE, null, values);
			}
		}
		if (closeDB)
			this.closeDB();
	}

	/**
	 * Writes at most one y row per attribute, keyed from lastYId and linked to attributeId.
	 */
	public void insertAxisY(AxisY y, int attributeId, boolean closeDB) {
		this.openDB();
		if (y != null) {
			ContentValues values = new ContentValues();
			lastYId++;

			values.put("Z_PK", lastYId);
			values.put("ZVALUE", y.getValue());
			values.put("ZVARIATION", y.getVariation());
			values.put("ZATTRIBUTE", attributeId);
			this.getDatabase().insert(TABLE_AXISY, null, values);
		}
		if (closeDB)
			this.closeDB();
	}

	/**
	 * Always yields six strings in a fixed order, one slot per headline figure, with an empty
	 * string where there is no data. lang is pasted into column names such as zuniten, so it must
	 * be a suffix that those columns have.
	 */
	public List<String> getMainIndicators(final String lang, final int countryId) {
		Cursor c = null;
		List<String> indicators = new LinkedList<String>();

		try {
			this.openDB();
			// For country 1, the figure comes from a column of country row 1 itself. Only the unit
			// comes from the latest country-2 indicator with the same English title and a real
			// value. Without such an indicator the slot is empty.
			if (countryId == 1) {
				final String[] indNames = { "Population", "GDP", "",
						"Labor Force", "", "" };
				final String[] columnNames = { "ZPOPULATION", "ZGDP", "",
						"ZMANPOWER", "", "" };

				int i = 0;
				for (String ind : indNames) {
					// Trade balance, labour force rate and inflation have no column here, so their
					// positions are filled with empty strings to keep the same six-slot layout as
					// the other branch.
					if (ind.equals("")) {
						indicators.add("");
					} else {
						String REQUEST = "select zcountry."
								+ columnNames[i] + ",zindicator.zunit"
								+ lang + ",zaxisx.zaxisx "
								+ "from zaxisy,zattribute,zaxisx,zindicator,zcountry "
								+ "where zaxisy.zattribute=zattribute.z_pk "
								+ "and zattribute.zaxisx=zaxisx.z_pk "
								+ "and zaxisx.zindicator=zindicator.z_pk "
								+ "and zindicator.ztitleen='" + ind + "' "
								+ "and zindicator.zcountry=2 "
								+ "and zcountry.z_pk=1 "
								+ "and zvalue is not null and zvalue<>'' and zvalue<>'null' "
								+ "order by zaxisx.zaxisx desc Limit 1";

						c = this.getDatabase().rawQuery(REQUEST, null);
						if (c.moveToFirst()) {
							String value = c.getString(0) != null ? c
									.getString(0) : "";
							String unit = c.getString(1) != null ? c
									.getString(1) : "";

							indicators.add(value + " " + unit);
						} else
							indicators.add("");

						if (c != null && !c.isClosed())
							c.close();
					}
					i++;
				}
			} else {
				final String[] indNames = { "Population", "GDP",
						"Trade Balance", "Labor Force", "Labor Force Rate",
						"Inflation" };
				for (String ind : indNames) {
					// Takes the value with the highest x label that is not empty, null or the text
					// 'null', which is the latest date when labels are stored year first.
					String REQUEST = "select zaxisy.zvalue,zindicator.zunit"
							+ lang + ",zaxisx.zaxisx "
							+ "from zaxisy,zattribute,zaxisx,zindicator "
							+ "where zaxisy.zattribute=zattribute.z_pk "
							+ "and zattribute.zaxisx=zaxisx.z_pk "
							+ "and zaxisx.zindicator=zindicator.z_pk "
							+ "and zindicator.ztitleen='" + ind + "' "
							+ "and zindicator.zcountry=" + countryId + " "
							+ "and zaxisy.zvalue is not null and zvalue<>'' and zvalue<>'null' "
							+ "order by zaxisx.zaxisx desc Limit 1";

					c = this.getDatabase().rawQuery(REQUEST, null);
					// An empty first value counts as no data and adds an empty string, so the
					// result always keeps one entry per name.
					if (c.moveToFirst()
							&& (c.getString(0) != null && !c.getString(0)
									.equals(""))) {
						// Separators are normalised before parsing. For example, "1,5 %" becomes
						// "1.5". A value that still fails to parse throws, and the list is
						// returned with this and the later entries empty.
						double v = Double.parseDouble(c.getString(0)
								.replace(",", ".").replace("%", "")
								.replace(" ", ""));

						// Inflation is rounded to two digits and shown with a percent sign. An x
						// label longer than four characters is read as year then month, e.g.
						// "201503" gives x1 "2015" and x2 "03", shown as the month's full name
						// followed by 2015.
						if (ind.equals("Inflation")
								&& !c.getString(2).equals("")) {
							String x = c.getString(2);
							String val = Util.getFormattedValue(
									Util.nbrDigitAfterDot(v, 2), 2,
									c.getString(1));
							if (x.length() > 4) {
								String x1 = x.substring(0, 4);
								String x2 = x.substring(4, 6);
								x = Util.getMonthFullName(mContext, x2) + " "
										+ x1;
							}
							indicators.add(val + "% " + "(" + x + ")");
						} else {
							// Other figures keep one digit and are shown with their unit and the
							// raw x label in brackets.
							String val = Util.getFormattedValue(
									Util.nbrDigitAfterDot(v, 1), 1,
									c.getString(1));
							indicators.add(val + " " + c.getString(1) + " ("
									+ c.getString(2) + ")");
						}
					} else
						indicators.add("");

					if (c != null && !c.isClosed())
						c.close();
				}
			}
			if (c != null && !c.isClosed())
				c.close();

			this.closeDB();
		} catch (Exception e) {
			Log.e("GCC_DB_ERROR", "IndicatorDAO.getMainIndicators: " + e.getMessage());
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
			// The entries that the failure left out stay empty, so every value keeps its position.
			while (indicators.size() < 6)
				indicators.add("");
		}

		return indicators;
	}

	/**
	 * Matches the title in the given language, the exact graph type and an enabled flag of 'Yes',
	 * and skips per-country metakeys. In LIKE the underscore matches any single character. The
	 * model gets category 0, and the result is null when no row matches or a step throws.
	 */
	public org.dalrolia.app.models.Indicator getIndicator(String lang, String indicatorName,
			int countryId, String graphtype) {
		org.dalrolia.app.models.Indicator indicator = null;
		Cursor c = null;
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT z_pk,zgraphtype,zunit" + lang + " FROM "
					+ "zindicator where zcountry=" + countryId + " and "
					+ "ztitle" + lang + "=? and "
					+ "zgraphtype=? and "
					+ "zisenabled='Yes' and zmetakey not like '%_by_country%'" + " LIMIT 1";
			c = this.getDatabase().rawQuery(REQUEST,
					new String[] { String.valueOf(indicatorName),
							String.valueOf(graphtype) });

			if (c.moveToFirst()) {
				indicator = new org.dalrolia.app.models.Indicator(c.getInt(0), indicatorName,
						c.getString(1), 0, c.getString(2));
				indicator.setCountry(this.getIndicatorCountry(lang, countryId));
				indicator.setListAxisX(this.getAxisX(lang, c.getInt(0)));
			}
			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return indicator;
	}

	/**
	 * Loads the enabled indicators of one country and category in zorder, skipping graph type
	 * 'none'. How each indicator's x-axis is loaded depends on its metakey and graph type.
	 */
	public List<org.dalrolia.app.models.Indicator> getIndicators(String lang, int countryId,
			int categoryId) {
		org.dalrolia.app.models.Indicator indicator = null;
		Cursor c = null;
		String REQUEST = "";
		List<org.dalrolia.app.models.Indicator> indicators = new ArrayList<org.dalrolia.app.models.Indicator>();
		try {
			this.openDB();
			REQUEST = "SELECT z_pk,ztitle" + lang + ",zgraphtype,zunit" + lang
					+ ",zmetakey,ztitleen FROM " + "zindicator where zcountry="
					+ countryId + " and zcategory=" + categoryId + " and "
					+ "zgraphtype<>'none' and zisenabled='Yes'"
					+ " order by zorder";
			c = this.getDatabase().rawQuery(REQUEST, null);

			if (c.moveToFirst()) {
				do {
					// For bar2 the stored title holds comma-separated parts, and only the first
					// part is shown.
					String title = c.getString(1);
					if (c.getString(2) != null && c.getString(2).equals("bar2"))
						if (title != null && title.contains(","))
							title = title.split(",")[0];

					indicator = new org.dalrolia.app.models.Indicator(c.getInt(0), title,
							c.getString(2), categoryId, c.getString(3));

					indicator.setCountry(this.getIndicatorCountry(lang,
							countryId));

					// Rows with a per-country metakey are skipped unless the country is 1 and the
					// graph is a pie. continue inside do-while still moves the cursor on.
					if (c.getString(4) != null
							&& c.getString(4).contains("_by_country")
							&& !(countryId == 1 && "pie".equals(c.getString(2)))) {
						continue;
					} else if (c.getString(4) != null
							&& c.getString(4).contains("_by_country")) {
						if (countryId == 1) {
							// The metakey without its suffix selects the matching indicators of
							// every country in this category.
							indicator.setListAxisX(getAxisXByCountry(indicator,
									lang,
									c.getString(4).replace("_by_country", ""),
									categoryId));
						}
					} else if (c.getString(2) != null
							&& c.getString(2).equals("bar2")) {

						// For bar2 the English title must have at least three comma-separated
						// parts, and parts two and three name the two indicators drawn together.
						// With fewer parts the split throws, and the catch returns only the
						// indicators gathered so far.
						String indicator1 = c.getString(5).split(",")[1];
						String indicator2 = c.getString(5).split(",")[2];
						indicator.setListAxisX(this.getAxisXForBar2(indicator, lang,
								countryId, indicator1, indicator2));
					} else {
						indicator.setListAxisX(this.getAxisX(lang,
								c.getInt(0)));
					}

					// Indicators with no x-axis entries are dropped. For any language other than
					// en each one is put at the front, so zorder 1, 2, 3 comes out as 3, 2, 1.
					if (indicator.getListAxisX().size() > 0) {
						if (lang.equals("en"))
							indicators.add(indicator);
						else
							indicators.add(0, indicator);
					}
				} while (c.moveToNext());
			}

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return indicators;
	}

	/**
	 * Reads one country row with the language-specific name, capital and currency. The result is
	 * null when no row has that key.
	 */
	public Country getIndicatorCountry(String lang, int countryId) {
		Country country = null;
		Cursor c = null;
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT z_pk,zcode,zname" + lang + ",zcapital" + lang
					+ ",zarea,zcurrency" + lang + " from zcountry where z_pk="
					+ countryId;
			c = this.getDatabase().rawQuery(REQUEST, null);

			if (c.moveToFirst())
				country = new Country(c.getInt(0), c.getString(1),
						c.getString(2), c.getString(3), c.getString(4),
						c.getString(5));

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return country;
	}
	
	/**
	 * Returns one list: the first indicator's x-axis entries, an entry labelled "Separator", then
	 * the second indicator's entries, each in label order. The indicator's title becomes its own
	 * title plus the two names in the given language. A name whose query finds no rows falls back
	 * to the English name passed in.
	 */
	public List<org.dalrolia.app.models.AxisX> getAxisXForBar2(org.dalrolia.app.models.Indicator indicator, String lang, int countryId,String indicator1,String indicator2) {
		List<org.dalrolia.app.models.AxisX> axisXs = new ArrayList<org.dalrolia.app.models.AxisX>();
		Cursor c = null;
		String REQUEST = "";
		Log.e("TAG", "getAxisXForBar2");
		String indicatorName = indicator.getTitle();
		String indicatorName1 = indicator1;
		String indicatorName2 = indicator2;
		try {
			this.openDB();
			REQUEST = "SELECT zaxisx.z_pk,zaxisx.zaxisx,zindicator.ztitle" 
					+ lang + ",zindicator.zunit" + lang + " FROM zindicator,zaxisx where "
					+ "zindicator.z_pk=zaxisx.zindicator and zindicator.zcountry="
					+ countryId + " and zindicator.ztitleen=?" 
					+ " order by zaxisx.zaxisx";
			c = this.getDatabase().rawQuery(REQUEST, new String[] { String.valueOf(indicator1) });

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.AxisX axisX = new org.dalrolia.app.models.AxisX(c.getString(1), "");
					axisX.setListAttributes(this
							.getAttributes(c.getInt(0)));
					
					axisXs.add(axisX);
					indicatorName1 = c.getString(2);
					// Each row overwrites the unit, so the last row of the first query sets it.
					// The second query does not read a unit at all.
					indicator.setUnit(c.getString(3));
				} while (c.moveToNext());
			}
			c.close();

			axisXs.add(new org.dalrolia.app.models.AxisX("Separator", ""));

			REQUEST = "SELECT zaxisx.z_pk,zaxisx.zaxisx,zindicator.ztitle" 
					+ lang + " FROM zindicator,zaxisx where "
					+ "zindicator.z_pk=zaxisx.zindicator and zindicator.zcountry="
					+ countryId + " and zindicator.ztitleen=?" 
					+ " order by zaxisx.zaxisx";
			c = this.getDatabase().rawQuery(REQUEST, new String[] { String.valueOf(indicator2) });

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.AxisX axisX = new org.dalrolia.app.models.AxisX(c.getString(1), "");
					axisX.setListAttributes(this
							.getAttributes(c.getInt(0)));
					axisXs.add(axisX);
					indicatorName2 = c.getString(2);
				} while (c.moveToNext());
			}
			
			indicator.setTitle(indicatorName + "," + indicatorName1 + "," + indicatorName2);
			c.close();
			this.closeDB();
		} catch (Exception e) {
			
			Log.e("TAG", "error " + e.getMessage());
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return axisXs;
	}

	/**
	 * Gathers x-axis rows from every indicator with this metakey and category, across all
	 * countries, and tags each entry with its country's code. The unit is taken from the last row.
	 */
	public List<org.dalrolia.app.models.AxisX> getAxisXByCountry(org.dalrolia.app.models.Indicator indicator, String lang,
			String key, int categoryId) {
		List<org.dalrolia.app.models.AxisX> axisXs = new ArrayList<org.dalrolia.app.models.AxisX>();
		Cursor c = null;
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT zaxisx.z_pk,zaxisx.zaxisx,zcode,zindicator.zunit"
					+ lang
					+ " FROM zaxisx,zindicator,zcountry"
					+ " where zindicator in (select z_pk from zindicator where zmetakey=?"
					+ " and zcategory=" + categoryId + ")"
					+ " and zindicator=zindicator.z_pk and zindicator.zcountry=zcountry.z_pk"
					+ " order by zaxisx.zaxisx";

			c = this.getDatabase().rawQuery(REQUEST, new String[] { String.valueOf(key) });

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.AxisX axisX = new org.dalrolia.app.models.AxisX(c.getString(1), c.getString(2));
					axisX.setListAttributes(this
							.getAttributes(c.getInt(0)));
					axisXs.add(axisX);

					indicator.setUnit(c.getString(3));
				} while (c.moveToNext());
			}

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return axisXs;
	}

	/**
	 * Entries are sorted by their label text, and each one gets its attributes through a separate
	 * getAttributes query.
	 */
	public List<org.dalrolia.app.models.AxisX> getAxisX(String lang, int indicatorId) {
		List<org.dalrolia.app.models.AxisX> axisXs = new ArrayList<org.dalrolia.app.models.AxisX>();
		Cursor c = null;
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT z_pk,zaxisx FROM zaxisx where zindicator="
					+ indicatorId + "  order by zaxisx";

			c = this.getDatabase().rawQuery(REQUEST, null);

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.AxisX axisX = new org.dalrolia.app.models.AxisX(c.getString(1), "");
					axisX.setListAttributes(this
							.getAttributes(c.getInt(0)));
					axisXs.add(axisX);
				} while (c.moveToNext());
			}

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return axisXs;
	}

	/**
	 * The inner join means that an attribute without a y row is left out.
	 */
	public List<org.dalrolia.app.models.Attribute> getAttributes(int axisXId) {
		List<org.dalrolia.app.models.Attribute> attributes = new ArrayList<org.dalrolia.app.models.Attribute>();
		Cursor c = null;
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT zvalue,zvariation FROM zattribute,zaxisy where zaxisx="
					+ axisXId
					+ " and zattribute.z_pk=zaxisy.zattribute order by zorder";

			c = this.getDatabase().rawQuery(REQUEST, null);

			if (c.moveToFirst()) {
				do {
					org.dalrolia.app.models.Attribute attribute = new org.dalrolia.app.models.Attribute(
							new org.dalrolia.app.models.AxisY(c.getString(0), c.getString(1)));
					attributes.add(attribute);
				} while (c.moveToNext());
			}

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return attributes;
	}

	/**
	 * Returns the distinct x labels that have at least one non-empty y value among the country's
	 * indicators in the category. It can be limited to bar, dot and linear graphs. A null zvalue
	 * also fails the <> tests, because comparing NULL yields NULL.
	 */
	public List<String> getYears(String lang, int countryId, int categoryId,
			boolean onlyBarAndDot) {
		Cursor c = null;
		List<String> years = new ArrayList<String>();
		String REQUEST = "";
		try {
			this.openDB();
			REQUEST = "SELECT x.zaxisx FROM zaxisx x,zindicator i,zattribute a,zaxisy y "
					+ "WHERE i.z_pk=x.zindicator "
					+ "and x.z_pk=a.zaxisx "
					+ "and a.z_pk=y.zattribute "
					+ "and i.zcountry=? "
					+ "and i.zcategory=? "
					+ "and y.zvalue<>'' and y.zvalue<>'null' "
					+ (onlyBarAndDot ? " and (i.zgraphtype='bar' or i.zgraphtype='dot' or i.zgraphtype='linear')"
							: "")
					+ " group by x.zaxisx " + "order by x.zaxisx";
			c = this.getDatabase().rawQuery(
					REQUEST,
					new String[] { String.valueOf(countryId),
							String.valueOf(categoryId) });

			if (c.moveToFirst()) {
				do {
					// Ascending order is kept for en; any other language prepends each label,
					// which reverses the list into descending order.
					if (lang.equals("en"))
						years.add(c.getString(0));
					else
						years.add(0, c.getString(0));
				} while (c.moveToNext());
			}

			c.close();
			this.closeDB();
		} catch (Exception e) {
			if (c != null && !c.isClosed())
				c.close();
			this.closeDB();
		}
		return years;
	}
}
