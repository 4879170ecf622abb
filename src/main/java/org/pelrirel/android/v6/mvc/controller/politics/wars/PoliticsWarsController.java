/*
 * Controller with no members of its own; all behaviour is inherited from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.politics.wars;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class PoliticsWarsController extends AbstractController {

}
