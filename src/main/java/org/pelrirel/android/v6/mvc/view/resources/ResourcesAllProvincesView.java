/*
 * Fills one list row per holding with its name, its free population and a section each for wood,
 * iron and stone. A section holds an icon, workers over capacity, hire and dismiss buttons and a
 * colored income modifier. prepareItem fills a row from one HoldingsItem returned by getItems.
 * Each row button carries an ActionTag with the holding id, the resource type and the action. The
 * single onClick sends a row button, or a footer button that has no holding id, to the
 * controller's hireAll overloads, or the optimal button to hireAllOptimal.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController;
import org.pelrirel.android.v6.mvc.entity.resources.IResource;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class ResourcesAllProvincesView extends
		TabListView<ResourcesAllProvincesEntity, ResourcesAllProvincesController, HoldingsItem> implements
		View.OnClickListener {

	/**
	 * Resource type strings that the footer buttons pass to the controller.
	 */
	public interface ResourceType {
		String WOOD = "wood";
		String IRON = "iron";
		String STONE = "stone";
	}

	/**
	 * Action strings sent with the hire and dismiss requests; HIRE is "max" and DISMISS is "min".
	 */
	private interface ActionType {
		String HIRE = "max";
		String DISMISS = "min";
	}

	/**
	 * Set as the tag of a row's hire or dismiss button, so onClick knows which holding, resource
	 * and action the click is for.
	 */
	private class ActionTag {
		int holdingId;
		String resourceType;
		String actionType;

		public ActionTag(int holdingId, String resourceType, String actionType) {
			super();
			this.holdingId = holdingId;
			this.resourceType = resourceType;
			this.actionType = actionType;
		}
	}

	@Override
	protected void prepareItem(View view, int position, HoldingsItem holdingItem) {
		prepareProvinceName(view, holdingItem);
		prepareProvincePopulation(view, holdingItem);
		prepareProvinceHireSection(view, holdingItem);
	}

	private void prepareProvinceHireSection(View mainView, HoldingsItem holdingItem) {
		HoldingsItem.Resources resources = holdingItem.getResources();
		prepareWoodSection(mainView, holdingItem, resources);
		prepareIronSection(mainView, holdingItem, resources);
		prepareStoneSection(mainView, holdingItem, resources);
	}

	private void prepareStoneSection(View mainView, HoldingsItem holdingItem, HoldingsItem.Resources resources) {
		HoldingsItem.Resources.Stone stoneInfo = resources.getStone();
		// A holding with no stone data has its stone container hidden, so a recycled row shows no
		// stone text or buttons from another holding.
		final View stoneContainer = mainView.findViewById(R.id.all_res_container_stone);
		if (stoneInfo != null) {
			stoneContainer.setVisibility(View.VISIBLE);
			prepareResImage(stoneContainer, R.drawable.img_res_stone);
			prepareHireImage(stoneContainer, holdingItem, stoneInfo);
			prepareWorkersInfo(stoneContainer, stoneInfo.getWorkerCount(), stoneInfo.getCapacity());
			prepareDismissImage(stoneContainer, holdingItem, stoneInfo);
			prepareModifier(stoneContainer, stoneInfo.getIncomeModifier());
		} else {
			// INVISIBLE keeps the container's layout space, so the other sections of the row keep
			// their positions.
			stoneContainer.setVisibility(View.INVISIBLE);
		}
	}

	private void prepareIronSection(View mainView, HoldingsItem holdingItem, HoldingsItem.Resources resources) {
		HoldingsItem.Resources.Iron ironInfo = resources.getIron();
		final View ironContainer = mainView.findViewById(R.id.all_res_container_iron);
		if (ironInfo != null) {
			ironContainer.setVisibility(View.VISIBLE);
			prepareResImage(ironContainer, R.drawable.img_res_iron);
			prepareHireImage(ironContainer, holdingItem, ironInfo);
			prepareWorkersInfo(ironContainer, ironInfo.getWorkerCount(), ironInfo.getCapacity());
			prepareDismissImage(ironContainer, holdingItem, ironInfo);
			prepareModifier(ironContainer, ironInfo.getIncomeModifier());
		} else {
			ironContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same steps as the stone section, applied to the wood container and its image.
	 */
	private void prepareWoodSection(View mainView, HoldingsItem holdingItem, HoldingsItem.Resources resources) {
		HoldingsItem.Resources.Wood woodInfo = resources.getWood();
		final View woodContainer = mainView.findViewById(R.id.all_res_container_wood);
		if (woodInfo != null) {
			woodContainer.setVisibility(View.VISIBLE);
			prepareResImage(woodContainer, R.drawable.img_res_wood);
			prepareHireImage(woodContainer, holdingItem, woodInfo);
			prepareWorkersInfo(woodContainer, woodInfo.getWorkerCount(), woodInfo.getCapacity());
			prepareDismissImage(woodContainer, holdingItem, woodInfo);
			prepareModifier(woodContainer, woodInfo.getIncomeModifier());
		} else {
			woodContainer.setVisibility(View.INVISIBLE);
		}
	}

	private void prepareDismissImage(View containerView, HoldingsItem holdingItem, IResource resource) {
		ImageButton dismissButton = (ImageButton) containerView.findViewById(R.id.all_res_dismiss_button);
		// Dismiss is disabled when the resource has no workers or the holding is in riot. The tag
		// and listener are still set, so a recycled button always carries this row's holding.
		if (resource.getWorkerCount() == 0 || holdingItem.getIsInRiot()) {
			dismissButton.setEnabled(false);
		} else {
			dismissButton.setEnabled(true);
		}
		ActionTag tag = new ActionTag(holdingItem.getId(), resource.getType(), ActionType.DISMISS);
		dismissButton.setTag(tag);
		dismissButton.setOnClickListener(this);
	}

	private void prepareHireImage(View containerView, HoldingsItem holdingItem, IResource resource) {
		ImageButton hireButton = (ImageButton) containerView.findViewById(R.id.all_res_hire_button);
		// Hire is disabled when the resource is full (capacity 10 with 10 workers), has zero
		// capacity, the holding has no free population, or the holding is in riot.
		if (resource.getCapacity() == resource.getWorkerCount() || resource.getCapacity() == 0
				|| holdingItem.getFreePopulation() == 0 || holdingItem.getIsInRiot()) {
			hireButton.setEnabled(false);
		} else {
			hireButton.setEnabled(true);
		}
		ActionTag tag = new ActionTag(holdingItem.getId(), resource.getType(), ActionType.HIRE);
		hireButton.setTag(tag);
		hireButton.setOnClickListener(this);
	}

	private void prepareModifier(View containerView, int modifier) {
		TextView modifierView = (TextView) containerView.findViewById(R.id.all_res_modifier);
		modifierView.setTextColor(getResources().getColor(getModifierColor(modifier)));
		modifierView.setText(CustomLocaleUtil.formatWithLocale(getModifierFormat(modifier), modifier));
	}

	private int getModifierColor(int modifier) {
		// Negative values are red, positive green and zero black.
		return modifier < 0 ? R.color.TextColorRed : (modifier > 0 ? R.color.TextColorGreen : R.color.TextColorBlack);
	}

	private String getModifierFormat(int modifier) {
		// %% gives a literal percent sign, so 5 becomes "+5%", -3 becomes "-3%" and 0 becomes
		// "0%"; negatives already carry their own sign.
		return modifier > 0 ? "+%d%%" : "%d%%";
	}

	private void prepareWorkersInfo(View containerView, int workerCount, int capacityCount) {
		TextView workersInfoView = ((TextView) containerView.findViewById(R.id.all_res_capacity));
		// Shows workers over capacity, each number formatted with
		// NumberUtils.formatNumberWithSpaces.
		String workers = String.format("%s / %s", NumberUtils.formatNumberWithSpaces(workerCount),
				NumberUtils.formatNumberWithSpaces(capacityCount));
		workersInfoView.setText(workers);
	}

	private void prepareResImage(View containerView, int resourceImage) {
		ImageView resImageView = ((ImageView) containerView.findViewById(R.id.all_res_resource_icon));
		resImageView.setImageResource(resourceImage);
	}

	private void prepareProvincePopulation(View view, HoldingsItem item) {
		TextView populationLabel = (TextView) view.findViewById(R.id.population_lbl);
		populationLabel.setText(getString(R.string.population));
		TextView populationCount = (TextView) view.findViewById(R.id.population_count);
		populationCount.setText(NumberUtils.formatNumberWithSpaces(item.getFreePopulation()));
	}

	private void prepareProvinceName(final View view, HoldingsItem item) {
		TextView province = (TextView) view.findViewById(R.id.province_name);
		// NameUtils maps the holding type to a string resource; the holding's number is appended
		// after a space.
		int holdingNameRId = NameUtils.getHoldingName(item.getType());
		province.setText(CustomLocaleUtil.formatWithLocale("%s %d", getRealString(holdingNameRId), item.getNumber()));
	}

	@Override
	protected HoldingsItem[] getItems() {
		return model.getHoldings();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.component_all_resources_listitem;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.component_all_resources_footer;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, including ids that the switch ignores.
		playButtonSound();
		// noinspection SwitchIntDef
		switch (v.getId()) {
		case R.id.all_res_footer_optimal_button:
			controller.hireAllOptimal();
			break;
		case R.id.all_res_footer_wood_hire:
			controller.hireAll(ResourceType.WOOD, ActionType.HIRE);
			break;
		case R.id.all_res_footer_wood_dismiss:
			controller.hireAll(ResourceType.WOOD, ActionType.DISMISS);
			break;
		case R.id.all_res_footer_iron_hire:
			controller.hireAll(ResourceType.IRON, ActionType.HIRE);
			break;
		case R.id.all_res_footer_iron_dismiss:
			controller.hireAll(ResourceType.IRON, ActionType.DISMISS);
			break;
		case R.id.all_res_footer_stone_hire:
			controller.hireAll(ResourceType.STONE, ActionType.HIRE);
			break;
		case R.id.all_res_footer_stone_dismiss:
			controller.hireAll(ResourceType.STONE, ActionType.DISMISS);
			break;


		// Both row buttons take the same path; their ActionTag decides the holding, the resource
		// and whether to hire or dismiss.
		case R.id.all_res_hire_button:
		case R.id.all_res_dismiss_button:
			ActionTag tag = (ActionTag) v.getTag();
			controller.hireAll(tag.holdingId, tag.resourceType, tag.actionType);
			break;
		default:
			break;
		}
	}

	@Override
	public void initUI(View root) {
		// The base initUI runs first, then the optimal button gets its text and listener.
		super.initUI(root);
		initOptimalButton(root);
	}

	@Override
	protected void setFooterListeners(View view) {
		// All six footer buttons route to this view's onClick, which tells them apart by view id.
		ImageButton hireWoodButton = (ImageButton) view.findViewById(R.id.all_res_footer_wood_hire);
		hireWoodButton.setOnClickListener(this);
		ImageButton dismissWoodButton = (ImageButton) view.findViewById(R.id.all_res_footer_wood_dismiss);
		dismissWoodButton.setOnClickListener(this);
		ImageButton hireIronButton = (ImageButton) view.findViewById(R.id.all_res_footer_iron_hire);
		hireIronButton.setOnClickListener(this);
		ImageButton dismissIronButton = (ImageButton) view.findViewById(R.id.all_res_footer_iron_dismiss);
		dismissIronButton.setOnClickListener(this);
		ImageButton hireStoneButton = (ImageButton) view.findViewById(R.id.all_res_footer_stone_hire);
		hireStoneButton.setOnClickListener(this);
		ImageButton dismissStoneButton = (ImageButton) view.findViewById(R.id.all_res_footer_stone_dismiss);
		dismissStoneButton.setOnClickListener(this);
	}

	private void initOptimalButton(View view) {
		Button optimalButton = (Button) view.findViewById(R.id.all_res_footer_optimal_button);
		optimalButton.setText(getString(R.string.optimal));
		optimalButton.setOnClickListener(this);
	}
	
	@Override
	public boolean isSwipable() {
		// Swiping is turned off for this tab.
		return false;
	}
}
