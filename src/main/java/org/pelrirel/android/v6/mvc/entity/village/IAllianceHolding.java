package org.pelrirel.android.v6.mvc.entity.village;

/**
 * A {@link HoldingItem} shown in the alliance holdings list.
 */
public interface IAllianceHolding extends HoldingListItem, HoldingItem {

    /**
     * Alliance-only data added on top of HoldingItem.
     */
    boolean getHasFortress();

    int getDistance();

    String getName();

    int getArmy();
}
