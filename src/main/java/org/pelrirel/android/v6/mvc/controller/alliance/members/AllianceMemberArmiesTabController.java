/*
 * Declares no members of its own, so all behaviour is inherited from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class AllianceMemberArmiesTabController extends AbstractController{
}
