package org.pelrirel.android.v6.util;

import java.lang.reflect.Array;
import java.util.Random;

public class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * Reverses array.
	 * 
	 * @param array
	 */
	public static <T> T[] reverse(T[] array) {
		// Reverses in place and returns the same array, or null for null input.
		T[] result = null;
		if (array != null) {
			for (int i = 0; i < array.length / 2; i++) {
				T temp = array[i];
				array[i] = array[array.length - i - 1];
				array[array.length - i - 1] = temp;
			}
			result = array;
		}
		return result;
	}

	/**
	 * Shuffles array with {@link Random#nextInt(int)}.
	 * 
	 * @param array
	 */
	public static <T> void shuffle(T[] array) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		Random random = new Random();
		T buff;
		// Fisher-Yates shuffle: each position swaps with a random index at or below it, giving
		// every permutation equal chance.
		for (int i = array.length - 1; i > 0; i--) {
			int index = random.nextInt(i + 1);
			buff = array[i];
			array[i] = array[index];
			array[index] = buff;
		}
	}

	/**
	 * Inserts item at given position
	 * 
	 * @param array
	 *            array to be acted on
	 * @param item
	 *            item to insert
	 * @param position
	 *            position at which to insert the item in the array
	 * @return new array with the item inserted at given position
	 */
	public static <T> T[] insertAtPosition(T[] array, T item, int position) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		if (item == null) {
			throw new NullPointerException("Item is null");
		}
		// position may equal length, which appends the item at the end.
		if (position < 0 || position > array.length) {
			throw new IllegalArgumentException("Position is out of bounds");
		}
		@SuppressWarnings("unchecked")
		T[] newArray = (T[]) Array.newInstance(item.getClass(),
				array.length + 1);
		for (int i = 0; i < position; i++) {
			newArray[i] = array[i];
		}
		newArray[position] = item;
		for (int i = position; i < array.length; i++) {
			newArray[i + 1] = array[i];
		}
		return newArray;
	}

	/**
	 * Orders array based on order array. Whenever a number repeats the elements
	 * will repeat as well.
	 */
	public static <T> T[] order(T[] array, int[] order) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		if (order == null) {
			throw new NullPointerException("Order is null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array is empty");
		}
		// The result type comes from the first element's class; a null first element throws, and
		// elements of other subclasses fail on store.
		T item = array[0];
		@SuppressWarnings("unchecked")
		T[] ordered = (T[]) Array.newInstance(item.getClass(), order.length);
		for (int i = 0; i < order.length; i++) {
			// Indexes may repeat or be omitted; out-of-range values throw
			// ArrayIndexOutOfBoundsException. Example: order {2, 0, 2} gives {a[2], a[0], a[2]}.
			int newIndex = order[i];
			item = array[newIndex];
			ordered[i] = item;
		}
		return ordered;
	}

	/**
	 * Returns array with every integer in range. If the passed values are
	 * reversed, they are reordered.
	 */
	public static Integer[] getNumbersInRange(int minValue, int maxValue) {
		if (minValue > maxValue) {
			int temp = minValue;
			minValue = maxValue;
			maxValue = temp;
		}
		// A large span can overflow the int length, giving a negative size or wrong count; for
		// example (-5, -3) gives 3 elements.
		Integer[] result = new Integer[maxValue - minValue + 1];
		int index = 0;
		for (int i = minValue; i <= maxValue; i++) {
			result[index++] = i;
		}
		return result;
	}

	/**
	 * Converts array of objects to string array.
	 * 
	 * @return not null array
	 */
	public static String[] getStringValues(Object[] values) {
		String[] result;
		if (values == null) {
			result = new String[0];
		} else {
			result = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				if (values[i] == null) {
					result[i] = "";
				} else {
					result[i] = values[i].toString();
				}
			}
		}
		return result;
	}

	/**
	 * Concatenates arrays.
	 * 
	 * @param componentType
	 *            the component type of the result.
	 * @param first
	 *            first array.
	 * @param rest
	 *            subsequent arrays.
	 * @return <code>null</code> if all arrays are null, otherwise new array
	 *         with the concatenated elements of the non-null arguments in
	 *         order.
	 */
	public static <T> T[] concatenate(Class<?> componentType, T[] first,
			T[]... rest) {
		/* get total length */
		int totalLength = first == null ? 0 : first.length;
		for (T[] array : rest) {
			if (array != null) {
				totalLength += array.length;
				if (first == null) {
					// When first is null, the first non-null array of rest takes its place and is
					// skipped later by identity.
					first = array;
				}
			}
		}

		T[] result = first == null ? null : (T[]) Array.newInstance(
				componentType, totalLength);

		if (result == null) {
			return result;
		}

		/* copy first array */
		System.arraycopy(first, 0, result, 0, first.length);

		/* copy the rest */
		int offset = first.length;
		for (T[] array : rest) {
			// The identity check also skips a later argument that is the same array object as
			// first, so a repeated array leaves trailing nulls.
			if (array != null && array != first) {
				System.arraycopy(array, 0, result, offset, array.length);
				offset += array.length;
			}
		}

		return result;

	}

	/**
	 * Get random element from array.
	 * 
	 * @param array
	 * @return can be null
	 */
	public static <T> T getRandom(T[] array) {
		T result = null;
		if (array != null && array.length != 0) {
			int randomIndex = new Random().nextInt(array.length);
			result = array[randomIndex];
		}
		return result;
	}
	
	/**
	 * Checks whether the given element exists in the given array.
	 * @param array - array to get searched in.
	 * @param element - element to search for in the array.
	 * @return whether the given element exists in the given array.
	 */
	public static <T> boolean contains(T[] array, T element) {
		boolean result = false;
		if (array != null && element != null) {
			for (T el : array) {
				// Comparison uses element.equals, so null entries in the array never match, and a
				// null element always returns false.
				if (element.equals(el)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
