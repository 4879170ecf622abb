/*
 * Adds no members, so all behaviour comes unchanged from GreatPersonController.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;

public class SimulatorChooseGeneralController extends GreatPersonController {
}
