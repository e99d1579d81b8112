/*
 * Immutable description of one publication: its title, date, preview image reference, file name
 * and download URL. All are kept as strings set once in the constructor.
 */
package org.dalrolia.app.models;

public class Publication {
	private String title;
	private String date;
	private String preview;
	private String fileName;
	private String fileUrl;
	
	public Publication(String title, String date, String preview, String fileName, String fileUrl) {
		super();
		this.title = title;
		this.date = date;
		this.preview = preview;
		this.fileName = fileName;
		this.fileUrl = fileUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getPreview() {
		return preview;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
