/*
 * Integer category codes: diamond and five chest kinds numbered 0 to 5, plus two seasonal chests
 * at 20 and 21.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

public interface ChestIcon {
    int CATEGORY_DIAMOND = 0;
    int CATEGORY_COMMON_CHEST = 1;
    int CATEGORY_RARE_CHEST = 2;
    int CATEGORY_UNCOMMON_CHEST = 3;
    int CATEGORY_EPIC_CHEST = 4;
    int CATEGORY_LEGENDARY_CHEST = 5;
    int CATEGORY_HALLOWEEN_CHEST = 20;
    int CATEGORY_WINTER_CHEST = 21;
}
