/*
 * Dialog for choosing one talent from two tabs, governor skills and general skills, which share a
 * single RecyclerView adapter. getInstance builds the dialog arguments, creates the dialog through
 * DialogFactory, and then stores the preselected skill and both lists. initView reads these
 * fields, so they must be set before the view is built. Switching tabs swaps the adapter's list
 * but keeps its selection, and getResult returns whatever skill the adapter holds when the dialog
 * is confirmed.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.Skill;
import org.pelrirel.android.v6.util.ImageUtil;

public class ChooseGPTalent extends BaseDialog {

	public static final String TAG = "ChooseGPTalent";
	/**
	 * getResult stores the chosen skill under this Bundle key; the key is absent when nothing was
	 * chosen.
	 */
	public static final String RESULT_SKILL = "result_avatar";

	/**
	 * Only seeds the adapter's selection; later taps change the adapter's copy, not this field.
	 */
	private Skill selected;
	private ArrayList<Skill> generalSkills;
	private ArrayList<Skill> governorSkills;

	private ImageView govDiv, genDiv;
	private IOButton govButton, genButton;
	private RecyclerView recyclerView;

	public static ChooseGPTalent getInstance(ArrayList<Skill> govSkills, ArrayList<Skill> genSkills,
			@Nullable Skill selected) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_general_choose);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.choose_talent);
		args.putInt("layout_r_id_scrollable", R.layout.select_gp_talent);

		ChooseGPTalent cgt = DialogFactory.createDialog(ChooseGPTalent.class, args);
		// These setters run after the dialog object is created, and initView later reads the
		// stored values to build the adapter.
		cgt.setSelected(selected);
		cgt.setGeneralSkills(genSkills);
		cgt.setGovernorSkills(govSkills);
		return cgt;
	}

	public void setSelected(Skill selected) {
		this.selected = selected;
	}

	public void setGeneralSkills(ArrayList<Skill> generalSkills) {
		this.generalSkills = generalSkills;
	}

	public void setGovernorSkills(ArrayList<Skill> governorSkills) {
		this.governorSkills = governorSkills;
	}

	@Override
	protected void initView(View bodyView) {
		super.initView(bodyView);
		govDiv = (ImageView) bodyView.findViewById(R.id.goverment_button_divider);
		genDiv = (ImageView) bodyView.findViewById(R.id.general_button_divider);

		govButton = (IOButton) bodyView.findViewById(R.id.governor_button);
		govButton.setSkipAnimation(true);
		govButton.setOnClickListener(this);

		genButton = (IOButton) bodyView.findViewById(R.id.general_button);
		genButton.setSkipAnimation(true);
		genButton.setOnClickListener(this);

		// The governor tab opens first, and the adapter below is likewise seeded with the governor
		// list.
		toggleButton(govButton, govDiv, true);
		toggleButton(genButton, genDiv, false);

		recyclerView = (RecyclerView) bodyView.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// selected may be null, in which case no row starts checked.
		TalentsAdater adapter = new TalentsAdater(getContext(), governorSkills, selected);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.governor_button:
			playButtonSound();
			toggleButton(govButton, govDiv, true);
			toggleButton(genButton, genDiv, false);
			updateItems(true);
			break;
		case R.id.general_button:
			playButtonSound();
			toggleButton(govButton, govDiv, false);
			toggleButton(genButton, genDiv, true);
			updateItems(false);
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * Only the list is replaced, so a governor skill picked earlier stays selected while the
	 * general tab is shown. No row there appears checked unless one has the same ID.
	 */
	private void updateItems(boolean showGov) {
		TalentsAdater adapter = (TalentsAdater) recyclerView.getAdapter();
		if (showGov) {
			adapter.setSkills(governorSkills);
		} else {
			adapter.setSkills(generalSkills);
		}
	}

	/**
	 * Here enabled means "this is the active tab". The active button is disabled so it cannot be
	 * tapped again, gets the village menu color and shows its divider. The inactive button is
	 * clickable, white, and its divider is hidden but still keeps its space.
	 */
	private void toggleButton(IOButton button, ImageView divider, boolean enabled) {
		if (enabled) {
			button.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
			button.setEnabled(false);
			divider.setVisibility(View.VISIBLE);
		} else {
			button.setTextColor(getResources().getColor(R.color.TextColorWhite));
			button.setEnabled(true);
			divider.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Bundle getResult() {
		// The selection is read from the adapter, since that is where row taps record it.
		TalentsAdater adapter = (TalentsAdater) recyclerView.getAdapter();
		Skill selectedSkill = adapter.getSelected();
		Bundle b = new Bundle();
		if (selectedSkill != null) {
			b.putSerializable(RESULT_SKILL, selectedSkill);
		}
		return b;
	}

	private static class TalentViewHolder extends RecyclerView.ViewHolder {
		public RadioButton radioButton;
		public ImageView imageView;
		public TextView title, description;

		public TalentViewHolder(View itemView) {
			super(itemView);
			radioButton = (RadioButton) itemView.findViewById(R.id.radio_btn);
			imageView = (ImageView) itemView.findViewById(R.id.image);
			title = (TextView) itemView.findViewById(R.id.title);
			description = (TextView) itemView.findViewById(R.id.description);
		}
	}

	private static class TalentsAdater extends RecyclerView.Adapter<TalentViewHolder> {
		private LayoutInflater layoutInflater;
		private ArrayList<Skill> skills;
		private Context context;
		private Skill selected;

		public TalentsAdater(Context context, ArrayList<Skill> skills, @Nullable Skill selected) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.skills = skills;
			this.context = context;
			this.selected = selected;
		}

		@Override
		public TalentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View talentView = layoutInflater.inflate(R.layout.select_gp_talent_item, parent, false);
			return new TalentViewHolder(talentView);
		}

		@Override
		public void onBindViewHolder(TalentViewHolder holder, int position) {
			final Skill item = skills.get(position);
			// The skill image is looked up by the skill's ID, turned into a string.
			Drawable drawable = ImageUtil.getSkillsImage(String.valueOf(item.getId()), true, context);
			holder.imageView.setImageDrawable(drawable);
			holder.title.setText(item.getName());
			holder.description.setText(item.getDescription());
			// Matching uses the ID, not the object reference: if the selected skill has ID 7, the
			// row whose item has ID 7 is checked, even in a list that was passed in again.
			boolean isSelected = selected != null && selected.getId() == item.getId();
			holder.radioButton.setChecked(isSelected);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the row that is already selected does nothing. Any other tap stores
					// that item and rebinds every row, so the old radio button is cleared and the
					// new one is checked.
					if (selected == null || selected.getId() != item.getId()) {
						selected = item;
						notifyItemRangeChanged(0, getItemCount());
					}
				}
			});
		}

		public Skill getSelected() {
			return selected;
		}

		@Override
		public int getItemCount() {
			// A null list, for example when no skills were set, shows zero rows instead of
			// failing.
			return skills == null ? 0 : skills.size();
		}

		public void setSkills(ArrayList<Skill> skills) {
			this.skills = skills;
			// The new list may differ in length, so every row is rebound.
			notifyDataSetChanged();
		}
	}
}
