/*
 * A read-only, serializable view of one placed village building: its type id, its image, view,
 * level and stage as text, its position and badge position, and a not-clickable flag.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

public interface VillageItem extends Serializable {
    int getBuildingTypeId();

    String getImg();

    String getView();

    String getLevel();

    int getX();

    int getY();

    String getStage();

    boolean getIsNotClickable();

    int getBadgeX();

    int getBadgeY();
}
