/*
 * Static helpers for a Gulf-country statistics app. They map country codes or names to colours,
 * drawables, ids and localized names, and month names to numbers or localized names. They also
 * format numbers for display and cache fonts, and they measure, shrink and save bitmaps as JPEG
 * files under external storage. The rest unpacks zip assets and downloads files. The methods are
 * independent: the only shared state is the typeface cache, and scaleBitmap relies on
 * getImageByteSize to measure each candidate size.
 */
package org.dalrolia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.dalrolia.app.R;

public class Util {

	/**
	 * Font cache keyed by asset file name, shared by all callers and guarded by synchronizing on
	 * itself in getTypeface.
	 */
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	/**
	 * Accepts the short code, the English full name or the Arabic-script full name. Null or
	 * unmatched input falls through to the light-blue default colour.
	 */
	public static int getCountryColor(String c) {
		if (c != null) {
			if (c.equals("uae") || c.equals("United Arab Emirates")
					|| c.equals("دولة الامارات العربية المتحدة")) {
				return android.R.color.black;
			}else if (c.equals("bah") || c.equals("Kingdom of Bahrain")
					|| c.equals("مملكة البحرين")) {
				return R.color.gcc_red;
			} else if (c.equals("ksa") || c.equals("Kingdom of Saudi Arabia")
					|| c.equals("المملكة العربية السعودية")) {
				return R.color.gcc_green;
			} else if (c.equals("om") || c.equals("Sultanate of Oman")
					|| c.equals("سلطنة عمان")) {
				return R.color.gcc_cerise;
			} else if (c.equals("qa") || c.equals("State of Qatar")
					|| c.equals("دولة قطر")) {
				return R.color.gcc_ruby;
			} else if (c.equals("ku") || c.equals("State of Kuwait")
					|| c.equals("دولة الكويت")) {
				return R.color.gcc_blue;
			}
		}
		return R.color.blue_4ec8f7;
	}

	/**
	 * Uses the same country spellings as getCountryColor. Null or unmatched input keeps the
	 * light-blue circle drawable.
	 */
	public static int getCountryCircleButton(String c) {
		int id = R.drawable.circle_blue_4ec8f7;
		if (c != null) {
			if (c.equals("uae") || c.equals("United Arab Emirates")
					|| c.equals("دولة الامارات العربية المتحدة")) {
				id = R.drawable.circle_black;
			}else if (c.equals("bah") || c.equals("Kingdom of Bahrain")
					|| c.equals("مملكة البحرين")) {
				id = R.drawable.circle_red;
			} else if (c.equals("ksa") || c.equals("Kingdom of Saudi Arabia")
					|| c.equals("المملكة العربية السعودية")) {
				id = R.drawable.circle_green;
			} else if (c.equals("om") || c.equals("Sultanate of Oman")
					|| c.equals("سلطنة عمان")) {
				id = R.drawable.circle_cerise;
			} else if (c.equals("qa") || c.equals("State of Qatar")
					|| c.equals("دولة قطر")) {
				id = R.drawable.circle_ruby;
			}
		}
		return id;
	}

	/**
	 * Returns 1 to 7, and unmatched input also gets 1, the same as the GCC group. Only the "gcc"
	 * code is compared case-insensitively, and c must be non-null because toLowerCase is called
	 * before any check.
	 */
	public static int getCountryId(String c) {
		int id = 1;
		if (c.toLowerCase().equals("gcc")
				|| c.equals("Gulf Cooperation Council")) {
			id = 1;
		}else if (c.equals("uae") || c.equals("United Arab Emirates")
				|| c.equals("دولة الامارات العربية المتحدة")) {
			id = 2;
		} else if (c.equals("bah") || c.equals("Kingdom of Bahrain")
				|| c.equals("مملكة البحرين")) {
			id = 3;
		} else if (c.equals("ksa") || c.equals("Kingdom of Saudi Arabia")
				|| c.equals("المملكة العربية السعودية")) {
			id = 4;
		} else if (c.equals("om") || c.equals("Sultanate of Oman")
				|| c.equals("سلطنة عمان")) {
			id = 5;
		} else if (c.equals("qa") || c.equals("State of Qatar")
				|| c.equals("دولة قطر")) {
			id = 6;
		} else if (c.equals("ku") || c.equals("State of Kuwait")
				|| c.equals("دولة الكويت")) {
			id = 7;
		}
		return id;
	}

