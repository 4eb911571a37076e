/*
 * Compares two objects for sorting (LEVector.quickSort, LEMultiList columns):
 * negative, zero or positive as a sorts before, with or after b.
 */
package COM.welrefen.util;

public interface LECompare
{
	int compare(Object a, Object b);
}
