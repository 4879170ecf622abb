/*
 * Builds the economy statistics tab of the throne hall by appending rows to a vertical layout, one
 * block per resource: wood, iron, stone, gold, then population with a happiness row. Subclasses
 * fill the string arrays of amounts, and the base class pairs each amount with the label at the
 * same index, adds an icon and inserts delimiter lines. initUI must run first, because it finds
 * the layout, fills the shared labels and obtains the inflater that every row builder uses.
 * attachResourcesView then reads the arrays, the happiness fields and isAllTabView, so all of
 * these must be set before it is called.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.economy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class ThroneHallEconomyViewHelper<E extends Serializable, T extends IOController>
		extends TabView<E, T> {
	/**
	 * Row indexes into the five-entry labels array and into the wood, iron and stone amount
	 * arrays, so each label lines up with the amount at the same position.
	 */
	protected static final int AVAILABLE_RESOURCE = 0;
	protected static final int BONUS_RESOURCE = 1;
	protected static final int PRODUCTION_BONUS = 2;
	protected static final int ALLIANCE_TAX = 3;
	protected static final int TOTAL_INCOME = 4;

	/**
	 * Resource codes passed to attachView; they choose the row icon and turn on the extra
	 * population handling.
	 */
	private static final int WOOD = 1;
	private static final int IRON = 2;
	private static final int STONE = 3;
	private static final int GOLD = 4;
	private static final int POPULATION = 5;

	// Additional rows for the Gold available resources.
	protected static final int GOLD_TAX_INCOME = 3;

	/**
	 * Gold indexes 3 to 10 continue past the three shared gold slots, so goldProperties and
	 * goldResources use one index per gold row.
	 */
	protected static final int GOLD_TRADE_INCOME = 4;
	protected static final int GOLD_ALLIANCE_TAX = 5;
	protected static final int GOLD_LOAN_PAYMENT = 6;
	protected static final int GOLD_ICONOMIST_SKILL = 7;
	protected static final int GOLD_ARMY_UPKEEP = 8;
	protected static final int GOLD_MISSION_UPKEEP = 9;
	protected static final int GOLD_TOTAL_INCOME = 10;

	/**
	 * Gold reuses slots 0 and 1 with the same meaning as the base rows (available, capacity); slot
	 * 2 holds the trade resource.
	 */
	protected static final int GOLD_TRADE_RESOURCE = 2;

	// Additional rows for the Population resources
	protected static final int POPILATION_COUNT = 0;
	protected static final int POPULATION_GROWTH = 1;
	protected static final int POPULATION_LOST_FROM_FARMS = 2;
	protected static final int POPULATION_LIMIT = 3;

	/**
	 * Same slot as BONUS_RESOURCE; both name the capacity row.
	 */
	protected static final int CAPACITY_RESOURCE = 1;

	/**
	 * Read only when the population block is attached, so they must be set before
	 * attachResourcesView.
	 */
	protected int currentHappyness;
	protected int maxHappyness;

	/**
	 * Entries stay null until a subclass fills them, and a null entry produces no row, except in
	 * the population block. attachView reads only as many entries as the matching labels array
	 * has.
	 */
	protected String[] woodResources = new String[5];
	protected String[] ironResources = new String[5];
	protected String[] stoneResources = new String[5];
	protected String[] goldResources = new String[12];
	protected String[] populationResources = new String[4];

	protected String[] properties = new String[5];
	protected String[] goldProperties = new String[11];
	protected String[] populationProperties = new String[4];

	protected LinearLayout economyLayout;
	protected LayoutInflater inflater;

	/**
	 * When true, the population block ends without a delimiter line.
	 */
	protected boolean isAllTabView;

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.throne_hall_economy;
	}

	public abstract void initResourcesData();

	public abstract void initResourcesArray(Object resource,
			String[] resourcesArray);

	/**
	 * Draws the blocks top to bottom in this order; the three basic resources share one labels
	 * array.
	 */
	protected void attachResourcesView() {
		attachView(properties, woodResources, WOOD);
		attachView(properties, ironResources, IRON);
		attachView(properties, stoneResources, STONE);

		attachView(goldProperties, goldResources, GOLD);

		attachView(populationProperties, populationResources, POPULATION);
	}

	/**
	 * Appends a labelled percentage row, for example 85 becomes "85 %", followed by a delimiter
	 * line.
	 */
	protected void addEffiency(int efficiency) {
		View efficiecyView = inflateLayoutForDetails(
				getRealString(R.string.relocation_efficiency),
				String.format("%d %%", efficiency));
		economyLayout.addView(efficiecyView);
		economyLayout.addView(getDelimiterLine());
	}

	/**
	 * Returns null when the title is null. The padding is 10 dp converted to pixels and rounded,
	 * for example density 2.0 gives (int) 20.5 = 20. Padding goes on the right in RTL and on the
	 * left otherwise, and bold rows also get top and bottom padding.
	 */
	protected View inflateBasicTextView(String title, boolean isBold) {
		TextView textView = null;
		if (title != null) {
			final float scale = getResources().getDisplayMetrics().density;
			final int dpAsPixels = (int) (10 * scale + 0.5f);

			textView = new TextView(getActivity());
			if (!isBold) {
				if (CustomLocaleUtil.isRTL()) {
					textView.setPadding(0, 0, dpAsPixels, 0);
				} else {
					textView.setPadding(dpAsPixels, 0, 0, 0);
				}
			} else {
				if (CustomLocaleUtil.isRTL()) {
					textView.setTextAppearance(getActivity(), R.style.BoldText);
					textView.setPadding(0, dpAsPixels, dpAsPixels, dpAsPixels);
				} else {
					textView.setTextAppearance(getActivity(), R.style.BoldText);
					textView.setPadding(dpAsPixels, dpAsPixels, 0, dpAsPixels);
				}
			}
			textView.setText(title);
		}

		return textView;
	}

	/**
	 * Inflates a new line on each call, because one View can sit in only one parent.
	 */
	protected View getDelimiterLine() {
		return inflater.inflate(R.layout.basic_line_delimiter, null);
	}

	/**
	 * Row with no icon and no number formatting; "" + text shows "null" when text is null.
	 */
	protected View inflateLayoutForDetails(String text, String amount) {
		View row = inflater.inflate(R.layout.basic_row_in_economy_statistic,
				null);

		TextView textView = (TextView) row
				.findViewById(R.id.text_in_basic_row);
		textView.setText("" + text);

		TextView amountItem = (TextView) row
				.findViewById(R.id.amount_in_basic_row);
		amountItem.setText(amount);

		return row;
	}

	/**
	 * Adds a delimiter after the block only if at least one row was added. For example, a wood
	 * block whose amounts are all "0" or null adds neither rows nor a line.
	 */
	private void attachView(String[] propertiesArray, String[] resourcesArray,
			int resourceType) {
		boolean isWholeEmpireTabWithHappines = false;
		for (int i = 0; i < propertiesArray.length; i++) {
			View row = inflateLayoutForAResource(resourceType,
					propertiesArray[i], resourcesArray[i]);
			if (row != null) {
				economyLayout.addView(row);

				isWholeEmpireTabWithHappines = true;
			}

		}

		// The happiness row is always appended after the population rows, even when the happiness
		// values are zero.
		if (resourceType == POPULATION) {
			View rowHappynes = inflateLayoutForHappynes(
					getRealString(R.string.happyness), currentHappyness,
					maxHappyness);
			economyLayout.addView(rowHappynes);
			// This overrides the row-based flag, so the population block gets a closing line only
			// outside the all-empire view.
			if (isAllTabView) {
				isWholeEmpireTabWithHappines = false;
			} else {
				isWholeEmpireTabWithHappines = true;
			}
		}

		if (isWholeEmpireTabWithHappines) {
			economyLayout.addView(getDelimiterLine());
		}
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// economyLayout and inflater are both needed by every row builder, so any attach call must
		// come after initUI.
		economyLayout = (LinearLayout) view
				.findViewById(R.id.economy_statistics_layout);

		// Fills only the shared and population labels; subclasses must fill goldProperties
		// themselves.
		initPropertiesArray();

		initPopulationPropertiesArray();

		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	private void initPopulationPropertiesArray() {
		populationProperties[POPILATION_COUNT] = getRealString(R.string.population);
		populationProperties[POPULATION_GROWTH] = getRealString(R.string.population_growth);
		populationProperties[POPULATION_LOST_FROM_FARMS] = getRealString(R.string.throne_hall_lost_from_farms);
		populationProperties[POPULATION_LIMIT] = getRealString(R.string.population_limit);
	}

	private void initPropertiesArray() {
		properties[AVAILABLE_RESOURCE] = getRealString(R.string.available);
		properties[BONUS_RESOURCE] = getRealString(R.string.capacity);
		properties[PRODUCTION_BONUS] = getRealString(R.string.bonuses);
		properties[ALLIANCE_TAX] = getRealString(R.string.aliance_tax);
		properties[TOTAL_INCOME] = getRealString(R.string.total_income);
	}

	// adding detals to the view
	private View inflateLayoutForHappynes(String title, int currentHappynes,
			int maxHappyness) {
		View row = inflater.inflate(R.layout.basic_row_in_economy_statistic,
				null);

		TextView textView = (TextView) row
				.findViewById(R.id.text_in_basic_row);
		textView.setText(title);

		TextView amountItem = (TextView) row
				.findViewById(R.id.amount_in_basic_row);
		int icon;
		// When both values are 0 the row shows "-" with the first icon.
		if (currentHappynes == 0 && maxHappyness == 0) {
			amountItem.setText("-");
			icon = R.drawable.img_res_happiness_1;
		} else {
			amountItem.setText(String.format("%d/%d", currentHappynes,
					maxHappyness));
			// The icon depends only on the current value and not on its ratio to the maximum.
			icon = getIconForHappyness(currentHappynes);
		}
		// The icon goes at the start side in RTL layouts (left) and at the end side otherwise
		// (right).
		if (CustomLocaleUtil.isRTL()) {
			amountItem.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		} else {
			amountItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
		}

		return row;
	}

	/**
	 * Uses fixed bands: 75 and above, 50 to 74.x, 25 to 49.x, and below that. For example 60 gives
	 * the second icon and 10 gives the fourth.
	 */
	public int getIconForHappyness(final double current) {

		int icon;
		if (current >= 75) {
			icon = R.drawable.img_res_happiness_1;
		} else if (current >= 50 && current < 75) {
			icon = R.drawable.img_res_happiness_2;
		} else if (current >= 25 && current < 50) {
			icon = R.drawable.img_res_happiness_3;
		} else {
			icon = R.drawable.img_res_happiness_4;
		}
		return icon;
	}

	// adding detals to the view; population rows are shown even when zero
	private View inflateLayoutForAResource(final int resourceType,
			final String title, final String amount) {
		boolean isForFormatting = true;

		View row = null;

		// Population rows are always built, and other rows only when the amount is non-null and is
		// not exactly "0" or "0 %". So "0" for wood adds no row, while "-5" or "3 %" does.
		if (resourceType == POPULATION || amount != null
				&& !amount.equals("0") && !amount.equals("0 %")) {
			// percentages are shown as they are, other amounts get formatted
			for (char ch : amount.toCharArray()) {
				// Any '%' anywhere in the text turns off number formatting for this row.
				if (ch == '%') {
					isForFormatting = false;
					break;
				}
			}

			row = inflater.inflate(R.layout.basic_row_in_economy_statistic,
					null);

			TextView textView = (TextView) row
					.findViewById(R.id.text_in_basic_row);
			textView.setText(title);

			TextView amountItem = (TextView) row
					.findViewById(R.id.amount_in_basic_row);
			// Non-percentage amounts go through NumberUtils.formatNumberWithSpaces before they are
			// shown.
			if (isForFormatting) {
				String formattedAmount = NumberUtils
						.formatNumberWithSpaces(amount);
				amountItem.setText(formattedAmount);
			} else {
				amountItem.setText(amount);
			}

			int icon = getIconForResource(resourceType);
			if (CustomLocaleUtil.isRTL()) {
				amountItem.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0,
						0);
			} else {
				amountItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			}
		}

		return row;
	}

	/**
	 * Unknown codes give -1 instead of a drawable id.
	 */
	private int getIconForResource(final int resourceType) {
		int icon;
		switch (resourceType) {
		case WOOD:
			icon = R.drawable.img_res_wood;
			break;

		case IRON:
			icon = R.drawable.img_res_iron;
			break;

		case STONE:
			icon = R.drawable.img_res_stone;
			break;

		case GOLD:
			icon = R.drawable.img_res_gold;
			break;

		case POPULATION:
			icon = R.drawable.img_res_population;
			break;

		default:
			icon = -1;
		}

		return icon;
	}

}
