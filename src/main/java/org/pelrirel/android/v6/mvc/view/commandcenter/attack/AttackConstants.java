/*
 * Holds shared Bundle keys and numeric codes for the attack screens: string keys for values passed
 * between screens in params, short unit-type identifiers, and integer attack-type codes.
 * AttackGeneralView writes ATTACK_GENERAL_ID and FROM_ATTACK_GENERAL_VIEW and reads
 * ATTACK_EMPTY_GENERAL.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

public interface AttackConstants {
	/**
	 * Holds the id of the general picked in AttackGeneralView, which always sets
	 * FROM_ATTACK_GENERAL_VIEW to true alongside it.
	 */
	String ATTACK_GENERAL_ID = "attack_general_id";
	String ARCHERS_IDENTIFIER = "s";
	String CAVALRY_IDENTIFIER = "k";
	String SUPPLY_WAGONS_IDENTIFIER = "ct";
	String SELECTED_ARMY_COUNT = "selected_units_army_count";
	String SELECTED_ARMY_TYPE = "selected_units_army_type";
	String FROM_ATTACK = "from_attack_step_2";
	String FROM_ATTACK_GENERAL_VIEW = "from_attack_general_view";

	String ATTACK_TYPE = "attack_type";
	String ATTACK_HOLDING_TYPE = "attack_holding_type";

	String OPENED_FROM_PHONEGAP = "opened_from_phonegap";

	// Used from Global map
	String ATTACK_FROM_GLOBAL_MAP_ON_BARBARIC_CAMP = "attack_from_global_map_on_barbaric_camp";
	// Used from Global map
	String ATTACK_FROM_GLOBAL_MAP_ON_NPC = "attack_from_global_map_on_npc";
	// Used from global map, espionage or aggressors
	String TARGET_ID_STRING_FROM_GLOBAL_MAP_OR_ESPIONAGE_OR_AGGRESSORS = "attack_target_id";

	/**
	 * AttackGeneralView checks only that this key exists, not its value, to label its button for
	 * choosing a general rather than changing one.
	 */
	String ATTACK_EMPTY_GENERAL = "attack_empty_general";
	String FROM_ESPIONAGE = "from_espionage";

	String FROM_AGGRESSORS = "from_aggressors";
	String GOTO_AGGRESSORS = "go_to_aggressors";
	String ATTACK_NPC_FROM_ESPIONAGE = "attack_npc_from_espionage";
	String REMOVED_PARAMS_FOR_NPC = "removed_params_for_npc";
	String SELECTED_PROVINCE_FOR_ATTACK_ID = "selected_province_for_attack";
	String SELECTED_FORMATION_ID = "selected_formation_id";
	String TURN_INTO_VASSAL_ATTACK_ANNEX = "turn_into_vassal_attack_annex";

	String FROM_GLOBAL_MAP = "attack_from_global_map";

	// flag that indicates whether if the army can damage fortress walls or not
	String ARMY_CAN_DAMAGE_FORTERSS = "army_more_than_cavalry_archers";

	// Used when opening a spy report
	String FROM_SPY_REPORT = "from_spy_report";

	/**
	 * Both NPC codes are 1, so the number alone does not tell an attack from an annexation.
	 */
	int ATTACK_TYPE_ATTACK_NPC = 1;
	int ATTACK_TYPE_ANNEX_NPC = 1;
	int ATTACK_TYPE_ATTACK_BARBARIC_CAMP = 2;
	
	String ATTACK_TYPE_ANNEX_NPC_IDENTIFIER = "with_ATTACK_TYPE_ANNEX_NPC";
	
	/**
	 * This set reuses 1 and 2, which the NPC and camp codes above also use, so a value's meaning
	 * depends on which set the reading code expects.
	 */
	int ATTACK_TYPE_PILLAGE = 0;
	int ATTACK_TYPE_FORTRESS_SIEGE = 1;
	int ATTACK_TYPE_FIELD_BATTLE = 2;
	int ATTACK_TYPE_VASSAL = 3;
	int ATTACK_TYPE_ANNEX = 4;

	String RESET_ATTACK = "reset_attack";
}
