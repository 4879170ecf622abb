/*
 * Integer codes for an element's kind, as assigned by the parser.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public class FLAElementType {

    public static final int FLA_ELEMENT_TYPE_SYMBOL = 0;
    public static final int FLA_ELEMENT_TYPE_BITMAP = 1;
}
