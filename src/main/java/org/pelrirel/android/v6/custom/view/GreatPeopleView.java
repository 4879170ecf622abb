/*
 * Inflates a portrait layout and fills it from a person model in one of three ways. A family-tree
 * IGreatPerson has its image path resolved under the great-people root. A profile person comes
 * with an explicit image path. A holding's general or governor also wires up the stop button. The
 * stored person, isGeneral and holdingId are shared by the click, stop and profile paths, and the
 * set* flags must be set before updatePerson for the flag badge to use the right role. Clicks go
 * to the GreatPersonController and do nothing without one.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.IGreatPerson;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IGeneralOrGovernor;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IProfilePerson;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.AbstractGeneralsGovernorsView;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * The portrait of a great person: picture, a crown for the emperor, the level, and a flag for
 * skills or training waiting to be chosen. A click opens the person's profile through the
 * controller; in a holding's slot the stop button takes the general or governor away, and an empty
 * slot shows a plus.
 */
public class GreatPeopleView extends RelativeLayout {
	/**
	 * Passed to ImageUtil as the sample size when the portrait file is decoded.
	 */
	private static final int IMAGE_SAMPLE_SIZE = 4;

	private final ImageView image;
	private final TextView plus;
	private final ImageView crown;
	private final TextView level;
	private final View flag;
	private final View stop;
	private final View reload;
	private GreatPersonController controller;
	private IProfilePerson person;
	private boolean isGeneral;
	/**
	 * Defaults to true, so a portrait opens its profile unless a screen turns this off.
	 */
	private boolean isPersonActive = true;
	private boolean isPendingToCourtPerson;
	private boolean showFlags = true;
	private int holdingId;

	public GreatPeopleView(Context context) {
		this(context, null);
	}

