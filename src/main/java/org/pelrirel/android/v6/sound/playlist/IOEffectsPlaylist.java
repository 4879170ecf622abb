/*
 * Orders the effects by fixed index permutations rather than by a plain shuffle. After loading,
 * the entries are copied once. Each pass through the list restores that copy and rearranges it
 * with the next permutation. The permutations rotate through a static table that all instances
 * share.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import java.util.Arrays;

import org.pelrirel.android.v6.util.ArrayUtil;

public class IOEffectsPlaylist extends IOMultipleItemPlaylist {

	private String[] originalEntries;
	
	private static int currentOrder;

	private static int[][] orders = new int[][] {
			{ 3, 1, 18, 0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 2,
					19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33, 34,
					35, 36, 37, 38, 30, 39 },
			{ 24, 7, 17, 29, 23, 13, 33, 39, 20, 28, 2, 34, 36, 15, 19, 11, 3,
					1, 37, 4, 5, 6, 0, 8, 10, 30, 9, 12, 14, 38, 21, 22, 18, 35,
					25, 27, 16, 26, 31, 3, },
			{ 38, 7, 17, 23, 13, 5, 28, 20, 36, 15, 2, 34, 29, 3, 19, 32, 11, 1,
					37, 39, 24, 18, 22, 16, 9, 6, 0, 33, 8, 4, 10, 12, 14, 31,
					21, 30, 35, 25, 27, 26, },
			{ 7, 13, 16, 23, 1, 18, 5, 28, 2, 3, 29, 20, 39, 36, 6, 15, 0, 34,
					19, 38, 10, 32, 11, 8, 37, 35, 17, 12, 31, 9, 14, 24, 30,
					33, 4, 21, 26, 22, 25, 27 },
			{ 16, 27, 23, 3, 1, 6, 15, 0, 13, 5, 12, 28, 18, 2, 34, 29, 7, 20,
					39, 36, 35, 9, 21, 30, 33, 8, 38, 19, 31, 17, 10, 24, 32,
					11, 25, 37, 4, 26, 14, } };
	
	/**
	 * With five rows, when currentOrder is 4, row 4 is read, the counter reaches 5, wraps to 0,
	 * and the rows are shuffled. The row read before the shuffle is still the one returned.
	 */
	protected static int[] getNextOrder() {
		int[] order = orders[currentOrder];
		currentOrder++;
		
		if(currentOrder >= orders.length) {
			currentOrder = 0;
			
			ArrayUtil.shuffle(orders);
		}
		
		return order;
	}

	public IOEffectsPlaylist(Context ctx, String sourceDir) {
		super(ctx, sourceDir);
	}
	
	@Override
	protected void onEntriesLoaded() {
		ArrayUtil.shuffle(orders);
		// The copy keeps the loaded order, so each later pass applies its permutation to the same
		// base.
		originalEntries = Arrays.copyOf(entries, entries.length);
		orderEntries();
	}
	
	protected void orderEntries() {
		int[] order = getNextOrder();
		
		entries = ArrayUtil.order(entries, order);
	}

	@Override
	protected void onPlaylistOver() {
		entries = Arrays.copyOf(originalEntries, originalEntries.length);
		orderEntries();
	}

}
