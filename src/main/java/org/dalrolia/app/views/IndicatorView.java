/*
 * Builds one indicator card: it inflates a layout, creates a chart through ChartBuilder for the
 * indicator's graph type, and keeps a seek bar, the chart selection and the value, unit and
 * variation texts in step. The constructor loads data for the type. initialize wires the listeners
 * and waits for the first global layout to size the seek bar, and that layout pass fills the
 * texts. Seek-bar drags, releases and chart clicks all go through refreshIndicatorData with an
 * index. mCurrentX holds the selected x label and mCurrentAttribute the selected pie slice. Clicks
 * open a compare fragment, toggle a favorite in Preferences, or share text with a snapshot of the
 * card.
 */
package org.dalrolia.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.charts.Chart;
import org.dalrolia.app.charts.ChartBuilder;
import org.dalrolia.app.fragments.CompareFragment;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.AxisX;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.utils.Log;
import org.dalrolia.app.utils.Util;

public class IndicatorView implements SeekBar.OnSeekBarChangeListener, Chart.OnChartClickListner, View.OnClickListener {

	private Context mContext;
	private Indicator mIndicator;

	private View mIndicatorView;
	private LayoutInflater mInflater;
	private Chart mChart;
	private String mChartType;
	private float[] mYValues;
	private List<AxisX> mListAxisX;
	private String[] mXLabels;
	/**
	 * Index into mXLabels of the selected point. The constructor sets it to the last label, and
	 * refreshIndicatorData moves it.
	 */
	private int mCurrentX;	
	/**
	 * Index into mListAxisX of the selected pie slice. It is only read on the pie paths.
	 */
	private int mCurrentAttribute;

	private LinearLayout mChartCountainer;
	private LinearLayout mChartAxisX;
	private TextView mIndicatorName;
	private TextView mIndicatorValue;
	private TextView mIndicatorVariation;
	private ImageView mIndicatorCompare;
	private ImageView mIndicatorShare;
	private CheckBox mIndicatorFavorite;
	private TextView mIndicatorValueUnit;
	private TextView mIndicatorExportValue;
	private TextView mIndicatorImportValue;

	private SeekBar mSeekBar;
	private int mSeekBarWidth;	
	/**
	 * Centre of each x-label cell in seek-bar progress units, one per label in label order. It
	 * stays null until the first global layout fills it.
	 */
	private List<Integer> mSeekBarPositions;

