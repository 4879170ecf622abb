package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.util.Tags;

/**
 * Base class of views that show dialogs over a map.
 */
public abstract class AbstractMapView<E extends Serializable, C extends IOController>
        extends AbstractView<E, C> {

    /**
     * Hides parts of the map UI while a dialog is shown and shows them again on refresh.
     */
    protected UIHidingHelper uiHider = new UIHidingHelper();

    /**
     * Dialogs cached by tag; showDialog(key, args) finds only dialogs stored here.
     */
    private Map<String, BaseDialog> dialogs = new HashMap<>();
    private List<OnMissionsStateChangeListener> missionsStateChangeListeners;

    public static final String MINIMUM_PADDING_BOTTOM_KEY = "MINIMUM_PADDING_BOTTOM_KEY";
    public static final String MINIMUM_PADDING_TOP_KEY = "MINIMUM_PADDING_TOP_KEY";

    private UIHidingHelper.OnUIActionCompletedCallback onUIShownListener =
            new UIHidingHelper.OnUIActionCompletedCallback() {
                @Override
                public void onActionCompleted() {
                    onUiRefreshed();
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missionsStateChangeListeners = new LinkedList<>();
    }

    /**
     * Called after the UI has been shown again on refresh
     */
    protected abstract void onUiRefreshed();

    public void addOnMissionsLayoutStateChangeListener(
            OnMissionsStateChangeListener listener) {
        if (listener != null) {
            missionsStateChangeListeners.add(listener);
        }
    }

    public void removeOnMissionsLayoutStateChangeListener(
            OnMissionsStateChangeListener listener) {
        if (listener != null) {
            missionsStateChangeListeners.remove(listener);
        }
    }

    protected void notifyMissionsDialogShown(
            AbstractView<? extends Serializable, ? extends IOController> view) {
        for (OnMissionsStateChangeListener listener : missionsStateChangeListeners) {
            listener.onMissionsDialogShown(view);
        }
    }

    /**
     *
     * @param key
     *            the tag of the dialog
     * @return the dialog for this key
     */
    protected BaseDialog getDialog(String key) {
        return dialogs.get(key);
    }

    /**
     *
     * @param key
     *            the tag of the dialog
     * @return true if the dialog with this tag is created
     */
    protected boolean isDialogCreated(final String key) {
        // A key mapped to null counts as not created.
        return dialogs.containsKey(key) && dialogs.get(key) != null;
    }

    /**
     * Shows the dialog which is stored with the given key and optionally
     * passes arguments to it
     *
     * @param key
     *            the tag of the dialog
     * @param args
     *            the arguments
     * @return <code>boolean</code>
     */
    protected boolean showDialog(String key, Bundle args) {
        BaseDialog dialog = dialogs.get(key);
        return showDialog(dialog, key, args);
    }

    /**
     * Shows the dialog with the given key and optionally passes arguments to
     * it. This method does not cache the <strong>dialog</strong>. If you want
     * this dialog to be cached afterwards use {@link #addDialog}
     *
     * @param dialog
     *            the dialog to show
     * @param key
     *            the tag of the dialog
     * @param args
     *            the arguments
     *
     * @return <code>boolean</code>
     */
    protected boolean showDialog(final BaseDialog dialog, final String key, Bundle args) {
        boolean shown = false;
        // Guards against showing a dialog that is already added, active, or present under the same
        // tag in the fragment manager.
        if (dialog != null && !dialog.isAdded() && !dialog.isActive()) {
            Fragment dialogIsShown = getFragmentManager().findFragmentByTag(key);
            if (dialogIsShown == null) {
                // Marked active at once so a second call before the transaction runs does not show
                // it twice.
                dialog.setActive(true);
                final Fragment currentDialog = dialog;
                dialog.registerOnCloseListener(dialogCloseListener);
                if (args != null) {
                    dialog.setArguments(args);
                }
                UIHidingHelper.OnUIActionCompletedCallback onUIHiddenListener =
                        new UIHidingHelper.OnUIActionCompletedCallback() {
                            @Override
                            public void onActionCompleted() {
                                runDialogTransaction((BaseDialog) currentDialog, key);
                            }
                        };

                // When hide returns false nothing is animated, so the dialog is shown at once
                // instead of waiting for the callback.
                if (!uiHider.hide(onUIHiddenListener, idxOfViewsToBeHiddenOnDialogShow())) {
                    onUIHiddenListener.onActionCompleted();
                }
                shown = true;
            }
        }
        return shown;
    }

    private void runDialogTransaction(final BaseDialog dialog, final String key) {
        // Showing after state is saved throws IllegalStateException; it is logged and the dialog
        // is not shown.
        try {
            dialog.show(getFragmentManager(), key);
        } catch (IllegalStateException e) {
            Log.e(Tags.getTag(this), e.getMessage());
        }
    }

    protected abstract Integer[] idxOfViewsToBeHiddenOnDialogShow();

    protected <M extends Serializable> EntityDialog<M, ? extends IOController> createEntityDialog(
            final Class dialogClazz, final String key, E model, Bundle args) {
        @SuppressWarnings("unchecked")
        EntityDialog<M, ? extends IOController> dialog = DialogFactory
                .createEntityDialog(dialogClazz, (M) model, controller, args,
                        null);
        dialog.registerOnCloseListener(dialogCloseListener);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentDialog);
        dialogs.put(key, dialog);
        return dialog;
    }

    protected void addDialog(BaseDialog dialog, String key) {
        if (dialog != null) {
            dialogs.put(key, dialog);
        }
    }

    /**
     * Closing any dialog refreshes the view with the current params, which shows the hidden UI
     * again.
     */
    private BaseDialog.OnDialogClosedListener dialogCloseListener = new BaseDialog.OnDialogClosedListener() {
        @Override
        public void onClose(DialogInterface dialogInterface) {
            refresh(params);
        }
    };

    /**
     * Interface that will notify when missions dialog is created.
     */
    public interface OnMissionsStateChangeListener {
        void onMissionsDialogShown(AbstractView<? extends Serializable, ? extends IOController> activeView);
    }

    @Override
    public void onGoingBackground(String currentView,
                                  IOView.OnGoingBackgroundCallback onGoingBackgroundCallback) {
        // Close listeners are removed before dismiss so dismissing for background does not start a
        // refresh.
        Iterator<Map.Entry<String, BaseDialog>> it = dialogs
                .entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseDialog> pair = it.next();
            BaseDialog dialogFragment = pair.getValue();
            if (dialogFragment.isAdded()) {
                dialogFragment.unregisterOnCloseListener(dialogCloseListener);
                dialogFragment.dismiss();
            }
        }

    }

    @Override
    public void refresh(Bundle params) {
        super.refresh(params);
        refreshUI();
    }

    protected void refreshUI() {
        // When showAll returns false nothing is animated, so onUiRefreshed runs at once; the
        // screen is unblocked either way.
        if (!uiHider.showAll(onUIShownListener)) {
            onUIShownListener.onActionCompleted();
        }
        unblockScreen();
    }
}
