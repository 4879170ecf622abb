/*
 * Turns a JSON response holding a "languages" array into a LoginLanguageEntity. Each entry carries
 * a display name, a code and a selection flag. deserializeEntity hands the array to the inherited
 * parseArray with an anonymous node parser. That parser converts each element to an object and
 * passes it to parseLanguagesItem, which reads the three fields through the inherited typed
 * helpers.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public class LoginLanguageEntityParser extends AbstractEntityParser<LoginLanguageEntity> {

	private static final String LANGUAGESITEM_CODE = "code";

	private static final String LANGUAGESITEM_ISSELECTED = "isSelected";

	private static final String LANGUAGESITEM_LANGUAGE = "language";

	private static final String LOGINLANGUAGEENTITY_LANGUAGES = "languages";

	@Override
	protected LoginLanguageEntity deserializeEntity(
			JsonObject json,
			Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		LoginLanguageEntity loginLanguageEntity = new LoginLanguageEntity();
		LoginLanguageEntity.LanguagesItem[] languages = parseArray(
				json,
				LOGINLANGUAGEENTITY_LANGUAGES,
				new BaseParser.NodeParser<LoginLanguageEntity.LanguagesItem>() {
					@Override
					public LoginLanguageEntity.LanguagesItem parseNode(
							JsonElement jsonElement) {

						// The local json shadows the method parameter and refers to the current
						// array element; getAsJsonObject throws IllegalStateException if an
						// element is not a JSON object.
						JsonObject json = jsonElement.getAsJsonObject();
						return parseLanguagesItem(json);
					}
				}
		);
		loginLanguageEntity.setLanguages(languages);
		return loginLanguageEntity;
	}

	/**
	 * Each field is read independently from the item object, so the order of the three reads has
	 * no effect on the result.
	 */
	private LoginLanguageEntity.LanguagesItem parseLanguagesItem(JsonObject json) {

		LoginLanguageEntity.LanguagesItem languagesItem = new LoginLanguageEntity.LanguagesItem();
		String language = parseString(json, LANGUAGESITEM_LANGUAGE);
		languagesItem.setLanguage(language);
		String code = parseString(json, LANGUAGESITEM_CODE);
		languagesItem.setCode(code);
		boolean isSelected = parseBoolean(json, LANGUAGESITEM_ISSELECTED);
		languagesItem.setIsSelected(isSelected);

		return languagesItem;
	}

}
