/*
 * Converts a guest-registration JSON response into a GuestRegisterEntity. deserializeEntity reads
 * the flat fields directly: success, registered user name, realm language, rules id and total
 * size. It then delegates the two nested structures: each element of the "downloads" array goes
 * through an anonymous NodeParser to parseDownloadItem, and the "viewConfig" object goes to
 * parseViewConfig. The nested results reuse DownloadItem from VillageEntity and ViewConfig from
 * ChooseRealmEntity, the same nested types that LoginEntityParser fills with the same keys.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class GuestRegisterEntityParser extends
		AbstractEntityParser<GuestRegisterEntity> {
	private static final String GUESTREGISTER_SUCCESS = "success";
	private static final String GUESTREGISTER_REGISTEREDUSERNAME = "registeredUserName";
	private static final String GUESTREGISTER_REALMLEANGUAGE = "realmLanguage";
	private static final String GUESTREGISTER_RULESID = "rulesId";
	private static final String GUESTREGISTER_DOWNLOADS = "downloads";
	private static final String GUESTREGISTER_VIEWCONFIG = "viewConfig";
	private static final String GUESTREGISTER_TOTAL_SIZE = "totalSize";

	private static final String VIEWCONFIG_VILLAGE = "village";
	private static final String VIEWCONFIG_PEOPLE_FACES = "people_faces";
	private static final String VIEWCONFIG_DEVELOPMENTS = "developments";
	private static final String VIEWCONFIG_GLOBAL_MAP = "global_map";
	private static final String VIEWCONFIG_UNITS = "units";
	private static final String VIEWCONFIG_QUEST = "quest";
	private static final String VIEWCONFIG_TUTORIAL = "tutorial";
	private static final String VIEWCONFIG_ANIMATION_VIEW = "animation_view";

	/**
	 * Keys for one entry of the downloads array; each one is read from that element's object, not
	 * from the top-level response.
	 */
	private static String DOWNLOADSITEM_MODULE = "module";
	private static String DOWNLOADSITEM_IMAGE_PACK_ID = "image_pack_id";
	private static String DOWNLOADSITEM_VERSION = "version";
	private static String DOWNLOADSITEM_FILESIZE = "filesize";
	private static String DOWNLOADSITEM_PATH = "path";
	private static String DOWNLOADSITEM_UPDATE = "update";

	@Override
	protected GuestRegisterEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {

		GuestRegisterEntity guestEntity = new GuestRegisterEntity();

		boolean success = parseBoolean(json, GUESTREGISTER_SUCCESS);
		guestEntity.setSuccess(success);

		String registeredUserName = parseString(json,
				GUESTREGISTER_REGISTEREDUSERNAME);
		guestEntity.setRegisteredUserName(registeredUserName);

		String realmLanguage = parseString(json, GUESTREGISTER_REALMLEANGUAGE);
		guestEntity.setRealmLanguage(realmLanguage);

		int rulesId = parseInt(json, GUESTREGISTER_RULESID);
		guestEntity.setRulesId(rulesId);

		// The callback casts every array node with getAsJsonObject, which Gson rejects with an
		// IllegalStateException when an element is not a JSON object.
		VillageEntity.DownloadItem[] downloads = parseArray(json, GUESTREGISTER_DOWNLOADS,
				new BaseParser.NodeParser<VillageEntity.DownloadItem>() {

					@Override
					public VillageEntity.DownloadItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseDownloadItem(json);
					}
				});
		guestEntity.setDownloads(downloads);

		ChooseRealmEntity.ViewConfig viewConfig = parseViewConfig(json, GUESTREGISTER_VIEWCONFIG);
		guestEntity.setViewConfig(viewConfig);

		// totalSize is read as a long, while each item's filesize below stays a string, so this
		// class neither adds the two together nor checks one against the other.
		long totalSize = parseLong(json, GUESTREGISTER_TOTAL_SIZE);
		guestEntity.setTotalSize(totalSize);

		return guestEntity;
	}

	/**
	 * Returns null whenever getJsonObject returns null for the named property. Otherwise it
	 * returns a ViewConfig with all eight int fields set from their keys, so callers get either no
	 * config or a complete one, never a partly filled object. Example: if that lookup yields null
	 * for "viewConfig", setViewConfig receives null.
	 */
	private ChooseRealmEntity.ViewConfig parseViewConfig(JsonObject obj, String propertyName) {
		ChooseRealmEntity.ViewConfig viewConfig;
		JsonObject json = getJsonObject(obj, propertyName);

		if (json == null) {
			viewConfig = null;
		} else {
			viewConfig = new ChooseRealmEntity.ViewConfig();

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

			// The value comes from the singular key "quest" and is stored with setQuests.
			int quests = parseInt(json, VIEWCONFIG_QUEST);
			viewConfig.setQuests(quests);

			int tutorial = parseInt(json, VIEWCONFIG_TUTORIAL);
			viewConfig.setTutorial(tutorial);

			int animationView = parseInt(json, VIEWCONFIG_ANIMATION_VIEW);
			viewConfig.setAnimationView(animationView);
		}

		return viewConfig;
	}

	/**
	 * Builds one download entry. Every field is a string except the boolean update flag, so
	 * version and filesize are passed through as text without numeric parsing.
	 */
	private VillageEntity.DownloadItem parseDownloadItem(JsonObject json) {
		VillageEntity.DownloadItem downloadItem = new VillageEntity.DownloadItem();

		String module = parseString(json, DOWNLOADSITEM_MODULE);
		downloadItem.setModule(module);

		String imagePackId = parseString(json, DOWNLOADSITEM_IMAGE_PACK_ID);
		downloadItem.setImagePackId(imagePackId);

		String version = parseString(json, DOWNLOADSITEM_VERSION);
		downloadItem.setVersion(version);

		String fileSize = parseString(json, DOWNLOADSITEM_FILESIZE);
		downloadItem.setFileSize(fileSize);

		String path = parseString(json, DOWNLOADSITEM_PATH);
		downloadItem.setPath(path);

		boolean update = parseBoolean(json, DOWNLOADSITEM_UPDATE);
		downloadItem.setUpdate(update);

		return downloadItem;
	}
}
