/*
 * Converts the JSON for the start of a free war into a StartFreeWarEntity that holds an attacker
 * and a defender. deserializeEntity looks up each side by key and delegates to parseAttacker or
 * parseDefender. Both methods follow the same pattern: they fetch the nested object and return
 * null when it is absent. Otherwise they read seven identical fields into their own nested type.
 * The two sides are parsed independently, so one can be null while the other is filled.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;

public class StartFreeWarEntityParser extends AbstractEntityParser<StartFreeWarEntity> {
    /**
     * ATTACKER_ and DEFENDER_ constants hold the same key strings, but each set is used only by
     * its own parse method, so editing one side's keys leaves the other untouched.
     */
    private static final String STARTFREEWARENTITY_ATTACKER = "attacker";
    private static final String STARTFREEWARENTITY_DEFENDER = "defender";
    private static final String ATTACKER_ID = "id";
    private static final String ATTACKER_NAME = "name";
    private static final String ATTACKER_MEMBERS = "members";
    private static final String ATTACKER_POINTS = "points";
    private static final String ATTACKER_MILITARYPOINTS = "militaryPoints";
    private static final String ATTACKER_AVATARURL = "avatarURL";
    private static final String ATTACKER_STANDINGS = "standings";
    private static final String DEFENDER_ID = "id";
    private static final String DEFENDER_NAME = "name";
    private static final String DEFENDER_MEMBERS = "members";
    private static final String DEFENDER_POINTS = "points";
    private static final String DEFENDER_MILITARYPOINTS = "militaryPoints";
    private static final String DEFENDER_AVATARURL = "avatarURL";
    private static final String DEFENDER_STANDINGS = "standings";


    /**
     * Attacker and defender are each resolved by key on the same top-level object, and a null from
     * either method is stored as is.
     */
    @Override
    protected StartFreeWarEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        StartFreeWarEntity startFreeWarEntity = new StartFreeWarEntity();

        StartFreeWarEntity.Attacker attacker = parseAttacker(json, STARTFREEWARENTITY_ATTACKER);
        startFreeWarEntity.setAttacker(attacker);
        StartFreeWarEntity.Defender defender = parseDefender(json, STARTFREEWARENTITY_DEFENDER);
        startFreeWarEntity.setDefender(defender);

        return startFreeWarEntity;
    }

    /**
     * Returns null when propertyName does not hold an object; otherwise it creates an Attacker and
     * reads id, name, members, points, militaryPoints, avatarURL and standings from the nested
     * object.
     */
    private StartFreeWarEntity.Attacker parseAttacker(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);

        StartFreeWarEntity.Attacker attacker;

        // A missing attacker block gives null rather than an empty Attacker, so readers of
        // getAttacker must check for null.
        if (json == null) {
            attacker = null;
        } else {
            attacker = new StartFreeWarEntity.Attacker();

            int id = parseInt(json, ATTACKER_ID);
            attacker.setId(id);
            String name = parseString(json, ATTACKER_NAME);
            attacker.setName(name);
            int members = parseInt(json, ATTACKER_MEMBERS);
            attacker.setMembers(members);
            int points = parseInt(json, ATTACKER_POINTS);
            attacker.setPoints(points);
            int militaryPoints = parseInt(json, ATTACKER_MILITARYPOINTS);
            attacker.setMilitaryPoints(militaryPoints);
            // avatarURL is stored as the raw string without validation or URL parsing.
            String avatarURL = parseString(json, ATTACKER_AVATARURL);
            attacker.setAvatarURL(avatarURL);
            int standings = parseInt(json, ATTACKER_STANDINGS);
            attacker.setStandings(standings);
        }

        return attacker;
    }

    /**
     * Mirrors parseAttacker for the defender block: null when the object is absent, otherwise the
     * same seven fields read into a Defender.
     */
    private StartFreeWarEntity.Defender parseDefender(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);

        StartFreeWarEntity.Defender defender;

        if (json == null) {
            defender = null;
        } else {
            defender = new StartFreeWarEntity.Defender();

            int id = parseInt(json, DEFENDER_ID);
            defender.setId(id);
            String name = parseString(json, DEFENDER_NAME);
            defender.setName(name);
            int members = parseInt(json, DEFENDER_MEMBERS);
            defender.setMembers(members);
            int points = parseInt(json, DEFENDER_POINTS);
            defender.setPoints(points);
            int militaryPoints = parseInt(json, DEFENDER_MILITARYPOINTS);
            defender.setMilitaryPoints(militaryPoints);
            String avatarURL = parseString(json, DEFENDER_AVATARURL);
            defender.setAvatarURL(avatarURL);
            int standings = parseInt(json, DEFENDER_STANDINGS);
            defender.setStandings(standings);
        }

        return defender;
    }
}
