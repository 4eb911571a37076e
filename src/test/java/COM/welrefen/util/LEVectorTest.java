/*
 * Checks LEVector's quickSort forms and two comparators, using Of to build vectors from literal
 * items.
 */
package COM.welrefen.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class LEVectorTest {

	static LEVector Of(Object... items) {
		LEVector v = new LEVector();
		v.addAll(Arrays.asList(items));
		return v;
	}

	static final LECompare INTS = new LECompare() {
		public int compare(Object a, Object b) {
			// Subtraction gives the sign the sort needs, and the values here are small enough that
			// it cannot overflow.
			return ((Integer)a).intValue() - ((Integer)b).intValue();
		}
	};

	@Test
	public void quickSortForms() {
		LEVector v = Of(5, 3, 9, 1, 3, 7);
		v.quickSort(INTS);
		assertEquals(Of(1, 3, 3, 5, 7, 9), v);

		v.quickSort(INTS, true);
		assertEquals(Of(9, 7, 5, 3, 3, 1), v);

		v = Of(8, 6, 4, 2, 0);
		// Indexes 1 to 3 hold 6, 4, 2 and become 2, 4, 6, while 8 and 0 stay where they are.
		v.quickSort(INTS, 1, 3, false);      // last index included, ends untouched
		assertEquals(Of(8, 2, 4, 6, 0), v);

		v = new LEVector();
		v.quickSort(INTS);
		v.quickSort(INTS, true);
		assertEquals(0, v.size());
	}

	@Test
	public void ipCompareOrdersAddressesNumericallyBeforeNames() {
		LEVector v = Of("pm2.example", "10.0.0.10", "alpha", "10.0.0.9", "9.255.1.1", "300.1.1.1");
		v.quickSort(new LEIPCompare());
		assertEquals(Of("9.255.1.1", "10.0.0.9", "10.0.0.10", "300.1.1.1", "alpha", "pm2.example"), v);
	}

	@Test
	public void alphaNumericCompareIsNatural() {
		LEVector v = Of("x10", "x2", "b", "x02a", "a100", "a20", "x2a");
		// Digit runs compare by value, so a20 precedes a100, and x2, x02a and x2a all precede x10.
		v.quickSort(new LEAlphaNumericCompare());
		assertEquals(Of("a20", "a100", "b", "x2", "x02a", "x2a", "x10"), v);
	}
}
