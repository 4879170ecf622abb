/*
 * Contract a scrolling view implements so its bounce limit, axis and call mode can be read and
 * adjusted over-scroll values handed back.
 */
package org.pelrirel.android.v6.custom.view;

public interface OverScrollable {
	public enum ScrollDirection {HORIZONTAL, VERTICAL};
	
	public int getMaxBouncing();	
	
	public boolean calledOnOverScrollOnly();	
	
	public ScrollDirection getDirection();	
	
	public boolean overScroll(int deltaX, int deltaY,
			int scrollX, int scrollY,
            final int scrollRangeX, final int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent);
}
