/*
 * Wraps PublicationDAO queries and downloads publication preview images into a fixed folder on
 * external storage, broadcasting progress after each file. Progress starts at 91, and the
 * remaining 9 points are shared equally among the publications.
 */
package org.dalrolia.app.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.util.List;

import org.dalrolia.app.dao.PublicationDAO;
import org.dalrolia.app.models.Publication;
import org.dalrolia.app.models.PublicationYear;
import org.dalrolia.app.utils.Util;

public class PublicationManager {
	private PublicationDAO dao;
	private Context mContext;
	
	public PublicationManager(Context context){
		dao = new PublicationDAO(context);
		mContext = context;
	}
	
	public List<PublicationYear>getPubYears(String lang, int countryId){
		return dao.getPubYears(lang, countryId);
	}
	
	public List<Publication>getPublications(String lang, int yearId){
		return dao.getPublications(lang, yearId);
	}
	
	public List<Publication>getGCCPublications(String lang, List<Integer> yearsIds){
		return dao.getGCCPublications(lang, yearsIds);
	}

	public void savePublicationsPreviews(List<org.dalrolia.app.ws.stubs.Publication> publications) {
		float percentage = 91;
		// Example: 3 publications get 3 points each, sending 94, 97 and 100. With an empty list
		// the float division yields infinity, the loop is skipped, and only the final 100 is sent.
		float avg = (100 - percentage) / publications.size();
		Intent intent = new Intent("org.dalrolia.app.updateProgress");
		
		for (org.dalrolia.app.ws.stubs.Publication p : publications){
			String fileUrl = p.getImageUrl();
			String dir = Environment.getExternalStorageDirectory().toString()+"/.gcc/publications/previews";
			// The file name appends the 1-based position found by indexOf to the image name, e.g.
			// name_1.jpg.
			String fileName = p.getImageName()+"_"+(publications.indexOf(p)+1)+".jpg";
			Util.downloadAndSaveFile(fileUrl, dir, fileName);
			percentage += avg;
			if (percentage <= 100){
				intent.putExtra("progress", (int)percentage);
				mContext.sendBroadcast(intent);
			}
		}
		
		// Ensures listeners still see 100 when rounding left the total short of it or just past it.
		if (percentage != 100){
			intent.putExtra("progress", 100);
			mContext.sendBroadcast(intent);
		}
	}
}
