/*
 * Carries the outcome of registering a new player: a success flag, a rules id, a realm language, a
 * total size, an array of download items and a view configuration, reusing nested types from the
 * village and realm-choice entities. Each accessor only stores or returns its field, and no value
 * is checked or derived here.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class RegisterNewPlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 8793768540081491201L;

	private boolean success;
	private int rulesId;
	private String realmLanguage;
	private long totalSize;
	/**
	 * The setter keeps the caller's array reference without copying it, so later changes to that
	 * array show through getDownloads; it is null until set.
	 */
	private VillageEntity.DownloadItem[] downloads;
	private ChooseRealmEntity.ViewConfig viewConfig;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getRulesId() {
		return rulesId;
	}

	public void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}

	public String getRealmLanguage() {
		return realmLanguage;
	}

	public void setRealmLanguage(String realmLanguage) {
		this.realmLanguage = realmLanguage;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public ChooseRealmEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	public void setViewConfig(ChooseRealmEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	public VillageEntity.DownloadItem[] getDownloads() {
		return downloads;
	}

	public void setDownloads(VillageEntity.DownloadItem[] downloads) {
		this.downloads = downloads;
	}

}
