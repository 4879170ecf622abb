/*
 * Holds the context, the realm view config and a map of supported views, and builds an
 * ObbExpansionManager for that context when constructed. A listener set through setAssetListener
 * is told when the village should open.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

public class AssetsManager {
	private static final String TAG = "ObbExpansionManager";
	private AssetListener assetListener;
	private List<Integer> fileToMount;
	private List<String> filesToUnmount;
	private Context ctx;
	private ChooseRealmEntity.ViewConfig config;
	private Map<String, Map<String, String>> supportedViews;
	private ObbExpansionManager manager;
	
	public AssetsManager(Context ctx, ChooseRealmEntity.ViewConfig config, Map<String, Map<String, String>> supportedViews) {
		this.ctx = ctx;
		this.config = config;
		this.supportedViews = supportedViews;
		manager = new ObbExpansionManager(ctx, null);
	}
	
	public void setAssetListener(AssetListener assetListener) {
		this.assetListener = assetListener;
	}
	
	/**
	 * Only one listener is held, so a later setAssetListener call replaces the earlier one.
	 */
	public interface AssetListener {
		void openVillage();
	}
}
