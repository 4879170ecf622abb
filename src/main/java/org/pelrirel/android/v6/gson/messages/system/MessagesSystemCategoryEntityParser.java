/*
 * Turns the JSON payload of a system-message category into a MessagesSystemCategoryEntity, using
 * the read helpers inherited from AbstractEntityParser. deserializeEntity reads the top-level
 * isLast flag and the items array. parseArray calls back into parseItemsItem once per array
 * element. parseItemsItem fills the item's own fields and hands the nested data object to
 * parseData. The data object becomes null when it is absent, so a consumer must check ItemsItem
 * data before reading its many optional fields.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

public class MessagesSystemCategoryEntityParser extends AbstractEntityParser<MessagesSystemCategoryEntity> {
    /**
     * Keys come from three levels of the payload: the two MESSAGESGREATPEOPLEENTITY_ keys from the
     * top-level object, the ITEMSITEM_ keys from each element of items, and the DATA_ keys from
     * the data object nested inside one item.
     */
    private static final String MESSAGESGREATPEOPLEENTITY_ISLAST = "isLast";
    private static final String MESSAGESGREATPEOPLEENTITY_ITEMS = "items";
    private static final String ITEMSITEM_TEMPLATEID = "templateId";
    private static final String ITEMSITEM_TIME = "time";
    private static final String ITEMSITEM_MESSAGEID = "messageId";
    private static final String ITEMSITEM_ISREAD = "isRead";
    private static final String ITEMSITEM_DATA = "data";
    private static final String DATA_USERID = "userId";
    private static final String DATA_USERNAME = "userName";
    private static final String DATA_INVITERPOSITION = "inviterPosition";
    private static final String DATA_COUNTRYNAME = "countryName";
    private static final String DATA_TEXT = "text";
    private static final String DATA_TICKETNUMBER = "ticketNumber";
    private static final String DATA_REALMNAME = "realmName";
    private static final String DATA_LOCATIONNAME = "locationName";
    private static final String DATA_ALLIANCENAME = "allianceName";
    private static final String DATA_ALLIEDALLIANCENAME = "alliedAllianceName";
    private static final String DATA_EMPERORNAME = "emperorName";
    private static final String DATA_NEWEMPERORNAME = "newEmperorName";
    private static final String DATA_NEWHEIRNAME = "newHeirName";
    private static final String DATA_GREATPERSONID = "greatPersonId";
    private static final String DATA_GREATPERSONNAME = "greatPersonName";
    private static final String DATA_GREATPERSONGENDER = "greatPersonGender";
    private static final String DATA_ATTACKERNAME = "attackerName";
    private static final String DATA_DEFENDERNAME = "defenderName";
    private static final String DATA_WINNERNAME = "winnerName";
    private static final String DATA_NPCTYPE = "npcType";
    private static final String DATA_REPORTID = "reportId";
    private static final String DATA_STANDINGS = "standings";
    private static final String DATA_PROVINCETYPEID = "provinceTypeId";
    private static final String DATA_FATHERNAME = "fatherName";
    private static final String DATA_MOTHERNAME = "motherName";
    private static final String DATA_BABYNAME = "babyName";
    private static final String DATA_BABYGENDER = "babyGender";
    private static final String DATA_MESSAGEKEY = "messageKey";
    private static final String DATA_HASDYNASTYMARRIAGE = "hasDynastyMarriage";
    private static final String DATA_ISALIVE = "isAlive";
    private static final String DATA_STILLACTIVE = "stillActive";
    private static final String DATA_DEFENDERPROVINCETYPE = "defenderProvinceType";
    private static final String DATA_ALLIANCEID = "allianceId";
    private static final String DATA_DIAMONDS = "diamonds";
    private static final String DATA_DATE = "date";
    private static final String DATA_INVITEID = "inviteId";


    /**
     * Builds a new entity on each call, so no state is shared between parses; isLast and items are
     * read independently of each other.
     */
    @Override
    protected MessagesSystemCategoryEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        MessagesSystemCategoryEntity messagesGreatPeopleEntity = new MessagesSystemCategoryEntity();

        boolean isLast = parseBoolean(json, MESSAGESGREATPEOPLEENTITY_ISLAST);
        messagesGreatPeopleEntity.setIsLast(isLast);
        // The anonymous NodeParser is the callback parseArray uses for each element; it only
        // converts and delegates, so the per-item logic lives in one place in parseItemsItem.
        MessagesSystemCategoryEntity.ItemsItem[] items = parseArray(json,MESSAGESGREATPEOPLEENTITY_ITEMS,new BaseParser.NodeParser<MessagesSystemCategoryEntity.ItemsItem>() {
            @Override
            public MessagesSystemCategoryEntity.ItemsItem parseNode(JsonElement node) {
                // Gson's getAsJsonObject throws IllegalStateException when the element is not a
                // JSON object, for example a number or a JSON null, so such an element stops the
                // whole parse instead of being skipped.
                JsonObject json = node.getAsJsonObject();
                return parseItemsItem(json);
            }
        });
        messagesGreatPeopleEntity.setItems(items);

        return messagesGreatPeopleEntity;
    }

    /**
     * Reads the four scalar fields of one item and then its nested data block; each read is
     * independent, so reordering these pairs does not change the result.
     */
    private MessagesSystemCategoryEntity.ItemsItem parseItemsItem(JsonObject json) {
        MessagesSystemCategoryEntity.ItemsItem itemsItem = new MessagesSystemCategoryEntity.ItemsItem();

        int templateId = parseInt(json, ITEMSITEM_TEMPLATEID);
        itemsItem.setTemplateId(templateId);
        // time is kept as the raw string and is not parsed into a date here, so any formatting or
        // parsing is left to whoever reads the entity.
        String time = parseString(json, ITEMSITEM_TIME);
        itemsItem.setTime(time);
        int messageId = parseInt(json, ITEMSITEM_MESSAGEID);
        itemsItem.setMessageId(messageId);
        boolean isRead = parseBoolean(json, ITEMSITEM_ISREAD);
        itemsItem.setIsRead(isRead);
        // parseData receives the item object and the key, not the nested object, so it can do the
        // lookup itself and return null when the block is absent.
        MessagesSystemCategoryEntity.ItemsItem.Data data = parseData(json, ITEMSITEM_DATA);
        itemsItem.setData(data);

        return itemsItem;
    }

    /**
     * Returns null when getJsonObject finds no object under propertyName; otherwise it creates a
     * Data and reads every DATA_ key, whichever message kind the item is. What a field holds when
     * its key is missing is decided by the inherited parseInt, parseString and parseBoolean.
     */
    private MessagesSystemCategoryEntity.ItemsItem.Data parseData(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);

        MessagesSystemCategoryEntity.ItemsItem.Data data;

        // A missing data block yields a null Data rather than an empty one, so setData at the
        // caller may store null.
        if (json == null) {
            data = null;
        } else {
            data = new MessagesSystemCategoryEntity.ItemsItem.Data();

            // Each field is one read-and-set pair against the same nested object; a new payload
            // field needs a DATA_ constant, a pair here and a setter on Data.
            int userId = parseInt(json, DATA_USERID);
            data.setUserId(userId);
            String userName = parseString(json, DATA_USERNAME);
            data.setUserName(userName);
            String inviterPosition = parseString(json, DATA_INVITERPOSITION);
            data.setInviterPosition(inviterPosition);
            String countryName = parseString(json, DATA_COUNTRYNAME);
            data.setCountryName(countryName);
            String text = parseString(json, DATA_TEXT);
            data.setText(text);
            String ticketNumber = parseString(json, DATA_TICKETNUMBER);
            data.setTicketNumber(ticketNumber);
            String realmName = parseString(json, DATA_REALMNAME);
            data.setRealmName(realmName);
            String locationName = parseString(json, DATA_LOCATIONNAME);
            data.setLocationName(locationName);
            String allianceName = parseString(json, DATA_ALLIANCENAME);
            data.setAllianceName(allianceName);
            String alliedAllianceName = parseString(json, DATA_ALLIEDALLIANCENAME);
            data.setAlliedAllianceName(alliedAllianceName);
            String emperorName = parseString(json, DATA_EMPERORNAME);
            data.setEmperorName(emperorName);
            String newEmperorName = parseString(json, DATA_NEWEMPERORNAME);
            data.setNewEmperorName(newEmperorName);
            String newHeirName = parseString(json, DATA_NEWHEIRNAME);
            data.setNewHeirName(newHeirName);
            // greatPersonId, reportId, standings and provinceTypeId are read as int, while names
            // such as greatPersonName and npcType stay strings.
            int greatPersonId = parseInt(json, DATA_GREATPERSONID);
            data.setGreatPersonId(greatPersonId);
            String greatPersonName = parseString(json, DATA_GREATPERSONNAME);
            data.setGreatPersonName(greatPersonName);
            String greatPersonGender = parseString(json, DATA_GREATPERSONGENDER);
            data.setGreatPersonGender(greatPersonGender);
            String attackerName = parseString(json, DATA_ATTACKERNAME);
            data.setAttackerName(attackerName);
            String defenderName = parseString(json, DATA_DEFENDERNAME);
            data.setDefenderName(defenderName);
            String winnerName = parseString(json, DATA_WINNERNAME);
            data.setWinnerName(winnerName);
            String npcType = parseString(json, DATA_NPCTYPE);
            data.setNpcType(npcType);
            int reportId = parseInt(json, DATA_REPORTID);
            data.setReportId(reportId);
            int standings = parseInt(json, DATA_STANDINGS);
            data.setStandings(standings);
            int provinceTypeId = parseInt(json, DATA_PROVINCETYPEID);
            data.setProvinceTypeId(provinceTypeId);
            String fatherName = parseString(json, DATA_FATHERNAME);
            data.setFatherName(fatherName);
            String motherName = parseString(json, DATA_MOTHERNAME);
            data.setMotherName(motherName);
            String babyName = parseString(json, DATA_BABYNAME);
            data.setBabyName(babyName);
            String babyGender = parseString(json, DATA_BABYGENDER);
            data.setBabyGender(babyGender);
            String messageKey = parseString(json, DATA_MESSAGEKEY);
            data.setMessageKey(messageKey);
            // The three flags go through parseBoolean, so each one is stored as a primitive
            // boolean with no separate "absent" state on Data.
            boolean hasDynastyMarriage = parseBoolean(json, DATA_HASDYNASTYMARRIAGE);
            data.setHasDynastyMarriage(hasDynastyMarriage);
            boolean isAlive = parseBoolean(json, DATA_ISALIVE);
            data.setIsAlive(isAlive);
            boolean stillActive = parseBoolean(json, DATA_STILLACTIVE);
            data.setStillActive(stillActive);
            int defenderProvinceType = parseInt(json, DATA_DEFENDERPROVINCETYPE);
            data.setDefenderProvinceType(defenderProvinceType);
            int allianceId = parseInt(json, DATA_ALLIANCEID);
            data.setAllianceId(allianceId);
            int diamonds = parseInt(json, DATA_DIAMONDS);
            data.setDiamonds(diamonds);
            // date is kept as a string like the item's time field; only inviteId follows it as a
            // numeric field.
            String date = parseString(json, DATA_DATE);
            data.setDate(date);
            int inviteId = parseInt(json, DATA_INVITEID);
            data.setInviteId(inviteId);
        }

        return data;
    }
}