	/**
	 * Only the short codes are matched, not full names. Any other code yields an empty string
	 * rather than a resource lookup.
	 */
	public static String getCountryName(Context context, String language,
			String c) {
		int cId = 0;
		if (c.equals("uae")) {
			cId = R.string.country_ae;
		} else if (c.equals("bah")) {
			cId = R.string.country_bh;
		} else if (c.equals("ksa")) {
			cId = R.string.country_sa;
		} else if (c.equals("om")) {
			cId = R.string.country_om;
		} else if (c.equals("qa")) {
			cId = R.string.country_qa;
		} else if (c.equals("ku")) {
			cId = R.string.country_kw;
		}
		return cId == 0 ? "" : context.getString(cId);
	}

	/**
	 * Matches by three-letter prefix or two-digit number after lower-casing, and "avr" also maps
	 * to April. Unmatched input is returned lower-cased with "00" turned into "?", so "00" becomes
	 * "?".
	 */
	public static String getMonthFullName(Context c, String month) {
		int id = 0;
		month = month.toLowerCase();
		if (month.equals("jan") || month.equals("01"))
			id = R.string.january;
		else if (month.startsWith("feb") || month.equals("02"))
			id = R.string.february;
		else if (month.startsWith("mar") || month.equals("03"))
			id = R.string.march;
		else if (month.startsWith("apr") || month.startsWith("avr")
				|| month.equals("04"))
			id = R.string.april;
		else if (month.startsWith("may") || month.equals("05"))
			id = R.string.may;
		else if (month.startsWith("jun") || month.equals("06"))
			id = R.string.june;
		else if (month.startsWith("jul") || month.equals("07"))
			id = R.string.july;
		else if (month.startsWith("aug") || month.equals("08"))
			id = R.string.august;
		else if (month.startsWith("sep") || month.equals("09"))
			id = R.string.september;
		else if (month.startsWith("oct") || month.equals("10"))
			id = R.string.october;
		else if (month.startsWith("nov") || month.equals("11"))
			id = R.string.november;
		else if (month.startsWith("dec") || month.equals("12"))
			id = R.string.december;
		return id == 0 ? month.replace("00", "?") : c.getString(id);
	}

	/**
	 * Input that matches no month prefix is returned lower-cased but otherwise unchanged, so "05"
	 * stays "05".
	 */
	public static String getMonthNum(String month) {
		month = month.toLowerCase();
		if (month.equals("jan"))
			month = "01";
		else if (month.startsWith("feb"))
			month = "02";
		else if (month.startsWith("mar"))
			month = "03";
		else if (month.startsWith("apr") || month.startsWith("avr"))
			month = "04";
		else if (month.startsWith("may"))
			month = "05";
		else if (month.startsWith("jun"))
			month = "06";
		else if (month.startsWith("jul"))
			month = "07";
		else if (month.startsWith("aug"))
			month = "08";
		else if (month.startsWith("sep"))
			month = "09";
		else if (month.startsWith("oct"))
			month = "10";
		else if (month.startsWith("nov"))
			month = "11";
		else if (month.startsWith("dec"))
			month = "12";

		return month;
	}

	/**
	 * Get a font face from cache if it is already loaded, otherwise build a new
	 * one from given asset. Return null if loading failed.
	 */
	public static Typeface getTypeface(Context c, String fontName) {
		// Check-then-create happens under one lock, so two threads cannot both load the same font.
		// A failed load is not cached, so a later call retries it.
		synchronized (cache) {
			if (!cache.containsKey(fontName)) {
				try {
					Typeface t = Typeface.createFromAsset(c.getAssets(),
							"fonts/" + fontName);
					cache.put(fontName, t);
				} catch (Exception e) {
					Log.e("TAG", "Could not get typeface '" + fontName
							+ "' because " + e.getMessage());
					return null;
				}
			}
			return cache.get(fontName);
		}
	}

	/**
	 * An empty array returns 0 rather than throwing; a null array throws.
	 */
	public static float getMax(float[] t) {
		float maximum = 0;
		if (t.length > 0) {
			maximum = t[0];
			for (int i = 1; i < t.length; i++) {
				if (t[i] > maximum) {
					maximum = t[i];
				}
			}
		}
		return maximum;
	}

