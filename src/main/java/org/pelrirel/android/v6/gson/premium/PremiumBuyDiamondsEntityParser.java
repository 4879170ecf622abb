/*
 * Turns the diamond-shop JSON object into a PremiumBuyDiamondsEntity. deserializeEntity reads the
 * top-level paymentProvider, hands every element of the packages array to parsePackagesItem
 * through an anonymous NodeParser, and reads the promotionBonusData block with
 * parsePromotionBonusData. parsePackagesItem fills one PackagesItem field by field and hands its
 * nested resources object to parseResources. Both nested helpers return null rather than an empty
 * instance when getJsonObject yields no object, so code reading the entity must null-check
 * resources and promotionBonusData. Every JSON key lives in a string constant, so a renamed server
 * field needs only its constant changed.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.util.Unit;

public class PremiumBuyDiamondsEntityParser extends AbstractEntityParser<PremiumBuyDiamondsEntity> {

    /**
     * Top-level keys of the response; the PACKAGESITEM_ constants are keys inside each packages
     * element, and the RESOURCES_ constants and unit keys are keys inside a package's resources
     * object.
     */
    private static final String PREMIUMBUYDIAMONDSENTITY_PAYMENTPROVIDER = "paymentProvider";

    private static final String PREMIUMBUYDIAMONDSENTITY_PACKAGES = "packages";

    private static final String PACKAGESITEM_BONUSPERCENT = "bonusPercent";

    private static final String PACKAGESITEM_COLONYBONUS = "colonyBonus";

    private static final String PACKAGESITEM_ID = "id";

    private static final String PACKAGESITEM_DIAMONDS = "diamonds";

    private static final String PACKAGESITEM_NOBONUSMESSAGE = "noBonusMessage";

    private static final String PACKAGESITEM_DIAMONDSREGULAR = "diamondsRegular";

    private static final String PACKAGESITEM_DIAMONDSBONUS = "diamondsBonus";

    private static final String PACKAGESITEM_PRICE = "price";

    private static final String PACKAGESITEM_CATEGORYID = "categoryId";

    private static final String PACKAGESITEM_ISBESTOFFER = "isBestOffer";

    private static final String PACKAGESITEM_ISMOSTPOPULAR = "isMostPopular";

    private static final String PACKAGESITEM_ISLIMITEDOFFER = "isLimitedOffer";

    private static final String PACKAGESITEM_WITHBONUSRESOURCES = "withBonusResources";

    private static final String PACKAGESITEM_NAME = "name";

    private static final String PACKAGESITEM_INFOPREFIX = "infoPrefix";

    private static final String PACKAGESITEM_RESOURCES = "resources";

    private static final String RESOURCES_WOOD = "wood";

    private static final String RESOURCES_IRON = "iron";

    private static final String RESOURCES_STONE = "stone";

    private static final String RESOURCES_GOLD = "gold";

    /**
     * These keys are taken from the Unit enum's codes when the class initialises, so changing a
     * code in Unit changes the JSON key read here and in PremiumSpecialOfferEntityParser; only the
     * premium-days key is a literal.
     */
    private static final String CARTS_KEY = Unit.LIGHT_CART.getCode();
    private static final String SPIES_KEY = Unit.LIGHT_SPY.getCode();
    private static final String ARCHERS_KEY = Unit.LIGHT_ARCHER.getCode();
    private static final String PREMIUM_DAYS_KEY = "premium";

    private static final String PACKAGESITEM_INFOSUFFIX = "infoSuffix";

    private static final String PACKAGESITEM_ACTIONURL = "actionUrl";

    private static final String PACKAGESITEM_TIMELEFT = "timeLeft";

    private static final String PACKAGESITEM_INTENTION = "intention";

    private static final String PACKAGESITEM_INTENTION_ID = "intentionId";

    private static final String PACKAGESITEM_DEFAULTBONUSPERCENT = "defaultBonusPercent";

    private static final String PACKAGESITEM_PROGRESSIVEBONUS = "progressiveBonus";

    private static final String PACKAGESITEM_CHEST_AMOUNT_MOD = "chestAmountMod";
    private static final String PACKAGESITEM_CHEST_HOUR_MOD = "chestHourMod";

    /**
     * These four promotion keys and the matching helper below are duplicated in
     * PremiumHomeEntityParser, which reads the same PromotionBonusData shape, so a key change must
     * be made in both files.
     */
    private static final String PREMIUMHOMEENTITY_PROMOTIONBONUSDATA = "promotionBonusData";

    private static final String PROMOTIONBONUSDATA_TITLE = "title";

    private static final String PROMOTIONBONUSDATA_DESCRIPTION = "description";

    private static final String PROMOTIONBONUSDATA_IMAGE = "imageUrl";

    private static final String PROMOTIONBONUSDATA_TIMELEFT = "timeLeft";

    /**
     * Builds the entity in three independent steps (provider id, packages array, promotion block),
     * each written through its own setter on the newly created entity.
     */
    @Override
    protected PremiumBuyDiamondsEntity deserializeEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();

        int paymentProvider = parseInt(jsonObject, PREMIUMBUYDIAMONDSENTITY_PAYMENTPROVIDER);
        entity.setPaymentProvider(paymentProvider);

        // Each element of the packages array goes through parseNode; how a missing or non-array
        // packages field is treated is decided by parseArray in BaseParser.
        PremiumBuyDiamondsEntity.PackagesItem[] packages = parseArray(jsonObject, PREMIUMBUYDIAMONDSENTITY_PACKAGES,
                new BaseParser.NodeParser<PremiumBuyDiamondsEntity.PackagesItem>() {
                    @Override
                    public PremiumBuyDiamondsEntity.PackagesItem parseNode(JsonElement input) {
                        // getAsJsonObject throws IllegalStateException if an array element is not
                        // a JSON object, for example a number or an explicit null, which aborts
                        // the whole deserialization.
                        JsonObject obj = input.getAsJsonObject();
                        return parsePackagesItem(obj);
                    }
                });
        entity.setPackages(packages);

        PremiumHomeEntity.PromotionBonusData promotionBonusData = parsePromotionBonusData(jsonObject, PREMIUMHOMEENTITY_PROMOTIONBONUSDATA);
        entity.setPromotionBonusData(promotionBonusData);
        return entity;
    }

    /**
     * Copies one package element into a new PackagesItem using the inherited int, string and
     * boolean helpers; a key absent from the element gets whatever those helpers return for a
     * missing key.
     */
    private PremiumBuyDiamondsEntity.PackagesItem parsePackagesItem(JsonObject innerObject) {
        PremiumBuyDiamondsEntity.PackagesItem packagesItem =
                new PremiumBuyDiamondsEntity.PackagesItem();

        int bonusPercent = parseInt(innerObject, PACKAGESITEM_BONUSPERCENT);
        packagesItem.setBonusPercent(bonusPercent);

        int colonyBonus = parseInt(innerObject, PACKAGESITEM_COLONYBONUS);
        packagesItem.setColonyBonus(colonyBonus);

        String id = parseString(innerObject, PACKAGESITEM_ID);
        packagesItem.setId(id);

        int diamonds = parseInt(innerObject, PACKAGESITEM_DIAMONDS);
        packagesItem.setDiamonds(diamonds);

        String noBonusMessage = parseString(innerObject, PACKAGESITEM_NOBONUSMESSAGE);
        packagesItem.setNoBonusMessage(noBonusMessage);

        int diamondsRegular = parseInt(innerObject, PACKAGESITEM_DIAMONDSREGULAR);
        packagesItem.setDiamondsRegular(diamondsRegular);

        int diamondsBonus = parseInt(innerObject, PACKAGESITEM_DIAMONDSBONUS);
        packagesItem.setDiamondsBonus(diamondsBonus);

        // price is kept as a string, so it is stored exactly as the server sends it.
        String price = parseString(innerObject, PACKAGESITEM_PRICE);
        packagesItem.setPrice(price);

        int categoryId = parseInt(innerObject, PACKAGESITEM_CATEGORYID);
        packagesItem.setCategoryId(categoryId);

        boolean isBestOffer = parseBoolean(innerObject, PACKAGESITEM_ISBESTOFFER);
        packagesItem.setIsBestOffer(isBestOffer);

        boolean isMostPopular = parseBoolean(innerObject, PACKAGESITEM_ISMOSTPOPULAR);
        packagesItem.setIsMostPopular(isMostPopular);

        boolean isLimitedOffer = parseBoolean(innerObject, PACKAGESITEM_ISLIMITEDOFFER);
        packagesItem.setIsLimitedOffer(isLimitedOffer);

        boolean withBonusResources = parseBoolean(innerObject, PACKAGESITEM_WITHBONUSRESOURCES);
        packagesItem.setWithBonusResources(withBonusResources);

        String name = parseString(innerObject, PACKAGESITEM_NAME);
        packagesItem.setName(name);

        String infoPrefix = parseString(innerObject, PACKAGESITEM_INFOPREFIX);
        packagesItem.setInfoPrefix(infoPrefix);

        // resources may come back null; see parseResources.
        PremiumBuyDiamondsEntity.PackagesItem.Resources resources = parseResources(innerObject, PACKAGESITEM_RESOURCES);
        packagesItem.setResources(resources);

        String infoSuffix = parseString(innerObject, PACKAGESITEM_INFOSUFFIX);
        packagesItem.setInfoSuffix(infoSuffix);

        String actionUrl = parseString(innerObject, PACKAGESITEM_ACTIONURL);
        packagesItem.setActionUrl(actionUrl);

        int timeLeft = parseInt(innerObject, PACKAGESITEM_TIMELEFT);
        packagesItem.setTimeLeft(timeLeft);

        String intention = parseString(innerObject, PACKAGESITEM_INTENTION);
        packagesItem.setIntention(intention);

        String intentionId = parseString(innerObject, PACKAGESITEM_INTENTION_ID);
        packagesItem.setIntentionId(intentionId);

        int defaultBonusPercent = parseInt(innerObject, PACKAGESITEM_DEFAULTBONUSPERCENT);
        packagesItem.setDefaultBonusPercent(defaultBonusPercent);

        // The JSON key is progressiveBonus, but the value is stored through
        // setProgressiveBonusPercent.
        int progressiveBonusPercent = parseInt(innerObject, PACKAGESITEM_PROGRESSIVEBONUS);
        packagesItem.setProgressiveBonusPercent(progressiveBonusPercent);

        int chestAmountMod = parseInt(innerObject, PACKAGESITEM_CHEST_AMOUNT_MOD);
        packagesItem.setChestAmountMod(chestAmountMod);

        // chestHourMod is read as a string while its sibling chestAmountMod is an int; changing
        // either type means changing the matching PackagesItem setter too.
        String chestHourMod = parseString(innerObject, PACKAGESITEM_CHEST_HOUR_MOD);
        packagesItem.setChestHourMod(chestHourMod);

        return packagesItem;
    }

    /**
     * Returns null when getJsonObject gives no object for field, otherwise a Resources with all
     * eight counts read from it; for example {"wood":100,"gold":5} gives wood 100 and gold 5, with
     * the other six set to whatever parseInt returns for a missing key.
     */
    private PremiumBuyDiamondsEntity.PackagesItem.Resources parseResources(JsonObject obj, String field) {
        JsonObject resourcesObject = getJsonObject(obj, field);
        PremiumBuyDiamondsEntity.PackagesItem.Resources resources = null;

        if (resourcesObject != null) {
            resources = new PremiumBuyDiamondsEntity.PackagesItem.Resources();

            int wood = parseInt(resourcesObject, RESOURCES_WOOD);
            resources.setWood(wood);

            int iron = parseInt(resourcesObject, RESOURCES_IRON);
            resources.setIron(iron);

            int stone = parseInt(resourcesObject, RESOURCES_STONE);
            resources.setStone(stone);

            int gold = parseInt(resourcesObject, RESOURCES_GOLD);
            resources.setGold(gold);
            // Unit counts and premium days share the resources object with the raw materials,
            // under the Unit-code keys resolved above.
            int archers = parseInt(resourcesObject, ARCHERS_KEY);
            resources.setArchers(archers);
            int spies = parseInt(resourcesObject, SPIES_KEY);
            resources.setSpies(spies);
            int carts = parseInt(resourcesObject, CARTS_KEY);
            resources.setCarts(carts);
            int premiumDays = parseInt(resourcesObject, PREMIUM_DAYS_KEY);
            resources.setPremiumDays(premiumDays);
        }

        return resources;
    }

    /**
     * Same logic as PremiumHomeEntityParser.parsePromotionBonusData: null when there is no
     * promotion object, otherwise title, description, imageUrl and timeLeft copied into a
     * PremiumHomeEntity.PromotionBonusData, the type this entity shares with the premium home
     * entity.
     */
    private PremiumHomeEntity.PromotionBonusData parsePromotionBonusData(JsonObject obj, String field) {
        JsonObject promotionObject = getJsonObject(obj, field);
        PremiumHomeEntity.PromotionBonusData promotionBonusData = null;

        if (promotionObject != null) {
            promotionBonusData = new PremiumHomeEntity.PromotionBonusData();

            String title = parseString(promotionObject, PROMOTIONBONUSDATA_TITLE);
            promotionBonusData.setTitle(title);

            String description = parseString(promotionObject, PROMOTIONBONUSDATA_DESCRIPTION);
            promotionBonusData.setDescription(description);

            String imageUrl = parseString(promotionObject, PROMOTIONBONUSDATA_IMAGE);
            promotionBonusData.setImageUrl(imageUrl);

            int timeLeft = parseInt(promotionObject, PROMOTIONBONUSDATA_TIMELEFT);
            promotionBonusData.setTimeLeft(timeLeft);

        }

        return promotionBonusData;
    }

}
