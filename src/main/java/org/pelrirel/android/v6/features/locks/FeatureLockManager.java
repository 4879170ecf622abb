/*
 * Contract for components that bind to a root view and then refresh their locked state from a map
 * of locked-feature entries.
 */
package org.pelrirel.android.v6.features.locks;

import android.view.View;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

public interface FeatureLockManager {

	void init(View rootView);

	void update(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures);

}
