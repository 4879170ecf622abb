/*
 * Checks how IOToast's factory methods turn a duration argument into a toast length and put the
 * given text or string resource into the toast's view.
 */
package org.pelrirel.android.v6.custom.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOToastTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void millisecondsAndToastConstantsPickTheToastLength() {
		// 2000 and 3500 are read as milliseconds and give LENGTH_SHORT and LENGTH_LONG, while the
		// LENGTH_ constants themselves pass through unchanged.
		assertEquals(Toast.LENGTH_SHORT, IOToast.makeNeutralText(ctx, "a", 2000).getDuration());
		assertEquals(Toast.LENGTH_LONG, IOToast.makeNeutralText(ctx, "a", 3500).getDuration());
		assertEquals(Toast.LENGTH_LONG, IOToast.makePositiveText(ctx, "a", Toast.LENGTH_LONG).getDuration());
		assertEquals(Toast.LENGTH_SHORT, IOToast.makePositiveText(ctx, "a", Toast.LENGTH_SHORT).getDuration());
		// A resource id is resolved to its string, and the toast's view is itself the TextView
		// holding it.
		Toast toast = IOToast.makePositiveText(ctx, android.R.string.ok, 2000);
		assertEquals(ctx.getString(android.R.string.ok), ((TextView) toast.getView()).getText().toString());
	}
}
