/*
 * Shows the map search details tab, where five buttons open picker dialogs or move the map to
 * coordinates typed into the X and Y fields. Filter data arrives through update, which stores the
 * range filter's options and the distance filter's options. The click handlers take parts of those
 * arrays by fixed index and pass them to a dialog. When the user confirms, the dialog's left and
 * right picks become two SearchParams, one per filter, which go to the controller with the details
 * tab constant. Each dialog re-enables the root view when it closes, onResume does the same, and
 * text watchers clamp X to 0..2000 and Y to -1000..1000 as the user types.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class MapSearchDetailsView extends
		TabView<MapSearchTabDetailsEntity, MapSearchTabsController> {

	private Button bSearchPlayersAndAlliances;

	private Button bByRangeAndDsistance;

	private Button bAbandonedEmpires;

	private Button bIndependentCity;

	private Button bNomadCamp;

	private Button bShowOnMap;

	private EditText etX;

	private EditText etY;

	/**
	 * Inclusive bounds enforced by the X watcher; input outside them is replaced with the nearest
	 * bound.
	 */
	private static final int X_MINVALUE = 0;

	private static final int X_MAXVALUE = 2000;

	/**
	 * Inclusive Y bounds; unlike X, this range reaches negative values, so a leading minus sign
	 * means something here.
	 */
	private static final int Y_MINVALUE = -1000;

	private static final int Y_MAXVALUE = 1000;

	/**
	 * Latest non-null filter array from the model; index 0 is read as the range filter and index 1
	 * as the distance filter, and their ids tag every SearchParams built in the dialog callbacks.
	 */
	MapSearchTabDetailsEntity.FiltersItem[] filters;

	/**
	 * Options of filters[0]; positions 0-3 are plain range choices, while positions 4, 5 and 6
	 * carry the sub-option value lists for abandoned empires, independent cities and nomad camps.
	 */
	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] optionsRange;

	/**
	 * Options of filters[1], used as the right-hand picker in every search dialog.
	 */
	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] optionsDistance;

	@Override
	public void initUI(View view) {
		// Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
		// keyboard opens for the coordinate fields.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		bSearchPlayersAndAlliances = (Button) view
				.findViewById(R.id.search_players_and_alliances);
		bByRangeAndDsistance = (Button) view
				.findViewById(R.id.search_by_range_and_distance);
		bAbandonedEmpires = (Button) view
				.findViewById(R.id.search_abandent_empires);
		bIndependentCity = (Button) view.findViewById(R.id.independent_city);
		bNomadCamp = (Button) view.findViewById(R.id.search_nomad_camp);
		bShowOnMap = (Button) view.findViewById(R.id.show_on_map);

		// One shared listener dispatches on view id, so every button goes through onClickInternal.
		bSearchPlayersAndAlliances.setOnClickListener(listener);
		bByRangeAndDsistance.setOnClickListener(listener);
		bAbandonedEmpires.setOnClickListener(listener);
		bIndependentCity.setOnClickListener(listener);
		bNomadCamp.setOnClickListener(listener);
		bShowOnMap.setOnClickListener(listener);

		etX = (EditText) view.findViewById(R.id.etX);
		// Turning off long press removes the text selection menu, including paste, so changes
		// reach the field by typing and pass through the watcher below.
		etX.setLongClickable(false);
		etX.addTextChangedListener(editTextRestrictValuesX());

		etY = (EditText) view.findViewById(R.id.etY);
		etY.setLongClickable(false);
		etY.addTextChangedListener(editTextRestrictValuesY());
	}

	@Override
	protected void updateUI() {
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_map_search_details;
	}

	/**
	 * Needs update to have supplied filters first, because the range cases index into optionsRange
	 * and every search case passes optionsDistance.
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.search_players_and_alliances:
				controller.openSearchPlayersAndAlliances();
				break;
			case R.id.search_by_range_and_distance:
				// the first four range options are the plain ranges
				MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byRange = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
				// Copying exactly four entries keeps indices 4-6 out of the range picker;
				// optionsRange must hold at least four options.
				System.arraycopy(optionsRange, 0, byRange, 0, 4);
				onSearchByRangeAndDist(byRange, optionsDistance);
				break;
			case R.id.search_abandent_empires:
				// The abandoned search shows the values of option 4's sub-option in the left
				// picker, not top-level options.
				MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] byPoints = optionsRange[4].getSubOption().getValues();
				onSearchAbandoned(byPoints, optionsDistance);
				break;
			case R.id.independent_city:
				// Option 5's sub-option values fill the level picker of the independent city
				// dialog.
				MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] byLevel = optionsRange[5].getSubOption().getValues();
				onSearchIndipendent(byLevel, optionsDistance);
				break;
			case R.id.search_nomad_camp:
				// Option 6's sub-option values fill the nomad camp level picker.
				MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] nomadCampLevels = optionsRange[6].getSubOption().getValues();
				onSearchNomadCamps(nomadCampLevels, optionsDistance);
				break;
			case R.id.show_on_map:
				onShowOnMap();
				break;
			}

		}
	};

	@Override
	public void update(MapSearchTabDetailsEntity entity) {
		super.update(entity);
		// Reads filters from the model after super.update; a null result keeps the previous
		// arrays, so earlier options stay usable.
		MapSearchTabDetailsEntity.FiltersItem[] newFilters = model.getFilters();
		if (newFilters != null) {
			filters = newFilters;
			// Assumes at least two filters, with index 0 as range and index 1 as distance.
			optionsRange = filters[0].getOptions();
			optionsDistance = filters[1].getOptions();
		}
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	private TextWatcher editTextRestrictValuesX() {

		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Empty text and a lone minus are left as they are, so the user can clear the
				// field or start typing a negative number.
				String etValue = s.toString();
				if (etValue != null && !etValue.equals("")
						&& !etValue.equals("-")) {
					int xValue = Integer.parseInt(etValue);
					// Leading zeros are removed by writing back the parsed value, so "007" becomes
					// "7"; a single "0" is kept because its length is 1.
					boolean startsWhitZero = etValue.startsWith("0");
					if (startsWhitZero && etValue.length() > 1) {
						// setText runs this watcher again with the new text; this stops because
						// the new text is already normalized and in range.
						etX.setText(String.valueOf(xValue));
					}

					// Clamping example: "2500" parses to 2500, which is above 2000, so the text
					// becomes "2000"; "-5" is below 0 and becomes "0".
					if (xValue < X_MINVALUE) {
						etX.setText(String.valueOf(X_MINVALUE));
					}
					if (xValue > X_MAXVALUE) {
						etX.setText(String.valueOf(X_MAXVALUE));
					}
					// Reads the field again instead of s, because the setText calls above may have
					// replaced the text; the cursor is then put at the end of it.
					String newValue = etX.getText().toString();
					int textLenght = newValue.length();
					etX.setSelection(textLenght, textLenght);
				}

			}
		};
	}

	private TextWatcher editTextRestrictValuesY() {

		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				return;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				return;
			}

			@Override
			public void afterTextChanged(Editable s) {

				String etValue = s.toString();
				if (etValue != null && !etValue.equals("")
						&& !etValue.equals("-")) {
					int yValue = Integer.parseInt(etValue);
					// Both "0…" and "-0…" forms are normalized; for example "-05" parses to -5 and
					// is rewritten as "-5", while a bare "0" is kept.
					if (etValue.startsWith("0") || etValue.startsWith("-0")) {
						if (etValue.length() > 1) {
							etY.setText(String.valueOf(yValue));
						}
					}

					// Example: "-1500" becomes "-1000" and "1200" becomes "1000".
					if (yValue < Y_MINVALUE) {
						etY.setText(String.valueOf(Y_MINVALUE));
					}
					if (yValue > Y_MAXVALUE) {
						etY.setText(String.valueOf(Y_MAXVALUE));
					}
					// As in the X watcher, the text as it stands after any rewrite decides where
					// the cursor goes.
					String newValue = etY.getText().toString();
					int textLenght = newValue.length();
					etY.setSelection(textLenght, textLenght);
				}

			}
		};
	}

	private void onShowOnMap() {
		String xCoordinates = etX.getText().toString();
		String yCoordinates = etY.getText().toString();

		// Both coordinates must be present; if either one is empty or only "-", an error dialog
		// asks for X and Y and the map is not opened.
		if (xCoordinates != null && !xCoordinates.equals("") && !xCoordinates.equals("-")
				&& yCoordinates != null && !yCoordinates.equals("") && !yCoordinates.equals("-")) {
			// Parsing is safe only for text the watchers let through; a lone "-" is treated as
			// empty above.
			int x = Integer.parseInt(xCoordinates);
			int y = Integer.parseInt(yCoordinates);
			// Values typed through the watchers reach the controller with x in 0..2000 and y in
			// -1000..1000.
			controller.openGlobalMapOnPosition(x, y);
		} else {
			final BaseDialog provideXYDialog = DialogFactory
					.createErrorDialog(R.string.notification_for_x_y);
			// Closing the error dialog re-enables the root view, as every dialog opened here does.
			provideXYDialog
					.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
						@Override
						public void onClose(DialogInterface dialog) {
							enableRoot();
						}
					});
			provideXYDialog.show(getFragmentManager(), "provide_x_y");
		}
	}

	/**
	 * Opens the range-and-distance picker dialog with the search-all-players title; on confirm,
	 * each picker's chosen position becomes the option of its filter directly, giving params of
	 * [range filter, distance filter].
	 */
	public void onSearchByRangeAndDist(
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byRange, final MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byDistance) {

		String dialogName = getRealString(R.string.search_all_players);
		Bundle args = MapSearchDialog.createSearchlDialogArgs(dialogName,
				byRange, byDistance);
		BaseDialog searchDialog = DialogFactory.createDialog(
				MapSearchByRangeAndDistanceDialog.class, args,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {

						// Only the positive button starts a search; any other button value matches
						// no case and nothing is loaded.
						switch (which) {
						// positive button
						case DialogScreen.BUTTON_POSITIVE:
							// Result entries are read as PickerDialogValue under the keys that
							// MapSearchDialog defines for the left and right pickers.
							PickerDialogValue rangeValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTLEFT);
							int rangeOption = rangeValue.getPosition();
							PickerDialogValue distanceValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTRIGHT);
							int distanceOption = distanceValue.getPosition();
							SearchParams[] params = new SearchParams[2];
							SearchParams rangeParams = new SearchParams();
							rangeParams.setFilter(filters[0].getId());
							rangeParams.setOption(rangeOption);
							params[0] = rangeParams;
							SearchParams distanceParams = new SearchParams();
							distanceParams.setFilter(filters[1].getId());
							distanceParams.setOption(distanceOption);
							params[1] = distanceParams;
							controller.loadResultByRangeAndDistance(MiniMapSearchConstants.DETAILS_TAB, params);
							break;
						}

						
					}
				});
		// enableRoot depends on the dialog closing, not on which button was pressed.
		searchDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		searchDialog.show(getFragmentManager(), "search_all_players");
	}

	/**
	 * Same flow as the range search, but the left picker lists points values, so the first param
	 * uses option 4's id as its option and the picked position as its sub-option.
	 */
	public void onSearchAbandoned(
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] byPoints, final MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byDistance) {
		
		String dialogName = getRealString(R.string.search_abondoned_empires);
		Bundle arguments = MapSearchDialog.createSearchlDialogArgs(dialogName,
				byPoints, byDistance);
		BaseDialog searchDialog = DialogFactory.createDialog(
				MapSearchAbandonedDialog.class, arguments,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {

						switch (which) {
						// positive button
						case DialogScreen.BUTTON_POSITIVE:
							PickerDialogValue pointsValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTLEFT);
							int pointsOption = pointsValue.getPosition();
							PickerDialogValue distanceValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTRIGHT);
							int distanceOption = distanceValue.getPosition();
							SearchParams[] params = new SearchParams[2];
							SearchParams pointsParams = new SearchParams();
							pointsParams.setFilter(filters[0].getId());
							pointsParams.setOption(optionsRange[4].getId());
							pointsParams.setSubOption(pointsOption);
							params[0] = pointsParams;
							SearchParams distancesParams = new SearchParams();
							distancesParams.setFilter(filters[1].getId());
							distancesParams.setOption(distanceOption);
							params[1] = distancesParams;
							controller.loadResultAbandoned(MiniMapSearchConstants.DETAILS_TAB, params);
							break;
						}

					}
				});
		searchDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		searchDialog.show(getFragmentManager(), "search_abandoned");
	}

	/**
	 * Independent city search: option 5's id becomes the option and the picked level position the
	 * sub-option, and the level's display text also goes to the controller.
	 */
	public void onSearchIndipendent(
			final MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] byPoints, final MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byDistance) {
		
		String dialogName = getRealString(R.string.search_indipendent_cities);
		Bundle arguments = MapSearchDialog.createSearchlDialogArgs(dialogName,
				byPoints, byDistance);
		BaseDialog searchDialog = DialogFactory.createDialog(
				MapSearchIndipendentcitiesDialog.class, arguments,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {

						switch (which) {
						// positive button
						case DialogScreen.BUTTON_POSITIVE:
							PickerDialogValue levelValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTLEFT);
							int levelOption = levelValue.getPosition();
							// The chosen entry's display text is sent to the controller along with
							// the params.
							String selectedLevel = levelValue.getValue();
							PickerDialogValue distanceValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTRIGHT);
							int distanceOption = distanceValue.getPosition();
							SearchParams[] params = new SearchParams[2];
							SearchParams pointsParams = new SearchParams();
							pointsParams.setFilter(filters[0].getId());
							pointsParams.setOption(optionsRange[5].getId());
							pointsParams.setSubOption(levelOption);
							params[0] = pointsParams;
							SearchParams distancesParams = new SearchParams();
							distancesParams.setFilter(filters[1].getId());
							distancesParams.setOption(distanceOption);
							params[1] = distancesParams;
							controller.loadResultIndependent(MiniMapSearchConstants.DETAILS_TAB, params,
									selectedLevel);
							break;
						}
						
					}
				});
		searchDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		searchDialog.show(getFragmentManager(), "search_indipendent");
	}

	/**
	 * Uses optionsRange[6]; the root is enabled again when this dialog closes.
	 */
	public void onSearchNomadCamps(
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] byLevel, final MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] byDistance) {
		
		String dialogName = getRealString(R.string.search_nomad_camps);
		Bundle arguments = MapSearchDialog.createSearchlDialogArgs(dialogName,
				byLevel, byDistance);
		BaseDialog searchDialog = DialogFactory.createDialog(
				MapSearchNomadCampsDialog.class, arguments,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle result,
							int which) {

						switch (which) {
						// positive button
						case DialogScreen.BUTTON_POSITIVE:
							PickerDialogValue levelValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTLEFT);
							int level = levelValue.getPosition();
							PickerDialogValue distanceValue = (PickerDialogValue) result.get(MapSearchDialog.RESULTRIGHT);
							int distance = distanceValue.getPosition();
							SearchParams[] params = new SearchParams[2];
							SearchParams pointsParams = new SearchParams();
							pointsParams.setFilter(filters[0].getId());
							// The picked level position becomes the sub-option, as in the points
							// and independent city searches.
							pointsParams.setOption(optionsRange[6].getId());
							pointsParams.setSubOption(level);
							params[0] = pointsParams;
							SearchParams distanceParams = new SearchParams();
							distanceParams.setFilter(filters[1].getId());
							distanceParams.setOption(distance);
							params[1] = distanceParams;
							controller.loadResultNomadCamps(MiniMapSearchConstants.DETAILS_TAB, params);
							break;
						}
					}
				});
		searchDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		searchDialog.show(getFragmentManager(), "search_nomad_camps");
	}
	
	@Override
	public void onResume() {

		// Re-enables the root before the superclass resume runs, the same call that every dialog
		// close makes.
		enableRoot();

		super.onResume();
	}

}
