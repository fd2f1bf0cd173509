// Stand-in for the kankan android-wheel library (old v1 API, as this app's modified copy had it):
// the adapter that shows an array's items on a WheelView. `items` is protected so that subclasses
// (BankArrayWellAdapter) can read it.
package kankan.wheel.widget;

public class ArrayWheelAdapter<T> {

	/** No maximum length given: the wheel measures its items instead. */
	public static final int DEFAULT_LENGTH = -1;

	protected T[] items;

	private final int length;

	/**
	 * @param maxLength the longest label, in characters, that the wheel makes room for
	 */
	public ArrayWheelAdapter(T[] items, int maxLength) {
		this.items = items;
		this.length = maxLength;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	/** The label of an item, or null for an index outside the array. */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	public int getItemsCount() {
		return items.length;
	}

	public int getMaximumLength() {
		return length;
	}
}
