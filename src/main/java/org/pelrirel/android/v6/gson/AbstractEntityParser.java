/*
 * Turns a server response envelope into a typed entity for Gson. deserialize reads the "data"
 * object and hands it to the subclass's deserializeEntity. It then copies apiVersion, id and
 * method from the envelope, and messages and globalData from inside data, onto the result. Global
 * data is expanded further: its tutorial step, level-up block and blocked features are each parsed
 * by helpers here. The level data and locked-feature map are also passed to static setters on
 * PelriRelV6App, so parsing a response updates app-wide state as a side effect. When data is
 * missing or JSON null, an empty entity of the subclass's type argument is built by reflection
 * instead, and a top-level error object is attached in either case.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Error;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.GlobalData.LockedFeatureInfo;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData.Feature;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * Subclasses must extend this class directly with a concrete entity class as E, because the
 * empty-entity path reads E from getGenericSuperclass().
 */
public abstract class AbstractEntityParser<E extends BaseEntity>
		extends BaseParser implements JsonDeserializer<E> {

	/**
	 * API_VERSION, ID and METHOD are read from the outer envelope, while MESSAGES and GLOBAL_DATA
	 * are read inside the data object.
	 */
	private static final String API_VERSION = "apiVersion";
	private static final String ID = "id";
	private static final String METHOD = "method";
	private static final String DATA = "data";
	private static final String GLOBAL_DATA = "globalData";
	private static final String MESSAGES = "messages";
	private static final String ERROR = "error";
	/**
	 * Keys inside globalData and its nested tutorial, level-up and feature objects; ID is also
	 * reused for each feature's id.
	 */
	private static final String TUTORIAL_DATA = "tutorial";
	private static final String STEP_NAME = "stepName";
	private static final String MUSIC_GROUP = "musicGroup";
	private static final String LEVEL_DATA = "ioLevelUp";
	private static final String LEVEL = "level";
	private static final String FEATURE_LIST = "featureList";
	private static final String FEATURE_TITLE = "title";
	private static final String FEATURE_DESCRIPTION = "description";

	@Override
	public E deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {
		E entity = null;
		JsonObject responseObj = json.getAsJsonObject();
		if (responseObj != null) {
			JsonElement dataElement = responseObj.get(DATA);
			if (dataElement != null && !dataElement.isJsonNull()) {
				JsonObject data = dataElement.getAsJsonObject();
				// The subclass sees only the inner data object, and envelope fields are set
				// afterwards, so any value it sets for them is overwritten.
				entity = deserializeEntity(data, type, ctx);
				// parseString yields null when the key is missing or not a primitive, so absent
				// envelope fields become null.
				String apiVersion = parseString(responseObj, API_VERSION);
				entity.setApiVersion(apiVersion);

				String id = parseString(responseObj, ID);
				entity.setResponseId(id);

				String method = parseString(responseObj, METHOD);
				entity.setMethod(method);

				// Deserialized through the Gson context, which applies whatever adapter is
				// registered for Message; a missing or non-array key gives null.
				Message[] messages = parseArray(data, MESSAGES, Message[].class,
						ctx);
				entity.setMessages(messages);

				// A missing or non-object globalData makes parseGlobalData return null.
				JsonElement globalDataElement = data.get(GLOBAL_DATA);
				GlobalData globalData = parseGlobalData(globalDataElement, ctx);
				entity.setGlobalData(globalData);
			} else {
				// No data node: create an empty entity of the parser's type argument
				@SuppressWarnings("unchecked")
				Class<E> entityClass = (Class<E>) ((ParameterizedType) getClass()
						.getGenericSuperclass()).getActualTypeArguments()[0];
				// E needs an accessible no-argument constructor; on failure the stack trace is
				// printed and entity keeps its null value.
				try {
					entity = entityClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			// The error is read from the outer envelope in both branches, so an error-only
			// response still yields an entity carrying the error.
			JsonElement errorElement = responseObj.get(ERROR);
			if (errorElement != null) {
				JsonObject errorObj = errorElement.getAsJsonObject();
				Error error = ctx.deserialize(errorObj, Error.class);
				entity.setError(error);
			}
		}

		return entity;
	}

	/**
	 * Receives the inner data object, not the whole envelope, and must return a non-null entity
	 * because deserialize sets fields on it directly.
	 */
	protected abstract E deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx);

	private TutorialData parseTutorialData(JsonElement tutorialDataElement,
			JsonDeserializationContext ctx) {
		TutorialData tutorialData = null;
		// A non-object tutorial value yields null.
		if (tutorialDataElement.isJsonObject()) {
			JsonObject tutorialDataObj = tutorialDataElement.getAsJsonObject();
			String stepName = parseString(tutorialDataObj, STEP_NAME);
			// The stepName field chooses the concrete TutorialData class through TutorialUtil, and
			// the whole tutorial object is then deserialized into that class.
			Class<TutorialData> clazz = TutorialUtil
					.getStepDataClass(stepName);
			tutorialData = ctx.deserialize(tutorialDataObj, clazz);
		}
		return tutorialData;
	}
	
	/**
	 * Returns null unless the element is a JSON object.
	 */
	private GlobalData parseGlobalData(JsonElement globalDataElement,
			JsonDeserializationContext ctx) {
		GlobalData globalData = null;
		if (globalDataElement != null && globalDataElement.isJsonObject()) {
			JsonObject globalDataObj = globalDataElement.getAsJsonObject();
			// Gson fills the plain fields first; musicGroup, tutorial, level-up data and locked
			// features are then set by hand on top.
			globalData = ctx.deserialize(globalDataObj,
					GlobalData.class);
			String musicGroup = parseString(globalDataObj, MUSIC_GROUP);
			globalData.setMusicGroup(musicGroup);

			JsonElement tutorialDataElement = globalDataObj
					.get(AbstractEntityParser.TUTORIAL_DATA);
			if (tutorialDataElement != null) {
				TutorialData tutorialData = parseTutorialData(
						tutorialDataElement, ctx);
				globalData.setTutorialData(tutorialData);
			}

			// The level-up block lives under the ioLevelUp key; when it parses to a non-null
			// LevelData it is also published to PelriRelV6App.
			JsonElement levelDataElement = globalDataObj.get(LEVEL_DATA);
			if (levelDataElement != null) {
				LevelData levelData = parseLevelData(levelDataElement, ctx);
				globalData.setLevelData(levelData);
				if (levelData != null) {
					PelriRelV6App.setLevelUpData(levelData);
				}
			}
			
			// blockedFeatures is an object whose member names become map keys; a value that is not
			// an object maps to null rather than being dropped.
			Map<String, LockedFeatureInfo> lockedFeatures = parseMap(
					globalDataObj.get("blockedFeatures"),
					new NodeParser<LockedFeatureInfo>() {
						@Override
						public LockedFeatureInfo parseNode(JsonElement node) {
							LockedFeatureInfo info = null;
							if (node != null && node.isJsonObject()) {
								JsonObject jsonObject = node.getAsJsonObject();
								info = new LockedFeatureInfo();
								String title = parseString(jsonObject, FEATURE_TITLE);
								info.setTitle(title);
								String description = parseString(jsonObject, FEATURE_DESCRIPTION);
								info.setDescription(description);
							}
							return info;
						}
					});

			// Only a present blockedFeatures object reaches the setters; when it is absent,
			// neither setLockedFeatures call is made.
			if (lockedFeatures != null) {
				globalData.setLockedFeatures(lockedFeatures);
				PelriRelV6App.setLockedFeatures(lockedFeatures);
			}
		}
		return globalData;
	}

	private LevelData parseLevelData(JsonElement levelDataElement,
			JsonDeserializationContext ctx) {
		LevelData levelData = null;
		if (levelDataElement.isJsonObject()) {
			JsonObject levelDataObj = levelDataElement.getAsJsonObject();
			// Deserialized via the context, then level and featureList are set by hand; a missing
			// level becomes 0.
			levelData = ctx.deserialize(levelDataElement,
					LevelData.class);
			int level = parseInt(levelDataObj, LEVEL);
			levelData.setLevel(level);

			// Each featureList entry must be a JSON object, since getAsJsonObject throws
			// otherwise; the Feature[] element type is read from this anonymous parser's type
			// argument.
			Feature[] features = parseArray(levelDataObj, FEATURE_LIST,
					new NodeParser<Feature>() {
						@Override
						public Feature parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseFeature(json);
						}

						private Feature parseFeature(JsonObject json) {
							Feature feature = new Feature();
							String id = parseString(json, ID);
							feature.setId(id);

							String title = parseString(json, FEATURE_TITLE);
							feature.setTitle(title);

							String description = parseString(json,
									FEATURE_DESCRIPTION);
							feature.setDescription(description);
							return feature;
						}

					});
			levelData.setFeaturesList(features);
		}

		return levelData;
	}

}
