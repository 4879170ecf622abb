/*
 * Orders items that expose an integer rank, sorting them by ascending rank.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import java.util.Comparator;

public class IntComparator<I extends IntComparator.SortRanking> implements Comparator<I> {

    @Override
    public int compare(I item1, I item2) {
        return item1.getRank() - item2.getRank();
    }


    public interface SortRanking {
        int getRank();
    }

}
