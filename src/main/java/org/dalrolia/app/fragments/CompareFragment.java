/*
 * Shows one indicator's values for several countries side by side: a chart area, a two-column grid
 * of country picker views and a seek bar that selects the x position. setIndicator has to run
 * before the view is created, because onCreateView reads mIndicator at once. Country views report
 * picks through onAddIndicator and onRemoveIndicator, which update mIndicators (keyed by country
 * id), rebuild the charts and resync the seek bar. Seek bar drags, chart taps and country views
 * share the selected index mCurrentX, and refreshIndicatorData pushes each change of it to the
 * others.
 */
package org.dalrolia.app.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dalrolia.app.R;
import org.dalrolia.app.charts.Chart;
import org.dalrolia.app.charts.Chart.OnChartClickListner;
import org.dalrolia.app.charts.ChartBuilder;
import org.dalrolia.app.charts.Gauge;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.CountryManager;
import org.dalrolia.app.managers.IndicatorManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Attribute;
import org.dalrolia.app.models.AxisX;
import org.dalrolia.app.models.Country;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.utils.Util;
import org.dalrolia.app.views.CompareCountryView;
import org.dalrolia.app.views.CompareCountryView.OnCompareIndicatorChangeListener;

public class CompareFragment extends Fragment implements OnClickListener, OnSeekBarChangeListener, OnChartClickListner, OnCompareIndicatorChangeListener {
	private List<Attribute> mListAttributes;
	private List<AxisX> mListAxisX;
	private Country mCountry;
	private Indicator mIndicator;
	private float[] mYValues;
	private String[] mXLabels;
	private String mChartType;
	/**
	 * mCurrentX is the selected x index shared by the charts, the country views and the seek bar.
	 */
	private int mCurrentAttribute, mCurrentX;
	/**
	 * The fragment's measured width minus the chart margins, set once after the first layout; it
	 * doubles as the seek bar's max.
	 */
	private int mSeekBarWidth;
	/**
	 * The progress value at the centre of each x label's slot, rebuilt on every
	 * refreshIndicatorData call that is not from the seek bar.
	 */
	private List<Integer> mSeekBarPositions;
	private ImageView mClose;
	private TextView mIndicatorName, mIndicatorUnit;
	private LinearLayout mCountriesCountainer, mChartAxisX, mChartCountainer;
	private SeekBar mSeekBar;
	private CountryManager mCountryManager;
	private IndicatorManager mIndicatorManager;
	private String mIndName;
	/**
	 * One indicator per compared country, keyed by country id; the LinkedHashMap keeps the order
	 * in which countries were added, and chart series and gauge rows follow that order.
	 */
	private Map<Integer, Indicator> mIndicators;
	/**
	 * Picker views by country id, used to push the x index to them and to read the values each
	 * gauge shows.
	 */
	private Map<Integer, CompareCountryView> countriesViews;
	private List<Chart> mCharts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The language is loaded before super.onCreate runs, and the retained instance keeps these
		// fields across configuration changes.
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View v =  inflater.inflate(R.layout.fragment_compare, container, false);
		// mIndicator is read here, so setIndicator must already have been called.
		mYValues = mIndicator.getYValues(mCurrentX);
		mXLabels = mIndicator.getXLabels(getActivity());		
		mChartType = mIndicator.getGraphType();

		mListAxisX = mIndicator.getListAxisX();
		mListAttributes = mListAxisX.get(mCurrentX).getListAttributes();
		
		
		// The selection starts at the last x label; initialize then reads the layout and arguments
		// and wires listeners.
		mCurrentX = mXLabels.length - 1;
		mCurrentAttribute = 2;
		
		initialize(v);
		// The country grid is filled later, when the background load finishes.
		new GetCountries().execute();
		
