/*
 * Pairs a picker label with its position so that entries can travel through Bundles as
 * Parcelables. writeToParcel and the private Parcel constructor, which is reached through CREATOR,
 * must keep the same order: the string first, then the int.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class PickerDialogValue implements Parcelable {

	public static final Creator<PickerDialogValue> CREATOR = new Creator<PickerDialogValue>() {
		@Override
		public PickerDialogValue createFromParcel(Parcel in) {
			return new PickerDialogValue(in);
		}

		@Override
		public PickerDialogValue[] newArray(int size) {
			return new PickerDialogValue[size];
		}
	};

	private String value;

	public String getValue() {
		return value;
	}

	public int getPosition() {
		return position;
	}

	private int position;

	public PickerDialogValue(String value, int position) {
		this.value = value;
		this.position = position;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeInt(position);
	}

	private PickerDialogValue(Parcel in) {
		value = in.readString();
		position = in.readInt();
	}
}
