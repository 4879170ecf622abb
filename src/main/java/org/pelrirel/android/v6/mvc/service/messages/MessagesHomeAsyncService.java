/*
 * Declares a single asynchronous call, code 501, that loads the messages home view without
 * parameters.
 */
package org.pelrirel.android.v6.mvc.service.messages;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesHomeAsyncService extends AsyncService {

	@ServiceMethod("501")
	MessagesHomeViewEntity load();
}
