package org.pelrirel.android.v6.mvc.view.map.search;

import java.io.Serializable;

/**
 * One filter of a map search and the option chosen for it; sent as an entry of the
 * "searchParams" array.
 */
public class SearchParams implements Serializable {
	/**
	 * Fixed so that the serialized form stays readable when the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All three values start at 0 until their setters run.
	 */
	private int filter;
	private int option;
	private int subOption;

	public int getFilter() {
		return filter;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public int getSubOption() {
		return subOption;
	}

	public void setSubOption(int subOption) {
		this.subOption = subOption;
	}
}
