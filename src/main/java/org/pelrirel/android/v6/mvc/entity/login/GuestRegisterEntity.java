package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Result of a guest registration; it shares downloads, viewConfig and totalSize with LoginEntity,
 * so both setups can feed the same download step.
 */
public class GuestRegisterEntity extends BaseEntity {

	/**
	 * Fixed so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = -389660029553659666L;

	/**
	 * False by default, so an entity never marked successful reads as a failed registration.
	 */
	private boolean success;
	/**
	 * Long so sizes above the int range fit; stays 0 when not sent.
	 */
	private long totalSize;
	private ChooseRealmEntity.ViewConfig viewConfig;
	/**
	 * Null until set; callers should treat null like an empty list.
	 */
	private VillageEntity.DownloadItem[] downloads;
	private String registeredUserName;
	private String realmLanguage;
	/**
	 * Zero when not sent, which cannot be told from an actual id of 0.
	 */
	private int rulesId;

	/**
	 * @return the totalSize
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * @param totalSize
	 *            the totalSize to set
	 */
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * @return the viewConfig
	 */
	public ChooseRealmEntity.ViewConfig getViewConfig() {
		return viewConfig;
	}

	/**
	 * @param viewConfig
	 *            the viewConfig to set
	 */
	public void setViewConfig(ChooseRealmEntity.ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}

	/**
	 * @return the downloads
	 */
	public VillageEntity.DownloadItem[] getDownloads() {
		return downloads;
	}

	/**
	 * @param downloads
	 *            the downloads to set
	 */
	public void setDownloads(VillageEntity.DownloadItem[] downloads) {
		this.downloads = downloads;
	}

	
	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the registeredUserName
	 */
	public String getRegisteredUserName() {
		return registeredUserName;
	}

	/**
	 * @param registeredUserName
	 *            the registeredUserName to set
	 */
	public void setRegisteredUserName(String registeredUserName) {
		this.registeredUserName = registeredUserName;
	}

	/**
	 * @return the realmLanguage
	 */
	public String getRealmLanguage() {
		return realmLanguage;
	}

	/**
	 * @param realmLanguage
	 *            the realmLanguage to set
	 */
	public void setRealmLanguage(String realmLanguage) {
		this.realmLanguage = realmLanguage;
	}

	/**
	 * @return the rulesId
	 */
	public int getRulesId() {
		return rulesId;
	}

	/**
	 * @param rulesId
	 *            the rulesId to set
	 */
	public void setRulesId(int rulesId) {
		this.rulesId = rulesId;
	}
}
