package elearning.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    /** The server's "/Date(ms)/" (with or without offset) gives ms; empty or null gives -1, which callers show as "". */
    @Test
    public void serverDates() {
        assertEquals(1400000000000L, DateUtil.transServerData2Long("/Date(1400000000000)/"));
        assertEquals(1400000000000L, DateUtil.transServerData2Long("/Date(1400000000000+0800)/"));
        assertEquals(-1, DateUtil.transServerData2Long(""));
        assertEquals(-1, DateUtil.transServerData2Long(null));
    }

    /** Study time comes in milliseconds, video length in seconds; both show as HH:mm:ss. */
    @Test
    public void durations() {
        assertEquals("01:02:05", DateUtil.longToTimeSpan(3725000));
        assertEquals("01:02:05", DateUtil.longToTimeSpanInSec(3725));
    }
}
