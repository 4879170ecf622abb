/*
 * A single Robolectric test that round-trips a Units array through a Bundle written to a Parcel
 * and read back from it.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The units chosen for a move travel to the holdings screen in its argument bundle. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

	@Test
	public void theChosenUnitsComeBackFromAParcelledBundle() {
		Bundle args = new Bundle();
		args.putParcelableArray("unitItems", new Units[] {new Units("s1", 30), new Units("k1", 4)});
		Parcel parcel = Parcel.obtain();
		args.writeToParcel(parcel, 0);
		// Rewinding to 0 lets the new Bundle read from the start of what was written.
		parcel.setDataPosition(0);
		Bundle read = Bundle.CREATOR.createFromParcel(parcel);
		// The class loader lets the Units entries be rebuilt when the array is read.
		read.setClassLoader(Units.class.getClassLoader());

		Units[] units = Units.toMyObjects(read.getParcelableArray("unitItems"));

		assertEquals(2, units.length);
		assertEquals("k1", units[1].getType());
		assertEquals(4, units[1].getCount());
		parcel.recycle();
	}
}
