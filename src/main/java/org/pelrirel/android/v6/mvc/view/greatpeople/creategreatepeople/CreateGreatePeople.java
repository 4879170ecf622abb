/*
 * Builds a new character from the player's choices of avatar, first and last name, governor or
 * general specialisation and four distinct skills, then sends them to the controller. Each choice
 * is made in a dialog whose listener writes into this fragment's fields and views. Gender follows
 * the chosen avatar and picks which name lists are offered, so a gender change clears both names.
 * On the use button the screen is blocked, and missing choices are either highlighted with glow
 * animations (and the screen unblocked) or the request goes out. updateReceived then unblocks,
 * shows messages and, on success, opens the new person's profile.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.creategreatepeople;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogListener;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.creategreatepeople.CreateGreateManController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.GenderInfo;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.PersonalityComponent;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity.Skill;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class CreateGreatePeople extends AbstractView<GreatManEntity, CreateGreateManController> implements OnClickListener, OnUpdateReceivedListener {

    /**
     * Passed straight to the controller as gender and specialisation codes; MALE and GOVERNOR
     * share 0 and FEMALE and GENERAL share 1, so only the field holding a value tells which
     * meaning applies.
     */
    public static int MALE = 0;
    public static int FEMALE = 1;
    public static int GOVERNOR = 0;
    public static int GENERAL = 1;

    private EditText firstName;
    private EditText lastName;
    private ImageView avatarImage;
    private ImageButton changeImage;
    private View governor;
    private View general;

    private ImageView talentFirst;
    private ImageView talentSecond;
    private ImageView talentThird;
    private ImageView talentFourth;

    /**
     * One slot per talent view, index 0 to 3 matching talentFirst to talentFourth; a null entry
     * means that slot is still empty.
     */
    private ArrayList<GreatManEntity.Skill> selectedSkills;

    /**
     * Replaced only when the avatar dialog returns, so it stays MALE until an avatar of the other
     * gender is picked.
     */
    private int gender = MALE;
    private int specialisation = GOVERNOR;

    /**
     * Null until picked in a dialog; their ids are what createGreateMan sends.
     */
    private PersonalityComponent selectedImage;
    private PersonalityComponent selectedFirstName;
    private PersonalityComponent selectedLastName;
    private TextView ageTv;
    private RadioButton governorRadioBtn;
    private RadioButton generalRadioBtn;
    private AnimationLayerFrameLayout animationLayer;
    private LinearLayout skillsHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseFooterLayout = R.layout.create_great_man_layout_footer;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.create_great_man_title);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.create_great_man_layout;
    }

    @Override
    protected void initUI(View view) {
        // Registers this fragment so the controller's reply reaches updateReceived.
        controller.setUpdateReceivedListener(this);

        firstName = (EditText) view.findViewById(R.id.first_name);
        // Clicking a name field opens the name list for the current gender.
        firstName.setOnClickListener(this);

        lastName = (EditText) view.findViewById(R.id.last_name);
        lastName.setOnClickListener(this);

        avatarImage = (ImageView) view.findViewById(R.id.great_man);
        avatarImage.setOnClickListener(this);

        changeImage = (ImageButton) view.findViewById(R.id.change);
        changeImage.setOnClickListener(this);

        ageTv = (TextView) view.findViewById(R.id.age);

        governorRadioBtn = (RadioButton) view.findViewById(R.id.governor_radio_btn);
        // Checked at start to match the default specialisation of GOVERNOR.
        governorRadioBtn.setChecked(true);
        governor = view.findViewById(R.id.governor);
        governor.setOnClickListener(this);

        generalRadioBtn = (RadioButton) view.findViewById(R.id.general_radio_btn);
        general = view.findViewById(R.id.general);
        general.setOnClickListener(this);

        talentFirst = (ImageView) view.findViewById(R.id.talent_first);
        talentFirst.setOnClickListener(this);

        talentSecond = (ImageView) view.findViewById(R.id.talent_second);
        talentSecond.setOnClickListener(this);

        talentThird = (ImageView) view.findViewById(R.id.talent_third);
        talentThird.setOnClickListener(this);

        talentFourth = (ImageView) view.findViewById(R.id.talent_fourth);
        talentFourth.setOnClickListener(this);

        // Filled with four nulls so set(position) in the talent listener and get(0) to get(3) in
        // createGreateMan never go out of range.
        selectedSkills = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            selectedSkills.add(null);
        }

        IOButton useBtn = (IOButton) view.findViewById(R.id.use_button);
        useBtn.setOnClickListener(this);

        animationLayer = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_layer);

        skillsHolder = (LinearLayout) view.findViewById(R.id.third_group);
    }

    @Override
    protected void updateUI() {
        // Only the age is shown from the model; skill and name lists are read from it when each
        // dialog opens.
        ageTv.setText(String.valueOf(model.getAge()));
    }

    @Override
    public void onClick(View v) {
        // The governor and general rows act as one radio group by hand: each click unchecks the
        // other button and records the specialisation.
        switch (v.getId()) {
            case R.id.great_man:
            case R.id.change:
                showSelectAvatar();
                break;
            case R.id.first_name:
                showSelectName(true);
                break;
            case R.id.last_name:
                showSelectName(false);
                break;
            case R.id.governor:
                generalRadioBtn.setChecked(false);
                governorRadioBtn.setChecked(true);
                specialisation = GOVERNOR;
                break;
            case R.id.general:
                generalRadioBtn.setChecked(true);
                governorRadioBtn.setChecked(false);
                specialisation = GENERAL;
                break;
            case R.id.talent_first:
                showTalentsDialog(talentFirst, 0);
                break;
            case R.id.talent_second:
                showTalentsDialog(talentSecond, 1);
                break;
            case R.id.talent_third:
                showTalentsDialog(talentThird, 2);
                break;
            case R.id.talent_fourth:
                showTalentsDialog(talentFourth, 3);
                break;
            case R.id.use_button:
                // Blocked before checking; createGreateMan unblocks at once when something is
                // missing, otherwise updateReceived unblocks when the controller answers.
                blockScreen();
                createGreateMan();
                break;
        }
    }

    private void createGreateMan() {
        // A false result means the avatar, both names and all four skills are set, so none of the
        // getId calls here reach a null.
        if (!showEmptyAnimation()) {
            controller.createGreateMan(selectedImage.getId(), gender, specialisation, selectedSkills.get(0).getId(),
                    selectedSkills.get(1).getId(), selectedSkills.get(2).getId(), selectedSkills.get(3).getId(),
                    selectedFirstName.getId(), selectedLastName.getId());
        } else {
            unblockScreen();
        }
    }

    /**
     * Queues one glow animation over each missing choice and returns true if any were queued.
     * Positions are taken relative to the animation layer: a view whose screen rect starts at
     * (120, 300) inside a layer starting at (20, 100) glows at (100, 200). With no skill at all
     * the whole skills row glows once; with some chosen, only the empty slots glow.
     */
    private boolean showEmptyAnimation() {
        boolean hasAnimation = false;
        Rect rAnimation = new Rect();
        // The layer's own screen position is the origin that each highlighted view's position is
        // measured from.
        animationLayer.getGlobalVisibleRect(rAnimation);

        if (selectedImage == null) {
            Rect r = new Rect();
            avatarImage.getGlobalVisibleRect(r);

            FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
            builder.setSize(avatarImage.getWidth(), avatarImage.getHeight());
            builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
            animationLayer.addAnimation(builder, null, -1);
            hasAnimation = true;
        }

        if (selectedFirstName == null) {
            Rect r = new Rect();
            firstName.getGlobalVisibleRect(r);

            FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
            builder.setSize(firstName.getWidth(), firstName.getHeight());
            builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
            animationLayer.addAnimation(builder, null, -1);
            hasAnimation = true;
        }

        if (selectedLastName == null) {
            Rect r = new Rect();
            lastName.getGlobalVisibleRect(r);

            FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
            builder.setSize(lastName.getWidth(), lastName.getHeight());
            builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
            animationLayer.addAnimation(builder, null, -1);
            hasAnimation = true;
        }

        // hasAnySkill decides between one glow over the whole row and one glow per empty slot.
        if (!hasAnySkill()) {
            Rect r = new Rect();
            skillsHolder.getGlobalVisibleRect(r);

            FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
            builder.setSize(skillsHolder.getWidth(), skillsHolder.getHeight());
            builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
            animationLayer.addAnimation(builder, null, -1);
            hasAnimation = true;
        } else {
            if (selectedSkills.get(0) == null) {
                Rect r = new Rect();
                talentFirst.getGlobalVisibleRect(r);

                FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
                builder.setSize(talentFirst.getWidth(), talentFirst.getHeight());
                builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
                animationLayer.addAnimation(builder, null, -1);
                hasAnimation = true;
            }

            if (selectedSkills.get(1) == null) {
                Rect r = new Rect();
                talentSecond.getGlobalVisibleRect(r);

                FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
                builder.setSize(talentSecond.getWidth(), talentSecond.getHeight());
                builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
                animationLayer.addAnimation(builder, null, -1);
                hasAnimation = true;
            }

            if (selectedSkills.get(2) == null) {
                Rect r = new Rect();
                talentThird.getGlobalVisibleRect(r);

                FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
                builder.setSize(talentThird.getWidth(), talentThird.getHeight());
                builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
                animationLayer.addAnimation(builder, null, -1);
                hasAnimation = true;
            }

            if (selectedSkills.get(3) == null) {
                Rect r = new Rect();
                talentFourth.getGlobalVisibleRect(r);

                FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.build_glow_row);
                builder.setSize(talentFourth.getWidth(), talentFourth.getHeight());
                builder.setPosition(r.left - rAnimation.left, r.top - rAnimation.top);
                animationLayer.addAnimation(builder, null, -1);
                hasAnimation = true;
            }
        }

        // Playback starts only if something was queued; the runnable passes itself to playNext on
        // each run, so every call is given the same callback.
        if (hasAnimation) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    animationLayer.playNext(this, 0L);
                }
            };

            animationLayer.playNext(run, 0L);
        }

        return hasAnimation;
    }

    /**
     * Stops at the first non-null slot; in the initial state, all four slots null, it returns
     * false.
     */
    private boolean hasAnySkill() {
        boolean result = false;

        for (Skill skill : selectedSkills) {
            if (skill != null) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Offers governor and general skills minus those held by other slots, keeping this slot's
     * current skill so it stays selectable. Only a positive press whose bundle has the result key
     * changes the slot, which then shows the skill's image.
     */
    private void showTalentsDialog(final ImageView talentView, final int position) {
        final Skill selected = selectedSkills.get(position);

        ChooseGPTalent dialog = ChooseGPTalent.getInstance(removeSelectedSkills(model.getGovernorSkills(), selectedSkills,
                selected), removeSelectedSkills(model.getGeneralSkills(), selectedSkills, selected), selected);
        dialog.setListener(new DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                // The skill comes back under the same "result_avatar" key that the avatar dialog
                // uses.
                if (viewId == DialogScreen.BUTTON_POSITIVE && resultBundle.containsKey("result_avatar")) {
                    Skill skill = (Skill) resultBundle.getSerializable("result_avatar");

                    selectedSkills.set(position, skill);
                    Drawable skillImage = ImageUtil.getSkillsImage(String.valueOf(skill.getId()), true, getContext());
                    talentView.setImageDrawable(skillImage);
                }
            }
        });
        dialog.show(getChildFragmentManager(), "ChooseGPTalent");
    }

    /**
     * Keeps a skill if no slot holds it or it equals the slot being edited, in input order.
     * Example: slots [A, null, C, null], editing slot 0 with A, input [A, B, C, D] gives [A, B,
     * D]. With selected null only unchosen skills remain. Matching uses Skill equality through
     * contains and equals.
     */
    private static ArrayList<Skill> removeSelectedSkills(Skill[] skills, ArrayList<Skill> selectedSkills, Skill selected) {
        ArrayList<Skill> removed = new ArrayList<>();

        Skill skill;
        for (int i = 0, length = skills.length; i < length; ++i) {
            skill = skills[i];
            if (!selectedSkills.contains(skill) || (selected != null && selected.equals(skill))) {
                removed.add(skill);
            }
        }
        return removed;
    }

    /**
     * The dialog gets both genders' images plus the current image and gender. Its listener does
     * not check which button was pressed: a result with the key sets the avatar, and a result
     * without it resets the avatar, gender and names to empty and MALE.
     */
    private void showSelectAvatar() {
        SelectGreatPersonAvatar dialog = SelectGreatPersonAvatar.getInstance(model.getMaleInfo().getImages(), model.getFemaleInfo()
                .getImages(), selectedImage, gender);
        dialog.setListener(new DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                if (resultBundle.containsKey("result_avatar")) {
                    selectedImage = (PersonalityComponent) resultBundle.getSerializable("result_avatar");

                    String imageName = selectedImage.getName();
                    String rootPath = ImageUtil.getGreatPeopleRootPath();

                    // The root path and image name are joined with no separator added between
                    // them.
                    String imgPath = CustomLocaleUtil.formatWithLocale("%s%s", rootPath, imageName);

                    Drawable greatImage = ImageUtil.getGreatPeopleImageFromFile(getActivity(), imgPath, 4);
                    avatarImage.setImageDrawable(greatImage);
                    int resultGender = resultBundle.getInt("result_gender");
                    // Name lists differ by gender, so names picked for the old gender are cleared
                    // when the gender changes.
                    if (resultGender != gender) {
                        gender = resultGender;
                        selectedFirstName = null;
                        selectedLastName = null;
                        firstName.setText("");
                        lastName.setText("");
                    }
                } else {
                    avatarImage.setImageResource(R.drawable.img_empty_portrait);
                    gender = MALE;
                    selectedImage = null;
                    selectedFirstName = null;
                    selectedLastName = null;
                    firstName.setText("");
                    lastName.setText("");
                }
            }
        });

        dialog.show(getChildFragmentManager(), "SelectGreatPersonAvatar");
    }

    /**
     * The listener indexes the same components array captured here, so the index returned by the
     * dialog matches the list that was shown; a missing index defaults to 0.
     */
    private void showSelectName(final boolean isFirstName) {

        final PersonalityComponent[] components;
        if (isFirstName) {
            components = getGenderInfo().getFirstName();
        } else {
            components = getGenderInfo().getLastName();
        }

        NameSelectDialog dialog = NameSelectDialog.getInstance(components, isFirstName ? getString(R.string.first_name)
                : getString(R.string.last_name));
        dialog.setListener(new DialogListener() {

            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                if (viewId == DialogScreen.BUTTON_POSITIVE) {
                    int selected = resultBundle.getInt(NameSelectDialog.SELECTED, 0);
                    PersonalityComponent name = components[selected];

                    if (isFirstName) {
                        selectedFirstName = name;
                        firstName.setText(name.getName());
                    } else {
                        selectedLastName = name;
                        lastName.setText(name.getName());
                    }
                }
            }
        });

        dialog.show(getChildFragmentManager(), "NameSelectDialog");
    }

    /**
     * Any gender value other than MALE reads the female info.
     */
    private GenderInfo getGenderInfo() {
        return gender == MALE ? model.getMaleInfo() : model.getFemaleInfo();
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Unblocked for any update, balancing the blockScreen done on the use button.
        unblockScreen();

        if (update instanceof CreatedManEntity) {
            CreatedManEntity result = (CreatedManEntity) update;
            showMessagesAndErros(result);
            if (result.isSuccess()) {
                // Opens the newly created person's profile by the id in the reply.
                controller.loadPersonProfile(result.getPersonId(), false, false, true);
            }
        }

    }
}
