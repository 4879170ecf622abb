/*
 * Serializable entity whose only extra state is an array of WondersItem records, one per wonder,
 * set and read as a whole. The getter returns the stored array itself and the setter stores the
 * given reference, so changes to elements are seen by every holder of the array. The array is null
 * until set.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WondersListEntity extends BaseEntity{
	private static final long serialVersionUID = -2520117792596262529L;
	private WondersItem[] wonders;

	public WondersItem[] getWonders() {
		return wonders;
	}

	public void setWonders(WondersItem[] wonders) {
		this.wonders = wonders;
	}
	
	/**
	 * One wonder record: an int id, a name, two level values (currentMaxLevel and ownLevel) and an
	 * int stateImage, all with plain accessors and defaulting to 0 or null.
	 */
	public static class WondersItem implements Serializable{
		private static final long serialVersionUID = 7455136536278059042L;
		private int id;
		private String name;
		private int currentMaxLevel;
		private int ownLevel;
		private int stateImage;
		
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
		public int getCurrentMaxLevel() {
			return currentMaxLevel;
		}
		public void setCurrentMaxLevel(int currentMaxLevel) {
			this.currentMaxLevel = currentMaxLevel;
		}
		public int getOwnLevel() {
			return ownLevel;
		}
		public void setOwnLevel(int ownLevel) {
			this.ownLevel = ownLevel;
		}
		public int getStateImage() {
			return stateImage;
		}
		public void setStateImage(int stateImage) {
			this.stateImage = stateImage;
		}
	}
}