	public GreatPeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.component_great_people_view, this, true);
		image = (ImageView) findViewById(R.id.person_image);
		plus = (TextView) findViewById(R.id.person_plus);
		crown = (ImageView) findViewById(R.id.crown);
		level = (TextView) findViewById(R.id.person_level);
		flag = findViewById(R.id.person_flag);
		stop = findViewById(R.id.person_stop);
		reload = findViewById(R.id.person_reload);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openProfile();
			}
		});
	}

	/**
	 * The picture's path under the great people folder, unless it is there already.
	 */
	public static String getRealImagePath(String imagePath) {
		String root = ImageUtil.getGreatPeopleRootPath();
		// A null path passes through unchanged, and a path that already starts with the root is
		// not prefixed twice; a bare "a.png" gets the root prepended.
		return imagePath == null || imagePath.startsWith(root) ? imagePath : root + imagePath;
	}

	public void setOnGreatPersonClickController(GreatPersonController controller) {
		this.controller = controller;
	}

	public void setIsGeneral(boolean isGeneral) {
		this.isGeneral = isGeneral;
	}

	public void setIsPersonActive(boolean isPersonActive) {
		this.isPersonActive = isPersonActive;
	}

	public void setIsPendingToCourtPerson(boolean isPendingToCourtPerson) {
		this.isPendingToCourtPerson = isPendingToCourtPerson;
	}

	public void setShowFlags(boolean showFlags) {
		this.showFlags = showFlags;
	}

	public void setPersonStop(boolean visible) {
		stop.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setReload() {
		reload.setVisibility(VISIBLE);
	}

	public void setEmptyAttackGeneral() {
		showEmpty();
	}

	public void updatePerson(IGreatPerson person) {
		updatePerson(person, false);
	}

	public void updatePerson(IGreatPerson person, boolean isEmperor) {
		// The person must be non-null, since its image path is read here.
		updatePerson(person, isEmperor, getRealImagePath(person.getImgPath()));
	}

	public void updatePerson(IProfilePerson person, boolean isEmperor, String imagePath) {
		this.person = person;
		plus.setVisibility(GONE);
		image.setVisibility(VISIBLE);
		// A null path clears the picture. Otherwise the path goes through getRealImagePath again,
		// so both bare and already-rooted paths work.
		image.setImageDrawable(imagePath == null ? null
				: ImageUtil.getGreatPeopleImageFromFile(getContext(), getRealImagePath(imagePath), IMAGE_SAMPLE_SIZE));
		crown.setVisibility(isEmperor ? VISIBLE : GONE);
		// The level comes from whichever level-bearing interface the person implements, and the
		// first check wins if both apply.
		if (person instanceof IGreatPersonWithLevel) {
			showLevel(((IGreatPersonWithLevel) person).getLevel());
		} else if (person instanceof IGeneralOrGovernor) {
			showLevel(((IGeneralOrGovernor) person).getLevel());
		} else {
			level.setVisibility(GONE);
		}
		// Pending skills or training are read for the role set by setIsGeneral, so that call must
		// come first.
		boolean pending = isGeneral
				? person.getHasPendingGeneralSkills() || person.getHasPendingGeneralTraining()
				: person.getHasPendingGovernorSkills() || person.getHasPendingGovernorTraining();
		flag.setVisibility(showFlags && pending ? VISIBLE : GONE);
	}

	/**
	 * The general or governor of a holding; a person that is not real leaves the slot empty.
	 */
	public void updatePerson(IGeneralOrGovernor person, int holdingNumber, int holdingId) {
		this.holdingId = holdingId;
		// The placeholder person is still stored, so stop and profile calls use it; openProfile
		// also requires a non-zero id.
		if (!person.getIsRealPerson()) {
			this.person = person;
			showEmpty();
			setPersonStop(false);
			return;
		}
		updatePerson(person, person.getIsEmperor(), person.getImg());
		setPersonStop(true);
		// The listener is replaced on each update, but it reads the person field only when
		// clicked, so it acts on whichever person was stored last.
		stop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onStopClick();
			}
		});
	}

	private void showLevel(int personLevel) {
		level.setText(String.valueOf(personLevel));
		// A level of 0 or below hides the badge, even though its text is still set.
		level.setVisibility(personLevel > 0 ? VISIBLE : GONE);
	}

	private void showEmpty() {
		image.setVisibility(INVISIBLE);
		plus.setVisibility(VISIBLE);
		crown.setVisibility(GONE);
		level.setVisibility(GONE);
		flag.setVisibility(GONE);
	}

	/**
	 * A governor who would lose skill bonuses is taken away only once the list, reloaded with the
	 * warning, has been confirmed (which calls performStopClick).
	 */
	private void onStopClick() {
		IGeneralOrGovernor generalOrGovernor = (IGeneralOrGovernor) person;
		// Only governors who would lose skill bonuses take the confirmation path, and only when a
		// controller is present; everyone else is removed at once.
		if (!isGeneral && generalOrGovernor.getWillLoseSkillBonuses() && controller != null) {
			// Stores this portrait statically on the generals view, where the confirmation step
			// can find it again.
			AbstractGeneralsGovernorsView.setSelectedPerson(this);
			Bundle params = new Bundle();
			params.putBoolean("dont_go_to_top_of_screen", true);
			params.putBoolean("will_lose_skill_bonuses", true);
			String[] skills = generalOrGovernor.getSkills();
			// Skill names are joined with a comma and a space, so {"A","B"} becomes "A, B"; a null
			// array sends an empty string.
			params.putString("skills", skills == null ? "" : android.text.TextUtils.join(", ", skills));
			controller.onGovernorStopPressed(params);
		} else {
			performStopClick();
		}
	}

	public void performStopClick() {
		// Nothing is sent without a controller and a person. holdingId keeps the value from the
		// last holding update, and is 0 if none was made.
		if (controller != null && person != null) {
			controller.onPersonStopPressed(holdingId, person.getId(), isGeneral);
		}
	}

	private void openProfile() {
		// The click is ignored for an inactive portrait, a missing controller or person, or a
		// person id of 0.
		if (isPersonActive && controller != null && person != null && person.getId() != 0) {
			controller.loadPersonProfile(person.getId(), isPendingToCourtPerson, person.getIsBaby(),
					person.getIsAlive());
		}
	}
}
