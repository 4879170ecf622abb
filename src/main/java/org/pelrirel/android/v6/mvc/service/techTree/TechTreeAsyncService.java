/*
 * Declares the tech tree's remote calls: the tab home, the development, research and unit trees,
 * per-level requirements, two calculator loads and five calculations. The five calculate methods
 * all share code "3076" and differ only in which @Param keys they send, so a request's key set is
 * the one thing that tells them apart. Every calculation sends context, type, calcLevel,
 * currentLevel, id and a String purposeType. In loadDevelopmentAndResearchTree, purposeType is an
 * int instead.
 */
package org.pelrirel.android.v6.mvc.service.techTree;

import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TechTreeAsyncService extends AsyncService {

    @ServiceMethod("3070")
    TechTreeTabEntity home();

    @ServiceMethod("3071")
    TechTreeEntity loadDevelopmentAndResearchTree(@Param("tab") int tab, @Param("purposeType") int purposeType);

    @ServiceMethod("3072")
    TechTreeEntity loadUnitsTree();

    /**
     * Requirements are looked up for one id at one level.
     */
    @ServiceMethod("3073")
    TechTreeRequirementsEntity loadRequirements(@Param("id") int id, @Param("level") int level);

    /**
     * loadCalculator and loadAllianceCalculator return the same TechCalcEntity and differ only in
     * code, 3074 versus 3075.
     */
    @ServiceMethod("3074")
    TechCalcEntity loadCalculator();

    @ServiceMethod("3075")
    TechCalcEntity loadAllianceCalculator();

    /**
     * Adds architecture and guildOfBuilders as its extra keys; only this method and
     * calculateAllianceBuilding send architecture.
     */
    @ServiceMethod("3076")
    TechCalcCalculationEntity calculateBuilding(@Param("context") int context, @Param("type") int type,
                                                @Param("architecture") int architecture, @Param("calcLevel") int calcLevel,
                                                @Param("currentLevel") int currentLevel, @Param("id") int id,
                                                @Param("guildOfBuilders") int guildOfBuilders, @Param("purposeType") String purposeType);

    /**
     * Sends university, as calculateAllianceTechnology does, plus scienceAcademy, which the
     * alliance version omits.
     */
    @ServiceMethod("3076")
    TechCalcCalculationEntity calculateEconomicResearch(@Param("context") int context, @Param("type") int type,
                                                        @Param("university") int university, @Param("calcLevel") int calcLevel,
                                                        @Param("currentLevel") int currentLevel, @Param("id") int id,
                                                        @Param("scienceAcademy") int scienceAcademy, @Param("purposeType") String purposeType);

    /**
     * The only variant whose extra keys are militaryUniversity and militaryAcademy.
     */
    @ServiceMethod("3076")
    TechCalcCalculationEntity calculateMilitaryResearch(@Param("context") int context, @Param("type") int type,
                                                        @Param("militaryUniversity") int militaryUniversity, @Param("calcLevel") int calcLevel,
                                                        @Param("currentLevel") int currentLevel, @Param("id") int id,
                                                        @Param("militaryAcademy") int militaryAcademy, @Param("purposeType") String purposeType);

    /**
     * Takes seven arguments instead of eight: it sends university but no academy key.
     */
    @ServiceMethod("3076")
    TechCalcCalculationEntity calculateAllianceTechnology(@Param("context") int context, @Param("type") int type,
                                                          @Param("university") int university, @Param("calcLevel") int calcLevel,
                                                          @Param("currentLevel") int currentLevel, @Param("id") int id,
                                                          @Param("purposeType") String purposeType);

    /**
     * Matches calculateBuilding minus guildOfBuilders, so seven keys go out under the shared code.
     */
    @ServiceMethod("3076")
    TechCalcCalculationEntity calculateAllianceBuilding(@Param("context") int context, @Param("type") int type,
                                                        @Param("architecture") int architecture, @Param("calcLevel") int calcLevel,
                                                        @Param("currentLevel") int currentLevel, @Param("id") int id,
                                                        @Param("purposeType") String purposeType);
}
