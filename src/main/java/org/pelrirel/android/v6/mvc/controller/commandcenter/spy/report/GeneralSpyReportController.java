/*
 * Declares no members of its own, so all its behavior comes from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

public class GeneralSpyReportController extends AbstractController {
}
