/*
 * Pins down Text's string helpers: e-mail, lower-case and emptiness checks, file-extension checks,
 * date formatting, numeric-entity conversion and parsing of semicolon-separated key=value lists.
 */
package cn.telmero.phosphorframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

public class TextTest {

	@Test
	public void checksText() {
		assertTrue(Text.isEmail("john.smith@mail.com"));
		// An address with an upper-case letter fails the check.
		assertFalse(Text.isEmail("John@mail.com"));
		assertFalse(Text.isEmail("www."));
		assertTrue(Text.isLowerCaseEnglish("abc"));
		assertFalse(Text.isLowerCaseEnglish("abC"));
		assertTrue(Text.isEmpty(null));
		assertTrue(Text.isEmpty(""));
		// The literal text null counts as empty, but a single space does not.
		assertTrue(Text.isEmpty("null"));
		assertFalse(Text.isEmpty(" "));
	}

	@Test
	public void checksFileNames() {
		assertTrue(Text.isImage("photo.JPG"));
		// Extension checks ignore case; gz and txt are not images.
		assertFalse(Text.isImage("photo.gz"));
		assertFalse(Text.isImage("photo.txt"));
		assertTrue(Text.isHtml("index.HTML"));
		assertTrue(Text.isHtml("a.htm"));
		// A bare extension with no name before the dot is not an HTML file.
		assertFalse(Text.isHtml(".htm"));
		assertFalse(Text.isHtml("index.jsp"));
	}

	@Test
	public void formatsDates() {
		// A 14-digit yyyyMMddHHmmss string becomes dd/MM/yyyy HH:mm:ss; a string of any other
		// shape gives null.
		assertEquals("02/01/2026 03:04:05", Text.formatDateTime("20260102030405"));
		assertNull(Text.formatDateTime("2026-01-02"));
		assertTrue(Text.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(Text.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void convertsEncodings() throws Exception {
		assertEquals("&#20013;a\u0080", Text.convertToUTF("\u4e2da\u0080"));
		assertEquals("\u4e2da", Text.utfToString("&#20013;a"));
		// An entity for code 1 is left as text when decoding.
		assertEquals("a&#1;", Text.utfToString("a&#1;"));
		// The input is UTF-8 bytes read as ISO8859-1, and convertEncode must rebuild the original
		// character from them.
		assertEquals("\u4e2d", Text.convertEncode(new String("\u4e2d".getBytes("UTF-8"), "ISO8859-1")));
	}

	@Test
	public void parsesParameters() {
		Map map = Text.getParamterSet("k1=v1;k2=v2;k1=v3");
		assertEquals(2, map.size());
		// A repeated key keeps its last value, so k1 maps to v3 and the map has two entries.
		assertEquals("v3", map.get("k1"));
		assertEquals("v2", map.get("k2"));
		// An empty string gives null rather than an empty map; a key with no = and a value with no
		// key both throw IllegalArgumentException.
		assertNull(Text.getParamterSet(""));
		String[] bad = {"k1", "=v1"};
		for (int i = 0; i < bad.length; i++) {
			try {
				Text.getParamterSet(bad[i]);
				fail(bad[i]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