	/**
	 * As with getMax, an empty array yields 0.
	 */
	public static float getMin(float[] t) {
		float min = 0;
		if (t.length > 0) {
			min = t[0];
			for (int i = 1; i < t.length; i++) {
				if (t[i] < min) {
					min = t[i];
				}
			}
		}

		return min;
	}

	public static double nbrDigitAfterDot(double num, int nbrDigit) {
		// The BigDecimal holds the exact binary value of the double, so ties are rare. For
		// example, 2.675 is stored just below 2.675 and rounds to 2.67 with scale 2.
		BigDecimal bd = new BigDecimal(num);
		bd = bd.setScale(nbrDigit, RoundingMode.HALF_EVEN);
		num = bd.doubleValue();
		return num;
	}

	public static String getFormattedValue(double num, int nbrDigitAfterDot,
			String unit) {
		DecimalFormat df;
		String digit;
		boolean fractionEnabled = true;
		// Count-like units are shown as whole numbers with no ".0" suffix. For example, 1234567.6
		// becomes "1,234,568".
		if (unit.equalsIgnoreCase("no") || unit.equalsIgnoreCase("no.")
				|| unit.equalsIgnoreCase("inhabitants")
				|| unit.equalsIgnoreCase("عدد")
				|| unit.equalsIgnoreCase("نسمة")) {
			df = new DecimalFormat("#;-#");
			df.setMaximumFractionDigits(0);
			fractionEnabled = false;
		} else {
			// The pattern always has at least one required fraction digit plus one optional one.
			// nbrDigitAfterDot 2 gives "#0.00#", and 0 still gives "#0.0#".
			digit = "0";
			while (digit.length() < nbrDigitAfterDot) {
				digit += "0";
			}

			df = new DecimalFormat("#0." + digit + "#;-#0." + digit + "#");
		}

		// Locales that format with a decimal comma are normalised to a dot before the integer part
		// is split off.
		String number = df.format(num).replace(",", ".");

		boolean negative = false;

		// The sign is removed so it is not counted as a digit when commas are inserted, and it is
		// put back at the end.
		if (number.contains("-")) {
			negative = true;
			number = number.replace("-", "");
		}

		String leftNbr = "", rightNbr = "";

		if (number.contains(".")) {
			leftNbr = number.split("\\.")[0];
			rightNbr = "." + number.split("\\.")[1];
		} else {
			leftNbr = number;
			if (fractionEnabled)
				rightNbr = ".0";
		}

		// insert thousands separators into the integer part
		if (leftNbr.length() > 3) {
			char[] nbrs = leftNbr.toCharArray();
			leftNbr = "";
			// Walks digits from the right and puts a comma before positions 3, 6 and 9, so integer
			// parts longer than twelve digits get no further separators. Example: 1234567.891 with
			// 2 digits formats as "1234567.891", and the walk turns it into "1,234,567.891".
			for (int i = nbrs.length - 1; i >= 0; i--) {
				if (nbrs.length - 1 - i == 9 || nbrs.length - 1 - i == 6
						|| nbrs.length - 1 - i == 3) {
					leftNbr = nbrs[i] + "," + leftNbr;
				} else {
					leftNbr = nbrs[i] + leftNbr;
				}
			}
			number = leftNbr + rightNbr;
		}

		if (negative) {
			number = "-" + number;
		}

		return number;
	}

