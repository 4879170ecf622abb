/*
 * Maps each screen or dialog class to a fresh controller for it, so views never build their own
 * controllers. Each public method tests the given class against a fixed list of known classes by
 * exact equality, from top to bottom, and returns a controller for the first match. When nothing
 * matches, both methods fall back to the same generic controller from the private helper at the
 * bottom. The class holds no state and nothing needs to be set up first, so the methods can be
 * called in any order. Several view classes share one controller type, but each call still builds
 * its own instance.
 */
package org.pelrirel.android.v6.mvc.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.HoldingsDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceHomeController;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyDonationsController;
import org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.createalliance.CreateAllianceController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionEditController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyCurrentController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacySentReceivedController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacyTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.SetStandingController;
import org.pelrirel.android.v6.mvc.controller.alliance.elections.AllianceElectionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberArmiesTabController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberArmiesTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberAssignToGroupController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberBattlesController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberEconomyController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberTrainingsTabController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.alliance.other.OtherAllianceTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.statistics.AllianceStatisticsController;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxController;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.AllianceTaxTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.WarBattlesController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.WarIncomeController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.WarsTabHostController;
import org.pelrirel.android.v6.mvc.controller.bank.BankDepositsTabController;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansTabController;
import org.pelrirel.android.v6.mvc.controller.bank.BankTabHostController;
import org.pelrirel.android.v6.mvc.controller.barbarians.BarbarianThreatController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeScreenController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeUnitController;
import org.pelrirel.android.v6.mvc.controller.build.AllConstructionsController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenPricesController;
import org.pelrirel.android.v6.mvc.controller.build.TownHallHomeController;
import org.pelrirel.android.v6.mvc.controller.chooseRealm.ChooseRealmController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors.AggressorsController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackGeneralController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackStep2Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationTabHostController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandArmyController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyArmiesController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyCurrentController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyCurrentHoldingsController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyHoldingsController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy.MoveArmyTabHostController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorChooseGeneralController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabHostControler;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabsControler;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.CounterEspionageController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllTabController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageCastleController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageScoutingController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageTabHostController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.GeneralSpyReportController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.SpyReportController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.SpyReportTabHostController;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadTabHostController;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController;
import org.pelrirel.android.v6.mvc.controller.common.RateUsDialogController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsPrizesTabController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsTabHostController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.controller.depotstation.DepotStationGoldTransferController;
import org.pelrirel.android.v6.mvc.controller.depotstation.DepotStationTabHostController;
import org.pelrirel.android.v6.mvc.controller.depotstation.DepotStationTransportController;
import org.pelrirel.android.v6.mvc.controller.depotstation.TransportResourcesController;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyTabHostController;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyTaxesController;
import org.pelrirel.android.v6.mvc.controller.events.HalloweenTabHostController;
import org.pelrirel.android.v6.mvc.controller.events.SpecialEventRankingController;
import org.pelrirel.android.v6.mvc.controller.events.WinterEventTabHostController;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsTabHostController;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.PalaceHomeController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.creategreatepeople.CreateGreateManController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive.EmperorArchiveController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.BloodlineController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.CourtController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.EmperorController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.GeneralsGovernorsController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.SelectGeneralGovernorController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesHistoryController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesTabHostController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.ProfileTabHostController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.ProfileTabViewController;
import org.pelrirel.android.v6.mvc.controller.help.AskFriendTabHostController;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryTabHostController;
import org.pelrirel.android.v6.mvc.controller.login.EndRealmController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.login.LoginForgotPasswordController;
import org.pelrirel.android.v6.mvc.controller.login.VacationModeController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginLanguageController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationFacebookController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.WorldBossMapController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.BarberianCampController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.InfluenceCastlesController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksTabHostController;
import org.pelrirel.android.v6.mvc.controller.map.destroy.DestroyDialogController;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundCommersialPointController;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundMilitaryPointController;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundOptionsDialogController;
import org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersResultController;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabHostController;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.controller.map.terrain.TerrainDialogController;
import org.pelrirel.android.v6.mvc.controller.map.vassal.VassalDialogController;
import org.pelrirel.android.v6.mvc.controller.map.vassal.VassalTributeController;
import org.pelrirel.android.v6.mvc.controller.market.MarketBuyController;
import org.pelrirel.android.v6.mvc.controller.market.MarketBuyTabHostController;
import org.pelrirel.android.v6.mvc.controller.market.MarketHomeController;
import org.pelrirel.android.v6.mvc.controller.market.MarketSellController;
import org.pelrirel.android.v6.mvc.controller.market.MarketSellTabHostController;
import org.pelrirel.android.v6.mvc.controller.market.MerchantController;
import org.pelrirel.android.v6.mvc.controller.market.MerchantTabHostController;
import org.pelrirel.android.v6.mvc.controller.market.MyOffersController;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesHomeController;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesPrivateController;
import org.pelrirel.android.v6.mvc.controller.messages.notebook.NotebookController;
import org.pelrirel.android.v6.mvc.controller.messages.notebook.NotebookListController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessageSystemAllianceRelationsController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemController;
import org.pelrirel.android.v6.mvc.controller.messages.system.StartFreeWarController;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.AnnouncementsController;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.TribuneController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportArmiesController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportGeneralsController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportResultController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportTabHostController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionDetailsController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.controller.news.NewsTabHostController;
import org.pelrirel.android.v6.mvc.controller.politics.PoliticsController;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.PoliticsBattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.controller.politics.influencerange.PoliticsInfluenceRangeController;
import org.pelrirel.android.v6.mvc.controller.politics.wars.PoliticsWarsController;
import org.pelrirel.android.v6.mvc.controller.polls.PollsController;
import org.pelrirel.android.v6.mvc.controller.population.FarmsController;
import org.pelrirel.android.v6.mvc.controller.population.FarmsTabHostController;
import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import org.pelrirel.android.v6.mvc.controller.population.HousesTabHostController;
import org.pelrirel.android.v6.mvc.controller.premium.HolidayProtectionController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumActivateExtendController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumHomeController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController;
import org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController;
import org.pelrirel.android.v6.mvc.controller.premium.VacantionModController;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonateController;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferGetController;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferSendController;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferTabHostController;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileAssetsTabController;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabHostController;
import org.pelrirel.android.v6.mvc.controller.quests.QuestsController;
import org.pelrirel.android.v6.mvc.controller.quests.QuestsTabHostController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAlliancesController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingTabHostController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingWondersController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesCurrentProvinceController;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesTabHostController;
import org.pelrirel.android.v6.mvc.controller.settings.ChangePasswordController;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilController;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersController;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersInviteController;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersLogController;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersTabHostController;
import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import org.pelrirel.android.v6.mvc.controller.shop.ShopController;
import org.pelrirel.android.v6.mvc.controller.shop.ShopTabHostController;
import org.pelrirel.android.v6.mvc.controller.social.InviteFriendListController;
import org.pelrirel.android.v6.mvc.controller.social.InviteFriendTabController;
import org.pelrirel.android.v6.mvc.controller.social.SocialProfileTabHostController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernHomeController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernTabHostController;
import org.pelrirel.android.v6.mvc.controller.techTree.TechTreeSelectionController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAllianceBuildingController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAllianceTabHostController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcAllianceTechnologiesController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcBuildingsController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcTabHostController;
import org.pelrirel.android.v6.mvc.controller.techTree.calculator.TechCalcTechnologiesController;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeTabHostController;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeViewController;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.controller.temple.TempleTabHostController;
import org.pelrirel.android.v6.mvc.controller.thronehall.ThroneHallController;
import org.pelrirel.android.v6.mvc.controller.thronehall.army.ThroneHallArmyContoller;
import org.pelrirel.android.v6.mvc.controller.thronehall.battles.ThroneHallBattlesController;
import org.pelrirel.android.v6.mvc.controller.thronehall.economy.ThroneHallEconomyController;
import org.pelrirel.android.v6.mvc.controller.thronehall.economy.ThroneHallEconomyTabHostController;
import org.pelrirel.android.v6.mvc.controller.thronehall.evolution.ThroneHallEvolutionTabHostController;
import org.pelrirel.android.v6.mvc.controller.thronehall.specialresources.ThroneHallSpecialResourcesController;
import org.pelrirel.android.v6.mvc.controller.viber.ConnectWithViberController;
import org.pelrirel.android.v6.mvc.controller.viber.FriendsTabHostControler;
import org.pelrirel.android.v6.mvc.controller.viber.ViberInviteTabController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberRankingTabController;
import org.pelrirel.android.v6.mvc.controller.village.HoldingsController;
import org.pelrirel.android.v6.mvc.controller.village.MissionsController;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.controller.wonders.WonderController;
import org.pelrirel.android.v6.mvc.controller.wonders.WondersListController;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossRankingController;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabHostController;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchesView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionEditView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.description.OtherAllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyCurrentTabView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyReceivedTabView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacySentTabView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesTabView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberAssignToGroupView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberTrainingsTabView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsArchiveTabView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsCreatePollView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsCurrentTabView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsSinglePollView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxChangeView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxLogView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryAllDonationsTabView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryDonateTabView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryDiamondLogView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.AllianceWarsView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarIncomeView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;
import org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView;
import org.pelrirel.android.v6.mvc.view.bank.BankLoansTabView;
import org.pelrirel.android.v6.mvc.view.bank.BankTabHostView;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianThreatView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksDisbandView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenPricesDialog;
import org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllConstructionsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllianceHoldingsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.build.TownHallMilitaryView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationHistoryView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralsSimulatorTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.ParametersSimulatorTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorChooseGeneralView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.CounterEspionageTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageAllTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageScoutingTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.GeneralSpyReportView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabHostView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadWholeEmpireView;
import org.pelrirel.android.v6.mvc.view.common.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsPrizesTabView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationGoldTransferView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTabHostView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTransportView;
import org.pelrirel.android.v6.mvc.view.depotstation.TransportResourcesView;
import org.pelrirel.android.v6.mvc.view.diary.ActivityLogView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.events.HalloweenEventRankingTabView;
import org.pelrirel.android.v6.mvc.view.events.HalloweenEventTabHostView;
import org.pelrirel.android.v6.mvc.view.events.WinterEventRankingTabView;
import org.pelrirel.android.v6.mvc.view.events.WinterEventTabHostView;
import org.pelrirel.android.v6.mvc.view.festivals.BigGradualFestivalView;
import org.pelrirel.android.v6.mvc.view.festivals.BigInstantFestivalView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabHostView;
import org.pelrirel.android.v6.mvc.view.festivals.SmallGradualFestivalView;
import org.pelrirel.android.v6.mvc.view.festivals.SmallInstantFestivalView;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople.CreateGreatePeople;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.MarryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.OffspringsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingMarriagesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingToCourtView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGeneralInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGovernorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesCurrentView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesHistoryView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GeneralTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabView;
import org.pelrirel.android.v6.mvc.view.help.AskCMMyQuestionsView;
import org.pelrirel.android.v6.mvc.view.help.AskFriendTabHostView;
import org.pelrirel.android.v6.mvc.view.help.ContactUsView;
import org.pelrirel.android.v6.mvc.view.help.HelpMainView;
import org.pelrirel.android.v6.mvc.view.help.MyQuestionsTabView;
import org.pelrirel.android.v6.mvc.view.help.QuestionsTabView;
import org.pelrirel.android.v6.mvc.view.help.ViewTicketView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestsTabView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryItemsTabView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabHostView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreenView;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.WorldBossDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.AllianceCastleDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.BarbarianCampDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.RallyPointDialog;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceChooseTerrainBonusView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceChooseTerrainView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceResumeView;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksTabHostView;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.PersonalBookmarksView;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.SharedBookmarksView;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyCommersialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyMilitaryPointDialog;
import org.pelrirel.android.v6.mvc.view.map.found.FoundOptionsDialog;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyChooseTerrainBonusView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyChooseTerrainView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyResumeView;
import org.pelrirel.android.v6.mvc.view.map.found.commersialpoint.FoundCommersialPointView;
import org.pelrirel.android.v6.mvc.view.map.found.militarypoint.FoundMilitaryPointView;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.AllyAbstractDialog;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchColoniesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMyAllianceView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultHoldings;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultIndependantView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultNomadCampsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultRangeAndDistanceView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchScountingView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.AllyVassalDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.EnemyVassalDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.MyVassalDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyIronView;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyStoneView;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyWoodView;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellIronView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellStoneView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellWoodView;
import org.pelrirel.android.v6.mvc.view.market.MerchantIronView;
import org.pelrirel.android.v6.mvc.view.market.MerchantStoneView;
import org.pelrirel.android.v6.mvc.view.market.MerchantTabHostView;
import org.pelrirel.android.v6.mvc.view.market.MerchantWoodView;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessageSystemAllianceRelationsView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceDonationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemArmyMoveView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAutomobilizedArmyView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemBabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemCategoryView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemExpansionView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemUnsuccessfulDynastyEspionageView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemView;
import org.pelrirel.android.v6.mvc.view.messages.system.StartFreeWarView;
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.AnnouncementsView;
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.TribuneView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportArmiesView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportGeneralsView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportResultView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsAllianceTabView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsAllyView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsPersonalTabView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveTabView;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveView;
import org.pelrirel.android.v6.mvc.view.news.NewsCurrentTabView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabHostView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsView;
import org.pelrirel.android.v6.mvc.view.politics.battlesoftheday.PoliticsBattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.politics.influencerange.PoliticsInfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsActiveWarsView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsEndedWarsView;
import org.pelrirel.android.v6.mvc.view.polls.PollsView;
import org.pelrirel.android.v6.mvc.view.population.FarmsCurrentView;
import org.pelrirel.android.v6.mvc.view.population.FarmsEmpireView;
import org.pelrirel.android.v6.mvc.view.population.FarmsTabHostView;
import org.pelrirel.android.v6.mvc.view.population.HousesCurrentView;
import org.pelrirel.android.v6.mvc.view.population.HousesEmpireView;
import org.pelrirel.android.v6.mvc.view.population.HousesTabHostView;
import org.pelrirel.android.v6.mvc.view.premium.FourtyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateExtendView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsCompactView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferGetView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferSendView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumDynamicOfferDialog;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumSpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.premium.promotions.PremiumSpecialOfferView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileAssetsTabView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileLevelsTabView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileMainTabView;
import org.pelrirel.android.v6.mvc.view.quests.AbstractQuestsTabView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAlliancesView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesAllProvincesView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesCurrentProvinceView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;
import org.pelrirel.android.v6.mvc.view.search.AllianceSearchView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;
import org.pelrirel.android.v6.mvc.view.settings.ChangePasswordView;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipals;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.settings.VolumeSettings;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersInviteView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersLogView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersView;
import org.pelrirel.android.v6.mvc.view.settings.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationGenerateLocationView;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationView;
import org.pelrirel.android.v6.mvc.view.shop.ShopHotOffersTabView;
import org.pelrirel.android.v6.mvc.view.shop.ShopRegularOffersTabView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;
import org.pelrirel.android.v6.mvc.view.social.InviteFriendListView;
import org.pelrirel.android.v6.mvc.view.social.InviteFriendTabView;
import org.pelrirel.android.v6.mvc.view.social.SocialProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernBuyTicketsTabView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernCurrentTicketsTabVIew;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernOldTicketsTabVIew;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.TechTreeSelectionView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceBuildingView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcAllianceTechnologiesView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcBuildingsView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcPersonalTabHostView;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTechnologiesView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeBuildingsTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeEconomicTabView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeMilitaryTabView;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTechnologiesTabHost;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeUnitsView;
import org.pelrirel.android.v6.mvc.view.temple.TempleChestsView;
import org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView;
import org.pelrirel.android.v6.mvc.view.temple.TempleHistoryView;
import org.pelrirel.android.v6.mvc.view.temple.TempleTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.ThroneHallView;
import org.pelrirel.android.v6.mvc.view.thronehall.army.ThroneHallArmyView;
import org.pelrirel.android.v6.mvc.view.thronehall.battles.ThroneHallBattlesView;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyCurrentHoldingView;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyWholeEmpireView;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.specialresources.ThroneHallSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.viber.ConnectWithViberView;
import org.pelrirel.android.v6.mvc.view.viber.FriendsTabHostView;
import org.pelrirel.android.v6.mvc.view.viber.ViberInviteFriendTabView;
import org.pelrirel.android.v6.mvc.view.viber.ViberNewInvites;
import org.pelrirel.android.v6.mvc.view.viber.ViberRankingTabView;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.mvc.view.wonders.WonderListView;
import org.pelrirel.android.v6.mvc.view.wonders.WonderView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossActiveRankingAllianceTabView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossActiveRankingPlayersTabView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossTabHostView;

