/*
 * Tests the update-manifest parser: choosing the package URL whose cpu pattern fits the device,
 * reading version, tips and force, and the wildcard matcher it uses. parse pins Build.CPU_ABI to
 * x86 before every parse, so CpuInfo reports x86, and it asserts what parseXml returns. That
 * result is true in the case where an address was chosen and false in both cases without one.
 */
package com.renvivo.update;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParseVersionXmlTest {

    private static ParseVersionXml parse(String xml, boolean found) {
        // Reflection is needed because CPU_ABI is a static final field. Every test here therefore
        // sees an x86 device.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ParseVersionXml parser = new ParseVersionXml();
        assertEquals(found, parser.parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        return parser;
    }

    @Test
    public void picksTheDownloadAddressForTheCpu() {
        ParseVersionXml parser = parse("<update><version>12</version><tips>New</tips><force>true</force><package>"
                + "<item cpu=\"armv7\">http://dl/arm.apk</item><item cpu=\"x86\" features=\"sse2\">http://dl/x86-sse2.apk</item>"
                + "<item cpu=\"x8*\">http://dl/x86.apk</item>"
                + "<item cpu=\"*\">http://dl/any.apk</item></package></update>", true);
        assertEquals("x86", new CpuInfo().CpuType());
        // The x86 item carrying a features attribute is not the one chosen. The later x8* pattern
        // wins, ahead of the catch-all *.
        assertEquals("http://dl/x86.apk", parser.getDownloadAddress());
        assertEquals(12, parser.getVersionCode());
        assertEquals("New", parser.getTips());
        assertTrue(parser.isForce());
    }

    @Test
    public void noMatchingItemOrBadXmlGivesNoAddress() {
        // No item fits x86, so parseXml returns false, yet the version read before the package is
        // still kept.
        assertEquals(3, parse("<update><version>3</version><package><item cpu=\"armv7\">http://dl/arm.apk</item></package></update>",
                false).getVersionCode());
        // Truncated XML also returns false rather than throwing.
        parse("<update><version>3</version>", false);
    }

    @Test
    public void wildcardMatchRules() {
        assertTrue(ParseVersionXml.wildcardMatch("*", "armv7"));
        assertTrue(ParseVersionXml.wildcardMatch("arm*", "armv7"));
        // The match is anchored at both ends: arm* must start at the first character, so xarmv7
        // fails.
        assertFalse(ParseVersionXml.wildcardMatch("arm*", "xarmv7"));
        assertTrue(ParseVersionXml.wildcardMatch("*v7", "armv7"));
        assertTrue(ParseVersionXml.wildcardMatch("*mv*", "armv7"));
        assertTrue(ParseVersionXml.wildcardMatch("*arm*", "armv7"));
        assertTrue(ParseVersionXml.wildcardMatch("armv7", "armv7"));
        assertFalse(ParseVersionXml.wildcardMatch("armv7", "armv6"));
        // A star may match nothing. Here a*v*7 on armv7 gives "rm" to the first star and an empty
        // run to the second.
        assertTrue(ParseVersionXml.wildcardMatch("a*v*7", "armv7"));
        // Fails because armv7 neither starts with v nor ends with a.
        assertFalse(ParseVersionXml.wildcardMatch("v*a", "armv7"));
    }
}
