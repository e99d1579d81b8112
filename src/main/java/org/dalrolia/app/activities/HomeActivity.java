/*
 * Shows a home screen that plays a bundled video, sized to the display height at a 16:9 ratio, and
 * reveals the country buttons when playback ends or fails. On creation it checks for a new
 * database version in the background, unless the user deferred an update or the activity was
 * opened with the fromStatActivity extra. The result decides whether to force a sync, offer one,
 * or warn that loading data needs internet. A sync runs as GetDataFromServer, which shows a
 * progress dialog, listens for progress broadcasts, downloads the data, writes it through the DAOs
 * and stores the new version. The isFirstLaunch flag is set when there is no previous database or
 * the update is forced, and it makes country taps start a sync instead of opening StatActivity.
 */
package org.dalrolia.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.dao.CategoryDAO;
import org.dalrolia.app.dao.CountryDAO;
import org.dalrolia.app.dao.IndicatorDAO;
import org.dalrolia.app.dao.PublicationDAO;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.managers.PublicationManager;
import org.dalrolia.app.ws.stubs.Data;

public class HomeActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private VideoView mVideoView;
	private LinearLayout mViewsCountainer;
	private CheckVersion mCheckVersion;
	private GetDataFromServer mGetDataFromServer;
	private ProgressDialog progressDialog;
	private boolean isFirstLaunch;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Runs before setContentView, so the layout is inflated only after the language has been
		// loaded.
		AppManager.loadCurrentLang(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initializeViews();
        
        // A deferred update skips the version check and only shows the update button. Coming back
        // from StatActivity skips the check as well.
        if (Preferences.getBPreference("updateLater")) {
        	findViewById(R.id.home_update_btn).setVisibility(View.VISIBLE);
        } else if (!getIntent().getBooleanExtra("fromStatActivity", false)) {
        	mCheckVersion = new CheckVersion();
        	mCheckVersion.execute();
        }
        playVideo();
    }
	
	private void initializeViews() {
		mVideoView = (VideoView) findViewById(R.id.home_videoview);
		mViewsCountainer = (LinearLayout) findViewById(R.id.home_views_container);
	}
	
	private void playVideo() {
		String path = "android.resource://" + getPackageName() + "/raw/v_home";
		
		// The video's parent fills the display height and takes width = height / (16/9); for
		// example, a height of 1920 gives a width of 1080.
		int display_height = getWindowManager().getDefaultDisplay().getHeight();
		((ViewGroup) mVideoView.getParent()).getLayoutParams().height = display_height;
		((ViewGroup) mVideoView.getParent()).getLayoutParams().width = (int) (display_height / (16d / 9)); // apply the 16/9 ratio
		
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setBackgroundColor(Color.WHITE);
        mVideoView.start();
        // The white background covers the view while playback starts and is cleared after one
        // second so the video frames show through.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mVideoView.setBackgroundDrawable(null);
			}
		}, 1000);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The buttons stay hidden until the video has played to its end.
		mViewsCountainer.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// On a playback error, the still image replaces the video and the buttons appear at once.
		// Returning true marks the error as handled.
		mVideoView.setVisibility(View.GONE);
		findViewById(R.id.home_image).setVisibility(View.VISIBLE);
		mViewsCountainer.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * The button's tag holds the country id as text, which is parsed to an int. Calling finish
	 * removes the home screen from the back stack.
	 */
	public void onClickCountry(View v) {
		// start the corresponding Stats activity
		if (!this.isFirstLaunch) {
			Intent intent = new Intent(this, StatActivity.class);
			intent.putExtra("countryId", Integer.parseInt(v.getTag().toString()));
			startActivity(intent);
			finish();
		} else {
			mGetDataFromServer = new GetDataFromServer();
			mGetDataFromServer.execute();
			Preferences.addPreference("updateLater", false);
		}
		
	}
	
	/**
	 * Clears the deferral so the check also runs on later launches, then checks now.
	 */
	public void onClickUpdate(View v) {
		Preferences.addPreference("updateLater", false);
		mCheckVersion = new CheckVersion();
		mCheckVersion.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGetDataFromServer != null) {
			mGetDataFromServer.cancel(true);
			// A cancelled sync skips onPostExecute, so its dialog and receiver are released here.
			if (mGetDataFromServer.getStatus() != AsyncTask.Status.FINISHED) {
				progressDialog.dismiss();
				unregisterReceiver(updateProgressReceiver);
			}
		}
		if (mCheckVersion != null) {
			mCheckVersion.cancel(true);
		}
	}
	
	/**
	 * Check if a new version of the DB exists
	 */
	private class CheckVersion extends AsyncTask<Void, Void, List<Boolean>> {
		@Override
		protected List<Boolean> doInBackground(Void... params) {
			// Index 0 is null on a network error; otherwise it tells whether a newer version
			// exists. Index 1 then tells whether there is no previous database, or whether the
			// update is forced.
			return AppManager.checkNewDBVersion(HomeActivity.this);
		}
		
		@Override
		protected void onPostExecute(List<Boolean> existAndForce) {
			super.onPostExecute(existAndForce);
			// No branch matches when no new version exists, or when the network failed but a
			// database is already present, so nothing is shown in those cases.
			if (existAndForce.get(0) == null) { // there was a net error
				if (existAndForce.get(1)) { // there is not a previous DB version
					// Set so that tapping a country retries the sync instead of opening stats on
					// an empty database.
					HomeActivity.this.isFirstLaunch = true;
					
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setMessage(R.string.home_update_no_internet)
						   .setPositiveButton(R.string.home_update_btn_ok, null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			} else if (existAndForce.get(0) && existAndForce.get(1)) { // there is a new non-optional version
				 HomeActivity.this.isFirstLaunch = true;
				// start the synchronization
				mGetDataFromServer = new GetDataFromServer();
				mGetDataFromServer.execute();
				Preferences.addPreference("updateLater", false);
			} else if (existAndForce.get(0) && !existAndForce.get(1)) { // there is a new optional version
				// ask if want to upgrade
				AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
				builder.setTitle(R.string.home_update_title)
					.setMessage(R.string.home_update_msg)
					.setPositiveButton(R.string.home_update_now, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// start updating the data
							mGetDataFromServer = new GetDataFromServer();
							mGetDataFromServer.execute();
							Preferences.addPreference("updateLater", false);
						}
					})
					.setNegativeButton(R.string.home_update_later, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User postponed the update
							Preferences.addPreference("updateLater", true);
							findViewById(R.id.home_update_btn).setVisibility(View.VISIBLE);
						}
					});
				builder.create().show();
			}
		}
	}
	
	/**
	 * Forwards the progress extra (0 if absent) straight to the running task's onProgressUpdate,
	 * so mGetDataFromServer must be set while the receiver is registered.
	 */
	private BroadcastReceiver updateProgressReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			mGetDataFromServer.onProgressUpdate(intent.getIntExtra("progress", 0));
		}
	};
	
	/**
	 * Download last version of data and save it into the database
	 */
	private class GetDataFromServer extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user and runs from 0 to 100, matching the
			// checkpoints published in doInBackground.
			progressDialog = new ProgressDialog(HomeActivity.this);
	        progressDialog.setMessage(getString(R.string.home_update_progress_msg));
	        progressDialog.setIndeterminate(false);
	        progressDialog.setMax(100);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setCancelable(false);
	        progressDialog.show();
	        // Registered in onPreExecute and unregistered in onPostExecute, or in onDestroy when the
	        // sync is cancelled, so the receiver lives exactly as long as one sync.
	        IntentFilter intentFilter = new IntentFilter("org.dalrolia.app.updateProgress");
	        registerReceiver(updateProgressReceiver, intentFilter);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			// The progress checkpoints are 10 at the start, 57 after categories, 59 after
			// countries, and 100 only after the version is saved. If the download returns null,
			// progress stays at 10.
			this.publishProgress(10);
			Data data = AppManager.downloadData(HomeActivity.this);
			boolean ok = data != null;
			if (ok) {
				List<String> categoryIds = new CategoryDAO(HomeActivity.this).insertCategories(data.getCategories());
				this.publishProgress(57);
				List<String> countryIds = new CountryDAO(HomeActivity.this).insertCountries(data.getCountries());
				this.publishProgress(59);
				// Indicators are linked using the category and country ids returned by the two
				// earlier inserts, so those inserts must run first.
				new IndicatorDAO(HomeActivity.this).insertIndicators(data.getIndicators(), countryIds, categoryIds);
				new PublicationDAO(HomeActivity.this).insertPubYears(data.getPublications_years());
				new PublicationDAO(HomeActivity.this).insertPublications(data.getPublications());
				new PublicationManager(HomeActivity.this).savePublicationsPreviews(data.getPublications());
				// The database version is saved only after every insert has completed.
				AppManager.saveDBVersion(HomeActivity.this, data.getDb_version());
				this.publishProgress(100);
			}
			return ok;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressDialog.setProgress(values[0]);
		}
        
		@Override
		protected void onPostExecute(final Boolean succes) {
			super.onPostExecute(succes);
			// Success needs both a true result and progress at 100. Progress stuck at 10 means the
			// download failed and selects the no-internet message; any other failure shows the
			// generic error.
			int progress = progressDialog.getProgress();
			final boolean isOk = succes && progress == 100;
			progressDialog.cancel();
			unregisterReceiver(updateProgressReceiver);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(HomeActivity.this);
			alert.setMessage(isOk ? R.string.home_update_succes : ((progress == 10) ? R.string.home_update_no_internet : R.string.home_update_error))
				 .setPositiveButton(R.string.home_update_btn_ok, null);
			alert.create().show();
			
			if (isOk) {
				// Clearing the flag lets country taps open StatActivity again.
				HomeActivity.this.isFirstLaunch = false;
				findViewById(R.id.home_update_btn).setVisibility(View.GONE);
			}
		}
	}
}
