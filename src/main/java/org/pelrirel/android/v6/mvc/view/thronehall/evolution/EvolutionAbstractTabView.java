/*
 * Shows one of up to four evolution charts as a filled multi-line chart, with a two-thumb range
 * bar that narrows the visible date window and a legend dialog that hides or shows single lines.
 * Subclasses supply the four chart entities and icons, and the selected state of the four image
 * views decides which entity getActiveChart returns. updateUI and chart-icon clicks reset the
 * window to the full series and call addLines, which sets the bar's tick count and rebuilds the
 * data through initDataSet. initDataSet reads minDateIndex and maxDateIndex, so those fields must
 * be set before it runs; the range bar listener updates them and rebuilds the same way.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoThumbSlider.RangeBar;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public abstract class EvolutionAbstractTabView
		extends TabView<ThroneHallEvolutionEntity, AbstractController>
		implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {

	private static final int CONNECTING_LINE_COLOR = 0xFF5A1414;
	protected ImageView firstChart;
	protected ImageView secondChart;
	protected ImageView thirdChart;
	protected ImageView fourthChart;
	private TextView chartName;
	private IOButton legendButton;
	private TextView date;
	private LineChart chart;
	private RangeBar bar;
	/**
	 * Single LineData created once in initChart and attached to the chart, then cleared and
	 * refilled in place rather than replaced.
	 */
	private LineData data;
	/**
	 * Line colors indexed by key position; chartFillColors holds the same nine colors at alpha 51
	 * of 255, about 20 percent, for the filled area under each line.
	 */
	private int[] chartColors;
	/**
	 * Inclusive bounds of the shown window as indices into the active chart's values and dates; an
	 * entity with 10 values gives 0 and 9 at full range.
	 */
	private int minDateIndex;
	private int maxDateIndex;
	private int[] chartFillColors;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		firstChart = (ImageView) view.findViewById(R.id.chart_one);
		firstChart.setOnClickListener(this);
		secondChart = (ImageView) view.findViewById(R.id.chart_two);
		secondChart.setOnClickListener(this);
		thirdChart = (ImageView) view.findViewById(R.id.chart_three);
		thirdChart.setOnClickListener(this);
		fourthChart = (ImageView) view.findViewById(R.id.chart_four);
		fourthChart.setOnClickListener(this);
		chartName = (TextView) view.findViewById(R.id.chart_name);
		legendButton = (IOButton) view.findViewById(R.id.legend_button);
		legendButton.setOnClickListener(this);
		date = (TextView) view.findViewById(R.id.date);
		// initChart reads the date label's text color for the axes, so date must be looked up
		// before this call.
		initChart(view);
		chartColors = new int[]{
				Color.rgb(255, 218, 107),
				Color.rgb(104, 220, 123),
				Color.rgb(209, 215, 210),
				Color.rgb(109, 207, 246),
				Color.rgb(0, 114, 188),
				Color.rgb(240, 146, 45),
				Color.rgb(242, 108, 79),
				Color.rgb(126, 78, 185),
				Color.rgb(158, 11, 15)
		};
		chartFillColors = new int[]{
				Color.argb(51, 255, 218, 107),
				Color.argb(51, 104, 220, 123),
				Color.argb(51, 209, 215, 210),
				Color.argb(51, 109, 207, 246),
				Color.argb(51, 0, 114, 188),
				Color.argb(51, 240, 146, 45),
				Color.argb(51, 242, 108, 79),
				Color.argb(51, 126, 78, 185),
				Color.argb(51, 158, 11, 15)
		};
		bar = (RangeBar) view.findViewById(R.id.date_seek_bar);
		bar.setOnRangeBarChangeListener(this);
		bar.setConnectingLineColor(CONNECTING_LINE_COLOR);
	}

	private void initChart(View view) {
		data = new LineData();
		data.setDrawValues(false);
		chart = (LineChart) view.findViewById(R.id.chart);
		chart.setLogEnabled(true);
		initChartXAxis();
		chart.getLegend().setEnabled(false);
		chart.setDescription("");
		chart.setData(data);
		chart.setDrawGridBackground(false);
		chart.getAxisLeft().setTextColor(date.getCurrentTextColor());
		chart.getAxisRight().setEnabled(false);
		chart.setBorderColor(R.color.TextColorBlack);
		chart.setDrawBorders(true);
		chart.getAxisLeft().setAxisLineColor(R.color.TextColorBlack);
		chart.setTouchEnabled(false);
	}

	private void initChartXAxis() {
		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(date.getCurrentTextColor());
		xAxis.setDrawLimitLinesBehindData(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setYOffset(getResources().getDimension(R.dimen.dp5));
		xAxis.setDrawLabels(false);
		xAxis.setAvoidFirstLastClipping(true);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.evolution_tab_layout;
	}

	@Override
	protected void updateUI() {
		// Selecting the first icon makes getActiveChart return the first entity, and the window is
		// reset to cover all of its values.
		firstChart.setSelected(true);
		minDateIndex = 0;
		ThroneHallEvolutionChartEntity activeChart = getActiveChart();
		maxDateIndex = activeChart.getValues().size() - 1;
		String[] dates = activeChart.getDates();
		// The axis gets the complete date list, while initDataSet adds only the windowed dates to
		// data.
		chart.getXAxis().setValues(Arrays.asList(dates));
		addLines(activeChart);
		chartName.setText(activeChart.getChartName());
		// The label shows the first and last date of the full series.
		date.setText(String.format(getRealString(R.string.evolution_dates_format), dates[0], dates[dates.length - 1]));
	}

	protected abstract ThroneHallEvolutionChartEntity getFirstChart();

	protected abstract ThroneHallEvolutionChartEntity getSecondChart();

	protected abstract ThroneHallEvolutionChartEntity getThirdChart();

	protected abstract ThroneHallEvolutionChartEntity getFourthChart();

	protected void addLines(ThroneHallEvolutionChartEntity entity) {
		chart.clearValues();
		int size = entity.getValues().size();
		// One tick per value, so thumb indices map directly to value and date indices.
		bar.setTickCount(size);
		initDataSet(entity);
	}

	private void initDataSet(ThroneHallEvolutionChartEntity entity) {
		// Clearing x values and data sets first makes repeated calls replace lines rather than
		// append them; the new data set objects also drop any visibility chosen in the legend.
		data.getXVals().clear();
		data.clearValues();
		for (int i = minDateIndex; i <= maxDateIndex; i++)
			data.addXValue((getActiveChart().getDates())[i]);
		String[] keys = entity.getKeys();
		// One data set per key, in key order; the legend dialog's checkbox indices refer to this
		// order.
		for (int key = 0; key < keys.length; key++)
			addLine(entity, keys, key);
		chart.notifyDataSetChanged();
		chart.invalidate();
	}

	private void addLine(ThroneHallEvolutionChartEntity entity, String[] keys, int key) {
		ArrayList<Entry> dots = new ArrayList<>();
		List<HashMap<String, Integer>> values = entity.getValues();
		for (int i = minDateIndex; i <= maxDateIndex; i++) {
			HashMap<String, Integer> hashMap = values.get(i);
			Integer value = hashMap.get(keys[key]);
			// x positions are shifted so the first shown date sits at 0: with minDateIndex 5,
			// value index 5 becomes x 0 and index 8 becomes x 3.
			dots.add(new Entry(value, i - minDateIndex));
		}
		LineDataSet line = new LineDataSet(dots, null);
		// The key position picks both the line color and its translucent fill color.
		line.setColor(chartColors[key]);
		line.setFillColor(chartFillColors[key]);
		line.setDrawCircles(false);
		line.setDrawFilled(true);
		line.setDrawValues(false);
		data.addDataSet(line);
	}

	@Override
	public void onClick(View view) {
		// A chart-icon click clears all four selections so only the clicked icon stays selected;
		// the legend button leaves selection as it is.
		if (view.getId() != R.id.legend_button) {
			firstChart.setSelected(false);
			secondChart.setSelected(false);
			thirdChart.setSelected(false);
			fourthChart.setSelected(false);
		}
		switch (view.getId()) {
			case R.id.chart_one:
				view.setSelected(true);
				break;
			case R.id.chart_two:
				view.setSelected(true);
				break;
			case R.id.chart_three:
				view.setSelected(true);
				break;
			case R.id.chart_four:
				view.setSelected(true);
				break;
			case R.id.legend_button:
				openLegendDialog();
				break;
		}
		// After switching chart, the date window is reset to the full length of the new chart.
		if (view.getId() != R.id.legend_button) {
			chartName.setText(getActiveChart().getChartName());
			minDateIndex = 0;
			maxDateIndex = getActiveChart().getValues().size() - 1;
			addLines(getActiveChart());
		}
	}

	private void openLegendDialog() {
		Bundle args = EvolutionLegendDialog.createAnswerDialog();
		args.putStringArray("strings", getStrings());
		args.putIntArray("colors", chartColors);
		// Sized by the number of label strings and filled from current data set visibility;
		// entries past the data set count stay false.
		boolean[] checkedCheckBoxes = new boolean[getStrings().length];
		for (int i = 0; i < data.getDataSetCount(); i++) {
			checkedCheckBoxes[i] = data.getDataSetByIndex(i).isVisible();
		}
		args.putBooleanArray("checkedCheckBoxes", checkedCheckBoxes);
		BaseDialog dialog = DialogFactory.createDialog(EvolutionLegendDialog.class, args,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
						switch (viewId) {
							// neutral (OK) button of the legend dialog
							case DialogScreen.BUTTON_NEUTRAL:
								onButtonNeutralClicked(resultBundle);
								break;
							default:
								break;
						}
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Runs whenever the dialog closes, whichever button closed it.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "legend dialog");
	}

	private void onButtonNeutralClicked(Bundle resultBundle) {
		boolean[] checkedCheckBoxes = resultBundle.getBooleanArray("checkedCheckBoxes");
		// Checkbox i maps to data set i, the same order addLine used for the keys.
		for (int i = 0; i < checkedCheckBoxes.length; i++) {
			data.getDataSetByIndex(i).setVisible(checkedCheckBoxes[i]);
		}
		chart.notifyDataSetChanged();
		chart.invalidate();
	}

	private String[] getStrings() {
		return getActiveChart().getStrings();
	}

	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
		// Ignores updates before any data exists and when both thumbs sit on one index, so the
		// window always spans at least two dates.
		if (data.getXVals().size() != 0 && Math.abs(leftThumbIndex - rightThumbIndex) > 0) {
			date.setText(String.format(getRealString(R.string.evolution_dates_format),
					getActiveChart().getDates()[leftThumbIndex], getActiveChart().getDates()[rightThumbIndex]));
			minDateIndex = leftThumbIndex;
			maxDateIndex = rightThumbIndex;
			// Only initDataSet is called, not addLines, so the bar keeps its tick count and thumb
			// positions.
			initDataSet(getActiveChart());
			// Labels are drawn only for narrow windows: thumbs at 3 and 10 give a span of 7, below
			// 20, so labels show; thumbs at 0 and 30 hide them.
			if (rightThumbIndex - leftThumbIndex < 20)
				chart.getXAxis().setDrawLabels(true);
			else
				chart.getXAxis().setDrawLabels(false);
		}
	}

	private ThroneHallEvolutionChartEntity getActiveChart() {
		// Checks the first three icons in order and falls back to the fourth chart when none of
		// them is selected; subclasses return null for slots they do not use.
		return firstChart.isSelected() ? getFirstChart() :
				secondChart.isSelected() ? getSecondChart() :
						thirdChart.isSelected() ? getThirdChart() :
								getFourthChart();
	}
}
