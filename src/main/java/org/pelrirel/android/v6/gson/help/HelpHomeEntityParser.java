/*
 * Reads the help home screen JSON into a HelpHomeEntity holding a how-to-play URL string and the
 * two boolean flags hasAskPlayer and hasAskCM.
 */
package org.pelrirel.android.v6.gson.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;

public class HelpHomeEntityParser extends AbstractEntityParser<HelpHomeEntity> {
	private static final String HELP_HOME_HOW_TO_PLAY_URL = "howToPlayUrl";

	private static final String HELP_HOME_HAS_ASK_PLAYER = "hasAskPlayer";

	private static final String HELP_HOME_HAS_ASK_CM = "hasAskCM";

	/**
	 * Each of the three keys is read once with the inherited parse helpers and copied onto a fresh
	 * entity; the URL is stored as a plain string with no validation here.
	 */
	@Override
	protected HelpHomeEntity deserializeEntity(JsonObject json, Type type,
											   JsonDeserializationContext context) {
		HelpHomeEntity helpHomeEntity = new HelpHomeEntity();
		String howToPlayUrl = parseString(json, HELP_HOME_HOW_TO_PLAY_URL);
		helpHomeEntity.setHowToPlayUrl(howToPlayUrl);
		boolean hasAskPlayer = parseBoolean(json, HELP_HOME_HAS_ASK_PLAYER);
		helpHomeEntity.setHasAskPlayer(hasAskPlayer);
		boolean hasAskCM = parseBoolean(json, HELP_HOME_HAS_ASK_CM);
		helpHomeEntity.setHasAskCM(hasAskCM);
		return helpHomeEntity;
	}
}
