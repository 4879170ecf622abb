package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The server's answer to a purchase or a receipt: only its status code.
 */
public class BillingStatusEntity extends BaseEntity {

	private static final long serialVersionUID = -2250417795367460312L;

	/**
	 * Can be null, because fromInt gives null for an unknown code.
	 */
	private StatusCode statusCode;

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * The codes that the server sends as "status", 0 to 3 in this order.
	 */
	public enum StatusCode {

		STATUS_OK(0),
		STATUS_ERROR(1),
		STATUS_TRY_AGAIN(2),
		STATUS_ALREADY_GIVEN(3);

		private final int code;

		StatusCode(int code) {
			this.code = code;
		}

		/**
		 * An unknown code gives null.
		 */
		public static StatusCode fromInt(int code) {
			// Matches on the code field, not the ordinal: reordering the constants is harmless,
			// changing a code is not.
			for (StatusCode statusCode : values()) {
				if (statusCode.code == code) {
					return statusCode;
				}
			}
			return null;
		}
	}
}
