package org.pelrirel.android.v6.mvc.entity.village;

/**
 * Marker for items shown in a holdings list.
 */
public interface HoldingListItem {
}
