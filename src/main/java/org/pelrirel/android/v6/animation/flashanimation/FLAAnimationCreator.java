/*
 * Turns a parsed animation description into a drawable FLAView. The Builder collects a raw
 * resource id plus placement, size, scaling, looping, frame rate, antialias and bitmap override
 * options. createAnimation loads the FLAAnimationEntity for that id unless one is passed in, and
 * expands the symbol at index 0 into a tree of FLAAnimationElement nodes while gathering bitmap
 * leaves into a list. It hands both to a texture view, surface view or on-view drawer chosen by
 * the builder type.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.support.annotation.RawRes;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class FLAAnimationCreator {

	public static final int TEXTUREVIEW_INSTANCE = 0;
	public static final int SURFACEVIEW_INSTANCE = 1;
	public static final int VIEWLAYER_INSTANCE = 2;

	public static class Builder {
		private float positionX;
		private float positionY;
		private float width;
		private float height;
		private int scalingMode = FLAAnimationScale.ScaleToFit;
		private boolean shouldLoop = false;
		private int frameRate = 30;
		/**
		 * Defaults to the texture view; buildOnView always overrides it with the view-layer type.
		 */
		private int type = TEXTUREVIEW_INSTANCE;
		private int jsonId;
		private boolean dissableAntialise;
		private Map<String, String> bitmapOverride;

		public Builder(@RawRes int jsonId) {
			this.jsonId = jsonId;
		}

		public Builder(@RawRes int jsonId, int viewType) {
			this(jsonId);
			// Values other than the three constants are ignored, leaving the texture-view default.
			if (viewType == TEXTUREVIEW_INSTANCE
					|| viewType == SURFACEVIEW_INSTANCE
					|| viewType == VIEWLAYER_INSTANCE) {
				this.type = viewType;
			}
		}

		public Builder setPosition(float positionX, float positionY) {
			this.positionX = positionX;
			this.positionY = positionY;
			return this;
		}

		public Builder setSize(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder setScalingMode(int scalingMode) {
			this.scalingMode = scalingMode;
			return this;
		}

		public Builder setShouldLoop(boolean shouldLoop) {
			this.shouldLoop = shouldLoop;
			return this;
		}

		public Builder setDissableAntialise(boolean dissableAntialise) {
			this.dissableAntialise = dissableAntialise;
			return this;
		}

		public Builder setFramerate(int frameRate) {
			this.frameRate = frameRate;
			return this;
		}

		public Builder setBitmapOverride(Map<String, String> bitmapOverride) {
			this.bitmapOverride = bitmapOverride;
			return this;
		}

		public FLAView build() {
			return FLAAnimationCreator.createAnimation(this, null);
		}

		/**
		 * Builds an animation that is drawn on the given view
		 */
		public FLAView buildOnView(View view) {
			// Set on the builder itself, so the type stays view-layer for any later build call on
			// the same builder.
			this.type = VIEWLAYER_INSTANCE;
			return FLAAnimationCreator.createAnimation(this, view);
		}
		
		public FLAView buildOnView(View view,FLAAnimationEntity animationEntity) {
			this.type = VIEWLAYER_INSTANCE;
			return FLAAnimationCreator.createAnimation(this, view,animationEntity);
		}
		
		/**
		 * This must be used if one needs to use a preloaded animation
		 */
		public FLAView build(FLAAnimationEntity animationEntity) {
			return FLAAnimationCreator.createAnimation(this, null,
					animationEntity);
		}
	}

	public static FLAView createAnimation(Builder builder, View view) {
		FLAAnimationEntity animationEntity = FLAJsonProvider
				.getAnimation(builder.jsonId);
		return createAnimation(builder, view, animationEntity);
	}

	public static FLAView createAnimation(Builder builder, View view,
			FLAAnimationEntity animationEntity) {

		// A null entity falls back to loading by jsonId, so passing a preloaded entity skips the
		// load.
		if (animationEntity == null) {
			animationEntity = FLAJsonProvider.getAnimation(builder.jsonId);
		}

		// Symbol 0 is treated as the root; its name starts the recursive expansion.
		FLASymbol rootSymbol = animationEntity.getSymbolAtIndex(0);
		String rootSymbolName = rootSymbol.getSymbolName();

		ArrayList<FLAAnimationElement> bitmaps = new ArrayList<FLAAnimationElement>();
		FLAAnimationElement animation = getAnimationForSymbol(rootSymbolName,
				animationEntity, null, null, bitmaps);
		FLAView flaView;
		// Any type other than surface or view layer, including the default, builds a texture view.
		if (builder.type == SURFACEVIEW_INSTANCE) {
			flaView = new FLASurfaceView(bitmaps, animation,
					animationEntity.getWidth(), animationEntity.getHeight(),
					builder.positionX, builder.positionY, builder.width,
					builder.height, builder.scalingMode, builder.shouldLoop,
					builder.frameRate, builder.bitmapOverride,
					builder.dissableAntialise);
		} else if (builder.type == VIEWLAYER_INSTANCE) {
			flaView = new FLAOnViewDrawer(bitmaps, animation,
					animationEntity.getWidth(), animationEntity.getHeight(),
					builder.positionX, builder.positionY, builder.width,
					builder.height, builder.scalingMode, builder.shouldLoop,
					builder.frameRate, builder.bitmapOverride, view,
					builder.dissableAntialise);
		} else {
			flaView = new FLATextureView(bitmaps, animation,
					animationEntity.getWidth(), animationEntity.getHeight(),
					builder.positionX, builder.positionY, builder.width,
					builder.height, builder.scalingMode, builder.shouldLoop,
					builder.frameRate, builder.bitmapOverride,
					builder.dissableAntialise);
		}

		return flaView;
	}

	/**
	 * Builds the element for the named symbol. It finds the first symbol whose name matches
	 * ignoring case and creates the element under parent, using the timeline's type or, for the
	 * root with no timeline, the symbol type. It then walks each layer's timelines in order,
	 * making bitmap children leaves and recursing for the rest. A name with no matching symbol
	 * yields an element with no children.
	 */
	private static FLAAnimationElement getAnimationForSymbol(
			String currentName, FLAAnimationEntity animationEntity,
			FLAAnimationElement parent, FLATimeline timeline,
			ArrayList<FLAAnimationElement> bitmapElements) {
		FLASymbol currentSymbol = null;

		for (int i = 0; i < animationEntity.getNumberOfSymbols(); i++) {
			FLASymbol symbol = animationEntity.getSymbolAtIndex(i);
			if (symbol.getSymbolName().equalsIgnoreCase(currentName)) {
				currentSymbol = symbol;
				break;
			}
		}

		int currentType = FLAElementType.FLA_ELEMENT_TYPE_SYMBOL;

		if (timeline != null) {
			currentType = timeline.getElementType();
		}

		FLAAnimationElement animation = new FLAAnimationElement(currentName,
				currentType, timeline, parent);

		if (currentSymbol != null) {

			for (FLALayer currentLayer : currentSymbol.getLayers()) {

				for (FLATimeline childTimeline : currentLayer.getTimelines()) {
					String childElementName = childTimeline.getElementName();

					int childElementType = childTimeline.getElementType();

					FLAAnimationElement childAnimation;
					// type 1 elements are bitmaps, the others are nested symbols
					if (childElementType == FLAElementType.FLA_ELEMENT_TYPE_BITMAP) {
						childAnimation = new FLAAnimationElement(
								childElementName, childElementType,
								childTimeline, animation);
						// Inserting at the front leaves the list in reverse discovery order:
						// bitmaps b1 then b2 give [b2, b1]. The list is shared through the
						// recursion, so it holds bitmaps from every depth.
						bitmapElements.add(0, childAnimation);
					} else {

						childAnimation = getAnimationForSymbol(
								childElementName, animationEntity, animation,
								childTimeline, bitmapElements);
					}
					// Children keep layer-then-timeline order, unlike the bitmap list.
					animation.addChild(childAnimation);
				}
			}
		}

		return animation;
	}
}
