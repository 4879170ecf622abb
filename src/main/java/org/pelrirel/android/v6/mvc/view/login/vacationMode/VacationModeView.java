/*
 * Shows a village that is in vacation mode: the mode's end date, a button to leave the mode, a
 * news icon, a message badge and the diamond count. A footer menu offers premium, realm change and
 * logout, with a settings icon on the left and a messages icon on the right. onMenuItemClick
 * switches on the same MENU_ constants that initMenuItems passes to the menu and that the footer
 * icons store as view tags. updateUI reads the inherited model: when it reports success the
 * controller loads the village; otherwise the widgets are refreshed from it.
 */
package org.pelrirel.android.v6.mvc.view.login.vacationMode;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.controller.login.VacationModeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.login.AbstractInactiveVillageView;
import org.pelrirel.village.entity.VillageModel;

public class VacationModeView extends AbstractInactiveVillageView<VillageEntity, VacationModeController> {

	private ImageButton villageNews;
	private TextView messagesBadge;
	private TextView vacationModeEndDate;
	private Button leaveMode;

	/**
	 * These ids link the menu items and footer icon tags to the cases in onMenuItemClick, so each
	 * value must stay unique.
	 */
	private static final int MENU_MESSAGES = 0;
	private static final int MENU_PREMIUM = 1;
	private static final int MENU_CHANGE_REALM = 2;
	private static final int MENU_LOGOUT = 3;
	private static final int MENU_SETTINGS = 4;

	@Override
	protected void onMenuItemClick(int itemId) {
		// Any id outside 0 to 4 only calls unblockScreen.
		switch (itemId) {
		case MENU_MESSAGES:
			controller.openMessages();
			break;
		case MENU_PREMIUM:
			openPremium();
			break;
		case MENU_CHANGE_REALM:
			// Image packs are checked before the realm chooser is loaded with the current params
			// and supported views.
			checkAvailableImagePacks();
			controller.loadChooseRealm(params, supportedViews);
			break;
		case MENU_LOGOUT:
			logout(false);
			break;
		case MENU_SETTINGS:
			controller.openSettings();
			break;
		default:
			unblockScreen();
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.vacation_mode);
	}

	@Override
	protected void initContent(View view) {
		vacationModeEndDate = (TextView) view.findViewById(R.id.vacation_mode_end_date);
		initLeaveMode(view);

		villageNews = (ImageButton) view.findViewById(R.id.inactive_village_news);
	}

	private void initLeaveMode(View view) {
		leaveMode = (Button) view.findViewById(R.id.vacation_mode_button);
		leaveMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// The screen is blocked before the controller call, and the leave request is the
				// last step of the click.
				blockScreen();
				controller.leaveVacationMode();
			}
		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.vacation_mode_view;
	}

	@Override
	protected void updateUI() {
		// The village view, when present, is given a model built from the rules id and village
		// type, an empty list, a fixed stage_3 image path and false.
		if (ioVillageView != null) {
			VillageModel villageModel = new VillageModel(model.getRulesId(), model.getVillageType(), new LinkedList<>(), "/"
					+ "stage_3" + "/b_1.jpg", false);
			ioVillageView.update(villageModel);
		}
		// A successful model hands control to loadVillage and skips every widget update below.
		if (model.getSuccess()) {
			controller.loadVillage();
		} else {

			int newsImg = R.drawable.img_news;
			int newsGlow = R.drawable.img_news_glow;
			updateVillageNews(villageNews, newsImg, newsGlow);
			updateLeaveModeVisibility();
			updateEndDate();
			updateBadges();
			VillageEntity.Resources resources = model.getResources();
			int diamonds = resources.getAvailableDiamonds();
			setDiamondsCount(diamonds);
		}
	}

	private void updateEndDate() {
		// A null end date leaves whatever text the field already shows.
		if (model.getVacationModeEndDate() != null) {
			String endDate = model.getVacationModeEndDate();
			vacationModeEndDate.setText(endDate);
		}
	}

	private void updateLeaveModeVisibility() {
		boolean isVisible = model.getCanStopVacationMode();
		// GONE rather than INVISIBLE, so the layout closes the gap when the mode cannot be
		// stopped.
		int visibility = isVisible ? View.VISIBLE : View.GONE;
		leaveMode.setVisibility(visibility);
	}

	private void updateVillageNews(ImageButton icon, int iconResId, int glowIconResId) {
		boolean hasNews = model.getHasNews();
		if (hasNews) {
			icon.setImageResource(glowIconResId);
		} else {
			icon.setImageResource(iconResId);
		}
	}

	private void openPremium() {
		Bundle args = new Bundle();
		boolean hasPromotionBonus = model.getHasSecondPurchaseBonus();
		// The premium screen receives the second-purchase bonus flag under the has_promotion_bonus
		// key.
		args.putBoolean("has_promotion_bonus", hasPromotionBonus);
		controller.openPremium(args);
	}

	@Override
	protected void initMenuItems(HorizontalScrollMenu menu, OnClickListener menuItemClickListener) {
		menu.addMenuItem(R.string.menu_item_premium, R.drawable.menu_premium_selector, MENU_PREMIUM, menuItemClickListener);
		menu.addMenuItem(R.string.menu_item_change_realm, R.drawable.img_switch_realm_selector, MENU_CHANGE_REALM, menuItemClickListener);
		menu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout_selector, MENU_LOGOUT, menuItemClickListener);
	}

	@Override
	protected void initLeftMenuIcon(View item, OnClickListener menuItemClickListener) {
		TextView settingsLabel = (TextView) item.findViewById(R.id.label_panel_left);
		settingsLabel.setText(R.string.menu_item_settings);
		settingsLabel.setVisibility(View.VISIBLE);

		ImageView settingsItem = (ImageView) item.findViewById(R.id.footer_left_icon);
		settingsItem.setOnClickListener(menuItemClickListener);
		settingsItem.setVisibility(View.VISIBLE);
		settingsItem.setImageResource(R.drawable.menu_settings_selector);
		// The tag carries MENU_SETTINGS, and the shared listener receives this icon as the clicked
		// view.
		settingsItem.setTag(MENU_SETTINGS);
	}

	@Override
	protected void initRightMenuIcon(View item, OnClickListener menuItemClickListener) {
		ImageView messagesItem = (ImageView) item.findViewById(R.id.footer_right_icon_msg);
		messagesItem.setOnClickListener(menuItemClickListener);
		messagesItem.setTag(MENU_MESSAGES);
		messagesBadge = (TextView) item.findViewById(R.id.messages_badge);
	}

	private void updateBadges() {
		int messages = model.getUnreadMessagesCount();
		// For example, a count of 3 shows "3"; zero or a negative count hides the badge as
		// INVISIBLE, so it keeps its space in the layout.
		if (messages > 0) {
			messagesBadge.setText(String.valueOf(messages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
	}
}
