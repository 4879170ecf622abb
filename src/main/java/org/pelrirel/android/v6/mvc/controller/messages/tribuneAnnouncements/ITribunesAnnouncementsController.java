/*
 * Contract shared by the announcements and tribune controllers for sending, paging, reloading,
 * opening players and inviting.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements;

public interface ITribunesAnnouncementsController {
    void sendText(String text);
    void reload(int page);
    void loadPreviousPages(int page);
    void openPlayerInfo(int personId);
    void invite(int userId);
}
