/*
 * Checks the first sync after AppTest's home("en"). It must report success in an alert, store data
 * version 3, fill each table with the expected row count, save publication previews under external
 * storage, and end its progress broadcasts at 100.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.dao.DAO;
import org.dalrolia.app.db.DBHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SyncTest extends AppTest {

	private static int count(HomeActivity home, String table) {
		// Counts rows through a fresh helper's readable database. The table name is joined into
		// the SQL, so only literal names are passed.
		SQLiteDatabase db = new DBHelper(home).getReadableDatabase();
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void firstLaunchDownloadsEverything() {
		HomeActivity home = home("en");

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.home_update_succes), shadowOf(done).getMessage().toString());
		assertEquals("3", new DAO(home).getDBVersion());
		assertEquals(4, count(home, "ZCATEGORY"));
		assertEquals(7, count(home, "ZCOUNTRY"));
		assertEquals(15, count(home, "ZINDICATOR"));
		// ZAXISY only needs more than 50 rows, not an exact count.
		assertTrue(count(home, "ZAXISY") > 50);
		assertEquals(4, count(home, "ZPUBLICATIONYEAR"));
		assertEquals(5, count(home, "ZPUBLICATION"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".gcc/publications/previews/uae_2015_1.jpg").isFile());
		// The five previews share the last 9%, which float steps overshoot; the last broadcast still says 100.
		List<Intent> progress = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(100, progress.get(progress.size() - 1).getIntExtra("progress", 0));
	}
}
