/*
 * Shows the general section of a spy report as one tab: a portrait, a name and a non-clickable
 * list of the general's skills followed by the general's talents. initUI hides all three views.
 * updateUI reads the general from the model's holding, merges skills and talents into one array
 * for the adapter, and registers a layout listener. On the list's next global layout pass, that
 * listener fills the portrait and name, makes everything visible and then removes itself.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.GeneralSpyReportController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public class GeneralSpyReportView extends TabView<SpyReportEntity, GeneralSpyReportController> {

	private GreatPeopleView generalView;
	private ListView listView;
	private SkillsAdapter adapter;
	private SpyReportEntity.Holding.General generalData;
	private TextView greatPersonName;

	@Override
	public int getViewLayoutId() {
		return R.layout.view_general_spy_report;
	}

	@Override
	public void initUI(View view) {
		// The portrait, list and name all start GONE, so no empty or stale content shows before
		// updateGeneral and the layout listener reveal them.
		generalView = view.findViewById(R.id.espionage_report_general);
		generalView.setVisibility(View.GONE);

		listView = view.findViewById(R.id.espionage_general_spy_listview);
		adapter = new SkillsAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);

		greatPersonName = view.findViewById(R.id.espionage_great_person_name);
		greatPersonName.setVisibility(View.GONE);
	}

	@Override
	protected void updateUI() {
		// Kept in a field because updateGeneral reads it later from the layout callback, so it
		// must be assigned before the listener is registered.
		generalData = model.getHolding().getGeneral();
		// Skills come before talents, and the list keeps that order: with 2 skills and 3 talents
		// the list has 5 rows, and positions 0 and 1 are the skills.
		ISkillsAndTalents[] data = ArrayUtil.concatenate(
				ISkillsAndTalents.class,
				generalData.getSkills(), generalData.getTalents());
		adapter.setItems(data);
		updateGeneralAndVisibillity();
	}

	private void updateGeneralAndVisibillity() {
		// Each updateUI call adds a new listener, and each listener removes only itself after it
		// first fires.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				updateGeneral();
				listView.setVisibility(View.VISIBLE);

				// removeOnGlobalLayoutListener only exists from API 16, so older devices take the
				// branch that uses the deprecated name.
				if (VersionUtil.hasJellyBean()) {
					listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				} else {
					// Make sure you use the deprecated one, as otherwise you are calling the method from the API 16
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	/**
	 * Depends on generalData having been set by updateUI, and runs only from the layout callback.
	 */
	private void updateGeneral() {
		generalView.setIsGeneral(true);
		generalView.updatePerson(generalData);
		generalView.setEnabled(false);
		String name = generalData.getName();
		greatPersonName.setText(name);
		greatPersonName.setVisibility(View.VISIBLE);
		generalView.setVisibility(View.VISIBLE);
	}

	private class SkillsAdapter extends OptimisedItemAdapter<ISkillsAndTalents> {

		public SkillsAdapter(Context ctx) {
			super(ctx);
		}

		/**
		 * With every position disabled and areAllItemsEnabled false, ListView treats no row as
		 * selectable or clickable.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.list_item_general_governor_skills;
		}

		@Override
		protected void updateView(View itemView, ISkillsAndTalents item, int itemViewType, int position, ViewGroup parent) {
			TextView levelTextView = getChild(itemView, R.id.talent_level_txt_v);
			int level = item.getLevel();

			// A level of 0 or below hides the badge. Level 3, for example, shows "3" in white on
			// the red flag background.
			if (level > 0) {
				String levelString = CustomLocaleUtil.formatWithLocale("%s", level);
				levelTextView.setText(levelString);
				levelTextView.setVisibility(View.VISIBLE);
				levelTextView.setBackgroundResource(R.drawable.img_level_great_people_red_flag);

				levelTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));

			} else {
				levelTextView.setVisibility(View.GONE);
			}

			TextView nameLevelUpTextView = getChild(itemView, R.id.general_governor_skill_name_level_up);
			String nameString = item.getName();
			nameLevelUpTextView.setText(nameString);

			TextView skillDescriptionTextView = getChild(itemView, R.id.general_governor_skill_description);

			// Only a null description hides the text view. An empty string keeps it visible but
			// blank.
			if (item.getDescription() != null) {
				String description = item.getDescription();
				skillDescriptionTextView.setText(description);
				skillDescriptionTextView.setVisibility(View.VISIBLE);
			} else {
				skillDescriptionTextView.setVisibility(View.GONE);
			}

			ImageView image = getChild(itemView, R.id.profile_talent_img_v);
			// The skill image is looked up by the item's id formatted as text, so id 12 becomes
			// the name "12".
			String imageName = CustomLocaleUtil.formatWithLocale("%s", item.getId());
			Drawable drawable = ImageUtil.getSkillsImage(imageName, true, getActivity());
			image.setImageDrawable(drawable);
			image.setPadding(0, 0, 0, 0);
		}

	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}
	
	@Override
    public void onTutorialRewardTaken() {
        // params can be null at this point, so a Bundle is created first. The flag is put in
        // before the superclass call so that it is already present when that call runs.
        if (params == null ) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onTutorialRewardTaken();
    }
}
