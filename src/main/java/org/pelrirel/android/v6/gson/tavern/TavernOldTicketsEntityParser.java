/*
 * Turns a JSON object into a TavernOldTicketsEntity holding the isLastPage flag and the oldTickets
 * array. deserializeEntity passes each array element through an anonymous NodeParser to
 * parseOldTicketsItem, which fills a new OldTicketsItem with ticket code, date, winning flag, type
 * and price. It follows the same steps as the current-tickets parser apart from the extra
 * isWinning field. The only state is the key constants.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity.OldTicketsItem;

public class TavernOldTicketsEntityParser extends
        AbstractEntityParser<TavernOldTicketsEntity> {

    private static final String TAVERNOLDTICKETSENTITY_ISLASTPAGE = "isLastPage";
    private static final String TAVERNOLDTICKETSENTITY_OLDTICKETS = "oldTickets";

    private static final String OLDTICKETSITEM_TICKETCODE = "ticketCode";
    private static final String OLDTICKETSITEM_DATE = "date";
    private static final String OLDTICKETSITEM_ISWINNING = "isWinning";
    private static final String OLDTICKETSITEM_TYPE = "type";
    private static final String OLDTICKETSITEM_PRICE = "price";

    @Override
    protected TavernOldTicketsEntity deserializeEntity(JsonObject json,
            Type type, JsonDeserializationContext ctx) {
        TavernOldTicketsEntity tavernOldTicketsEntity = new TavernOldTicketsEntity();
        boolean isLastPage = parseBoolean(json, TAVERNOLDTICKETSENTITY_ISLASTPAGE);
        tavernOldTicketsEntity.setIsLastPage(isLastPage);
        // parseArray calls parseNode for the oldTickets elements and returns them as an
        // OldTicketsItem array.
        OldTicketsItem[] oldTickets = parseArray(json,
                TAVERNOLDTICKETSENTITY_OLDTICKETS,
                new BaseParser.NodeParser<OldTicketsItem>() {

                    @Override
                    public OldTicketsItem parseNode(
                    		JsonElement node) {
                        // A non-object element makes getAsJsonObject throw IllegalStateException,
                        // which aborts the whole page.
                        JsonObject json = node.getAsJsonObject();
                        return parseOldTicketsItem(json);
                    }
                });
        tavernOldTicketsEntity.setOldTickets(oldTickets);

        return tavernOldTicketsEntity;
    }

    /**
     * No null check and no has checks: every field is requested from the inherited helpers
     * whatever the element contains.
     */
    private OldTicketsItem parseOldTicketsItem(JsonObject json) {
        OldTicketsItem oldTicketsItem = new OldTicketsItem();
        String ticketCode = parseString(json, OLDTICKETSITEM_TICKETCODE);
        oldTicketsItem.setTicketCode(ticketCode);
        String date = parseString(json, OLDTICKETSITEM_DATE);
        oldTicketsItem.setDate(date);
        // isWinning is the one field that this item has and CurrentTicketsItem lacks.
        boolean isWinning = parseBoolean(json, OLDTICKETSITEM_ISWINNING);
        oldTicketsItem.setIsWinning(isWinning);
        int type = parseInt(json, OLDTICKETSITEM_TYPE);
        oldTicketsItem.setType(type);
        int price = parseInt(json, OLDTICKETSITEM_PRICE);
        oldTicketsItem.setPrice(price);
        return oldTicketsItem;
    }
}
