/*
 * Declares no members, so every behavior comes from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.armydonations;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class AllianceArmyDonationsController extends AbstractController {
}
