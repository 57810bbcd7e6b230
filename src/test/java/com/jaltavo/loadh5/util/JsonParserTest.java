/*
 * Tests JsonParser.fromJson. It must fill UrlData from the API's JSON and reject, with a
 * RuntimeException, any target whose field types are neither JsonInterface nor parameterized
 * containers. It must also ignore transient and static fields in that check.
 */
package com.jaltavo.loadh5.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaltavo.loadh5.data.UrlData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /**
     * Does not implement JsonInterface, so using it as a field type must be rejected.
     */
    static class Plain {
    }

    static class WithPlainField implements JsonInterface {
        Plain plain;
    }

    static class WithRawList implements JsonInterface {
        /**
         * A raw List has no element type for the parser to check or build.
         */
        List items;
    }

    static class WithSkippedFields implements JsonInterface {
        /**
         * Both types would be rejected if checked, since Plain lacks JsonInterface; the test
         * passes only because these fields are skipped.
         */
        transient List<Plain> notes;
        static Map<String, Plain> cache;
    }

    @Test
    public void parsesTheApiResultIntoUrlData() {
        UrlData data = JsonParser.fromJson(
                "{\"Content\":[{\"Key\":\"GarbageAppUrl\",\"Value\":\"https://h5.example/garbage\"}]}", UrlData.class);
        assertEquals("https://h5.example/garbage", data.getContent().get(0).getValue());
    }

    @Test
    public void refusesTypesThatAreNotJsonInterfaceOrRawContainers() {
        assertRefused(WithPlainField.class, "没有实现 JsonInterface");
        assertRefused(WithRawList.class, "必须参数化");
    }

    @Test
    public void skipsTransientAndStaticFieldsAsGsonDoes() {
        assertNotNull(JsonParser.fromJson("{}", WithSkippedFields.class));
    }

    private static void assertRefused(Class<? extends JsonInterface> cls, String why) {
        try {
            JsonParser.fromJson("{}", cls);
            // fail() throws an AssertionError, not a RuntimeException, so the catch below does not
            // swallow it.
            fail(cls + " was not refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(why));
        }
    }
}
