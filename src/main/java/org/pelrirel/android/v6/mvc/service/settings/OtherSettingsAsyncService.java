/*
 * Declares two calls that both return OtherSettingsEntity: one loads the other settings, and the
 * other changes a single push setting.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface OtherSettingsAsyncService extends AsyncService {
	@ServiceMethod("3099")
    OtherSettingsEntity loadOtherSettings();

    @ServiceMethod("3098")
    OtherSettingsEntity changePushSettings(@Param("type") int type, @Param("value") boolean enabled);
}