/**
 * Static-only lookup table from view and dialog classes to controllers. The mapping is written out
 * by hand instead of being found by reflection or annotations. So a new view gets its real
 * controller only after a matching test is added to the right chain. Until then it silently gets
 * the generic fallback.
 */
public class ControllerFactory {

	/**
	 * The private constructor keeps callers from creating instances. Every entry point is static
	 * and no instance state exists, so an object of this class would have nothing to carry.
	 */
	private ControllerFactory() {
	}

	/**
	 * The cast to C is unchecked because the compiler cannot link a view class to the controller
	 * built for it. If a chain entry built a controller that did not match the type the view
	 * declares, this method would not fail. The error would show up later, as a ClassCastException
	 * at the caller, where the result is assigned to the concrete controller type that the view's
	 * generic parameter names. So each entry must build a controller whose type the view's own
	 * declaration accepts.
	 */
	@SuppressWarnings("unchecked")
	public static <C extends IOController> C getController(Class<? extends IOView<?, C>> viewClass) {
		// The nested conditional is evaluated top to bottom and stops at the first test that
		// holds, so only one controller is built per call. The tests use Class.equals, which is an
		// exact identity match. A subclass of a listed view is not matched through its parent and
		// falls through to the default unless it is listed itself. If a class appears more than
		// once, only its first test can ever be taken. A null viewClass makes every equals call
		// return false and yields the default controller. Most branches call new each time, so two
		// views mapped to the same controller type, such as FarmsEmpireView and FarmsCurrentView,
		// get separate FarmsController objects that share nothing through this factory. The two
		// tech tree tab hosts get their controllers from static methods on
		// TechTreeTabHostController instead of being constructed here. A view near the end of the
		// chain, or an unmapped one, is compared against every earlier entry before it is
		// resolved.
		return (C) (SplashLoginView.class.equals(viewClass) ? new LoginController()
				: LoginForgotPasswordView.class.equals(viewClass) ? new LoginForgotPasswordController()
				: TownHallHomeView.class.equals(viewClass) ? new TownHallHomeController()
				: TownHallAllConstructionsView.class.equals(viewClass) ? new AllConstructionsController()
				: EconomyScienceAcademyView.class.equals(viewClass) ? new BuildScreenController()
				: MiliytaryScienceAcademyView.class.equals(viewClass) ? new BuildScreenController()
				: TownHallEconomyView.class.equals(viewClass) ? new BuildScreenController()
				: TownHallMilitaryView.class.equals(viewClass) ? new BuildScreenController()
				: EconomyUniversityView.class.equals(viewClass) ? new BuildScreenController()
				: MilitaryUniversityView.class.equals(viewClass) ? new BuildScreenController()
				: BarracksHomeScreenView.class.equals(viewClass) ? new BarracksHomeScreenController()
				: BarracksRecruitView.class.equals(viewClass) ? new BarracksRecruitController()
				: BarracksRecruitUnitView.class.equals(viewClass) ? new BarracksRecruitUnitController()
				: BarracksTrainingsView.class.equals(viewClass) ? new BarracksTrainingsController()
				: BarracksDisbandView.class.equals(viewClass) ? new BarracksDisbandController()
				: BarracksUpgradeView.class.equals(viewClass) ? new BarracksUpgradeController()
				: BarracksUpgradeUnitView.class.equals(viewClass) ? new BarracksUpgradeUnitController()
				: VillageView.class.equals(viewClass) ? new VillageController()
				: HoldingsView.class.equals(viewClass) ? new HoldingsController()
				: MissionsView.class.equals(viewClass) ? new MissionsController()
				: ResourcesTabHostView.class.equals(viewClass) ? new ResourcesTabHostController()
				: ResourcesCurrentProvinceView.class.equals(viewClass) ? new ResourcesCurrentProvinceController()
				: ResourcesAllProvincesView.class.equals(viewClass) ? new ResourcesAllProvincesController()
				: FarmsTabHostView.class.equals(viewClass) ? new FarmsTabHostController()
				: FarmsEmpireView.class.equals(viewClass) ? new FarmsController()
				: FarmsCurrentView.class.equals(viewClass) ? new FarmsController()
				: HousesTabHostView.class.equals(viewClass) ? new HousesTabHostController()
				: HousesCurrentView.class.equals(viewClass) ? new HousesController()
				: HousesEmpireView.class.equals(viewClass) ? new HousesController()
				: GlobalMapView.class.equals(viewClass) ? new GlobalMapController()
				: MapSearchTabHost.class.equals(viewClass) ? new MapSearchTabHostController()
				: MapSearchDetailsView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchMyAllianceView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchScountingView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchPlayersAndAlliancesView.class.equals(viewClass) ? new MapSearchPlayersAndAlliancesController()
				  : MapSearchPlayersView.class.equals(viewClass) ? new MapSearchPlayersResultController()
				: BookmarksTabHostView.class.equals(viewClass) ? new BookmarksTabHostController()
				: PersonalBookmarksView.class.equals(viewClass) ? new BookmarksController()
				: SharedBookmarksView.class.equals(viewClass) ? new BookmarksController()
				: MapSearchResultRangeAndDistanceView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchResultIndependantView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchResultNomadCampsView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchColoniesView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchTradePostsView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchMilitaryPostsView.class.equals(viewClass) ? new MapSearchTabsController()
				: MapSearchSpecialResourcesView.class.equals(viewClass) ? new MapSearchTabsController()
				: ChangeRealmView.class.equals(viewClass) ? new ChooseRealmController()
				: ChooseRealmView.class.equals(viewClass) ? new ChooseRealmController()
				: InfluenceCastlesView.class.equals(viewClass) ? new InfluenceCastlesController()
				: LoginRegistrationUserView.class.equals(viewClass) ? new LoginRegistrationController()
				: LoginRegistrationPassView.class.equals(viewClass) ? new LoginRegistrationController()
				: LoginRegistrationEmailView.class.equals(viewClass) ? new LoginRegistrationController()
				: LoginLanguageView.class.equals(viewClass) ? new LoginLanguageController()
				: EndRealmView.class.equals(viewClass) ? new EndRealmController()
				: TempleTabHostView.class.equals(viewClass) ? new TempleTabHostController()
				: TempleHistoryView.class.equals(viewClass) ? new TempleController()
				: VassalTributeView.class.equals(viewClass) ? new VassalTributeController()
				: VacationModeView.class.equals(viewClass) ? new VacationModeController()
				: SettingsView.class.equals(viewClass) ? new SettingsController()
				: VolumeSettings.class.equals(viewClass) ? new SettingsController()
				: CouncilOfPrincipals.class.equals(viewClass) ? new CouncilController()
				: ConfirmEmailView.class.equals(viewClass) ? new ConfirmEmailController()
				: ChangePasswordView.class.equals(viewClass) ? new ChangePasswordController()
				: BlockListView.class.equals(viewClass) ? new BlockListController()
				: CouncilOfPrincipals.class.equals(viewClass) ? new CouncilController()
				: BlockListView.class.equals(viewClass) ? new BlockListController()
				: BabysittersLogView.class.equals(viewClass) ? new BabysittersLogController()
				: BabysittersTabHostView.class.equals(viewClass) ? new BabysittersTabHostController()
				: BabysittersInviteView.class.equals(viewClass) ? new BabysittersInviteController()
				: BabysittersView.class.equals(viewClass) ? new BabysittersController()
				: RelocationView.class.equals(viewClass) ? new RelocationController()
				: RelocationGenerateLocationView.class.equals(viewClass) ? new RelocationController()
				: OthersSettings.class.equals(viewClass) ? new SettingsController()
				: MapSearchResultHoldings.class.equals(viewClass) ? new MapSearchTabsController()
				: AnnexProvinceDispatcherView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceChooseTerrainView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceChooseTerrainBonusView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceResumeView.class.equals(viewClass) ? new AnnexController()
				: AnnexCityView.class.equals(viewClass) ? new AnnexController()
				: FoundColonyDispatcherView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyChooseTerrainBonusView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyChooseTerrainView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyResumeView.class.equals(viewClass) ? new FoundColonyController()
				: AnnexProvinceDispatcherView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceChooseTerrainView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceChooseTerrainBonusView.class.equals(viewClass) ? new AnnexController()
				: AnnexProvinceResumeView.class.equals(viewClass) ? new AnnexController()
				: AnnexCityView.class.equals(viewClass) ? new AnnexController()
				: FoundColonyDispatcherView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyChooseTerrainBonusView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyChooseTerrainView.class.equals(viewClass) ? new FoundColonyController()
				: FoundColonyResumeView.class.equals(viewClass) ? new FoundColonyController()
				: FoundCommersialPointView.class.equals(viewClass) ? new FoundCommersialPointController()
				: FoundMilitaryPointView.class.equals(viewClass) ? new FoundMilitaryPointController()
				: SmallInstantFestivalView.class.equals(viewClass) ? new FestivalsController()
				: SmallGradualFestivalView.class.equals(viewClass) ? new FestivalsController()
				: BigInstantFestivalView.class.equals(viewClass) ? new FestivalsController()
				: BigGradualFestivalView.class.equals(viewClass) ? new FestivalsController()
				: TempleChestsView.class.equals(viewClass) ? new TempleController()
				: TempleChooseGiftView.class.equals(viewClass) ? new TempleController()
				: PlayersSearchView.class.equals(viewClass) ? new MapSearchPlayersAndAlliancesController()
				: ImperialRoadTabHostView.class.equals(viewClass) ? new ImperialRoadTabHostController()
				: ImperialRoadView.class.equals(viewClass) ? new ImperialRoadController()
				: ImperialRoadWholeEmpireView.class.equals(viewClass) ? new RoadsItinerariesController()
				: CommercialItineraryView.class.equals(viewClass) ? new RoadsItinerariesController()
				: FestivalsTabHostView.class.equals(viewClass) ? new FestivalsTabHostController()
				: PremiumHomeView.class.equals(viewClass) ? new PremiumHomeController()
				: DiamondsTransferTabHostView.class.equals(viewClass) ? new DiamondsTransferTabHostController()
				: DiamondsTransferGetView.class.equals(viewClass) ? new DiamondsTransferGetController()
				: DiamondsTransferSendView.class.equals(viewClass) ? new DiamondsTransferSendController()
                : DiamondsDonationWordCupView.class.equals(viewClass) ? new DiamondsDonateController()
				: VacantionModView.class.equals(viewClass) ? new VacantionModController()
				: HolidayProtectionView.class.equals(viewClass) ? new HolidayProtectionController()
				: PremiumActivateExtendView.class.equals(viewClass) ? new PremiumActivateExtendController()
				: ResourceCasketsView.class.equals(viewClass) ? new ResourceCasketsController()
				: PremiumBuyDiamondsView.class.equals(viewClass) ? new PremiumController()
				: PremiumSpecialOfferView.class.equals(viewClass) ? new PremiumController()
				: PremiumBuyDiamondsCompactView.class.equals(viewClass) ? new PremiumController()
				: TownHallAllianceHoldingsView.class.equals(viewClass) ? new BuildScreenController()
				: TenHoursIncomeView.class.equals(viewClass) ? new PremiumIncomeController()
				: FourtyEightHoursIncomeView.class.equals(viewClass) ? new PremiumIncomeController()
				: AllianceHomeView.class.equals(viewClass) ? new AllianceHomeController()
				: AllianceInviteView.class.equals(viewClass) ? new AllianceInviteController()
				: AllianceResearchesView.class.equals(viewClass) ? new BuildScreenController()
				: MyOffersView.class.equals(viewClass) ? new MyOffersController()
				: WonderListView.class.equals(viewClass) ? new WondersListController()
				: WonderView.class.equals(viewClass) ? new WonderController()
				: MarketSellWoodView.class.equals(viewClass) ? new MarketSellController()
				: MarketSellIronView.class.equals(viewClass) ? new MarketSellController()
				: MarketSellStoneView.class.equals(viewClass) ? new MarketSellController()
				: MarketSellTabHostView.class.equals(viewClass) ? new MarketSellTabHostController()
				: MarketBuyWoodView.class.equals(viewClass) ? new MarketBuyController()
				: MarketBuyIronView.class.equals(viewClass) ? new MarketBuyController()
				: MarketBuyStoneView.class.equals(viewClass) ? new MarketBuyController()
				: MarketBuyTabHostView.class.equals(viewClass) ? new MarketBuyTabHostController()
				: MarketHomeView.class.equals(viewClass) ? new MarketHomeController()
				: MerchantTabHostView.class.equals(viewClass) ? new MerchantTabHostController()
				: MerchantWoodView.class.equals(viewClass) ? new MerchantController()
				: MerchantIronView.class.equals(viewClass) ? new MerchantController()
				: MerchantStoneView.class.equals(viewClass) ? new MerchantController()
				: PalaceHomeView.class.equals(viewClass) ? new PalaceHomeController()
				: MarriagesTabHostView.class.equals(viewClass) ? new MarriagesTabHostController()
				: MarriagesCurrentView.class.equals(viewClass) ? new MarriagesController()
				: MarriagesHistoryView.class.equals(viewClass) ? new MarriagesHistoryController()
				: ProfileTabHostView.class.equals(viewClass) ? new ProfileTabHostController()
				: EmperorView.class.equals(viewClass) ? new EmperorController()
				: ProfileTabView.class.equals(viewClass) ? new ProfileTabViewController()
				: BloodlineView.class.equals(viewClass) ? new BloodlineController()
				: CourtView.class.equals(viewClass) ? new CourtController()
				: RelativesView.class.equals(viewClass) ? new RelativesController()
				: PendingToCourtView.class.equals(viewClass) ? new PendingController()
				: MarryView.class.equals(viewClass) ? new MarryController()
				: PendingMarriagesView.class.equals(viewClass) ? new PendingController()
				: OffspringsView.class.equals(viewClass) ? new OffspringsController()
				: EmperorArchiveView.class.equals(viewClass) ? new EmperorArchiveController()
				: GeneralTabView.class.equals(viewClass) ? new GeneralGovernorTabController()
				: GovernorTabView.class.equals(viewClass) ? new GeneralGovernorTabController()
				: ProfileMainTabView.class.equals(viewClass) ? new MyProfileTabController()
				: ProfileLevelsTabView.class.equals(viewClass) ? new MyProfileTabController()
				: MyProfileTabHostView.class.equals(viewClass) ? new MyProfileTabHostController()
				: RankingPlayersView.class.equals(viewClass) ? new RankingPlayersController()
				: RankingAlliancesView.class.equals(viewClass) ? new RankingAlliancesController()
				: RankingWondersView.class.equals(viewClass) ? new RankingWondersController()
				: RankingTabHostView.class.equals(viewClass) ? new RankingTabHostController()
				: LevelUpView.class.equals(viewClass) ? new LevelUpController()
				: GeneralsInDefenseView.class.equals(viewClass) ? new GeneralsGovernorsController()
				: GovernorsView.class.equals(viewClass) ? new GeneralsGovernorsController()
				: MissionsTabHostView.class.equals(viewClass) ? new MissionsTabHostController()
				: MissionsPersonalTabView.class.equals(viewClass) ? new MissionsTabController()
				: MissionsAllianceTabView.class.equals(viewClass) ? new MissionsTabController()
				: MissionsAllyView.class.equals(viewClass) ? new MissionsTabController()
				: MissionDetailsView.class.equals(viewClass) ? new MissionDetailsController()
				: SelectGovernorView.class.equals(viewClass) ? new SelectGeneralGovernorController()
				: SelectGeneralInDefenseView.class.equals(viewClass) ? new SelectGeneralGovernorController()
				: CommandCenterView.class.equals(viewClass) ? new CommandCenterController()
				: AttackView.class.equals(viewClass) ? new AttackController()
				: AllianceSearchView.class.equals(viewClass) ? new MapSearchPlayersAndAlliancesController()
				: CampaignView.class.equals(viewClass) ? new CampaignController()
				: EspionageTabHostView.class.equals(viewClass) ? new EspionageTabHostController()
				: EspionageAllTabView.class.equals(viewClass) ? new EspionageAllTabController()
				: SendSpiesView.class.equals(viewClass) ? new SendSpiesController()
				: AttackGeneralView.class.equals(viewClass) ? new AttackGeneralController()
				: MoveArmyCurrentView.class.equals(viewClass) ? new MoveArmyCurrentController()
				: MoveArmyCurrentHoldingsView.class.equals(viewClass) ? new MoveArmyCurrentHoldingsController()
				: MoveArmyHoldingsView.class.equals(viewClass) ? new MoveArmyHoldingsController()
				: MoveArmyArmiesView.class.equals(viewClass) ? new MoveArmyArmiesController()
				: MoveArmyTabHostView.class.equals(viewClass) ? new MoveArmyTabHostController()
				: AttackStep2View.class.equals(viewClass) ? new AttackStep2Controller()
				: AggressorsView.class.equals(viewClass) ? new AggressorsController()
				: CapitulateTabHostView.class.equals(viewClass) ? new CapitulationTabHostController()
				: CapitulationView.class.equals(viewClass) ? new CapitulationController()
				: CapitulationHistoryView.class.equals(viewClass) ? new CapitulationController()
				: EspionageView.class.equals(viewClass) ? new EspionageController()
				: DeploymentView.class.equals(viewClass) ? new DeploymentController()
				: CounterEspionageTabView.class.equals(viewClass) ? new CounterEspionageController()
				: SpyReportView.class.equals(viewClass) ? new SpyReportController()
				: EspionageScoutingTabView.class.equals(viewClass) ? new EspionageScoutingController()
				: MassEspionagePlayerView.class.equals(viewClass) ? new MassEspionagePlayerController()
				: MassEspionageAllianceView.class.equals(viewClass) ? new MassEspionageAllianceController()
				: SendSpiesCastleView.class.equals(viewClass) ? new EspionageCastleController()
				: EconomyTabHostView.class.equals(viewClass) ? new EconomyTabHostController()
				: EconomyTaxesTabView.class.equals(viewClass) ? new EconomyTaxesController()
				: EconomyHappinessTabView.class.equals(viewClass) ? new EconomyHappinessController()
				: GeneralSpyReportView.class.equals(viewClass) ? new GeneralSpyReportController()
				: SpyReportTabHostView.class.equals(viewClass) ? new SpyReportTabHostController()
				: DonateArmyView.class.equals(viewClass) ? new DonateArmyController()
				: DisbandArmyView.class.equals(viewClass) ? new DisbandArmyController()
				: BankTabHostView.class.equals(viewClass) ? new BankTabHostController()
				: BankLoansTabView.class.equals(viewClass) ? new BankLoansTabController()
				: BankDepositsTabView.class.equals(viewClass) ? new BankDepositsTabController()
				: DepotStationTabHostView.class.equals(viewClass) ? new DepotStationTabHostController()
				: DepotStationTransportView.class.equals(viewClass) ? new DepotStationTransportController()
				: DepotStationGoldTransferView.class.equals(viewClass) ? new DepotStationGoldTransferController()
				: TransportResourcesView.class.equals(viewClass) ? new TransportResourcesController()
				: ThroneHallView.class.equals(viewClass) ? new ThroneHallController()
				: ThroneHallArmyView.class.equals(viewClass) ? new ThroneHallArmyContoller()
				: ThroneHallBattlesView.class.equals(viewClass) ? new ThroneHallBattlesController()
				: ThroneHallEconomyCurrentHoldingView.class.equals(viewClass) ? new ThroneHallEconomyController()
				: ThroneHallEconomyTabHostView.class.equals(viewClass) ? new ThroneHallEconomyTabHostController()
				: ThroneHallEconomyWholeEmpireView.class.equals(viewClass) ? new ThroneHallEconomyController()
				: ThroneHallSpecialResourcesView.class.equals(viewClass) ? new ThroneHallSpecialResourcesController()
				: ThroneHallEvolutionTabHostView.class.equals(viewClass) ? new ThroneHallEvolutionTabHostController()
				: MessagesHomeView.class.equals(viewClass) ? new MessagesHomeController()
				: MilitaryReportResultView.class.equals(viewClass) ? new MilitaryReportResultController()
				: MilitaryReportArmiesView.class.equals(viewClass) ? new MilitaryReportArmiesController()
				: MilitaryReportGeneralsView.class.equals(viewClass) ? new MilitaryReportGeneralsController()
				: MilitaryReportTabHostView.class.equals(viewClass) ? new MilitaryReportTabHostController()
				: QuestsView.class.equals(viewClass) ? new QuestsController()
				: AbstractQuestsTabView.class.equals(viewClass) ? new QuestsController()
				: QuestsTabHostView.class.equals(viewClass) ? new QuestsTabHostController()
				: MessagesPrivateListView.class.equals(viewClass) ? new MessagesPrivateController()
				: MessagesPrivateConversationView.class.equals(viewClass) ? new MessagesPrivateController()
				: PoliticsView.class.equals(viewClass) ? new PoliticsController()
				: PoliticsActiveWarsView.class.equals(viewClass) ? new PoliticsWarsController()
				: PoliticsEndedWarsView.class.equals(viewClass) ? new PoliticsWarsController()
				: PoliticsBattlesOfTheDayView.class.equals(viewClass) ? new PoliticsBattlesOfTheDayController()
				: PoliticsInfluenceRangeView.class.equals(viewClass) ? new PoliticsInfluenceRangeController()
				: MessagesSystemView.class.equals(viewClass) ? new MessagesSystemController()
				: MessagesSystemCategoryView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: NotebookListView.class.equals(viewClass) ? new NotebookListController()
				: NotebookView.class.equals(viewClass) ? new NotebookController()
				: MessagesNewMessageView.class.equals(viewClass) ? new MessagesPrivateController()
				: MessagesSystemAutomobilizedArmyView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: ActivityLogView.class.equals(viewClass) ? new VillageController()
				: TribuneView.class.equals(viewClass) ? new TribuneController()
				: AnnouncementsView.class.equals(viewClass) ? new AnnouncementsController()
				: MessagesSystemAllianceDonationView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MessagesSystemArmyArrivalView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MessagesSystemAllianceArmyArrivalView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MessagesSystemExpansionView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: StartFreeWarView.class.equals(viewClass) ? new StartFreeWarController()
				: MessagesSystemBabysitInvitationView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MessageSystemAllianceRelationsView.class.equals(viewClass) ? new MessageSystemAllianceRelationsController()
				: MessagesSystemAllianceInvitationView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MessagesSystemUnsuccessfulDynastyEspionageView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: MyAllianceMembersView.class.equals(viewClass) ? new AllianceMembersController()
				: AllianceMembersView.class.equals(viewClass) ? new AllianceMembersController()
				: AllianceMemberEconomyView.class.equals(viewClass) ? new AllianceMemberEconomyController()
				: AllianceDescriptionView.class.equals(viewClass) ? new AllianceDescriptionController()
				: AllianceDescriptionEditView.class.equals(viewClass) ? new AllianceDescriptionEditController()
				: AllianceTreasuryDonateTabView.class.equals(viewClass) ? new AllianceTreasuryController()
				: AllianceTreasuryAllDonationsTabView.class.equals(viewClass) ? new AllianceTreasuryController()
				: AllianceTreasuryTabHostView.class.equals(viewClass) ? new AllianceTreasuryTabHostController()
				: InventoryChestsTabView.class.equals(viewClass) ? new InventoryController()
				: AllianceDiplomacyCurrentTabView.class.equals(viewClass) ? new AllianceDiplomacyCurrentController()
				: AllianceDiplomacyTabHostView.class.equals(viewClass) ? new AllianceDiplomacyTabHostController()
				: AllianceDiplomacyReceivedTabView.class.equals(viewClass) ? new AllianceDiplomacySentReceivedController()
				: AllianceDiplomacySentTabView.class.equals(viewClass) ? new AllianceDiplomacySentReceivedController()
				: SetStandingView.class.equals(viewClass) ? new SetStandingController()
				: AllianceMemberArmiesTabHostView.class.equals(viewClass) ? new AllianceMemberArmiesTabHostController()
				: AllianceMemberArmiesTabView.class.equals(viewClass) ? new AllianceMemberArmiesTabController()
				: AllianceMemberTrainingsTabView.class.equals(viewClass) ? new AllianceMemberTrainingsTabController()
				: AllianceDiamondsTreasuryQuotasTabView.class.equals(viewClass) ? new AllianceDiamondsTreasuryQuotasTabController()
				: AllianceDiamondsTreasuryActionsTabView.class.equals(viewClass) ? new AllianceDiamondsTreasuryActionsTabController()
				: AllianceDiamondsTreasuryTabHostView.class.equals(viewClass) ? new AllianceDiamondsTreasuryTabHostController()
				: AllianceDiamondsTreasuryDiamondLogView.class.equals(viewClass) ? new AllianceDiamondsTreasuryActionsTabController()
				: AllianceMemberAssignToGroupView.class.equals(viewClass) ? new AllianceMemberAssignToGroupController()
				: AllianceTaxTabHostView.class.equals(viewClass) ? new AllianceTaxTabHostController()
				: AllianceTaxLogView.class.equals(viewClass) ? new AllianceTaxController()
				: AllianceTaxChangeView.class.equals(viewClass) ? new AllianceTaxController()
				: AllianceDiamondTreasuryTotalView.class.equals(viewClass) ? new AllianceDiamondsTreasuryActionsTabController()
				: AllianceMemberBattlesView.class.equals(viewClass) ? new AllianceMemberBattlesController()
				: CreateAllianceView.class.equals(viewClass) ? new CreateAllianceController()
				: AllianceArmyDonationsView.class.equals(viewClass) ? new AllianceArmyDonationsController()
				: WarIncomeView.class.equals(viewClass) ? new WarIncomeController()
				: AllianceWarsView.class.equals(viewClass) ? new AllianceWarsController()
				: WarsTabHostView.class.equals(viewClass) ? new WarsTabHostController()
				: AlliancePollsTabHostView.class.equals(viewClass) ? new AlliancePollsTabHostController()
				: AlliancePollsCurrentTabView.class.equals(viewClass) ? new AlliancePollsController()
				: AlliancePollsArchiveTabView.class.equals(viewClass) ? new AlliancePollsController()
				: OtherAllianceTabHostView.class.equals(viewClass) ? new OtherAllianceTabHostController()
				: OtherAllianceDescriptionView.class.equals(viewClass) ? new AllianceDescriptionController()
				: AllianceStatisticsView.class.equals(viewClass) ? new AllianceStatisticsController()
				: AllianceElectionsView.class.equals(viewClass) ? new AllianceElectionsController()
				: AlliancePollsCreatePollView.class.equals(viewClass) ? new AlliancePollsController()
				: WarBattlesView.class.equals(viewClass) ? new WarBattlesController()
				: AlliancePollsSinglePollView.class.equals(viewClass) ? new AlliancePollsController()
				: NewsTabHostView.class.equals(viewClass) ? new NewsTabHostController()
				: NewsCurrentTabView.class.equals(viewClass) ? new NewsController()
				: NewsArchiveTabView.class.equals(viewClass) ? new NewsController()
				: NewsArchiveView.class.equals(viewClass) ? new NewsController()
				: TavernTabHostView.class.equals(viewClass) ? new TavernTabHostController()
				: TavernBuyTicketsTabView.class.equals(viewClass) ? new TavernController()
				: TavernCurrentTicketsTabVIew.class.equals(viewClass) ? new TavernController()
				: TavernOldTicketsTabVIew.class.equals(viewClass) ? new TavernController()
				: AllianceMemberGroupsView.class.equals(viewClass) ? new AllianceMembersController()
				: LoginRegistrationFacebookView.class.equals(viewClass) ? new LoginRegistrationFacebookController()
				: MessagesSystemArmyMoveView.class.equals(viewClass) ? new MessagesSystemCategoryController()
				: PollsView.class.equals(viewClass) ? new PollsController()
				: LoginScreenView.class.equals(viewClass) ? new LoginController()
				: AllianceArmyTabHostView.class.equals(viewClass) ? new AllianceArmyTabHostController()
				: BarbarianThreatView.class.equals(viewClass) ? new BarbarianThreatController()
				: InviteFriendTabView.class.equals(viewClass) ? new InviteFriendTabController()
				: InviteFriendListView.class.equals(viewClass) ? new InviteFriendListController()
				: WheelOfFortuneView.class.equals(viewClass) ? new WheelOfFortuneController()
	            : WorldBossTabHostView.class.equals(viewClass) ? new WorldBossTabHostController()
				: WorldBossActiveRankingPlayersTabView.class.equals(viewClass) ? new WorldBossRankingController()
				: WorldBossActiveRankingAllianceTabView.class.equals(viewClass) ? new WorldBossRankingController()
				: FyberView.class.equals(viewClass) ? new FyberController()
				: HalloweenEventTabHostView.class.equals(viewClass) ? new HalloweenTabHostController()
				: WinterEventRankingTabView.class.equals(viewClass) ? new SpecialEventRankingController()
				: HalloweenEventRankingTabView.class.equals(viewClass) ? new SpecialEventRankingController()
				: WinterEventTabHostView.class.equals(viewClass) ? new WinterEventTabHostController()
				: InventoryTabHostView.class.equals(viewClass) ? new InventoryTabHostController()
				: TavernHomeView.class.equals(viewClass) ? new TavernHomeController()
			    : DailyQuestsTabHostView.class.equals(viewClass) ? new DailyQuestsTabHostController()
			    : DailyQuestsPrizesTabView.class.equals(viewClass) ? new DailyQuestsPrizesTabController()
				: SocialProfileTabHostView.class.equals(viewClass) ? new SocialProfileTabHostController()
				: ProfileAssetsTabView.class.equals(viewClass) ? new MyProfileAssetsTabController()
			    : InventoryItemsTabView.class.equals(viewClass) ? new InventoryItemsController()
			    : JoyGameLoginView.class.equals(viewClass) ? new LoginController()
				: SimulatorTabHostView.class.equals(viewClass) ? new SimulatorTabHostControler()
				: SimulatorArmyView.class.equals(viewClass) ? new SimulatorTabsControler()
				: ParametersSimulatorTabView.class.equals(viewClass) ? new SimulatorTabsControler()
				: GeneralsSimulatorTabView.class.equals(viewClass) ? new SimulatorTabsControler()
				: SimulatorChooseGeneralView.class.equals(viewClass) ? new SimulatorChooseGeneralController()
				: HelpMainView.class.equals(viewClass) ? new HelpController()
			    : ContactUsView.class.equals(viewClass) ? new HelpController()
			    : AskFriendTabHostView.class.equals(viewClass) ? new AskFriendTabHostController()
				: MyQuestionsTabView.class.equals(viewClass) ? new HelpController()
			    : QuestionsTabView.class.equals(viewClass) ? new HelpController()
			    : ViewTicketView.class.equals(viewClass) ? new HelpController()
			    : AskCMMyQuestionsView.class.equals(viewClass) ? new HelpController()
				: TechCalcBuildingsView.class.equals(viewClass) ? new TechCalcBuildingsController()
				: TechCalcTechnologiesView.class.equals(viewClass) ? new TechCalcTechnologiesController()
				: TechCalcPersonalTabHostView.class.equals(viewClass) ? new TechCalcTabHostController()
				: TechCalcAllianceBuildingView.class.equals(viewClass) ? new TechCalcAllianceBuildingController()
				: TechCalcAllianceTechnologiesView.class.equals(viewClass) ? new TechCalcAllianceTechnologiesController()
				: TechCalcAllianceTabHostView.class.equals(viewClass) ? new TechCalcAllianceTabHostController()
				: TechTreeSelectionView.class.equals(viewClass) ? new TechTreeSelectionController()
				: TechTreeBuildingsTabHost.class.equals(viewClass) ? TechTreeTabHostController.getTechTreeBuildingsController()
				: TechTreeTechnologiesTabHost.class.equals(viewClass) ? TechTreeTabHostController.getTechTreeTechnologiesController()
				: TechTreeEconomicTabView.class.equals(viewClass) ? new TechTreeViewController()
				: TechTreeMilitaryTabView.class.equals(viewClass) ? new TechTreeViewController()
			    : TechTreeUnitsView.class.equals(viewClass) ? new TechTreeViewController()
	            : FriendsTabHostView.class.equals(viewClass) ? new FriendsTabHostControler()
				: ViberRankingTabView.class.equals(viewClass) ? new ViberRankingTabController()
			    : ViberInviteFriendTabView.class.equals(viewClass) ? new ViberInviteTabController()
			    : ConnectWithViberView.class.equals(viewClass) ? new ConnectWithViberController()
	            : ViberNewInvites.class.equals(viewClass) ? new ViberInviteTabController()
				: ShopTabHostView.class.equals(viewClass) ? new ShopTabHostController()
				: ShopHotOffersTabView.class.equals(viewClass) ? new ShopController()
				: ShopRegularOffersTabView.class.equals(viewClass) ? new ShopController()
				: CreateGreatePeople.class.equals(viewClass) ? new CreateGreateManController()
				: newDefaultController());
	}
	
