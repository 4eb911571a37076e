/*
 * A java.util.Vector with unique adds, appending another vector and in-place
 * sorting with an LECompare.
 */
package COM.welrefen.util;

import java.util.Vector;

public class LEVector extends Vector
{
	public LEVector()
	{
		super();
	}

	public LEVector(int capacity)
	{
		super(capacity);
	}

	public void addElementUnique(Object o)
	{
		if (!contains(o))
			addElement(o);
	}

	public void addVector(Vector v)
	{
		addAll(v);
	}

	public void quickSort(LECompare c)
	{
		// On an empty vector last is -1, and the first >= last check returns at once.
		quickSort(c, 0, size() - 1, false);
	}

	public void quickSort(LECompare c, boolean reverse)
	{
		quickSort(c, 0, size() - 1, reverse);
	}

	/** sorts elements first..last (last included); reverse sorts descending */
	public synchronized void quickSort(LECompare c, int first, int last, boolean reverse)
	{
		if (first >= last)
			return;
		// The middle element is the pivot; the unsigned shift keeps the index right even if the
		// sum overflows.
		Object pivot = elementData[(first + last) >>> 1];
		int i = first, j = last;
		// Hoare partition: i skips elements that sort before the pivot, and j skips those that
		// sort after it. Out-of-place pairs are swapped until the indices cross, then first..j and
		// i..last are sorted separately. The i < last and j > first bounds keep both scans inside
		// the range.
		while (i <= j) {
			while (i < last && order(c, elementData[i], pivot, reverse) < 0) i++;
			while (j > first && order(c, elementData[j], pivot, reverse) > 0) j--;
			if (i <= j) {
				Object tmp = elementData[i];
				elementData[i++] = elementData[j];
				elementData[j--] = tmp;
			}
		}
		quickSort(c, first, j, reverse);
		quickSort(c, i, last, reverse);
	}

	static int order(LECompare c, Object a, Object b, boolean reverse)
	{
		int r = c.compare(a, b);
		// Negating the comparison gives the descending order.
		return reverse ? -r : r;
	}
}
