/*
 * Read-only view of a person covering id, image, life and mission state, family roles and pending
 * skill or training flags; ProfileTabEntity implements it.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

/**
 * Model interface for profile person
 */
public interface IProfilePerson {

	int getId();

	boolean getIsAlive();

	boolean getIsOnMission();

	boolean getIsBaby();

	boolean getHasPendingGeneralSkills();

	boolean getHasPendingGovernorSkills();

	boolean getHasPendingGeneralTraining();

	boolean getHasPendingGovernorTraining();

	boolean getIsHeir();

	boolean getIsMarryToEmperor();

	String getImg();
}
