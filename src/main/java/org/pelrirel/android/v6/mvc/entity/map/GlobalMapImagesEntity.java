/*
 * Lists map object images, one entry for each object type and level, and each entry holds the
 * image path.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The image of each kind of map object, by object type.
 */
public class GlobalMapImagesEntity extends BaseEntity {
	private static final long serialVersionUID = -256495623672813369L;

	private ObjectsItem[] objects;

	public ObjectsItem[] getObjects() {
		return objects;
	}

	public void setObjects(ObjectsItem[] objects) {
		this.objects = objects;
	}

	/**
	 * Pairs an object type and a level with an image. Nothing here keeps a type unique, so one
	 * type may show up at several levels.
	 */
	public static class ObjectsItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private int type;
		private int level;
		private Image image;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public Image getImage() {
			return image;
		}

		public void setImage(Image image) {
			this.image = image;
		}

		/**
		 * Wraps the path in its own object, and that object stays null unless it is set.
		 */
		public static class Image implements Serializable {
			private static final long serialVersionUID = 1L;

			private String path;

			public String getPath() {
				return path;
			}

			public void setPath(String path) {
				this.path = path;
			}
		}
	}
}