		// Meter charts get a label row under the gauges, with one equal-weight label per x label.
		if(mChartType.equals("meter"))
		{
			for(String xLabel:mXLabels)
			{
				TextView label;
				LinearLayout.LayoutParams lp;  

				label = new TextView(getActivity());				
				lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);  
				lp.weight = 1;
				label.setLayoutParams(lp);  

				label.setText(xLabel);
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.chart_labels_textSize));
				label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				
				mChartAxisX.addView(label);
			}
			mChartAxisX.setVisibility(View.VISIBLE);
		}
		
		return v;
	}

	private void initialize(View v)
	{
		mClose = (ImageView) v.findViewById(R.id.compare_close);
		mIndicatorName = (TextView) v.findViewById(R.id.compare_indicator_name);
		mIndicatorUnit = (TextView) v.findViewById(R.id.compare_indicator_unit);
		mCountriesCountainer = (LinearLayout) v.findViewById(R.id.compare_countries);
		mChartAxisX = (LinearLayout) v.findViewById(R.id.compare_indicator_chart_axisx);
		mChartCountainer = (LinearLayout) v.findViewById(R.id.compare_chart_container);
		mSeekBar = (SeekBar) v.findViewById(R.id.compare_seekbar);
		mSeekBar.setOnSeekBarChangeListener(this);
		
		mClose.setOnClickListener(this);

		mIndName = getArguments().getString("indicatorName");
		String unit = getArguments().getString("indicatorUnit");

		mIndicatorName.setText(mIndName);
		mIndicatorUnit.setText(unit);

		mCountryManager = new CountryManager(getActivity());
		mIndicatorManager = new IndicatorManager(getActivity());
		countriesViews = new LinkedHashMap<Integer, CompareCountryView>();
		mCharts = new ArrayList<Chart>();
		mIndicators = new LinkedHashMap<Integer, Indicator>();
		
		// The width is known only after layout, so the seek bar's range and slot positions are set
		// up in this callback.
		ViewTreeObserver vto = v.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
		    @SuppressWarnings("deprecation")
		    @Override 
		    public void onGlobalLayout() { 
		        // Removed on its first call so the setup runs once.
		        v.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        int marginLeft = (int) getResources().getDimension(R.dimen.chart_marging_left);
		        int marginRight = (int) getResources().getDimension(R.dimen.chart_marging_right);
		        // Example: a measured width of 1080 with margins of 40 and 40 gives 1000, which is
		        // also the seek bar's max.
		        mSeekBarWidth = v.getMeasuredWidth() - (marginLeft + marginRight);
		        mSeekBar.setMax(mSeekBarWidth);
		        // The false path builds the slot positions and moves the thumb to mCurrentX.
		        refreshIndicatorData(mCurrentX, false);
		    } 
		});
	}

	public void setIndicator(Indicator indicator)
	{
		mIndicator = indicator;
	}
	
	private View addCountryView(Country country)
	{
		CompareCountryView countryView;
		LinearLayout.LayoutParams lp;
		boolean selected = false;
		
		// The view starts selected if it is the GCC entry or the indicator's own country.
		if(country.getCode().equals("gcc") || country.getId() == mIndicator.getCountry().getId())
			selected = true;
		
		countryView = new CompareCountryView(getActivity(), country, mIndName, mChartType, mCurrentX, selected, this);
		lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);  
		// A weight of 0.5 lets two country views share one row equally.
		lp.weight = 0.5f;
		countryView.getView().setLayoutParams(lp);

		countriesViews.put(country.getId(), countryView);
		return countryView.getView();
	}
	
	private View addGaugeView(float[] yValues)
	{
		Chart gauge;
		LinearLayout.LayoutParams lp;
		
		// The gauge is built from y values only, with no labels, colours or click listener.
		gauge = ChartBuilder.createChart(getActivity(), mChartType, null, yValues, null, null);
		
		lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 0.5f;
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

		gauge.getView().setLayoutParams(lp);
		mCharts.add(gauge);
		
		return gauge.getView();
	}

	private void addChartView()
	{
		if(mChartType.equals("meter"))
		{
			LinearLayout lay;
			LinearLayout.LayoutParams lp;
			List<Indicator> inds;

			mChartCountainer.removeAllViews();
			mCharts.clear();
			
			inds = new ArrayList<Indicator>(mIndicators.values());
			// Gauges go in rows of two. With three indicators: row one gets two gauges and a
			// filler row is added; on the next pass the filler is removed and row two gets one
			// gauge. With two indicators the filler stays, so the full row takes half the height.
			for(int i = 0;i < inds.size(); i += 2)
			{
				// Removes the filler row tagged "empty" before the next gauge row is added.
				if(mChartCountainer.getChildCount() == 2 && mChartCountainer.getChildAt(1).getTag() != null) 
					mChartCountainer.removeViewAt(1);
				
				lay = new LinearLayout(getActivity());
				lay.addView(addGaugeView(inds.get(i).getYValues(0)));

				if(i + 1 < inds.size())
				{
					lay.addView(addGaugeView(inds.get(i + 1).getYValues(0)));
				}

				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
				lp.weight = 1;
				lay.setLayoutParams(lp);
				
				mChartCountainer.addView(lay);
				//Add an empty row below a single full row so it is not stretched
				if(mChartCountainer.getChildCount() == 1 && lay.getChildCount() == 2)
				{
					LinearLayout emptyRow = new LinearLayout(getActivity());
					emptyRow.setTag("empty");
					lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
					lp.weight = 1;
					emptyRow.setLayoutParams(lp);
					mChartCountainer.addView(emptyRow);
				}
			}
			// Passing true selects the current x on every new gauge and fills in its value at
			// once.
			refreshIndicatorData(mCurrentX, true);
		}
		else
		{
			mChartCountainer.removeAllViews();
			mCharts.clear();

			// With no compared countries, the container is left empty.
			if(mIndicators.size() > 0)
			{
				List<float[]> yValues = new LinkedList<float[]>();
				List<Integer> colors = new LinkedList<Integer>();
				Chart chart;
				int position = 0;
				int yLength = 0;
				int i = 0;
				
				List<Indicator> inds = new ArrayList<Indicator>(mIndicators.values());
				for(Indicator ind:inds)
				{
					yValues.add(ind.getYValues(mCurrentX));
					colors.add(getActivity().getResources().getColor(Util.getCountryColor(ind.getCountry().getCode())));
					// Tracks the longest series; ties keep the earliest indicator because the test
					// is strict.
					int length = ind.getYValues(mCurrentX).length;
					if(length > yLength)
					{
						yLength = length;
						position = i;
					}
					i++;
				}
				// The x labels come from the indicator with the longest series, so every point has
				// a label.
				mXLabels = inds.get(position).getXLabels(getActivity());					 
				// One chart draws all series, each in its country's colour, and reports taps back
				// through onChartClick.
				chart = ChartBuilder.createChart(getActivity(), inds.get(position).getGraphType(), mXLabels, yValues, colors, this);
				mCharts.add(chart);
				mChartCountainer.addView(chart.getView());
			}
		}
		mChartCountainer.invalidate();
	}

	private void refreshIndicatorData(int selectedIndex, boolean fromSeekBar)
	{
		// The country views are updated only when the index actually changes.
		if(mCurrentX != selectedIndex)
		{
			mCurrentX = selectedIndex;

			List<CompareCountryView> views = new ArrayList<CompareCountryView>(countriesViews.values());
			for(CompareCountryView ccv:views)
			{
				ccv.setXIndex(mCurrentX);
			}
		}
		
		if(fromSeekBar)
		{
			int i = 0;
			List<Indicator> inds = new ArrayList<Indicator>(mIndicators.values());
			// Gauges were created in mIndicators order, so the i-th chart pairs with the i-th
			// indicator.
			for(Chart chart:mCharts)
			{
				chart.selectSeries(mCurrentX);
				if(mChartType.equals("meter"))
				{
					// Each gauge shows its country's first attribute value at mCurrentX plus the
					// country name; if any lookup throws, that gauge is left as it was.
					try
					{
						((Gauge) chart).showGaugeValue(countriesViews.get(inds.get(i).getCountry().getId())
								.mIndicator.getListAxisX().get(mCurrentX).getListAttributes().get(0)
								.getAxisY().getValueForShow(true, true, 2, mIndicator.getValueUnit(false)));
						((Gauge) chart).showCountryName(countriesViews.get(inds.get(i).getCountry().getId()).mCountry.getName());
					}
					catch(Exception ex){}
				}
				i++;
			}
			// The thumb is not moved here, because the user placed it.
			return;
		}

		if(mSeekBarPositions == null)
			mSeekBarPositions = new LinkedList<Integer>();

		mSeekBarPositions.clear();

		// Example: width 1000 and 4 labels give slot width 250 and positions 125, 375, 625 and
		// 875.
		for(int i = 0; i < mXLabels.length; i++)
		{
			int x = mSeekBarWidth/mXLabels.length;
			int pos = (x * (i)) + x/2; 
			mSeekBarPositions.add(pos);
		}

		// If the selection is past the last label, the method calls itself again with the last
		// index, which also sets the thumb.
		if(mCurrentX >= mSeekBarPositions.size())
		{
			refreshIndicatorData(mSeekBarPositions.size() - 1, false);
		}
		else
		{	
			// A programmatic setProgress reports fromUser as false, so onProgressChanged ignores
			// it.
			mSeekBar.setProgress(mSeekBarPositions.get(mCurrentX));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if(fromUser)
		{
			// With width 1000 and 4 positions, halfStep is 125. Progress 0–250 maps to index 0,
			// 251–500 to index 1, 501–750 to index 2, and anything from 750 up to the last index
			// (3).
			int halfStep = mSeekBarWidth / (mSeekBarPositions.size() * 2);
			
			if(progress < mSeekBarPositions.get(mSeekBarPositions.size() - 1) - halfStep)
			{
				int i = 0;
				for(int pos:mSeekBarPositions)
				{
					if(progress >= pos - halfStep && progress <= mSeekBarPositions.get(i + 1) - halfStep)
					{
						refreshIndicatorData(i, true);
						break;
					}
					i++;
				}
			}
			else
			{
				refreshIndicatorData(mSeekBarPositions.size() - 1, true);
			}			
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		int previousDiff = -1;
		int selectedIndex = 0;
		int i = 0;
		
		int progress = seekBar.getProgress();
		
		for(int pos:mSeekBarPositions)
		{
			// Snaps to the nearest slot centre. On a tie, the strict < keeps the earlier slot; for
			// example, progress 250 between 125 and 375 picks index 0.
			if(Math.abs(seekBar.getProgress() - pos) < previousDiff || previousDiff == -1)
			{
				previousDiff = Math.abs(seekBar.getProgress() - pos);
				progress = pos;
				selectedIndex = i;
			}
			i++;
		}
		
		mSeekBar.setProgress(progress);
		refreshIndicatorData(selectedIndex, true);
	}

	@Override
	public void onChartClick(int selectedIndex)
	{
		// The false path also moves the thumb to the tapped index.
		refreshIndicatorData(selectedIndex, false);
	}
	
	@Override
    public void onMarginLeftChange(int newMargin) {
      ((LinearLayout.LayoutParams)mSeekBar.getLayoutParams()).leftMargin = newMargin;
    }
	
	@Override
	public void onAddIndicator(Indicator indicator)
	{
		// Ignores null indicators, indicators with no x axis data and countries already compared.
		if(indicator != null && indicator.getListAxisX().size() > 0 && !mIndicators.containsKey(indicator.getCountry().getId()))
		{
			mIndicators.put(indicator.getCountry().getId(), indicator);
			addChartView();
			refreshIndicatorData(mCurrentX, false);
		}
	}

	@Override
	public void onRemoveIndicator(Indicator indicator)
	{
		if(indicator != null && mIndicators.containsKey(indicator.getCountry().getId()))
		{
			mIndicators.remove(indicator.getCountry().getId());
			addChartView();
			refreshIndicatorData(mCurrentX, false);
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v == mClose)
		{
			// Closing removes this fragment in a new transaction.
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		}
	}

	private class GetCountries extends AsyncTask<Void, Void, List<Country>>
	{

		@Override
		protected List<Country> doInBackground(Void... params)
		{
			List<Country> countries;
			int gcc_position = -1;
			// Runs on a background thread. The first "gcc" entry is dropped from the list, so it
			// never gets a picker view.
			countries = mCountryManager.getCountries(Preferences.getLang());

			for(Country c:countries)
			{
				if(c.getCode().equals("gcc"))
				{
					gcc_position = countries.indexOf(c);
					break;
				}
			}

			if(gcc_position != -1)
			{
				countries.remove(gcc_position);
			}
			return countries;
		}
		@Override
		protected void onPostExecute(List<Country> countries)
		{
			super.onPostExecute(countries);

			// The view may be gone by the time the load completes, in which case nothing is built.
			if(getView() != null)
			{
				Country country;
				LinearLayout lay;
				LinearLayout.LayoutParams lp;
				boolean isEn;

				isEn = Preferences.getLang().equals("en");
				
				lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);  
				lp.weight = 0.5f;
				
				for(int i = 0; i < countries.size(); i += 2)
				{
					country = countries.get(i);
					lay = new LinearLayout(getActivity());
					lay.addView(addCountryView(country));
					
					if(i + 1 < countries.size())
					{
						country = countries.get(i + 1);
						// In non-English layouts the second country is inserted at index 0, so
						// each pair reads right to left.
						lay.addView(addCountryView(country), isEn ? 1 : 0);
						
					}
					else
					{
						TextView empty;

						empty = new TextView(getActivity());
						empty.setText("");
						empty.setLayoutParams(lp);

						// With an odd count, a blank view takes the other half of the last row so
						// the lone country keeps half width.
						lay.addView(empty, isEn ? lay.getChildCount() : 0);
					}
					mCountriesCountainer.addView(lay);
				}
			}
		}
	}
	
}
