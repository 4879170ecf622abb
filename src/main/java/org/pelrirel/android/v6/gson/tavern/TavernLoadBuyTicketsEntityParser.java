/*
 * Builds a TavernLoadBuyTicketsEntity from a flat JSON object: reward and sold-ticket counts, an
 * array of ticket packs, available gold and diamonds, and optionally one item from the ioItems
 * array. Ticket packs go through an anonymous NodeParser to parseTicketPack. The item is handed to
 * the Gson context, so whatever deserializer is registered for ImperialItem builds it. Several key
 * constants are public, so other classes can reuse the same key names.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity.TicketPack;

public class TavernLoadBuyTicketsEntityParser extends
        AbstractEntityParser<TavernLoadBuyTicketsEntity> {

    public static final String TAVERNENTITY_AVAILABLE_GOLD = "availableGold";
    public static final String TAVERN_AVAILABLE_DIAMONDS = "availableDiamonds";
    private static final String TAVERNENTITY_REWARD = "reward";
    private static final String TAVERNENTITY_SOLDTICKETS = "soldTickets";
    private static final String TAVERNENTITY_TICKETPACKS = "ticketPacks";
    public static final String IOITEMS = "ioItems";

    private static final String TICKETPACKS_DIAMONDS = "diamonds";
    private static final String TICKETPACKS_GOLD = "gold";
    public static final String TICKETPACKS_AMOUNT = "amount";
    public static final String IO_ITEM_COUNT = "ioItemCount";

    @Override
    protected TavernLoadBuyTicketsEntity deserializeEntity(JsonObject json,
            Type type, JsonDeserializationContext ctx) {
        TavernLoadBuyTicketsEntity tavernEntity = new TavernLoadBuyTicketsEntity();
        int reward = parseInt(json, TAVERNENTITY_REWARD);
        tavernEntity.setReward(reward);

        int soldTickets = parseInt(json, TAVERNENTITY_SOLDTICKETS);
        tavernEntity.setSoldTickets(soldTickets);

        // Each pack element is converted with getAsJsonObject before parseTicketPack sees it, so a
        // non-object element throws there.
        TicketPack[] ticketPacks = parseArray(json, TAVERNENTITY_TICKETPACKS,
                new BaseParser.NodeParser<TicketPack>() {
                    @Override
					public TicketPack parseNode(JsonElement node) {
                        return parseTicketPack(node.getAsJsonObject());
                    }
                });
        tavernEntity.setTicketPacks(ticketPacks);

        // Gold and diamond balances are read as long, while the per-pack costs in parseTicketPack
        // are int.
        long availableGold = parseLong(json, TAVERNENTITY_AVAILABLE_GOLD);
        tavernEntity.setAvailableGold(availableGold);

        long availableDiamonds = parseLong(json, TAVERN_AVAILABLE_DIAMONDS);
        tavernEntity.setAvailableDiamonds(availableDiamonds);
        // The ioItems block is optional: when the key is missing or the array is empty, setIoItems
        // is never called.
        if (json.has(IOITEMS)) {
            JsonArray itemsArray = json.getAsJsonArray(IOITEMS);
            if (itemsArray != null && itemsArray.size() > 0) {

                // Only the first element is used; for an array of three items, the items at
                // indexes 1 and 2 are ignored.
                ImperialItem ioItems = ctx.deserialize(itemsArray.get(0),
                        ImperialItem.class);
                tavernEntity.setIoItems(ioItems);
            }
        }
        return tavernEntity;
    }

    /**
     * Returns null when given null instead of an empty pack, so callers must handle a null entry.
     */
    private TicketPack parseTicketPack(JsonObject json) {
        TicketPack ticketPack = null;
        if (json == null) {
            return ticketPack;
        }
        ticketPack = new TicketPack();
        int diamonds = parseInt(json, TICKETPACKS_DIAMONDS);
        ticketPack.setDiamonds(diamonds);

        int gold = parseInt(json, TICKETPACKS_GOLD);
        ticketPack.setGold(gold);

        int amount = parseInt(json, TICKETPACKS_AMOUNT);
        ticketPack.setAmount(amount);
        
        // ioItemCount is stored as the pack's item count cost, alongside its diamond and gold
        // prices and ticket amount.
        int itemCount = parseInt(json, IO_ITEM_COUNT);
        ticketPack.setItemCountCost(itemCount);

        return ticketPack;
    }
}
