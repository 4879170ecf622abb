/*
 * Describes the filters of a search tab as a four-level tree. Each FiltersItem lists OptionsItem
 * entries, each option may hold one SubOption, and each SubOption lists ValuesItem entries. Beside
 * the tree it holds a tab number and two flags. Every accessor stores or returns its value as is,
 * so any level of the tree may be null.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The filters of the map search tab, each with its options.
 */
public class MapSearchTabDetailsEntity extends BaseEntity {
	private static final long serialVersionUID = 3946930103652155470L;

	/**
	 * An int with no range check; unset, it reads 0.
	 */
	private int tab;
	private boolean hasAlliance;
	private boolean hasScouting;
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

	public boolean getHasScouting() {
		return hasScouting;
	}

	public void setHasScouting(boolean hasScouting) {
		this.hasScouting = hasScouting;
	}

	public FiltersItem[] getFilters() {
		return filters;
	}

	public void setFilters(FiltersItem[] filters) {
		this.filters = filters;
	}

	public static class FiltersItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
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
			/**
			 * A single reference, so an option has at most one sub-option. When none is set,
			 * getSubOption().getValues() throws NullPointerException.
			 */
			private SubOption subOption;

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

			public SubOption getSubOption() {
				return subOption;
			}

			public void setSubOption(SubOption subOption) {
				this.subOption = subOption;
			}

			public static class SubOption implements Serializable {
				private static final long serialVersionUID = 1L;

				private String name;
				private ValuesItem[] values;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public ValuesItem[] getValues() {
					return values;
				}

				public void setValues(ValuesItem[] values) {
					this.values = values;
				}

				/**
				 * Same id-and-name shape as OptionsItem, without the sub-option. Ids are ints and
				 * are not checked for uniqueness within a values array.
				 */
				public static class ValuesItem implements Serializable {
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
	}
}
