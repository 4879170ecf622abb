/*
 * Holds the state of one map-search tab as plain fields with matching getters and setters: a tab
 * number, an alliance flag, report timing in a nested ReportsInfo, and a list of filters that each
 * carry their own options. Nothing is computed, so every getter returns exactly what its setter
 * last stored. Unset fields keep Java defaults, which are 0, false and null. The three nested
 * classes are static and Serializable, so they can be built apart from an enclosing instance and
 * travel with it when it is serialized.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The scouting tab of the map search: its filters and when reports come.
 */
public class MapSearchTabScoutingEntity extends BaseEntity {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 4239945055025560556L;

	private int tab;
	private boolean hasAlliance;
	/**
	 * Stays null until setReportsInfo is called, so callers must check it before reading report
	 * times.
	 */
	private ReportsInfo reportsInfo;
	/**
	 * The array is stored and returned as is, not copied, so changing its elements changes this
	 * entity.
	 */
	private FiltersItem[] filters;

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public boolean getHasAlliance() {
		return hasAlliance;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public ReportsInfo getReportsInfo() {
		return reportsInfo;
	}

	public void setReportsInfo(ReportsInfo reportsInfo) {
		this.reportsInfo = reportsInfo;
	}

	public FiltersItem[] getFilters() {
		return filters;
	}

	public void setFilters(FiltersItem[] filters) {
		this.filters = filters;
	}

	public static class ReportsInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Kept as text; this class neither parses nor checks its format.
		 */
		private String lastReportTimestamp;
		private int timeToNextReport;

		public String getLastReportTimestamp() {
			return lastReportTimestamp;
		}

		public void setLastReportTimestamp(String lastReportTimestamp) {
			this.lastReportTimestamp = lastReportTimestamp;
		}

		public int getTimeToNextReport() {
			return timeToNextReport;
		}

		public void setTimeToNextReport(int timeToNextReport) {
			this.timeToNextReport = timeToNextReport;
		}
	}

	public static class FiltersItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		/**
		 * Null until set; each option has its own id and name, separate from the filter's id.
		 */
		private OptionsItem[] options;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public OptionsItem[] getOptions() {
			return options;
		}

		public void setOptions(OptionsItem[] options) {
			this.options = options;
		}

		public static class OptionsItem implements Serializable {
			private static final long serialVersionUID = 1L;

			private int id;
			private String name;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
