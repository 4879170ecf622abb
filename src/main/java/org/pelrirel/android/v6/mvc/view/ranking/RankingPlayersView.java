/*
 * Shows the player ranking list in three column layouts and routes the user's taps to the ranking
 * controller. Each layout has its own row renderer: two subclasses reuse FirstViewProvider and
 * change only the layout id and the third and fourth columns. createNewAdapters builds one
 * ItemAdapter per layout from the same items, and updateHeader labels the columns for currentView.
 * Updates from the controller arrive in updateReceived, which either refreshes the list or opens a
 * player or alliance dialog. While rows are drawn, the row whose rank equals the model's rank is
 * highlighted, and its position is stored in positionToGo.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity.PlayersItem;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfTheDayDialog;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class RankingPlayersView extends AbstractRankingView<RankingPlayersEntity, RankingPlayersController> {
	private ThirthViewProvider thirthProvider;
	private FirstViewProvider firstProvider;
	private SecondViewProvider secondProvider;
	
	/**
	 * The three providers are built once here and reused every time createNewAdapters rebuilds the
	 * adapters.
	 */
	public RankingPlayersView() {
		firstProvider = new FirstViewProvider();
		secondProvider = new SecondViewProvider();
		thirthProvider = new ThirthViewProvider();
	}

	@Override
	protected void createNewAdapters() {
		// All three adapters get the same array, so switching between layouts keeps the same rows
		// in the same order.
		PlayersItem[] players = items.toArray(new PlayersItem[items.size()]);
		// getActivity returns null while the fragment is detached, so the adapters are only
		// replaced when it is added; otherwise they keep their previous values.
		if(isAdded()){
			FragmentActivity currentActivity = getActivity();
			adapters[FIRST_VIEW] = new ItemAdapter<PlayersItem>(currentActivity, firstProvider, players);
			adapters[SECOND_VIEW] = new ItemAdapter<PlayersItem>(currentActivity, secondProvider, players);
			adapters[THIRTH_VIEW] = new ItemAdapter<PlayersItem>(currentActivity, thirthProvider, players);
		}
	}

	@Override
	protected void setUserAndAllianceId() {
		// A "from_search" entry is consumed here, so only the first call after a search skips the
		// lookup; the next call without it updates the ids again.
		if (params != null && params.containsKey("from_search"))
			params.remove("from_search");
		else {
			// Finds the item whose rank equals the model's rank. For example, with a model rank of
			// 42 and page ranks 41 to 50, the item ranked 42 supplies the user id and alliance id.
			// The first match wins, and a null array or no match leaves both ids unchanged.
			RankingModel.RankingItem[] players = model.getItems();
			int userRank = model.getRank();
			if (players != null) {
				for (RankingModel.RankingItem item : players) {
					if (item.getRank() == userRank) {
						UserSingleton.getInstance().setUserId(item.getId());
						PelriRelV6App.setAllianceId(item.getAllianceId());
						break;
					}
				}
			}
		}
	}
	
	@Override
	protected void updateHeader() {
		// Each case sets the two header labels; the default uses the same labels as FIRST_VIEW.
		switch (currentView) {
		case FIRST_VIEW:
			updateText(R.string.ranking_alliance, R.string.ranking_net_poits);
			break;
		case SECOND_VIEW:
			updateText(R.string.ranking_military_poits, R.string.ranking_honer);
			break;
		case THIRTH_VIEW:
			updateText(R.string.ui_empty_string, R.string.ranking_status);
			break;
		default:
			updateText(R.string.ranking_alliance, R.string.ranking_net_poits);
			break;
		}
	}
	
	@Override
	protected List<Button> getButtonsList() {
		// Buttons are added in the order top, my rank (optional), search, so the list holds two or
		// three buttons; their ids let the shared listener tell them apart.
		List<Button> buttonsList = new ArrayList<Button>();
        Button top = new IOButton(getActivity());
        top.setText(R.string.ranking_top);
        top.setId(TOP);
        top.setOnClickListener(listener);
		buttonsList.add(top);
		if(model.getIsMyRankAvailable()){
            Button myRank = new IOButton(getActivity());
            myRank.setText(R.string.ranking_my_rank);
            myRank.setId(MY_RANK);
            myRank.setOnClickListener(listener);
            buttonsList.add(myRank);
        }

        Button search = new IOButton(getActivity());
        search.setText(R.string.ranking_search);
        search.setId(SEARCH);
        search.setOnClickListener(listener);
        buttonsList.add(search);
        return buttonsList;
	}
	
	@Override
	protected int getLastView() {
		// Marks THIRTH_VIEW as the last of the three layouts indexed in adapters.
		return THIRTH_VIEW;
	}
	
	@Override
	protected void loadMyRank() {
		controller.loadMyRank();
	}
	
	@Override
	protected void loadTop() {
		controller.loadTop();
	}
	
	@Override
	protected void loadSearch() {
		controller.openSearch();
	}
	
	@Override
	protected void loadPage(int page) {
		controller.loadPage(page);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
 		// The loading dialog is hidden before anything else, so it also disappears when the entity
 		// carries an error.
 		hideLoadingDialog();
        // Every update is cast to BaseEntity. Messages and errors are shown first, only error-free
        // entities are dispatched by type, and any other entity type is ignored.
        BaseEntity entity = (BaseEntity) update;
        showMessagesAndErros(entity);
        if (!hasError(entity)) {
            if (update instanceof RankingPlayersEntity) {
                updateList((RankingPlayersEntity) update);
            } else if (update instanceof RankingPlayersDialogEntity) {
                createPlayerDialog((RankingPlayersDialogEntity) update, param);
            } else if (update instanceof RankingAlliancesDialogEntity) {
                createAllianceDialog((RankingAlliancesDialogEntity) update, param);
            }
        }
	}
	
	private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
		// The activity cast requires the hosting activity to implement IOControllerCallback;
		// otherwise this line throws ClassCastException.
		RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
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
            public void onClick(BaseDialog dialog, Bundle params, int buttonClicked) {
                // view id 2 is the invite button
                if (buttonClicked == RankingPlayersDialog.INVITE) {
                    // The invited user's id comes from the bundle the dialog returns, not from
                    // this view's state; the dialog is dismissed only after the controller call.
                    int userId = params.getInt("userId");
                    controller.invite(userId);
                    dialog.dismiss();
                }
            }
        });

        dialog.show(getCallbackSafeFragmentManager(), "playerDialog");
    }
	
	/**
	 * Base row renderer. It fills the rank, name and level the same way in all three layouts and
	 * handles the row background; subclasses override getLayoutId, prepareThirthColumn and
	 * prepareFourthColumn.
	 */
	private class FirstViewProvider implements ViewProvider<PlayersItem> {
		
		/**
		 * Caches the findViewById lookups on the row's tag. column3 and column4 are typed as View
		 * because the subclasses put either a TextView or an ImageView there.
		 */
		private class ViewHolder {
			TextView column1;
			TextView column2;
            TextView playerLevel;
			View column3;
			View column4;
		}
		
		@Override
		public View getView(LayoutInflater inflater, int position,
				PlayersItem item, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given; a recycled view brings back
			// its holder through getTag.
			if (convertView == null) {
				convertView = inflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.column1 = (TextView) convertView.findViewById(R.id.ranking_possition);
				holder.column2 = (TextView) convertView.findViewById(R.id.player_name);
                holder.playerLevel = (TextView) convertView.findViewById(R.id.player_level);
				holder.column3 = convertView.findViewById(R.id.ranking_third_column);
				holder.column4 = convertView.findViewById(R.id.ranking_fourth_column);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag(); 
			}
			// For a null item the view is returned as it is, with no rebinding.
			if (item != null) {
				prepareView(convertView, position, item);
				prepareRankPossition(holder.column1, item.getRank());
				preparePlayerName(holder.column2, item);
                preparePlayerLevel(holder.playerLevel, item);
				prepareThirthColumn(holder.column3, item);
				prepareFourthColumn(holder.column4, item);
			}
			return convertView;
		}

		protected int getLayoutId() {
			return R.layout.ranking_item_one;
		}

        /**
         * adding player level
         */
        private void preparePlayerLevel(TextView playerLevelView, final PlayersItem item) {
            String playerLevelText = String.valueOf(item.getLevel());
            playerLevelView.setVisibility(View.VISIBLE);
            playerLevelView.setText(playerLevelText);
        }

		/**
		 * Rows alternate by position parity: row 0 is dark, row 1 light, row 2 dark. The row whose
		 * rank equals model.getRank() is painted with the current-user colour instead, and its
		 * position is saved in positionToGo.
		 */
		private void prepareView(View view, int position, PlayersItem item) {
			view.setClickable(false);
			if (position % 2 == 0)
				view.setBackgroundColor(getColor(R.color.RankingDarkBackground));
			else
				view.setBackgroundColor(getColor(R.color.RankingLigthBackground));
			int rank = item.getRank();
			if (rank == model.getRank()) {
				view.setBackgroundColor(getColor(R.color.RankingCurrentUserBackground));
				positionToGo = position;
			}
		}
		
		private int getColor(int color) {
			// The colour is resolved through the activity's Resources each time a row is bound.
			return getActivity().getResources().getColor(color);
		}

		private void prepareRankPossition(TextView view, int rank) {
			view.setText(NumberUtils.formatResource(rank));
			setTextItemTextColor(view, rank);
		}

		/**
		 * The player id is stored as the view's tag; the listener's default branch reads it back
		 * to open the player info.
		 */
		private void preparePlayerName(TextView view, PlayersItem item) {
			int tempId = item.getId();
			view.setText(item.getName());
			view.setTag(Integer.valueOf(tempId));
			UIUtils.initClickableText(getActivity(), view, listener, true);
			setTextItemTextColor(view, item.getRank());
		}
		
		/**
		 * When the alliance name is null the column is just blanked. Otherwise the alliance id
		 * goes into the tag for the listener's third-column branch.
		 */
		protected void prepareThirthColumn(View view, PlayersItem item) {
			String allianceName = item.getAllianceName();
			if(allianceName == null)
				((TextView) view).setText("");
			else {
				TextView textView = (TextView)view;
				UIUtils.initClickableText(getActivity(), textView, listener, false);
				setTextItemTextColor(textView, item.getRank());
				int allianceId = item.getAllianceId();
				textView.setTag(Integer.valueOf(allianceId));
				textView.setText(allianceName);
			}
		}
		
		protected void prepareFourthColumn(View view, PlayersItem item) {
			TextView tv = (TextView)view;
			tv.setText(NumberUtils.formatResource(item.getPoints()));
			setTextItemTextColor(tv, item.getRank());
		}
		
		/**
		 * A single listener serves both clickable columns. A click on ranking_third_column opens
		 * the alliance only when its id is positive; any other view is treated as a player name
		 * whose tag holds the player id.
		 */
		private AbstractOnClickListener listener = new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				switch (v.getId()) {
				case R.id.ranking_third_column:
					int allianceId = (Integer) v.getTag();
					if(allianceId > 0)
						controller.openAllianceInfo(allianceId);
					break;
				default:
					int personId = (Integer) v.getTag();
					controller.openPlayerInfo(personId);
					break;
				}
			}
		};
	}
	
	/**
	 * Same rows as the first layout, but the third and fourth columns show military points and
	 * honor.
	 */
	private class SecondViewProvider extends FirstViewProvider {

		@Override
		protected int getLayoutId() {
			return R.layout.ranking_item_two;
		}
		
		@Override
		protected void prepareThirthColumn(View view, PlayersItem item) {
			int points = item.getMilitaryPoints();
			TextView tv = (TextView)view;
			tv.setText(NumberUtils.formatResource(points));
			setTextItemTextColor(tv, item.getRank());
		}
		
		@Override
		protected void prepareFourthColumn(View view, PlayersItem item) {
			int honerPoints = item.getHonor();
			TextView tv = (TextView)view;
			tv.setText(NumberUtils.formatResource(honerPoints));
			setTextItemTextColor(tv, item.getRank());
		}
	}
	
	/**
	 * Shows a status icon in the third column. The fourth column holds three icons (medals,
	 * battles of the day, description message), each clickable only when the item has matching
	 * data.
	 */
	private class ThirthViewProvider extends FirstViewProvider {

		@Override
		protected int getLayoutId() {
			return R.layout.ranking_item_player_two;
		}
		
		@Override
		protected void prepareThirthColumn(View view, PlayersItem item) {
			int playerStatus = item.getStatus();
			((ImageView)view).setImageResource(IconUtils.getProfileStatusIcon(playerStatus));
		}
		
		@Override
		protected void prepareFourthColumn(View view, final PlayersItem item) {
            // Clickability is reset on every bind, so a recycled row only becomes clickable again
            // when this item has medals.
            ImageView profileMedals = (ImageView) view.findViewById(R.id.medals);
            profileMedals.setClickable(false);

            int medalType = item.getShowMedalType();

            // A medal type of 0 means no medal, so the placeholder image is shown and no listener
            // is set.
            if (medalType != 0) {
                profileMedals.setImageResource(IconUtils.getMedalIcon(medalType));
                profileMedals.setClickable(true);

                profileMedals.setOnClickListener(new AbstractOnClickListener() {
                    @Override
                    protected void onClickInternal(View v) {
                        crateMedalsDialog(item);
                    }
                });
            } else {
                profileMedals.setImageResource(R.drawable.img_ranking_rank_holder);
            }

            ImageView battlesOfTheDays = (ImageView) view.findViewById(R.id.battles_of_the_day);
            battlesOfTheDays.setClickable(false);

            int battlesOfTheDayCount =  item.getBattlesOfTheDayCount();

            // A count of 0 shows the placeholder; any other count picks its icon through
            // IconUtils.getMedalOfTheDayIcon.
            if (battlesOfTheDayCount != 0) {
                int iconRes = IconUtils.getMedalOfTheDayIcon(battlesOfTheDayCount);
                battlesOfTheDays.setImageResource(iconRes);
                battlesOfTheDays.setClickable(true);

                battlesOfTheDays.setOnClickListener(new AbstractOnClickListener() {
                    @Override
                    protected void onClickInternal(View v) {
                        crateBattelsOfTheDayDialog(item);
                    }
                });
            } else {
                battlesOfTheDays.setImageResource(R.drawable.img_battle_of_the_day_holder);
            }

            //message
            ImageView message = (ImageView) view.findViewById(R.id.profile_message);
            message.setClickable(false);
            // Only a non-empty description shows the message icon, which opens a dialog with the
            // player name and description.
            if (!item.getPlayerDescription().equals("")) {
                message.setImageResource(R.drawable.img_ranking_message);
                message.setClickable(true);

                message.setOnClickListener(new AbstractOnClickListener() {
                    @Override
                    protected void onClickInternal(View v) {
                        createMessageDialog(item);
                    }
                });
            } else {
                message.setImageResource(R.drawable.img_ranking_message_holder);
            }
		}

        /**
         * This dialog and the two below all call enableRoot when they close.
         */
        private void createMessageDialog(PlayersItem item) {
            BaseDialog descriptionDialog = DialogFactory.createSettingsDialog(item.getName(), item.getPlayerDescription(), null);

            descriptionDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                @Override
                public void onClose(DialogInterface dialog) {
                    enableRoot();
                }
            });
            descriptionDialog.show(getFragmentManager(), "playerDescription");
        }

        /**
         * The dialog is created by class from a bundle built from the item's battles of the day
         * and the player name.
         */
        private void crateBattelsOfTheDayDialog(PlayersItem item) {
            Class c = BattlesOfTheDayDialog.class;
            Bundle param = BattlesOfTheDayDialog.createBattlesOfTheDayDialog(item.getBattlesOfTheDay(), item.getName());

            BaseDialog dialog = DialogFactory.createDialog(c, param, null);

            dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                @Override
                public void onClose(DialogInterface dialog) {
                    enableRoot();
                }
            });

            dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
        }

        /**
         * Built the same way as the battles dialog, but from the item's medals and with
         * MedalsDialog.
         */
        private void crateMedalsDialog(PlayersItem item) {
            Class c = MedalsDialog.class;
            Bundle param = MedalsDialog.createBattlesOfTheDayDialog(item.getMedals(), item.getName());

            BaseDialog dialog = DialogFactory.createDialog(c, param, null);

            dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                @Override
                public void onClose(DialogInterface dialog) {
                    enableRoot();
                }
            });

            dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
        }
	}
}
