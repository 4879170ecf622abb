/*
 * Taps another player's city or province on the map with a prepared holding reply and checks the
 * dialog that opens: the points, the alliance line, and which action views exist and are enabled.
 * Both tests share one JSON template, and String.format fills in its alliance name, so a reply
 * with no alliance name and one with a name go through the same fields.
 */
package org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;

/** Another player's holding shows its owner, and the actions the server allows on it. */
public class HoldingDialogsTest extends MapScreenTest {

	private static final String HOLDING = "{'userId':4,'userName':'Bo','holdingName':'Castle','distance':7,'points':2500,"
			+ "'allianceId':3,'allianceName':'%s','availableActions':{'canAttack':false,'canSpy':true,'canInvite':true}}";

	@Test
	public void anEnemyCityOffersTheAllowedActionsAndDisablesTheOthers() throws Exception {
		answer("4063", String.format(HOLDING, ""));

		// The two flags pick the kind of dialog: both false yields an EnemyHoldingDialog here,
		// while the province test's (false, true) yields an ally dialog.
		EnemyHoldingDialog dialog = tap(GlobalMapView.CITY, "12", 5, 6, false, false);
		View view = dialog.getView();

		// The 2500 points are grouped by thousands with a space, giving '2 500'.
		assertEquals("2 500", ((TextView) view.findViewById(R.id.points_txt)).getText().toString());
		// When the reply has no alliance name, the field shows the map_missing_alliance_name
		// string rather than staying blank.
		assertEquals(dialog.getString(R.string.map_missing_alliance_name),
				((TextView) view.findViewById(R.id.tvAlliance)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.dialog_special_resource_name).getVisibility());
		// Views 18 and 20 differ in enabled state, in step with the reply's mix of denied and
		// allowed actions; 21 and 28 are never added to this dialog, so their lookups return null.
		assertFalse(view.findViewById(18).isEnabled());
		assertTrue(view.findViewById(20).isEnabled());
		assertNotNull(view.findViewById(29));
		assertNull(view.findViewById(21));
		assertNull(view.findViewById(28));
	}

	@Test
	public void anAllysProvinceOffersOnlyItsOwnerAndAlliance() throws Exception {
		answer("4063", String.format(HOLDING, "Wolves"));

		View view = ((AllyAbstractDialog) tap(GlobalMapView.PROVINCE, "13", 5, 6, false, true)).getView();

		assertEquals("Wolves", ((TextView) view.findViewById(R.id.tvAlliance)).getText().toString());
		// The ally dialog adds 21 and 22 and leaves out 18 and 29, both of which the enemy city's
		// dialog has.
		assertNotNull(view.findViewById(21));
		assertNotNull(view.findViewById(22));
		assertNull(view.findViewById(18));
		assertNull(view.findViewById(29));
	}
}
