/*
 * Gson deserializer that turns animation JSON into an entity, walking animations, then layers,
 * then elements. Each layer's element becomes one timeline. Every entry in the layer's frames
 * array is turned into a keyframe for that timeline, taking the transform of the frame element
 * whose id matches. Timelines are added to their layer, layers to their symbol and symbols to the
 * entity in document order. Missing required fields make the Gson accessors throw, and that aborts
 * the parse.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.BaseParser;

public class FLAAnimationEntityParser extends BaseParser implements JsonDeserializer<FLAAnimationEntity> {

	private static final String FLASHANIMATIONENTITY_WIDTH = "width";
	private static final String FLASHANIMATIONENTITY_HEIGHT = "height";
	private static final String FLASHANIMATIONENTITY_ANIMATIONS = "animations";
	private static final String FLASHANIMATIONENTITY_NAME = "name";
	private static final String FLASHANIMATIONENTITY_LAYERS = "layers";

	private static final String FLASHANIMATIONENTITY_ELEMENTS = "elements";
	private static final String FLASHANIMATIONENTITY_FRAMES = "frames";
	private static final String FLASHANIMATIONENTITY_ELEMENENTTYPE = "elementType";
	private static final String FLASHANIMATIONENTITY_SYMBOL = "symbol";
	private static final String FLASHANIMATIONENTITY_BITMAP = "bitmap";
	private static final String FLASHANIMATIONENTITY_ID = "id";

	private static final String FLASHANIMATIONENTITY_KEYFRAME_INDEX = "frameIndex";
	private static final String FLASHANIMATIONENTITY_KEYFRAME_DURATION = "frameDuration";
	private static final String FLASHANIMATIONENTITY_KEYFRAME_HAS_TWEEN = "hasMotionTween";
	private static final String FLASHANIMATIONENTITY_KEYFRAME_TIMING = "timing";

	private static final String FLASHANIMATIONENTITY_ALPHA = "alpha";
	private static final String FLASHANIMATIONENTITY_SCALE_X = "scaleX";
	private static final String FLASHANIMATIONENTITY_SCALE_Y = "scaleY";
	private static final String FLASHANIMATIONENTITY_SKEW_X = "skewX";
	private static final String FLASHANIMATIONENTITY_SKEW_Y = "skewY";
	private static final String FLASHANIMATIONENTITY_ROTATION = "rotation";
	private static final String FLASHANIMATIONENTITY_POSITION_X = "posX";
	private static final String FLASHANIMATIONENTITY_POSITION_Y = "posY";

    /**
     * Recomputed on every deserialize call as display height in pixels divided by 1920; for
     * example, 1080 pixels gives 0.5625.
     */
    public static float deviceScale ;

	@Override
	public FLAAnimationEntity deserialize(JsonElement jsonE, Type typeOfT,
										  JsonDeserializationContext context) throws JsonParseException {

        deviceScale = PelriRelV6App.getInstance().getResources().getDisplayMetrics().heightPixels / 1920f;

		JsonObject json = jsonE.getAsJsonObject();
		float width = json.get(FLASHANIMATIONENTITY_WIDTH).getAsFloat();
		float height = json.get(FLASHANIMATIONENTITY_HEIGHT).getAsFloat();

		// root entity
		FLAAnimationEntity animationEntity = new FLAAnimationEntity(width, height);

		/*SYMBOLS*/
		JsonArray animationTimelines = json.get(FLASHANIMATIONENTITY_ANIMATIONS).getAsJsonArray();
		FLASymbol symbolObject;

		// Each object in the animations array becomes one symbol, named by its name field.
		for (JsonElement timelineE : animationTimelines) {
			JsonObject timeline = timelineE.getAsJsonObject();

			/*SYMBOL*/
			String symbolName = timeline.get(FLASHANIMATIONENTITY_NAME).getAsString();
			symbolObject = new FLASymbol(symbolName);

			JsonArray symbolLayers = timeline.get(FLASHANIMATIONENTITY_LAYERS).getAsJsonArray();
			for (JsonElement layerE : symbolLayers) {
				JsonObject layer = layerE.getAsJsonObject();

				/*LAYER*/
				FLALayer layerObject = new FLALayer();

				JsonArray layerElements = layer.get(FLASHANIMATIONENTITY_ELEMENTS).getAsJsonArray();
				// The same frames array is shared by all elements of the layer, and each element
				// picks its own data out of every frame by id.
				JsonArray animationFrames = layer.get(FLASHANIMATIONENTITY_FRAMES).getAsJsonArray();
				for (JsonElement currentE : layerElements) {
					JsonObject currentElement = currentE.getAsJsonObject();
					String currentName = currentElement.get(FLASHANIMATIONENTITY_NAME).getAsString();
					String currentTypeStr = currentElement.get(FLASHANIMATIONENTITY_ELEMENENTTYPE).getAsString();
					// Any elementType string other than symbol or bitmap, compared without regard
					// to case, falls back to the symbol type.
					int currentType = FLAElementType.FLA_ELEMENT_TYPE_SYMBOL;
					if (currentTypeStr.equalsIgnoreCase(FLASHANIMATIONENTITY_SYMBOL)) {
						currentType = FLAElementType.FLA_ELEMENT_TYPE_SYMBOL;
					} else if (currentTypeStr.equalsIgnoreCase(FLASHANIMATIONENTITY_BITMAP)) {
						currentType = FLAElementType.FLA_ELEMENT_TYPE_BITMAP;
					}
					// Links this element to its entries inside each frame's elements array.
					int currentId = currentElement.get(FLASHANIMATIONENTITY_ID).getAsInt();

					/*TIMELINE*/
					FLATimeline timelineObject = new FLATimeline(currentName, currentType);

					/*KEYFRAME*/
					for (JsonElement animationE : animationFrames) {
						parseKeyFrame(animationE, currentId, timelineObject);
					}

					layerObject.addTimeline(timelineObject);
				}
				symbolObject.addLayer(layerObject);
			}
			animationEntity.addSymbol(symbolObject);
		}
		return animationEntity;
	}

	/**
	 * Parses one frame into a keyframe and appends it to the timeline, so keyframes keep the order
	 * of the JSON array.
	 */
	private static void parseKeyFrame(JsonElement animationE, int currentId, FLATimeline timelineObject) {
		JsonObject animation = animationE.getAsJsonObject();
		int currentFrameIndex = animation.get(FLASHANIMATIONENTITY_KEYFRAME_INDEX).getAsInt();
		int currentFrameDuration = animation.get(FLASHANIMATIONENTITY_KEYFRAME_DURATION).getAsInt();
		boolean currentHasMotionTween = animation.get(FLASHANIMATIONENTITY_KEYFRAME_HAS_TWEEN).getAsBoolean();
		float currentInterpolationWeight = animation.get(FLASHANIMATIONENTITY_KEYFRAME_TIMING).getAsFloat();

		// Durations of 0 or 1 are normalised to 1 with tweening switched off, because a one-frame
		// span has nothing to interpolate towards.
		if (currentFrameDuration < 2) {
			currentFrameDuration = 1;
			currentHasMotionTween = false;
		}

		JsonObject elementInFrame = null;
		// Frames with no elements array, or with no entry matching currentId, leave elementInFrame
		// null.
		if (animation.has(FLASHANIMATIONENTITY_ELEMENTS)) {
			JsonArray elementsInFrame = animation.get(FLASHANIMATIONENTITY_ELEMENTS).getAsJsonArray();
			for (JsonElement tempElement : elementsInFrame) {
				JsonObject tempObject = tempElement.getAsJsonObject();
				// The first element with a matching id wins, and any later duplicates are ignored.
				if (tempObject.get(FLASHANIMATIONENTITY_ID).getAsInt() == currentId) {
					elementInFrame = tempObject;
					break;
				}
			}
		}

		FLAKeyFrame keyframe = parseTransformValues(elementInFrame, currentFrameIndex, currentFrameDuration,
				currentHasMotionTween, currentInterpolationWeight);
		timelineObject.addKeyFrame(keyframe);
	}

	@NonNull
	private static FLAKeyFrame parseTransformValues(JsonObject elementInFrame, int currentFrameIndex,
													int currentFrameDuration, boolean currentHasMotionTween,
													float currentInterpolationWeight) {
		// These defaults apply when the element is absent from the frame: identity scale, no skew
		// or rotation, the origin as position, and alpha 0, which makes the element fully
		// transparent for that keyframe.
		float currentAlpha = 0.0f;
		float currentScaleX = 1.0f;
		float currentScaleY = 1.0f;
		float currentSkewX = 0.0f;
		float currentSkewY = 0.0f;
		float currentRotation = 0.0f;
		float currentPositionX = 0.0f;
		float currentPositionY = 0.0f;

		if (elementInFrame != null) {
			currentScaleX = elementInFrame.get(FLASHANIMATIONENTITY_SCALE_X).getAsFloat();
			currentScaleY = elementInFrame.get(FLASHANIMATIONENTITY_SCALE_Y).getAsFloat();
			currentSkewX = elementInFrame.get(FLASHANIMATIONENTITY_SKEW_X).getAsFloat();
			currentSkewY = elementInFrame.get(FLASHANIMATIONENTITY_SKEW_Y).getAsFloat();
			currentRotation = elementInFrame.get(FLASHANIMATIONENTITY_ROTATION).getAsFloat();
			currentAlpha = elementInFrame.get(FLASHANIMATIONENTITY_ALPHA).getAsFloat();
			currentPositionX = elementInFrame.get(FLASHANIMATIONENTITY_POSITION_X).getAsFloat();
			currentPositionY = elementInFrame.get(FLASHANIMATIONENTITY_POSITION_Y).getAsFloat();
		}

		return new FLAKeyFrame(currentFrameIndex, currentFrameDuration, currentHasMotionTween, currentInterpolationWeight,
				currentPositionX, currentPositionY, currentRotation,
				currentScaleX, currentScaleY,
				currentSkewX, currentSkewY,
				currentAlpha);
	}
}
