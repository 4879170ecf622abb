/*
 * Turns one flat JSON object into an AllianceDiamondTreasuryActionsTabEntity with five values:
 * alliance diamonds, diamond quota, available diamonds, diamonds left to draw and a rights flag.
 * deserializeEntity, called by the AbstractEntityParser base, reads each key in its own block and
 * sets it on a new entity. There are no nested objects or arrays, so there are no helper methods.
 */
package org.pelrirel.android.v6.gson.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;

public class AllianceDiamondTreasuryActionsTabEntityParser extends
		AbstractEntityParser<AllianceDiamondTreasuryActionsTabEntity> {

	/**
	 * The four counts are read with parseInt, so they must fit in a Java int, unlike the resource
	 * amounts in the treasury parsers, which are read as long. hasRights is the only boolean.
	 */
	@Override
	protected AllianceDiamondTreasuryActionsTabEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceDiamondTreasuryActionsTabEntity allianceDiamondTreasuryActionsTabEntity = new AllianceDiamondTreasuryActionsTabEntity();

		{
			int allianceDiamonds = parseInt(
					json, ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_ALLIANCEDIAMONDS);
			allianceDiamondTreasuryActionsTabEntity.setAllianceDiamonds(allianceDiamonds);
		}

		{
			int diamondsQuota = parseInt(
					json, ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_DIAMONDSQUOTA);
			allianceDiamondTreasuryActionsTabEntity.setDiamondsQuota(diamondsQuota);
		}

		{
			int availableDiamonds = parseInt(
					json, ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_AVAILABLEDIAMONDS);
			allianceDiamondTreasuryActionsTabEntity.setAvailableDiamonds(availableDiamonds);
		}

		{
			int diamondsLeftToDraw = parseInt(
					json, ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_DIAMONDSLEFTTODRAW);
			allianceDiamondTreasuryActionsTabEntity.setDiamondsLeftToDraw(diamondsLeftToDraw);
		}

		{
			boolean hasRights = parseBoolean(
					json, ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_HASRIGHTS);
			allianceDiamondTreasuryActionsTabEntity.setHasRights(hasRights);
		}

		return allianceDiamondTreasuryActionsTabEntity;
	}

	/**
	 * Key names in the JSON object, one per entity property. Renaming one here changes which JSON
	 * key is read, not the entity setter.
	 */
	private static final String ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_ALLIANCEDIAMONDS = "allianceDiamonds";
	private static final String ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_DIAMONDSQUOTA = "diamondsQuota";
	private static final String ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_DIAMONDSLEFTTODRAW = "diamondsLeftToDraw";
	private static final String ALLIANCEDIAMONDTREASURYACTIONSTABENTITY_HASRIGHTS = "hasRights";

}
