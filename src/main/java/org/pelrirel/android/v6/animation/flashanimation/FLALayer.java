package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ordered group of timelines. The index used by getTimelineAtIndex is the insertion order of
 * addTimeline.
 */
public class FLALayer implements Serializable
{
	private static final long serialVersionUID = -1698637468739181484L;
	private ArrayList<FLATimeline> timelines;

	public FLALayer()
	{
		timelines = new ArrayList<FLATimeline>();
	}

	public void addTimeline( FLATimeline timeline )
	{
		timelines.add( timeline );
	}

	/**
	 * 
	 * @return number of timeline in the array
	 */

	public int getNumberOfTimelines()
	{
		return timelines.size();
	}

	/**
	 * Gets the timeline at set index
	 * 
	 * @param index
	 * @return The timeline with the set index
	 */

	public FLATimeline getTimelineAtIndex( int index )
	{
		// An out-of-range index, including a negative one, yields null instead of throwing.
		// Callers must null-check the result.
		FLATimeline timeline = null;
		if ( index >= 0 && index < timelines.size() )
		{
			timeline = timelines.get( index );
		}
		return timeline;
	}

	/**
	 * Resets every timeline in insertion order. On an empty layer it does nothing.
	 */
	public void reset()
	{
		for ( FLATimeline flaTimeline : timelines )
		{
			flaTimeline.reset();
		}
	}

	/**
	 * Returns the live list, not a copy. Changes made through it affect this layer.
	 */
	public ArrayList<FLATimeline> getTimelines()
	{
		return timelines;
	}
}
