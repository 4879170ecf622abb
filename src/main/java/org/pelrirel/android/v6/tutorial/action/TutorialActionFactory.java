/*
 * Maps a tutorial step name to one shared step-action object, creating each on first request and
 * reusing it afterwards. getStepAction compares the name against fourteen fixed strings in turn
 * and delegates to a private lazy getter, which stores the new instance in a static field.
 * clearActionState nulls every field, so the next lookup for any name builds a fresh object. The
 * caller picks the generic type TD at the call site, so the returned action is cast without a
 * check, and the caller must pair each name with a data type that action accepts.
 */
package org.pelrirel.android.v6.tutorial.action;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class TutorialActionFactory {
	/**
	 * Each static field caches one action for the whole process; null means it has not been
	 * created yet or was reset by clearActionState.
	 */
	private static BeginTutorialStepAction beginTutorialStepAction;
	private static GetFamiliarWithResourceBarStepAction getFamiliarWithResourceBarStepAction;
	private static HirePopulationStepAction hirePopulationStepAction;
	private static BuildPalaceStepAction buildPalaceStepAction;
	private static ResearchMedicineOrArchitectureStepAction researchMedicineOrArchitectureStepAction;
	private static ResearchMeleeAttackOrArmorActionStep researchMeleeAttackOrArmorActionStep;
	private static BuildArcherBarracksStepAction buildArcherBarracksStepAction;
	private static TrainSwordsmenOrBatteringRamStepAction trainSwordsmenOrBatteringRamStepAction;
	private static MobilizeArmyAndAttackNPCStepAction mobilizeArmyAndAttackNPCStepAction;
	private static GarrisonArmyStepAction garrisonArmyStepAction;
	private static SelectEmperorSkillStepAction selectEmperorSkillStepAction;
	private static SpyNPCStepAction spyNPCStepAction;
	private static FindUserAndSeeHisProfileStepAction findUserAndSeeHisProfileStepAction;
	private static EndTutorialStepAction endTutorialStepAction;

	/**
	 * Only static members are used, so a private constructor keeps the class from being
	 * instantiated.
	 */
	private TutorialActionFactory() {

	}

	/**
	 * The cast to TutorialStepAction<TD> is unchecked because TD is inferred from the caller's
	 * assignment, so the compiler cannot confirm that the named action accepts that data type.
	 */
	@SuppressWarnings("unchecked")
	public static <TD extends TutorialData> TutorialStepAction<TD> getStepAction(
			String actionName) {
		// Calling equals on the literal means a null actionName matches nothing and falls through
		// to return null. Matching is exact and case-sensitive, so keys such as
		// "ResearchMeleAttackOrArmor" and "GarissonArmy" must be supplied exactly as spelled here.
		if ("BeginTutorial".equals(actionName)) {
			return (TutorialStepAction<TD>) getBeginTutorialStepAction();
		}
		if ("GetFamiliarWithResourceBar".equals(actionName)) {
			return (TutorialStepAction<TD>) getGetFamiliarWithResourceBarStepAction();
		}
		if ("HirePopulation".equals(actionName)) {
			return (TutorialStepAction<TD>) getHirePopulationStepAction();
		}
		// The key and the getter differ in name: "BuildPalaceAndMeetGreatPeople" yields the palace
		// action.
		if ("BuildPalaceAndMeetGreatPeople".equals(actionName)) {
			return (TutorialStepAction<TD>) getBuildPalaceStepAction();
		}
		if ("ResearchMedicineOrArchitecture".equals(actionName)) {
			return (TutorialStepAction<TD>) getResearchMedicineOrArchitectureStepAction();
		}
		if ("ResearchMeleAttackOrArmor".equals(actionName)) {
			return (TutorialStepAction<TD>) getResearchMeleeAttackOrArmorActionStep();
		}
		if ("BuildArcherBarracks".equals(actionName)) {
			return (TutorialStepAction<TD>) getBuildArcherBarracksStepAction();
		}
		// "RecruitSwordsmanOrBatteringRam" maps to the TrainSwordsmenOrBatteringRam action.
		if ("RecruitSwordsmanOrBatteringRam".equals(actionName)) {
			return (TutorialStepAction<TD>) getTrainSwordsmenOrBatteringRamStepAction();
		}
		if ("MobilizeArmyAndAttackNpc".equals(actionName)) {
			return (TutorialStepAction<TD>) getMobilizeArmyAndAttackNPCStepAction();
		}
		if ("GarissonArmy".equals(actionName)) {
			return (TutorialStepAction<TD>) getGarrisonArmyStepAction();
		}
		if ("SelectEmperorSkill".equals(actionName)) {
			return (TutorialStepAction<TD>) getSelectEmperorSkillStepAction();
		}
		if ("SpyNpc".equals(actionName)) {
			return (TutorialStepAction<TD>) getSpyNPCStepAction();
		}
		if ("FindUserAndSeeHisProfile".equals(actionName)) {
			return (TutorialStepAction<TD>) getFindUserAndSeeHisProfileStepAction();
		}
		if ("End".equals(actionName)) {
			return (TutorialStepAction<TD>) getEndTutorialStepAction();
		}
		// An unrecognised name returns null rather than throwing, so callers must check the result
		// before using it.
		return null;
	}

	/**
	 * Lazy getter: it creates the action on the first call and returns that same object on later
	 * calls until clearActionState resets the field. Every getter below follows this pattern.
	 */
	private static BeginTutorialStepAction getBeginTutorialStepAction() {
		if (beginTutorialStepAction == null) {
			beginTutorialStepAction = new BeginTutorialStepAction();
		}
		return beginTutorialStepAction;
	}

	private static GetFamiliarWithResourceBarStepAction getGetFamiliarWithResourceBarStepAction() {
		if (getFamiliarWithResourceBarStepAction == null) {
			getFamiliarWithResourceBarStepAction = new GetFamiliarWithResourceBarStepAction();
		}
		return getFamiliarWithResourceBarStepAction;
	}

	private static HirePopulationStepAction getHirePopulationStepAction() {
		if (hirePopulationStepAction == null) {
			hirePopulationStepAction = new HirePopulationStepAction();
		}
		return hirePopulationStepAction;
	}

	private static BuildPalaceStepAction getBuildPalaceStepAction() {
		if (buildPalaceStepAction == null) {
			buildPalaceStepAction = new BuildPalaceStepAction();
		}
		return buildPalaceStepAction;
	}

	private static ResearchMedicineOrArchitectureStepAction getResearchMedicineOrArchitectureStepAction() {
		if (researchMedicineOrArchitectureStepAction == null) {
			researchMedicineOrArchitectureStepAction = new ResearchMedicineOrArchitectureStepAction();
		}
		return researchMedicineOrArchitectureStepAction;
	}

	private static ResearchMeleeAttackOrArmorActionStep getResearchMeleeAttackOrArmorActionStep() {
		if (researchMeleeAttackOrArmorActionStep == null) {
			researchMeleeAttackOrArmorActionStep = new ResearchMeleeAttackOrArmorActionStep();
		}
		return researchMeleeAttackOrArmorActionStep;
	}

	private static BuildArcherBarracksStepAction getBuildArcherBarracksStepAction() {
		if (buildArcherBarracksStepAction == null) {
			buildArcherBarracksStepAction = new BuildArcherBarracksStepAction();
		}
		return buildArcherBarracksStepAction;
	}

	private static TrainSwordsmenOrBatteringRamStepAction getTrainSwordsmenOrBatteringRamStepAction() {
		if (trainSwordsmenOrBatteringRamStepAction == null) {
			trainSwordsmenOrBatteringRamStepAction = new TrainSwordsmenOrBatteringRamStepAction();
		}
		return trainSwordsmenOrBatteringRamStepAction;
	}

	private static MobilizeArmyAndAttackNPCStepAction getMobilizeArmyAndAttackNPCStepAction() {
		if (mobilizeArmyAndAttackNPCStepAction == null) {
			mobilizeArmyAndAttackNPCStepAction = new MobilizeArmyAndAttackNPCStepAction();
		}
		return mobilizeArmyAndAttackNPCStepAction;
	}

	private static GarrisonArmyStepAction getGarrisonArmyStepAction() {
		if (garrisonArmyStepAction == null) {
			garrisonArmyStepAction = new GarrisonArmyStepAction();
		}
		return garrisonArmyStepAction;
	}

	private static SelectEmperorSkillStepAction getSelectEmperorSkillStepAction() {
		if (selectEmperorSkillStepAction == null) {
			selectEmperorSkillStepAction = new SelectEmperorSkillStepAction();
		}
		return selectEmperorSkillStepAction;
	}

	private static SpyNPCStepAction getSpyNPCStepAction() {
		if (spyNPCStepAction == null) {
			spyNPCStepAction = new SpyNPCStepAction();
		}
		return spyNPCStepAction;
	}

	private static FindUserAndSeeHisProfileStepAction getFindUserAndSeeHisProfileStepAction() {
		if (findUserAndSeeHisProfileStepAction == null) {
			findUserAndSeeHisProfileStepAction = new FindUserAndSeeHisProfileStepAction();
		}
		return findUserAndSeeHisProfileStepAction;
	}

	private static EndTutorialStepAction getEndTutorialStepAction() {
		if (endTutorialStepAction == null) {
			endTutorialStepAction = new EndTutorialStepAction();
		}
		return endTutorialStepAction;
	}

	/**
	 * Resets all fourteen cached actions, so state held in the old instances is not carried into
	 * later lookups. Code that still holds a reference to an old instance keeps using it, since
	 * only the fields are cleared.
	 */
	public static void clearActionState() {
		beginTutorialStepAction = null;
		getFamiliarWithResourceBarStepAction = null;
		hirePopulationStepAction = null;
		buildPalaceStepAction = null;
		researchMedicineOrArchitectureStepAction = null;
		researchMeleeAttackOrArmorActionStep = null;
		buildArcherBarracksStepAction = null;
		trainSwordsmenOrBatteringRamStepAction = null;
		mobilizeArmyAndAttackNPCStepAction = null;
		garrisonArmyStepAction = null;
		selectEmperorSkillStepAction = null;
		spyNPCStepAction = null;
		findUserAndSeeHisProfileStepAction = null;
		endTutorialStepAction = null;
	}
}
