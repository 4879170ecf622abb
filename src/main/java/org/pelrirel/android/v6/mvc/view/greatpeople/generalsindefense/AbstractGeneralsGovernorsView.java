/*
 * Shared base for two grid screens of great people assigned to holdings, with the subclass
 * choosing which one through getViewId (generals in defense or governors). initUI builds four
 * backing lists with adapters and binds them to four GridViews. refresh asks the controller to
 * load the matching data, and updateUI sorts the model's holdings into the lists by type, hides
 * empty sections, notifies the adapters and may show a confirmation about lost skill bonuses. Each
 * cell shows the holding's selected person, or an empty placeholder, plus a choose/change button
 * that opens the controller's selection screen with the holding's id, type, number and button
 * label in a Bundle.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense.GeneralsGovernorsController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGeneralGovernor;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGeneralGovernorHolding;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IGeneralOrGovernor;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Parent class for the generals in defense and governors views.
 */
public abstract class AbstractGeneralsGovernorsView<T extends IGeneralGovernor>
		extends AbstractView<T, GeneralsGovernorsController> {

	/**
	 * Bundle keys written by onChooseButtonClick and passed to the controller's selection screen.
	 */
	public static final String SELECTED_BUTTON_TEXT = "selected_button_text";
	public static final String HOLDING_ID = "holding_id";
	public static final String HOLDING_TYPE = "holding_type";
	public static final String HOLDING_NUMBER = "holdingNumber";
	/**
	 * Skill text read from params when bonuses would be lost; it is formatted into the
	 * confirmation message.
	 */
	private String skills;

	/**
	 * Values returned by getViewId; they decide the title, which controller load and open calls
	 * run, whether military posts are listed and whether the person is drawn as a general.
	 */
	public static final int GENERALS_IN_DEFENSE = 1;
	public static final int GOVERNORS = 2;

	private TextView provincesTitle;
	private TextView colonyTitle;
	private TextView militaryPostTitle;
	private TextView tradePostTitle;
	private GridView provincesGeneralsGovernorsGridView;
	private GridView colonyGeneralsGovernorsGridView;
	private GridView militaryPostGeneralsGridView;
	private GridView tradePostGeneralsGridView;
	private List<Serializable> provinces;
	private List<Serializable> colonies;
	private List<Serializable> militaryPosts;
	private List<Serializable> tradePosts;
	private ArrayAdapter<Serializable> provincesAdapter;
	private ArrayAdapter<Serializable> coloniesAdapter;
	private ArrayAdapter<Serializable> militaryPostsAdapter;
	private ArrayAdapter<Serializable> tradePostsAdapter;
	/**
	 * Static, so it is shared by every instance of both subclasses; it is set from outside through
	 * setSelectedPerson and stopped when the confirmation dialog's positive button is pressed.
	 */
	private static GreatPeopleView person = null;

	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	@Override
	protected String getTitle() {
		return getViewId() == GENERALS_IN_DEFENSE ? getRealString(R.string.generals_in_defense)
			: getRealString(R.string.governors);
	}

	protected abstract int getViewId();

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_generals_governors_grid;
	}

	@Override
	protected void initUI(View view) {
		// Lists and adapters must exist before the init methods attach the adapters to their
		// grids.
		initListsAndAdapters();
		initProvinces(view);
		initColonies(view);
		initMilitaryPost(view);
		initTradePost(view);
	}

	private void initListsAndAdapters() {
		provinces = new ArrayList<Serializable>();
		colonies = new ArrayList<Serializable>();
		militaryPosts = new ArrayList<Serializable>();
		tradePosts = new ArrayList<Serializable>();
		
		// Only the provinces adapter gets true, which enables the capital-governor check in
		// onChooseButtonClick.
		provincesAdapter = new GeneralGovernorAdaper(provinces, true);
		coloniesAdapter = new GeneralGovernorAdaper(colonies, false);
		militaryPostsAdapter =  new GeneralGovernorAdaper(militaryPosts, false);
		tradePostsAdapter =  new GeneralGovernorAdaper(tradePosts, false);
	}

	private void initMilitaryPost(View view) {
		militaryPostTitle = (TextView) view
				.findViewById(R.id.generals_military_point_provinces_title);
		militaryPostGeneralsGridView = (GridView) view
				.findViewById(R.id.generals_governors_military_point_grid_view);
		militaryPostGeneralsGridView.setAdapter(militaryPostsAdapter);
	}

	private void initColonies(View view) {
		colonyTitle = (TextView) view
				.findViewById(R.id.generals_governors_colony_title);
		colonyGeneralsGovernorsGridView = (GridView) view
				.findViewById(R.id.generals_governors_colony_grid_view);
		colonyGeneralsGovernorsGridView.setAdapter(coloniesAdapter);
	}

	private void initProvinces(View view) {
		provincesTitle = (TextView) view
				.findViewById(R.id.generals_governors_provinces_title);
		provincesGeneralsGovernorsGridView = (GridView) view
				.findViewById(R.id.generals_governors_provinces_grid_view);
		provincesGeneralsGovernorsGridView.setAdapter(provincesAdapter);
	}

	private void initTradePost(View view) {
		tradePostTitle = (TextView) view
				.findViewById(R.id.generals_trade_point_provinces_title);
		tradePostGeneralsGridView = (GridView) view
				.findViewById(R.id.generals_governors_trade_point_grid_view);
		tradePostGeneralsGridView.setAdapter(tradePostsAdapter);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		
		// When the caller's bundle lacks the flag, a fresh bundle holding only the flag replaces
		// it, so any other keys are dropped. The reassignment changes only the local argument
		// passed to the controller, not the params field read by updateUI and
		// scrollToTopWithGridView.
		if (params == null || !params.containsKey("dont_go_to_top_of_screen")) {
			params = new Bundle();
			params.putBoolean("dont_go_to_top_of_screen", true);
		}
		
		// A view id other than the two constants loads nothing.
		if (getViewId() == GENERALS_IN_DEFENSE) {
			controller.loadGeneralsInDefense(params);
		} else if (getViewId() == GOVERNORS) {
			controller.loadGovernors(params);
		}
	}

	@Override
	protected void updateUI() {
		// Clearing before refilling keeps repeated updates from duplicating cells; the adapters
		// are notified only after all four lists are filled.
		clearLists();
		IGeneralGovernorHolding[] holdings = model.getHoldings();
		checkHoldings(holdings);
		adaptersNotifyDataSetChanged();
		scrollToTop();
		
		// The warning appears only when params carries will_lose_skill_bonuses set to true; the
		// "skills" string is inserted into the localized message's format placeholder.
		if (params != null && params.containsKey("will_lose_skill_bonuses") &&
				params.getBoolean("will_lose_skill_bonuses")) {
			skills = params.getString("skills");
			String msg = String.format(getRealString(R.string.msg_will_lose_great_person_skills), skills);
			showConfirmationMessage(msg);
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		// Confirming stops the person most recently registered through setSelectedPerson.
		person.performStopClick();
	}

	private void scrollToTop() {
		scrollToTopWithGridView(colonyGeneralsGovernorsGridView);
		scrollToTopWithGridView(militaryPostGeneralsGridView);
		scrollToTopWithGridView(provincesGeneralsGovernorsGridView);
		scrollToTopWithGridView(tradePostGeneralsGridView);
	}

	@SuppressLint("NewApi")
	private void scrollToTopWithGridView(final GridView gridView) {
		if (params == null || !params.containsKey("dont_go_to_top_of_screen")) {
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							viewContainer.scrollTo(0, 0);
							if (VersionUtil.hasJellyBean()) {
								gridView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
							} else {
								gridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
							}	
						}
					});
		}
	}

	private void adaptersNotifyDataSetChanged() {
		provincesAdapter.notifyDataSetChanged();
		coloniesAdapter.notifyDataSetChanged();
		militaryPostsAdapter.notifyDataSetChanged();
		tradePostsAdapter.notifyDataSetChanged();
	}

	private void clearLists() {
		provinces.clear();
		colonies.clear();
		militaryPosts.clear();
		tradePosts.clear();
	}

	private void checkHoldings(IGeneralGovernorHolding[] holdings) {
		for (int i = 0; i < holdings.length; i++) {
			int type = holdings[i].getType();
			// Types 1 and 2 both go to provinces, 3 to colonies, 4 to trade posts and 5 to
			// military posts, and any other type is dropped. Example: types [1, 5, 7] in the
			// governors view give one province and leave the other three lists empty.
			if (type == 1 || type == 2) {
				provinces.add(holdings[i]);
			} else if (type == 3) {
				colonies.add(holdings[i]);
			} else if (type == 5) {
				// in governors military post does'nt have to be shown
				if (getViewId() != GOVERNORS) {
					militaryPosts.add(holdings[i]);
				}
			} else if (type == 4) {
				tradePosts.add(holdings[i]);
			}
		}

		// Each section's title and grid are shown together only when its list is non-empty, and
		// set to GONE otherwise so they take no layout space.
		if (provinces.size() > 0) {
			provincesTitle.setVisibility(View.VISIBLE);
			provincesGeneralsGovernorsGridView.setVisibility(View.VISIBLE);
		} else {
			provincesTitle.setVisibility(View.GONE);
			provincesGeneralsGovernorsGridView.setVisibility(View.GONE);
		}

		if (colonies.size() > 0) {
			colonyTitle.setVisibility(View.VISIBLE);
			colonyGeneralsGovernorsGridView.setVisibility(View.VISIBLE);
		} else {
			colonyTitle.setVisibility(View.GONE);
			colonyGeneralsGovernorsGridView.setVisibility(View.GONE);
		}

		if (militaryPosts.size() > 0) {
			militaryPostTitle.setVisibility(View.VISIBLE);
			militaryPostGeneralsGridView.setVisibility(View.VISIBLE);
		} else {
			militaryPostTitle.setVisibility(View.GONE);
			militaryPostGeneralsGridView.setVisibility(View.GONE);
		}

		if (tradePosts.size() > 0) {
			tradePostTitle.setVisibility(View.VISIBLE);
			tradePostGeneralsGridView.setVisibility(View.VISIBLE);
		} else {
			tradePostTitle.setVisibility(View.GONE);
			tradePostGeneralsGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps a backing list that the outer class clears, refills and then notifies, so the adapter
	 * always reads the current contents.
	 */
	private class GeneralGovernorAdaper extends ArrayAdapter<Serializable> {

		private LayoutInflater inflater;
		private List<Serializable> items;
		private boolean provinces;
		
		public GeneralGovernorAdaper(List<Serializable> list, boolean provinces) {
			// Resource 0 is passed because getView inflates its own cell layout instead of relying
			// on ArrayAdapter's default.
			super(getActivity(), 0, list);
			items = list;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			this.provinces = provinces;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell reuses the ViewHolder stored as its tag, which avoids repeating the
			// findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_general_governor, null);
				holder = new ViewHolder();
				holder.greatPerson = (GreatPeopleView) convertView
						.findViewById(R.id.generals_governors_person_view);
				holder.button = (Button) convertView
						.findViewById(R.id.generals_governors_choose_button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Serializable item = items.get(position);
			// Items that are not holdings are not rebound, so a recycled cell keeps its previous
			// content.
			if (item instanceof IGeneralGovernorHolding) {
				updatePersonInfo(holder, (IGeneralGovernorHolding) item);
			}

			return convertView;
		}

		private void updatePersonInfo(ViewHolder holder,
				final IGeneralGovernorHolding item) {
			GreatPeopleView person = holder.greatPerson;
			Button chooseButton = holder.button;

			// Get the general/governor of the holding 
			IGeneralOrGovernor generalOrGovernor = null;
			if (getViewId() == GOVERNORS) {
				generalOrGovernor = item.getSelectedGovernor();
			} else if (getViewId() == GENERALS_IN_DEFENSE) {
				generalOrGovernor = item.getSelectedGeneral();
			}

			// If the holding don't have general/governor we create our own 
			// and in this way we place the plus in the GreatPerson view
			if (generalOrGovernor == null) {
	 			generalOrGovernor = emptyPerson;
	 		} else {
	 			// We set controller only when generalOrGovernor != null
				person.setOnGreatPersonClickController((GreatPersonController)controller);
	 		}
						
			person.setIsGeneral(getViewId() == GENERALS_IN_DEFENSE);
			// The holding's number and id go with the person so the person view knows which slot
			// it represents.
			person.updatePerson(generalOrGovernor, item.getNumber(), item.getId());
			String chooseButtonText;
 			// A reference comparison with the placeholder picks the label: choose for an empty
 			// slot, change for an occupied one.
 			if (generalOrGovernor == emptyPerson) {
				chooseButtonText = getRealString(R.string.level_up_choose);
			} else {
				chooseButtonText = getRealString(R.string.generals_governos_change);
			}
			chooseButton.setText(chooseButtonText);
			// Captured so that the click handler passes on the label shown at bind time.
			final String selectedText = chooseButtonText;
			
			chooseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					playButtonSound();
					onChooseButtonClick(item, selectedText);
				}
			});
		}

		/**
		 * One placeholder per adapter, fed to updatePerson for an empty slot: alive, not a real
		 * person, id 0, level 0, no image and no skills.
		 */
		private final IGeneralOrGovernor emptyPerson = new IGeneralOrGovernor() {

			@Override
			public boolean getIsRealPerson() {
				return false;
			}

			@Override
			public boolean getIsOnMission() {
				return false;
			}

			@Override
			public boolean getIsMarryToEmperor() {
				return false;
			}

			@Override
			public boolean getIsHeir() {
				return false;
			}

			@Override
			public boolean getIsEmperor() {
				return false;
			}

			@Override
			public boolean getIsBaby() {
				return false;
			}

			@Override
			public boolean getIsAlive() {
				return true;
			}

			@Override
			public String getImg() {
				return null;
			}

			@Override
			public int getId() {
				return 0;
			}

			@Override
			public boolean getHasPendingGovernorTraining() {
				return false;
			}

			@Override
			public boolean getHasPendingGovernorSkills() {
				return false;
			}

			@Override
			public boolean getHasPendingGeneralTraining() {
				return false;
			}

			@Override
			public boolean getHasPendingGeneralSkills() {
				return false;
			}

			@Override
			public int getLevel() {
				return 0;
			}

			@Override
			public boolean getWillLoseSkillBonuses() {
				return false;
			}
			
			@Override
			public String[] getSkills() {
				return null;
			}
		};

		private void onChooseButtonClick(IGeneralGovernorHolding item,
				String selectedText) {
			// Example: in the governors view, a provinces-grid holding with number 1 opens the
			// error dialog instead of the selector, while the same number in the colonies grid
			// passes because provinces is false there.
			if (getViewId() == GOVERNORS && item.getNumber() == 1 && provinces) {
				openErrorDialog();
			} else {
				int holdingId = item.getId();
				int holdingNumber = item.getNumber();
				int holdingType = item.getType();

				// The public key constants carry holding type, id, number and button label to the
				// selection screen.
				Bundle bundle = new Bundle();
				bundle.putInt(HOLDING_TYPE, holdingType);
				bundle.putInt(HOLDING_ID, holdingId);
				bundle.putInt(HOLDING_NUMBER, holdingNumber);
				bundle.putString(SELECTED_BUTTON_TEXT, selectedText);

				// call the apropriate action
				if (getViewId() == GENERALS_IN_DEFENSE) {
					controller
							.openSelectGeneralInDefense(bundle, holdingId);
				} else if (getViewId() == GOVERNORS) {
					controller
							.openSelectGovernor(bundle, holdingId);
				}
			}
		}

		/**
		 * It is not allowed to change the governor of the capital.
		 */
		private void openErrorDialog() {
			BaseDialog openDialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.NONE,
					R.string.governor_emperor_dialog_header,
					R.string.governor_emperor_dialog_information, null);
			// Enable the root again when the dialog is closed.
			openDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

				@Override
				public void onClose(DialogInterface dialog) {
					enableRoot();
				}
			});
			openDialog.show(getFragmentManager(), "AbstractGeneralsGovernorsView");
		}

		private class ViewHolder {
			private GreatPeopleView greatPerson;
			private Button button;
		}
		
		/**
		 * Returning false for every position makes whole grid cells non-selectable, so interaction
		 * goes only through the button and person view listeners.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
	}
	
	/**
	 * Writes the static field shared by all instances, so the last caller wins.
	 */
	public static void setSelectedPerson(GreatPeopleView person) {
		AbstractGeneralsGovernorsView.person = person;
	}
}
