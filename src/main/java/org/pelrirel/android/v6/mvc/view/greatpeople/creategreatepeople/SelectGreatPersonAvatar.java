/*
 * A dialog for picking a great person's avatar from a male set and a female set, which reports the
 * pick together with its gender. getInstance creates the dialog through DialogFactory and then
 * injects both arrays, the current selection and its gender through the setters. initView reads
 * those fields, so they need to be set before it runs. Two buttons act as tabs, and each switch
 * rebuilds the grid adapter seeded with the dialog's selection. A tap on a cell toggles it in the
 * adapter and copies the adapter's choice and the shown tab's gender back into the dialog, and
 * getResult packs them into a Bundle.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.PersonalityComponent;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class SelectGreatPersonAvatar extends BaseDialog {

	private ImageView maleDiv, femaleDiv;
	private IOButton maleButton, femaleButton;
	/**
	 * Gender of the committed selection. It only changes when a cell is tapped, so switching tabs
	 * alone leaves it as it was.
	 */
	private int selectedGender;
	/**
	 * Gender of the tab currently shown in the grid, set by updateGrid and copied into
	 * selectedGender on a cell tap.
	 */
	private int curentGender;
	private GridView gridView;
	private AvatarsGridAdapter adapter;
	/**
	 * The dialog's copy of the chosen avatar. Each new adapter starts from it, and it is refreshed
	 * from the adapter after every tap, so it may become null when the user deselects.
	 */
	private PersonalityComponent selected;
	private PersonalityComponent[] femaleImages;
	private PersonalityComponent[] maleImages;
	public static final String TAG = "SelectGreatPersonAvatar";

	public static final String RESULT_AVATAR = "result_avatar";
	public static final String RESULT_GENDER = "result_gender";

	/**
	 * The Bundle carries only display settings for the base dialog. The avatar arrays, selection
	 * and gender are passed through setters on the created instance, not through the arguments.
	 */
	public static SelectGreatPersonAvatar getInstance(
			PersonalityComponent[] male, PersonalityComponent[] female,
			PersonalityComponent selected, int selectedGender) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.temple_selected);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.choose_avatar);
		args.putInt("layout_r_id_scrollable", R.layout.select_greateman_avatar);
		SelectGreatPersonAvatar instance = DialogFactory.createDialog(
				SelectGreatPersonAvatar.class, args);
		instance.setFemaleImages(female);
		instance.setMaleImages(male);
		instance.setSelected(selected);
		instance.setSelectedGender(selectedGender);

		return instance;
	}

	public void setSelectedGender(final int selectedGender) {
		this.selectedGender = selectedGender;
	}

	public void setMaleImages(final PersonalityComponent[] maleImages) {
		this.maleImages = maleImages;
	}

	public void setFemaleImages(final PersonalityComponent[] femaleImages) {
		this.femaleImages = femaleImages;
	}

	public void setSelected(final PersonalityComponent selected) {
		this.selected = selected;
	}

	@Override
	protected void initView(final View dialogView) {
		super.initView(dialogView);
		maleDiv = (ImageView) dialogView
				.findViewById(R.id.male_button_divider);
		femaleDiv = (ImageView) dialogView
				.findViewById(R.id.female_button_divider);
		maleButton = (IOButton) dialogView.findViewById(R.id.male_button);
		maleButton.setSkipAnimation(true);
		maleButton.setOnClickListener(this);
		femaleButton = (IOButton) dialogView.findViewById(R.id.female_button);
		femaleButton.setSkipAnimation(true);
		femaleButton.setOnClickListener(this);
		gridView = (GridView) dialogView.findViewById(R.id.avatars_grid_view);
		// Any gender value other than CreateGreatePeople.FEMALE opens the dialog on the male tab.
		if (selectedGender == CreateGreatePeople.FEMALE) {
			toggleButton(maleButton, maleDiv, false);
			toggleButton(femaleButton, femaleDiv, true);
			updateGrid(false);
		} else {
			toggleButton(maleButton, maleDiv, true);
			toggleButton(femaleButton, femaleDiv, false);
			updateGrid(true);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.male_button:
			playButtonSound();
			// toggleButton disables the active tab's button, so tapping the tab already shown
			// cannot trigger this case again.
			toggleButton(maleButton, maleDiv, true);
			toggleButton(femaleButton, femaleDiv, false);
			updateGrid(true);
			break;
		case R.id.female_button:
			playButtonSound();
			toggleButton(maleButton, maleDiv, false);
			toggleButton(femaleButton, femaleDiv, true);
			updateGrid(false);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * A new adapter is built on every tab switch from the dialog's current selection. If the
	 * selected avatar's name also appears in the other array, that cell shows as highlighted there
	 * too.
	 */
	private void updateGrid(final boolean showMale) {
		PersonalityComponent[] images;
		if (showMale) {
			images = maleImages;
			curentGender = CreateGreatePeople.MALE;
		} else {
			images = femaleImages;
			curentGender = CreateGreatePeople.FEMALE;
		}
		adapter = new AvatarsGridAdapter(getContext(), images, selected);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// The adapter toggles first and the dialog then reads the result back. Deselecting
				// leaves selected as null, yet selectedGender still takes the shown tab's gender.
				adapter.toggleItem(position);
				selected = adapter.getSelected();
				selectedGender = curentGender;
			}
		});
	}

	/**
	 * The active tab gets the menu text colour, is disabled and shows its divider. The inactive
	 * tab is white, enabled, and its divider is invisible but still takes up space.
	 */
	private void toggleButton(final IOButton button, final ImageView div,
			final boolean isClicked) {
		if (isClicked) {
			button.setTextColor(getResources().getColor(
					R.color.TextColorVillageMenus));
			button.setEnabled(false);
			div.setVisibility(View.VISIBLE);
		} else {
			button.setTextColor(getResources()
					.getColor(R.color.TextColorWhite));
			button.setEnabled(true);
			div.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public Bundle getResult() {
		Bundle result = new Bundle();
		// With no selection, the Bundle is empty and has no gender key either, so callers must
		// check for RESULT_AVATAR before reading RESULT_GENDER.
		if (selected != null) {
			result.putSerializable(RESULT_AVATAR, selected);
			result.putInt(RESULT_GENDER, selectedGender);
		}
		return result;
	}

	/**
	 * Keeps its own selection, compared by name rather than by identity, so an avatar matches any
	 * item in the array with an equal name.
	 */
	private static class AvatarsGridAdapter extends BaseAdapter {
		private PersonalityComponent[] images;
		private PersonalityComponent selected;

		public AvatarsGridAdapter(final Context context,
				final PersonalityComponent[] images,
				final PersonalityComponent selected) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.images = images;
			this.context = context;
			this.selected = selected;
		}

		private LayoutInflater layoutInflater;

		private Context context;

		@Override
		public int getCount() {
			// A null array shows as an empty grid instead of throwing.
			return images == null ? 0 : images.length;
		}

		@Override
		public Object getItem(final int position) {
			return images[position];
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// Because views are reused, setItemSelected is called on every bind. It resets scale
			// and alpha as well as setting them, so a reused cell never keeps the previous item's
			// highlight.
			View unitView = convertView;
			if (unitView == null) {
				unitView = layoutInflater.inflate(
						R.layout.select_great_man_avatar_item, parent, false);
			}
			PersonalityComponent item = (PersonalityComponent) getItem(position);
			ImageView unitImageView = (ImageView) unitView
					.findViewById(R.id.unit_image);
			String imageName = item.getName();
			String rootPath = ImageUtil.getGreatPeopleRootPath();
			// The file path is the great-people root path followed directly by the item name, with
			// no separator inserted between them.
			String imgPath = CustomLocaleUtil.formatWithLocale("%s%s", rootPath,
					imageName);
			Drawable greatImage = ImageUtil.getGreatPeopleImageFromFile(
					context, imgPath, 4);
			unitImageView.setImageDrawable(greatImage);
			setItemSelected(unitImageView,
					selected != null && selected.getName().equals(item.getName()));
			return unitView;
		}

		public void toggleItem(final int position) {
			PersonalityComponent newSelected = (PersonalityComponent) getItem(position);
			// Tapping the cell whose name matches the current selection clears it, and tapping any
			// other cell replaces it. notifyDataSetChanged then redraws every visible cell's
			// highlight.
			selected = (selected != null
					&& selected.getName().equals(newSelected.getName())) ? null
					: newSelected;
			notifyDataSetChanged();
		}

		public PersonalityComponent getSelected() {
			return selected;
		}

		/**
		 * The selected cell is enlarged by 12 percent and faded to 60 percent opacity, and every
		 * other cell is reset to normal scale and full opacity.
		 */
		private void setItemSelected(final View view, final boolean selected) {
			if (selected) {
				view.setScaleY(1.12f);
				view.setScaleX(1.12f);
				view.setAlpha(0.6f);
			} else {
				view.setAlpha(1f);
				view.setScaleY(1f);
				view.setScaleX(1f);
			}
		}
	}

}
