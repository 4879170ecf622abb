/*
 * Shows the tavern ticket shop as a dialog tab: it animates the user's gold, diamonds, sold
 * tickets and prize, builds one button per ticket pack, and lets the user pay for the selected
 * pack with gold, diamonds or an item. Selecting a pack fills the footer with its three costs and
 * shows the footer, which stays hidden until then. Every click first blocks the screen, and each
 * branch must unblock it: directly, when a dialog closes, or in updateReceived once the
 * controller's purchase request answers. On success updateReceived reloads the tavern. On failure
 * it shows an insufficient-diamonds dialog or the server's messages.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity.TicketPack;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PicassoUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class TavernBuyTicketsTabView extends
		TabView<TavernLoadBuyTicketsEntity, TavernController> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private View leftOrnament, rightOrnament;
	private Button payWithGoldBtn, payWithDiamondsBtn, itemToPayBtn,
			informationBtn;
	/**
	 * The pack button currently shown as selected; it is deselected when another pack is clicked.
	 */
	private View selectedButton;
	private TextView soldTicketsTv, goldPrizeTv, goldToPayTv, itemToPayTv,
			diamondsToPayTv, userGoldTv, userDiamondsTv;
	private LayoutInflater inflater;
	private Handler handler;
	private LinearLayout ticketButtonsContainer;
	/**
	 * Measured ornament widths for the current update; 0 means not measured yet. updateUI resets
	 * both, so only a fresh pair triggers adjustment.
	 */
	private int leftOrnamentWidth;
	private int rightOrnamentWidth;
	/**
	 * Stays null until a pack button is clicked; the pay buttons do nothing but unblock while it
	 * is null.
	 */
	private TicketPack selectedPack;
	private CustomScrollView rootScrollView;
	private static final String NOT_ENOUGHT_DIAMONDS_DIALOG = "not_enought_diamonds_dialog";
	private static final String NOT_ENOUGHT_DIOMONDS_MSG_ID = "0";
	private static final String TAVERN_RULES_DIALOG = "tavern_rules_dialog";

	@Override
	protected boolean isDialog() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each ticket purchase goes through this footer. initUI hides it and the first pack
		// selection shows it.
		baseFooterLayout = R.layout.footer_tavern_buy_tickets;
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_tavern_buy_tickets;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		handler = new Handler();
		rootScrollView = (CustomScrollView) viewContainer;
		clearViewPadding();
		hideFooter();
		controller.setUpdateReceivedListener(this);
		informationBtn = (Button) view.findViewById(R.id.tavern_info_btn);
		informationBtn.setOnClickListener(this);
		soldTicketsTv = (TextView) view
				.findViewById(R.id.tavern_buy_tickets_tv_sold);
		leftOrnament = view
				.findViewById(R.id.tavern_buy_tickets_ornament_left);
		rightOrnament = view
				.findViewById(R.id.tavern_buy_tickets_ornament_right);
		userGoldTv = (TextView) view
				.findViewById(R.id.tavern_buy_tickets_user_gold);
		userDiamondsTv = (TextView) view
				.findViewById(R.id.tavern_buy_tickets_user_diamonds);
		goldPrizeTv = (TextView) view
				.findViewById(R.id.tavern_buy_tickets_tv_gold_reward);
		ticketButtonsContainer = (LinearLayout) view
				.findViewById(R.id.tavern_buy_tickets_buttons_container);
		goldToPayTv = (TextView) view
				.findViewById(R.id.footer_tavern_buy_tickets_tv_gold);
		payWithGoldBtn = (Button) view
				.findViewById(R.id.footer_tavern_buy_tickets_btn_gold);
		payWithGoldBtn.setOnClickListener(this);
		itemToPayTv = (TextView) view
				.findViewById(R.id.footer_tavern_buy_tickets_tv_item);
		itemToPayBtn = (Button) view
				.findViewById(R.id.footer_tavern_buy_tickets_btn_item);
		itemToPayBtn.setOnClickListener(this);
		diamondsToPayTv = (TextView) view
				.findViewById(R.id.footer_tavern_buy_tickets_tv_diamonds);
		payWithDiamondsBtn = (Button) view
				.findViewById(R.id.footer_tavern_buy_tickets_btn_diamonds);
		payWithDiamondsBtn.setOnClickListener(this);
	}

	/**
	 * Widens the narrower ornament to the wider one's width. For example, with left 80 and right
	 * 120, the left one is animated from 80 to 120. On equal widths the right one is animated to
	 * its own width, so nothing visibly changes.
	 */
	private void adjustOrnamentsWidth(int leftOrnamentWidth,
			int rightOrnamentWidth) {
		boolean adjustLeftOrnament = leftOrnamentWidth < rightOrnamentWidth;
		View ornamentToAdjust = adjustLeftOrnament ? leftOrnament
				: rightOrnament;
		int startWidth = adjustLeftOrnament ? leftOrnamentWidth
				: rightOrnamentWidth;
		int endWidth = adjustLeftOrnament ? rightOrnamentWidth
				: leftOrnamentWidth;
		AnimationsUtil.animateWidth(ornamentToAdjust, startWidth, endWidth);
	}

	@Override
	protected void updateUI() {
		// Each counter animation records its ornament's width at the next layout. Whichever is
		// measured second calls adjustOrnamentsWidth, and if either measures 0 no adjustment
		// happens.
		leftOrnamentWidth = rightOrnamentWidth = 0;
		AnimationsUtil.animateTextNumberChange(userGoldTv,
				model.getAvailableGold(), AnimationsUtil.DURATION_SHORT, 100,
				new AccelerateInterpolator(),
				NumberUtils.getFormatterForResource(),
				new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						UIUtils.addOneTimeOnGlobalLayoutListener(leftOrnament,
								new OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										leftOrnamentWidth = leftOrnament
												.getWidth();
										if (rightOrnamentWidth > 0) {
											adjustOrnamentsWidth(
													leftOrnamentWidth,
													rightOrnamentWidth);
										}
									}

								});
					}
				});
		AnimationsUtil.animateTextNumberChange(userDiamondsTv,
				model.getAvailableDiamonds(), AnimationsUtil.DURATION_SHORT,
				100, new AccelerateInterpolator(),
				NumberUtils.getFormatterForResource(),
				new AnimatorListenerAdapter() {

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						UIUtils.addOneTimeOnGlobalLayoutListener(
								rightOrnament, new OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										rightOrnamentWidth = rightOrnament
												.getWidth();
										if (leftOrnamentWidth > 0) {
											adjustOrnamentsWidth(
													leftOrnamentWidth,
													rightOrnamentWidth);
										}
									}

								});
					}
				});
		AnimationsUtil.animateTextNumberChange(soldTicketsTv,
				model.getSoldTickets(), AnimationsUtil.DURATION_SHORT, 100,
				new AccelerateInterpolator(),
				NumberUtils.getFormatterForResource());
		AnimationsUtil.animateTextNumberChange(goldPrizeTv, model.getReward(),
				AnimationsUtil.DURATION_SHORT, 100,
				new AccelerateInterpolator(),
				NumberUtils.getFormatterForResource());
		updateTicketPacks();
		updateFooter();
	}

	/**
	 * The item payment option exists only when the model has an item; onClick's item branch relies
	 * on this, since it dereferences getIoItems.
	 */
	private void updateFooter() {
		if (model.getIoItems() != null) {
			itemToPayTv.setVisibility(View.VISIBLE);
			itemToPayBtn.setVisibility(View.VISIBLE);
			PicassoUtil.loadCompoundDrawables(getActivity(), itemToPayTv, model
					.getIoItems().getImage(), CompoundDrawablePosition.RIGHT,
					R.dimen.dp25, R.dimen.dp25);
		} else {
			itemToPayTv.setVisibility(View.GONE);
			itemToPayBtn.setVisibility(View.GONE);
		}
	}

	private void updateTicketPacks() {
		// Once the buttons are laid out, the scroll view scrolls fully down 1200 ms later so the
		// footer comes into view.
		UIUtils.addOneTimeOnGlobalLayoutListener(ticketButtonsContainer,
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								rootScrollView
										.smoothFullScroll(CustomScrollView.FOCUS_DOWN);
							}
						}, 1200);
					}
				});
		TicketPack[] packs = model.getTicketPacks();
		// With the same number of packs, the existing buttons are relabelled and the current
		// selection is kept. Otherwise all buttons are rebuilt and the first one is selected. With
		// no packs and no buttons, nothing happens.
		if (ticketButtonsContainer.getChildCount() == packs.length) {
			for (int i = 0; i < packs.length; i++) {
				View item = ticketButtonsContainer.getChildAt(i);
				updateTicketButton(item, packs[i], false);
			}
		} else {
			ticketButtonsContainer.removeAllViews();
			for (int i = 0; i < packs.length; i++) {
				TicketPack pack = packs[i];
				View item = inflater.inflate(
						R.layout.item_tavern_buy_tickets_button, null);
				updateTicketButton(item, pack, i == 0);
				ticketButtonsContainer.addView(item);
			}
		}
	}

	private void updateTicketButton(View buttonLayout, TicketPack pack,
			boolean selectButton) {
		IOButton button = (IOButton) buttonLayout
				.findViewById(R.id.tavern_buy_tickets_button);
		String ticketAmount = String.valueOf(pack.getAmount());
		button.setText(ticketAmount);
		// The tag carries the pack back to onClick, where it becomes selectedPack.
		button.setTag(pack);
		button.setOnClickListener(this);
		button.setSkipAnimation(true);
		if (selectButton) {
			// The click goes through onClick, so a programmatic selection fills the footer exactly
			// like a user tap.
			button.performClick();
		}
	}

	@Override
	public void onClick(View v) {
		// Blocked until a branch below, a dialog's close listener, or updateReceived unblocks it.
		blockScreen();
		final int vId = v.getId();
		switch (vId) {
		case R.id.tavern_buy_tickets_button:
			selectedPack = (TicketPack) v.getTag();
			if (selectedButton != null) {
				selectedButton.setSelected(false);
			}
			selectedButton = v;
			selectedButton.setSelected(true);
			// The gold, diamond and item costs of the pack are animated into the footer. The buy
			// labels read like "Buy 5" for a pack of 5.
			AnimationsUtil.animateTextNumberChange(goldToPayTv,
					selectedPack.getGold(), AnimationsUtil.DURATION_SHORT, 100,
					new AccelerateInterpolator(),
					NumberUtils.getFormatterForResource());
			AnimationsUtil.animateTextNumberChange(diamondsToPayTv,
					selectedPack.getDiamonds(), AnimationsUtil.DURATION_SHORT,
					100, new AccelerateInterpolator(),
					NumberUtils.getFormatterForResource());
			AnimationsUtil.animateTextNumberChange(itemToPayTv,
					selectedPack.getItemCountCost(),
					AnimationsUtil.DURATION_SHORT, 100,
					new AccelerateInterpolator(),
					NumberUtils.getFormatterForResource());
			String buy = CustomLocaleUtil.formatWithLocale("%s %d",
					getRealString(R.string.buy), selectedPack.getAmount());
			payWithGoldBtn.setText(buy);
			payWithDiamondsBtn.setText(buy);
			String use = CustomLocaleUtil.formatWithLocale("%s %d",
					getRealString(R.string.label_btn_use),
					selectedPack.getAmount());
			itemToPayBtn.setText(use);
			showFooter();
			unblockScreen();
			break;
		case R.id.footer_tavern_buy_tickets_btn_diamonds:
			if (selectedPack != null) {
				// Diamonds are checked locally first, and a shortfall shows a dialog instead of
				// sending a request. Gold has no local check, so its failures come back through
				// updateReceived.
				if (model.getAvailableDiamonds() < selectedPack.getDiamonds()) {
					showInsufficientDiamondsDialog(getFragmentManager(),
							(int) model.getAvailableDiamonds(),
							selectedPack.getDiamonds());
					break;
				} else {
					// payment type 2: diamonds
					controller.buyTicket(selectedPack.getAmount(), 2);
				}
			} else {
				unblockScreen();
			}
			break;
		case R.id.footer_tavern_buy_tickets_btn_gold:
			if (selectedPack != null) {
				// payment type 1: gold
				controller.buyTicket(selectedPack.getAmount(), 1);
			} else {
				unblockScreen();
			}
			break;
		case R.id.footer_tavern_buy_tickets_btn_item:
			if (selectedPack != null) {
				// When the pack costs more items than the user holds, a dialog offers to open the
				// shop, and its close unblocks the screen. Otherwise the purchase is sent with the
				// item and its count.
				if (selectedPack.getItemCountCost() > model.getIoItems()
						.getItemCount()) {
					ItemDialog itemDialog = ItemDialog.getInstnace(
							model.getIoItems(),
							selectedPack.getItemCountCost());
					itemDialog
							.setListener(new BaseDialog.DialogListener() {

								@Override
								public void onClick(BaseDialog dialog,
										Bundle resultBundle, int viewId) {
									switch (viewId) {
									case BaseDialog.BUTTON_POSITIVE:
										controller
												.openShop();
										break;
									default:
										break;
									}
								}

							});
					itemDialog
							.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

								@Override
								public void onClose(DialogInterface dialog) {
									unblockScreen();
								}

							});
					itemDialog.show(getFragmentManager(), ItemDialog.TAG);
					break;
				} else {
					controller.buyTicketByImperialItem(model.getIoItems(),
							selectedPack.getItemCountCost());
				}
			} else {
				unblockScreen();
			}
			break;
		case R.id.tavern_info_btn:
			showRules();
			break;
		default:
			unblockScreen();
			break;
		}
	}

	private void showRules() {
		// The screen stays blocked while the rules are shown and is released when the dialog
		// closes.
		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class,
				getRulesArgs(), null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}

		});
		dialog.show(getFragmentManager(), TAVERN_RULES_DIALOG);
	}

	private Bundle getRulesArgs() {
		Bundle args = new Bundle();
		// The prize is formatted with spaces and inserted into the rules text.
		String reward = NumberUtils.formatNumberWithSpaces(model.getReward());
		String message = String.format(getRealString(R.string.tavern_rules),
				reward);
		args.putInt("title_txt_id", R.string.tavern_game_of_luck_rules);
		args.putString("msg_txt", message);
		return args;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Unblocked for any update, so the screen cannot stay locked after a purchase request.
		// Updates that are not a RequestResultEntity are otherwise ignored.
		hideLoadingDialog();
		unblockScreen();
		if (update instanceof RequestResultEntity) {
			RequestResultEntity entity = (RequestResultEntity) update;
			if (entity.success()) {
				controller.reloadTavern();
				showMessagesAndErros(entity);
			} else {
				checkForInsufficientDiamonds(entity);
			}
		}
	}

	/**
	 * Assumes a failed result carries at least one message. Only the first message's id is
	 * compared with the insufficient-diamonds id. The callback-safe fragment manager is used
	 * because this runs from a request callback.
	 */
	private void checkForInsufficientDiamonds(RequestResultEntity result) {
		if (result.getMessages()[0].getId().equals(
				NOT_ENOUGHT_DIOMONDS_MSG_ID)) {
			String message = result.getMessages()[0].getText();
			showInsufficientDiamondsDialog(getCallbackSafeFragmentManager(),
					message);
		} else {
			showMessagesAndErros(result);
		}
	}

	/**
	 * Shows the server's own text, with a positive button that leads to buying diamonds.
	 */
	private void showInsufficientDiamondsDialog(FragmentManager fm,
			String message) {
		BaseDialog dialog = DialogFactory.createDialog(BaseDialog.class,
				getDiamondsArgs(message), new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						switch (viewId) {
						case BaseDialog.BUTTON_POSITIVE:
							controller.openBuyDiamonds();
							break;
						default:
							break;
						}
					}

				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}

		});
		dialog.show(fm, NOT_ENOUGHT_DIAMONDS_DIALOG);
	}

	private Bundle getDiamondsArgs(String message) {
		Bundle args = new Bundle();
		args.putString("msg_txt", message);
		args.putInt("positive_bnt_txt_id",
				R.string.tavern_not_enought_dimonds_buy);
		args.putBoolean("positive_bnt", true);
		return args;
	}

	/**
	 * Used for the local balance check; the dialog is built from the available and required
	 * diamond counts. It shares its tag and listeners with the message-based overload.
	 */
	private void showInsufficientDiamondsDialog(FragmentManager fm,
			int availableDiamonds, int cost) {
		BaseDialog dialog = DialogFactory.createDialog(
				NotEnoughDiamondsDialog.class,
				NotEnoughDiamondsDialog.createNotEnoughDialog(
						availableDiamonds, cost), new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						switch (viewId) {
						case BaseDialog.BUTTON_POSITIVE:
							controller.openBuyDiamonds();
							break;
						default:
							break;
						}
					}

				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
			}

		});
		dialog.show(fm, NOT_ENOUGHT_DIAMONDS_DIALOG);
	}
}
