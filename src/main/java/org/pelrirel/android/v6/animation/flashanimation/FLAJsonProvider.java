/*
 * Loads animation entities from raw JSON resources by resource id and memoises each parsed result
 * in a static LruCache. Every call returns a freshly built deep copy of the cached tree, so
 * playback state held in one caller's timelines and keyframes is not shared with other callers.
 * Parsing goes through the shared Gson instance and therefore through whatever deserializers it
 * registers.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.content.res.Resources;
import android.support.annotation.RawRes;
import android.util.LruCache;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.GsonFactory;

public class FLAJsonProvider {

	// 1% of free memory
	private static final float MAX_CACHE_SIZE_PERCENT = 0.01f;

	/**
	 * Keyed by raw resource id. Because sizeOf is not overridden, LruCache counts each entry as 1,
	 * so the capacity figure computed below limits the number of entities held.
	 */
	private static LruCache<Integer, FLAAnimationEntity> flaAnimationEntityCache;

	static {
		// Free VM memory, stored in kilobytes as LruCache takes an
		// int in its constructor.
		int memoryClass = (int) (Runtime.getRuntime().freeMemory() / 1024);

		// Use MAX_CACHE_SIZE_PERCENT of the free memory for this memory
		// cache.
		int cacheSize = Math.round(MAX_CACHE_SIZE_PERCENT * memoryClass);

		// if value is 0, set cache size to MAX_CACHE_SIZE_PERCENT of max heap size
		if(cacheSize <= 0) {
			cacheSize = Math.round(MAX_CACHE_SIZE_PERCENT * (Runtime.getRuntime().maxMemory() / 1024));
		}

		// Built once in the static initialiser, which runs when the class loads.
		flaAnimationEntityCache = new LruCache<>(cacheSize);
	}

	/**
	 * A cache miss parses the resource; a null result from parsing is not cached, so the next call
	 * tries again.
	 */
	public static FLAAnimationEntity getAnimation(@RawRes int animationId) {
		FLAAnimationEntity animation = flaAnimationEntityCache.get(animationId);

		if (animation == null) {
			animation = parseAnimation(animationId);
			if (animation != null) {
				flaAnimationEntityCache.put(animationId, animation);
			}
		}

		return getNewInstance(animation);
	}

	/**
	 * Copies dimensions, symbols, layers, timelines and keyframes into new objects. The symbol's
	 * parent reference is reused as it is, so it still points to the same object as in the cached
	 * tree.
	 */
	private static FLAAnimationEntity getNewInstance(FLAAnimationEntity oldAnimationEntity) {
		FLAAnimationEntity newAnimationEntity = new FLAAnimationEntity(oldAnimationEntity.getWidth(), oldAnimationEntity.getHeight());
		for (FLASymbol oldFlaSymbol : oldAnimationEntity.getSymbols()) {
			FLASymbol newSymbol = new FLASymbol(oldFlaSymbol.getSymbolName());
			newSymbol.setWidth(oldFlaSymbol.getWidth());
			newSymbol.setHeight(oldFlaSymbol.getHeight());
			newSymbol.setParent(oldFlaSymbol.getParent());

			for (FLALayer oldLayer : oldFlaSymbol.getLayers()) {
				FLALayer newLayer = new FLALayer();

				for (FLATimeline oldTimeline : oldLayer.getTimelines()) {
					FLATimeline newTimeline = new FLATimeline(oldTimeline.getElementName(), oldTimeline.getElementType());
					for (FLAKeyFrame flaKeyFrame : oldTimeline.getKeyFrames()) {
						FLAKeyFrame newFlaKeyFrame = new FLAKeyFrame(flaKeyFrame.getFrameIndex(), flaKeyFrame.getFrameDuration(),
								flaKeyFrame.shouldInterpolate(), flaKeyFrame.getInterpolationWeight(), flaKeyFrame.getPositionXVal(),
								flaKeyFrame.getPositionYVal(), flaKeyFrame.getRotationVal(), flaKeyFrame.getScaleXVal(), flaKeyFrame.getScaleYVal(),
								flaKeyFrame.getSkewXVal(), flaKeyFrame.getSkewYVal(), flaKeyFrame.getAlphaVal());
						newTimeline.addKeyFrame(newFlaKeyFrame);
					}
					newLayer.addTimeline(newTimeline);
				}
				newSymbol.addLayer(newLayer);
			}
			newAnimationEntity.addSymbol(newSymbol);
		}
		return newAnimationEntity;
	}

	/**
	 * Decodes the resource as UTF-8 and hands the reader to Gson. When an IOException occurs, it
	 * is printed and null is returned.
	 */
	private static FLAAnimationEntity parseAnimation(@RawRes int animationId) {
		FLAAnimationEntity result = null;

		Gson gson = GsonFactory.getGson();

		Resources resources = PelriRelV6App.getInstance().getResources();
		InputStream inputStream = resources.openRawResource(animationId);

		try {
			Reader reader = new InputStreamReader(inputStream, "UTF-8");
			result = gson.fromJson(reader, FLAAnimationEntity.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs after the parse whether or not it succeeded, so the raw resource stream is always
		// closed on this path.
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
}
