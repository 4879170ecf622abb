/*
 * Declares a dialog controller that takes all of its behaviour from AbstractDialogController and
 * adds nothing of its own.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;

public class BuildScreenPricesController extends AbstractDialogController {

}
