/*
 * Shared path templates, map sizes and view-type codes; each %s takes a name, so MODEL_FORMAT with
 * "archer" gives "village/models/archer.g3dj".
 */
package org.pelrirel.village.util;

public interface Constants {
	String VILLAGE_TEXTURE_FORMAT = "village/stage_%s/%s.png";
	String MODEL_FORMAT = "village/models/%s.g3dj";
	String MODEL_TEXTURE_FORMAT = "village/models/%s.png";
	String WATER_OBJ_FORMAT = "water/%s.obj";
	float MAP_WIDTH = 250f;
	float MAP_HEIGHT = 280f;
	float MAP_Z_SCALE = 2f;

	int VIEW_TYPE_EU = 1;
	int VIEW_TYPE_EU1 = 11;
	int VIEW_TYPE_AR = 101;
	int VIEW_TYPE_ANIM = 12;
}
