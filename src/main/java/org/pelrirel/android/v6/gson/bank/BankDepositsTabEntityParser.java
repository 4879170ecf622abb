/*
 * Turns the JSON object for the bank's deposits tab into a BankDepositsTabEntity.
 * deserializeEntity, the hook AbstractEntityParser calls, first copies three flags and one limit
 * from the top-level object. It then hands the "deposits" array to parseArray with a NodeParser
 * that forwards each element to parseDepositsItem. Every key is read through the inherited
 * parseBoolean, parseInt, parseLong and parseString helpers, so the value stored for an absent key
 * is whatever those helpers return.
 */
package org.pelrirel.android.v6.gson.bank;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;

public class BankDepositsTabEntityParser extends
        AbstractEntityParser<BankDepositsTabEntity> {
    /**
     * JSON key names. The BANKDEPOSITSTABENTITY_ keys are read from the tab object, and the
     * DEPOSITSITEM_ keys from each element of its deposits array.
     */
    private static final String BANKDEPOSITSTABENTITY_ISBANKINGRESEARCHED = "isBankingResearched";
    private static final String BANKDEPOSITSTABENTITY_ISDEPOSITAVAILABLE = "isDepositAvailable";
    private static final String BANKDEPOSITSTABENTITY_ISGOLDNEGATIVE = "isGoldNegative";
    private static final String BANKDEPOSITSTABENTITY_DEPOSITAMOUNTLIMIT = "depositAmountLimit";
    private static final String BANKDEPOSITSTABENTITY_DEPOSITS = "deposits";
    private static final String DEPOSITSITEM_ID = "id";
    private static final String DEPOSITSITEM_TYPE = "type";
    private static final String DEPOSITSITEM_DATETAKEN = "dateTaken";
    private static final String DEPOSITSITEM_GOLDDEPOSITED = "goldDeposited";
    private static final String DEPOSITSITEM_GOLDTOCOLLECT = "goldToCollect";
    private static final String DEPOSITSITEM_INTEREST = "interest";
    private static final String DEPOSITSITEM_TIMELEFT = "timeLeft";
    private static final String DEPOSITSITEM_ISREADY = "isReady";

    @Override
    protected BankDepositsTabEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext ctx) {
        // Fields are copied one key at a time, so a new JSON key needs both a constant above and a
        // matching read and setter call here.
        BankDepositsTabEntity bankDepositsTabEntity = new BankDepositsTabEntity();
        boolean isBankingResearched = parseBoolean(json,
                BANKDEPOSITSTABENTITY_ISBANKINGRESEARCHED);
        bankDepositsTabEntity.setIsBankingResearched(isBankingResearched);
        boolean isDepositAvailable = parseBoolean(json,
                BANKDEPOSITSTABENTITY_ISDEPOSITAVAILABLE);
        bankDepositsTabEntity.setIsDepositAvailable(isDepositAvailable);
        boolean isGoldNegative = parseBoolean(json,
                BANKDEPOSITSTABENTITY_ISGOLDNEGATIVE);
        bankDepositsTabEntity.setGoldNegative(isGoldNegative);
        int depositAmountLimit = parseInt(json,
                BANKDEPOSITSTABENTITY_DEPOSITAMOUNTLIMIT);
        bankDepositsTabEntity.setDepositAmountLimit(depositAmountLimit);
        // Each array element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for any other element, such as a number or string, and that aborts
        // the whole tab parse.
        BankDepositsTabEntity.DepositsItem[] deposits = parseArray(json,
                BANKDEPOSITSTABENTITY_DEPOSITS,
                new BaseParser.NodeParser<BankDepositsTabEntity.DepositsItem>() {
                    @Override
                    public BankDepositsTabEntity.DepositsItem parseNode(JsonElement node) {
                        // This json is the array element and shadows the outer tab object of the
                        // same name.
                        JsonObject json = node.getAsJsonObject();
                        return parseDepositsItem(json);
                    }
                });
        bankDepositsTabEntity.setDeposits(deposits);
        return bankDepositsTabEntity;
    }

    /**
     * Builds one deposit from an element object. dateTaken and interest are kept as the raw
     * strings sent, with no date or number conversion. timeLeft is read as a long, while id and
     * both gold amounts are ints.
     */
    private BankDepositsTabEntity.DepositsItem parseDepositsItem(JsonObject json) {
        BankDepositsTabEntity.DepositsItem depositsItem = new BankDepositsTabEntity.DepositsItem();
        int id = parseInt(json, DEPOSITSITEM_ID);
        depositsItem.setId(id);
        String type = parseString(json, DEPOSITSITEM_TYPE);
        depositsItem.setType(type);
        String dateTaken = parseString(json, DEPOSITSITEM_DATETAKEN);
        depositsItem.setDateTaken(dateTaken);
        int goldDeposited = parseInt(json, DEPOSITSITEM_GOLDDEPOSITED);
        depositsItem.setGoldDeposited(goldDeposited);
        int goldToCollect = parseInt(json, DEPOSITSITEM_GOLDTOCOLLECT);
        depositsItem.setGoldToCollect(goldToCollect);
        String interest = parseString(json, DEPOSITSITEM_INTEREST);
        depositsItem.setInterest(interest);
        long timeLeft = parseLong(json, DEPOSITSITEM_TIMELEFT);
        depositsItem.setTimeLeft(timeLeft);
        boolean isReady = parseBoolean(json, DEPOSITSITEM_ISREADY);
        depositsItem.setIsReady(isReady);
        return depositsItem;
    }
}
