/*
 * Dialog that shows one reward chest: its image, count badge, description and population, the four
 * basic resources, and any units or premium days it holds, plus a single claim button. All content
 * comes from the arguments Bundle under the CHEST_* keys. onCreateView reads the can-open flag,
 * builds the base view, then fills the fields. When animations are enabled, the chest image gets a
 * looping glow once it has been laid out. In that case a claim press also plays a claim animation
 * in a separate dialog before the listener is told; with animations off, clicks go to BaseDialog.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAJsonProvider;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ClaimRewardAnimationDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.Unit;

public class ChestDialog extends BaseDialog {

    public ChestDialog() {
    }

    /**
     * Argument keys read from getArguments(). A missing int reads as 0 and a missing boolean as
     * false, so absent values leave the optional rows hidden.
     */
    public static final String CHEST_ICON = "chest_icon";
    public static final String CHEST_COUNT = "chest_count";
    public static final String CHEST_POPULATION = "chest_population";
    public static final String CHEST_DESCRIPTION = "chest_description";
    public static final String CHEST_MAXHAPPINESS = "chest_max_happiness";
    public static final String CHEST_WOOD = "chest_wood";
    public static final String CHEST_STONE = "chest_stone";
    public static final String CHEST_IRON = "chest_iron";
    public static final String CHEST_GOLD = "chest_gold";
    public static final String CHEST_ARCHERS = "chest_archers";
    public static final String CHEST_SPIES = "chest_spies";
    public static final String CHEST_CARTS = "chest_carts";
    public static final String CHEST_PREMIUM_DAYS = "chest_premium";
    public static final String CHEST_CANOPEN = "can_open";

    /**
     * Used as the claim button's view id, which onClick matches to start the claim animation.
     */
    public static final int CHEST_CLAIM_BTN = 1;

    /**
     * Edge length, in dp, of the square icons built by getResizedBitmapFor.
     */
    private static final int DRAWABLE_SIZE_DP = 21;
    /**
     * Whether the claim button is enabled, taken from CHEST_CANOPEN.
     */
    private boolean isBtnEnabaled;

    /**
     * Claim animation data, loaded in setChestImg only when animations are on, and handed to the
     * claim animation dialog.
     */
    private FLAAnimationEntity flaAnimationEntity;
    private AnimationLayerImageView imageIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read before the superclass builds the view, so the flag is already set if getButtons
        // runs during that call.
        isBtnEnabaled = args.getBoolean(CHEST_CANOPEN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        populateFields(view, args);
        return view;
    }

    @Override
    protected List<Button> getButtons() {
        Button claimButton = new IOButton(getActivity());
        // The button gets the fixed id CHEST_CLAIM_BTN instead of a generated one, so onClick can
        // recognise it in its switch.
        claimButton.setId(CHEST_CLAIM_BTN);
        claimButton.setText(getRealString(
                R.string.inventory_claim_chest));
        List<Button> btnList = new ArrayList<>();
        claimButton.setEnabled(isBtnEnabaled);
        btnList.add(claimButton);
        return btnList;
    }

    private void populateFields(View view, Bundle args) {
        setChestImg(view, args);
        setChestDescription(view, args);
        int population = args.getInt(CHEST_POPULATION);
        boolean maxHappiness = args.getBoolean(CHEST_MAXHAPPINESS);
        // The happiness line stays hidden unless CHEST_MAXHAPPINESS is true.
        if (maxHappiness) {
            TextView ioButton = (TextView) view
                    .findViewById(R.id.dialog_chest_happiness);
            ioButton.setVisibility(View.VISIBLE);
        }
        // A population of 0, which is also what a missing key gives, leaves the population row
        // hidden.
        if (population != 0) {
            setPopulation(view, population);
        }
        setResources(view, args);
    }

    private void setChestDescription(View view, Bundle args) {
        String description = args.getString(CHEST_DESCRIPTION);
        TextView descriptionView = (TextView) view
                .findViewById(R.id.dialog_chest_description);
        descriptionView.setText(description);

    }

    private void setChestImg(View view, Bundle args) {
        int imgId = args.getInt(CHEST_ICON);
        imageIcon = (AnimationLayerImageView) view
                .findViewById(R.id.dialog_chest_img);
        imageIcon.setImageResource(imgId);

        int chestCount = args.getInt(CHEST_COUNT);
        // The badge appears only for two or more chests; a count of 1 or 0 shows no number.
        if (chestCount > 1) {
            TextView badge = (TextView) view
                    .findViewById(R.id.dialog_chest_item_badge);
            String countStr = Integer.toString(chestCount);
            badge.setText(countStr);
            badge.setVisibility(View.VISIBLE);
        }
        if (AnimationUtil.shouldShowAnimation()) {
            // The glow is started after the first layout pass because it is sized from the image
            // view's width and height, which are 0 until the view has been measured.
            UIUtils.addOneTimeOnGlobalLayoutListener(imageIcon, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.hoard_chest_glow);
                    builder.setSize(imageIcon.getWidth(), imageIcon.getHeight());
                    builder.setShouldLoop(true);
                    imageIcon.setAnimation(builder, null , -1);
                }
            });
            // Loaded under the same animations-enabled condition under which onClick plays the
            // claim animation.
            flaAnimationEntity = FLAJsonProvider.getAnimation(R.raw.hoard_chest_claim);
        }
        CustomScrollView customScrollView = (CustomScrollView) view.findViewById(R.id.view_to_insert);
        // The scroll container may be absent from the layout; then no clipping listener is set.
        if (customScrollView != null) {
            customScrollView.setListener(new CustomScrollView.CustomScrollListener() {
                @Override
                public void onScrollTo(View v) {
                    // Clipping is on only while the content sits at the very top, that is, when
                    // scrollY is 0 or less.
                    imageIcon.setShouldClip(v.getScrollY() <= 0);
                }
            });
        }
    }

    private void setPopulation(View view, int population) {
        TextView populationView = (TextView) view
                .findViewById(R.id.dialog_chest_population);
        populationView.setText(NumberUtils
                .formatNumberWithSpaces(population));
        populationView.setVisibility(View.VISIBLE);
        // setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right and bottom
        // slots. So the icon goes on the left in right-to-left locales and on the right otherwise,
        // which keeps it after the number in reading order.
        if (CustomLocaleUtil.isRTL()) {
            populationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_population, 0, 0, 0);
        } else {
            populationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_population, 0);
        }

    }

    private void setResources(View view, Bundle args) {
        // The four basic resources are always shown, even when their amount is 0. Only the units
        // and premium days below are conditional.
        int wood = args.getInt(CHEST_WOOD);
        TextView woodView = (TextView) view
                .findViewById(R.id.dialog_chest_wood);
        woodView.setText(NumberUtils.formatNumberWithSpaces(wood));

        int iron = args.getInt(CHEST_IRON);
        TextView ironView = (TextView) view
                .findViewById(R.id.dialog_chest_iron);
        ironView.setText(NumberUtils.formatNumberWithSpaces(iron));

        int stone = args.getInt(CHEST_STONE);
        TextView stoneView = (TextView) view
                .findViewById(R.id.dialog_chest_stone);
        stoneView.setText(NumberUtils.formatNumberWithSpaces(stone));

        int gold = args.getInt(CHEST_GOLD);
        TextView goldView = (TextView) view
                .findViewById(R.id.dialog_chest_gold);
        goldView.setText(NumberUtils.formatNumberWithSpaces(gold));

        // Units and premium days each show a row only for a positive amount, with a resized icon
        // from setBitmapFor.
        int archers = args.getInt(CHEST_ARCHERS);
        if (archers > 0) {
            TextView archerView = (TextView) view
                    .findViewById(R.id.dialog_chest_archer);
            archerView.setVisibility(View.VISIBLE);
            archerView.setText(NumberUtils.formatNumberWithSpaces(archers));
            setBitmapFor(archerView);
        }

        int spies = args.getInt(CHEST_SPIES);
        if (spies > 0) {
            TextView spyView = (TextView) view
                    .findViewById(R.id.dialog_chest_spy);
            spyView.setVisibility(View.VISIBLE);
            spyView.setText(NumberUtils.formatNumberWithSpaces(spies));
            setBitmapFor(spyView);
        }

        int carts = args.getInt(CHEST_CARTS);
        if (carts > 0) {
            TextView cartView = (TextView) view
                    .findViewById(R.id.dialog_chest_cart);
            cartView.setVisibility(View.VISIBLE);
            cartView.setText(NumberUtils.formatNumberWithSpaces(carts));
            setBitmapFor(cartView);
        }

        int premiumDays = args.getInt(CHEST_PREMIUM_DAYS);
        if (premiumDays > 0) {
            TextView premiumView = (TextView) view
                    .findViewById(R.id.dialog_chest_premium);
            premiumView.setVisibility(View.VISIBLE);
            // The row text is the formatted count, a space and the localized days word.
            String daysText = getRealString(R.string.common_days);
            premiumView.setText(NumberUtils
                    .formatNumberWithSpaces(premiumDays)
                    + " "
                    + daysText);
            setBitmapFor(premiumView);
        }

        // The basic resources use their drawables at intrinsic size, while the optional rows get
        // the scaled bitmaps set earlier.
        if (CustomLocaleUtil.isRTL()) {
            woodView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
            ironView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
            stoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
            goldView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
        } else {
            woodView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
            ironView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
            stoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
            goldView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
        }
    }

    /**
     * Does nothing for a null view or for a view id that getResizedBitmapFor does not map, leaving
     * that row without an icon.
     */
    private void setBitmapFor(TextView tv) {
        if (tv != null) {
            Drawable drawable = getResizedBitmapFor(tv.getId());
            if (drawable != null) {
                if (CustomLocaleUtil.isRTL()) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        }
    }

    private Drawable getResizedBitmapFor(int tvResId) {
        Bitmap bitmap;
        // The view id picks the image. Unit icons come from ImageUtil, keyed by the lowercased
        // unit code; the premium icon comes from a drawable resource.
        switch (tvResId) {
            case R.id.dialog_chest_archer:
                bitmap = ImageUtil.getUnitImg(getActivity(), Unit.LIGHT_ARCHER.getCode().toLowerCase(), true);
                break;
            case R.id.dialog_chest_spy:
                bitmap = ImageUtil.getUnitImg(getActivity(), Unit.LIGHT_SPY.getCode().toLowerCase(), true);
                break;
            case R.id.dialog_chest_cart:
                bitmap = ImageUtil.getUnitImg(getActivity(), Unit.LIGHT_CART.getCode().toLowerCase(), true);
                break;
            case R.id.dialog_chest_premium:
                // The cast requires img_premium to resolve to a BitmapDrawable; any other drawable
                // type throws ClassCastException here.
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.img_premium);
                bitmap = drawable.getBitmap();
                break;
            default:
                return null;
        }
        // Scales to a square of DRAWABLE_SIZE_DP converted to pixels for the current display,
        // without filtering, whatever the source's aspect ratio.
        int sizePx = DisplayUtil.pxFromDp(DRAWABLE_SIZE_DP, getActivity());
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, sizePx, sizePx, false);
        return new BitmapDrawable(getResources(), bitmapResized);
    }

    @Override
    public void onClick(final View v) {
        // With animations off, the whole click goes to BaseDialog.onClick. With them on, this
        // method plays the sound and calls the listener itself.
        if (AnimationUtil.shouldShowAnimation()) {
            playButtonSound();
            // With no listener set, a press only plays the sound.
            if (listener != null) {
                // Captured as final so the animation callback can report the same button id.
                final int id = v.getId();
                switch (id) {
                    case CHEST_CLAIM_BTN:
                        // The Handler binds to the looper of the thread handling the click, so the
                        // claim animation starts on that thread 80 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the looping glow, then places the claim animation at the
                                // image's on-screen position and size so it covers the chest.
                                imageIcon.stopAnimation();
                                FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.hoard_chest_claim);
                                int[] r = new int[2];
                                imageIcon.getLocationOnScreen(r);
                                builder.setSize(imageIcon.getWidth(), imageIcon.getHeight());
                                builder.setPosition(r[0], r[1]);
                                builder.setFramerate(30);
                                ClaimRewardAnimationDialog claimRewardAnimationDialog = ClaimRewardAnimationDialog.getInstance(builder, new FLAView.OnFlaViewListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        // The listener hears about the claim only when the
                                        // animation ends, not at the moment of the press.
                                        listener.onClick(ChestDialog.this, getResult(), id);
                                    }

                                    @Override
                                    public void onAnimationLooped() {

                                    }
                                }, flaAnimationEntity);
                                claimRewardAnimationDialog.show(getFragmentManager(), "ClaimRewardAnimationDialog");
                            }
                        }, 80);
                        break;

                    default:
                        // Any other button is reported at once with its view id.
                        listener.onClick(this, getResult(), v.getId());
                        break;
                }
            }
        } else {
            super.onClick(v);
        }
    }
}
