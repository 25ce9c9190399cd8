/*
 * Checks that VersionUtils.isCompatible compares dotted versions numerically, part by part.
 */
package com.norvoria.std;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

	@Test
	public void comparesNumericPartsOneByOne() {
		// 10 beats 9 as a number, although the text "12.10" sorts before "12.9".
		assertTrue(VersionUtils.isCompatible("12.10", "12.9"));
		assertFalse(VersionUtils.isCompatible("12.9", "12.10"));
		assertTrue(VersionUtils.isCompatible("12.0", "12.0"));
		assertTrue(VersionUtils.isCompatible("12", "12.0"));
		assertFalse(VersionUtils.isCompatible("11.99.9", "12.0"));
		// Text after the numeric parts does not block the comparison.
		assertTrue(VersionUtils.isCompatible("12.3.1-hf2 build 7", "12.3"));
		assertFalse(VersionUtils.isCompatible("unknown", "12.0"));
	}

}
