/*
 * Checks how JsonUtils falls back to defaults and nulls on bad input, and which characters
 * AppUtils.filterValidChars keeps.
 */
package com.torderel.iboxcamera.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void jsonUtilsGiveDefaultsOnBadInput() throws Exception {
        // Malformed or null text gives null, and no exception is thrown.
        assertNull(JsonUtils.parseObject("not json"));
        assertNull(JsonUtils.parseObject(null));
        JSONObject answer = new JSONObject("{\"code\":\"x\",\"n\":\"42\",\"result\":5,\"list\":[1]}");
        // A null object gives 0, and a non-numeric string gives the default, while the numeric
        // string "42" is converted. getJsonArray gives null for a wrong type or a missing key.
        // getJsonObjectAt gives null for an element that is not an object and for an index past
        // the end.
        assertEquals(0, JsonUtils.getInt(null, "code"));
        assertEquals(-1, JsonUtils.getIntWithDefault(answer, "code", -1));
        assertEquals(42, JsonUtils.getInt(answer, "n"));
        assertEquals("d", JsonUtils.getStringWithDefault(answer, "missing", "d"));
        assertNull(JsonUtils.getJsonArray(answer, "result"));
        assertNull(JsonUtils.getJsonArray(answer, "missing"));
        assertNull(JsonUtils.getJsonObjectAt(new JSONArray("[1]"), 0));
        assertNull(JsonUtils.getJsonObjectAt(new JSONArray("[]"), 0));
    }

    @Test
    public void filterValidCharsKeepsLettersDigitsChineseAndPunctuation() {
        // $, space, <, >, + and = are removed, and so is the surrogate pair. Letters, digits, the
        // hyphen, Chinese text, the full-width comma and curly quotes are kept.
        assertEquals("5a-b", AppUtils.filterValidChars("$5 a-b"));
        assertEquals("你好，世界!", AppUtils.filterValidChars("你好，世界!"));
        assertEquals("ab“c”", AppUtils.filterValidChars("a\uD83D\uDE00b“c”"));
        assertEquals("", AppUtils.filterValidChars("<>+="));
    }
}
