/*
 * Shows a table of indicator values by year for the country and category passed in by
 * StatActivity. onCreate reads both ids and starts FillDataGrid, which fetches data off the UI
 * thread and publishes it twice: first the header labels, then the indicator list.
 * onProgressUpdate runs on the UI thread, tells the two payloads apart by element type and builds
 * rows through addRow. The years field is written by the background step and read later to filter
 * each indicator's values. In any language other than English, column order is mirrored so that
 * the title sits on the right.
 */
package org.dalrolia.app.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.IndicatorManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.views.AutoResizeTextView;

public class StatGridActivity extends Activity {

    private IndicatorManager mIndicatorManager;
    private LinearLayout mGrid;
    private LinearLayout mHeader;
    /**
     * Holds the header labels, including the blank and "Unit" entries added in doInBackground. It
     * is filled on the background thread before the first publishProgress and only read afterwards
     * on the UI thread.
     */
    private List<String> years;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.loadCurrentLang(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_stat);
        initialize();

        // Get values sent by StatActivity.
        int countryId = this.getIntent().getIntExtra("countryId", -1);
        int categoryId = this.getIntent().getIntExtra("categoryId", -1);

        // A missing extra yields -1, and the activity closes without drawing anything.
        if (countryId != -1 && categoryId != -1)
            new FillDataGrid().execute(countryId, categoryId);
        else
            this.finish();
    }

    /**
     * Initialize all views and all vars.
     */
    private void initialize() {
        // Must run before addRow or the task call Preferences.getLang().
        Preferences.initialize(this);
        initializeViews();
        initializeObjects();
    }

    /**
     * Initialize all views.
     */
    private void initializeViews() {
        mHeader = (LinearLayout) findViewById(R.id.grid_header);
        mGrid = (LinearLayout) findViewById(R.id.grid_layout);
    }

    /**
     * Initialize all classes.
     */
    private void initializeObjects() {
        mIndicatorManager = new IndicatorManager(this);
    }

    /**
     * Add a new line to the grid.
     * @param values Values to add, first value for the title.
     * @param header Whether the line is the header of the grid.
     */
    private void addRow(List<String> values, boolean header) {
        LinearLayout row;
        // The header reuses the mHeader view from the layout and is never added to mGrid. Each
        // data row is a new layout appended below it.
        if (header) row = mHeader;
        else row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams parameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(parameters);

        int index = 0;
        boolean isEn = Preferences.getLang().equals("en");
        for (String value : values) {
            int layout = R.layout.grid_item_default;
            boolean unit = false;
            // Column roles follow language. In English, index 0 is the title and 1 the unit;
            // otherwise the last index is the title and the one before it the unit. E.g. the
            // English header ["", "Unit", "2010"] gives header styling to indices 1 and 2. The
            // data row ["GDP", "%", "1.2"] gives indicator styling to 0 and 1, and only 1 is
            // centered as the unit.
            if (((isEn && index > 0) || (!isEn && index < values.size() - 1)) && header) {
                layout = R.layout.grid_item_header;
            } else if (((isEn && (index == 0 || index == 1)) || (!isEn && (index == values.size() - 1 || index == values.size() - 2))) && !header) {
                layout = R.layout.grid_item_indicator;
                if ((isEn && index == 1) || (!isEn && index == values.size() - 2)) unit = true;
            }
            AutoResizeTextView text_view = (AutoResizeTextView) LayoutInflater.from(this).inflate(layout, null);
            // Zero width with weight 1 splits the row into equal-width cells, whatever the text
            // length.
            LinearLayout.LayoutParams text_view_parameters =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            text_view_parameters.weight = 1;
            text_view.setLayoutParams(text_view_parameters);
            text_view.setText(value);
            if (unit) {
                text_view.setGravity(Gravity.CENTER);
                text_view.setBackgroundResource(R.drawable.bg_grid_default);
            }
            row.addView(text_view);

            ++index;
        }
        if (!header) {
            // Non-English rows are inserted at the top, so the indicators appear in reverse fetch
            // order.
            if (isEn) mGrid.addView(row);
            else mGrid.addView(row, 0);
        }

    }



    //=======================================================================================
    //==========================CLICKS=======================================================
    //=======================================================================================

    /**
     * Close the grid and go back to the previous activity.
     *
     * @param v The view.
     */
    public void onClickClose(View v) {
        finish();

    }

    /**
     * The progress type is List<?> so one channel can carry both the header strings and the
     * indicator list. The result is always null.
     */
    private class FillDataGrid extends AsyncTask<Integer, List<?>, List<String>> {

        @Override
        protected List<String> doInBackground(Integer... params) {

            int countryId = params[0];
            int categoryId = params[1];

            // Get years.
            years = mIndicatorManager.getYears(Preferences.getLang(), countryId, categoryId, true);
            // Keep at most MAX_X_TO_SHOW years, dropping the oldest ones (first in English, last in Arabic).
            int size = years.size();
            // E.g. 12 years with a limit of 10 removes the 2 oldest.
            while (size > Indicator.MAX_X_TO_SHOW) {
                years.remove(Preferences.getLang().equals("en") ? 0 : years.size() - 1);
                size = years.size();
            }

            // These two labels sit over the title and unit cells, so their positions must match
            // the roles chosen in addRow.
            if (Preferences.getLang().equals("en")) {
                years.add(0, "");
                years.add(1, "Unit");
            } else {
                years.add("Unit");
                years.add("");
            }

            // Publishing here lets the header appear before the slower indicator query finishes.
            publishProgress(years);

            List<Indicator> indicators = mIndicatorManager.getIndicators(Preferences.getLang(), countryId, categoryId);

            publishProgress(indicators);

            return null;
        }

        @Override
        protected void onProgressUpdate(List<?>... values) {
            super.onProgressUpdate(values);

            // A non-empty list of Strings is the header. An empty indicator list falls to the else
            // branch and adds no rows. The header can never be empty, since two labels are always
            // added.
            if (!values[0].isEmpty() && values[0].get(0) instanceof String) {
                addRow((List<String>)values[0], true);
            } else {
                List<Indicator> indicators = (List<Indicator>) values[0];
                for (Indicator indicator: indicators) {
                    // Only indicators with the bar, dot or linear graph type get a row; all others
                    // are skipped.
                    if (indicator.getGraphType().equals("bar") || indicator.getGraphType().equals("dot")
                            || indicator.getGraphType().equals("linear")) {

                        List<String> line = new LinkedList<>();

                        // Get the values by year.
                        Map<String, String> yValuesWithYear =
                                    indicator.getYValuesAsStrings(false);
                        List<String> yValues = new LinkedList<>();

                        // Keep only the values of the shown years, reversed for arabic.
                        for (Map.Entry<String, String> value : yValuesWithYear.entrySet()) {
                            // Values for years trimmed from the header are dropped. In non-English
                            // mode each kept value is put at the front, which reverses the map's
                            // iteration order to match the mirrored header.
                            if (years.contains(value.getKey()))
                                if (Preferences.getLang().equals("en"))
                                    yValues.add(value.getValue());
                                else
                                    yValues.add(0, value.getValue());
                        }

                        line.addAll(yValues);

                        // The title and unit are placed at the same positions that addRow styles
                        // as indicator cells.
                        if (Preferences.getLang().equals("en")) {
                            line.add(0, indicator.getTitle());
                            line.add(1, indicator.getValueUnit(true));
                        } else {
                            line.add(indicator.getValueUnit(true));
                            line.add(indicator.getTitle());
                        }

                        addRow(line, false);
                    }
                }
            }
        }

        /**
         * Nothing is left to do here, because every row was added during the progress updates.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
        }

    }
}
