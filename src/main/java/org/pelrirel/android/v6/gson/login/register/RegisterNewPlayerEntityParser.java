/*
 * Converts the new-player registration response into a RegisterNewPlayerEntity. deserializeEntity
 * first reads the top-level success flag, rules id, realm language and total size. It then builds
 * the downloads array and the view configuration through two private helpers. Each element of
 * "downloads" goes through an anonymous node parser given to the inherited parseArray, which calls
 * parseDownloadItem. "viewConfig" is read as a nested object by parseViewConfig. The result is
 * filled with item types shared with VillageEntity and ChooseRealmEntity rather than types of its
 * own.
 */
package org.pelrirel.android.v6.gson.login.register;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class RegisterNewPlayerEntityParser extends AbstractEntityParser<RegisterNewPlayerEntity> {
	/**
	 * The DOWNLOADSITEM keys are looked up inside each element of the downloads array, not on the
	 * root object; "filesize" and "image_pack_id" follow the response's lower-case and underscore
	 * spelling.
	 */
	private static final String DOWNLOADSITEM_FILESIZE = "filesize";
	private static final String DOWNLOADSITEM_IMAGE_PACK_ID = "image_pack_id";
	private static final String DOWNLOADSITEM_MODULE = "module";
	private static final String DOWNLOADSITEM_PATH = "path";
	private static final String DOWNLOADSITEM_UPDATE = "update";
	private static final String DOWNLOADSITEM_VERSION = "version";
	private static final String REGISTERNEWPLAYERENTITY_DOWNLOADS = "downloads";

	private static final String REGISTERNEWPLAYERENTITY_REALMLANGUAGE = "realmLanguage";

	private static final String REGISTERNEWPLAYERENTITY_RULES_ID = "rulesId";

	private static final String REGISTERNEWPLAYERENTITY_SUCCESS = "success";

	private static final String REGISTERNEWPLAYERENTITY_TOTAL_SIZE = "totalSize";

	private static final String REGISTERNEWPLAYERENTITY_VIEWCONFIG = "viewConfig";
	/**
	 * VIEWCONFIG keys are read from the nested viewConfig object; the key "quest" feeds setQuests,
	 * so the constant and setter names differ.
	 */
	private static final String VIEWCONFIG_ANIMATION_VIEW = "animation_view";
	private static final String VIEWCONFIG_DEVELOPMENTS = "developments";
	private static final String VIEWCONFIG_GLOBAL_MAP = "global_map";
	private static final String VIEWCONFIG_PEOPLE_FACES = "people_faces";
	private static final String VIEWCONFIG_QUEST = "quest";
	private static final String VIEWCONFIG_TUTORIAL = "tutorial";

	private static final String VIEWCONFIG_UNITS = "units";

	private static final String VIEWCONFIG_VILLAGE = "village";

	@Override
	protected RegisterNewPlayerEntity deserializeEntity(
			JsonObject json,
			Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		RegisterNewPlayerEntity registerNewPlayerEntity = new RegisterNewPlayerEntity();
		boolean success = parseBoolean(json, REGISTERNEWPLAYERENTITY_SUCCESS);
		registerNewPlayerEntity.setSuccess(success);
		int rulesId = parseInt(json, REGISTERNEWPLAYERENTITY_RULES_ID);
		registerNewPlayerEntity.setRulesId(rulesId);
		String realmLanguage = parseString(json, REGISTERNEWPLAYERENTITY_REALMLANGUAGE);
		registerNewPlayerEntity.setRealmLanguage(realmLanguage);
		// totalSize is parsed as a long, unlike each item's filesize, which stays a string.
		long totalSize = parseLong(json, REGISTERNEWPLAYERENTITY_TOTAL_SIZE);
		registerNewPlayerEntity.setTotalSize(totalSize);
		VillageEntity.DownloadItem[] downloads = parseArray(json, REGISTERNEWPLAYERENTITY_DOWNLOADS, new BaseParser.NodeParser<VillageEntity.DownloadItem>() {
			public VillageEntity.DownloadItem parseNode(JsonElement jsonElement) {
				// Here json is the array element, shadowing the root parameter; getAsJsonObject
				// throws IllegalStateException for a non-object element, and the explicit outer
				// reference reaches the enclosing parser's private helper.
				JsonObject json = jsonElement.getAsJsonObject();
				return RegisterNewPlayerEntityParser.this.parseDownloadItem(json);
			}
		});
		registerNewPlayerEntity.setDownloads(downloads);
		ChooseRealmEntity.ViewConfig viewConfig = parseViewConfig(json, REGISTERNEWPLAYERENTITY_VIEWCONFIG);
		registerNewPlayerEntity.setViewConfig(viewConfig);
		return registerNewPlayerEntity;
	}

	private VillageEntity.DownloadItem parseDownloadItem(JsonObject json) {
		VillageEntity.DownloadItem downloadItem = new VillageEntity.DownloadItem();
		String module = parseString(json, DOWNLOADSITEM_MODULE);
		downloadItem.setModule(module);
		String imagePackId = parseString(json, DOWNLOADSITEM_IMAGE_PACK_ID);
		downloadItem.setImagePackId(imagePackId);
		String version = parseString(json, DOWNLOADSITEM_VERSION);
		downloadItem.setVersion(version);
		// The per-item size is kept as the raw string from the response, with no numeric
		// conversion or range check here.
		String fileSize = parseString(json, DOWNLOADSITEM_FILESIZE);
		downloadItem.setFileSize(fileSize);
		String path = parseString(json, DOWNLOADSITEM_PATH);
		downloadItem.setPath(path);
		boolean update = parseBoolean(json, DOWNLOADSITEM_UPDATE);
		downloadItem.setUpdate(update);

		return downloadItem;
	}

	private ChooseRealmEntity.ViewConfig parseViewConfig(JsonObject obj, String propertyName) {
		// If getJsonObject yields null for the property, this returns null and the entity's
		// viewConfig stays null instead of holding a ViewConfig with default values.
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		ChooseRealmEntity.ViewConfig viewConfig = new ChooseRealmEntity.ViewConfig();
		// Each view setting is a separate integer read from the nested object; no value depends on
		// another, so the order of reads is irrelevant.
		int village = parseInt(json, VIEWCONFIG_VILLAGE);
		viewConfig.setVillage(village);
		int peopleFaces = parseInt(json, VIEWCONFIG_PEOPLE_FACES);
		viewConfig.setPeopleFaces(peopleFaces);
		int developments = parseInt(json, VIEWCONFIG_DEVELOPMENTS);
		viewConfig.setDevelopments(developments);
		int globalMap = parseInt(json, VIEWCONFIG_GLOBAL_MAP);
		viewConfig.setGlobalMap(globalMap);
		int units = parseInt(json, VIEWCONFIG_UNITS);
		viewConfig.setUnits(units);
		int quests = parseInt(json, VIEWCONFIG_QUEST);
		viewConfig.setQuests(quests);
		int tutorial = parseInt(json, VIEWCONFIG_TUTORIAL);
		viewConfig.setTutorial(tutorial);
		int animationView = parseInt(json, VIEWCONFIG_ANIMATION_VIEW);
		viewConfig.setAnimationView(animationView);

		return viewConfig;
	}
}
