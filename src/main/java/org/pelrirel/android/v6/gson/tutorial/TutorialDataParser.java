/*
 * Generic Gson deserializer that builds the TutorialData subclass given at construction and fills
 * it from a tutorial step JSON object. The instance is created reflectively from the stored Class,
 * so the subclass needs an accessible no-argument constructor. If creation fails, the error is
 * logged and null is returned without any field being read. Reward entries are decoded through the
 * Gson context as a RewardData array, and the optional balloons object is decoded as a string map.
 */
package org.pelrirel.android.v6.gson.tutorial;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class TutorialDataParser<TD extends TutorialData> extends BaseParser
		implements JsonDeserializer<TD> {

	private static final String TUTORIAL_VERSION = "tutorialVersion";
	private static final String STEP_NAME = "stepName";
	private static final String STATE = "state";
	private static final String STEP_INDEX = "stepIndex";
	private static final String STEP_COUNT = "stepCount";
	private static final String SUMMARY = "summary";
	private static final String DESCRIPTION = "description";
	private static final String REWARD_DATA = "rewardData";
	private static final String ADVICE = "advice";
	private static final String BALOONS = "baloons";
	/**
	 * Name of the opening tutorial step. Together with the state, it decides below whether the
	 * summary is read.
	 */
	public static final String STEP_BEGIN_TUTORIAL = "BeginTutorial";

	private Class<TD> clazz;

	public TutorialDataParser(Class<TD> clazz) {
		this.clazz = clazz;
	}

	@Override
	public TD deserialize(JsonElement json, Type type,
			JsonDeserializationContext ctx) throws JsonParseException {


		JsonObject tutorialDataObj = json.getAsJsonObject();

		TD tutorialData = null;
		try {
			tutorialData = clazz.newInstance();
		} catch (InstantiationException e) {
			Log.e("TutorialDataParser", "Could not instantiate "
					+ clazz.getCanonicalName());
		} catch (IllegalAccessException e) {
			Log.e("TutorialDataParser", "Could not instantiate "
					+ clazz.getCanonicalName());
		}

		if (tutorialData != null) {
			int state = parseInt(tutorialDataObj, STATE);
			tutorialData.setState(state);

			int tutorialVersion = parseInt(tutorialDataObj, TUTORIAL_VERSION);
			tutorialData.setTutorialVersion(tutorialVersion);

			String stepName = parseString(tutorialDataObj, STEP_NAME);
			tutorialData.setStepName(stepName);

			int stepIndex = parseInt(tutorialDataObj, STEP_INDEX);
			tutorialData.setStepIndex(stepIndex);

			int stepCount = parseInt(tutorialDataObj, STEP_COUNT);
			tutorialData.setStepCount(stepCount);

			// The summary is skipped only for the BeginTutorial step in state 1. For example,
			// "BeginTutorial" with state 2, or any other step in state 1, still reads the summary.
			if (!STEP_BEGIN_TUTORIAL.equals(stepName) || state != 1) {
				String summary = parseString(tutorialDataObj, SUMMARY);
				tutorialData.setSummary(summary);
			}

			String description = parseString(tutorialDataObj, DESCRIPTION);
			tutorialData.setDescription(description);

			// Passing RewardData[].class with the context means each element is decoded by
			// whatever deserializer the Gson instance has registered for RewardData.
			RewardData[] rewardData = parseArray(tutorialDataObj, REWARD_DATA,
					RewardData[].class, ctx);
			tutorialData.setRewardData(rewardData);

			String advice = parseString(tutorialDataObj, ADVICE);
			tutorialData.setAdvice(advice);

			JsonElement balloonsElement = tutorialDataObj.get(BALOONS);
			if (balloonsElement != null && balloonsElement.isJsonObject()) {
				JsonObject balloonsObj = balloonsElement.getAsJsonObject();
				// An anonymous TypeToken subclass keeps the Map<String, String> type arguments
				// that erasure would drop, so the context can build a string-to-string map. The
				// baloons key is used only when it holds a JSON object; otherwise setBalloons is
				// never called.
				Type mapType = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> balloons = ctx.deserialize(balloonsObj,
						mapType);
				tutorialData.setBalloons(balloons);
			}
		}
		return tutorialData;
	}
}
