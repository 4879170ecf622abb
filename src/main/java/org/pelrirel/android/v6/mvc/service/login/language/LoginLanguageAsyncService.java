/*
 * Declares one argument-free load call that returns a LoginLanguageEntity and is tagged with its
 * own @ServiceMethod code.
 */
package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginLanguageAsyncService extends AsyncService {
	@ServiceMethod("108")
	LoginLanguageEntity load();
}
