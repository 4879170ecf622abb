/*
 * Declares two argument-free loads that both return SettingsEntity. Only the method name and the
 * @ServiceMethod code tell them apart.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SettingsAsyncService extends AsyncService {
	
    @ServiceMethod("308")
    SettingsEntity load();

    @ServiceMethod("3089")
    SettingsEntity loadIncognito();
    
}
