/*
 * One skill or talent row: an id that selects its image, a name, a description that may be null,
 * and a level.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface ISkillsAndTalents {

	int getId();

	String getName();

	String getDescription();

	int getLevel();
}
