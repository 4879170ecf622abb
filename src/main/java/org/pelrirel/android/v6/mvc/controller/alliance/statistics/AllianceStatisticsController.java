/*
 * Declares an empty AbstractController subclass for the alliance statistics screen.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.statistics;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class AllianceStatisticsController extends AbstractController {

}
