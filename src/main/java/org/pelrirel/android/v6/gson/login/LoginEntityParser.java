/*
 * Converts a login JSON response into a LoginEntity. Success, hint, registered user name,
 * justRegistered and totalSize are read directly from the top level. The "downloads" array is
 * mapped item by item through parseDownloadItem, and the "viewConfig" object is handed to
 * parseViewConfig. These nested helpers repeat GuestRegisterEntityParser's private helpers key for
 * key and fill the same DownloadItem and ViewConfig types, so a change to the download or
 * view-config response shape has to be made in both classes for them to keep matching.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class LoginEntityParser extends AbstractEntityParser<LoginEntity> {

	private static final String LOGINENTITY_HINT = "hint";

	private static final String LOGINENTITY_SUCCESS = "success";

	private static final String LOGINENTITY_TOTAL_SIZE = "totalSize";

	private static final String LOGINENTITY_DOWNLOADS = "downloads";
	private static final String LOGINENTITY_VIEWCONFIG = "viewConfig";

	private static String DOWNLOADSITEM_MODULE = "module";
	private static String DOWNLOADSITEM_IMAGE_PACK_ID = "image_pack_id";
	private static String DOWNLOADSITEM_VERSION = "version";
	private static String DOWNLOADSITEM_FILESIZE = "filesize";
	private static String DOWNLOADSITEM_PATH = "path";
	private static String DOWNLOADSITEM_UPDATE = "update";

	private static final String VIEWCONFIG_VILLAGE = "village";
	private static final String VIEWCONFIG_PEOPLE_FACES = "people_faces";
	private static final String VIEWCONFIG_DEVELOPMENTS = "developments";
	private static final String VIEWCONFIG_GLOBAL_MAP = "global_map";
	private static final String VIEWCONFIG_UNITS = "units";
	private static final String VIEWCONFIG_QUEST = "quest";
	private static final String VIEWCONFIG_TUTORIAL = "tutorial";
	private static final String VIEWCONFIG_ANIMATION_VIEW = "animation_view";

	private static String REGISTERED_USER_NAME = "registeredUserName";
	private static final String LOGINENTITY_JUST_REGISTERED = "justRegistered";

	@Override
	protected LoginEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		LoginEntity loginEntity = new LoginEntity();

		boolean success = parseBoolean(json, LOGINENTITY_SUCCESS);
		loginEntity.setSuccess(success);

		String hint = parseString(json, LOGINENTITY_HINT);
		loginEntity.setHint(hint);

		String registeredUserName = parseString(json, REGISTERED_USER_NAME);
		loginEntity.setRegisteredUserName(registeredUserName);

		boolean justRegistered = parseBoolean(json, LOGINENTITY_JUST_REGISTERED);
		loginEntity.setJustRegistered(justRegistered);

		// Each element reaches parseDownloadItem only after getAsJsonObject, which in Gson throws
		// IllegalStateException for an array element that is not a JSON object.
		VillageEntity.DownloadItem[] downloads = parseArray(json, LOGINENTITY_DOWNLOADS,
				new BaseParser.NodeParser<VillageEntity.DownloadItem>() {
					@Override
					public VillageEntity.DownloadItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseDownloadItem(json);
					}
				});
		loginEntity.setDownloads(downloads);

		// totalSize is a long read from the top level, while the per-item filesize values stay
		// strings and are not combined with it here.
		long totalSize = parseLong(json, LOGINENTITY_TOTAL_SIZE);
		loginEntity.setTotalSize(totalSize);

		ChooseRealmEntity.ViewConfig viewConfig = parseViewConfig(json, LOGINENTITY_VIEWCONFIG);
		loginEntity.setViewConfig(viewConfig);

		return loginEntity;
	}

	/**
	 * Turns one downloads element into a DownloadItem with five string fields and a boolean update
	 * flag; version and filesize are copied as text without numeric parsing.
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

	/**
	 * Yields null whenever getJsonObject returns null for the property. Otherwise it returns a
	 * ViewConfig with all eight int fields set from their keys, so callers see either no config or
	 * a complete one. Example: when that lookup fails for "viewConfig", setViewConfig receives
	 * null.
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

			// The value is read from the singular key "quest" and stored with setQuests.
			int quests = parseInt(json, VIEWCONFIG_QUEST);
			viewConfig.setQuests(quests);

			int tutorial = parseInt(json, VIEWCONFIG_TUTORIAL);
			viewConfig.setTutorial(tutorial);

			int animationView = parseInt(json, VIEWCONFIG_ANIMATION_VIEW);
			viewConfig.setAnimationView(animationView);
		}

		return viewConfig;
	}

}
