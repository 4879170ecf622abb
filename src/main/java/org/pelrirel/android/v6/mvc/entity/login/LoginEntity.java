package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/**
 * Login result; unlike GuestRegisterEntity it has hint and justRegistered but no realmLanguage or
 * rulesId.
 */
public class LoginEntity extends BaseEntity {

	/**
	 * Fixed so serialized forms stay compatible; field changes must keep old data readable.
	 */
	private static final long serialVersionUID = 1836132618766471877L;

	private boolean success;
	/**
	 * Null when not sent; check before showing it.
	 */
	private String hint;
	private boolean justRegistered;
	/**
	 * Long so sizes above the int range fit; stays 0 when absent.
	 */
	private long totalSize;
	private VillageEntity.DownloadItem[] downloads;
	private ChooseRealmEntity.ViewConfig viewConfig;
	private String registeredUserName;

	/**
	 * @return the success
	 */
	public boolean getSuccess() {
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
	 * @return the hint
	 */
	public String getHint() {
		return hint;
	}

	/**
	 * @param hint
	 *            the hint to set
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * @return the justRegistered
	 */
	public boolean isJustRegistered() {
		return justRegistered;
	}

	/**
	 * @param justRegistered
	 *            the justRegistered to set
	 */
	public void setJustRegistered(boolean justRegistered) {
		this.justRegistered = justRegistered;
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
}
