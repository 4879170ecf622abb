/*
 * Tests the number formats of NumberUtils, which group digits by spaces. It also checks the parser
 * that reads those numbers back and the switch to millions at 1 000 000.
 */
package org.pelrirel.android.v6.util;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

/** The number formats of the resource counters. */
public class NumberUtilsTest {

	@Test
	public void groupsDigitsBySpacesAndParsesThemBack() throws ParseException {
		assertEquals("1 234 567", NumberUtils.formatResource(1234567));
		assertEquals("-45 000", NumberUtils.formatResource(-45000));
		// The resource formatter parses too: "1 234" reads as 1234, so the space is accepted as
		// the grouping separator.
		assertEquals(1234L, NumberUtils.getFormatterForResource().parse("1 234").longValue());
	}

	@Test
	public void numbersAndNumericTextAreGroupedAndOtherTextIsKept() {
		assertEquals("12 000", NumberUtils.formatNumberWithSpaces(12000));
		assertEquals("9 876", NumberUtils.formatNumberWithSpaces("9876"));
		// Fractions keep a dot as the decimal separator, and text that is not a number comes back
		// unchanged.
		assertEquals("2 500.5", NumberUtils.formatNumberWithSpaces(2500.5));
		assertEquals("n/a", NumberUtils.formatNumberWithSpaces("n/a"));
	}

	@Test
	public void fromAMillionTheValueIsShownInMillions() {
		assertEquals("999 999", NumberUtils.formatMillions(999999));
		assertEquals("1M", NumberUtils.formatMillions(1000000));
		// 2 540 000 shows as 2.5M, one decimal, while an exact million shows no decimal at all.
		assertEquals("2.5M", NumberUtils.formatMillions(2540000));
	}
}
