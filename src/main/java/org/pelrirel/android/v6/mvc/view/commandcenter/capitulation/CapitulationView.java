/*
 * Shows the capitulation tab. updateUI builds a header string array from the model's hour values
 * and the cost text, appends the model's players, and passes the list to a new CapitulationAdapter
 * with this view as click listener. A click on a player name opens player info. A click on a
 * capitulate button compares the model's available diamonds with the button's price. It then
 * either opens the not-enough-diamonds dialog or capitulates, through a confirmation dialog when
 * settings enable it. Updates carrying a RankingPlayersDialogEntity open the player dialog. initUI
 * must run before updateUI.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class CapitulationView extends TabView<CapitulationEntity, CapitulationController> implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private List<Serializable> list;
	private ListView listView;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.capitulation_view;
	}

	@Override
	public void initUI(View view) {
		// Registration routes controller updates to updateReceived, which opens the player dialog.
		controller.setUpdateReceivedListener(this);
		list = new ArrayList<>();
		listView = (ListView) view.findViewById(R.id.capitulation_items);
		Drawable drTrasperent = new ColorDrawable(Color.TRANSPARENT);
		// Only the selector is made transparent; dividers are left as the layout sets them.
		listView.setSelector(drTrasperent);
	}

	@Override
	protected void updateUI() {
		list.clear();

		int duration = model.getHoursCapitulationLasts();
		// The hour counts are put into localized format strings. The header array must keep the
		// order cost, duration, condition, because the adapter reads indexes 0 to 2.
		String durationText = CustomLocaleUtil.formatWithLocale(getRealString(R.string.capitulation_duration), duration);

		int cantAttack = model.getHoursCantCapitulate();
		String cantAttackText = CustomLocaleUtil.formatWithLocale(getRealString(R.string.capitulation_time_condition), cantAttack);

		String costText = getRealString(R.string.capitulation_cost);
		costText = String.format(costText);

		String[] text = {costText, durationText, cantAttackText};
		// The header is always the first item, so a list of size 1 tells the adapter there are no
		// players.
		list.add(text);

		CapitulationEntity.PlayersItem[] players = model.getPlayers();
		// A null or empty player array leaves only the header in the list.
		if (players != null && players.length > 0) {
			Collections.addAll(list, players);
		}

		CapitulationAdapter adapter = new CapitulationAdapter(getActivity(), list, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The button sound plays for every click, before the click is dispatched.
		playButtonSound();
		if (v.getId() == R.id.capitulationName) {
			Integer personId = (Integer) v.getTag();
			controller.openPlayerInfo(personId);
		} else {
			// Any view other than the name is taken as a capitulate button, and its tag is cast to
			// PlayersTag. The tag is final so the confirmation listener can read it later.
			final CapitulationAdapter.PlayersTag tag = (CapitulationAdapter.PlayersTag) v.getTag();
			int diamondsOwn = model.getAvailableDiamonds();
			int price = tag.getPrice();
			// Equal diamonds are enough. For example, owning 100 against a price of 100 goes on to
			// capitulate, while owning 99 opens the not-enough dialog with 99 and 100.
			if (diamondsOwn < price) {
				openNotEnoughDiamondsDialog(diamondsOwn, price);
			} else {
				// With confirmation on, capitulation waits for the positive button; any other
				// button does nothing.
				if (OthersSettings.isConfimationEnabled()) {
					String confirmCapitulation = CustomLocaleUtil.formatWithLocale(getRealString(R.string.confirm_capitulation), tag.getPlayerName());
					BaseDialog confirmationDialog = DialogFactory.createConfirmationDialog(confirmCapitulation, new BaseDialog.DialogListener() {

                        @Override
                        public void onClick(BaseDialog dialog, Bundle result, int which) {
                            switch (which) {
                            // confirm button
                            case DialogScreen.BUTTON_POSITIVE:
                                controller.doCapitulate(tag.getPlayerId());
                                break;
                            default:
                                break;
                            }
                        }
                    });
					// Closing the confirmation, whether confirmed or not, calls enableRoot.
					confirmationDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

                        @Override
                        public void onClose(DialogInterface dialog) {
                            enableRoot();
                        }

                    });
                confirmationDialog.show(getFragmentManager(), "PersonalBookmarksView");
				} else {
					// With confirmation off, the capitulation request is sent at once.
					controller.doCapitulate(tag.getPlayerId());
				}
			}
		}
	}

	private void openNotEnoughDiamondsDialog(int diamondsOwn, int cost) {
		// The dialog arguments are built from the owned amount and the cost.
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(diamondsOwn, cost);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args, new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                // The button id is not checked, so any button of this dialog opens the
                // buy-diamonds screen.
                controller.openBuyDiamonds();
            }
        });
		notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	@Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Both dialogs are hidden for any update, before its type is checked.
        hideProgressDialog();
        hideLoadingDialog();
        if (update instanceof RankingPlayersDialogEntity) {
            createPlayerDialog((RankingPlayersDialogEntity) update, param);
        }
    }

	private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
	    RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
	    // The hosting activity must implement IOControllerCallback, or this cast throws
	    // ClassCastException.
	    dialogController.setCallback((IOController.IOControllerCallback) getActivity());
	    BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update, dialogController, param, null);
	    
	    dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
	    dialog.setListener(new BaseDialog.DialogListener() {
	        @Override
	        public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
	            // Only the invite button is handled. The "userId" from the result bundle goes to
	            // controller.invite and the dialog closes; other view ids leave it open.
	            if (viewId == RankingPlayersDialog.INVITE) {
	                int userId = resultBundle.getInt("userId");
	                controller.invite(userId);
	                dialog.dismiss();
	            }
	        }
	    });
	    dialog.show(getFragmentManager(), "playerDialog");
	}
}