	/**
	 * Does the same as getController, but for EntityDialog subclasses, and bounds the result to
	 * AbstractController rather than IOController. E is the dialog's Serializable entity type. It
	 * only constrains the argument and plays no part in choosing the controller. The cast to C is
	 * unchecked here too, so a mismatched entry would only fail at the caller's assignment.
	 * Several dialogs share a controller type: the three vassal dialogs all get
	 * VassalDialogController, and the three destroy dialogs all get DestroyDialogController.
	 * HoldingsDialog reuses the same controller type that the village screens get from
	 * getController.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Serializable, C extends AbstractController> C getDialogController(Class<? extends EntityDialog<E,C>> dialogClass){
		// The chain is again an exact-class, first-match-wins conditional, and it ends in the
		// shared default. A null dialogClass, or a dialog not listed here, gets the empty
		// anonymous controller rather than an exception. Each matching branch builds a new
		// controller per call, so reopening a dialog never hands back a controller used by an
		// earlier instance. Both premium offer dialogs resolve to PremiumController.
		// UnderConstructionDialog resolves to the same controller type as MyHoldingDialog, so any
		// difference between those two dialogs has to come from the dialog itself.
		return (C) ( 
				PremiumSpecialOfferDialog.class.equals(dialogClass) ? new PremiumController()
				: PremiumDynamicOfferDialog.class.equals(dialogClass) ? new PremiumController()	
				: TerrainDialog.class.equals(dialogClass) ? new TerrainDialogController()
						: FoundOptionsDialog.class.equals(dialogClass) ? new FoundOptionsDialogController()
						: MyHoldingDialog.class.equals(dialogClass) ? new MyHoldingDialogController()
						: AllianceCastleDialog.class.equals(dialogClass) ? new AllianceCastleController()
						: RallyPointDialog.class.equals(dialogClass) ? new RallyPointController()
						: MyVassalDialog.class.equals(dialogClass) ? new VassalDialogController()
						: AllyVassalDialog.class.equals(dialogClass) ? new VassalDialogController()
						: EnemyVassalDialog.class.equals(dialogClass) ? new VassalDialogController()
						: NpcDialog.class.equals(dialogClass) ? new NpcController()
						: DestroyColonyDialog.class.equals(dialogClass) ? new DestroyDialogController()
						: DestroyMilitaryPointDialog.class.equals(dialogClass) ? new DestroyDialogController()
						: DestroyCommersialPointDialog.class.equals(dialogClass) ? new DestroyDialogController()
						: AllyAbstractDialog.class.equals(dialogClass) ? new AllyEnemyHoldingController()
						: EnemyHoldingDialog.class.equals(dialogClass) ? new AllyEnemyHoldingController()
						: UnderConstructionDialog.class.equals(dialogClass) ? new MyHoldingDialogController()
						: RankingPlayersDialog.class.equals(dialogClass) ? new RankingPlayersDialogController()
						: RankingAllianceDialog.class.equals(dialogClass) ? new RankingAllianceDialogController()
						: BuildScreenPricesDialog.class.equals(dialogClass) ? new BuildScreenPricesController()
						: BarbarianCampDialog.class.equals(dialogClass) ? new BarberianCampController()
						: HoldingsDialog.class.equals(dialogClass) ? new VillageController()
						: RateUsDialog.class.equals(dialogClass) ? new RateUsDialogController()
			    		: WorldBossDialog.class.equals(dialogClass) ? new WorldBossMapController()
						: newDefaultController());
	}
	
	/**
	 * Shared fallback for both lookups. Its type parameter is inferred from the caller's context,
	 * so it can stand in for whatever controller type the enclosing conditional expects. The
	 * unchecked cast means a caller that expects a specific subclass gets an object that is only
	 * an anonymous AbstractController. Any use of that object as the narrower type will throw at
	 * the caller.
	 */
	@SuppressWarnings("unchecked")
	private static <C extends IOController> C newDefaultController() {
		// The empty anonymous subclass compiles only because AbstractController leaves no abstract
		// methods unimplemented. The fallback therefore behaves exactly like AbstractController's
		// inherited defaults, with no screen-specific logic. A new instance is made on every call,
		// so unmapped views never share fallback state.
		return (C) new AbstractController() {};
	}
}
