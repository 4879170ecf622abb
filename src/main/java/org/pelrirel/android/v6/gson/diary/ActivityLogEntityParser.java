/*
 * Maps a JSON object containing a sessionLogs array onto an ActivityLogEntity, turning each array
 * element into a SessionLogsItem through parseSessionLogsItem. The sessionLogs array is the only
 * thing read from the root object.
 */
package org.pelrirel.android.v6.gson.diary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity.SessionLogsItem;

public class ActivityLogEntityParser extends AbstractEntityParser<ActivityLogEntity> {
	private static final String DIARYACTIVITYENTITY_SESSIONLOGS = "sessionLogs";
	
	private static final String SESSIONLOGSITEM_LASTLOGINBY = "lastLoginBy";
	private static final String SESSIONLOGSITEM_TIME = "time";
	
	@Override
	protected ActivityLogEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		ActivityLogEntity diaryActivityEntity = new ActivityLogEntity();

		// Inside the callback, json is the array element rather than the root object.
		// getAsJsonObject throws IllegalStateException when an element is not a JSON object.
		SessionLogsItem[] sessionLogs = parseArray(json, DIARYACTIVITYENTITY_SESSIONLOGS, new BaseParser.NodeParser<SessionLogsItem>() {
			@Override
			public SessionLogsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseSessionLogsItem(json);
			}
		});
		diaryActivityEntity.setSessionLogs(sessionLogs);
		
		return diaryActivityEntity;
	}
	
	private SessionLogsItem parseSessionLogsItem(JsonObject json) {
		SessionLogsItem sessionLogsItem = new SessionLogsItem();

		// Both fields, time included, are kept as strings; no date parsing happens here.
		String lastLoginBy = parseString(json, SESSIONLOGSITEM_LASTLOGINBY);
		sessionLogsItem.setLastLoginBy(lastLoginBy);
		String time = parseString(json, SESSIONLOGSITEM_TIME);
		sessionLogsItem.setTime(time);
		
		return sessionLogsItem;
	}
}
