/*
 * An abstract serializable base for village widgets, holding a Type tag from five kinds, an image
 * URL, a remaining time and whether a timer is shown. The fields are protected, so subclasses can
 * assign them directly instead of through the setters.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

public abstract class VillageWidget implements Serializable {
    protected Type widgetType;
    protected String imageUrl;
    /**
     * Kept separate from hasTimer; setting one does not change the other.
     */
    protected long timeLeft;
    protected boolean hasTimer;

    public enum Type {
        WORLD_BOSS, HOLIDAY_EVENT, PURCHASE_PROMOTION, SPECIAL_START_OFFER, DYNAMIC_OFFER
    }

    public Type getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(Type type) {
        this.widgetType = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String image) {
        this.imageUrl = image;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public boolean hasTimer() {
        return hasTimer;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }
}
