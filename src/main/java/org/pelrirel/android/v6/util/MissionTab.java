/*
 * String keys naming the incoming and outgoing mission list tabs, both personal and alliance.
 */
package org.pelrirel.android.v6.util;

public interface MissionTab {
    String TAB_INCOMING = "incoming";
    String TAB_OUTGOING = "outgoing";
    String TAB_OUTGOING_ALLIANCE = "outgoingAlliance";
    String TAB_INCOMING_ALLIANCE = "incomingAlliance";
}
