/*
 * Checks ParserJSONUtil's typed getters on one JSONObject. For a missing key or a JSON null each
 * gives its empty default; present values are read, and the text "7" becomes the int 7.
 */
package elearning.base.util.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserJSONUtilTest {

    /** Missing keys and JSON nulls give "", 0 and false; present values are read, numbers given as text too. */
    @Test
    public void missingAndNullGiveDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"Name\":null,\"Id\":\"7\",\"Price\":12.5,\"Paid\":true,\"Time\":1400000000}");
        assertEquals("", ParserJSONUtil.getString("Name", json));
        assertEquals("", ParserJSONUtil.getString("Absent", json));
        assertEquals(0, ParserJSONUtil.getInt("Name", json));
        assertFalse(ParserJSONUtil.getBoolean("Absent", json));

        assertEquals(7, ParserJSONUtil.getInt("Id", json));
        assertEquals(12.5, ParserJSONUtil.getDouble("Price", json), 0);
        assertTrue(ParserJSONUtil.getBoolean("Paid", json));
        // Time would fit in an int, yet is read back as a long through getLong.
        assertEquals(1400000000L, ParserJSONUtil.getLong("Time", json));
    }
}
