package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A unit type and how many of it are sent; it travels in the argument bundle as a Parcelable and
 * to the server as a service parameter.
 */
public class Units implements Parcelable {

	/**
	 * Reads the fields in the order writeToParcel writes them, the type string first and then the
	 * count; both must change together.
	 */
	public static final Creator<Units> CREATOR = new Creator<Units>() {
		@Override
		public Units createFromParcel(Parcel in) {
			return new Units(in.readString(), in.readInt());
		}

		@Override
		public Units[] newArray(int size) {
			return new Units[size];
		}
	};

	private String type;
	private int count;

	public Units(String type, int count) {
		this.type = type;
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Copies the Parcelable array that a bundle gives back into a Units array.
	 */
	public static Units[] toMyObjects(Parcelable[] parcelables) {
		Units[] units = new Units[parcelables.length];
		System.arraycopy(parcelables, 0, units, 0, parcelables.length);
		return units;
	}

	/**
	 * Returns 0 because a Units carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeInt(count);
	}
}
