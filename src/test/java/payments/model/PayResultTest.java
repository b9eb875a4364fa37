/*
 * Checks that PayResult takes the resultStatus value from Alipay's raw result string, and that a
 * null string gives a null status. The first check goes through PayTask, which here always answers
 * a cancelled payment (6001).
 */
package payments.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What PayInfoPage reads from the Alipay call (message 1002). */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void payingEndsCancelled() {
        assertEquals("6001", new PayResult(new PayTask(null).pay("out_trade_no=\"1\"")).getResultStatus());
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={success=\"true\"}").getResultStatus());
        // PayTask.pay may answer null
        assertNull(new PayResult(null).getResultStatus());
    }
}
