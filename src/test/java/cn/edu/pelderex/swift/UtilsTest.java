/*
 * Unit tests of the string, date and JSON helpers in Utils and JSONUtils, run without a server.
 * Each test checks expected outputs for sample inputs, including null or malformed ones.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.edu.pelderex.swift.utils.JSONUtils;
import cn.edu.pelderex.swift.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void metaNamesAreCapitalizedPerWord() {
		assertEquals("Xx-Xx", Utils.convertMetaName("xx-xX"));
		// Only hyphens separate words, so the leading hyphen is kept, and "AB_CD" counts as one
		// word.
		assertEquals("-Yy-Yy", Utils.convertMetaName("-yY-Yy"));
		assertEquals("1Ab", Utils.convertMetaName("1ab"));
		assertEquals("Ab_cd", Utils.convertMetaName("AB_CD"));
	}

	@Test
	public void utf8SurvivesTheIsoRoundTrip() throws Exception {
		String text = "请说人话 ok";
		String iso = Utils.UTF8_TO_ISO(text);
		// Each UTF-8 byte becomes one char: four CJK characters at 3 bytes, plus " ok", give 15.
		assertEquals(text.getBytes("UTF-8").length, iso.length());
		// Every char must fit ISO-8859-1 for the text to survive as a header value.
		assertEquals(iso, new String(iso.getBytes("ISO-8859-1"), "ISO-8859-1"));
		assertEquals(text, Utils.ISO_TO_UTF8(iso));
		assertNull(Utils.UTF8_TO_ISO(null));
		assertNull(Utils.ISO_TO_UTF8(null));
	}

	@Test
	public void listingAndHeaderDatesAreParsed() {
		assertEquals(1765552165123L, Utils.convertIsoDate("2025-12-12T15:09:25.123GMT").getTime());
		// This is the same instant without the .123, so it is 123 ms less.
		assertEquals(1765552165000L, Utils.convertHttpDate("Fri, 12 Dec 2025 15:09:25 GMT").getTime());
		assertNull(Utils.convertIsoDate("yesterday"));
	}

	@Test
	public void jsonGettersGiveDefaultsOnMissingKeysAndWrongTypes() {
		JSONObject json = new JSONObject("{\"text\": \"abc\", \"number\": 7}");
		assertNull(JSONUtils.getString(json, "missing"));
		// A string under an int key gives 0 rather than throwing.
		assertEquals(0, JSONUtils.getInt(json, "text"));
		assertEquals(0, JSONUtils.getLong(json, "missing"));
		assertEquals(0.0, JSONUtils.getDouble(json, "text"), 0.0);
		assertFalse(JSONUtils.getBoolean(json, "number"));
		// A null object is handled like a missing key.
		assertNull(JSONUtils.getString(null, "text"));
		assertEquals(7, JSONUtils.getLong(json, "number"));
	}
}
