/*
 * A block coordinate whose id is fixed at construction by IsometricGlobalMapUtil; equality and
 * hashing use only x and y.
 */
package org.pelrirel.android.v6.custom.view.global.map;

public class IsometricBlock {

	private int id;
	private int x, y;

	public IsometricBlock(int x, int y) {
		this.x = x;
		this.y = y;
		setId(x, y);
	}
	
	@Override
	public String toString() {
		return "IsometricBlock{" +
				"id=" + id +
				", x=" + x +
				", y=" + y +
				'}';
	}
	
	
	public int getId() {
		return id;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	private void setId(int x, int y) {
		this.id = IsometricGlobalMapUtil.getBlockIdByCoordinates(x, y);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IsometricBlock) {
			IsometricBlock another = (IsometricBlock) obj;
			return (x == another.x) && (y == another.y);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Equal coordinates always hash alike, so HashSet drops repeats: (2, 5) hashes to 34 + 15
		// = 49.
		return x * 17 + y * 3;
	}

}
