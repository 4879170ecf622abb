/*
 * Runs the login screen's language picker, its background animations and its developer server
 * switches, and passes language choices on to a LoginController. getInstance picks a
 * store-specific subclass. The caller then calls setController and init(view, ...) before any
 * click or update arrives, because both fill fields that the handlers use. Tapping the language
 * button asks the controller to load languages; when updateReceived gets a LoginLanguageEntity, it
 * stores the items, fills the list and slides the dialog in. Picking an item marks it selected,
 * closes the dialog and applies the locale. Animation work goes to a LoginAnimationState chosen by
 * device type, and progress changes go to an optional StupidInterface listener.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;

/**
 * The class is its own click listener for the language, close and debug buttons, and the update
 * listener that receives the language list.
 */
public class LoginUIHelper implements View.OnClickListener,
		GlobalMapController.OnUpdateReceivedListener {

    protected Animation langContainerAnimation;
    protected Animation langBtnAnimation;
    protected Animation langBtnHideAnimation;
    protected Animation hideLangContainerAnimation;
    /**
     * Must be set through setController before the language button or a list item is used, because
     * showLanguageDialog and setLocale call it without a null check.
     */
    private LoginController controller;
    protected Button closeBtnLangContainer;
    private ImageView frontHorseman;
    private ImageView spearmanWarrior;
    private ImageView mainWarrior;
    private ImageView mainHorseman;
    private ImageView backHorseman;
    private ImageView dustOne;
    private ImageView dustTwo;
    protected RelativeLayout langContainer;
    protected TextView loginVersionId;
    protected ListView langListView;
    private EditText server;
    /**
     * Template for a custom server address; onChangeServerClick replaces its "XX" with the text
     * typed in the server field.
     */
    private String url = "http://devXX.studio-dev.example/game_v6/api/api.php";
    private String devUrl = "http://dev-v5.studio.example/game/game_mobile/android/version6.6.2/api/api.php";
    protected ImageButton langBtn;
    private String testUrl = "http://www18.studio.example/game/game_mobile/android/version6.6.2/api/api.php";

    private Activity activity;
    /**
     * True from the moment languages are requested until the hide animation ends, so a tap on the
     * language button in that span closes the dialog instead of reopening it.
     */
    private boolean isLangDialogShown = false;
    /**
     * Tracks whether the language button is hidden, so repeated show or hide calls don't restart
     * its animation; starting at true means the first showLangBtn call reveals it.
     */
    protected boolean langBtnHidden = true;

    /**
     * Chosen in the constructor by device type; a subclass may replace it before init runs.
     */
    protected LoginAnimationState animationState;

    protected LoginUIHelper(Activity activity) {
        this.activity = activity;
        // Tablets get LoginFightScene and other devices get the nested PhoneAnimationState.
        animationState = DisplayUtil.isTablet(activity) ? new LoginFightScene() : new PhoneAnimationState();
    }

    /**
     * Picks the helper class from the build's CURRENT_STORE; any store other than the two matched
     * here gets the base class.
     */
    public static LoginUIHelper getInstance(Activity activity){
        LoginUIHelper instance;

        if(ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER)){
            instance = new ViberLoginUIHelper(activity);
        }else if(ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)){
            instance = new CafeLoginUIHelper(activity);
        }else{
            instance = new LoginUIHelper(activity);
        }

        return instance;
    }

	public void setController(LoginController controller) {
        this.controller = controller;
	}

	@Override
	public void onClick(View v) {
        // Dispatches by view id; ids not listed are ignored.
        switch(v.getId()){
            case R.id.lang_btn:
                // Acts as a toggle; the shown flag is cleared only when the hide animation ends,
                // not when closing starts.
                if(isLangDialogShown()){
                    closeLanguageDialog();
                }else{
                    showLanguageDialog();
                }
                break;
            case R.id.change_server:
                onChangeServerClick();
                break;
            case R.id.bDev:
                // The two debug buttons switch both 3D flags together, off for bDev and on for
                // bTest, and confirm with a toast.
                PelriRelV6App.setShouldShow3DAnimations(false);
                PelriRelV6App.setShouldShow3DVillage(false);
                Toast.makeText(activity, "NORMAL VILLAGE", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bTest:
                PelriRelV6App.setShouldShow3DAnimations(true);
                PelriRelV6App.setShouldShow3DVillage(true);
                Toast.makeText(activity, "3D VILLAGE", Toast.LENGTH_SHORT).show();
                break;
            case R.id.lang_close_btn:
                closeLanguageDialog();
                break;
            default:
                break;
        }
	}

    /**
     * Must run after the view is inflated and before any click. It looks up every view used later,
     * loads the four language animations and initialises the animation state last. hasNetwork and
     * fromSettings are captured by the list click handler and passed to setLocale on every
     * selection.
     */
    public void init(View view, final boolean hasNetwork, final boolean fromSettings, int versionCode){
        initDevelopmentButtons(view, versionCode);

        loginVersionId = view.findViewById(R.id.login_verison_id);
        // Produces "v.6.6.2", because the format joins its two arguments with a dot.
        String versionStr = String.format("%s.%s", "v",
                "6.6.2");
        loginVersionId.setText(versionStr);

        langBtn = view.findViewById(R.id.lang_btn);
        langListView = view.findViewById(R.id.lang_list_container);
        // items is read when a row is tapped; the list only has rows after updateReceived has set
        // both items and the adapter.
        langListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every selection first so that exactly one item is selected: with three
                // items and a tap on position 1, only items[1] is selected when setLocale scans
                // for it.
                for (int i = 0; i < items.length; i++) {
                    items[i].setIsSelected(false);
                }
                items[position].setIsSelected(true);
                closeLanguageDialog();
                setLocale(hasNetwork, fromSettings);
            }
        });
        langContainer = view.findViewById(R.id.lang_dialog_container);
        frontHorseman = view.findViewById(R.id.horseman_front_login_view);
        spearmanWarrior = view.findViewById(R.id.warrior_one_login);
        mainWarrior = view.findViewById(R.id.warrior_main_login_view);
        mainHorseman = view.findViewById(R.id.horseman_main_login_view);
        backHorseman = view.findViewById(R.id.horseman_back_login_view);
        dustOne = view.findViewById(R.id.dust_one_login);
        dustTwo = view.findViewById(R.id.dust_two_login_view);
        langBtn.setOnClickListener(this);
        closeBtnLangContainer = view.findViewById(R.id.lang_close_btn);
        closeBtnLangContainer.setOnClickListener(this);
        hideLangContainerAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_hide_lang_container_animation);

        langContainerAnimation = AnimationUtils.loadAnimation(activity,R.anim.login_show_lang_dialog_animation);
        langBtnAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_lang_btn_animation);
        langBtnHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_hide_lang_btn_animation);

        // The button stays visible while it animates out and leaves the layout only when the
        // animation finishes.
        langBtnHideAnimation.setAnimationListener(new AnimationListeningAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                langBtn.setVisibility(View.GONE);
            }
        });

        // Runs last because the phone state binds its looping listeners to the image views
        // assigned above.
        animationState.init(view);
    }

    /**
     * Takes two dimension resource ids, not pixel values, and converts them into pixel offsets for
     * the label's top and right margins; the left and bottom margins are reset to zero.
     */
    private void changeVersionNamePosition(int noScreen, int flagsScreen){
        ViewGroup.MarginLayoutParams versionLParams =
                (ViewGroup.MarginLayoutParams)loginVersionId.getLayoutParams();

        int marginTop = activity.getResources().getDimensionPixelOffset(noScreen);
        int marginRight = activity.getResources().getDimensionPixelOffset(flagsScreen);
        versionLParams.setMargins(0, marginTop , marginRight, 0);

        loginVersionId.setLayoutParams(versionLParams);
    }

    /**
     * Applies the language of the first selected item. Does nothing before any language list has
     * arrived or when the store forces a language.
     */
    protected void setLocale(boolean isNetworkAvailable, boolean fromSettings) {
        if ((items == null) || (ReleaseConfigurations.CURRENT_STORE.forceLanguage())) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].getIsSelected()) {
                String newLanguage = items[i].getCode();
                String currentLanguage = PelriRelV6App.getLanguage();
                SharedPreferences.Editor sharedPrefsEditor = PreferenceManager
                        .getDefaultSharedPreferences(PelriRelV6App.getInstance()).edit();
                String guestLoginLanguage = currentLanguage;
                // Only a real change reaches the controller. With network, the choice is also
                // committed to preferences as the new default, the locale is switched and the
                // progress dialog is hidden. Without network, the controller is told but nothing
                // is stored.
                if (!newLanguage.equals(currentLanguage)) {
                    controller.changeLanguage(newLanguage);
                    guestLoginLanguage = newLanguage;
                    if (isNetworkAvailable) {
                        sharedPrefsEditor.putString("newDefaultLanguage", newLanguage);
                        sharedPrefsEditor.commit();
                        CustomLocaleUtil.setLocale(newLanguage,
                                PelriRelV6App.getRealmType());
                        if (progressListener !=null) {
                            progressListener.hideProgressDialog();
                        }
                    }
                }
                // When called from settings, the guest login language is saved either way: the new
                // code if it changed, otherwise the current one.
                if(fromSettings) {
                    sharedPrefsEditor.putString(
                            "guest_login_language",
                            guestLoginLanguage);
                    sharedPrefsEditor.apply();
                }
                // Stops at the first selected item; onItemClick makes sure there is only one.
                break;
            }
        }
    }

    /**
     * Starts the hide animation and then replaces its listener, which is in place long before the
     * animation can end. On end, the listener clears the animation, resets the shown flag, hides
     * the container and reports that no action is in progress.
     */
    public void closeLanguageDialog() {
        langContainer.startAnimation(hideLangContainerAnimation);
        hideLangContainerAnimation
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        langContainer.clearAnimation();
                        isLangDialogShown = false;
                        langContainer.setVisibility(View.INVISIBLE);
                        if (progressListener != null) {
                            progressListener.onActionInProgressChanged(false);
                        }
                    }
                });
    }

    /**
     * Has no effect when the button is not yet looked up, when the store forces a language, or
     * when the button is already showing.
     */
    public void showLangBtn(){
        if (langBtn != null && !ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
            if( langBtnHidden ){
                langBtn.setVisibility(View.VISIBLE);
                langBtn.startAnimation(langBtnAnimation);
                langBtnHidden = false;
            }
        }
    }

    /**
     * Sets the hidden flag at once; the button leaves the layout only when the end listener
     * installed in init fires.
     */
    public void hideLangBtn(){
        if (langBtn != null && !ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
            if( !langBtnHidden ){
                langBtn.startAnimation(langBtnHideAnimation);
                langBtnHidden = true;
            }
        }
    }

    /**
     * Sets the main warrior's margins to 10dp left and 150dp top, and the front horseman's to
     * 150dp top with a negative 120dp right margin, all converted to pixels. Skipped when
     * CURRENT_STORE is the Store constant excluded by the check.
     */
    public void setHpdiDevicesProperties(){
        if( !ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ){
            ViewGroup.MarginLayoutParams paramsMainWarrior = (ViewGroup.MarginLayoutParams) mainWarrior.getLayoutParams();
            paramsMainWarrior.setMargins(DisplayUtil.pxFromDp(10, activity),DisplayUtil.pxFromDp(150, activity), 0, 0);
            mainWarrior.setLayoutParams(paramsMainWarrior);
            ViewGroup.MarginLayoutParams paramsFrontHorseman = (ViewGroup.MarginLayoutParams) frontHorseman.getLayoutParams();
            paramsFrontHorseman.setMargins(0,DisplayUtil.pxFromDp(150, activity), DisplayUtil.pxFromDp(-120, activity), 0);
            frontHorseman.setLayoutParams(paramsFrontHorseman);
        }
    }

    /**
     * Removes all seven background images from the layout, skipped for the same store as the other
     * device-size method.
     */
    public void setMdpiDevicesProperties(){
        if(!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            mainWarrior.setVisibility(View.GONE);
            frontHorseman.setVisibility(View.GONE);
            spearmanWarrior.setVisibility(View.GONE);
            backHorseman.setVisibility(View.GONE);
            dustOne.setVisibility(View.GONE);
            mainHorseman.setVisibility(View.GONE);
            dustTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the animation state unless CURRENT_STORE is the excluded store.
     */
    public void startAnimations() {
        if( !ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            animationState.startAnimations();
        }
    }

    /**
     * Makes the animation loop by restarting it on the given view each time it ends. The new
     * listener replaces any earlier one set on the same animation.
     */
    private void bindListenerToAnimation(final View view, final Animation animation){
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animation);
            }
        });
    }

    /**
     * Hides the debug container when the condition holds. Otherwise it shows the container, wires
     * the server, bTest and bDev buttons to onClick, and prints the API version together with the
     * APK version code.
     */
    protected void initDevelopmentButtons(View view, int versionCode){
        View loginDebugContainer = view.findViewById(R.id.login_debug_container);
        if("Production".equals("Production")){
            loginDebugContainer.setVisibility(View.GONE);
        }else{
            loginDebugContainer.setVisibility(View.VISIBLE);
            Button changeServer = (Button) view.findViewById(R.id.change_server);
            changeServer.setOnClickListener(this);
            server = (EditText) view.findViewById(R.id.server);
            Button bTest = (Button) view.findViewById(R.id.bTest);
            bTest.setOnClickListener(this);
            Button bDev = (Button) view.findViewById(R.id.bDev);
            bDev.setOnClickListener(this);
            TextView buildVersion = (TextView) view.findViewById(R.id.buildVersion);
            buildVersion.setText("API: 6.6.2" + "\n" + "APK: " + versionCode);
        }
    }

    /**
     * Sets the language button to the small flag of the current app language, unless the store
     * forces a language or the button has not been looked up yet.
     */
    public void setLanguageFlag() {
        if (!ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
            String currentLanguage = PelriRelV6App
                    .getLanguage();

            if (langBtn != null) {
                langBtn.setImageResource(IconUtils
                        .getSmallFlagIcon(currentLanguage));
            }
        }
    }

    public boolean isLangDialogShown(){
        return isLangDialogShown;
    }

    /**
     * Marks the dialog as shown before the request, so the button now toggles to closing; the list
     * appears only later, when updateReceived gets the languages.
     */
    private void showLanguageDialog() {
        isLangDialogShown = true;
        controller.loadLanguage();
    }

    /**
     * Language items from the latest update; null until then, which setLocale checks.
     */
    protected LoginLanguageEntity.LanguagesItem[] items;

    /**
     * The listener is optional; every call through it is null-checked.
     */
    public void setProgressListener(StupidInterface progressListener) {
        this.progressListener = progressListener;
    }

    private void onTestClick() {
        PelriRelV6App.setBaseURL(testUrl);
        Toast.makeText(activity, ("Server was set to:  " + testUrl),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * If "18" is typed, the "XX" in the template becomes "18" in the base URL; the same replaced
     * string is shown in the toast.
     */
    private void onChangeServerClick() {
        String choosenServer = server.getText().toString();
        PelriRelV6App.setBaseURL(url.replace("XX", choosenServer));
        Toast.makeText(activity,
                ("Server was set to:  " + url.replace("XX", choosenServer)),
                Toast.LENGTH_SHORT).show();

    }

    private void onDevClick() {
        PelriRelV6App.setBaseURL(devUrl);
        Toast.makeText(activity, "Server was set to:  " + devUrl,
                Toast.LENGTH_SHORT).show();
    }

	private StupidInterface progressListener;

	/**
	 * Callbacks for the screen's progress UI: hideProgressDialog after language data arrives or
	 * the locale is switched, and onActionInProgressChanged(false) when a dialog animation ends.
	 */
	public interface StupidInterface {
		void showProgressDialog();

		void hideProgressDialog();

        void onActionInProgressChanged(boolean isInProgress);
	}

    /**
     * Clears the language button's animation and the scene's animations, skipped for the excluded
     * store as in startAnimations.
     */
    public void stopAnimations(){
        if( !ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            if (langBtn != null) {
                langBtn.clearAnimation();
            }
            animationState.stopAnimations();
        }
    }

    /**
     * Ignores updates when the store forces a language. Otherwise it hides the progress dialog. A
     * LoginLanguageEntity replaces items, rebuilds the adapter from a list copy of the array and
     * slides the dialog in; any other update only refreshes the flag icon.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle extraData) {
        if (!ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
            if (progressListener != null) {
                progressListener.hideProgressDialog();
            }
            if (update instanceof LoginLanguageEntity) {
                LoginLanguageEntity result = (LoginLanguageEntity) update;

                items = result.getLanguages();
                List<LoginLanguageEntity.LanguagesItem> langList = new ArrayList<>(
                        Arrays.asList(items));

                LanguageListAdapter adapter = new LanguageListAdapter(activity,
                        langList);
                langListView.setAdapter(adapter);

                langContainer.setVisibility(View.VISIBLE);
                langContainer.startAnimation(langContainerAnimation);
                // The listener is set after starting, as in closeLanguageDialog. On end it clears
                // the animation and reports that no action is in progress; isLangDialogShown is
                // left as showLanguageDialog set it.
                langContainerAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        langContainer.clearAnimation();
                        if (progressListener != null) {
                            progressListener.onActionInProgressChanged(false);
                        }
                    }
                });
            } else {
                setLanguageFlag();
            }
        }
    }

    /**
     * Phone scene with six animations over seven images; each animation is restarted on its view
     * whenever it ends, so the scene loops until stopAnimations clears it.
     */
    private class PhoneAnimationState implements LoginAnimationState{

        private Animation warriorsAnimation;
        private Animation dustOneAnimation;
        private Animation dustTwoAnimation;
        private Animation frontHorsemanAnimation;
        private Animation backHorsmanAnimation;
        private Animation mainHorsemanAnimation;

        @Override
        public void init(View view) {
            frontHorsemanAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_fron_horseman_animation);
            warriorsAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_warriors_animation);
            backHorsmanAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_back_horseman_animation);
            mainHorsemanAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_main_horseman_animation);
            dustOneAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_dust_one_animation);
            dustTwoAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_dust_two_animation);
            initAnimationListeners();
        }

        private void initAnimationListeners(){
            bindListenerToAnimation(dustTwo, dustTwoAnimation);
            bindListenerToAnimation(dustOne, dustOneAnimation);
            bindListenerToAnimation(frontHorseman, frontHorsemanAnimation);
            bindListenerToAnimation(mainWarrior, warriorsAnimation);
            bindListenerToAnimation(spearmanWarrior, warriorsAnimation);
            bindListenerToAnimation(backHorseman, backHorsmanAnimation);
            bindListenerToAnimation(mainHorseman, mainHorsemanAnimation);
        }

        @Override
        public void startAnimations() {
            dustTwo.startAnimation(dustTwoAnimation);
            dustOne.startAnimation(dustOneAnimation);
            frontHorseman.startAnimation(frontHorsemanAnimation);
            // Both warriors are started on the same warriorsAnimation instance.
            spearmanWarrior.startAnimation(warriorsAnimation);
            mainWarrior.startAnimation(warriorsAnimation);
            backHorseman.startAnimation(backHorsmanAnimation);
            mainHorseman.startAnimation(mainHorsemanAnimation);
        }

        @Override
        public void stopAnimations() {
            // mainHorseman is null until the outer init looks it up, so a stop before init does
            // nothing; the other images are assigned in the same init, just before it.
            if (mainHorseman != null) {
                mainHorseman.clearAnimation();
                backHorseman.clearAnimation();
                spearmanWarrior.clearAnimation();
                mainWarrior.clearAnimation();
                frontHorseman.clearAnimation();
                dustOne.clearAnimation();
                dustTwo.clearAnimation();
            }
        }
    }

    /**
     * Lifecycle of the background scene: init once with the root view, then startAnimations and
     * stopAnimations as the screen shows and hides.
     */
    public interface LoginAnimationState{

        void init(View view);

        void startAnimations();

        void stopAnimations();
    }
}