	public IndicatorView(final Context context, Indicator indicator) {

		mContext = context;
		mIndicator = indicator;

		mChartType = mIndicator.getGraphType();
		if (!mChartType.equals("bar2") && !mChartType.equals("pie")) {
			// mCurrentX still holds its default 0 here, so these y values come from index 0.
			mYValues = mIndicator.getYValues(mCurrentX);
		}
		if (!mChartType.equals("pie"))
			mListAxisX = mIndicator.getListAxisX();
		mXLabels = mIndicator.getXLabels(mContext);
		if (mChartType.equals("pie")) {
			// Pie charts start on the last x label, and both the values and the axis list are
			// loaded for that label.
			mYValues = mIndicator.getYValuesForPie(mXLabels[mXLabels.length - 1]);
			mListAxisX = mIndicator.getListAxisXForPie(mXLabels[mXLabels.length - 1]);
		}
		// Selects the last label, for example index 4 when there are five labels.
		mCurrentX = mXLabels.length - 1;
		Log.e("TAG", "index " + mCurrentX);
		// Slice 2 is selected first. The attribute path of refreshIndicatorData only clamps an
		// index that equals the list size.
		mCurrentAttribute = 2;

		this.initialize();
		this.addChartView();
		// Write name
		mIndicatorName.setText(mChartType.equals("bar2") ? mIndicator.getTitle().split(",")[0] : mIndicator.getTitle());
		// Select the current chart point
		mChart.selectSeries((mChartType.equals("pie") ? mCurrentAttribute : mCurrentX));

		// Pie and meter charts get their own x-axis labels
		if (mChartType.equals("pie") || mChartType.equals("meter")) {
			// One equal-weight label per x label, so the label cells line up with the equal
			// seek-bar cells computed in initialize.
			for (String x : mXLabels) {
				TextView label = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				label.setLayoutParams(lp);
				label.setText(x);
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.chart_labels_textSize));
				label.setGravity(Gravity.CENTER);
				mChartAxisX.addView(label);
			}
			mChartAxisX.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs before addChartView, which needs mChartCountainer, and before the constructor writes to
	 * mIndicatorName.
	 */
	private void initialize() {
		// Load current locale
		AppManager.loadCurrentLang((Activity) mContext);
		// Inflate layout
		mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mIndicatorView = mInflater.inflate(R.layout.view_indicator_item, null);

		mIndicatorCompare = (ImageView) mIndicatorView.findViewById(R.id.indicator_compare);
		mIndicatorShare = (ImageView) mIndicatorView.findViewById(R.id.indicator_share);
		mIndicatorFavorite = (CheckBox) mIndicatorView.findViewById(R.id.indicator_favorite);
		mIndicatorName = (TextView) mIndicatorView.findViewById(R.id.indicator_name);
		mIndicatorValue = (TextView) mIndicatorView.findViewById(R.id.indicator_value);
		mIndicatorValueUnit = (TextView) mIndicatorView.findViewById(R.id.indicator_value_unit);
		mIndicatorVariation = (TextView) mIndicatorView.findViewById(R.id.indicator_variation);
		mIndicatorExportValue = (TextView) mIndicatorView.findViewById(R.id.indicator_value_exports);
		mIndicatorImportValue = (TextView) mIndicatorView.findViewById(R.id.indicator_value_imports);
		mChartCountainer = (LinearLayout) mIndicatorView.findViewById(R.id.indicator_chart_container);
		mChartAxisX = (LinearLayout) mIndicatorView.findViewById(R.id.indicator_chart_axisx);

		mSeekBar = (SeekBar) mIndicatorView.findViewById(R.id.indicator_seekbar);
		mSeekBar.setOnSeekBarChangeListener(this);

		mIndicatorCompare.setOnClickListener(this);
		mIndicatorShare.setOnClickListener(this);
		mIndicatorFavorite.setOnClickListener(this);
		// The indicator id is stored as the tag and read back as a string in onClick for the
		// favorites calls.
		mIndicatorFavorite.setTag(mIndicator.getId());

		// Compare is only available for bar, dot, linear and meter charts
		if (!mChartType.equals("bar") && !mChartType.equals("dot") && !mChartType.equals("linear") && !mChartType.equals("meter")) {
			// A zero width collapses the compare icon in the layout, and turning off clickability
			// stops it from reaching onClick.
			mIndicatorCompare.getLayoutParams().width = 0;
			mIndicatorCompare.setClickable(false);
		}

		// The id is concatenated with an empty string so it can be passed as a String key.
		if (Preferences.isInFavorites(mIndicator.getId() + "")) {
			mIndicatorFavorite.setChecked(true);
		}

		// The measured width is only known after layout, so seek-bar sizing and the first data
		// refresh are deferred to this listener.
		ViewTreeObserver vto = mIndicatorView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {

				// The listener is removed first so this setup runs only once and later layouts do
				// not reset the selection.
				mIndicatorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// Change max width of seek bar
				int marginLeft = (int) mContext.getResources().getDimension(R.dimen.chart_marging_left);
				int marginRight = (int) mContext.getResources().getDimension(R.dimen.chart_marging_right);
				// The seek bar's max is set to the usable width, so progress counts the same units
				// as the label cells.
				mSeekBarWidth = mIndicatorView.getMeasuredWidth() - (marginLeft + marginRight);
				mSeekBar.setMax(mSeekBarWidth);

				mSeekBarPositions = new LinkedList<Integer>();
				float cel, start, pos;
				for (int i = 0; i < mXLabels.length; i++) {
					// i represents the position
					cel = mSeekBarWidth / mXLabels.length;
					start = cel / 2;
					pos = start + i * cel;
					mSeekBarPositions.add((int) pos);
				}
				// Init
				refreshIndicatorData(mChartType.equals("pie") ? mCurrentAttribute : mCurrentX, false);
				// Programmatic progress reaches onProgressChanged with fromUser false, so it does
				// not trigger a second refresh.
				mSeekBar.setProgress(mSeekBarPositions.get(mCurrentX));
			}
		});
	}

	public View getView() {
		return mIndicatorView;
	}

	private void addChartView() {

		// Clears the old chart so that each rebuild from refreshIndicatorData replaces it instead
		// of stacking.
		mChartCountainer.removeAllViews();
		Log.e("TAG", "type " + mChartType);
		if (!mChartType.equals("bar2")) {
			// Color each series by country
			List<Integer> colors = new LinkedList<Integer>();
			// Gives one colour per AxisX entry, taken from its country code, in the same order as
			// the series.
			for (AxisX x : mListAxisX)
				colors.add(mContext.getResources().getColor(Util.getCountryColor(x.getCountryCode())));

			mChart = ChartBuilder.createChart(mContext, mChartType, mXLabels, mYValues, colors, this);
			mChartCountainer.addView(mChart.getView());
		} else if (mChartType.equals("bar2")) {
			// bar2 draws the indicator's full list of series, with two fixed colours for the first
			// two series.
			List<float[]> yValues = mIndicator.getYValues();
			List<Integer> colors = new LinkedList<Integer>();
			colors.add(mContext.getResources().getColor(R.color.gcc_blue));
			colors.add(mContext.getResources().getColor(R.color.blue_4ec8f7));

			mChart = ChartBuilder.createChart(mContext, mChartType, mXLabels, yValues, colors, this);
			mChartCountainer.addView(mChart.getView());
		}
	}

	/**
	 * The meaning of index depends on the type. For pies, changeSeekBar true means index is an x
	 * label and false means it is a slice. For the other types it is an x label. Pass
	 * changeSeekBar true when the seek bar is the source; with false the thumb is snapped to the
	 * index.
	 */
	private void refreshIndicatorData(int index, boolean changeSeekBar) {

		float exportAmount, importAmount;
		if (mChartType.equals("pie")) {
			if (changeSeekBar) {
				// The year has changed now
				mYValues = mIndicator.getYValuesForPie(mXLabels[index]);
				mListAxisX = mIndicator.getListAxisXForPie(mXLabels[index]);
				addChartView();
				mCurrentX = index;
				// Shows the first attribute of the selected slice. The variation field is reused
				// to show that slice's country name, coloured with the country's colour.
				mIndicatorValue.setText(mListAxisX.get(mCurrentAttribute).getListAttributes().get(0).getAxisY().getValueForShow(true, false, 1, mIndicator.getValueUnit(false)));
				mIndicatorValueUnit.setText(mIndicator.getValueUnit(false));
				String countryCode = mListAxisX.get(mCurrentAttribute).getCountryCode();
				mIndicatorVariation.setText(Util.getCountryName(mContext, Preferences.getLang(), countryCode));

				mIndicatorVariation.setTextColor(mContext.getResources().getColor(Util.getCountryColor(countryCode)));

				// The chart was just rebuilt, so the slice selection has to be applied again.
				mChart.selectSeries(mCurrentAttribute);
			} else {
				// The attribute has changed now
				mCurrentAttribute = index;
				// Clamps an index one past the end. With 3 slices, index 3 becomes 2.
				if (mCurrentAttribute == mListAxisX.size())
					mCurrentAttribute--;
				// Just update values
				mIndicatorValue.setText(mListAxisX.get(mCurrentAttribute).getListAttributes().get(0).getAxisY().getValueForShow(true, false, 1, mIndicator.getValueUnit(false)));
				mIndicatorValueUnit.setText(mIndicator.getValueUnit(false));
				String countryCode = mListAxisX.get(mCurrentAttribute).getCountryCode();
				mIndicatorVariation.setText(Util.getCountryName(mContext, Preferences.getLang(), countryCode));
				mIndicatorVariation.setTextColor(mContext.getResources().getColor(Util.getCountryColor(countryCode)));

				// Puts the thumb back on the current label, since a slice change does not move it.
				mSeekBar.setProgress(mSeekBarPositions.get(mCurrentX));
			}
		} else if (mChartType.equals("bar2")) {
			List<float[]> yValues = mIndicator.getYValues();
			mCurrentX = index;
			addChartView();
			// A missing series or a short array yields 0. With one series of length 5, export is
			// series0[x] and import is 0.
			exportAmount = (yValues.size() > 0 && mCurrentX < yValues.get(0).length) ? yValues.get(0)[mCurrentX] : 0f;
			importAmount = (yValues.size() > 1 && mCurrentX < yValues.get(1).length) ? yValues.get(1)[mCurrentX] : 0f;
			String title = mIndicator.getTitle();
			// The bar2 title is split on commas: part 0 is the name shown by the constructor, part
			// 1 is the export label and part 2 is the import label.
			String export = title.split(",")[1];
			String imports = title.split(",")[2];
			String exVal = export + "\n" + Util.getFormattedValue(Util.nbrDigitAfterDot(exportAmount, 1), 1, mIndicator.getValueUnit(false));
			String imVal = imports + "\n" + Util.getFormattedValue(Util.nbrDigitAfterDot(importAmount, 1), 1, mIndicator.getValueUnit(false));
			// The headline value is the sum of both series, for example 12.3 + 4.5 = 16.8 before
			// formatting.
			String value = Util.getFormattedValue(Util.nbrDigitAfterDot(exportAmount + importAmount, 1), 1, mIndicator.getValueUnit(false));
			mIndicatorExportValue.setText(exVal);
			mIndicatorImportValue.setText(imVal);
			mIndicatorValue.setText(value);
			mIndicatorValueUnit.setText(mIndicator.getValueUnit(false));
			mIndicatorExportValue.setTextColor(mContext.getResources().getColor(R.color.gcc_blue));
			mIndicatorImportValue.setTextColor(mContext.getResources().getColor(R.color.blue_4ec8f7));
			mChart.getView().invalidate();
			// When the refresh came from the seek bar, the thumb is already where the user put it.
			if (!changeSeekBar)
				mSeekBar.setProgress(mSeekBarPositions.get(mCurrentX));
		} else {
			// Otherwise
			if (mChartType.equals("meter")) {
				mCurrentX = index;
				mChart.selectSeries(mCurrentX);
				// Meter values are shown with different getValueForShow arguments from the bar,
				// dot and linear path below.
				mIndicatorValue.setText(mListAxisX.get(mCurrentX).getListAttributes().get(0).getAxisY().getValueForShow(true, true, 2, mIndicator.getValueUnit(false)));
				mIndicatorValueUnit.setText(mIndicator.getValueUnit(false));
				mIndicatorVariation.setText(mListAxisX.get(mCurrentX).getListAttributes().get(0).getAxisY().getVariation(false));
			} else {
				mCurrentX = index;
				Log.e("TAG", "x " + mCurrentX);

				// Growth is shown only for dot or linear charts, only past the first point, and
				// only when the title contains "growth" in any case or the Arabic term. It needs
				// the previous y value, which is why mCurrentX must be greater than 0.
				if ((mChartType.equals("dot") || mChartType.equals("linear")) &&(mCurrentX>0)&&(mIndicator.getTitle().toLowerCase().contains("growth")|| mIndicator.getTitle().contains("نمو"))) {
					// Add growth
					mIndicatorValue.setText(mListAxisX.get(mCurrentX).getListAttributes().get(0).getAxisY().getValueForGrowth(mYValues[mCurrentX - 1], mIndicator.getValueUnit(false)));
				} else
					mIndicatorValue.setText(mListAxisX.get(mCurrentX).getListAttributes().get(0).getAxisY().getValueForShow(true, false, 1, mIndicator.getValueUnit(false)));
				mIndicatorValueUnit.setText(mIndicator.getValueUnit(false));
				// The variation flag is true only for bar charts.
				mIndicatorVariation.setText(mListAxisX.get(mCurrentX).getListAttributes().get(0).getAxisY().getVariation(mChartType.equals("bar")));
				mChart.getView().invalidate();

				// A seek-bar change moves the chart selection, and a chart click moves the thumb,
				// so each source updates the other.
				if (changeSeekBar)
					mChart.selectSeries(mCurrentX);
				else
					mSeekBar.setProgress(mSeekBarPositions.get(mCurrentX));

			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snaps the thumb to the nearest cell centre on release. The diff of -1 makes the first
		// position always accepted, and because the test is a strict <, a tie keeps the earlier
		// index. With positions 166, 499 and 832 and progress 600, the diffs are 434, 101 and 232,
		// so the index is 1 and the value 499.
		int value = seekBar.getProgress();
		int diff = -1;

		int cIndex = 0;
		int i = 0;
		// Snap to the nearest label position
		for (int val : mSeekBarPositions) {
			if ((Math.abs(seekBar.getProgress() - val) < diff) || diff == -1) {
				diff = Math.abs(seekBar.getProgress() - val);
				value = val;
				cIndex = i;
			}
			i++;
		}

		mSeekBar.setProgress(value);
		refreshIndicatorData(cIndex, true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// split is half a cell, for example 1000 / (2 * 3) = 166. Index i covers progress from
			// position i minus split up to position i+1 minus split, and anything from the last
			// position minus split upward goes to the last index. Progress 400 falls in 333..666,
			// so it maps to index 1.
			int split = mSeekBarWidth / (2 * mSeekBarPositions.size());
			// between first index and last index
			if (progress < mSeekBarPositions.get(mSeekBarPositions.size() - 1) - split) {
				int i = 0;
				for (int val : mSeekBarPositions) {
					if (progress >= val - split && progress <= (mSeekBarPositions.get(i + 1) - split)) {
						// means index i
						refreshIndicatorData(i, true);
						break;
					} else {
						i++;
					}
				}
			} else {
				// Last one
				refreshIndicatorData(mSeekBarPositions.size() - 1, true);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onChartClick(int index) {
		// A chart click passes false so that the thumb moves to match the clicked point.
		refreshIndicatorData(index, false);
	}

	/**
	 * Aligns the seek bar with the chart's left margin. The seek bar's parent must lay it out with
	 * RelativeLayout params for this cast to hold.
	 */
	@Override
	public void onMarginLeftChange(int margin) {
		((RelativeLayout.LayoutParams) mSeekBar.getLayoutParams()).leftMargin = margin;
	}

	@Override
	public void onClick(View v) {
		if (v == mIndicatorCompare) {
			// The fragment gets the title, the unit currently on screen and the indicator. It is
			// added over parent_layout under the tag "popupFragment".
			CompareFragment cf = new CompareFragment();
			Bundle bundle = new Bundle();
			bundle.putString("indicatorName", mIndicator.getTitle());
			bundle.putString("indicatorUnit", mIndicatorValueUnit.getText().toString());
			cf.setIndicator(mIndicator);
			cf.setArguments(bundle);
			((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(R.id.parent_layout, cf, "popupFragment").commit();
		} else if (v == mIndicatorFavorite) {
			// The checkbox has already toggled by the time onClick runs, so isChecked reflects the
			// new state.
			if (mIndicatorFavorite.isChecked())
				Preferences.addToFavorites(mIndicatorFavorite.getTag().toString());
			else
				Preferences.removeFromFavorites(mIndicatorFavorite.getTag().toString());
		} else if (v == mIndicatorShare) {

			// The subject is title, country and current x label joined by " - ". It also names the
			// snapshot file, with each " - " replaced by "_".
			String subject = mIndicator.getTitle() + " - " + mIndicator.getCountry().getName() + " - " + mIndicator.getXLabels(mContext)[mCurrentX];
			String msg = null;
			if (Preferences.getLang().equals("en")) {
				msg = "Sent via DALROLIA app on Android" + "\n" + "Indicator name : " + mIndicator.getTitle() +
						"\n" + "Country / Region : " + mIndicator.getCountry().getName() +
						"\n" + "Year : " + mIndicator.getXLabels(mContext)[mCurrentX] +
						"\n" + "Indicator value : " + mIndicatorValue.getText() + " " + mIndicatorValueUnit.getText() + "\n";
				// The variation line is added only when the text is non-empty after removing
				// spaces and the chart is not a pie, whose variation field holds a country name.
				if (!mIndicatorVariation.getText().toString().replace(" ", "").equals("") && !(mIndicator.getGraphType().equals("pie"))) {
					msg += "Indicator variation : " + mIndicatorVariation.getText() + "\n";
				}
			} else {
				msg = "مرسل عبر تطبيق DALROLIA على الأندرويد" + "\n" + "اسم المؤشر : " + mIndicator.getTitle() +
						"\n" + "البلد أو المنطقة : " + mIndicator.getCountry().getName() +
						"\n" + "السنة : " + mIndicator.getXLabels(mContext)[mCurrentX] +
						"\n" + "قيمة المؤشر : " + mIndicatorValue.getText() + " " + mIndicatorValueUnit.getText() + "\n";
				if (!mIndicatorVariation.getText().toString().replace(" ", "").equals("") && !(mIndicator.getGraphType().equals("pie"))) {
					msg += "قيمة التغيير : " + mIndicatorVariation.getText() + "\n";
				}
			}
			// A single plain-text share that carries the subject, the message and the snapshot
			// file as a stream.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

			shareIntent.putExtra(Intent.EXTRA_STREAM, getImageToShare(subject.replace(" - ", "_"), null));

			mContext.startActivity(shareIntent);
		}
	}

	/**
	 * Hides the three action icons, captures the card's drawing cache, scales it with a limit
	 * argument of 100 * 1024, saves it as a temporary file named after title, then shows the icons
	 * again and returns the file's Uri.
	 */
	private Uri getImageToShare(String title, String message) {

		// Hide the action icons while capturing the view
		mIndicatorCompare.setVisibility(View.INVISIBLE);
		mIndicatorShare.setVisibility(View.INVISIBLE);
		mIndicatorFavorite.setVisibility(View.INVISIBLE);

		mIndicatorView.buildDrawingCache();
		Bitmap bmp = Util.scaleBitmap(mIndicatorView.getDrawingCache(), 100 * 1024);
		File f = Util.saveTempImage(bmp, title);
		// Releases the cache once the bitmap has been saved, so a later capture rebuilds it from
		// the current state.
		mIndicatorView.destroyDrawingCache();
		
		mIndicatorCompare.setVisibility(View.VISIBLE);
		mIndicatorShare.setVisibility(View.VISIBLE);
		mIndicatorFavorite.setVisibility(View.VISIBLE);
		
		return Uri.fromFile(f);
	}

	@SuppressWarnings("unused")
	private void share(String subject, String message){
		
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);

				String packageName = info.activityInfo.packageName;
				if (packageName.contains("facebook") || (packageName.toLowerCase().contains("viber")) || (packageName.toLowerCase().contains("whatsapp"))) { // Facebook, Viber and WhatsApp get the image only
					targetedShare.setType("image/*");
					Uri imageUri = getImageToShare(subject.replace(" - ", "_"), message);
					targetedShare.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				} else if (packageName.toLowerCase().contains("mail") || (packageName.toLowerCase().contains("gm"))) { // Email applications get subject, text and image
					targetedShare.setType("text/plain");
					targetedShare.putExtra(Intent.EXTRA_SUBJECT, subject);
					targetedShare.putExtra(Intent.EXTRA_TEXT, message);
					Uri imageUri = getImageToShare(subject.replace(" - ", "_"), null);
					targetedShare.putExtra(Intent.EXTRA_STREAM, imageUri);
				} else { // Else tries to add with image
					targetedShare.setType("*/*");
					targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, message);
					Uri imageUri = getImageToShare(subject.replace(" - ", "_"), null);
					targetedShare.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
				}
				targetedShare.setPackage(packageName);
				targetedShareIntents.add(targetedShare);
			}

			// The last targeted intent is removed and used as the chooser's base so it is not
			// listed twice among the initial intents.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), null);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			mContext.startActivity(chooserIntent);
		} else {
			mContext.startActivity(shareIntent);
		}
		// Restore the title on up to two lines
		mIndicatorName.setText(mIndicator.getTitle());
		// Puts back the full title and a two-line limit after sharing.
		mIndicatorName.setMaxLines(2);
	}
	
}