	public static int getImageByteSize(Bitmap bmp) {
		int size = 0;
		try {
			// Each call uses a new file named after the current millisecond.
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/.gcc_tmp_imgs");
			if (!myDir.exists())
				myDir.mkdirs();

			String fname = System.currentTimeMillis() + ".jpg";
			File file = new File(myDir, fname);
			FileOutputStream out = new FileOutputStream(file);

			// The bitmap is written as a JPEG at quality 70 so its encoded size can be measured.
			// The file is deleted once its length has been read, or when writing it fails.
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.flush();

				// A length above the int range makes parseInt throw, which the outer catch turns
				// into 0. Any other failure also returns 0.
				size = Integer.parseInt(String.valueOf(file.length()));
			} finally {
				out.close();
				file.delete();
			}
		} catch (Exception e) {
			size = 0;
		}
		return size;
	}

	/**
	 * Tries at most two fixed reductions and measures only the first. For example, a 600x900
	 * bitmap is first tried at 500x750 (width minus a sixth), then returned at 400x600 (width
	 * minus a third) if still too large. The result can still exceed reqByteSize, and the input
	 * bitmap is never recycled.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int reqByteSize) {
		int imgSize = getImageByteSize(bmp);
		if (imgSize > reqByteSize) {
			int firstItreationWidth = (bmp.getWidth() - (bmp.getWidth() / 6));
			int secondItreationWidth = (bmp.getWidth() - (bmp.getWidth() / 3));

			Bitmap bmp1 = Bitmap.createScaledBitmap(bmp, firstItreationWidth,
					(bmp.getHeight() * firstItreationWidth / bmp.getWidth()),
					true);
			imgSize = getImageByteSize(bmp1);

			if (imgSize <= reqByteSize) {
				bmp = bmp1;
			} else {
				// createScaledBitmap may hand back the same object, so the intermediate bitmap is
				// recycled only when it is a distinct copy.
				if (bmp1 != bmp) {
					bmp1.recycle();
					bmp1 = null;
				}
				Bitmap bmp2 = Bitmap.createScaledBitmap(bmp,
						secondItreationWidth, (bmp.getHeight()
								* secondItreationWidth / bmp.getWidth()), true);
				bmp = bmp2;
			}
		}
		return bmp;
	}

	/**
	 * Writes to a fixed folder, and a file with the same name is overwritten. Returns null if any
	 * step fails, though a partly written file may remain.
	 */
	public static File saveTempImage(Bitmap bmp, String name) {
		File file = null;
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/.gcc_tmp");
			if (!myDir.exists())
				myDir.mkdirs();

			String fname = name + ".jpg";
			file = new File(myDir, fname);
			FileOutputStream out = new FileOutputStream(file);

			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.e("TAG", "cannot save the temp bitmap ");
			file = null;
		}
		return file;
	}

	public static void deleteTempImages() {
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/.gcc_tmp");

		if (myDir.isDirectory()) {
			// Only entries that delete succeeds on are removed. A non-empty subdirectory stays,
			// and then the final directory delete also fails.
			for (File file : myDir.listFiles()){
				file.delete();
			}
		}

		myDir.delete();
	}

	/**
	 * Spaces in entry names become underscores both for directories and files. The first exception
	 * is logged and stops extraction, leaving earlier entries on disk.
	 */
	public static void extractZip(Context context, String assetName,
			String targetPath) {
		try (InputStream fin = context.getAssets().open(assetName);
				ZipInputStream zin = new ZipInputStream(fin)) {
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping "
						+ ze.getName().replace(" ", "_"));

				if (ze.isDirectory()) {
					_dirChecker(ze.getName().replace(" ", "_"),
							targetPath);
				} else {
					File file = new File(targetPath + "/"
							+ ze.getName().replace(" ", "_"));

					if (file.getParentFile() != null
							&& file.getParentFile().exists() == false) {
						file.getParentFile().mkdirs();
					}
					if (file.exists() == false) {
						file.createNewFile();
					}
					try (FileOutputStream fout = new FileOutputStream(
							targetPath + "/"
									+ ze.getName().replace(" ", "_"));
							BufferedOutputStream bufout = new BufferedOutputStream(
									fout)) {
						byte[] buffer = new byte[1024];
						int read = 0;
						// zin.read returns -1 at the end of the current entry, not of the whole
						// archive. The inner try closes only the output file, leaving the zip
						// stream open for the next entry.
						while ((read = zin.read(buffer)) != -1) {
							bufout.write(buffer, 0, read);
						}
					}
					zin.closeEntry();
				}
			}

		} catch (Exception e) {
			Log.e("Error Decompress", "" + e.getMessage());
		}
	}

	/**
	 * Resolves dir relative to _location and creates any missing parents.
	 */
	private static void _dirChecker(String dir, String _location) {
		File f = new File(_location, dir);
		if (!f.isDirectory())
			f.mkdirs();
	}
	
	/**
	 * Returns true only after the whole body is written. An IOException, including a malformed
	 * URL, returns false.
	 */
	public static boolean downloadAndSaveFile(String downloadUrl,String savePath,String fileName){
		try {
			URL url = new URL(downloadUrl);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			try {
				// The entire response is read into memory before touching the target. A failed
				// download therefore leaves any existing file in place.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			File dir = new File(savePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			File file = new File(dir, fileName);
			
			if(file.exists())
				file.delete();

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			
			return true;

		} catch (IOException e) {
		}
		return false;
	}

}
