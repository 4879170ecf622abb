/*
 * Turns a JSON object into a TavernCurrentTicketsEntity holding the isLastPage flag and the
 * currentTickets array. deserializeEntity hands each array element to an anonymous NodeParser,
 * which forwards it to parseCurrentTicketsItem to fill a new CurrentTicketsItem. The inherited
 * parseBoolean, parseArray, parseString and parseInt helpers do the value reads, while this class
 * only names the keys and feeds the results into setters. The only state is the key constants.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity.CurrentTicketsItem;

public class TavernCurrentTicketsEntityParser extends
        AbstractEntityParser<TavernCurrentTicketsEntity> {

    /**
     * Keys of the top-level object; the item keys below are read inside each array element, not at
     * the top level.
     */
    private static final String TAVERNCURRENTTICKETSENTITY_ISLASTPAGE = "isLastPage";
    private static final String TAVERNCURRENTTICKETSENTITY_CURRENTTICKETS = "currentTickets";

    private static final String CURRENTTICKETSITEM_TICKETCODE = "ticketCode";
    private static final String CURRENTTICKETSITEM_DATE = "date";
    private static final String CURRENTTICKETSITEM_PRICE = "price";
    private static final String CURRENTTICKETSITEM_TYPE = "type";

    @Override
    protected TavernCurrentTicketsEntity deserializeEntity(JsonObject json,
            Type type, JsonDeserializationContext ctx) {
        TavernCurrentTicketsEntity tavernCurrentTicketsEntity = new TavernCurrentTicketsEntity();
        boolean isLastPage = parseBoolean(json, TAVERNCURRENTTICKETSENTITY_ISLASTPAGE);
        tavernCurrentTicketsEntity.setIsLastPage(isLastPage);
        // parseArray walks the currentTickets array and calls parseNode for its elements,
        // collecting the returned items into a CurrentTicketsItem array that is stored as is.
        CurrentTicketsItem[] currentTickets = parseArray(json,
                TAVERNCURRENTTICKETSENTITY_CURRENTTICKETS,
                new BaseParser.NodeParser<CurrentTicketsItem>() {

                    @Override
                    public CurrentTicketsItem parseNode(
                            JsonElement node) {
                        // Gson's getAsJsonObject throws IllegalStateException when an element is
                        // not a JSON object, so a bare number or string inside the array stops the
                        // whole parse.
                        JsonObject json = node.getAsJsonObject();
                        return parseCurrentTicketsItem(json);
                    }
                });
        tavernCurrentTicketsEntity.setCurrentTickets(currentTickets);

        return tavernCurrentTicketsEntity;
    }

    /**
     * Builds one ticket from a single element; unlike the menu parsers in this package it has no
     * null check, so it needs a non-null object.
     */
    private CurrentTicketsItem parseCurrentTicketsItem(JsonObject json) {
        CurrentTicketsItem currentTicketsItem = new CurrentTicketsItem();
        String ticketCode = parseString(json, CURRENTTICKETSITEM_TICKETCODE);
        currentTicketsItem.setTicketCode(ticketCode);
        String date = parseString(json, CURRENTTICKETSITEM_DATE);
        currentTicketsItem.setDate(date);
        // price and type are read as int, while ticketCode and date stay plain strings with no
        // date conversion.
        int price = parseInt(json, CURRENTTICKETSITEM_PRICE);
        currentTicketsItem.setPrice(price);
        int type = parseInt(json, CURRENTTICKETSITEM_TYPE);
        currentTicketsItem.setType(type);
        return currentTicketsItem;
    }
}
