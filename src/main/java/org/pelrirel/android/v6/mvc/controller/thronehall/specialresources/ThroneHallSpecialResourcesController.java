/*
 * Adds no members, so all behaviour comes from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.specialresources;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class ThroneHallSpecialResourcesController extends AbstractController{
}
