/*
 * Adds the creation of a new great man to the great-person controller and overrides how a profile
 * is loaded. createGreateMan sends the chosen nation, gender, specialization, four talent values
 * and two name-part ids to CreateGreatManAsyncService, then forwards the result to the inherited
 * updateListener. loadPersonProfile fetches a profile and opens ProfileTabHostView with its flags
 * written into the inherited params Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.creategreatepeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople.CreateGreatManAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;

public class CreateGreateManController extends GreatPersonController {

	public void createGreateMan(int nationId, int gender,
			int specializationId, int visionTalent,
			int sensesTalent, int signatureTalent, int paternalTalent,
			int firstNamePart, int lastNamePart) {
		CreateGreatManAsyncService service = AsyncServiceFactory
				.createAsyncService(CreateGreatManAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The guard checks callback, but the result goes to
									// updateListener with a null second argument instead of
									// through callback.onResult.
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.createGreatMan(nationId, gender, specializationId, visionTalent,
				sensesTalent, signatureTalent, paternalTalent, firstNamePart,
				lastNamePart);
	}

	@Override
	public void loadPersonProfile(final int personId,
			final boolean isPendingToCourt, final boolean isBaby,
			final boolean isAlive) {
		ProfileAsyncService s = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// These puts run when the result arrives and write into the inherited
							// params field, replacing any earlier values stored under the same
							// keys.
							params.putInt("personId", personId);
							params.putBoolean("isPendingToCourt",
									isPendingToCourt);
							params.putBoolean("isBaby", isBaby);
							params.putBoolean("isAlive", isAlive);
							// Unlike the four values taken from the arguments, these two flags are
							// always true for profiles opened through this controller.
							params.putBoolean("dont_go_to_top_of_screen", true);
							params.putBoolean("dismiss_back_buttton", true);
							ViewAndModel viewAndModel = new ViewAndModel(
									ProfileTabHostView.class, result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		s.loadProfile(personId);
	}

}
