/*
 * Login helper variant that keeps only the language picker and the developer buttons. The
 * constructor swaps in an animation state whose three methods do nothing and marks the language
 * button as already shown, so showLangBtn has no effect until hideLangBtn runs. init repeats the
 * base class's language wiring but skips the version label and the background images, so those
 * fields stay unset.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;

public class ViberLoginUIHelper extends LoginUIHelper {

    public ViberLoginUIHelper(Activity activity) {
        super(activity);
        // No-op state, so the base class's startAnimations and stopAnimations run without any
        // scene.
        animationState = new LoginAnimationState() {
            @Override
            public void init(View view) {

            }

            @Override
            public void startAnimations() {

            }

            @Override
            public void stopAnimations() {

            }
        };
        // Treats the button as visible from the start, so the show animation is not played before
        // a hide.
        langBtnHidden = false;
    }

    @Override
    public void init(View view, final boolean hasNetwork, final boolean fromSettings, int versionCode) {
        initDevelopmentButtons(view, versionCode);
        langBtn = view.findViewById(R.id.lang_btn);
        langBtn.setOnClickListener(this);
        langListView = view.findViewById(R.id.lang_list_container);
        // Same selection handler as the base class: one item is marked selected, the dialog
        // closes, then setLocale runs with the captured flags.
        langListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < items.length; i++) {
                    items[i].setIsSelected(false);
                }
                items[position].setIsSelected(true);
                closeLanguageDialog();
                setLocale(hasNetwork, fromSettings);
            }
        });
        langContainer = view.findViewById(R.id.lang_dialog_container);
        closeBtnLangContainer = view.findViewById(R.id.lang_close_btn);
        closeBtnLangContainer.setOnClickListener(this);
        // Animations load from the view's context because the activity field is private to the
        // base class.
        hideLangContainerAnimation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.login_hide_lang_container_animation);

        langContainerAnimation = AnimationUtils.loadAnimation(view.getContext(),R.anim.login_show_lang_dialog_animation);
        langBtnAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_btn_animation);
        langBtnHideAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_btn_animation);

        // As in the base class, the button leaves the layout only once its hide animation ends.
        langBtnHideAnimation.setAnimationListener(new AnimationListeningAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                langBtn.setVisibility(View.GONE);
            }
        });
    }
}
