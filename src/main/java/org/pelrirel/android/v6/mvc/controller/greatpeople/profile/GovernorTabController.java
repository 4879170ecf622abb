/*
 * Declares a profile tab controller with no behavior beyond AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class GovernorTabController extends AbstractController {
}
