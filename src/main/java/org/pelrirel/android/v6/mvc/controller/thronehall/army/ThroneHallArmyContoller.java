/*
 * Adds no members of its own, so all behavior comes from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.army;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class ThroneHallArmyContoller extends AbstractController {
}
