/*
 * Builds a TavernHomeMenuEntity from three nested objects: dailyQuest, gameOfLuck and
 * wheelOfFortune. The first two share parseMenuEntity, which reads the notification and show
 * flags, and the wheel uses parseWheelMenuItem, which reads the same flags plus a spin count. Each
 * helper returns null for an absent object, so the matching field stays null rather than holding
 * an empty item.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity.TavernMenuItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity.WheelMenuItem;

public class TavernHomeMenuEntityParser extends
		AbstractEntityParser<TavernHomeMenuEntity> {

	@Override
	protected TavernHomeMenuEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		TavernHomeMenuEntity entity = new TavernHomeMenuEntity();

		// JsonObject.getAsJsonObject returns null for a missing key, which is the case the
		// helpers' null checks catch.
		TavernMenuItem dailyQuest = parseMenuEntity(json
				.getAsJsonObject("dailyQuest"));
		entity.setDailyQuest(dailyQuest);

		TavernMenuItem gameOfLuck = parseMenuEntity(json
				.getAsJsonObject("gameOfLuck"));
		entity.setGameOfLuck(gameOfLuck);

		WheelMenuItem wheel = parseWheelMenuItem(json
				.getAsJsonObject("wheelOfFortune"));
		entity.setWheelOfFortune(wheel);

		return entity;
	}

	private TavernMenuItem parseMenuEntity(JsonObject jsonObject) {
		TavernMenuItem item = null;
		if (jsonObject == null) {
			return item;
		}
		item = new TavernMenuItem();
		boolean hasNotification = parseBoolean(jsonObject,
				"hasNotification");
		item.setHasNotification(hasNotification);

		boolean show = parseBoolean(jsonObject, "show");
		item.setShow(show);
		return item;
	}

	/**
	 * Same shape as parseMenuEntity plus spinLeft, so a change to the shared flags must be made in
	 * both methods.
	 */
	private WheelMenuItem parseWheelMenuItem(JsonObject jsonObject) {
		WheelMenuItem wheel = null;
		if (jsonObject == null) {
			return wheel;
		}
		wheel = new WheelMenuItem();
		boolean hasNotification = parseBoolean(jsonObject,
				"hasNotification");
		wheel.setHasNotification(hasNotification);

		boolean show = parseBoolean(jsonObject, "show");
		wheel.setShow(show);

		int spinleft = parseInt(jsonObject, "spinLeft");
		wheel.setSpinLeft(spinleft);
		return wheel;
	}

}
