/*
 * Holds shared constants and static helpers for the battle simulator. The constants are bundle
 * keys for passing a chosen general and string tags that identify simulator parameters and
 * fortress characteristics. Two lookups map a tag to its icon and to its ordering rank. Three
 * loaders fetch unit and talent bitmaps through a caller-supplied LruCache, building and storing a
 * bitmap only on a cache miss, so repeated requests for the same key reuse the stored bitmap while
 * it stays cached.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ImageUtil;

public class SimulatorUtil {

	/**
	 * Attack types
	 */	
	public static final int ATTACK_TYPE_SIEGE = 1;
	public static final int ATTACK_TYPE_FIELD = 2;
	
	/**
	 * Bundle String key
	 */
	public static final String CHOOSEN_GENERAL = "choosen_general";
	public static final String CHOOSEN_GENERAL_FOR_LEFT_SIDE = "choosen_general_for_left_side";
	
	/**
	 * Parameter IDs
	 */
	public static final String PARAM_TERRAIN = "terrain";
	public static final String PARAM_CAPITAL = "capital";
	public static final String PARAM_MORALE = "morale";
	public static final String PARAM_PREMIUM = "premium";
	/**
	 * Numeric tags reappear as suffixes of the drawable names chosen in getParameterImage; for
	 * example, "252" selects parameter_252.
	 */
	public static final String PARAM_MELEE_ATTACK = "252";
	public static final String PARAM_RANGE_ATTACK = "251";
	public static final String PARAM_WAR_HORSES = "253";
	public static final String PARAM_ARMOR = "254";
	public static final String PARAM_FORTIFICATION = "257";
	public static final String PARAM_MILITARY_TRADITION = "260";
	
	/**
	 * Fortress characteristics IDs
	 */
	public static final String PARAM_FORTRESS = "27";
	public static final String PARAM_TOWERS = "28";
	public static final String PARAM_MOAT = "29";
	public static final String PARAM_CURTAIN_WALL = "30";
	public static final String PARAM_FORMATION = "formation";
	public static final String PARAM_RAMPART = "33";
	
	/**
	 * The number in each of these tags also matches its drawable suffix: "bonus_30" selects
	 * parameter_bonus_30.
	 */
	public static final String PARAM_SPECIAL_RESOURCE_GRANITE = "bonus_30";
	public static final String PARAM_SPECIAL_RESOURCE_COAL = "bonus_28";
	public static final String PARAM_SPECIAL_RESOURCE_HORSESHOE = "bonus_29";
	public static final String PARAM_SPECIAL_RESOURCE_YEW = "bonus_27";
	
	/**
	 * Special parameters
	 */
	public static final String ATTACK_POWER = "attackPenalty";
	public static final String PARAM_FORTRESS_BROKEN = "fortressBroken";
	
	/**
	 * Morale values
	 */
	public static final int MORALE_MAX_VALUE = 999;
	
	/**
	 * Fortress preference values
	 */
	public static final int FORTRESS_MIN_VALUE = 1;
	
	/**
	 * Maps a parameter tag to its drawable resource id, or 0 for any tag not listed; a null tag
	 * throws NullPointerException, as switching on a null String does.
	 */
	public static int getParameterImage(String tag) {
		final int image;
		switch (tag) {
		case PARAM_FORTRESS:	//fortress
				image = R.drawable.parameter_27;
			break;
			
		case PARAM_TOWERS:	//towers
				image = R.drawable.parameter_28;
			break;	
			
		case PARAM_MOAT:	// moat
				image = R.drawable.parameter_29;
			break;
		
		case PARAM_CURTAIN_WALL:	// curtain wall
				image = R.drawable.parameter_30;
			break;
		
		case PARAM_RANGE_ATTACK:	// range_attack
				image = R.drawable.parameter_251;
			break;
			
		case PARAM_MELEE_ATTACK: // melee_attack
				image = R.drawable.parameter_252;
			break;
		
		case PARAM_WAR_HORSES:  // war_horses
				image = R.drawable.parameter_253;
			break;
			
		case PARAM_ARMOR:  // armor
				image = R.drawable.parameter_254;
			break;
			
		case PARAM_FORTIFICATION:  // fortification
				image = R.drawable.parameter_257;
			break;
			
		case PARAM_MILITARY_TRADITION:  // military_tradition
				image = R.drawable.parameter_260;
			break;
		
		case PARAM_TERRAIN:  // terrain
				image = R.drawable.parameter_terrain;
			break;	
		
		case PARAM_CAPITAL:  // capital
				image = R.drawable.parameter_capital;
			break;
			
		case PARAM_MORALE:  // morale
				image = R.drawable.parameter_morale;
			break;
			
		case PARAM_PREMIUM:  // premium
				image = R.drawable.parameter_premium;
			break;
			
		case PARAM_FORMATION:  // formation
				image = R.drawable.parameter_formation;
			break;
			
		case ATTACK_POWER:  // attackPenalty
				image = R.drawable.parameter_attack_penalty;
			break;
			
		case PARAM_FORTRESS_BROKEN:  // fortressBroken
				image = R.drawable.parameter_fortress_broken;
			break;
			
		case PARAM_RAMPART:  // rampart
				image = R.drawable.parameter_33;
			break;
		case PARAM_SPECIAL_RESOURCE_COAL:  // coal_special_resource
			image = R.drawable.parameter_bonus_28;
		break;
		case PARAM_SPECIAL_RESOURCE_GRANITE:  // granite_special_resource
			image = R.drawable.parameter_bonus_30;
		break;
		case PARAM_SPECIAL_RESOURCE_HORSESHOE:  // horseshoe_special_resource
			image = R.drawable.parameter_bonus_29;
		break;
		case PARAM_SPECIAL_RESOURCE_YEW:  // yew_special_resource
			image = R.drawable.parameter_bonus_27;
		break;
		// 0 is not a valid Android resource id, so it stands for no icon.
		default:
			image = 0;
		}
		return image;
	}
	
	/**
	 * Gives each known tag a distinct rank from 1 to 22 and unknown tags 0, below them all. Ranged
	 * attack ranks ahead of melee, attack bonuses (1–7) come before fortress parts (8–12), special
	 * resources follow, and terrain is last at 22.
	 */
	public static int getParameterOrderValue(String tag) {
		final int orderValue;
		switch (tag) {
		case PARAM_MELEE_ATTACK: // melee_attack
				orderValue = 2;
			break;
			
		case PARAM_RANGE_ATTACK: // range_attack
				orderValue = 1;
			break;
			
		case PARAM_WAR_HORSES:  // war_horses
				orderValue = 3;
			break;
			
		case PARAM_ARMOR:  // armor
				orderValue = 4;
			break;
			
		case PARAM_FORTIFICATION:  // fortification
				orderValue = 5;
			break;
			
		case PARAM_MILITARY_TRADITION:  // military_tradition
				orderValue = 6;
			break;
			
		case ATTACK_POWER:  // attackPenalty
				orderValue = 7;
			break;
			
		case PARAM_FORTRESS:	//fortress
				orderValue = 8;
			break;
			
		case PARAM_TOWERS:	//towers
			orderValue = 9;
		break;	
		
		case PARAM_MOAT:	// moat
			orderValue = 10;
		break;
		
		case PARAM_CURTAIN_WALL:	// curtain wall
			orderValue = 11;
		break;
		
		case PARAM_RAMPART:  // rampart
			orderValue = 12;
		break;
		// Special resources rank yew 13, coal 14, horseshoe 15 and granite 16, which does not
		// follow their declaration order.
		case PARAM_SPECIAL_RESOURCE_COAL:  // coal_special_resource
			orderValue = 14;
		break;
		case PARAM_SPECIAL_RESOURCE_GRANITE:  // granite_special_resource
			orderValue = 16;
		break;
		case PARAM_SPECIAL_RESOURCE_HORSESHOE:  // horseshoe_special_resource
			orderValue = 15;
		break;
		case PARAM_SPECIAL_RESOURCE_YEW:  // yew_special_resource
			orderValue = 13;
		break;
			
		case PARAM_TERRAIN:  // terrain
				orderValue = 22;
			break;	
		
		case PARAM_CAPITAL:  // capital
				orderValue = 17;
			break;
			
		case PARAM_MORALE:  // morale
				orderValue = 20;
			break;
			
		case PARAM_PREMIUM:  // premium
				orderValue = 21;
			break;
			
		case PARAM_FORMATION:  // formation
				orderValue = 18;
			break;

		case PARAM_FORTRESS_BROKEN:  // fortressBroken
				orderValue = 19;
			break;
						
		default:
			orderValue = 0;
		}
		return orderValue;
	}
	
	/**
	 * Loads through ImageUtil.getUnitImg with true as its third argument and stores the result
	 * under "no_bgr_" plus the tag. For example, tag T is stored as "no_bgr_T", which keeps it
	 * apart from the enlarged image that getEnlargedUnitImageByCache stores under the bare tag.
	 */
	public static Bitmap getUnitPlainImageByCache(Context context, String tag, LruCache<String, Bitmap> cache) {
		String uniqueCache = String.format("no_bgr_%s", tag);
		Bitmap bitmap = null;
		bitmap = cache.get(uniqueCache);
		if (bitmap == null) {
			bitmap = ImageUtil.getUnitImg(context, tag, true);
			// A null load is not cached, so the next call tries again.
			if (bitmap != null) {
				cache.put(uniqueCache, bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * The cache key is the bare tag and the stored bitmap is the scaled one, so later hits skip
	 * both loading and scaling.
	 */
	public static Bitmap getEnlargedUnitImageByCache(Context context, String tag, LruCache<String, Bitmap> cache) {
		Bitmap bitmap = null;
		bitmap = cache.get(tag);
		if (bitmap == null) {
			bitmap = ImageUtil.getUnitImg(context, tag, false);
			if (bitmap != null) {
				// Each side grows by half and is truncated by the int cast, so 101×67 becomes
				// 151×100.
				int width = (int) (1.5 * bitmap.getWidth());
				int height = (int) (1.5 * bitmap.getHeight());
				// The last argument turns on filtering for a smoother upscale; only the scaled
				// bitmap is kept.
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				cache.put(tag, bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * Returns the talent icon for name in its has-talent or lacking state, loading it through
	 * ImageUtil.getSkillsImage only on a cache miss.
	 */
	public static Bitmap getTalentImageByCache(Context context, String name, boolean hasTalent, LruCache<String, Bitmap> cache) {
		Bitmap bitmap = null;
		// Talent images are keyed by name and hasTalent, so each talent state is cached apart.
		String uniqueCache = String.format("talent_%s_%b", name, hasTalent);
		bitmap = cache.get(uniqueCache);
		if (bitmap == null) {
			// The drawable is cast to BitmapDrawable to reach its bitmap.
			bitmap = ((BitmapDrawable) ImageUtil.getSkillsImage(name, hasTalent, context)).getBitmap();
			if (bitmap != null) {
				cache.put(uniqueCache, bitmap);
			}
		}
		return bitmap;
	}
}
