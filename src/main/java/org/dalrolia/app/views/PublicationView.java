/*
 * Builds the list row for one publication and opens its PDF on tap. Construction inflates the item
 * layout, fills in the title and date, and loads a preview image from external storage. The
 * preview and the buttons container both send their clicks to onClick. onClick opens a stored PDF
 * in a viewer activity, or starts DownloadFile, whose successful finish calls onClick(null) to
 * open the newly saved file. Each storage path is checked with isInside before it is used.
 */
package org.dalrolia.app.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.dalrolia.app.R;
import org.dalrolia.app.models.Publication;
import org.dalrolia.app.utils.Log;
import org.dalrolia.app.utils.Util;

public class PublicationView implements View.OnClickListener{
	private Context mContext;
	private Publication mPublication;
	private LayoutInflater mInflater;

	private View mPublicationView;
	private ImageView mPreview;
	private TextView mPubTitle;
	private TextView mPubDate;
	private LinearLayout mBtnsContainer;

	public PublicationView(Context context, Publication pub) {
		super();
		this.mContext = context;
		this.mPublication = pub;
		initialize();
	}


	private void initialize() {
		initializeObjects();
		initializeViews();
		fillViewsData();

	}

	private void initializeObjects() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private void initializeViews() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPublicationView = mInflater.inflate(R.layout.view_publication_item, null);


		mPreview = (ImageView)mPublicationView.findViewById(R.id.pub_preview);
		mPubTitle = (TextView)mPublicationView.findViewById(R.id.pub_title);
		mPubDate = (TextView)mPublicationView.findViewById(R.id.pub_date);
		mBtnsContainer = (LinearLayout)mPublicationView.findViewById(R.id.pub_btns_container);

		mPreview.setOnClickListener(this);
		mBtnsContainer.setOnClickListener(this);
	}

	private void fillViewsData() {
		try {
			mPubTitle.setText(mPublication.getTitle());
			mPubDate.setText(mPublication.getDate());

			// Previews come from this fixed folder under external storage. A missing or unreadable
			// file leaves d null, so the layout's own image stays.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.gcc/publications/previews";
			File previewFile = new File(path+"/"+mPublication.getPreview());
			Drawable d = null;
			if (isInside(new File(path), previewFile))
				d =Drawable.createFromPath(previewFile.getPath());
			
			if(d!=null)
			mPreview.setImageDrawable(d);
		} catch (Exception e) {
			Log.e("TAG", e.getMessage()+"");
			e.printStackTrace();
		}

	}

	public View getView() {
		return mPublicationView;
	}

	/**
	 * Compares canonical paths, which resolve "..", and adds a trailing separator so a sibling
	 * folder such as previews2 doesn't match previews. For example, the name ../x.png resolves
	 * outside the folder and gives false. A path that can't be resolved also gives false.
	 */
	private static boolean isInside(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {

		try {
			String PATH =Environment.getExternalStorageDirectory().toString();
			
            File file = new File(PATH+"/.gcc/publications/pdf" + "/" + mPublication.getFileName());
            // A file name that resolves outside the pdf folder ends the click with no message.
            if (!isInside(new File(PATH+"/.gcc/publications/pdf"), file)) {
                return;
            }
            

            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // startActivity throws when no app can view PDFs, and that case is reported with a
                // toast.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, mContext.getString(R.string.pub_no_pdf_reader), Toast.LENGTH_LONG)
                            .show();
                }
            } else if(v!=null){
                // null view means we came back from a download; don't download again
                new DownloadFile().execute();
            }
		} catch (Exception e) {}
	}
	
	
	
	/**
	 * Downloads the PDF off the UI thread while a non-cancelable, indeterminate progress dialog is
	 * shown. The dialog is created in onPreExecute and cancelled in onPostExecute.
	 */
	private class DownloadFile extends AsyncTask<Void, Void, Boolean>{
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(mContext.getString(R.string.pub_file_download));
			progressDialog.setIndeterminate(true);
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			String fileUrl = mPublication.getFileUrl();
			String dest = Environment.getExternalStorageDirectory().toString();
	         dest += "/.gcc/publications/pdf";
	         String fileName =  mPublication.getFileName();
	         // Same folder check as onClick. A rejected name returns false, which onPostExecute
	         // reports with the same no-internet toast as a failed download.
	         if (!isInside(new File(dest), new File(dest + "/" + fileName))) {
	        	 return false;
	         }
	         
	         return Util.downloadAndSaveFile(fileUrl, dest, fileName);
		}
		
		@Override
		protected void onPostExecute(Boolean isFileDownloaded) {
			super.onPostExecute(isFileDownloaded);
			progressDialog.cancel();
			if(isFileDownloaded){
				// The null view lets onClick open the saved file, and if the file still doesn't
				// exist, no second download starts.
				onClick(null);
			}else{
				Toast.makeText(mContext, mContext.getString(R.string.pub_no_internet), Toast.LENGTH_LONG).show();
			}
		}
		
		
	}

}
