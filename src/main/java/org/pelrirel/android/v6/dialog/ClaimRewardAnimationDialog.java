/*
 * Shows a non-cancelable, frameless dialog that plays one animation and closes itself when the
 * animation ends. getInstance sets the builder, entity and outer listener, and these are read only
 * when the animation starts on the inflated holder's first global layout. The end callback
 * dismisses on the UI thread and then forwards to the outer listener, and loop callbacks are
 * forwarded as they arrive.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAView;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

public class ClaimRewardAnimationDialog extends AnimationLayerDialog {

    private FLAAnimationEntity flaAnimationEntity;
    private FLAAnimationCreator.Builder builder;
    private FLAView.OnFlaViewListener onFlaViewListener;

    /**
     * Both non-null arguments are stored as given and used only when the animation starts; the
     * listener may be null.
     */
    public static ClaimRewardAnimationDialog getInstance(@NonNull FLAAnimationCreator.Builder builder,
                                                         FLAView.OnFlaViewListener onFlaViewListener,
                                                         @NonNull FLAAnimationEntity flaAnimationEntity) {
        ClaimRewardAnimationDialog dialog = new ClaimRewardAnimationDialog();
        dialog.setCancelable(false);
        dialog.setOnAnimationListener(onFlaViewListener);
        dialog.setBuilder(builder);
        dialog.setFlaAnimationEntity(flaAnimationEntity);
        dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
        return dialog;
    }

    public void setFlaAnimationEntity(FLAAnimationEntity flaAnimationEntity) {
        this.flaAnimationEntity = flaAnimationEntity;
    }

    public void setBuilder(FLAAnimationCreator.Builder builder) {
        this.builder = builder;
    }

    public void setOnAnimationListener(FLAView.OnFlaViewListener onFlaViewListener) {
        this.onFlaViewListener = onFlaViewListener;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // After the parent setup, the window's not-focusable and not-touchable flags are cleared.
        // On KitKat and later it also copies the activity's system UI visibility once shown, so
        // the activity's bar state carries over to the dialog.
        super.setupDialog(dialog, style);
        final Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (VersionUtil.hasKitKat()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (window != null) {
                        window.getDecorView().setSystemUiVisibility(
                                getActivity().getWindow().getDecorView().getSystemUiVisibility());
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final AnimationLayerFrameLayout animationHolder = (AnimationLayerFrameLayout) inflater
                .inflate(R.layout.animation_layer_frame, null);
        // The animation is set in the global layout callback rather than here, so the holder has
        // been measured and laid out when setAnimation runs.
        UIUtils.addOneTimeOnGlobalLayoutListener(animationHolder, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setAnimation(animationHolder);
            }
        });
        return animationHolder;
    }

    private void setAnimation(AnimationLayerFrameLayout animationHolder) {
        animationHolder.setAnimation(builder, new FLAView.OnFlaViewListener() {
            @Override
            public void onAnimationEnd() {
                // runOnUiThread runs the dismiss at once when already on the UI thread and posts
                // it otherwise, so this callback may arrive on any thread. The outer listener can
                // be notified before the dismiss has run.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                if (onFlaViewListener != null) {
                    onFlaViewListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationLooped() {
                // Loops are only forwarded and the dialog stays open; a null outer listener is
                // allowed.
                if (onFlaViewListener != null) {
                    onFlaViewListener.onAnimationLooped();
                }
            }
        }, -1, flaAnimationEntity);
    }

}
