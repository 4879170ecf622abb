/*
 * Checks how the barbarian threat screen renders a parsed entity of two holdings. The holding
 * whose id matches the app's current settlement gets a gold row background, and the others get
 * none. A known threat level is shown as its string resource, and an unknown one is shown as sent.
 * The header shows the attack percent.
 */
package org.pelrirel.android.v6.mvc.view.barbarians;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The barbarians' threat to each holding, with the holding shown now marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class BarbarianThreatViewTest {

	@Test
	public void eachHoldingShowsItsThreatInWordsAndTheHeaderTheAttackStrength() {
		// Id 12 matches the first holding's "id", so only row 0 should get the gold background.
		PelriRelV6App.setCurrentSettlemetnId(12);
		BarbarianThreatView view = AllianceScreen.open(BarbarianThreatView.class, null, AllianceScreen.parse("335",
				"{\"attackPercent\":35,\"holdings\":[{\"id\":\"12\",\"type\":2,\"number\":3,\"threatLevel\":\"high\"},"
				+ "{\"id\":\"14\",\"type\":1,\"number\":5,\"threatLevel\":\"storm\"}]}", BarbarianThreatEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.listView);

		// attackPercent 35 is passed as the text "35" into the footer message, and the "%" is
		// appended after the formatted resource rather than inside it.
		assertEquals(view.getString(R.string.barbarian_threat_footer_message, "35") + "%",
				AllianceScreen.text(view.getView(), R.id.barbarian_threat_attack_strength));
		View current = AllianceScreen.row(list, 0);
		assertEquals("3", AllianceScreen.text(current, R.id.barbarian_threat_holding_number));
		assertEquals(view.getString(R.string.barbarian_threat_level_high),
				AllianceScreen.text(current, R.id.barbarian_threat_level_message));
		assertEquals(view.getResources().getColor(R.color.BackgroundTransparentGold),
				((ColorDrawable) current.getBackground()).getColor());
		View other = AllianceScreen.row(list, 1);
		// "storm" has no matching string resource, so the row shows the raw value.
		assertEquals("storm", AllianceScreen.text(other, R.id.barbarian_threat_level_message));
		// The row that is not current has no background at all, not a transparent one.
		assertEquals(null, other.getBackground());
	}
}
