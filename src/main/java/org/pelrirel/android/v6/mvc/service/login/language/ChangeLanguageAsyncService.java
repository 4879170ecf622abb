/*
 * Declares one call that passes a language code, labelled languageCode, and returns a
 * ChangeLanguageEntity. The interface itself places no limits on that string.
 */
package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChangeLanguageAsyncService extends AsyncService {
	@ServiceMethod("382")
	ChangeLanguageEntity load(@Param("languageCode") String languageCode);
}
