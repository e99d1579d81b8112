/*
 * Checks the data path against the file server that AppTest starts: the service answer parsed into
 * pieces and merged by AppManager.downloadData, the rows the sync writes, and the DAO queries in
 * English and Arabic. Most tests first open Home with home("en"), which syncs and returns the
 * activity used as the Context for DBHelper and the DAOs.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dalrolia.app.dao.CategoryDAO;
import org.dalrolia.app.dao.CountryDAO;
import org.dalrolia.app.dao.IndicatorDAO;
import org.dalrolia.app.dao.PublicationDAO;
import org.dalrolia.app.db.DBHelper;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.models.Publication;
import org.dalrolia.app.models.PublicationYear;
import org.dalrolia.app.utils.JSONParser;
import org.dalrolia.app.ws.DataWServices;
import org.dalrolia.app.ws.stubs.Data;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The service's answer, its merge, and what the DAOs write and read back in both languages. */
public class DataTest extends AppTest {

	/**
	 * Reads only the first row, so each query must match one, or getString fails on the
	 * unpositioned cursor. Columns are joined by "|" in select order, and a null column appends
	 * "null"; "select zcategory, zcountry" gives "2|4".
	 */
	private static String row(Context context, String sql, String... args) {
		SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		StringBuilder row = new StringBuilder();
		c.moveToFirst();
		for (int i = 0; i < c.getColumnCount(); i++)
			row.append(i == 0 ? "" : "|").append(c.getString(i));
		c.close();
		return row.toString();
	}

	private static List<String> titles(List<Indicator> indicators) {
		List<String> titles = new ArrayList<String>();
		for (Indicator indicator : indicators)
			titles.add(indicator.getTitle());
		return titles;
	}

	@Test
	public void theAnswerParsesAndItsPiecesMerge() {
		Context context = RuntimeEnvironment.getApplication();
		@SuppressWarnings("unchecked")
		List<Data> pieces = (List<Data>) JSONParser.getList(null, DataWServices.SERVER_ADRESS + "/gccscript.php", Data.class);
		assertEquals(4, pieces.size());
		assertNull(pieces.get(1).getDb_version());
		assertEquals("3", new DataWServices().getDbVersion());

		// The merge gathers version, categories, indicators and all five publications into one
		// Data.
		Data data = AppManager.downloadData(context);
		assertEquals("3", data.getDb_version());
		assertEquals("General Information", data.getCategories().get(0).getTitleEn());
		assertEquals("uae", data.getIndicators().get(0).getCountry());
		assertEquals("2008", data.getIndicators().get(0).getAxisXList().get(0).getAxisX());
		assertEquals(5, data.getPublications().size());

		// With the server stopped, both the version check and the download return null instead of
		// throwing.
		DataServer.down();
		assertNull(new DataWServices().getDbVersion());
		assertNull(AppManager.downloadData(context));
	}

	@Test
	public void theSyncWritesKeysAndLinks() {
		Context context = home("en");
		assertEquals("2|4", row(context, "select zcategory, zcountry from zindicator where ztitleen='Population' and zcountry=4"));
		// Ordered by zaxisx, the first Inflation point of country 2 is the month code 201401, with
		// order 1.
		assertEquals("201401|1", row(context, "select x.zaxisx, x.zorder from zaxisx x, zindicator i where x.zindicator=i.z_pk"
				+ " and i.ztitleen='Inflation' and i.zcountry=2 order by x.zaxisx"));
		assertEquals("6.9|11.3%", row(context, "select y.zvalue, y.zvariation from zaxisy y, zattribute a, zaxisx x, zindicator i"
				+ " where y.zattribute=a.z_pk and a.zaxisx=x.z_pk and x.zindicator=i.z_pk and i.ztitleen='Population'"
				+ " and i.zcountry=2 and x.zaxisx='2009'"));
		// Joins a publication to its year row, so year, country, file id and image name are
		// checked in one row.
		assertEquals("2015|2|101_1.pdf|uae_2015_1.jpg", row(context, "select y.zyear, y.zcountry, p.zpubid, p.zimagename"
				+ " from zpublication p, zpublicationyear y where p.zpublicationyear=y.z_pk and p.ztitle=?", "Statistical Yearbook 2015"));
	}

	@Test
	public void queriesFollowTheLanguage() {
		Context context = home("en");
		// Each DAO takes the language as an argument and returns titles in it; the list positions
		// follow the DAO's own ordering.
		assertEquals("التجارة", new CategoryDAO(context).getCategories("ar").get(0).getTitle());
		assertEquals("Commerce", new CategoryDAO(context).getCategories("en").get(3).getTitle());
		assertEquals("الرياض", new CountryDAO(context).getCountries("ar").get(3).getCapital());

		IndicatorDAO indicators = new IndicatorDAO(context);
		assertEquals(Arrays.asList("Population", "Population growth", "Labor Force", "Labor Force Rate"), titles(indicators.getIndicators("en", 2, 2)));
		assertEquals("السكان", indicators.getIndicators("ar", 2, 2).get(3).getTitle());
		assertEquals("Trade,Exports,Imports", indicators.getIndicators("en", 2, 4).get(1).getTitle());
		// With true, the years run newest first from 2015 down to 2008; with false, positions 6 to
		// 8 hold 2014 and then its months 201401 and 201402.
		assertEquals(Arrays.asList("2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008"), indicators.getYears("ar", 2, 2, true));
		assertEquals(Arrays.asList("2014", "201401", "201402"), indicators.getYears("en", 2, 3, false).subList(6, 9));
		// No indicator with this title, country and graph type exists, so getIndicator returns
		// null.
		assertNull(indicators.getIndicator("en", "Population by country", 1, "pie"));
		assertEquals("مليون", indicators.getIndicator("ar", "السكان", 4, "bar").getValueUnit(false));
	}

	@Test
	public void publicationYearsAndLanguages() {
		Context context = home("en");
		PublicationDAO publications = new PublicationDAO(context);
		List<PublicationYear> uae = publications.getPubYears("en", 2);
		assertEquals("2015", uae.get(0).getYear());
		assertEquals("2014", uae.get(1).getYear());
		// The Arabic list for country 2 starts at 2014, so the year list differs by language.
		assertEquals("2014", publications.getPubYears("ar", 2).get(0).getYear());

		// Country 1 has two year ids, both labelled 2015; they are collected for the union query
		// below.
		List<Integer> union = new ArrayList<Integer>();
		for (PublicationYear year : publications.getPubYears("en", 1)) {
			assertEquals("2015", year.getYear());
			union.add(year.getId());
		}
		assertEquals(2, union.size());

		List<Publication> english = publications.getPublications("en", uae.get(0).getId());
		assertEquals(2, english.size());
		assertEquals("uae_2015_1.jpg", english.get(0).getPreview());
		assertEquals("الكتاب الإحصائي 2015", english.get(1).getTitle());
		// Country 2's 2014 year has no Arabic publications.
		assertEquals(0, publications.getPublications("ar", uae.get(1).getId()).size());

		// Takes a list of year ids: Arabic gives two publications and English three, and an empty
		// list gives an empty result.
		List<Publication> unionArabic = publications.getGCCPublications("ar", union);
		assertEquals(2, unionArabic.size());
		assertEquals("105_5.pdf", unionArabic.get(0).getFileName());
		assertEquals(3, publications.getGCCPublications("en", union).size());
		assertTrue(publications.getGCCPublications("en", new ArrayList<Integer>()).isEmpty());
	}
}
