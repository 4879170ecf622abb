/*
 * Maps a system message's template id to its display text and its tap action. getMessageText
 * builds a string from the item's data and a resource pattern, or falls back to the server text.
 * loadAdditionalInformation calls the controller method that opens the screen for the same
 * template. For templates with no action it clears MessagesSystemCategoryView.clickOnce. The two
 * switches share the same id constants, so an id added to one usually needs a case in the other.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.res.Resources;
import android.util.Log;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.util.NameUtils;

public class MessagesCategoryUtil {

	public static final int UNSUCCESSFUL_ESPIONAGE_ID = 300;
	private static final int MILITARY_POST_ARMY_TRANSFER = 44;

	private static final int EXPANSION_ID = 47;
	private static final int LUCK_GAME_ID = 220;
	private static final int ALLIANCE_INVITATION_ID = 101;
	private static final int ALLIANCE_DECLARE_WAR_ID = 102;
	private static final int ALLIANCE_CHANGE_RELATIONS = 104;
	private static final int ALLIANCE_DIAMOND_DONATION_OPEN_PROFILE_PLAYER = 112;
	private static final int ALLIANCE_POLL_CREATED_ID = 113;
	private static final int ALLIANCE_POLL_ENDED_ID = 115;

	// army arrival in castle message
	private static final int ARMY_ARRIVAL_IN_CASTLE_ID = 124;
	private static final int ALLIANCE_APPLICATION_ACCEPT = 127;
	private static final int MILITARY_REPORT_ID = 201;

	private static final int ALLIANCE_MILITARY_REPORT_ID = 202;

	private static final int ALLIANCE_RELATION_OFFER_ID = 104;

	// new emperor
	private static final int NEW_HEIR_ID = 403;

	// dead dynasty
	private static final int DEAD_DYNASTY_ID = 405;

	// successful newborn child
	private static final int NEWBORN_CHILD_ID = 406;

	private static final int NEW_GREAT_PEOPLE_ID = 407;
	// great people
	private static final int ARISTOCRAT_EXPIRE_ID = 409;
	private static final int PENDING_MERIAGE_ID = 410;

	private static final int ARMY_ARRIVAL_ID = 450;
	private static final int AUTO_MOBILIZE_ARMY_ID = 451;

	private static final int BABYSIT_INVITATION_ID = 480;
	private static final int DONATE_ARMY_TO_ALLIANCE_ID = 500;
	private static final int PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID = 501;

	/**
	 * Shares the value 407 with NEW_GREAT_PEOPLE_ID, so template 407 is formatted with the
	 * great-people pattern and opens the great person profile with the last flag true.
	 */
	private static final int PENDING_TO_COURT_ARISTOCRAT_ID = 407;
	private static final int PALACE_PERSON_DEATH_ID = 402;

	private static final int CAPITULATION_ID = 1101;
	private static final int PARTNER_FRIEND_JOINED_FROM_INVITE = 700;


	/**
	 * Fills a resource pattern with fields from the item's data. Templates without a pattern of
	 * their own, and any unknown id, return data.getText() unchanged, optionally followed by the
	 * tap-here prompt.
	 */
	public static String getMessageText(
			MessagesSystemCategoryEntity.ItemsItem item, int templateId, Resources res) {
		String message;

		MessagesSystemCategoryEntity.ItemsItem.Data data = item.getData();

		String tapHereStr = res.getString(R.string.msg_tap_here);

		String allianceName = data.getAllianceName();

		// The localized tap-here prompt, appended to templates that lead somewhere when tapped.
		final String clickOnceStr = tapHereStr;

		switch (templateId) {
			// Province captured by expansion
			case EXPANSION_ID:
				// Expansion keys fall into three groups: taken, built and annexed provinces. Each
				// group formats the location name into its own pattern.
				if (data.getMessageKey().equals(
						"message.trading_post_taken_successfully")
						|| data.getMessageKey().equals(
						"message.colony_taken_successfully")
						|| data.getMessageKey().equals(
						"message.military_post_taken_successfully")) {
					message = String
							.format(res.getString(R.string.msg_expansion_category),
									data.getLocationName());
				} else if (data.getMessageKey().equals(
						"message.trading_post_build_successfully")
						|| data.getMessageKey().equals(
						"message.colony_build_successfully")
						|| data.getMessageKey().equals(
						"message.military_post_build_successfully")) {
					message = String
							.format(res.getString(R.string.msg_expansion_success_build),
									data.getLocationName());
				} else if (data.getMessageKey().equals("message.province_taken_successfully_bonuses")
						|| data.getMessageKey().equals("message.province_taken_successfully_annex_peace")
						|| data.getMessageKey().equals("message.province_taken_successfully_annex_force")) {
					message = String
							.format(res.getString(R.string.msg_expansion_annex),
									data.getLocationName());
				} else {
					// Any other expansion key shows the server-supplied text.
					message = data.getText();
				}
				break;
			// Secret spy mission
			case UNSUCCESSFUL_ESPIONAGE_ID:
				// With a dynasty marriage the user name goes into a dedicated pattern; otherwise
				// the server text is shown as is.
				if (data.getHasDynastyMarriage()) {
					message = String
							.format(res.getString(R.string.msg_espionage_dynasty_marriage),
									data.getUserName());
				} else {
					message = data.getText();
				}
				break;
			// Military actions
			case MILITARY_REPORT_ID:
			case ALLIANCE_MILITARY_REPORT_ID:
				// Defender province types 7 and 8 take the three-argument pattern that leaves out
				// the defender name; every other type passes attacker, defender, location and
				// winner.
				if (data.getDefenderProvinceType() != 7
						&& data.getDefenderProvinceType() != 8) {
					message = String
							.format(res.getString(R.string.msg_military_category),
									data.getAttackerName(), data.getDefenderName(),
									data.getLocationName(), data.getWinnerName());
				} else {
					message = String
							.format(res.getString(R.string.msg_miliatery_category_npc),
									data.getAttackerName(), data.getLocationName(),
									data.getWinnerName());
				}
				break;
			case PALACE_PERSON_DEATH_ID:
				message = data.getText();
				break;
			// Emperor Message
			case NEW_HEIR_ID:
				message = String
						.format(res.getString(R.string.msg_emperor_death),
								data.getEmperorName(), data.getNewEmperorName(),
								data.getNewHeirName());
				break;
			case DEAD_DYNASTY_ID:
				message = String
						.format(res.getString(R.string.msg_dead_dynasty),
								data.getNewEmperorName(), data.getNewHeirName());
				break;
			case NEW_GREAT_PEOPLE_ID:
				message = String.format(res
								.getString(R.string.msg_great_people_category),
						data.getGreatPersonName());
				Log.e("SystemMessagesCrash", "The whole message is-> " + message + " , the message string -> " + res
						.getString(R.string.msg_great_people_category) + " the great person name is -> " + data.getGreatPersonName());
				break;
			case ARISTOCRAT_EXPIRE_ID:
				message = String.format(res
								.getString(R.string.msg_great_people_aristocrat_expired),
						data.getGreatPersonName());
				break;
			case PENDING_MERIAGE_ID:
				message = String.format(res
								.getString(R.string.msg_great_people_pending_marriage),
						data.getUserName(), data.getGreatPersonName());
				break;

			// Just arrived army
			case ARMY_ARRIVAL_ID:
				message = String
						.format(res.getString(R.string.msg_army_arrival_category),
								data.getLocationName());
				break;

			case MILITARY_POST_ARMY_TRANSFER:
			case ARMY_ARRIVAL_IN_CASTLE_ID:
				// For example, text "Army moved" yields "Army moved ...", a line break, then the
				// tap-here prompt.
				message = String.format("%s ...\n%s", data.getText(),
						clickOnceStr);
				break;
			case AUTO_MOBILIZE_ARMY_ID:
			case CAPITULATION_ID:
				// Same as above, but the prompt follows on the same line after one space.
				message = String
						.format("%s %s", data.getText(), clickOnceStr);
				break;
			case BABYSIT_INVITATION_ID:
				message = String
						.format(res.getString(R.string.msg_other_babysit),
								data.getUserName());
				break;
			case PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID:
			case DONATE_ARMY_TO_ALLIANCE_ID:
				message = String.format("%s ...\n%s", data.getText(),
						clickOnceStr);
				break;
			case ALLIANCE_INVITATION_ID:
				message = String
						.format(res.getString(R.string.msg_alliance_invitation),
								data.getInviterPosition(), data.getUserName());
				break;
			case ALLIANCE_DECLARE_WAR_ID:
				message = String
						.format(res.getString(R.string.msg_alliance_war_declare),
								allianceName, data.getAlliedAllianceName());
				break;
			case ALLIANCE_CHANGE_RELATIONS: {
				String standingPattern = res.getString(R.string.msg_alliance_change_standings);
				int standings = data.getStandings();
				// NameUtils turns the numeric standing into a localized label, which then goes
				// into the pattern after the alliance name.
				String standingType = NameUtils.getStandingType(standings, res);
				message = String.format(standingPattern, allianceName, standingType);
				break;
			}
			case ALLIANCE_DIAMOND_DONATION_OPEN_PROFILE_PLAYER:
				message = String.format("%s ...\n%s", data.getText(), clickOnceStr);
				break;
			// Lottery ticket received and won
			case LUCK_GAME_ID:
				message = String.format(res.getString(R.string.msg_other_lotary),
						data.getTicketNumber());
				break;
			case PARTNER_FRIEND_JOINED_FROM_INVITE:
			case ALLIANCE_APPLICATION_ACCEPT:
			case ALLIANCE_POLL_ENDED_ID:
			case ALLIANCE_POLL_CREATED_ID:
				message = data.getText();
				break;
			// Ids not listed above, including the aristocrat expiry and newborn child templates,
			// show the server text unchanged.
			default:
				message = data.getText();
				break;
		}
		return message;
	}

	/**
	 * Runs the tap action for a message. Each template calls at most one controller method with
	 * ids taken from the item. The default case, and taken-province expansion keys, instead set
	 * MessagesSystemCategoryView.clickOnce to false, so the tap leads nowhere.
	 */
	public static void loadAdditionalInformation(
			MessagesSystemCategoryEntity.ItemsItem item, int templateId,
			MessagesSystemCategoryController controller) {

		MessagesSystemCategoryEntity.ItemsItem.Data data = item.getData();

		String text = data.getText();
		int reportId = data.getReportId();
		int messageId = item.getMessageId();
		int greatPersonId = data.getGreatPersonId();
		boolean isAlive = data.getIsAlive();
		boolean hasDynastyMarriage = data.getHasDynastyMarriage();

		switch (templateId) {
			// Province captured by expansion
			case EXPANSION_ID:
				// Only the three taken keys have no details screen; built, annexed and any other
				// expansion keys open the expansion details for the message.
				if (!data.getMessageKey().equals(
						"message.trading_post_taken_successfully")
						&& !data.getMessageKey().equals(
						"message.colony_taken_successfully")
						&& !data.getMessageKey().equals(
						"message.military_post_taken_successfully")) {
					controller.openExpansionDetails(messageId);
				} else {
					MessagesSystemCategoryView.clickOnce = false;
				}
				break;

			// Lottery Ticket
			case LUCK_GAME_ID:
				controller.openInventory();
				break;

			// Military actions
			case MILITARY_REPORT_ID:
			case ALLIANCE_MILITARY_REPORT_ID:
				controller.openMilitaryReport(reportId);
				break;

			// Military Post Transfer
			case MILITARY_POST_ARMY_TRANSFER:
				controller.openMoveArmy(messageId);
				break;

			case CAPITULATION_ID:
				controller.loadCapitulationHistory();
				break;

			case PARTNER_FRIEND_JOINED_FROM_INVITE:
				controller.openReward();
				break;

			case ARMY_ARRIVAL_IN_CASTLE_ID:
				controller.openAllianceArmyArrival(messageId, text);
				break;

			case ALLIANCE_INVITATION_ID:
				controller.openAllianceInvitation(messageId);
				break;

			case ALLIANCE_DECLARE_WAR_ID:
				controller.startFreeWar(messageId);
				break;

			case ALLIANCE_CHANGE_RELATIONS:
				// item.getMessageId() is the same value as messageId above.
				controller.openAllianceRelations(item.getMessageId());
				break;
			case ALLIANCE_POLL_CREATED_ID:
			case ALLIANCE_POLL_ENDED_ID:
				controller.openPolls();
				break;

			case ALLIANCE_APPLICATION_ACCEPT:
				controller.openAllianceMenu();
				break;

			case ALLIANCE_DIAMOND_DONATION_OPEN_PROFILE_PLAYER:
				controller.openMyProfile(data.getUserId());
				break;

			case DONATE_ARMY_TO_ALLIANCE_ID:
			case PARTIALLY_ARMY_DONATION_TO_ALLIANCE_ID:
				controller.openAllianceDonation(messageId, text);
				break;

			// Palace deaths, new heirs and dead dynasties all open the family tree.
			case PALACE_PERSON_DEATH_ID:
			case NEW_HEIR_ID:
			case DEAD_DYNASTY_ID:
				controller.loadFamilyTree();
				break;

			case BABYSIT_INVITATION_ID:
				controller.openBabysitInvitation(messageId, data.getUserId(),
						data.getInviteId());
				break;

			case AUTO_MOBILIZE_ARMY_ID:
				controller.openArmyMobilization(messageId);
				break;
			case ARMY_ARRIVAL_ID:
				final String locationName = data.getLocationName();
				controller.openArmyArrival(messageId, locationName);
				break;
			case PENDING_MERIAGE_ID:
				controller.openPendingMerriages();
				break;
			case NEWBORN_CHILD_ID:
				// Newborn child and court aristocrat templates open the same profile; they differ
				// only in which of the last two flags is true.
				controller.openGreatPersonProfile(greatPersonId, isAlive, true, false);
				break;
			case PENDING_TO_COURT_ARISTOCRAT_ID:
				controller.openGreatPersonProfile(greatPersonId, isAlive, false, true);
				break;
			case UNSUCCESSFUL_ESPIONAGE_ID:
				// Without a dynasty marriage the tap does nothing and clickOnce is left unchanged.
				if (hasDynastyMarriage) {
					controller.openUnsuccessfulDynastyEspionage(messageId);
				}
				break;
			default:
				MessagesSystemCategoryView.clickOnce = false;
				break;
		}
	}
}
