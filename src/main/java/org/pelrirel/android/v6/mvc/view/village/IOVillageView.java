/*
 * Hosts a libGDX IOVillage scene inside a fragment and feeds it village models. getInstance calls
 * init to store the listener and tablet flag, and onCreateView builds the scene with them and
 * starts it with the accelerometer, compass and audio turned off. update, showTutorialArrowTo,
 * dispose and onCrash post their work with Gdx.app.postRunnable, so it runs on the render thread.
 * villageView and firstUpdate decide whether the next model gets a full init or an incremental
 * updateView, and clear, dispose and onCrash reset villageView so the next update rebuilds. Assets
 * are read from a zip named "village".
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.IOListener;

public class IOVillageView extends AndroidFragmentApplication implements AssetsListener {
    public static final String TAG = IOVillageView.class.getSimpleName();
    private IOVillage village;
    private IOListener listener;
    /**
     * The view id of the last model passed to update; clear sets it to 0 and dispose and onCrash
     * set it to -1, so the next update does a full init unless the model's view equals that value.
     */
    private int villageView;
    private boolean isTablet;
    private boolean firstUpdate = true;

    public static IOVillageView getInstance(IOListener listener, boolean isTablet) {
        IOVillageView ioVillageView = new IOVillageView();
        ioVillageView.init(listener, isTablet);
        return ioVillageView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useGLSurfaceView20API18 = true;
        config.disableAudio = true;
        village = new IOVillage(this);
        village.setIOListener(listener);
        village.setIsTablet(isTablet);
        return initializeForView(village, config);
    }

    public boolean update(final VillageModel entity) {
        // For example, if the previous view was 3 and the entity's view is 3, firstUpdate is false
        // and the scene tries updateView; if that returns false, the runnable falls back to a full
        // init.
        firstUpdate = villageView != entity.getView();
        villageView = entity.getView();

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (firstUpdate) {
                    village.init(entity);
                } else if (!village.updateView(entity)) {
                    firstUpdate = true;
                    village.init(entity);
                }
            }
        });
        // Returned before the posted runnable runs, so a later fallback to init is not reflected
        // in this value.
        return firstUpdate;
    }

    public void showTutorialArrowTo(final Integer... id) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                village.showTutorialArrow(id);
            }
        });
    }

    public void init(IOListener listener, boolean isTablet) {
        // If the scene already exists, it gets the new values directly; otherwise they are kept
        // for onCreateView.
        if (village != null) {
            village.setIOListener(listener);
            village.setIsTablet(isTablet);
        }
        this.listener = listener;
        this.isTablet = isTablet;
    }

    public void clear() {
        villageView = 0;
    }

    @Override
    public InputStream getInputStream(String path) throws IOException {
        // Each asset path is resolved inside the app's "village" zip archive.
        return ZipSingleton.getInstance(PelriRelV6App.getInstance(), "village").getInputStream(path);
    }

    public void dispose() {
        firstUpdate = true;
        villageView = -1;
        if (village != null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Runs on the render thread, pausing the application before the scene releases
                    // its resources.
                    onPause();
                    village.dispose();
                }
            });
        }
    }

    public void onCrash() {
        firstUpdate = true;
        villageView = -1;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Managed caches are cleared before the graphics object is destroyed; any
                // reflection failure is only printed.
                graphics.clearManagedCaches();
                try {
                    // destroy() is not public on the graphics class, so it is called via reflection
                    Method destroy = graphics.getClass().getDeclaredMethod("destroy");
                    destroy.setAccessible(true);
                    destroy.invoke(graphics);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
