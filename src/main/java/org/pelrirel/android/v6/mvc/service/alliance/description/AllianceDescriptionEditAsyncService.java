/*
 * Declares a load operation and a submit operation for the description editor, each under its own
 * ServiceMethod code and both returning an AllianceDescriptionEditEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDescriptionEditAsyncService extends AsyncService {
	@ServiceMethod("2416")
	AllianceDescriptionEditEntity loadDescriptionEdit();

	/**
	 * The new text goes under the key description, and the editor's updated state comes back in
	 * the same entity type that the load returns.
	 */
	@ServiceMethod("2417")
	AllianceDescriptionEditEntity doDescriptionEdit(@Param("description") String description);
}
