/*
 * Builds and caches a Gson instance that has a custom parser attached to each of a long list of
 * the app's entity classes, so JSON for those classes is read by dedicated code instead of Gson's
 * reflective field mapping. getGson is the only public entry point. On its first call it runs
 * createGson, which creates a GsonBuilder, registers one freshly constructed parser per entity
 * class and freezes the set with create(). The result is kept in a static field that later calls
 * return unchanged. Matching is by exact class, so each type that needs custom handling has its
 * own registration line, and a class left out falls back to reflective parsing.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntityParser;
import org.pelrirel.android.v6.gson.alliance.AllianceHomeEntityParser;
import org.pelrirel.android.v6.gson.alliance.AllianceInviteEntityParser;
import org.pelrirel.android.v6.gson.alliance.armydonations.AllianceArmyDonationsEntityParser;
import org.pelrirel.android.v6.gson.alliance.createalliance.CreateAllianceEntityParser;
import org.pelrirel.android.v6.gson.alliance.description.AllianceDescriptionEditEntityParser;
import org.pelrirel.android.v6.gson.alliance.description.AllianceDescriptionEntityParser;
import org.pelrirel.android.v6.gson.alliance.diplomacy.AllianceDiplomacyCurrentEntityParser;
import org.pelrirel.android.v6.gson.alliance.diplomacy.AllianceDiplomacyReceivedSentEntityParser;
import org.pelrirel.android.v6.gson.alliance.diplomacy.SetStandingEntityParser;
import org.pelrirel.android.v6.gson.alliance.elections.AllianceElectionsEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMemberAmiesEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMemberAssignToGroupEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMemberBattlesEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMemberEconomyEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMemberGroupsEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AllianceMembersEntityParser;
import org.pelrirel.android.v6.gson.alliance.members.AvailablePositionsEntityParser;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsArchiveTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsCurrentTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsSinglePollLoadEntityParser;
import org.pelrirel.android.v6.gson.alliance.statistics.AllianceStatisticsEntityParser;
import org.pelrirel.android.v6.gson.alliance.tax.AllianceTaxChangeEntityParser;
import org.pelrirel.android.v6.gson.alliance.tax.AllianceTaxLogEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.AllianceTreasuryAllDonationsTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.AllianceTreasuryDonateTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntityParser;
import org.pelrirel.android.v6.gson.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntityParser;
import org.pelrirel.android.v6.gson.alliance.wars.AllianceWarsEntityParser;
import org.pelrirel.android.v6.gson.alliance.wars.WarBattlesEntityParser;
import org.pelrirel.android.v6.gson.bank.BankDepositsTabEntityParser;
import org.pelrirel.android.v6.gson.bank.BankLoansTabEntityParser;
import org.pelrirel.android.v6.gson.barbarians.BarbarianThreatEntityParser;
import org.pelrirel.android.v6.gson.barracks.BarracksDisbandEntityParser;
import org.pelrirel.android.v6.gson.barracks.BarracksHomeScreenEntityParser;
import org.pelrirel.android.v6.gson.barracks.BarracksRecruitEntityParser;
import org.pelrirel.android.v6.gson.barracks.BarracksTrainingsEntityParser;
import org.pelrirel.android.v6.gson.barracks.BarracksUpgradeEntityParser;
import org.pelrirel.android.v6.gson.build.BuildScreenEntityParser;
import org.pelrirel.android.v6.gson.build.BuildScreenPricesEntityParser;
import org.pelrirel.android.v6.gson.build.BuildingInfoEntityParser;
import org.pelrirel.android.v6.gson.build.TownHallAllConstructionsEntityParser;
import org.pelrirel.android.v6.gson.build.TownHallHomeEntityParser;
import org.pelrirel.android.v6.gson.chooserealm.ChooseRealmEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.CommandCenterEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.aggressors.AggressorsEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackGeneralEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackStep2EntityParser;
import org.pelrirel.android.v6.gson.commandcenter.campaign.SendCampaignEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.capitulation.CapitulationEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.capitulation.CapitulationHistoryEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.deployment.DeploymentEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.disband.DisbandArmyEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.donate.DonateArmyEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyArmiesEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentHoldingsEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentMoveEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyHoldingsEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.ArmyInfoEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.GeneralInfoIEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulationEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulatorEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.CounterEspionageEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceHoldingEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageCastleEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageHoldingEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageLastReportEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageNPCEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageScoutingEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageTabEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.InfiltrateSpiesEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionageAllianceEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionageEntityPlayerParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatAllSpiesEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatSpiesEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesNPCEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesProvinceEntityParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.report.SpyReportEntityParser;
import org.pelrirel.android.v6.gson.commerce.ImperialRoadEntityParser;
import org.pelrirel.android.v6.gson.commerce.RoadsItinerariesEntityParser;
import org.pelrirel.android.v6.gson.common.RequestResultEntityParser;
import org.pelrirel.android.v6.gson.common.SimpleResourcesEntityParser;
import org.pelrirel.android.v6.gson.dailyquests.DailyQuestsEntityParser;
import org.pelrirel.android.v6.gson.dailyquests.WheelOfFortuneEntityParser;
import org.pelrirel.android.v6.gson.dailyquests.WheelOfFortuneSpinEntityParser;
import org.pelrirel.android.v6.gson.depotstation.DepotStationGoldTransferEntityParser;
import org.pelrirel.android.v6.gson.depotstation.DepotStationTransportEntityParser;
import org.pelrirel.android.v6.gson.diary.ActivityLogEntityParser;
import org.pelrirel.android.v6.gson.economy.EconomyHappinessEntityParser;
import org.pelrirel.android.v6.gson.economy.EconomyTaxesEntityParser;
import org.pelrirel.android.v6.gson.events.SpecialEventEntityParser;
import org.pelrirel.android.v6.gson.farms.FarmsCurrentEntityParser;
import org.pelrirel.android.v6.gson.farms.FarmsEmpireEntityParser;
import org.pelrirel.android.v6.gson.festivals.FestivalsEntityParser;
import org.pelrirel.android.v6.gson.fyber.FyberEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.PalaceHomeEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.creategreatepeople.CreatedManEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.creategreatepeople.GreatManEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.emperorarchive.EmperorArchiveEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.BloodlineEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.CourtEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.DoMarryEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.EmperorEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.MarryEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.OffspringsEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.PendingEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.familytree.RelativesEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.generalsindefense.GeneralsInDefenseEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.generalsindefense.GovernorsEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.generalsindefense.SelectGeneralInDefenseEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.generalsindefense.SelectGovernorEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.marriages.CheckForAppropriatePersonEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.marriages.MarriagesEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.marriages.MarryAbroadEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.profile.GeneralGovernorTabEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.profile.LevelUpEntityParser;
import org.pelrirel.android.v6.gson.greatpeople.profile.ProfileTabEntityParser;
import org.pelrirel.android.v6.gson.help.AskPlayerQuestionsParser;
import org.pelrirel.android.v6.gson.help.ContactUsEntityParser;
import org.pelrirel.android.v6.gson.help.HelpHomeEntityParser;
import org.pelrirel.android.v6.gson.help.HelpTicketParser;
import org.pelrirel.android.v6.gson.houses.HousesCurrentEntityParser;
import org.pelrirel.android.v6.gson.houses.HousesEmpireEntityParser;
import org.pelrirel.android.v6.gson.inventory.ClaimedChestEntityParser;
import org.pelrirel.android.v6.gson.inventory.ImperialItemsBaseEntityParser;
import org.pelrirel.android.v6.gson.inventory.InventoryEntityParser;
import org.pelrirel.android.v6.gson.inventory.InventoryItemsTabEntityParser;
import org.pelrirel.android.v6.gson.login.ChangeLanguageEntityParser;
import org.pelrirel.android.v6.gson.login.EndRealmEntityParser;
import org.pelrirel.android.v6.gson.login.GuestRegisterEntityParser;
import org.pelrirel.android.v6.gson.login.LoginEntityParser;
import org.pelrirel.android.v6.gson.login.LoginForgotPasswordEntityParser;
import org.pelrirel.android.v6.gson.login.register.LoginLanguageEntityParser;
import org.pelrirel.android.v6.gson.login.register.LoginRegistrationEmailEntityParser;
import org.pelrirel.android.v6.gson.login.register.LoginRegistrationPassEntityParser;
import org.pelrirel.android.v6.gson.login.register.LoginRegistrationUserEntityParser;
import org.pelrirel.android.v6.gson.login.register.RegisterNewPlayerEntityParser;
import org.pelrirel.android.v6.gson.logout.LogoutEntityParser;
import org.pelrirel.android.v6.gson.map.GlobalMapEntityParser;
import org.pelrirel.android.v6.gson.map.GlobalMapImageEntityParser;
import org.pelrirel.android.v6.gson.map.MessageEntityParser;
import org.pelrirel.android.v6.gson.map.WorldBossMapEntityParser;
import org.pelrirel.android.v6.gson.map.alliance.possessions.AllianceCastleEntityParser;
import org.pelrirel.android.v6.gson.map.alliance.possessions.BarbarianCampEntityParser;
import org.pelrirel.android.v6.gson.map.alliance.possessions.InfluenceCastlesEntityParser;
import org.pelrirel.android.v6.gson.map.alliance.possessions.NpcEntityParser;
import org.pelrirel.android.v6.gson.map.alliance.possessions.RallyPointEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexAnnexEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexCityEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexModifiersEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexProvinceEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexScreenDispatcherEntityParser;
import org.pelrirel.android.v6.gson.map.annex.AnnexTerrainsEntityParser;
import org.pelrirel.android.v6.gson.map.bookmarks.PersonalBookmarksEntityParser;
import org.pelrirel.android.v6.gson.map.bookmarks.SharedBookmarksEntityParser;
import org.pelrirel.android.v6.gson.map.destroy.DestroyColonyEntityParser;
import org.pelrirel.android.v6.gson.map.destroy.DestroyCommersialPointEntityParser;
import org.pelrirel.android.v6.gson.map.destroy.DestroyMilitaryPointEntityParser;
import org.pelrirel.android.v6.gson.map.found.FoundColonyEntityParser;
import org.pelrirel.android.v6.gson.map.found.FoundCommersialPointEntityParser;
import org.pelrirel.android.v6.gson.map.found.FoundMilitaryPointEntityParser;
import org.pelrirel.android.v6.gson.map.found.FoundModifiersEntityParser;
import org.pelrirel.android.v6.gson.map.found.FoundTerrainsEntityParser;
import org.pelrirel.android.v6.gson.map.holdingsAllyEnemy.AllyEnemyHoldingsEntityParser;
import org.pelrirel.android.v6.gson.map.personal.possesion.MyHoldingDialogEntityParser;
import org.pelrirel.android.v6.gson.map.personal.possesion.UnderConstructionEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchByFilterEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchIndependentEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchPlayersAndAlliancesEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchPlayersEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchTabDetailsEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchTabMyAllianceEntityParser;
import org.pelrirel.android.v6.gson.map.search.MapSearchTabScoutingEntityParser;
import org.pelrirel.android.v6.gson.map.search.SearchHoldingsAllianceEntityParser;
import org.pelrirel.android.v6.gson.map.search.SearchPlayersEntityParser;
import org.pelrirel.android.v6.gson.map.terrain.TerrainEntityParser;
import org.pelrirel.android.v6.gson.map.vassal.AllyVassalEntityParser;
import org.pelrirel.android.v6.gson.map.vassal.EnemyVassalEntityParser;
import org.pelrirel.android.v6.gson.map.vassal.MyVassalEntityParser;
import org.pelrirel.android.v6.gson.map.vassal.VassalTributeEntityParser;
import org.pelrirel.android.v6.gson.market.MarketBuyEntityParser;
import org.pelrirel.android.v6.gson.market.MarketSellEntityParser;
import org.pelrirel.android.v6.gson.market.MerchantEntityParser;
import org.pelrirel.android.v6.gson.market.MyOffersEntityParser;
import org.pelrirel.android.v6.gson.messages.MessagesHomeViewEntityParser;
import org.pelrirel.android.v6.gson.messages.MessagesPrivateConversationEntityParser;
import org.pelrirel.android.v6.gson.messages.MessagesPrivateEntityParser;
import org.pelrirel.android.v6.gson.messages.notebook.NotebookEntityParser;
import org.pelrirel.android.v6.gson.messages.notebook.NotebookListEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemAllianceArmyArrivalEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemAllianceDonationEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemAllianceInvitationEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemAllianceRelationsEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemArmyArrivalEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemArmyMovePartSuccessEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemAutomobilizedArmyEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemBabysitInvitationEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemBreakDynastyPeaceEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemCategoryEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemExpansionEntityParser;
import org.pelrirel.android.v6.gson.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntityParser;
import org.pelrirel.android.v6.gson.messages.system.StartFreeWarEntityParser;
import org.pelrirel.android.v6.gson.messages.tribuneAnnouncements.TribuneAnnouncementsEntityParser;
import org.pelrirel.android.v6.gson.militaryreport.MilitaryReportArmiesEntityParser;
import org.pelrirel.android.v6.gson.militaryreport.MilitaryReportGeneralsEntityParser;
import org.pelrirel.android.v6.gson.militaryreport.MilitaryReportResultEntityParser;
import org.pelrirel.android.v6.gson.missions.MissionsEntityParser;
import org.pelrirel.android.v6.gson.missions.details.MissionCancelEntityParser;
import org.pelrirel.android.v6.gson.missions.details.MissionDetailsEntityParser;
import org.pelrirel.android.v6.gson.missions.details.MissionsAllianceEntityParser;
import org.pelrirel.android.v6.gson.missions.details.MissionsAllyEntityParser;
import org.pelrirel.android.v6.gson.missions.details.MissionsPersonalEntityParser;
import org.pelrirel.android.v6.gson.news.MarkAsReadEntityParser;
import org.pelrirel.android.v6.gson.news.NewsArchiveEntityParser;
import org.pelrirel.android.v6.gson.news.NewsArchiveListEntityParser;
import org.pelrirel.android.v6.gson.news.NewsCurrentEntityParser;
import org.pelrirel.android.v6.gson.politics.activewars.PoliticsActiveWarsEntityParser;
import org.pelrirel.android.v6.gson.politics.battlesoftheday.PoliticsBattlesOfTheDayEntityParser;
import org.pelrirel.android.v6.gson.politics.endedwars.PoliticsEndedWarsEntityParser;
import org.pelrirel.android.v6.gson.politics.influencerange.PoliticsInfluenceRangeEntityParser;
import org.pelrirel.android.v6.gson.polls.PollsEntityParser;
import org.pelrirel.android.v6.gson.premium.FortyEightHoursIncomeEntityParser;
import org.pelrirel.android.v6.gson.premium.GoogleBillingStatusEntityParser;
import org.pelrirel.android.v6.gson.premium.HolidayProtectionEntityParser;
import org.pelrirel.android.v6.gson.premium.PremiumActivateExtendEntityParser;
import org.pelrirel.android.v6.gson.premium.PremiumBuyDiamondsEntityParser;
import org.pelrirel.android.v6.gson.premium.PremiumHomeEntityParser;
import org.pelrirel.android.v6.gson.premium.PremiumSpecialOfferEntityParser;
import org.pelrirel.android.v6.gson.premium.ResourceCasketsEntityParser;
import org.pelrirel.android.v6.gson.premium.TenHoursIncomeEntityParser;
import org.pelrirel.android.v6.gson.premium.VacantionModEntityParser;
import org.pelrirel.android.v6.gson.premium.diamonds.donate.DiamondsDonateEntityParser;
import org.pelrirel.android.v6.gson.premium.diamonds.transfer.DiamondsTransferEntityParser;
import org.pelrirel.android.v6.gson.profile.MyProfileTabEntityParser;
import org.pelrirel.android.v6.gson.profile.MyProfileUpdateDescriptionEntityParser;
import org.pelrirel.android.v6.gson.quests.AchievementItemParser;
import org.pelrirel.android.v6.gson.quests.AchievementsEntityParser;
import org.pelrirel.android.v6.gson.quests.QuestsEntityParser;
import org.pelrirel.android.v6.gson.ranking.LevelInfoParser;
import org.pelrirel.android.v6.gson.ranking.RankingAlliancesDialogEntityParser;
import org.pelrirel.android.v6.gson.ranking.RankingAlliancesEntityParser;
import org.pelrirel.android.v6.gson.ranking.RankingPlayersDialogEntityParser;
import org.pelrirel.android.v6.gson.ranking.RankingPlayersEntityParser;
import org.pelrirel.android.v6.gson.ranking.RankingSearchAllianceEntityParser;
import org.pelrirel.android.v6.gson.ranking.RankingWondersEntityParser;
import org.pelrirel.android.v6.gson.resources.ResourcesAllProvincesEntityParser;
import org.pelrirel.android.v6.gson.resources.ResourcesCurrentProvinceEntityParser;
import org.pelrirel.android.v6.gson.search.SearchAllianceEntityParser;
import org.pelrirel.android.v6.gson.search.SearchPlayerAndAllianceEntityParser;
import org.pelrirel.android.v6.gson.search.SearchPlayerEntityParser;
import org.pelrirel.android.v6.gson.settings.ChangePasswordEntityParser;
import org.pelrirel.android.v6.gson.settings.ConfirmEmailEntityParser;
import org.pelrirel.android.v6.gson.settings.CouncilOfPrincipalsEntityParser;
import org.pelrirel.android.v6.gson.settings.OtherSettingsEntityParser;
import org.pelrirel.android.v6.gson.settings.RelocationEntityParser;
import org.pelrirel.android.v6.gson.settings.SettingsEntityParser;
import org.pelrirel.android.v6.gson.settings.babysitters.BabysittersEntityParser;
import org.pelrirel.android.v6.gson.settings.babysitters.BabysittersInviteEntityParser;
import org.pelrirel.android.v6.gson.settings.babysitters.BabysittersLogEntityParser;
import org.pelrirel.android.v6.gson.settings.blockList.BlockListEntityParser;
import org.pelrirel.android.v6.gson.shop.ImperialItemParser;
import org.pelrirel.android.v6.gson.shop.ShopHotEntityParser;
import org.pelrirel.android.v6.gson.shop.ShopItemParser;
import org.pelrirel.android.v6.gson.shop.ShopRegularEntityParser;
import org.pelrirel.android.v6.gson.tavern.TavernCurrentTicketsEntityParser;
import org.pelrirel.android.v6.gson.tavern.TavernHomeMenuEntityParser;
import org.pelrirel.android.v6.gson.tavern.TavernLoadBuyTicketsEntityParser;
import org.pelrirel.android.v6.gson.tavern.TavernOldTicketsEntityParser;
import org.pelrirel.android.v6.gson.techTree.TechCalcCalculationEntityParser;
import org.pelrirel.android.v6.gson.techTree.TechCalcEntityParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeEntityParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeRequirementsEntityParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeTabEntityParser;
import org.pelrirel.android.v6.gson.temple.TempleChestsEntityParser;
import org.pelrirel.android.v6.gson.temple.TempleChooseGiftEntityParser;
import org.pelrirel.android.v6.gson.temple.TempleHistoryEntityParser;
import org.pelrirel.android.v6.gson.thronehall.ThroneHallEntityParser;
import org.pelrirel.android.v6.gson.thronehall.army.ThroneHallArmyEntityParser;
import org.pelrirel.android.v6.gson.thronehall.battles.ThroneHallBattlesEntityParser;
import org.pelrirel.android.v6.gson.thronehall.economy.ThroneHallEconomyCurrentHoldingEntityParser;
import org.pelrirel.android.v6.gson.thronehall.economy.ThroneHallEconomyWholeEmpireEntityParser;
import org.pelrirel.android.v6.gson.thronehall.evolution.ThroneHallEvolutionEntityParser;
import org.pelrirel.android.v6.gson.thronehall.specialresources.ThroneHallSpecialResourcesEntityParser;
import org.pelrirel.android.v6.gson.tutorial.NPCDataParser;
import org.pelrirel.android.v6.gson.tutorial.RewardDataParser;
import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.gson.tutorial.TutorialResponseParser;
import org.pelrirel.android.v6.gson.tutorial.UserDataParser;
import org.pelrirel.android.v6.gson.tutorial.step.BuildTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.HireTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.NPCTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.ResearchTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.SpyNPCTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.TrainingTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.UserTutorialStepParser;
import org.pelrirel.android.v6.gson.tutorial.step.VillageBuildingTutorialStepParser;
import org.pelrirel.android.v6.gson.vaillage.VillageEntityParser;
import org.pelrirel.android.v6.gson.viber.ChallengeFriendEntityParser;
import org.pelrirel.android.v6.gson.viber.InviteFriendEntityParser;
import org.pelrirel.android.v6.gson.viber.InviteProgressEntityParser;
import org.pelrirel.android.v6.gson.viber.RankingEntityParser;
import org.pelrirel.android.v6.gson.viber.ViberMessageEntityParser;
import org.pelrirel.android.v6.gson.wonders.WonderEntityParser;
import org.pelrirel.android.v6.gson.wonders.WondersListEntityParser;
import org.pelrirel.android.v6.gson.worldboss.WorldBossEntityParser;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.DoMarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.logout.LogoutEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchAbandonedDefaultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchRallyPointsEnemyEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

/**
 * The suppression covers the whole class, so raw or unchecked generic uses among the parser
 * registrations compile without warnings. It has no effect at run time: it neither causes nor
 * hides any parsing failure, and a parser whose output does not fit its key still fails when the
 * value is cast for the caller.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class GsonFactory {

	// Cached instance. It stays null until the first getGson call, and only getGson assigns it.
	// Nothing in this class resets it, so once it is set, every later caller receives the same
	// Gson together with the same parser objects created inside createGson.
	private static Gson gson;

	// Private and empty, so the class cannot be instantiated from outside and all access goes
	// through the static getGson.
	private GsonFactory() {

	}

	// Returns the shared Gson, building it when needed. Example: the first call finds gson null,
	// runs createGson and stores the result; a second call skips the branch and returns that same
	// object. Because the parser instances live inside that Gson, any state a parser keeps between
	// calls is seen by every caller. If createGson throws, the field stays null and the next call
	// attempts the full build again.
	public static Gson getGson() {
		// This null test alone decides whether the build runs. Once the field holds a value, no
		// later call reaches createGson again, because nothing in this class clears it.
		if (gson == null) {
			// Building here, rather than in a static initializer, means none of the many parser
			// objects below are constructed until a Gson is first requested.
			gson = createGson();
		}
		return gson;
	}

	// Registers one adapter object per entity class on a new GsonBuilder and returns the built
	// Gson. Order matters only when the same class is registered twice, because GsonBuilder.create
	// gives the later registration precedence. Each argument must be a kind registerTypeAdapter
	// accepts: a JsonSerializer, JsonDeserializer, InstanceCreator or TypeAdapter. Any other
	// object makes the call throw IllegalArgumentException, and that exception passes out through
	// getGson.
	private static Gson createGson() {
		// The builder starts with Gson's defaults. Only type adapters are added below, so field
		// naming, null handling, date handling and the other builder settings keep their default
		// behaviour for every class parsed reflectively.
		GsonBuilder builder = new GsonBuilder();
		// MessageParser, ConfirmationMessageEntityParser and ErrorParser have no import, so they
		// resolve from this class's own package. The registration matches Message exactly: unlike
		// registerTypeHierarchyAdapter, registerTypeAdapter does not reach subclasses of Message,
		// which would be parsed reflectively.
		builder.registerTypeAdapter(Message.class, new MessageParser());
		// MessageEntity from the map entity package is a separate class from Message above, so it
		// needs its own line. The two parsers never stand in for each other, because lookup
		// compares the requested class with each key.
		builder.registerTypeAdapter(MessageEntity.class,
				new MessageEntityParser());
		// A ConfirmationMessageEntity requested from this Gson goes to this parser. A subclass of
		// it would not, for the same exact-class reason as Message above.
		builder.registerTypeAdapter(ConfirmationMessageEntity.class,
				new ConfirmationMessageEntityParser());
		// The Error class is written out in full because the bare name Error would resolve to the
		// implicitly imported java.lang.Error. That would attach ErrorParser to the JVM error type
		// instead of the app's entity class.
		builder.registerTypeAdapter(
				org.pelrirel.android.v6.mvc.entity.Error.class,
				new ErrorParser());
		// TutorialDataParser receives its target class as a constructor argument, as the
		// village-building step parser below does. The registration key and the class token are
		// given separately and nothing here ties them together, so changing one means changing the
		// other to keep them the same class.
		builder.registerTypeAdapter(TutorialData.class, new TutorialDataParser(
				TutorialData.class));
		// The parser gets both an explicit type argument and a matching Class token. The trailing
		// braces create an anonymous subclass whose getGenericSuperclass records
		// VillageBuildingTutorialStep as the type argument, which a plain new expression would
		// erase at run time. Registration still works because the anonymous class inherits
		// whatever adapter interface its parent implements.
		builder.registerTypeAdapter(VillageBuildingTutorialStep.class,
				new VillageBuildingTutorialStepParser<VillageBuildingTutorialStep>(
						VillageBuildingTutorialStep.class) {
				});
		// Each tutorial step class is registered on its own even where step classes share a parent
		// type, because registerTypeAdapter matches only the exact class. A step class missing
		// from this run of lines would be built by Gson's reflective adapter and would bypass its
		// step parser.
		builder.registerTypeAdapter(HireTutorialStep.class,
				new HireTutorialStepParser());
		builder.registerTypeAdapter(BuildTutorialStep.class,
				new BuildTutorialStepParser());
		builder.registerTypeAdapter(ResearchTutorialStep.class,
				new ResearchTutorialStepParser());
		builder.registerTypeAdapter(TrainingTutorialStep.class,
				new TrainingTutorialStepParser());
		builder.registerTypeAdapter(NPCTutorialStep.class,
				new NPCTutorialStepParser());
		builder.registerTypeAdapter(UserTutorialStep.class,
				new UserTutorialStepParser());
		// SpyNPCTutorialStep is a class distinct from NPCTutorialStep above, so each one reaches
		// only its own parser. A JSON object requested as one never goes through the other's
		// adapter.
		builder.registerTypeAdapter(SpyNPCTutorialStep.class,
				new SpyNPCTutorialStepParser());
		// RewardData, UserData and NPCData get their own parsers. These parsers are reached when
		// one of those classes is requested directly, or when another parser passes a sub-object
		// back through a JsonDeserializationContext or this Gson. Otherwise the containing parser
		// alone decides how the sub-object is read.
		builder.registerTypeAdapter(RewardData.class, new RewardDataParser());
		builder.registerTypeAdapter(UserData.class, new UserDataParser());
		builder.registerTypeAdapter(NPCData.class, new NPCDataParser());
		// The parser's name, TutorialResponseParser, does not follow the EntityParser pattern used
		// elsewhere. Only the class literal on the left decides which requests reach it.
		builder.registerTypeAdapter(TutorialResponseEntity.class,
				new TutorialResponseParser());
		// LoginEntity gets its own parser object. That object is kept inside the cached Gson for
		// as long as the cached field holds it, so the same parser instance handles every login
		// response parsed through getGson.
		builder.registerTypeAdapter(LoginEntity.class,
				new LoginEntityParser());
		// VillageEntity and its parser come from different packages. Package layout plays no part
		// in matching, which compares only the Class objects passed to registerTypeAdapter.
		builder.registerTypeAdapter(VillageEntity.class,
				new VillageEntityParser());
		// The town hall and build screen classes each have their own parser.
		// BuildScreenPricesEntity and BuildingInfoEntity are registered much further down, so the
		// build screen, its prices and building info are parsed independently of one another.
		builder.registerTypeAdapter(TownHallAllConstructionsEntity.class,
				new TownHallAllConstructionsEntityParser());
		builder.registerTypeAdapter(BuildScreenEntity.class,
				new BuildScreenEntityParser());
		builder.registerTypeAdapter(TownHallHomeEntity.class,
				new TownHallHomeEntityParser());
		// Each barracks screen class has its own parser. A response requested as
		// BarracksUpgradeEntity never falls back to the home-screen parser, even if the JSON
		// shapes overlap, because lookup compares exact classes.
		builder.registerTypeAdapter(BarracksHomeScreenEntity.class,
				new BarracksHomeScreenEntityParser());
		builder.registerTypeAdapter(BarracksRecruitEntity.class,
				new BarracksRecruitEntityParser());
		builder.registerTypeAdapter(BarracksDisbandEntity.class,
				new BarracksDisbandEntityParser());
		builder.registerTypeAdapter(BarracksTrainingsEntity.class,
				new BarracksTrainingsEntityParser());
		builder.registerTypeAdapter(BarracksUpgradeEntity.class,
				new BarracksUpgradeEntityParser());
		// Current-province and all-provinces resources are separate classes with separate parsers.
		// A caller must request the class that matches the JSON it holds, since each parser runs
		// only for its own key.
		builder.registerTypeAdapter(ResourcesCurrentProvinceEntity.class,
				new ResourcesCurrentProvinceEntityParser());
		builder.registerTypeAdapter(ResourcesAllProvincesEntity.class,
				new ResourcesAllProvincesEntityParser());
		// The farm and house entity classes sit in the population entity package, while their
		// parsers sit in separate farms and houses packages. Only the Class objects used as keys
		// matter here.
		builder.registerTypeAdapter(FarmsCurrentEntity.class,
				new FarmsCurrentEntityParser());
		builder.registerTypeAdapter(FarmsEmpireEntity.class,
				new FarmsEmpireEntityParser());
		builder.registerTypeAdapter(HousesCurrentEntity.class,
				new HousesCurrentEntityParser());
		builder.registerTypeAdapter(HousesEmpireEntity.class,
				new HousesEmpireEntityParser());
		// The map search tab classes are each registered on their own. Adding a new tab class
		// means adding a line here, or Gson will fill its fields reflectively instead.
		builder.registerTypeAdapter(MapSearchTabDetailsEntity.class,
				new MapSearchTabDetailsEntityParser());
		builder.registerTypeAdapter(MapSearchTabMyAllianceEntity.class,
				new MapSearchTabMyAllianceEntityParser());
		builder.registerTypeAdapter(MapSearchTabScoutingEntity.class,
				new MapSearchTabScoutingEntityParser());
		// A separately constructed MapSearchPlayersEntityParser is also registered further down,
		// for SearchAbandonedDefaultEntity. The two instances share no object, although they are
		// the same parser class.
		builder.registerTypeAdapter(MapSearchPlayersEntity.class,
				new MapSearchPlayersEntityParser());
		builder.registerTypeAdapter(MapSearchPlayersAndAlliancesEntity.class,
				new MapSearchPlayersAndAlliancesEntityParser());
		builder.registerTypeAdapter(MapSearchIndependentEntity.class,
				new MapSearchIndependentEntityParser());
		// Personal and shared bookmarks are distinct classes with distinct parsers. Requesting one
		// class never runs the other's parser.
		builder.registerTypeAdapter(PersonalBookmarksEntity.class,
				new PersonalBookmarksEntityParser());
		builder.registerTypeAdapter(SharedBookmarksEntity.class,
				new SharedBookmarksEntityParser());
		// The alliance-possession classes registered here share a package with NpcEntity and
		// BarbarianCampEntity, which are registered later. Where a line sits in this method has no
		// effect on which adapter a class gets.
		builder.registerTypeAdapter(AllianceCastleEntity.class,
				new AllianceCastleEntityParser());
		builder.registerTypeAdapter(InfluenceCastlesEntity.class,
				new InfluenceCastlesEntityParser());
		builder.registerTypeAdapter(RallyPointEntity.class,
				new RallyPointEntityParser());
		// My, ally and enemy vassal classes each map to their own parser by exact class. A
		// subclass of any of them would be parsed reflectively.
		builder.registerTypeAdapter(MyVassalEntity.class,
				new MyVassalEntityParser());
		builder.registerTypeAdapter(AllyVassalEntity.class,
				new AllyVassalEntityParser());
		builder.registerTypeAdapter(EnemyVassalEntity.class,
				new EnemyVassalEntityParser());
		// VassalTributeEntity is registered here and again further down. The later registration is
		// the one Gson consults, so the parser object created on this line is never used for
		// lookups.
		builder.registerTypeAdapter(VassalTributeEntity.class,
				new VassalTributeEntityParser());
		// The own-holding dialog and under-construction classes are separate keys. Each response
		// must be requested with the class whose parser matches its JSON.
		builder.registerTypeAdapter(MyHoldingDialogEntity.class,
				new MyHoldingDialogEntityParser());
		builder.registerTypeAdapter(UnderConstructionEntity.class,
				new UnderConstructionEntityParser());
		// The registration steps for user, password and email are separate classes, each with its
		// own parser, so each step's JSON can differ in shape without affecting the others.
		builder.registerTypeAdapter(LoginRegistrationUserEntity.class,
				new LoginRegistrationUserEntityParser());
		builder.registerTypeAdapter(LoginRegistrationPassEntity.class,
				new LoginRegistrationPassEntityParser());
		builder.registerTypeAdapter(LoginRegistrationEmailEntity.class,
				new LoginRegistrationEmailEntityParser());
		// LoginLanguageEntity is imported from the login language entity package, while its parser
		// comes from the login register package. Matching depends only on the key class.
		builder.registerTypeAdapter(LoginLanguageEntity.class,
				new LoginLanguageEntityParser());
		builder.registerTypeAdapter(LoginForgotPasswordEntity.class,
				new LoginForgotPasswordEntityParser());
		// EndRealmEntity and ChooseRealmEntity each get a dedicated parser. Without a line here,
		// Gson would map fields reflectively for the class.
		builder.registerTypeAdapter(EndRealmEntity.class,
				new EndRealmEntityParser());
		builder.registerTypeAdapter(ChooseRealmEntity.class,
				new ChooseRealmEntityParser());
		// The temple history, chests and gift-choice classes are separate keys with separate
		// parsers.
		builder.registerTypeAdapter(TempleHistoryEntity.class,
				new TempleHistoryEntityParser());
		builder.registerTypeAdapter(TempleChestsEntity.class,
				new TempleChestsEntityParser());
		builder.registerTypeAdapter(TempleChooseGiftEntity.class,
				new TempleChooseGiftEntityParser());
		// This is the second registration of VassalTributeEntity. GsonBuilder.create places later
		// registrations ahead of earlier ones, so this new VassalTributeEntityParser is the
		// instance Gson consults for that class.
		builder.registerTypeAdapter(VassalTributeEntity.class,
				new VassalTributeEntityParser());
		// RegisterNewPlayerEntity, ChangeLanguageEntity and LogoutEntity each map to their own
		// parser by exact class.
		builder.registerTypeAdapter(RegisterNewPlayerEntity.class,
				new RegisterNewPlayerEntityParser());
		builder.registerTypeAdapter(ChangeLanguageEntity.class,
				new ChangeLanguageEntityParser());
		builder.registerTypeAdapter(LogoutEntity.class,
				new LogoutEntityParser());
		// The settings screens (general settings, email confirmation, password change and block
		// list) are registered one class at a time. A settings class with no line here is parsed
		// reflectively.
		builder.registerTypeAdapter(SettingsEntity.class,
				new SettingsEntityParser());
		builder.registerTypeAdapter(ConfirmEmailEntity.class,
				new ConfirmEmailEntityParser());
		builder.registerTypeAdapter(ChangePasswordEntity.class,
				new ChangePasswordEntityParser());
		builder.registerTypeAdapter(BlockListEntity.class,
				new BlockListEntityParser());
		builder.registerTypeAdapter(CouncilOfPrincipalsEntity.class,
				new CouncilOfPrincipalsEntityParser());
		// The babysitter invite, list and log classes get separate parsers. The same parser object
		// serves every babysitter response of its class for the life of the cached Gson.
		builder.registerTypeAdapter(BabysittersInviteEntity.class,
				new BabysittersInviteEntityParser());
		builder.registerTypeAdapter(BabysittersEntity.class,
				new BabysittersEntityParser());
		builder.registerTypeAdapter(BabysittersLogEntity.class,
				new BabysittersLogEntityParser());
		builder.registerTypeAdapter(RelocationEntity.class,
				new RelocationEntityParser());
		// GlobalMapEntity and GlobalMapImagesEntity are separate keys. The image class is paired
		// with GlobalMapImageEntityParser, and that pairing is fixed only by this line.
		builder.registerTypeAdapter(GlobalMapEntity.class,
				new GlobalMapEntityParser());
		builder.registerTypeAdapter(GlobalMapImagesEntity.class,
				new GlobalMapImageEntityParser());
		// SearchAbandonedDefaultEntity reuses the MapSearchPlayersEntityParser class through its
		// own new instance. Gson casts the parser's result to the requested class, so fromJson
		// with SearchAbandonedDefaultEntity.class succeeds only when this parser produces a
		// SearchAbandonedDefaultEntity; any other result surfaces as a ClassCastException in the
		// caller.
		builder.registerTypeAdapter(SearchAbandonedDefaultEntity.class,
				new MapSearchPlayersEntityParser());
		builder.registerTypeAdapter(SearchHoldingsAllianceEntity.class,
				new SearchHoldingsAllianceEntityParser());
		// SearchRallyPointsEnemyEntity is served by another instance of
		// SearchHoldingsAllianceEntityParser. As with the line above, the object that parser
		// returns must be assignable to SearchRallyPointsEnemyEntity when this class is requested.
		builder.registerTypeAdapter(SearchRallyPointsEnemyEntity.class,
				new SearchHoldingsAllianceEntityParser());
		// The annex flow classes (dispatcher, terrains, modifiers, annex, province and city) are
		// each registered by exact class. Every step's JSON therefore runs through its own parser.
		builder.registerTypeAdapter(AnnexScreenDispatcherEntity.class,
				new AnnexScreenDispatcherEntityParser());
		builder.registerTypeAdapter(AnnexTerrainsEntity.class,
				new AnnexTerrainsEntityParser());
		builder.registerTypeAdapter(AnnexModifiersEntity.class,
				new AnnexModifiersEntityParser());
		builder.registerTypeAdapter(AnnexAnnexEntity.class,
				new AnnexAnnexEntityParser());
		builder.registerTypeAdapter(AnnexProvinceEntity.class,
				new AnnexProvinceEntityParser());
		builder.registerTypeAdapter(AnnexCityEntity.class,
				new AnnexCityEntityParser());
		// The found flow classes for terrains, colony, modifiers, military point and commercial
		// point each have a dedicated parser. The class names are used as they stand and must
		// match the entity classes exactly.
		builder.registerTypeAdapter(FoundTerrainsEntity.class,
				new FoundTerrainsEntityParser());
		builder.registerTypeAdapter(FoundColonyEntity.class,
				new FoundColonyEntityParser());
		builder.registerTypeAdapter(FoundModifiersEntity.class,
				new FoundModifiersEntityParser());
		builder.registerTypeAdapter(FoundMilitaryPointEntity.class,
				new FoundMilitaryPointEntityParser());
		builder.registerTypeAdapter(FoundCommersialPointEntity.class,
				new FoundCommersialPointEntityParser());
		// The destroy colony, military point and commercial point classes are three separate keys.
		// Requesting one of them never invokes another's parser.
		builder.registerTypeAdapter(DestroyColonyEntity.class,
				new DestroyColonyEntityParser());
		builder.registerTypeAdapter(DestroyMilitaryPointEntity.class,
				new DestroyMilitaryPointEntityParser());
		builder.registerTypeAdapter(DestroyCommersialPointEntity.class,
				new DestroyCommersialPointEntityParser());
		// FestivalsEntity and TerrainEntity get their own parsers. Leaving either out would hand
		// its JSON to Gson's reflective adapter.
		builder.registerTypeAdapter(FestivalsEntity.class,
				new FestivalsEntityParser());
		builder.registerTypeAdapter(TerrainEntity.class,
				new TerrainEntityParser());
		// The diamond transfer and donate classes are separate keys with separate parsers, so
		// their JSON shapes may differ.
		builder.registerTypeAdapter(DiamondsTransferEntity.class,
				new DiamondsTransferEntityParser());
		builder.registerTypeAdapter(DiamondsDonateEntity.class,
				new DiamondsDonateEntityParser());
		// ImperialRoadEntity and RoadsItinerariesEntity each map to their own parser by exact
		// class.
		builder.registerTypeAdapter(ImperialRoadEntity.class,
				new ImperialRoadEntityParser());
		builder.registerTypeAdapter(RoadsItinerariesEntity.class,
				new RoadsItinerariesEntityParser());
		// Each premium screen class is registered separately, from the home screen through diamond
		// purchase. A subclass of any of these would not reach the parser registered here.
		builder.registerTypeAdapter(PremiumHomeEntity.class,
				new PremiumHomeEntityParser());
		builder.registerTypeAdapter(VacantionModEntity.class,
				new VacantionModEntityParser());
		builder.registerTypeAdapter(HolidayProtectionEntity.class,
				new HolidayProtectionEntityParser());
		builder.registerTypeAdapter(PremiumActivateExtendEntity.class,
				new PremiumActivateExtendEntityParser());
		builder.registerTypeAdapter(ResourceCasketsEntity.class,
				new ResourceCasketsEntityParser());
		builder.registerTypeAdapter(TenHoursIncomeEntity.class,
				new TenHoursIncomeEntityParser());
		builder.registerTypeAdapter(FortyEightHoursIncomeEntity.class,
				new FortyEightHoursIncomeEntityParser());
		builder.registerTypeAdapter(PremiumBuyDiamondsEntity.class,
				new PremiumBuyDiamondsEntityParser());
		// AllianceHomeEntity is registered here, while most other alliance screen classes are
		// registered far below, from AllianceMembersEntity on. Position in the method does not
		// change which parser a class receives.
		builder.registerTypeAdapter(AllianceHomeEntity.class,
				new AllianceHomeEntityParser());
		// The wonders list and single wonder are separate classes with separate parsers.
		builder.registerTypeAdapter(WondersListEntity.class,
				new WondersListEntityParser());
		builder.registerTypeAdapter(WonderEntity.class,
				new WonderEntityParser());
		// The market sell, buy, own-offers and merchant classes each reach only their own parser.
		builder.registerTypeAdapter(MarketSellEntity.class,
				new MarketSellEntityParser());
		builder.registerTypeAdapter(MarketBuyEntity.class,
				new MarketBuyEntityParser());
		builder.registerTypeAdapter(MyOffersEntity.class,
				new MyOffersEntityParser());
		builder.registerTypeAdapter(MerchantEntity.class,
				new MerchantEntityParser());
		// NpcEntity belongs to the alliance-possessions entity package with the castle classes
		// registered earlier. It gets its own parser regardless of where it sits in this method.
		builder.registerTypeAdapter(NpcEntity.class,
				new NpcEntityParser());
		// MissionsEntity and MissionsAllyEntity are registered here, while the personal, details,
		// cancel and alliance mission classes are registered further down. Each class has exactly
		// the adapter on its own line.
		builder.registerTypeAdapter(MissionsEntity.class, new MissionsEntityParser());
		builder.registerTypeAdapter(MissionsAllyEntity.class,
				new MissionsAllyEntityParser());
		// MapSearchByFilterEntity is a separate key from the other map search classes, so a filter
		// search response must be requested with this class to reach its parser.
		builder.registerTypeAdapter(MapSearchByFilterEntity.class,
				new MapSearchByFilterEntityParser());
		// SearchPlayerEntity, SearchAllianceEntity and SearchPlayerAndAllianceEntity come from the
		// search entity package. Similarly named classes in the map search package are distinct
		// keys.
		builder.registerTypeAdapter(SearchPlayerEntity.class,
				new SearchPlayerEntityParser());
		builder.registerTypeAdapter(SearchAllianceEntity.class,
				new SearchAllianceEntityParser());
		builder.registerTypeAdapter(SearchPlayerAndAllianceEntity.class,
				new SearchPlayerAndAllianceEntityParser());
		// SearchPlayersEntity, in the map search package, is a different class from
		// SearchPlayerEntity two lines up. Each reaches its own parser.
		builder.registerTypeAdapter(SearchPlayersEntity.class,
				new SearchPlayersEntityParser());
		// AllyEnemyHoldingsEntity gets a dedicated parser. Without this line Gson would map its
		// fields reflectively.
		builder.registerTypeAdapter(AllyEnemyHoldingsEntity.class,
				new AllyEnemyHoldingsEntityParser());
		// AllianceInviteEntity and OtherSettingsEntity each map to their own parser by exact
		// class.
		builder.registerTypeAdapter(AllianceInviteEntity.class,
				new AllianceInviteEntityParser());
		builder.registerTypeAdapter(OtherSettingsEntity.class,
				new OtherSettingsEntityParser());
		// The family-tree classes (emperor, bloodline, court, pending, relatives, offsprings) are
		// registered one by one. Any class among them that is not listed here falls back to
		// reflective parsing.
		builder.registerTypeAdapter(EmperorEntity.class,
				new EmperorEntityParser());
		builder.registerTypeAdapter(BloodlineEntity.class,
				new BloodlineEntityParser());
		builder.registerTypeAdapter(CourtEntity.class, new CourtEntityParser());
		builder.registerTypeAdapter(PendingEntity.class,
				new PendingEntityParser());
		builder.registerTypeAdapter(RelativesEntity.class,
				new RelativesEntityParser());
		builder.registerTypeAdapter(OffspringsEntity.class,
				new OffspringsEntityParser());
		// The marry-abroad, marry and do-marry classes are separate keys. MarriagesEntity,
		// registered just below, has its own parser as well.
		builder.registerTypeAdapter(MarryAbroadEntity.class,
				new MarryAbroadEntityParser());
		builder.registerTypeAdapter(MarryEntity.class,
				new MarryEntityParser());
		builder.registerTypeAdapter(DoMarryEntity.class,
				new DoMarryEntityParser());
		// PalaceHomeEntity is registered on its own, separately from the other great-people
		// classes.
		builder.registerTypeAdapter(PalaceHomeEntity.class,
				new PalaceHomeEntityParser());
		builder.registerTypeAdapter(MarriagesEntity.class,
				new MarriagesEntityParser());
		// ProfileTabEntity, EmperorArchiveEntity and GeneralGovernorTabEntity each have a
		// dedicated parser object inside the cached Gson.
		builder.registerTypeAdapter(ProfileTabEntity.class,
				new ProfileTabEntityParser());
		builder.registerTypeAdapter(EmperorArchiveEntity.class,
				new EmperorArchiveEntityParser());
		builder.registerTypeAdapter(GeneralGovernorTabEntity.class,
				new GeneralGovernorTabEntityParser());
		// MyProfileTabEntity and MyProfileUpdateDescriptionEntity come from the profile entity
		// package and are distinct from the great-people ProfileTabEntity registered just above.
		builder.registerTypeAdapter(MyProfileTabEntity.class,
				new MyProfileTabEntityParser());
		builder.registerTypeAdapter(MyProfileUpdateDescriptionEntity.class,
				new MyProfileUpdateDescriptionEntityParser());
		// LevelUpEntity gets its own parser. A subclass of it would be parsed reflectively.
		builder.registerTypeAdapter(LevelUpEntity.class,
				new LevelUpEntityParser());
		// Each ranking class (players, player dialog, alliances, alliance dialog, wonders,
		// alliance search) reaches only its own parser. LevelInfo from the same ranking package is
		// registered near the end.
		builder.registerTypeAdapter(RankingPlayersEntity.class,
				new RankingPlayersEntityParser());
		builder.registerTypeAdapter(RankingPlayersDialogEntity.class,
				new RankingPlayersDialogEntityParser());
		builder.registerTypeAdapter(RankingAlliancesEntity.class,
				new RankingAlliancesEntityParser());
		builder.registerTypeAdapter(RankingAlliancesDialogEntity.class,
				new RankingAlliancesDialogEntityParser());
		builder.registerTypeAdapter(RankingWondersEntity.class,
				new RankingWondersEntityParser());
		builder.registerTypeAdapter(RankingSearchAllianceEntity.class,
				new RankingSearchAllianceEntityParser());
		// The governors and generals-in-defense classes are registered here. Their select
		// counterparts follow a few lines down as separate keys.
		builder.registerTypeAdapter(GovernorsEntity.class,
				new GovernorsEntityParser());
		builder.registerTypeAdapter(GeneralsInDefenseEntity.class,
				new GeneralsInDefenseEntityParser());
		// MissionsPersonalEntity and MissionDetailsEntity each map to their own parser, apart from
		// the mission classes registered earlier.
		builder.registerTypeAdapter(MissionsPersonalEntity.class,
				new MissionsPersonalEntityParser());
		builder.registerTypeAdapter(MissionDetailsEntity.class,
				new MissionDetailsEntityParser());
		// SelectGovernorEntity and SelectGeneralInDefenseEntity are distinct from GovernorsEntity
		// and GeneralsInDefenseEntity above. Each pair of list and select class uses different
		// parsers.
		builder.registerTypeAdapter(SelectGovernorEntity.class,
				new SelectGovernorEntityParser());
		builder.registerTypeAdapter(SelectGeneralInDefenseEntity.class,
				new SelectGeneralInDefenseEntityParser());
		// CommandCenterEntity and AttackEntity each get a dedicated parser. AttackGeneralEntity
		// and AttackStep2Entity are registered further down as their own keys.
		builder.registerTypeAdapter(CommandCenterEntity.class,
				new CommandCenterEntityParser());
		builder.registerTypeAdapter(AttackEntity.class,
				new AttackEntityParser());
		// MissionCancelEntity and MissionsAllianceEntity complete the mission classes, each
		// registered by exact class.
		builder.registerTypeAdapter(MissionCancelEntity.class,
				new MissionCancelEntityParser());
		builder.registerTypeAdapter(MissionsAllianceEntity.class,
				new MissionsAllianceEntityParser());
		// EspionageAllTabEntity is served by EspionageTabEntityParser. Gson casts that parser's
		// result to EspionageAllTabEntity when this class is requested, so the parser must return
		// an instance of it.
		builder.registerTypeAdapter(EspionageAllTabEntity.class,
				new EspionageTabEntityParser());
		// SendSpiesProvinceEntity and SendCampaignEntity each have their own parser. Further
		// send-spies classes for NPCs and rally points are registered separately below.
		builder.registerTypeAdapter(SendSpiesProvinceEntity.class,
				new SendSpiesProvinceEntityParser());
		builder.registerTypeAdapter(SendCampaignEntity.class,
				new SendCampaignEntityParser());
		// EspionageEntity, AggressorsEntity and AttackGeneralEntity each map to a dedicated parser
		// by exact class.
		builder.registerTypeAdapter(EspionageEntity.class,
				new EspionageEntityParser());
		builder.registerTypeAdapter(AggressorsEntity.class,
				new AggressorsEntityParser());
		builder.registerTypeAdapter(AttackGeneralEntity.class,
				new AttackGeneralEntityParser());
		// Each move-army class (current, current holdings, current move, holdings, armies) has its
		// own parser. The JSON for each view is therefore read independently.
		builder.registerTypeAdapter(MoveArmyCurrentEntity.class,
				new MoveArmyCurrentEntityParser());
		builder.registerTypeAdapter(MoveArmyCurrentHoldingsEntity.class,
				new MoveArmyCurrentHoldingsEntityParser());
		builder.registerTypeAdapter(MoveArmyCurrentMoveEntity.class,
				new MoveArmyCurrentMoveEntityParser());
		builder.registerTypeAdapter(MoveArmyHoldingsEntity.class,
				new MoveArmyHoldingsEntityParser());
		builder.registerTypeAdapter(MoveArmyArmiesEntity.class,
				new MoveArmyArmiesEntityParser());
		// AttackStep2Entity is a separate key from AttackEntity, so the second attack step never
		// runs through the first step's parser.
		builder.registerTypeAdapter(AttackStep2Entity.class,
				new AttackStep2EntityParser());
		// DeploymentEntity and the two capitulation classes each reach only the parser on their
		// own line.
		builder.registerTypeAdapter(DeploymentEntity.class,
				new DeploymentEntityParser());
		builder.registerTypeAdapter(CapitulationEntity.class,
				new CapitulationEntityParser());
		builder.registerTypeAdapter(CapitulationHistoryEntity.class,
				new CapitulationHistoryEntityParser());
		// The counter-espionage, holding espionage, retreat, infiltrate and last-report classes
		// are registered one by one. A spy class missing from these lines is parsed reflectively.
		builder.registerTypeAdapter(CounterEspionageEntity.class,
				new CounterEspionageEntityParser());
		builder.registerTypeAdapter(EspionageHoldingEntity.class,
				new EspionageHoldingEntityParser());
		builder.registerTypeAdapter(RetreatSpiesEntity.class,
				new RetreatSpiesEntityParser());
		builder.registerTypeAdapter(InfiltrateSpiesEntity.class,
				new InfiltrateSpiesEntityParser());
		builder.registerTypeAdapter(EspionageLastReportEntity.class,
				new EspionageLastReportEntityParser());
		// MassEspionagePlayerEntity is paired with MassEspionageEntityPlayerParser. The two names
		// order their words differently, but only the class literal decides which requests reach
		// this parser.
		builder.registerTypeAdapter(MassEspionagePlayerEntity.class,
				new MassEspionageEntityPlayerParser());
		builder.registerTypeAdapter(MassEspionageAllianceEntity.class,
				new MassEspionageAllianceEntityParser());
		// SendSpiesNPCEntity gets its own parser, separate from the province and rally-point
		// send-spies classes.
		builder.registerTypeAdapter(SendSpiesNPCEntity.class,
				new SendSpiesNPCEntityParser());
		// SendSpiesRallyPointEntityParser is imported from the entity package rather than the gson
		// package. registerTypeAdapter only requires that it be one of the adapter kinds it
		// accepts.
		builder.registerTypeAdapter(SendSpiesRallyPointEntity.class,
				new SendSpiesRallyPointEntityParser());
		// The NPC, alliance and alliance-holding espionage classes are three separate keys, each
		// with its own parser.
		builder.registerTypeAdapter(EspionageNPCEntity.class,
				new EspionageNPCEntityParser());
		builder.registerTypeAdapter(EspionageAllianceEntity.class,
				new EspionageAllianceEntityParser());
		builder.registerTypeAdapter(EspionageAllianceHoldingEntity.class,
				new EspionageAllianceHoldingEntityParser());
		// SpyReportEntity, EspionageCastleEntity and EspionageScoutingEntity each map to a
		// dedicated parser by exact class.
		builder.registerTypeAdapter(SpyReportEntity.class,
				new SpyReportEntityParser());
		builder.registerTypeAdapter(EspionageCastleEntity.class,
				new EspionageCastleEntityParser());
		builder.registerTypeAdapter(EspionageScoutingEntity.class,
				new EspionageScoutingEntityParser());
		// The economy taxes and happiness classes are registered separately, so each view's JSON
		// reaches its own parser.
		builder.registerTypeAdapter(EconomyTaxesEntity.class,
				new EconomyTaxesEntityParser());
		builder.registerTypeAdapter(EconomyHappinessEntity.class,
				new EconomyHappinessEntityParser());
		// DonateArmyEntity and DisbandArmyEntity are distinct from BarracksDisbandEntity
		// registered earlier. Each uses its own parser.
		builder.registerTypeAdapter(DonateArmyEntity.class,
				new DonateArmyEntityParser());
		builder.registerTypeAdapter(DisbandArmyEntity.class,
				new DisbandArmyEntityParser());
		// The bank loans and deposits tab classes are separate keys with separate parsers.
		builder.registerTypeAdapter(BankLoansTabEntity.class,
				new BankLoansTabEntityParser());
		builder.registerTypeAdapter(BankDepositsTabEntity.class,
				new BankDepositsTabEntityParser());
		// The depot station transport and gold transfer classes each have a dedicated parser.
		builder.registerTypeAdapter(DepotStationTransportEntity.class,
				new DepotStationTransportEntityParser());
		builder.registerTypeAdapter(DepotStationGoldTransferEntity.class,
				new DepotStationGoldTransferEntityParser());
		// Each throne hall class (hall, army, battles, current-holding economy, whole-empire
		// economy, special resources) is registered by exact class. ThroneHallEvolutionEntity
		// joins them near the end of the method.
		builder.registerTypeAdapter(ThroneHallEntity.class,
				new ThroneHallEntityParser());
		builder.registerTypeAdapter(ThroneHallArmyEntity.class,
				new ThroneHallArmyEntityParser());
		builder.registerTypeAdapter(ThroneHallBattlesEntity.class,
				new ThroneHallBattlesEntityParser());
		builder.registerTypeAdapter(ThroneHallEconomyCurrentHoldingEntity.class,
				new ThroneHallEconomyCurrentHoldingEntityParser());
		builder.registerTypeAdapter(ThroneHallEconomyWholeEmpireEntity.class,
				new ThroneHallEconomyWholeEmpireEntityParser());
		builder.registerTypeAdapter(ThroneHallSpecialResourcesEntity.class,
				new ThroneHallSpecialResourcesEntityParser());
		// MessagesHomeViewEntity gets its own parser, apart from the private and system message
		// classes registered below.
		builder.registerTypeAdapter(MessagesHomeViewEntity.class,
				new MessagesHomeViewEntityParser());
		// The military report result, armies and generals classes are three separate keys.
		// Requesting one never runs another's parser.
		builder.registerTypeAdapter(MilitaryReportResultEntity.class,
				new MilitaryReportResultEntityParser());
		builder.registerTypeAdapter(MilitaryReportArmiesEntity.class,
				new MilitaryReportArmiesEntityParser());
		builder.registerTypeAdapter(MilitaryReportGeneralsEntity.class,
				new MilitaryReportGeneralsEntityParser());
		// MessagesPrivateEntity and MessagesPrivateConversationEntity are registered separately,
		// with QuestsEntity placed between them. Placement has no effect on lookup.
		builder.registerTypeAdapter(MessagesPrivateEntity.class,
				new MessagesPrivateEntityParser());
		builder.registerTypeAdapter(QuestsEntity.class,
				new QuestsEntityParser());
		builder.registerTypeAdapter(MessagesPrivateConversationEntity.class,
				new MessagesPrivateConversationEntityParser());
		// The politics classes for active wars, ended wars, battles of the day and influence range
		// each have their own parser. The two wars classes share an entity package but not a
		// parser.
		builder.registerTypeAdapter(PoliticsActiveWarsEntity.class,
				new PoliticsActiveWarsEntityParser());
		builder.registerTypeAdapter(PoliticsEndedWarsEntity.class,
				new PoliticsEndedWarsEntityParser());
		builder.registerTypeAdapter(PoliticsBattlesOfTheDayEntity.class,
				new PoliticsBattlesOfTheDayEntityParser());
		builder.registerTypeAdapter(PoliticsInfluenceRangeEntity.class,
				new PoliticsInfluenceRangeEntityParser());
		// MessagesSystemEntity and MessagesSystemCategoryEntity are registered here. The
		// individual system-message classes that follow are distinct keys, so each message class
		// must be requested by name to reach its parser.
		builder.registerTypeAdapter(MessagesSystemEntity.class,
				new MessagesSystemEntityParser());
		builder.registerTypeAdapter(MessagesSystemCategoryEntity.class,
				new MessagesSystemCategoryEntityParser());
		// The notebook list and single notebook classes are separate keys, each with its own
		// parser.
		builder.registerTypeAdapter(NotebookListEntity.class,
				new NotebookListEntityParser());
		builder.registerTypeAdapter(NotebookEntity.class,
				new NotebookEntityParser());
		// CheckForAppropriatePersonEntity gets a dedicated parser, separate from the marriage
		// classes registered earlier.
		builder.registerTypeAdapter(CheckForAppropriatePersonEntity.class,
				new CheckForAppropriatePersonEntityParser());
		// Each system-message subtype from here on is registered by exact class. A new subtype
		// class added without its own line would be parsed reflectively, even if it extends one of
		// these.
		builder.registerTypeAdapter(
				MessagesSystemAutomobilizedArmyEntity.class,
				new MessagesSystemAutomobilizedArmyEntityParser());
		// ActivityLogEntity and TribuneAnnouncementsEntity each map to their own parser.
		builder.registerTypeAdapter(ActivityLogEntity.class,
				new ActivityLogEntityParser());
		builder.registerTypeAdapter(TribuneAnnouncementsEntity.class,
				new TribuneAnnouncementsEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemAllianceDonationEntity.class,
				new MessagesSystemAllianceDonationEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemAllianceArmyArrivalEntity.class,
				new MessagesSystemAllianceArmyArrivalEntityParser());
		builder.registerTypeAdapter(MessagesSystemArmyArrivalEntity.class,
				new MessagesSystemArmyArrivalEntityParser());
		builder.registerTypeAdapter(MessagesSystemExpansionEntity.class,
				new MessagesSystemExpansionEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemBabysitInvitationEntity.class,
				new MessagesSystemBabysitInvitationEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemAllianceRelationsEntity.class,
				new MessagesSystemAllianceRelationsEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemAllianceInvitationEntity.class,
				new MessagesSystemAllianceInvitationEntityParser());
		// StartFreeWarEntity sits in the system messages entity package but is registered under
		// its own name like its neighbours, so only requests for that exact class reach its
		// parser.
		builder.registerTypeAdapter(StartFreeWarEntity.class,
				new StartFreeWarEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemUnsuccessfulDynastyEspionageEntity.class,
				new MessagesSystemUnsuccessfulDynastyEspionageEntityParser());
		builder.registerTypeAdapter(
				MessagesSystemBreakDynastyPeaceEntity.class,
				new MessagesSystemBreakDynastyPeaceEntityParser());
		// The alliance member, description and description-edit classes are the start of a long
		// run of alliance registrations, each keyed by exact class.
		builder.registerTypeAdapter(AllianceMembersEntity.class,
				new AllianceMembersEntityParser());
		builder.registerTypeAdapter(AllianceDescriptionEntity.class,
				new AllianceDescriptionEntityParser());
		builder.registerTypeAdapter(AllianceDescriptionEditEntity.class,
				new AllianceDescriptionEditEntityParser());
		// The treasury donate and all-donations tab classes are separate keys. The diamond
		// treasury classes further down have their own parsers.
		builder.registerTypeAdapter(AllianceTreasuryDonateTabEntity.class,
				new AllianceTreasuryDonateTabEntityParser());
		builder.registerTypeAdapter(
				AllianceTreasuryAllDonationsTabEntity.class,
				new AllianceTreasuryAllDonationsTabEntityParser());
		// InventoryChestTabEntity is paired with InventoryEntityParser. When this class is
		// requested, Gson casts the parser's result to InventoryChestTabEntity, so the parser must
		// produce that type.
		builder.registerTypeAdapter(InventoryChestTabEntity.class,
				new InventoryEntityParser());
		// AllianceMemberEconomyEntity and the two diplomacy classes each reach only their own
		// parser.
		builder.registerTypeAdapter(AllianceMemberEconomyEntity.class,
				new AllianceMemberEconomyEntityParser());
		builder.registerTypeAdapter(AllianceDiplomacyCurrentEntity.class,
				new AllianceDiplomacyCurrentEntityParser());
		builder.registerTypeAdapter(
				AllianceDiplomacyReceivedSentEntity.class,
				new AllianceDiplomacyReceivedSentEntityParser());
		// The diamond treasury quotas and actions tab classes are registered separately. The
		// diamond log and total classes follow a few lines down as their own keys.
		builder.registerTypeAdapter(
				AllianceDiamondTreasuryQuotasTabEntity.class,
				new AllianceDiamondTreasuryQuotasTabEntityParser());
		builder.registerTypeAdapter(
				AllianceDiamondTreasuryActionsTabEntity.class,
				new AllianceDiamondTreasuryActionsTabEntityParser());
		// SetStandingEntity and AvailablePositionsEntity each get a dedicated parser by exact
		// class.
		builder.registerTypeAdapter(SetStandingEntity.class,
				new SetStandingEntityParser());
		builder.registerTypeAdapter(AvailablePositionsEntity.class,
				new AvailablePositionsEntityParser());
		// ClaimedChestEntity, from the inventory entity package, has its own parser, separate from
		// the chest tab class above.
		builder.registerTypeAdapter(ClaimedChestEntity.class,
				new ClaimedChestEntityParser());
		builder.registerTypeAdapter(
				AllianceDiamondTreasuryDiamondLogEntity.class,
				new AllianceDiamondTreasuryDiamondLogEntityParser());
		// The member armies and assign-to-group classes are separate alliance member keys, each
		// with its own parser.
		builder.registerTypeAdapter(AllianceMemberAmiesEntity.class,
				new AllianceMemberAmiesEntityParser());
		builder.registerTypeAdapter(AllianceMemberAssignToGroupEntity.class,
				new AllianceMemberAssignToGroupEntityParser());
		// The alliance tax log and tax change classes map to separate parsers, so each response
		// must be requested with the matching class.
		builder.registerTypeAdapter(AllianceTaxLogEntity.class,
				new AllianceTaxLogEntityParser());
		builder.registerTypeAdapter(AllianceTaxChangeEntity.class,
				new AllianceTaxChangeEntityParser());
		builder.registerTypeAdapter(AllianceDiamondTreasuryTotalEntity.class,
				new AllianceDiamondTreasuryTotalEntityParser());
		// AllianceMemberBattlesEntity, CreateAllianceEntity, AllianceArmyDonationsEntity and
		// AllianceWarsEntity are registered one by one. Any of them left out would be parsed
		// reflectively.
		builder.registerTypeAdapter(AllianceMemberBattlesEntity.class,
				new AllianceMemberBattlesEntityParser());
		builder.registerTypeAdapter(CreateAllianceEntity.class,
				new CreateAllianceEntityParser());
		builder.registerTypeAdapter(AllianceArmyDonationsEntity.class,
				new AllianceArmyDonationsEntityParser());
		builder.registerTypeAdapter(AllianceWarsEntity.class,
				new AllianceWarsEntityParser());
		// The current and archive poll tab classes are separate keys. The single-poll load class
		// is registered a few lines below with its own parser.
		builder.registerTypeAdapter(AlliancePollsCurrentTabEntity.class,
				new AlliancePollsCurrentTabEntityParser());
		builder.registerTypeAdapter(AlliancePollsArchiveTabEntity.class,
				new AlliancePollsArchiveTabEntityParser());
		// AllianceStatisticsEntity, AllianceElectionsEntity and WarBattlesEntity each have a
		// dedicated parser.
		builder.registerTypeAdapter(AllianceStatisticsEntity.class,
				new AllianceStatisticsEntityParser());
		builder.registerTypeAdapter(AllianceElectionsEntity.class,
				new AllianceElectionsEntityParser());
		builder.registerTypeAdapter(WarBattlesEntity.class,
				new WarBattlesEntityParser());
		// RetreatAllSpiesEntity is a different class from RetreatSpiesEntity registered earlier,
		// and each reaches only its own parser.
		builder.registerTypeAdapter(RetreatAllSpiesEntity.class,
				new RetreatAllSpiesEntityParser());
		builder.registerTypeAdapter(AlliancePollsSinglePollLoadEntity.class,
				new AlliancePollsSinglePollLoadEntityParser());
		// The news current, archive list, mark-as-read and archive classes are four separate keys
		// with four parser objects.
		builder.registerTypeAdapter(NewsCurrentEntity.class,
				new NewsCurrentEntityParser());
		builder.registerTypeAdapter(NewsArchiveListEntity.class,
				new NewsArchiveListEntityParser());
		builder.registerTypeAdapter(MarkAsReadEntity.class,
				new MarkAsReadEntityParser());
		builder.registerTypeAdapter(NewsArchiveEntity.class,
				new NewsArchiveEntityParser());
		// The tavern buy-tickets, current-tickets and old-tickets classes are registered here.
		// TavernHomeMenuEntity follows much later with its own parser.
		builder.registerTypeAdapter(TavernLoadBuyTicketsEntity.class,
				new TavernLoadBuyTicketsEntityParser());
		builder.registerTypeAdapter(TavernCurrentTicketsEntity.class,
				new TavernCurrentTicketsEntityParser());
		builder.registerTypeAdapter(TavernOldTicketsEntity.class,
				new TavernOldTicketsEntityParser());
		// AllianceMemberGroupsEntity gets its own parser, apart from the assign-to-group class
		// above.
		builder.registerTypeAdapter(AllianceMemberGroupsEntity.class,
				new AllianceMemberGroupsEntityParser());
		// BuildScreenPricesEntity is registered separately from BuildScreenEntity, so prices and
		// the build screen are read by different parsers.
		builder.registerTypeAdapter(BuildScreenPricesEntity.class,
				new BuildScreenPricesEntityParser());
		// GuestRegisterEntity, from the login entity package, maps to its own parser by exact
		// class.
		builder.registerTypeAdapter(GuestRegisterEntity.class,
				new GuestRegisterEntityParser());
		// MessagesSystemArmyMovePartSuccessEntity is another system-message subtype keyed by exact
		// class, apart from the other system message registrations above.
		builder.registerTypeAdapter(
				MessagesSystemArmyMovePartSuccessEntity.class,
				new MessagesSystemArmyMovePartSuccessEntityParser());
		// PollsEntity, in the polls package, is distinct from the alliance poll classes and has
		// its own parser.
		builder.registerTypeAdapter(PollsEntity.class,
				new PollsEntityParser());
		// BarbarianCampEntity shares the alliance-possessions entity package with classes
		// registered earlier but has its own parser.
		builder.registerTypeAdapter(BarbarianCampEntity.class,
				new BarbarianCampEntityParser());
		// PremiumSpecialOfferEntity is registered apart from the other premium classes. Position
		// in the method has no effect on lookup.
		builder.registerTypeAdapter(PremiumSpecialOfferEntity.class,
				new PremiumSpecialOfferEntityParser());
		// BillingStatusEntity is paired with GoogleBillingStatusEntityParser. Requests for
		// BillingStatusEntity reach that parser, and its result is cast to BillingStatusEntity for
		// the caller.
		builder.registerTypeAdapter(BillingStatusEntity.class,
				new GoogleBillingStatusEntityParser());
		// BarbarianThreatEntity and BuildingInfoEntity each get a dedicated parser by exact class.
		builder.registerTypeAdapter(BarbarianThreatEntity.class,
				new BarbarianThreatEntityParser());
		builder.registerTypeAdapter(BuildingInfoEntity.class,
				new BuildingInfoEntityParser());
		// SimpleResourcesEntity and RequestResultEntity come from the common entity package. Their
		// parsers handle only these exact classes, not types that merely contain or extend them.
		builder.registerTypeAdapter(SimpleResourcesEntity.class,
				new SimpleResourcesEntityParser());
		builder.registerTypeAdapter(RequestResultEntity.class,
				new RequestResultEntityParser());
		// The wheel of fortune class and its spin class are separate keys, each with its own
		// parser.
		builder.registerTypeAdapter(WheelOfFortuneEntity.class,
				new WheelOfFortuneEntityParser());
		builder.registerTypeAdapter(WheelOfFortuneSpinEntity.class,
				new WheelOfFortuneSpinEntityParser());
		// WorldBossEntity and WorldBossMapEntity are separate classes from different entity
		// packages, each with its own parser.
		builder.registerTypeAdapter(WorldBossEntity.class,
				new WorldBossEntityParser());
		builder.registerTypeAdapter(WorldBossMapEntity.class,
				new WorldBossMapEntityParser());
		// FyberEntity and SpecialEventEntity each map to a dedicated parser.
		builder.registerTypeAdapter(FyberEntity.class,
				new FyberEntityParser());
		builder.registerTypeAdapter(SpecialEventEntity.class,
				new SpecialEventEntityParser());
		// TavernHomeMenuEntity joins the tavern classes registered earlier. It is keyed
		// separately, so the menu and the ticket views never share a parser.
		builder.registerTypeAdapter(TavernHomeMenuEntity.class,
				new TavernHomeMenuEntityParser());
		// DailyQuestsEntity is a separate key from QuestsEntity registered earlier, and each uses
		// its own parser.
		builder.registerTypeAdapter(DailyQuestsEntity.class,
				new DailyQuestsEntityParser());
		// LevelInfo, from the ranking entity package, is registered under its own class. Its
		// parser is reached when LevelInfo is requested directly or handed back to Gson from
		// inside another parser.
		builder.registerTypeAdapter(LevelInfo.class,
				new LevelInfoParser());
		// SimulatorEntity and ArmyInfoEntity belong to the simulator package. GeneralInfoEntity
		// and SimulationEntity are registered just below as separate keys.
		builder.registerTypeAdapter(SimulatorEntity.class,
				new SimulatorEntityParser());
		builder.registerTypeAdapter(ArmyInfoEntity.class,
				new ArmyInfoEntityParser());
		// InventoryItemsTabEntity has its own parser, apart from InventoryChestTabEntity
		// registered earlier.
		builder.registerTypeAdapter(InventoryItemsTabEntity.class,
				new InventoryItemsTabEntityParser());
		// GeneralInfoEntity is paired with GeneralInfoIEntityParser. The name is used as it
		// stands, and only the key class decides which requests reach it.
		builder.registerTypeAdapter(GeneralInfoEntity.class,
				new GeneralInfoIEntityParser());
		// SimulationEntity gets a dedicated parser, separate from SimulatorEntity above.
		builder.registerTypeAdapter(SimulationEntity.class,
				new SimulationEntityParser());
		// AskPlayerQuestionsEntity uses AskPlayerQuestionsParser, whose name does not follow the
		// EntityParser pattern. Matching goes only by the class literal.
		builder.registerTypeAdapter(AskPlayerQuestionsEntity.class,
				new AskPlayerQuestionsParser());
		// ViewTicketEntity is served by HelpTicketParser. Its result is cast to ViewTicketEntity
		// whenever that class is requested from this Gson.
		builder.registerTypeAdapter(ViewTicketEntity.class,
				new HelpTicketParser());
		// HelpHomeEntity maps to its own parser by exact class.
		builder.registerTypeAdapter(HelpHomeEntity.class,
				new HelpHomeEntityParser());
		// The tech calculator and its calculation result are separate classes. The tech tree tab,
		// tree and requirements classes that follow are three more separate keys.
		builder.registerTypeAdapter(TechCalcEntity.class,
				new TechCalcEntityParser());
		builder.registerTypeAdapter(TechCalcCalculationEntity.class,
				new TechCalcCalculationEntityParser());
		builder.registerTypeAdapter(TechTreeTabEntity.class,
				new TechTreeTabEntityParser());
		builder.registerTypeAdapter(TechTreeEntity.class,
				new TechTreeEntityParser());
		builder.registerTypeAdapter(TechTreeRequirementsEntity.class,
				new TechTreeRequirementsEntityParser());
		// ThroneHallEvolutionEntity is registered well apart from the other throne hall classes.
		// Placement has no effect on which parser it gets.
		builder.registerTypeAdapter(ThroneHallEvolutionEntity.class,
				new ThroneHallEvolutionEntityParser());
		// ContactUsEntity belongs with the help classes and has its own parser.
		builder.registerTypeAdapter(ContactUsEntity.class,
				new ContactUsEntityParser());
		// RankingEntity here comes from the viber entity package and is distinct from the ranking
		// package classes registered earlier, so requests for it reach RankingEntityParser only.
		builder.registerTypeAdapter(RankingEntity.class,
				new RankingEntityParser());
		// The invite progress, invite friend, message and challenge classes from the viber package
		// each get their own parser.
		builder.registerTypeAdapter(InviteProgressEntity.class,
				new InviteProgressEntityParser());
		builder.registerTypeAdapter(InviteFriendEntity.class,
				new InviteFriendEntityParser());
		builder.registerTypeAdapter(ViberMessageEntity.class,
				new ViberMessageEntityParser());
		builder.registerTypeAdapter(ChallengeFriendEntity.class,
				new ChallengeFriendEntityParser());
		// AchievementsEntity gets its own parser. Its nested AchievementItem is registered on the
		// next line as a separate key.
		builder.registerTypeAdapter(AchievementsEntity.class,
				new AchievementsEntityParser());
		// AchievementsEntity.AchievementItem is a nested class registered on its own. Requests for
		// AchievementItem, whether direct or from another parser through a
		// JsonDeserializationContext or this Gson, reach AchievementItemParser rather than
		// reflective parsing.
		builder.registerTypeAdapter(AchievementsEntity.AchievementItem.class,
				new AchievementItemParser());
		// FLAAnimationEntity and its parser come from the animation package, not the entity
		// packages. Registration works for any class, whatever its package.
		builder.registerTypeAdapter(FLAAnimationEntity.class,
				new FLAAnimationEntityParser());
        // The hot and regular shop classes are separate keys, each with its own parser.
        builder.registerTypeAdapter(ShopHotEntity.class,
                new ShopHotEntityParser());
        builder.registerTypeAdapter(ShopRegularEntity.class,
                new ShopRegularEntityParser());
        // ShopItem is registered on its own. A parser that reads a list of ShopItem through Gson
        // or a deserialization context therefore reaches ShopItemParser for each element.
        builder.registerTypeAdapter(ShopItem.class,
                new ShopItemParser());
		// ImperialItem, from the inventory entity package, is paired with ImperialItemParser from
		// the shop package. Only the key class matters for matching.
		builder.registerTypeAdapter(ImperialItem.class, new ImperialItemParser());
		// ImperialItemsBaseEntity has its own parser, separate from the single ImperialItem
		// registered just above.
		builder.registerTypeAdapter(ImperialItemsBaseEntity.class, new ImperialItemsBaseEntityParser());

		// GreatManEntity and CreatedManEntity each map to a dedicated parser. These two lines are
		// the last registrations before create().
		builder.registerTypeAdapter(GreatManEntity.class, new GreatManEntityParser());
		builder.registerTypeAdapter(CreatedManEntity.class, new CreatedManEntityParser());
		// create() fixes the registered adapters into the returned Gson, and the builder is
		// discarded when this method returns. A new parser must therefore be registered above this
		// line to take effect.
		return builder.create();
	}

}
