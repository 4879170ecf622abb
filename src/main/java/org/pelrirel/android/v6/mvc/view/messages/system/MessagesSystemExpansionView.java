/*
 * Shows the details of a finished expansion: its name, its terrain type, lists of terrain
 * modifiers and governor skill bonuses, and the first special bonus, all read from the model in
 * updateUI. Both lists use an ItemAdapter fed by one inner SkillsProvider. The provider binds each
 * row's text and value, and it colours terrain modifier values green or red. initUI must run
 * before updateUI, because updateUI writes into the views that initUI looks up. The footer's
 * go-there button is set up only when the current settlement type is non-zero. For holding types 1
 * to 5 it asks the controller to load the holding.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.messages.system.IExpansionItem;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class MessagesSystemExpansionView extends
	AbstractView<MessagesSystemExpansionEntity, MessagesSystemCategoryController> implements View.OnClickListener {
    private ExpandableHeightListView terrainModifiers;
    private ExpandableHeightListView governorSkillBonuses;
    private Button goThereBtn;
    private TextView expansionProvince;
    private TextView terrainType;
    private TextView governorSkills;

    private TextView specialBonusTitle;
    private TextView specialBonusDescription;

    public MessagesSystemExpansionView() {
	// Set in the constructor, so the footer layout is in place before any lifecycle method runs.
	baseFooterLayout = R.layout.go_there_footer;
    }

    @Override
    protected boolean isSwipable() {
	return false;
    }

    @Override
    protected int getViewLayoutId() {
	return R.layout.view_expansion;
    }

    @Override
    protected void initUI(View view) {
	PelriRelV6App.getInstance();
	// Settlement type 0 hides the footer and leaves goThereBtn null. This button is the only place
	// this view is registered as a click listener, so onClick cannot fire in that case.
	if (PelriRelV6App.getCurrentSettlementType() == 0) {
	    hideFooter();
	} else {
	    goThereBtn = (Button) view.findViewById(R.id.go_to_location_btn);
	    goThereBtn.setOnClickListener(this);
	    showFooter();
	}
	initViews(view);
    }

    private void initViews(View view) {
	terrainModifiers = (ExpandableHeightListView) view.findViewById(R.id.expansion_terrain_modifiers);
	// A zero divider height removes the gaps between rows. The same is done for the bonus list
	// below.
	terrainModifiers.setDividerHeight(0);
	governorSkillBonuses = (ExpandableHeightListView) view.findViewById(R.id.expansion_governor_skills_bonuses);
	governorSkillBonuses.setDividerHeight(0);
	expansionProvince = (TextView) view.findViewById(R.id.expansion_province);
	terrainType = (TextView) view.findViewById(R.id.expansion_terrain_type);
	governorSkills = (TextView) view.findViewById(R.id.expansion_governor_skills);
	specialBonusTitle = (TextView) view.findViewById(R.id.special_bonus_title);
	specialBonusDescription = (TextView) view.findViewById(R.id.special_bonus_description);
    }

    @Override
    protected void updateUI() {
	// The format string's placeholder is filled with the expansion name.
	expansionProvince.setText(String.format(getRealString(R.string.msg_expansion_building_compleate),
		model.getExpansionName()));
	// Shows the terrain type, a space, then the terrain label.
	terrainType.setText(String.format("%s %s", model.getTerrainType(), getRealString(R.string.msg_expansion_terrain)));

	// One provider serves both adapters, because both item types are read through IExpansionItem.
	SkillsProvider skillsProvider = new SkillsProvider();
	MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiers = model.getTerrainModifiers();
	MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkillBonuses = model
		.getGovernorSkillBonuses();

	addTerrainModifiers(skillsProvider, terrainModifiers);

	addGovernorSkills(skillsProvider, governorSkillBonuses);

	addSpecialBonus();
    }

    /**
     * Only the first special bonus is used, and its title and text views are made visible only
     * when one exists.
     */
    private void addSpecialBonus() {
	MessagesSystemExpansionEntity.SpecialBonus[] specialBonuses = model.getSpecialBonus();
	// Only the first special bonus is shown. A null or empty array leaves both views in their
	// layout's default visibility.
	if (specialBonuses != null && specialBonuses.length != 0) {
	    specialBonusTitle.setText(specialBonuses[0].getTitle());
	    specialBonusTitle.setVisibility(View.VISIBLE);
	    specialBonusDescription.setText(specialBonuses[0].getText());
	    specialBonusDescription.setVisibility(View.VISIBLE);
	}
    }

    private void addGovernorSkills(SkillsProvider skillsProvider,
	    MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkillBonuses) {
	if (governorSkillBonuses != null && governorSkillBonuses.length != 0) {
	    // The header text is set only when bonuses exist. Otherwise both the header and the list
	    // are hidden.
	    governorSkills.setText(getRealString(R.string.msg_expansion_governor_skill_bonuses));
	    // This local adapter shadows the governorSkills TextView field for the rest of the block,
	    // so the header must be set before it.
	    ItemAdapter<IExpansionItem> governorSkills = new ItemAdapter<>(getActivity(),
		    skillsProvider, governorSkillBonuses);
	    this.governorSkillBonuses.setAdapter(governorSkills);
	} else {
	    governorSkills.setVisibility(View.GONE);
	    this.governorSkillBonuses.setVisibility(View.GONE);
	}
    }

    private void addTerrainModifiers(SkillsProvider skillsProvider,
	    MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiers) {
	if (terrainModifiers != null && terrainModifiers.length != 0) {
	    ItemAdapter<IExpansionItem> terrainModifiersAdapter = new ItemAdapter<>(getActivity(),
		    skillsProvider, terrainModifiers);
	    this.terrainModifiers.setAdapter(terrainModifiersAdapter);
	} else {
	    // An empty or null modifier array hides the list. It has no separate header to hide.
	    this.terrainModifiers.setVisibility(View.GONE);
	}
    }

    @Override
    public void onClick(View v) {
	playButtonSound();
	// Holding types 1 to 5 all load the holding by id with a second argument of 1. Any other type
	// only plays the sound.
	switch (model.getHoldingType()) {
	case 1:
	case 2:
	case 3:
	case 4:
	case 5:
	    controller.loadHolding(model.getHoldingId(), 1);
	    break;
	}
    }

    @Override
    protected String getTitle() {
	return getRealString(R.string.msg_expansion);
    }

    private class SkillsProvider implements ViewProvider<IExpansionItem> {
	@Override
	public View getView(LayoutInflater inflater, int position, IExpansionItem model, View convertView,
		ViewGroup parent) {
	    // A recycled row is reused. A new one is inflated without attaching it, so the parent
	    // supplies only layout parameters.
	    if (convertView == null) {
		convertView = inflater.inflate(R.layout.list_item_expansion, parent,
			false);
	    }
	    TextView resourceName = (TextView) convertView.findViewById(R.id.expansion_terrain_modifier);
	    TextView resourceValue = (TextView) convertView
		    .findViewById(R.id.expansion_terrain_modifier_value);

	    resourceName.setText(model.getText());
	    resourceValue.setText(model.getValue());

	    // Only terrain modifiers are coloured. Each adapter recycles rows within its own list, so
	    // governor bonus rows keep the colour from the layout.
	    if (model instanceof MessagesSystemExpansionEntity.TerrainModifiersItem) {
		boolean isPositive = model.getIsPositive();
		if (isPositive) {
		    resourceValue.setTextColor(getResources().getColor(R.color.TextColorGreen));
		} else {
		    resourceValue.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	    }
	    return convertView;
	}
    }
}
