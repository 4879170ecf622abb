/*
 * Service stub whose only call, method "1021", sends startup values keyed by their @Param names
 * and expects the response parsed as a LoginEntity through the callback. The resolution Map goes
 * out as a nested JSON object, and any argument passed as null is left out of the request.
 */
package org.pelrirel.android.v6.mvc.service;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface StartupAsyncService extends AsyncService {
	@ServiceMethod("1021")
	LoginEntity sendInitialData(@Param("type") String type,
								 @Param("resolution") Map<String, Integer> screenSize,
								 @Param("operationSystem") String operatingSystem,
								 @Param("screenSize") double screenSizeDouble,
								 @Param("token") String token,
								 @Param("idfa") String idfa,
								 @Param("languageCode") String languageCode,
								 @Param("referent") String referent);
}
