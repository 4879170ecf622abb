/*
 * Builds a SendCampaignEntity from a JSON object by copying its single boolean "success" member;
 * deserializeEntity overrides a method of AbstractEntityParser and ignores the target type and
 * context.
 */
package org.pelrirel.android.v6.gson.commandcenter.campaign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;

public class SendCampaignEntityParser extends AbstractEntityParser<SendCampaignEntity> {

	/**
	 * JSON key read for the result flag; renaming it here changes which member is looked up.
	 */
	private static final String SENDCAMPAIGNENTITY_SUCCESS = "success";
	@Override
	protected SendCampaignEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext ctx) {
		SendCampaignEntity sendCampaignEntity = new SendCampaignEntity();

		boolean success;
		success = parseBoolean(json, SENDCAMPAIGNENTITY_SUCCESS);
		sendCampaignEntity.setSuccess(success);

		return sendCampaignEntity;
	}
}
