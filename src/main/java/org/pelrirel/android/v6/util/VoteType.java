/*
 * Integer vote modes: 0 counts votes, 1 uses net points.
 */
package org.pelrirel.android.v6.util;

public interface VoteType {
    public static final int VOTE_BY_COUNT = 0;
    public static final int VOTE_BY_NET_POINTS = 1;
}
