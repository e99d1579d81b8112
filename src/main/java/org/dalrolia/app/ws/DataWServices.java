/*
 * Fetches the app's JSON data from one server script. The base address comes from the
 * dalrolia.server system property, or from the default when the property is unset.
 */
package org.dalrolia.app.ws;

import android.content.Context;

import java.util.List;

import org.dalrolia.app.utils.JSONParser;
import org.dalrolia.app.ws.stubs.Data;

public class DataWServices {

	public static final String SERVER_ADRESS = System.getProperty("dalrolia.server", "https://www.dalrolia.org/mobile");
	private static final String URL_SERVICES = SERVER_ADRESS + "/gccscript.php";

	public List<Data> getData(Context c){
			return (List<Data>) JSONParser.getList(c, URL_SERVICES, Data.class);

	}
	
	public String getDbVersion(){
		// Asks only for the version. Returns the first element's db_version, or null when the list
		// is empty.
		List<Data> d = (List<Data>) JSONParser.getList(null, URL_SERVICES+"?request=db_version", Data.class);
		if(d.size()>0){
			return d.get(0).getDb_version();
		}
		return null;
	}
}
