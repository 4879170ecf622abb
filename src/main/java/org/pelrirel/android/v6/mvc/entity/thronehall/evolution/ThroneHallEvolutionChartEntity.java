/*
 * Carries the data for one multi-line chart as a serializable bean. keys name the lines and
 * strings holds the texts beside them, dates holds the dates and values holds one map per date
 * from key to number.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.evolution;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One evolution chart: its name, the keys of its lines with their labels, and per date one value
 * for each key.
 */
public class ThroneHallEvolutionChartEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chartName;
	private String[] keys;
	private String[] strings;
	/**
	 * Each map is looked up by entries of keys. A key missing from a map gives null from get, not
	 * zero, because the values are boxed Integer, so unboxing such a lookup throws
	 * NullPointerException.
	 */
	private List<HashMap<String, Integer>> values;
	private String[] dates;

	public String getChartName() {
		return chartName;
	}

	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	public String[] getKeys() {
		return keys;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getStrings() {
		return strings;
	}

	public void setStrings(String[] strings) {
		this.strings = strings;
	}

	public List<HashMap<String, Integer>> getValues() {
		return values;
	}

	public void setValues(List<HashMap<String, Integer>> values) {
		this.values = values;
	}

	public String[] getDates() {
		return dates;
	}

	public void setDates(String[] dates) {
		this.dates = dates;
	}
}
