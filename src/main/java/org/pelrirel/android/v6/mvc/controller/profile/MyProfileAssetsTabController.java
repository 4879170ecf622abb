/*
 * Declares a profile controller that uses only the behaviour inherited from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class MyProfileAssetsTabController extends AbstractController {
}
