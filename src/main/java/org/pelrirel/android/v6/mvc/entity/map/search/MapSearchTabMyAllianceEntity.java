/*
 * Holds one alliance search tab: a tab number, the alliance name, a scouting flag, a filter list
 * and a list of alliances at war, each nested two levels deep. Filter options get their fields by
 * extending MapSearchTabScoutingEntity.FiltersItem.OptionsItem. Each AlliancesInWarItem lists
 * inner alliances that carry only a name. Accessors store and return values unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The alliance tab of the map search: its filters and the alliances at war.
 */
public class MapSearchTabMyAllianceEntity extends BaseEntity {
	private static final long serialVersionUID = 2021149076206030075L;

	private int tab;
	private String allianceName;
	private boolean hasScouting;
	/**
	 * Typed to this class's own FiltersItem, which is not MapSearchTabDetailsEntity.FiltersItem,
	 * so filter arrays from that entity cannot be set here directly.
	 */
	private FiltersItem[] filters;
	private AlliancesInWarItem[] alliancesInWar;

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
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

	public AlliancesInWarItem[] getAlliancesInWar() {
		return alliancesInWar;
	}

	public void setAlliancesInWar(AlliancesInWarItem[] alliancesInWar) {
		this.alliancesInWar = alliancesInWar;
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

		/**
		 * Adds only a serialVersionUID; every field and accessor comes from
		 * MapSearchTabScoutingEntity.FiltersItem.OptionsItem.
		 */
		public static class OptionsItem extends MapSearchTabScoutingEntity.FiltersItem.OptionsItem {
			private static final long serialVersionUID = 1L;
		}
	}

	public static class AlliancesInWarItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private AlliancesItem[] alliances;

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

		public AlliancesItem[] getAlliances() {
			return alliances;
		}

		public void setAlliances(AlliancesItem[] alliances) {
			this.alliances = alliances;
		}

		/**
		 * Holds just a name, with no id, so matching these entries to other alliances has to go by
		 * name.
		 */
		public static class AlliancesItem implements Serializable {
			private static final long serialVersionUID = 1L;

			private String name;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
