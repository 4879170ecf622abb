/*
 * Turns one page of battle results into a PoliticsBattlesOfTheDayEntity. parseArray walks the
 * "battles" array and passes each element through an anonymous NodeParser to parseBattlesItem. The
 * top-level "isLastPage" flag is stored alongside the battles. Each battle carries an int reportId
 * and netWorth plus date and winnerName strings.
 */
package org.pelrirel.android.v6.gson.politics.battlesoftheday;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity.BattlesItem;

public class PoliticsBattlesOfTheDayEntityParser extends
		AbstractEntityParser<PoliticsBattlesOfTheDayEntity> {

	@Override
	protected PoliticsBattlesOfTheDayEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {

		PoliticsBattlesOfTheDayEntity politicsBattlesOfTheDayEntity = new PoliticsBattlesOfTheDayEntity();

		BattlesItem[] battles = parseArray(json,
				POLITICSBATTLESOFTHEDAYENTITY_BATTLES,
				new BaseParser.NodeParser<BattlesItem>() {

					@Override
					public BattlesItem parseNode(JsonElement rootElement) {

						// A non-object element makes getAsJsonObject throw IllegalStateException.
						JsonObject json = rootElement.getAsJsonObject();

						return parseBattlesItem(json);
					}
				});

		politicsBattlesOfTheDayEntity.setBattles(battles);

		// The flag is read from the same top-level object as the battles array, not from any item,
		// and this read does not depend on the array parse before it.
		boolean isLastPage = parseBoolean(json,
				POLITICSBATTLESOFTHEDAYENTITY_ISLASTPAGE);

		politicsBattlesOfTheDayEntity.setIsLastPage(isLastPage);

		return politicsBattlesOfTheDayEntity;
	}

	private BattlesItem parseBattlesItem(JsonObject json) {

		BattlesItem battlesItem = new BattlesItem();
		// reportId and netWorth go through parseInt and come out as Java ints, while date and
		// winnerName stay text, so the date is never turned into a date type.
		int reportId = parseInt(json, BATTLESITEM_REPORTID);

		battlesItem.setReportId(reportId);

		int netWorth = parseInt(json, BATTLESITEM_NETWORTH);

		battlesItem.setNetWorth(netWorth);

		String date = parseString(json, BATTLESITEM_DATE);
		battlesItem.setDate(date);

		String winnerName = parseString(json, BATTLESITEM_WINNERNAME);
		battlesItem.setWinnerName(winnerName);

		return battlesItem;
	}

	private final static String POLITICSBATTLESOFTHEDAYENTITY_BATTLES = "battles";
	private final static String POLITICSBATTLESOFTHEDAYENTITY_ISLASTPAGE = "isLastPage";
	private final static String BATTLESITEM_NETWORTH = "netWorth";
	private final static String BATTLESITEM_REPORTID = "reportId";
	private final static String BATTLESITEM_DATE = "date";
	private final static String BATTLESITEM_WINNERNAME = "winnerName";
}
