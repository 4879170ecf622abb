/*
 * Turns one JSON object from Gson into a VillageEntity by overriding deserializeEntity, which
 * reads the top-level values first and then hands each nested object to a private helper. Helpers
 * that receive a parent and a key go through getJsonObject, and those that receive the child
 * object directly check it for null; in both cases a missing object becomes a null field on the
 * entity instead of an empty one. Arrays go through parseArray with anonymous NodeParser instances
 * that turn each element into an object and call the matching item parser. The two widget panels
 * go through parseObjectMembersInArray with a parser that holds a per-panel counter, which is how
 * the start widget's index in the panel array is found. The class declares no instance fields, so
 * the only state that lasts across calls is the static key constants.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;

public class VillageEntityParser extends
        AbstractEntityParser<VillageEntity> {

    /**
     * Key for a string read near the end of deserializeEntity and stored on the entity unchanged,
     * in the same pass as the guest-register and nomad-threat strings.
     */
    private static final String VILLAGEENTITY_UPDATEAPPMESSAGE = "updateAppMessage";
    private static final String VILLAGEENTITY_GUESTREGISTERMESSAGE = "guestRegisterMessage";
    /**
     * Root key read into hasItemShop as one of the last steps of deserializeEntity.
     */
    private static String HAS_ITEM_SHOP = "hasItemShop";
    private static final String VILLAGEENTITY_HASANYBARRACKBUILT = "hasAnyBarrackBuilt";
    private static final String VILLAGEENTITY_USERID = "userId";
    private static final String VILLAGEENTITY_NOMAD_THREAT_LEVEL = "nomadThreatLevel";
    /**
     * Key inside the tavern object, read by parseTavern together with TAVERN_SHOW_NOTIFICATION.
     * Both tavern keys are public, so code outside this parser can use the same key strings.
     */
    public static final String TAVERN_SHOW = "show";
    public static final String TAVERN_SHOW_NOTIFICATION = "showNotification";
    /**
     * Root key read as an int into rulesId after the fyber block. It is public, so other classes
     * can refer to the same key string.
     */
    public static final String VILLAGEENTITY_RULES_ID = "rulesId";
    /**
     * Root key whose value is handed straight to parseTavern. Unlike the other helpers, the caller
     * does the lookup here, so parseTavern itself checks for null.
     */
    public static final String VILLAGEENTITY_TAVERN = "tavern";
    /**
     * Key inside a panel's config object, read as an int by parseWidgetConfig into switchSeconds.
     */
    public static final String WIDGET_CONFIG_SWITCH_SECONDS = "switchSeconds";
    /**
     * Key inside a panel's config object, stored through setInitialSwitchSecondsOffset. The JSON
     * name and the setter name differ, so a search by one name alone will not find the other.
     */
    public static final String WIDGET_CONFIG_SWITCH_SECONDS_OFFSET = "offset";
    private static final String VILLAGEENTITY_SUCCESS = "success";
    private static final String VILLAGEENTITY_CITYX = "cityX";
    private static final String VILLAGEENTITY_VILLAGETYPE = "villageType";
    private static final String VILLAGEENTITY_CITYY = "cityY";
    private static final String VILLAGEENTITY_VILLAGEID = "villageId";
    private static final String VILLAGEENTITY_BACKGROUND = "background";
    private static final String VILLAGEENTITY_ISLOCKED = "isLocked";
    private static final String VILLAGEENTITY_NAME = "name";
    private static final String VILLAGEENTITY_HASNEWS = "hasNews";
    private static final String VILLAGEENTITY_HASPOLL = "hasPoll";
    private static final String VILLAGEENTITY_ISPOLLSMALLSCREEN = "isPollSmallScreen";
    private static final String VILLAGEENTITY_HASPOLLGLOW = "hasPollGlow";
    private static final String VILLAGEENTITY_FORCEPOLLSCREENLOAD = "forcePollsScreenLoad";
    private static final String VILLAGEENTITY_HASALLIANCE = "hasAlliance";
    /**
     * Root key for the object that parseFyberInfo reads canView and amountCanClaim from.
     */
    private static final String VILLAGEENTITY_FYBER = "fyber";
    private static final String VILLAGEENTITY_ANIMATIONS = "animations";
    private static final String VILLAGEENTITY_RESOURCES = "resources";
    /**
     * Root key of the buildings array. Every element goes to parseBuildingsItem, which does not
     * check for null, so each element must be a JSON object.
     */
    private static final String VILLAGEENTITY_BUILDINGS = "buildings";
    private static final String VILLAGEENTITY_TABBAR = "tabBar";
    private static final String VILLAGEENTITY_MISSIONS = "missions";
    /**
     * Root key of the object that parseHoldings splits into a personal part and an alliance part.
     */
    private static final String VILLAGEENTITY_HOLDINGS = "holdings";
    private static final String VILLAGEENTITY_GREATTEMPLEINFO = "greatTempleInfo";
    private static final String VILLAGEENTITY_HASRETURNINGEMPEROR = "hasReturningEmperor";
    private static final String VILLAGEENTITY_WELCOMEBACKMESSAGE = "welcomeBackMessage";
    private static final String VILLAGEENTITY_HASNEWREALMFORPROMOTION = "hasNewRealmForPromotion";
    private static final String VILLAGEENTITY_NEWREALMPROMOTIONMESSAGE = "newRealmPromotionMessage";
    private static final String VILLAGEENTITY_HASCHANGEREALM = "hasChangeRealm";
    private static final String VILLAGEENTITY_HASTIMELINENOTIFICATION = "hasTimelineNotification";
    private static final String VILLAGEENTITY_HASSECONDPURCHASEBONUS = "hasSecondPurchaseBonus";
    private static final String VILLAGEENTITY_TIMELINENOTIFICATIONDATA = "timelineNotificationData";
    private static final String VILLAGEENTITY_CANSTOPVACATIONMODE = "canStopVacationMode";
    private static final String VILLAGEENTITY_VACATIONMODEENDDATE = "vacationModeEndDate";
    private static final String VILLAGEENTITY_ISINVACATIONMODE = "isInVacationMode";
    private static final String VILLAGEENTITY_NEWREALMID = "newRealmId";
    private static final String VILLAGEENTITY_DOWNLOADS = "downloads";
    /**
     * Root key read as a long. The filesize of each download item, by contrast, is kept as a
     * string.
     */
    private static final String VILLAGEENTITY_TOTAL_SIZE = "totalSize";
    /**
     * Root key of the object that holds the two panel members. If it is absent, neither panel is
     * parsed and both panel setters are skipped.
     */
    private static final String VILLAGEENTITY_WIDGETS = "widgets";
    /**
     * Member inside the widgets object that parseWidgetPanel turns into the left panel. The right
     * panel uses the sibling key below.
     */
    private static final String VILLAGEENTITY_WIDGETS_BOTTOM_LEFT = "bottomLeft";
    private static final String VILLAGEENTITY_WIDGETS_BOTTOM_RIGHT = "bottomRight";

    //Include names of json nodes that can be parsed
    private static final String VILLAGEENTITY_WIDGET_WORLDBOSS = "worldboss";
    /**
     * The widget keys below are case labels in the switch in parseWidgetPanel. A string case label
     * must be a compile-time constant, so these fields have to stay static final with literal
     * values. A panel member whose name matches none of them is not turned into a widget.
     */
    private static final String VILLAGEENTITY_WIDGET_HOLIDAY_EVENT = "specialHolidayEvent";
    private static final String VILLAGEENTITY_WIDGET_PURCHASE_PROMOTION = "purchasePromotion";
    /**
     * Panel member that becomes a DynamicPromotionData. It is the only widget type that also reads
     * an extraInfo object.
     */
    private static final String VILLAGEENTITY_PROMOTIONDATA_DYNAMIC = "asYouWishPromotion";
    /**
     * Panel member that, when present, sets the panel's hasLimitStartOffer flag as well as adding
     * a widget with its timer forced on.
     */
    private static final String VILLAGEENTITY_PROMOTIONDATA_STARTOFFER = "limitStartOffer";
    /**
     * Root key of the reward object that parseRateAppReward turns into a SimpleResourcesEntity
     * with four resource amounts.
     */
    private static final String VILLAGEENTITY_RATE_APP_REWARD = "rateAppReward";
    /**
     * Root key of the object that parseQuestHint reads. The result is stored through setQuestHint,
     * although the type is BottomMenuHint.
     */
    private static final String VILLAGEENTITY_QUEST_HINT = "questHint";
    /**
     * Member of each panel object that parseWidgetConfig reads. It also holds the startFrom name
     * used to choose the panel's starting widget. Because it sits among the widget members, it
     * also reaches the widget switch, where it matches no case.
     */
    private static final String VILLAGEENTITY_WIDGET_CONFIG = "config";
    /**
     * The one root key whose setter is guarded by has(), so the entity keeps its own default when
     * the key is missing.
     */
    private static final String UNREAD_MESSAGES_COUNT = "unreadMessagesCount";
    /**
     * Root key read as a boolean into showActivityLog, right after totalSize.
     */
    private static final String SHOW_ACTIVITY_LOG = "showActivityLog";
    /**
     * Key inside the wheelOfFortune object. It is read together with the glow and popup flags
     * below by parseWheelOfFortune.
     */
    public static final String PROPERTY_HAS_WHEEL = "hasWheel";
    public static final String PROPERTY_HAS_WHEEL_GLOW = "hasWheelGlow";
    public static final String PROPERTY_FORCE_WHEEL_POPUP = "forceWheelPopup";
    /**
     * Root key of the object parseWheelOfFortune reads. A missing object leaves the entity with a
     * null wheel.
     */
    public static final String PROPERTY_WHEEL_OF_FORTUNE = "wheelOfFortune";

    /**
     * Root key read as a boolean into hasInvites, after the rate-app reward.
     */
    public static final String VILLAGEENTITY_HAS_INVITES = "hasInvites";

    @Override
    protected VillageEntity deserializeEntity(JsonObject json, Type type,
                                              JsonDeserializationContext ctx) {
        // A new entity is built on every call, and every value comes from this json argument
        // alone. Nothing from an earlier parse is carried over.
        VillageEntity villageEntity = new VillageEntity();
        // This is the only top-level value read behind a presence check. Every other flat value
        // goes through its parse helper whether or not the key exists.
        if (json.has(UNREAD_MESSAGES_COUNT)) {
            int undreadMessagesCount = parseInt(json, UNREAD_MESSAGES_COUNT);
            villageEntity.setUnreadMessagesCount(undreadMessagesCount);
        }
        // From here on the top-level values are read one by one. Each value is parsed and then
        // passed straight to its setter, so no value depends on another and the steps can be
        // reordered.
        boolean hasChangeRealm = parseBoolean(json,
                VILLAGEENTITY_HASCHANGEREALM);
        villageEntity.setHasChangeRealm(hasChangeRealm);
        // The village type, the city coordinates and the village id are all read as ints from root
        // keys with the same names.
        int villageType = parseInt(json, VILLAGEENTITY_VILLAGETYPE);
        villageEntity.setVillageType(villageType);
        int cityX = parseInt(json, VILLAGEENTITY_CITYX);
        villageEntity.setCityX(cityX);
        int cityY = parseInt(json, VILLAGEENTITY_CITYY);
        villageEntity.setCityY(cityY);
        int villageId = parseInt(json, VILLAGEENTITY_VILLAGEID);
        villageEntity.setVillageId(villageId);
        String background = parseString(json, VILLAGEENTITY_BACKGROUND);
        villageEntity.setBackground(background);
        boolean isLocked = parseBoolean(json, VILLAGEENTITY_ISLOCKED);
        villageEntity.setIsLocked(isLocked);
        String name = parseString(json, VILLAGEENTITY_NAME);
        villageEntity.setName(name);
        boolean hasNews = parseBoolean(json, VILLAGEENTITY_HASNEWS);
        villageEntity.setHasNews(hasNews);
        boolean hasPoll = parseBoolean(json, VILLAGEENTITY_HASPOLL);
        villageEntity.setHasPoll(hasPoll);
        boolean isPollSmallScreen = parseBoolean(json,
                VILLAGEENTITY_ISPOLLSMALLSCREEN);
        villageEntity.setPollSmallScreen(isPollSmallScreen);
        boolean hasPollGlow = parseBoolean(json, VILLAGEENTITY_HASPOLLGLOW);
        villageEntity.setHasPollGlow(hasPollGlow);
        boolean forcePollsScreenLoad = parseBoolean(json,
                VILLAGEENTITY_FORCEPOLLSCREENLOAD);
        villageEntity.setForcePollsScreenLoad(forcePollsScreenLoad);
        boolean hasAlliance = parseBoolean(json, VILLAGEENTITY_HASALLIANCE);
        villageEntity.setHasAlliance(hasAlliance);
        // Each anonymous parser declares a local named json that hides the method parameter of the
        // same name. Inside parseNode, json is the array element, and the qualified
        // VillageEntityParser.this call reaches the private item parser of the enclosing instance.
        VillageEntity.AnimationsItem[] animations = parseArray(json,
                VILLAGEENTITY_ANIMATIONS,
                new NodeParser<VillageEntity.AnimationsItem>() {
                    @Override
                    public VillageEntity.AnimationsItem parseNode(JsonElement node) {
                        // JsonElement.getAsJsonObject throws IllegalStateException when the
                        // element is not an object, so a non-object entry in animations stops the
                        // whole parse.
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseAnimationsItem(json);
                    }
                }
        );
        villageEntity.setAnimations(animations);
        // The resources object is read through parseResources, which records whether population
        // and happiness were present with separate flags.
        VillageEntity.Resources resources = parseResources(json,
                VILLAGEENTITY_RESOURCES);
        villageEntity.setResources(resources);
        VillageEntity.BuildingsItem[] buildings = parseArray(json,
                VILLAGEENTITY_BUILDINGS,
                new NodeParser<VillageEntity.BuildingsItem>() {
                    @Override
                    public VillageEntity.BuildingsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseBuildingsItem(json);
                    }
                }
        );
        villageEntity.setBuildings(buildings);
        // The tab bar, missions, holdings and great-temple helpers each take the root plus a key,
        // and each returns null when getJsonObject finds no object under that key.
        VillageEntity.TabBar tabBar = parseTabBar(json, VILLAGEENTITY_TABBAR);
        villageEntity.setTabBar(tabBar);
        VillageEntity.Missions missions = parseMissions(json,
                VILLAGEENTITY_MISSIONS);
        villageEntity.setMissions(missions);
        VillageEntity.Holdings holdings = parseHoldings(json,
                VILLAGEENTITY_HOLDINGS);
        villageEntity.setHoldings(holdings);
        VillageEntity.GreatTempleInfo greatTempleInfo = parseGreatTempleInfo(
                json, VILLAGEENTITY_GREATTEMPLEINFO);
        villageEntity.setGreatTempleInfo(greatTempleInfo);
        boolean hasReturningEmperor = parseBoolean(json,
                VILLAGEENTITY_HASRETURNINGEMPEROR);
        villageEntity.setHasReturningEmperor(hasReturningEmperor);
        // The welcome-back message is read whatever the returning-emperor flag says. The code does
        // not tie the two values together.
        String welcomeBackMessage = parseString(json,
                VILLAGEENTITY_WELCOMEBACKMESSAGE);
        villageEntity.setWelcomeBackMessage(welcomeBackMessage);
        boolean hasNewRealmForPromotion = parseBoolean(json,
                VILLAGEENTITY_HASNEWREALMFORPROMOTION);
        villageEntity.setHasNewRealmForPromotion(hasNewRealmForPromotion);
        String newRealmPromotionMessage = parseString(json,
                VILLAGEENTITY_NEWREALMPROMOTIONMESSAGE);
        villageEntity.setNewRealmPromotionMessage(newRealmPromotionMessage);
        // The three vacation values are read separately. The end date stays a string and is not
        // parsed into a date here.
        boolean isInVacationMode = parseBoolean(json,
                VILLAGEENTITY_ISINVACATIONMODE);
        villageEntity.setIsInVacationMode(isInVacationMode);
        String vacationModeEndDate = parseString(json,
                VILLAGEENTITY_VACATIONMODEENDDATE);
        villageEntity.setVacationModeEndDate(vacationModeEndDate);
        boolean canStopVacationMode = parseBoolean(json,
                VILLAGEENTITY_CANSTOPVACATIONMODE);
        villageEntity.setCanStopVacationMode(canStopVacationMode);
        int newRealmId = parseInt(json, VILLAGEENTITY_NEWREALMID);
        villageEntity.setNewRealmId(newRealmId);
        boolean hasTimelineNotification = parseBoolean(json,
                VILLAGEENTITY_HASTIMELINENOTIFICATION);
        villageEntity.setHasTimelineNotification(hasTimelineNotification);
        // The notification data is parsed even when hasTimelineNotification is false. Whether the
        // data is used is left to the code that reads the entity.
        VillageEntity.TimelineNotificationData timelineNotificationData = parseTimelineNotificationData(
                json, VILLAGEENTITY_TIMELINENOTIFICATIONDATA);
        villageEntity.setTimelineNotificationData(timelineNotificationData);
        // The local is named hasPromotionBonus but holds the value read from the
        // hasSecondPurchaseBonus key.
        boolean hasPromotionBonus = parseBoolean(json,
                VILLAGEENTITY_HASSECONDPURCHASEBONUS);
        villageEntity.setHasSecondPurchaseBonus(hasPromotionBonus);
        boolean success = parseBoolean(json, VILLAGEENTITY_SUCCESS);
        villageEntity.setSuccess(success);
        long totalSize = parseLong(json, VILLAGEENTITY_TOTAL_SIZE);
        villageEntity.setTotalSize(totalSize);
        boolean showActivityLog = parseBoolean(json, SHOW_ACTIVITY_LOG);
        villageEntity.setShowActivityLog(showActivityLog);
        // Download entries go through parseDownloadItem, which reads only strings and one boolean.
        VillageEntity.DownloadItem[] downloads = parseArray(json,
                VILLAGEENTITY_DOWNLOADS,
                new NodeParser<VillageEntity.DownloadItem>() {
                    @Override
                    public VillageEntity.DownloadItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseDownloadItem(json);
                    }
                }
        );
        villageEntity.setDownloads(downloads);
        int userId = parseInt(json, VILLAGEENTITY_USERID);
        villageEntity.setUserId(userId);
        boolean hasAnyBarrackBuilt = parseBoolean(json, VILLAGEENTITY_HASANYBARRACKBUILT);
        villageEntity.setHasAnyBarrackBuilt(hasAnyBarrackBuilt);
        String guestRegisterMessage = parseString(json, VILLAGEENTITY_GUESTREGISTERMESSAGE);
        villageEntity.setGuestRegisterMessage(guestRegisterMessage);
        // JsonObject.getAsJsonObject returns null when the key is absent. getSignWithPartnerData
        // checks for that, so a response without partner data leaves the field null.
        JsonObject partnerData = json.getAsJsonObject("signWithPartnerData");
        VillageEntity.SignWithPartnerData signWithPartnerData = getSignWithPartnerData(partnerData);
        villageEntity.setSignWithPartnerData(signWithPartnerData);
        String  updateAppMessage = parseString(json, VILLAGEENTITY_UPDATEAPPMESSAGE);
        villageEntity.setUpdateAppMessage(updateAppMessage);
        String nomadThreatLevel = parseString(json, VILLAGEENTITY_NOMAD_THREAT_LEVEL);
        villageEntity.setNomadThreatLevel(nomadThreatLevel);
        // parseRateAppReward looks up its own key, which is why only the root object is passed in.
        SimpleResourcesEntity simpleResourcesEntity = parseRateAppReward(json);
        villageEntity.setRateAppReward(simpleResourcesEntity);
        boolean hasInvites = parseBoolean(json, VILLAGEENTITY_HAS_INVITES);
        villageEntity.setHasInvites(hasInvites);
        // The widgets object is fetched directly. When it is null, both panel setters are skipped
        // and the panels keep whatever VillageEntity gives them by default.
        JsonObject widgets = json.getAsJsonObject(VILLAGEENTITY_WIDGETS);
        if (widgets != null) {
            // Each panel call builds its own anonymous widget parser, so the start-index search
            // for the left panel does not affect the right one.
            VillageEntity.WidgetPanel leftPanel = parseWidgetPanel(widgets, VILLAGEENTITY_WIDGETS_BOTTOM_LEFT);
            villageEntity.setLeftWidgets(leftPanel);

            VillageEntity.WidgetPanel rightPanel = parseWidgetPanel(widgets, VILLAGEENTITY_WIDGETS_BOTTOM_RIGHT);
            villageEntity.setRightWidgets(rightPanel);
        }
        // The wheel and fyber helpers also find their own key on the root object and return null
        // when it is missing.
        VillageEntity.WheelOfFortune wheelOfFortune = parseWheelOfFortune(json);
        villageEntity.setWheelOfFortune(wheelOfFortune);
        VillageEntity.FyberInfo fyberInfo = parseFyberInfo(json);
        villageEntity.setFyberInfo(fyberInfo);
        int rulesId = parseInt(json, VILLAGEENTITY_RULES_ID);
        villageEntity.setRulesId(rulesId);
        // viewConfig is read into a type from ChooseRealmEntity, so this response and the
        // realm-choice data share one view-config shape. The key is written inline here, not as a
        // constant.
        ChooseRealmEntity.ViewConfig viewConfig = parseViewConfig(json,
                "viewConfig");
        villageEntity.setViewConfig(viewConfig);
        // Here the caller fetches the tavern object itself, and parseTavern is the helper that
        // does the null check.
        VillageEntity.Tavern tavern = parseTavern(json.getAsJsonObject(VILLAGEENTITY_TAVERN));
        villageEntity.setTavern(tavern);

        // These two rate-app flags use inline keys. They are independent of the rateAppReward
        // object read earlier.
        boolean rateAppNoReward = parseBoolean(json, "rateAppNoReward");
        villageEntity.setRateAppNoReward(rateAppNoReward);

        boolean rateAppShowGoogleRate = parseBoolean(json, "rateAppShowGoogleRate");
        villageEntity.setRateAppShowGoogleRate(rateAppShowGoogleRate);

        boolean hasItemShop = parseBoolean(json, HAS_ITEM_SHOP);
        villageEntity.setHasItemShop(hasItemShop);

        // The quest hint is the last value read before the fully built entity is returned.
        VillageEntity.BottomMenuHint bottomMenuHint = parseQuestHint(json);
        villageEntity.setQuestHint(bottomMenuHint);

        return villageEntity;
    }

    /**
     * Builds the partner-sign data. A null input gives a null result, and the same rule holds for
     * each nested config object. For example, {"isAvailable":true} gives an object whose
     * popupsConfigs and widgetsConfigs are both null.
     */
    private VillageEntity.SignWithPartnerData getSignWithPartnerData(JsonObject json) {
        if (json == null) {
            return null;
        }
        VillageEntity.SignWithPartnerData data = new VillageEntity.SignWithPartnerData();
        boolean isAvailable = parseBoolean(json, "isAvailable");
        data.setAvailable(isAvailable);
        String signWithPartner = parseString(json, "signWithPartner");
        data.setSignWithPartner(signWithPartner);
        // The popup and widget config objects are fetched with getAsJsonObject and passed on
        // unchecked, because each get method handles null itself.
        JsonObject popupsConfigs = json.getAsJsonObject("popupsConfigs");
        VillageEntity.PopupsConfigs popupsConfigsObj = getPopupConfigs(popupsConfigs);
        data.setPopupsConfigs(popupsConfigsObj);
        JsonObject widgetsConfigs = json.getAsJsonObject("widgetsConfigs");
        VillageEntity.WidgetsConfigs widgetsConfigsObj = getWidgetsConfigs(widgetsConfigs);
        data.setWidgetsConfigs(widgetsConfigsObj);
        return data;
    }

    /**
     * Wraps the single invite config. A widgetsConfigs object without an invite member gives a
     * WidgetsConfigs whose invite is null, not a null WidgetsConfigs.
     */
    private VillageEntity.WidgetsConfigs getWidgetsConfigs(JsonObject json) {
        if (json == null) return null;
        VillageEntity.WidgetsConfigs configs = new VillageEntity.WidgetsConfigs();
        JsonObject inviteJson = json.getAsJsonObject("invite");
        VillageEntity.Invite invite = getInviteConfig(inviteJson);
        configs.setInvite(invite);
        return configs;
    }

    /**
     * Reads the active flag and the integer version of the invite widget. The version is stored as
     * it is and not compared here.
     */
    private VillageEntity.Invite getInviteConfig(JsonObject json) {
        if (json == null) return null;
        VillageEntity.Invite invite = new VillageEntity.Invite();
        boolean isActive = parseBoolean(json, "isActive");
        invite.setActive(isActive);
        int version = parseInt(json, "version");
        invite.setVersion(version);
        return invite;
    }

    /**
     * Holds two popup configs, changeUsername and viberConnect, each parsed independently so that
     * one can be missing while the other is set.
     */
    private VillageEntity.PopupsConfigs getPopupConfigs(JsonObject json) {
        if (json == null) return null;
        VillageEntity.PopupsConfigs configs = new VillageEntity.PopupsConfigs();
        JsonObject changeUsernameJson = json.getAsJsonObject("changeUsername");
        VillageEntity.ChangeUsername changeUsername = getChangeUserName(changeUsernameJson);
        configs.setChangeUsername(changeUsername);
        JsonObject viberConnectJson = json.getAsJsonObject("viberConnect");
        VillageEntity.ViberConnect viberConnect = getViberConnect(viberConnectJson);
        configs.setViberConnect(viberConnect);
        return configs;
    }

    /**
     * Reads the same canBeClosed and hasFields keys as getChangeUserName, but with no field list
     * or prefilled values.
     */
    private VillageEntity.ViberConnect getViberConnect(JsonObject json) {
        if (json == null) {
            return null;
        }
        VillageEntity.ViberConnect viberConnect = new VillageEntity.ViberConnect();
        boolean canBeClosed = parseBoolean(json, "canBeClosed");
        viberConnect.setCanBeClosed(canBeClosed);
        boolean hasFields = parseBoolean(json, "hasFields");
        viberConnect.setHasFields(hasFields);
        return viberConnect;
    }

    /**
     * Builds the change-username popup from its required field names, its prefilled values and the
     * two flags.
     */
    private VillageEntity.ChangeUsername getChangeUserName(JsonObject json) {
        if (json == null) {
            return null;
        }
        VillageEntity.ChangeUsername changeUsername = new VillageEntity.ChangeUsername();
        // getAsJsonArray returns null when requiredFields is absent. That null goes to the
        // parseArray overload that takes the array itself rather than a parent and key.
        JsonArray requiredFieldsArray = json.getAsJsonArray("requiredFields");
        String[] requiredFields = parseArray(requiredFieldsArray, new NodeParser<String>() {
            @Override
            public String parseNode(JsonElement node) {
                // getAsString turns a primitive into its text, so a numeric entry such as 5
                // becomes "5". A nested object or array of several elements makes Gson throw.
                return node.getAsString();
            }
        });
        changeUsername.setRequiredFields(requiredFields);
        JsonObject prefilledJson = json.getAsJsonObject("prefilledFields");
        VillageEntity.PrefilledFields prefilledFields = getPrefilledFields(prefilledJson);
        changeUsername.setPrefilledFields(prefilledFields);
        boolean canBeClosed = parseBoolean(json, "canBeClosed");
        changeUsername.setCanBeClosed(canBeClosed);
        boolean hasFields = parseBoolean(json, "hasFields");
        changeUsername.setHasFields(hasFields);
        return changeUsername;
    }

    /**
     * Only the username is read from the prefilled fields. Any other members of that object are
     * ignored.
     */
    private VillageEntity.PrefilledFields getPrefilledFields(JsonObject json) {
        if (json == null) {
            return null;
        }
        VillageEntity.PrefilledFields prefilledFields = new VillageEntity.PrefilledFields();
        String username = parseString(json, "username");
        prefilledFields.setUsername(username);
        return prefilledFields;
    }

    /**
     * Parses the tavern object the caller fetched. A null argument means the root had no tavern
     * key, and the entity then gets a null tavern.
     */
    private VillageEntity.Tavern parseTavern(JsonObject json) {
        if (json == null) {
            return null;
        }
        VillageEntity.Tavern tavern = new VillageEntity.Tavern();
        boolean show = parseBoolean(json, TAVERN_SHOW);
        tavern.setShow(show);

        boolean showNotification = parseBoolean(json, TAVERN_SHOW_NOTIFICATION);
        tavern.setShowNotification(showNotification);
        return tavern;
    }

    /**
     * Finds the fyber object under the root through getJsonObject and reads the view flag and the
     * claim count from it.
     */
    private VillageEntity.FyberInfo parseFyberInfo(JsonObject obj) {
        JsonObject json = getJsonObject(obj, VILLAGEENTITY_FYBER);
        if (json == null) {
            return null;
        }
        VillageEntity.FyberInfo fyberInfo = new VillageEntity.FyberInfo();
        // Keys used only once are declared as final locals next to their read, here and in the
        // other helpers, so each key sits beside its setter.
        final String FYBER_CAN_VIEW = "canView";
        boolean canView = parseBoolean(json, FYBER_CAN_VIEW);
        fyberInfo.setCanView(canView);
        final String FYBER_AMOUNT_CAN_CLAIM = "amountCanClaim";
        int amountCanClaim = parseInt(json, FYBER_AMOUNT_CAN_CLAIM);
        fyberInfo.setAmountCanClaim(amountCanClaim);
        return fyberInfo;
    }

    /**
     * Builds one widget panel from the member named memberName inside the widgets object. A
     * missing member or a non-object member gives null.
     */
    private VillageEntity.WidgetPanel parseWidgetPanel(JsonObject parentObject, final String memberName) {
        // get plus isJsonObject is used here instead of getAsJsonObject, so a panel member of the
        // wrong JSON type gives a null panel instead of an exception.
        JsonElement panelElement = parentObject.get(memberName);
        JsonObject panelObj = panelElement != null && panelElement.isJsonObject() ? panelElement.getAsJsonObject() : null;
        if (panelObj == null || !panelObj.isJsonObject()) {
            return null;
        }
        VillageEntity.WidgetPanel panel = new VillageEntity.WidgetPanel();
        // The config object may be missing. parseWidgetConfig then returns null, and the panel's
        // config is set to null.
        JsonObject configJson = panelObj.getAsJsonObject(VILLAGEENTITY_WIDGET_CONFIG);
        final VillageEntity.WidgetConfig config = parseWidgetConfig(configJson);
        // startFrom holds the JSON member name of the widget the panel should start on. It is
        // compared with each member name while the widgets are parsed.
        final String memberToStartFrom = parseString(configJson, "startFrom");
        // The config is attached before the widgets are parsed, so the start index the widget
        // parser writes into it later lands on the config this panel already holds.
        panel.setConfig(config);
        // Every member of the panel object is passed through this parser in iteration order,
        // including "config" itself. Members that give no widget are left out of the array, so
        // the index counts only the recognised widgets.
        VillageWidget[] widgets = parseObjectMembersInArray(parentObject, memberName, new ObjectNodeParser<VillageWidget>() {

            // Starts at -1 so that the pre-increment in parseNode gives the first widget index 0.
            // Each call to parseWidgetPanel creates a new anonymous parser, so the counter never
            // carries over from the left panel to the right one.
            private int index = -1;

            @Override
            public VillageWidget parseNode(JsonElement node) {
                // Each widget member must be an object. A primitive member would throw here, and
                // so would "config" if it were not an object.
                JsonObject jsonObject = node.getAsJsonObject();
                VillageWidget widget = null;
                // getCurrentNodeName gives the member name of the node being parsed. That name,
                // not any field inside the node, decides the widget type.
                switch (getCurrentNodeName()) {
                    // For each type, the sub-parser fills the data fields and the type tag is then
                    // set on the result. The tag is the only thing telling widgets of the same
                    // class apart, as with the two PromotionData kinds.
                    case VILLAGEENTITY_WIDGET_HOLIDAY_EVENT:
                        HolidayEvent event = parseHolidayEvent(jsonObject);
                        widget = event;
                        event.setWidgetType(VillageWidget.Type.HOLIDAY_EVENT);
                        break;
                    case VILLAGEENTITY_WIDGET_WORLDBOSS:
                        // node.getAsJsonObject() returns the same object already held in
                        // jsonObject, so this case reads exactly what the other cases read.
                        WorldBoss boss = parseWorldBoss(node.getAsJsonObject());
                        boss.setWidgetType(VillageWidget.Type.WORLD_BOSS);
                        widget = boss;
                        break;
                    case VILLAGEENTITY_WIDGET_PURCHASE_PROMOTION:
                        PromotionData promotionData = parsePromotionData(jsonObject);
                        promotionData.setWidgetType(VillageWidget.Type.PURCHASE_PROMOTION);
                        widget = promotionData;
                        break;
                    // The panel flag is set as soon as the member is seen, before its data is
                    // parsed.
                    case VILLAGEENTITY_PROMOTIONDATA_STARTOFFER:
                        panel.setHasLimitStartOffer(true);
                        // setHasTimer(true) runs after parsePromotionData, so it replaces any
                        // hasTimer value read from the JSON. A start offer sent with "hasTimer":
                        // false still ends up with a timer.
                        PromotionData limitStartOffer = parsePromotionData(jsonObject);
                        limitStartOffer.setWidgetType(VillageWidget.Type.SPECIAL_START_OFFER);
                        limitStartOffer.setHasTimer(true);
                        widget = limitStartOffer;
                        break;
                    // Dynamic offers are parsed by parseDynamicPromotionData, which fills the
                    // shared image, time and timer fields through parseBasePromotionData.
                    case VILLAGEENTITY_PROMOTIONDATA_DYNAMIC:
                        DynamicPromotionData data = parseDynamicPromotionData(jsonObject);
                        data.setWidgetType(VillageWidget.Type.DYNAMIC_OFFER);
                        widget = data;
                        break;
                }
                // Only a widget advances the count, so the stored index is its position in the
                // panel's widget array. For example, with members config, worldboss,
                // purchasePromotion and startFrom "purchasePromotion", the start index is set to 1.
                if (widget != null) {
                    ++index;
                    if (getCurrentNodeName().equals(memberToStartFrom)) {
                        config.setWidgetStartIndex(index);
                    }
                }
                return widget;
            }
        });
        // The array returned by parseObjectMembersInArray replaces any widgets the new panel had.
        // The panel is then returned even if no member became a widget.
        panel.setWidgets(widgets);

        return panel;
    }

    /**
     * Converts a panel config object. A null input gives a null config, which the caller attaches
     * to the panel as it is.
     */
    private VillageEntity.WidgetConfig parseWidgetConfig(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        VillageEntity.WidgetConfig config = new VillageEntity.WidgetConfig();
        int switchSeconds = parseInt(jsonObject, WIDGET_CONFIG_SWITCH_SECONDS);
        config.setSwitchSeconds(switchSeconds);
        // The offset is stored next to switchSeconds. How the two combine is decided by whatever
        // reads WidgetConfig.
        int initialSwitchSecondsOffset = parseInt(jsonObject, WIDGET_CONFIG_SWITCH_SECONDS_OFFSET);
        config.setInitialSwitchSecondsOffset(initialSwitchSecondsOffset);
        return config;
    }

    /**
     * Reads the per-screen integers of the view config. The JSON keys use underscores, such as
     * people_faces and global_map, while the setters use camel case.
     */
    private ChooseRealmEntity.ViewConfig parseViewConfig(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        ChooseRealmEntity.ViewConfig viewConfig = new ChooseRealmEntity.ViewConfig();
        final String VIEWCONFIG_VILLAGE = "village";
        int village = parseInt(json, VIEWCONFIG_VILLAGE);
        viewConfig.setVillage(village);
        final String VIEWCONFIG_PEOPLE_FACES = "people_faces";
        int peopleFaces = parseInt(json, VIEWCONFIG_PEOPLE_FACES);
        viewConfig.setPeopleFaces(peopleFaces);
        final String VIEWCONFIG_DEVELOPMENTS = "developments";
        int developments = parseInt(json, VIEWCONFIG_DEVELOPMENTS);
        viewConfig.setDevelopments(developments);
        final String VIEWCONFIG_GLOBAL_MAP = "global_map";
        int globalMap = parseInt(json, VIEWCONFIG_GLOBAL_MAP);
        viewConfig.setGlobalMap(globalMap);
        final String VIEWCONFIG_UNITS = "units";
        int units = parseInt(json, VIEWCONFIG_UNITS);
        viewConfig.setUnits(units);
        // The JSON key is the singular quest, but it is stored through setQuests.
        final String VIEWCONFIG_QUEST = "quest";
        int quests = parseInt(json, VIEWCONFIG_QUEST);
        viewConfig.setQuests(quests);
        final String VIEWCONFIG_TUTORIAL = "tutorial";
        int tutorial = parseInt(json, VIEWCONFIG_TUTORIAL);
        viewConfig.setTutorial(tutorial);
        final String VIEWCONFIG_ANIMATION_VIEW = "animation_view";
        int animationView = parseInt(json, VIEWCONFIG_ANIMATION_VIEW);
        viewConfig.setAnimationView(animationView);
        return viewConfig;
    }

    /**
     * Reads the reward for rating the app. Only gold, stone, iron and wood are read into the
     * resources entity, each as an int.
     */
    private SimpleResourcesEntity parseRateAppReward(JsonObject obj) {
        JsonObject json = getJsonObject(obj, VILLAGEENTITY_RATE_APP_REWARD);
        if (json == null) {
            return null;
        }
        SimpleResourcesEntity entity = new SimpleResourcesEntity();
        int gold = parseInt(json, "gold");
        entity.setGold(gold);
        int stone = parseInt(json, "stone");
        entity.setStone(stone);
        int iron = parseInt(json, "iron");
        entity.setIron(iron);
        int wood = parseInt(json, "wood");
        entity.setWood(wood);
        return entity;
    }

    /**
     * Reads the quest hint object into a BottomMenuHint: id, tab, goal text, showAfter and
     * offlinePush.
     */
    private VillageEntity.BottomMenuHint parseQuestHint(JsonObject obj) {
        JsonObject json = getJsonObject(obj, VILLAGEENTITY_QUEST_HINT);
        if (json == null) {
            return null;
        }
        VillageEntity.BottomMenuHint hint = new VillageEntity.BottomMenuHint();
        int id = parseInt(json, "id");
        hint.setId(id);
        // The tab is read with parseByte, so the hint keeps it in a byte, not an int.
        byte tab = parseByte(json, "tab");
        hint.setTab(tab);
        String goal = parseString(json, "goal");
        hint.setGoal(goal);
        int showAfter = parseInt(json, "showAfter");
        hint.setShowAfter(showAfter);
        int offlinePush = parseInt(json, "offlinePush");
        hint.setOfflinePush(offlinePush);
        return hint;
    }

    /**
     * Fills the world-boss widget. The null check is never hit from parseWidgetPanel, because the
     * value passed there has already been turned into an object.
     */
    private WorldBoss parseWorldBoss(JsonObject json) {
        if (json == null) {
            return null;
        }
        WorldBoss worldBoss = new WorldBoss();
        final String WORLDBOSS_TYPE = "type";
        int type = parseInt(json, WORLDBOSS_TYPE);
        worldBoss.setType(type);
        final String WORLDBOSS_TYPE_NAME = "typeName";
        String typeName = parseString(json, WORLDBOSS_TYPE_NAME);
        worldBoss.setTypeName(typeName);
        final String WORLDBOSS_TIME_STATUS = "timeStatus";
        int timeStatus = parseInt(json, WORLDBOSS_TIME_STATUS);
        worldBoss.setTimeStatus(timeStatus);
        final String WORLDBOSS_BOSS_NAME = "bossName";
        String bossName = parseString(json, WORLDBOSS_BOSS_NAME);
        worldBoss.setBossName(bossName);
        final String WORLDBOSS_TIME_LEFT = "timeLeft";
        // timeLeft is read as a long here and in the other widget parsers, while mission items
        // read their timeLeft as an int.
        long timeLeft = parseLong(json, WORLDBOSS_TIME_LEFT);
        worldBoss.setTimeLeft(timeLeft);
        final String WORLDBOSS_IMAGE = "image";
        // The image key is stored through setImageUrl, the same mapping the holiday and promotion
        // parsers use.
        String imageUrl = parseString(json, WORLDBOSS_IMAGE);
        worldBoss.setImageUrl(imageUrl);
        return worldBoss;
    }

    /**
     * Same shape as parseWorldBoss without bossName and timeStatus. It reads type, typeName,
     * timeLeft and image.
     */
    private HolidayEvent parseHolidayEvent(JsonObject json) {
        if (json == null) {
            return null;
        }
        HolidayEvent holidayEvent = new HolidayEvent();
        final String HOLIDAYEVENT_TYPE = "type";
        int type = parseInt(json, HOLIDAYEVENT_TYPE);
        holidayEvent.setType(type);
        final String HOLIDAYEVENT_TYPE_NAME = "typeName";
        String typeName = parseString(json, HOLIDAYEVENT_TYPE_NAME);
        holidayEvent.setTypeName(typeName);
        final String HOLIDAYEVENT_TIME_LEFT = "timeLeft";
        long timeLeft = parseLong(json, HOLIDAYEVENT_TIME_LEFT);
        holidayEvent.setTimeLeft(timeLeft);
        final String HOLIDAYEVENT_IMAGE = "image";
        String imageUrl = parseString(json, HOLIDAYEVENT_IMAGE);
        holidayEvent.setImageUrl(imageUrl);
        return holidayEvent;
    }

    /**
     * Finds wheelOfFortune under the root and reads the three public flag keys into the wheel
     * entity.
     */
    private VillageEntity.WheelOfFortune parseWheelOfFortune(JsonObject obj) {
        JsonObject json = getJsonObject(obj, PROPERTY_WHEEL_OF_FORTUNE);
        if (json == null) {
            return null;
        }
        VillageEntity.WheelOfFortune wheelOfFortune = new VillageEntity.WheelOfFortune();
        boolean hasWheel = parseBoolean(json, PROPERTY_HAS_WHEEL);
        wheelOfFortune.setHasWheel(hasWheel);
        boolean hasWheelGlow = parseBoolean(json, PROPERTY_HAS_WHEEL_GLOW);
        wheelOfFortune.setHasWheelGlow(hasWheelGlow);
        boolean forceWheelPopup = parseBoolean(json, PROPERTY_FORCE_WHEEL_POPUP);
        wheelOfFortune.setForceWheelPopup(forceWheelPopup);
        return wheelOfFortune;
    }

    /**
     * Array item parsers such as this one have no null check. They are only called from NodeParser
     * callbacks that have already turned the element into an object.
     */
    private VillageEntity.AnimationsItem parseAnimationsItem(JsonObject json) {
        VillageEntity.AnimationsItem animationsItem = new VillageEntity.AnimationsItem();
        // Animation coordinates use the upper-case keys X and Y, while building coordinates use
        // lower-case x and y. Each key string must match the JSON exactly.
        final String ANIMATIONSITEM_X = "X";
        int X = parseInt(json, ANIMATIONSITEM_X);
        animationsItem.setX(X);
        final String ANIMATIONSITEM_Y = "Y";
        int Y = parseInt(json, ANIMATIONSITEM_Y);
        animationsItem.setY(Y);
        final String ANIMATIONSITEM_SRC = "src";
        String src = parseString(json, ANIMATIONSITEM_SRC);
        animationsItem.setSrc(src);
        return animationsItem;
    }

    /**
     * Reads the resource block. The four base resources are longs, each followed by its own
     * limit-reached flag, and diamonds are an int.
     */
    private VillageEntity.Resources parseResources(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.Resources resources = new VillageEntity.Resources();
        final String RESOURCES_WOOD = "wood";
        long wood = parseLong(json, RESOURCES_WOOD);
        resources.setWood(wood);
        final String RESOURCES_WOODLIMITREACHED = "woodLimitReached";
        boolean woodLimitReached = parseBoolean(json, RESOURCES_WOODLIMITREACHED);
        resources.setWoodLimitReached(woodLimitReached);
        final String RESOURCES_IRON = "iron";
        long iron = parseLong(json, RESOURCES_IRON);
        resources.setIron(iron);
        final String RESOURCES_IRONLIMITREACHED = "ironLimitReached";
        boolean ironLimitReached = parseBoolean(json, RESOURCES_IRONLIMITREACHED);
        resources.setIronLimitReached(ironLimitReached);
        final String RESOURCES_STONE = "stone";
        long stone = parseLong(json, RESOURCES_STONE);
        resources.setStone(stone);
        final String RESOURCES_STONELIMITREACHED = "stoneLimitReached";
        boolean stoneLimitReached = parseBoolean(json, RESOURCES_STONELIMITREACHED);
        resources.setStoneLimitReached(stoneLimitReached);
        final String RESOURCES_GOLD = "gold";
        long gold = parseLong(json, RESOURCES_GOLD);
        resources.setGold(gold);
        final String RESOURCES_GOLDLIMITREACHED = "goldLimitReached";
        boolean goldLimitReached = parseBoolean(json, RESOURCES_GOLDLIMITREACHED);
        resources.setGoldLimitReached(goldLimitReached);
        final String RESOURCES_AVAILABLEDIAMONDS = "availableDiamonds";
        int availableDiamonds = parseInt(json, RESOURCES_AVAILABLEDIAMONDS);
        resources.setAvailableDiamonds(availableDiamonds);
        final String RESOURCES_POPULATION = "population";
        // Population is read only when present, and hasPopulation records whether it was. This
        // lets a reader tell a missing population apart from whatever value the entity holds by
        // default.
        if (json.has(RESOURCES_POPULATION)) {
            int population = parseInt(json, RESOURCES_POPULATION);
            resources.setPopulation(population);
            resources.setHasPopulation(true);
        } else {
            resources.setHasPopulation(false);
        }
        // The population limit and early-warning flags are read whether or not population itself
        // was present.
        final String RESOURCES_ISPOPULATIONLIMITREACHED = "isPopulationLimitReached";
        boolean isPopulationLimitReached = parseBoolean(json,
                RESOURCES_ISPOPULATIONLIMITREACHED);
        resources.setIsPopulationLimitReached(isPopulationLimitReached);
        final String RESOURCES_MAXPOPULATIONEARLYWARNING = "maxPopulationEarlyWarning";
        boolean maxPopulationEarlyWarning = parseBoolean(json,
                RESOURCES_MAXPOPULATIONEARLYWARNING);
        resources.setMaxPopulationEarlyWarning(maxPopulationEarlyWarning);
        final String RESOURCES_HAPPINESS = "happiness";
        // Happiness follows the same pattern as population, but the value is kept as a string. It
        // is read only when present, and its presence is recorded in hasHappiness.
        if (json.has(RESOURCES_HAPPINESS)) {
            String happiness = parseString(json, RESOURCES_HAPPINESS);
            resources.setHappiness(happiness);
            resources.setHasHappiness(true);
        } else {
            resources.setHasHappiness(false);
        }
        // Level and trend are read as ints without a presence check, so they are set even when the
        // happiness string is absent.
        final String RESOURCES_HAPPINESSLEVEL = "happinessLevel";
        int happinessLevel = parseInt(json, RESOURCES_HAPPINESSLEVEL);
        resources.setHappinessLevel(happinessLevel);
        final String RESOURCES_HAPPINESSTREND = "happinessTrend";
        int happinessTrend = parseInt(json, RESOURCES_HAPPINESSTREND);
        resources.setHappinessTrend(happinessTrend);
        return resources;
    }

    /**
     * Converts one building element. It holds position, badge position, image, stage, view and
     * level as strings, plus two long timers.
     */
    private VillageEntity.BuildingsItem parseBuildingsItem(JsonObject json) {
        VillageEntity.BuildingsItem buildingsItem = new VillageEntity.BuildingsItem();
        final String BUILDINGSITEM_BUILDINGTYPEID = "buildingTypeId";
        int buildingTypeId = parseInt(json, BUILDINGSITEM_BUILDINGTYPEID);
        buildingsItem.setBuildingTypeId(buildingTypeId);
        final String BUILDINGSITEM_ISNOTCLICKABLE = "isNotClickable";
        boolean isNotClickable = parseBoolean(json, BUILDINGSITEM_ISNOTCLICKABLE);
        buildingsItem.setIsNotClickable(isNotClickable);
        final String BUILDINGSITEM_X = "x";
        int x = parseInt(json, BUILDINGSITEM_X);
        buildingsItem.setX(x);
        final String BUILDINGSITEM_Y = "y";
        int y = parseInt(json, BUILDINGSITEM_Y);
        buildingsItem.setY(y);
        final String BUILDINGSITEM_BADGE_X = "badgeX";
        int badgeX = parseInt(json, BUILDINGSITEM_BADGE_X);
        buildingsItem.setBadgeX(badgeX);
        final String BUILDINGSITEM_BADGE_Y = "badgeY";
        int badgeY = parseInt(json, BUILDINGSITEM_BADGE_Y);
        buildingsItem.setBadgeY(badgeY);
        final String BUILDINGSITEM_IMG = "img";
        String img = parseString(json, BUILDINGSITEM_IMG);
        buildingsItem.setImg(img);
        final String BUILDINGSITEM_STAGE = "stage";
        String stage = parseString(json, BUILDINGSITEM_STAGE);
        buildingsItem.setStage(stage);
        final String BUILDINGSITEM_VIEW = "view";
        String view = parseString(json, BUILDINGSITEM_VIEW);
        buildingsItem.setView(view);
        // level is read as a string here, while most numeric-looking values in this class are read
        // as ints.
        final String BUILDINGSITEM_LEVEL = "level";
        String level = parseString(json, BUILDINGSITEM_LEVEL);
        buildingsItem.setLevel(level);
        final String BUILDINGSITEM_TIMELEFT = "timeLeft";
        // The construction timer and the research timer are stored separately, both as longs.
        long timeLeft = parseLong(json, BUILDINGSITEM_TIMELEFT);
        buildingsItem.setTimeLeft(timeLeft);
        final String BUILDINGSITEM_RESEARCHTIMELEFT = "researchTimeLeft";
        long researchTimeLeft = parseLong(json, BUILDINGSITEM_RESEARCHTIMELEFT);
        buildingsItem.setResearchTimeLeft(researchTimeLeft);
        return buildingsItem;
    }

    /**
     * Reads the tab bar's five counters: quests, messages, session logs, babysitter visits and
     * chests.
     */
    private VillageEntity.TabBar parseTabBar(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.TabBar tabBar = new VillageEntity.TabBar();
        final String TABBAR_QUESTCOUNT = "questCount";
        int questCount = parseInt(json, TABBAR_QUESTCOUNT);
        tabBar.setQuestCount(questCount);
        final String TABBAR_MESSAGECOUNT = "messageCount";
        int messageCount = parseInt(json, TABBAR_MESSAGECOUNT);
        tabBar.setMessageCount(messageCount);
        final String TABBAR_SESSION_LOGS_COUNT = "sessionLogsCount";
        int sessionLogsCount = parseInt(json, TABBAR_SESSION_LOGS_COUNT);
        tabBar.setSessionLogsCount(sessionLogsCount);
        final String TABBAR_BABYSITTERVISITCOUNT = "babysitterVisitCount";
        int babysitterVisitCount = parseInt(json, TABBAR_BABYSITTERVISITCOUNT);
        tabBar.setBabysitterVisitCount(babysitterVisitCount);
        final String TABBAR_CHESTCOUNT = "chestCount";
        int chestCount = parseInt(json, TABBAR_CHESTCOUNT);
        tabBar.setChestCount(chestCount);
        return tabBar;
    }

    /**
     * Reads the two incoming-attack counters and the personal and alliance mission arrays.
     */
    private VillageEntity.Missions parseMissions(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.Missions missions = new VillageEntity.Missions();
        // The key is spelled incommingAttacks with a double m, and it must match the JSON exactly
        // as written. The setters use the same spelling.
        final String MISSIONS_INCOMMINGATTACKS = "incommingAttacks";
        int incommingAttacks = parseInt(json, MISSIONS_INCOMMINGATTACKS);
        missions.setIncommingAttacks(incommingAttacks);
        final String MISSIONS_INCOMMINGALLIANCEATTACKS = "incommingAllianceAttacks";
        int incommingAllianceAttacks = parseInt(json, MISSIONS_INCOMMINGALLIANCEATTACKS);
        missions.setIncommingAllianceAttacks(incommingAllianceAttacks);
        final String MISSIONS_PERSONAL = "personal";
        // The personal and alliance arrays reuse the anonymous NodeParser pattern, each element
        // going to its own item parser.
        VillageEntity.Missions.PersonalItem[] personal = parseArray(json,
                MISSIONS_PERSONAL,
                new NodeParser<VillageEntity.Missions.PersonalItem>() {
                    @Override
                    public VillageEntity.Missions.PersonalItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parsePersonalItem(json);
                    }
                }
        );
        missions.setPersonal(personal);
        final String MISSIONS_ALLIANCE = "alliance";
        VillageEntity.Missions.AllianceItem[] alliance = parseArray(json,
                MISSIONS_ALLIANCE,
                new NodeParser<VillageEntity.Missions.AllianceItem>() {
                    @Override
                    public VillageEntity.Missions.AllianceItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseAllianceItem(json);
                    }
                }
        );
        missions.setAlliance(alliance);
        return missions;
    }

    /**
     * Converts one personal mission. It has the same fields as an alliance mission plus
     * enemyHoldingType and isHoldingDestroyed.
     */
    private VillageEntity.Missions.PersonalItem parsePersonalItem(JsonObject json) {
        VillageEntity.Missions.PersonalItem personalItem = new VillageEntity.Missions.PersonalItem();
        final String PERSONALITEM_ID = "id";
        int id = parseInt(json, PERSONALITEM_ID);
        personalItem.setId(id);
        final String PERSONALITEM_FROM = "from";
        String from = parseString(json, PERSONALITEM_FROM);
        personalItem.setFrom(from);
        final String PERSONALITEM_TO = "to";
        String to = parseString(json, PERSONALITEM_TO);
        personalItem.setTo(to);
        final String PERSONALITEM_TIMELEFT = "timeLeft";
        // Mission timeLeft is read as an int, unlike the long timers used for buildings and
        // widgets.
        int timeLeft = parseInt(json, PERSONALITEM_TIMELEFT);
        personalItem.setTimeLeft(timeLeft);
        final String PERSONALITEM_TYPE = "type";
        int type = parseInt(json, PERSONALITEM_TYPE);
        personalItem.setType(type);
        final String PERSONALITEM_SUBTYPE = "subType";
        int subType = parseInt(json, PERSONALITEM_SUBTYPE);
        personalItem.setSubType(subType);
        final String PERSONALITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
        int enemyHoldingType = parseInt(json, PERSONALITEM_ENEMYHOLDINGTYPE);
        personalItem.setEnemyHoldingType(enemyHoldingType);
        // tab is read as a string for missions, while the quest hint reads its tab as a byte.
        final String PERSONALITEM_TAB = "tab";
        String tab = parseString(json, PERSONALITEM_TAB);
        personalItem.setTab(tab);
        final String PERSONALITEM_DIRECTION = "direction";
        int direction = parseInt(json, PERSONALITEM_DIRECTION);
        personalItem.setDirection(direction);
        final String PERSONALITEM_ISOWNMISSION = "isOwnMission";
        boolean isOwnMission = parseBoolean(json, PERSONALITEM_ISOWNMISSION);
        personalItem.setIsOwnMission(isOwnMission);
        final String PERSONALITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";
        boolean isHoldingDestroyed = parseBoolean(json, PERSONALITEM_ISHOLDINGDESTROYED);
        personalItem.setIsHoldingDestroyed(isHoldingDestroyed);
        return personalItem;
    }

    /**
     * Converts one alliance mission. It has the same keys as parsePersonalItem except
     * enemyHoldingType and isHoldingDestroyed, which are not read here.
     */
    private VillageEntity.Missions.AllianceItem parseAllianceItem(JsonObject json) {
        VillageEntity.Missions.AllianceItem allianceItem = new VillageEntity.Missions.AllianceItem();
        final String ALLIANCEITEM_ID = "id";
        int id = parseInt(json, ALLIANCEITEM_ID);
        allianceItem.setId(id);
        final String ALLIANCEITEM_FROM = "from";
        String from = parseString(json, ALLIANCEITEM_FROM);
        allianceItem.setFrom(from);
        final String ALLIANCEITEM_TO = "to";
        String to = parseString(json, ALLIANCEITEM_TO);
        allianceItem.setTo(to);
        final String ALLIANCEITEM_TIMELEFT = "timeLeft";
        int timeLeft = parseInt(json, ALLIANCEITEM_TIMELEFT);
        allianceItem.setTimeLeft(timeLeft);
        final String ALLIANCEITEM_TYPE = "type";
        int type = parseInt(json, ALLIANCEITEM_TYPE);
        allianceItem.setType(type);
        final String ALLIANCEITEM_SUBTYPE = "subType";
        int subType = parseInt(json, ALLIANCEITEM_SUBTYPE);
        allianceItem.setSubType(subType);
        final String ALLIANCEITEM_TAB = "tab";
        String tab = parseString(json, ALLIANCEITEM_TAB);
        allianceItem.setTab(tab);
        final String ALLIANCEITEM_DIRECTION = "direction";
        int direction = parseInt(json, ALLIANCEITEM_DIRECTION);
        allianceItem.setDirection(direction);
        final String ALLIANCE_ISOWNMISSION = "isOwnMission";
        boolean isOwnMission = parseBoolean(json, ALLIANCE_ISOWNMISSION);
        allianceItem.setIsOwnMission(isOwnMission);
        return allianceItem;
    }

    /**
     * Splits holdings into a personal part and an alliance part. Either part is null on its own
     * when its object is missing.
     */
    private VillageEntity.Holdings parseHoldings(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.Holdings holdings = new VillageEntity.Holdings();
        final String HOLDINGS_PERSONAL = "personal";
        VillageEntity.Holdings.Personal personal = parsePersonal(json,
                HOLDINGS_PERSONAL);
        holdings.setPersonal(personal);
        final String HOLDINGS_ALLIANCE = "alliance";
        VillageEntity.Holdings.Alliance alliance = parseAlliance(json,
                HOLDINGS_ALLIANCE);
        holdings.setAlliance(alliance);
        return holdings;
    }

    /**
     * Reads the five personal holding arrays: provinces, colonies, vassals, trade posts and
     * military posts. Each has an item parser of its own.
     */
    private VillageEntity.Holdings.Personal parsePersonal(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.Holdings.Personal personal = new VillageEntity.Holdings.Personal();
        final String PERSONAL_PROVINCES = "provinces";
        VillageEntity.Holdings.Personal.ProvincesItem[] provinces = parseArray(
                json, PERSONAL_PROVINCES,
                new NodeParser<VillageEntity.Holdings.Personal.ProvincesItem>() {
                    @Override
                    public VillageEntity.Holdings.Personal.ProvincesItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseProvincesItem(json);
                    }
                }
        );
        personal.setProvinces(provinces);
        final String PERSONAL_COLONIES = "colonies";
        VillageEntity.Holdings.Personal.ColoniesItem[] colonies = parseArray(
                json, PERSONAL_COLONIES,
                new NodeParser<VillageEntity.Holdings.Personal.ColoniesItem>() {
                    @Override
                    public VillageEntity.Holdings.Personal.ColoniesItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseColoniesItem(json);
                    }
                }
        );
        personal.setColonies(colonies);
        final String PERSONAL_VASSALS = "vassals";
        VillageEntity.Holdings.Personal.VassalsItem[] vassals = parseArray(
                json, PERSONAL_VASSALS,
                new NodeParser<VillageEntity.Holdings.Personal.VassalsItem>() {
                    @Override
                    public VillageEntity.Holdings.Personal.VassalsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseVassalsItem(json);
                    }
                }
        );
        personal.setVassals(vassals);
        final String PERSONAL_TRADEPOSTS = "tradePosts";
        VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = parseArray(
                json, PERSONAL_TRADEPOSTS,
                new NodeParser<VillageEntity.Holdings.Personal.TradePostsItem>() {
                    @Override
                    public VillageEntity.Holdings.Personal.TradePostsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseTradePostsItem(json);
                    }
                }
        );
        personal.setTradePosts(tradePosts);
        final String PERSONAL_MILITARYPOSTS = "militaryPosts";
        VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = parseArray(
                json, PERSONAL_MILITARYPOSTS,
                new NodeParser<VillageEntity.Holdings.Personal.MilitaryPostsItem>() {
                    @Override
                    public VillageEntity.Holdings.Personal.MilitaryPostsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseMilitaryPostsItem(json);
                    }
                }
        );
        personal.setMilitaryPosts(militaryPosts);
        return personal;
    }

    /**
     * Provinces are the only personal holding that also reads isCapital. The other four item
     * parsers read just id, number and isUnderConstruction.
     */
    private VillageEntity.Holdings.Personal.ProvincesItem parseProvincesItem(JsonObject json) {
        VillageEntity.Holdings.Personal.ProvincesItem provincesItem = new VillageEntity.Holdings.Personal.ProvincesItem();
        final String PROVINCESITEM_ID = "id";
        int id = parseInt(json, PROVINCESITEM_ID);
        provincesItem.setId(id);
        final String PROVINCESITEM_NUMBER = "number";
        int number = parseInt(json, PROVINCESITEM_NUMBER);
        provincesItem.setNumber(number);
        final String PROVINCESITEM_ISCAPITAL = "isCapital";
        boolean isCapital = parseBoolean(json, PROVINCESITEM_ISCAPITAL);
        provincesItem.setIsCapital(isCapital);
        final String PROVINCESITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
        boolean isUnderConstruction = parseBoolean(json,
                PROVINCESITEM_ISUNDERCONSTRUCTION);
        provincesItem.setIsUnderConstruction(isUnderConstruction);
        return provincesItem;
    }

    /**
     * Reads the same three keys as the vassal, trade-post and military-post parsers, but into a
     * separate item type.
     */
    private VillageEntity.Holdings.Personal.ColoniesItem parseColoniesItem(JsonObject json) {
        VillageEntity.Holdings.Personal.ColoniesItem coloniesItem = new VillageEntity.Holdings.Personal.ColoniesItem();
        final String COLONIESITEM_ID = "id";
        int id = parseInt(json, COLONIESITEM_ID);
        coloniesItem.setId(id);
        final String COLONIESITEM_NUMBER = "number";
        int number = parseInt(json, COLONIESITEM_NUMBER);
        coloniesItem.setNumber(number);
        final String COLONIESITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
        boolean isUnderConstruction = parseBoolean(json,
                COLONIESITEM_ISUNDERCONSTRUCTION);
        coloniesItem.setIsUnderConstruction(isUnderConstruction);
        return coloniesItem;
    }

    /**
     * Reads id, number and the construction flag into a VassalsItem.
     */
    private VillageEntity.Holdings.Personal.VassalsItem parseVassalsItem(JsonObject json) {
        VillageEntity.Holdings.Personal.VassalsItem vassalsItem = new VillageEntity.Holdings.Personal.VassalsItem();
        final String VASSALSITEM_ID = "id";
        int id = parseInt(json, VASSALSITEM_ID);
        vassalsItem.setId(id);
        final String VASSALSITEM_NUMBER = "number";
        int number = parseInt(json, VASSALSITEM_NUMBER);
        vassalsItem.setNumber(number);
        final String VASSALSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
        boolean isUnderConstruction = parseBoolean(json,
                VASSALSITEM_ISUNDERCONSTRUCTION);
        vassalsItem.setIsUnderConstruction(isUnderConstruction);
        return vassalsItem;
    }

    /**
     * Reads id, number and the construction flag into a TradePostsItem.
     */
    private VillageEntity.Holdings.Personal.TradePostsItem parseTradePostsItem(JsonObject json) {
        VillageEntity.Holdings.Personal.TradePostsItem tradePostsItem = new VillageEntity.Holdings.Personal.TradePostsItem();
        final String TRADEPOSTSITEM_ID = "id";
        int id = parseInt(json, TRADEPOSTSITEM_ID);
        tradePostsItem.setId(id);
        final String TRADEPOSTSITEM_NUMBER = "number";
        int number = parseInt(json, TRADEPOSTSITEM_NUMBER);
        tradePostsItem.setNumber(number);
        final String TRADEPOSTSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
        boolean isUnderConstruction = parseBoolean(json,
                TRADEPOSTSITEM_ISUNDERCONSTRUCTION);
        tradePostsItem.setIsUnderConstruction(isUnderConstruction);
        return tradePostsItem;
    }

    /**
     * Reads id, number and the construction flag into a MilitaryPostsItem.
     */
    private VillageEntity.Holdings.Personal.MilitaryPostsItem parseMilitaryPostsItem(JsonObject json) {
        VillageEntity.Holdings.Personal.MilitaryPostsItem militaryPostsItem = new VillageEntity.Holdings.Personal.MilitaryPostsItem();
        final String MILITARYPOSTSITEM_ID = "id";
        int id = parseInt(json, MILITARYPOSTSITEM_ID);
        militaryPostsItem.setId(id);
        final String MILITARYPOSTSITEM_NUMBER = "number";
        int number = parseInt(json, MILITARYPOSTSITEM_NUMBER);
        militaryPostsItem.setNumber(number);
        final String MILITARYPOSTSITEM_ISUNDERCONSTRUCTION = "isUnderConstruction";
        boolean isUnderConstruction = parseBoolean(json,
                MILITARYPOSTSITEM_ISUNDERCONSTRUCTION);
        militaryPostsItem.setIsUnderConstruction(isUnderConstruction);
        return militaryPostsItem;
    }

    /**
     * Reads the castles and rally points arrays of the alliance holdings. Each is parsed through
     * its own anonymous NodeParser.
     */
    private VillageEntity.Holdings.Alliance parseAlliance(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.Holdings.Alliance alliance = new VillageEntity.Holdings.Alliance();
        final String ALLIANCE_CASTLES = "castles";
        VillageEntity.Holdings.Alliance.CastlesItem[] castles = parseArray(json,
                ALLIANCE_CASTLES,
                new NodeParser<VillageEntity.Holdings.Alliance.CastlesItem>() {
                    @Override
                    public VillageEntity.Holdings.Alliance.CastlesItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseCastlesItem(json);
                    }
                }
        );
        alliance.setCastles(castles);
        final String ALLIANCE_RALLYPOINTS = "rallyPoints";
        VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = parseArray(
                json, ALLIANCE_RALLYPOINTS,
                new NodeParser<VillageEntity.Holdings.Alliance.RallyPointsItem>() {
                    @Override
                    public VillageEntity.Holdings.Alliance.RallyPointsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return VillageEntityParser.this.parseRallyPointsItem(json);
                    }
                }
        );
        alliance.setRallyPoints(rallyPoints);
        return alliance;
    }

    /**
     * Castles and rally points share the same six keys: id, name, army, distance, number and
     * hasFortress. Only the item type differs.
     */
    private VillageEntity.Holdings.Alliance.CastlesItem parseCastlesItem(JsonObject json) {
        VillageEntity.Holdings.Alliance.CastlesItem castlesItem = new VillageEntity.Holdings.Alliance.CastlesItem();
        final String CASTLESITEM_ID = "id";
        int id = parseInt(json, CASTLESITEM_ID);
        castlesItem.setId(id);
        final String CASTLESITEM_NAME = "name";
        String name = parseString(json, CASTLESITEM_NAME);
        castlesItem.setName(name);
        final String CASTLESITEM_ARMY = "army";
        int army = parseInt(json, CASTLESITEM_ARMY);
        castlesItem.setArmy(army);
        final String CASTLESITEM_DISTANCE = "distance";
        int distance = parseInt(json, CASTLESITEM_DISTANCE);
        castlesItem.setDistance(distance);
        final String CASTLESITEM_NUMBER = "number";
        int number = parseInt(json, CASTLESITEM_NUMBER);
        castlesItem.setNumber(number);
        final String CASTLESITEM_HASFORTRESS = "hasFortress";
        boolean hasFortress = parseBoolean(json, CASTLESITEM_HASFORTRESS);
        castlesItem.setHasFortress(hasFortress);
        return castlesItem;
    }

    /**
     * Same key set as parseCastlesItem, read into a RallyPointsItem.
     */
    private VillageEntity.Holdings.Alliance.RallyPointsItem parseRallyPointsItem(JsonObject json) {
        VillageEntity.Holdings.Alliance.RallyPointsItem rallyPointsItem = new VillageEntity.Holdings.Alliance.RallyPointsItem();
        final String RALLYPOINTSITEM_ID = "id";
        int id = parseInt(json, RALLYPOINTSITEM_ID);
        rallyPointsItem.setId(id);
        final String RALLYPOINTSITEM_NAME = "name";
        String name = parseString(json, RALLYPOINTSITEM_NAME);
        rallyPointsItem.setName(name);
        final String RALLYPOINTSITEM_ARMY = "army";
        int army = parseInt(json, RALLYPOINTSITEM_ARMY);
        rallyPointsItem.setArmy(army);
        final String RALLYPOINTSITEM_DISTANCE = "distance";
        int distance = parseInt(json, RALLYPOINTSITEM_DISTANCE);
        rallyPointsItem.setDistance(distance);
        final String RALLYPOINTSITEM_NUMBER = "number";
        int number = parseInt(json, RALLYPOINTSITEM_NUMBER);
        rallyPointsItem.setNumber(number);
        final String RALLYPOINTSITEM_HASFORTRESS = "hasFortress";
        boolean hasFortress = parseBoolean(json, RALLYPOINTSITEM_HASFORTRESS);
        rallyPointsItem.setHasFortress(hasFortress);
        return rallyPointsItem;
    }

    /**
     * Reads the great-temple title, description, four resource amounts and the rights flag. The
     * resources here are ints, while the village resource block uses longs.
     */
    private VillageEntity.GreatTempleInfo parseGreatTempleInfo(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.GreatTempleInfo greatTempleInfo = new VillageEntity.GreatTempleInfo();
        final String GREATTEMPLEINFO_TITLE = "title";
        String title = parseString(json, GREATTEMPLEINFO_TITLE);
        greatTempleInfo.setTitle(title);
        final String GREATTEMPLEINFO_DESCRIPTION = "description";
        String description = parseString(json, GREATTEMPLEINFO_DESCRIPTION);
        greatTempleInfo.setDescription(description);
        final String GREATTEMPLEINFO_WOOD = "wood";
        int wood = parseInt(json, GREATTEMPLEINFO_WOOD);
        greatTempleInfo.setWood(wood);
        final String GREATTEMPLEINFO_IRON = "iron";
        int iron = parseInt(json, GREATTEMPLEINFO_IRON);
        greatTempleInfo.setIron(iron);
        final String GREATTEMPLEINFO_STONE = "stone";
        int stone = parseInt(json, GREATTEMPLEINFO_STONE);
        greatTempleInfo.setStone(stone);
        final String GREATTEMPLEINFO_GOLD = "gold";
        int gold = parseInt(json, GREATTEMPLEINFO_GOLD);
        greatTempleInfo.setGold(gold);
        final String GREATTEMPLEINFO_HASRIGHTS = "hasRights";
        boolean hasRights = parseBoolean(json, GREATTEMPLEINFO_HASRIGHTS);
        greatTempleInfo.setHasRights(hasRights);
        return greatTempleInfo;
    }

    /**
     * Reads type, title and description of the timeline notification. A missing object gives null,
     * whatever hasTimelineNotification says.
     */
    private VillageEntity.TimelineNotificationData parseTimelineNotificationData(
            JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        VillageEntity.TimelineNotificationData timelineNotificationData = new VillageEntity.TimelineNotificationData();
        final String TIMELINENOTIFICATIONDATA_TYPE = "type";
        int type = parseInt(json, TIMELINENOTIFICATIONDATA_TYPE);
        timelineNotificationData.setType(type);
        final String TIMELINENOTIFICATIONDATA_TITLE = "title";
        String title = parseString(json, TIMELINENOTIFICATIONDATA_TITLE);
        timelineNotificationData.setTitle(title);
        final String TIMELINENOTIFICATIONDATA_DESCRIPTION = "description";
        String description = parseString(json, TIMELINENOTIFICATIONDATA_DESCRIPTION);
        timelineNotificationData.setDescription(description);
        return timelineNotificationData;
    }

    /**
     * Builds a PromotionData for both the purchase-promotion and the start-offer widgets. The
     * caller then sets the widget type and, for start offers, overrides the timer.
     */
    private PromotionData parsePromotionData(JsonObject json) {
        if (json == null) {
            return null;
        }
        PromotionData promotionData = new PromotionData();
        final String PROMOTIONDATA_FORCELOAD = "forceLoad";
        boolean forceLoad = parseBoolean(json, PROMOTIONDATA_FORCELOAD);
        promotionData.setForceLoad(forceLoad);
        final String PROMOTIONDATA_IMAGE = "image";
        String image = parseString(json, PROMOTIONDATA_IMAGE);
        promotionData.setImageUrl(image);
        final String PROMOTIONDATA_TIMELEFT = "timeLeft";
        long timeLeft = parseLong(json, PROMOTIONDATA_TIMELEFT);
        promotionData.setTimeLeft(timeLeft);
        final String PROMOTIONDATA_HASTIMER = "hasTimer";
        boolean hasTimer = parseBoolean(json, PROMOTIONDATA_HASTIMER);
        promotionData.setHasTimer(hasTimer);
        final String PROMOTIONDATA_BONUSPERCENT = "bonusPercent";
        // The bonus percentages come from a nested object. They are kept as strings, diamonds and
        // chest, and are null together when the object is missing.
        PromotionData.BonusPercent bonusPercent = parseBonusPercent(json,
                PROMOTIONDATA_BONUSPERCENT);
        promotionData.setBonusPercent(bonusPercent);
        return promotionData;
    }

    /**
     * Fills the image, time-left and timer fields that belong to VillageWidget. Its only caller is
     * parseDynamicPromotionData. A null widget or null JSON leaves everything untouched.
     */
    private void parseBasePromotionData(VillageWidget widget, JsonObject json) {
        if (json == null || widget == null) {
            return;
        }
        final String PROMOTIONDATA_IMAGE = "image";
        String image = parseString(json, PROMOTIONDATA_IMAGE);
        widget.setImageUrl(image);
        final String PROMOTIONDATA_TIMELEFT = "timeLeft";
        long timeLeft = parseLong(json, PROMOTIONDATA_TIMELEFT);
        widget.setTimeLeft(timeLeft);
        final String PROMOTIONDATA_HASTIMER = "hasTimer";
        boolean hasTimer = parseBoolean(json, PROMOTIONDATA_HASTIMER);
        widget.setHasTimer(hasTimer);
    }

    /**
     * Builds a dynamic offer from the shared widget fields, a screen image and two values from the
     * extraInfo object.
     */
    private DynamicPromotionData parseDynamicPromotionData(JsonObject json) {
        if (json == null) {
            return null;
        }
        DynamicPromotionData promotionData = new DynamicPromotionData();
        parseBasePromotionData(promotionData, json);
        final String PROMOTIONDATA_IMAGE_SCREEN = "imageScreen";
        String imageScreen = parseString(json, PROMOTIONDATA_IMAGE_SCREEN);
        promotionData.setImageScreen(imageScreen);
        // getAsJsonObject gives null when extraInfo is absent. That null is passed as it is to the
        // two parseString calls below.
        JsonObject extraInfo = json.getAsJsonObject("extraInfo");
        // The product SKU is read from the paymentPackage key inside extraInfo, not from the offer
        // object itself.
        final String PROMOTIONDATA_SKU = "paymentPackage";
        String sku = parseString(extraInfo, PROMOTIONDATA_SKU);
        promotionData.setProductSku(sku);
        final String PROMOTIONDATA_INTENTION_ID = "intentionId";
        String intentionId = parseString(extraInfo, PROMOTIONDATA_INTENTION_ID);
        promotionData.setIntentionId(intentionId);
        return promotionData;
    }

    /**
     * Looks up the bonus object under propertyName with getJsonObject. A missing object gives null
     * for the whole BonusPercent.
     */
    private PromotionData.BonusPercent parseBonusPercent(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        if (json == null) {
            return null;
        }
        PromotionData.BonusPercent bonusPercent = new PromotionData.BonusPercent();
        final String BONUSPERCENT_DIAMONDS = "diamonds";
        String diamonds = parseString(json, BONUSPERCENT_DIAMONDS);
        bonusPercent.setDiamonds(diamonds);
        final String BONUSPERCENT_CHEST = "chest";
        String chest = parseString(json, BONUSPERCENT_CHEST);
        bonusPercent.setChest(chest);
        return bonusPercent;
    }

    /**
     * These keys are declared after the methods that use them. That still works, because static
     * fields are set when the class initialises, before any instance method runs.
     */
    private static String DOWNLOADSITEM_MODULE = "module";
    private static String DOWNLOADSITEM_IMAGE_PACK_ID = "image_pack_id";
    private static String DOWNLOADSITEM_VERSION = "version";
    private static String DOWNLOADSITEM_FILESIZE = "filesize";
    private static String DOWNLOADSITEM_PATH = "path";
    private static String DOWNLOADSITEM_UPDATE = "update";

    /**
     * Converts one download element. Every value except update stays a string, including version
     * and filesize.
     */
    private VillageEntity.DownloadItem parseDownloadItem(JsonObject json) {
        VillageEntity.DownloadItem downloadItem = new VillageEntity.DownloadItem();
        String module = parseString(json, DOWNLOADSITEM_MODULE);
        downloadItem.setModule(module);
        String imagePackId = parseString(json, DOWNLOADSITEM_IMAGE_PACK_ID);
        downloadItem.setImagePackId(imagePackId);
        String version = parseString(json, DOWNLOADSITEM_VERSION);
        downloadItem.setVersion(version);
        // filesize stays a string here, while the root totalSize is read as a long.
        String fileSize = parseString(json, DOWNLOADSITEM_FILESIZE);
        downloadItem.setFileSize(fileSize);
        String path = parseString(json, DOWNLOADSITEM_PATH);
        downloadItem.setPath(path);
        boolean update = parseBoolean(json, DOWNLOADSITEM_UPDATE);
        downloadItem.setUpdate(update);
        return downloadItem;
    }
}
