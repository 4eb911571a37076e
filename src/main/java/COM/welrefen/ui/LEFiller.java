/*
 * A blank component filling the corner between the row and column titles of
 * LECompMatrix and LECompMatrix2.
 */
package COM.welrefen.ui;

import java.awt.Canvas;

public class LEFiller extends Canvas
{
}
