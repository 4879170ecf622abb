/*
 * Shows the relocation intro screen with a fixed message, plus either a create-location button or
 * a message saying a location cannot be created. The footer layout is chosen in the constructor,
 * and initUI caches both views, which updateUI then needs. updateUI shows exactly one of the two,
 * depending on the model's can-generate flag. Tapping the button asks the controller to load the
 * generate-location screen.
 */
package org.pelrirel.android.v6.mvc.view.settings.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class RelocationView extends AbstractView<RelocationEntity, RelocationController> {
	private Button createLocation;
	private TextView createLocationMessageView;

	public RelocationView() {
		// Set in the constructor so the base view already knows the footer layout when it builds
		// the screen.
		baseFooterLayout = R.layout.view_settings_relocation_footer;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.relocation);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_settings_relocation;
	}

	@Override
	protected void initUI(View view) {
		TextView messageView = (TextView) view.findViewById(R.id.relocation_message);
		String message = getRealString(R.string.relocation_message);
		messageView.setText(message);
		createLocationMessageView = (TextView) view.findViewById(R.id.relocation_cannot_create_location_message);
		String cannotCreateLocationMessage = getRealString(R.string.relocation_cannot_create_location);
		createLocationMessageView.setText(cannotCreateLocationMessage);
		initFooter(view);
	}

	private void initFooter(View view) {
		createLocation = (Button) view.findViewById(R.id.relocation_create_location_bt);
		createLocation.setOnClickListener(new AbstractOnClickListener() {
			@Override
			public void onClickInternal(View v) {
				controller.loadGenerateLocation();
			}
		});
	}

	@Override
	protected void updateUI() {
		// The button and the message are mutually exclusive: one is made visible and the other
		// GONE, so they never share space.
		if (model.getCanGenerateLocation()) {
			createLocation.setVisibility(View.VISIBLE);
			createLocationMessageView.setVisibility(View.GONE);
		} else {
			createLocation.setVisibility(View.GONE);
			createLocationMessageView.setVisibility(View.VISIBLE);
		}
	}
}
