/*
 * Two integer codes that distinguish a single spy report from a mass spy report.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface SpyReportConstants {
	int SPY_REPORT = 1;
	int MASS_SPY_REPORT = 2;
}
