package elearning.base.framework.common.connection.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Posts to the replacement server: its student login endpoint, a path it does not serve, a closed port. */
@RunWith(RobolectricTestRunner.class)
public class CSInteractionTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        new AppBuildConfig(RuntimeEnvironment.getApplication());
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UFSParams login(String password) {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("CollegeUrl", "edu.zalteno.jldx"));
        pairs.add(new BasicNameValuePair("LoginId", "2021001"));
        pairs.add(new BasicNameValuePair("Password", password));
        return new UFSParams(UFSParams.ParamType.JSON, pairs);
    }

    @Test
    public void pairsArriveAsOneJsonObjectAndTheAnswerIsOk() throws Exception {
        ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getStudentInfoUrl(), login("jl2021001"));

        assertTrue(info.isResponseOK());
        assertEquals("张明", new JSONObject(info.responseString).getJSONObject("Data").getString("Name"));
    }

    @Test
    public void anOkAnswerCarryingAnErrorMessageKeepsIt() {
        ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getStudentInfoUrl(), login("wrong"));

        assertTrue(info.isResponseOK());
        assertEquals("用户名或密码错误", ResponseError.getErrorInfo());
    }

    @Test
    public void anHttpErrorIsNotOkButKeepsItsText() {
        ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/No/Such/Path", login("jl2021001"));

        assertFalse(info.isResponseOK());
        assertNotNull(info.responseString);
    }

    /** An XNJD answer is judged by its status; one that cannot be read is not OK. */
    @Test
    public void anXnjdAnswerIsJudgedByItsStatus() {
        App.Initializer(RuntimeEnvironment.getApplication());
        App.SchoolType before = App.schoolType;
        App.setSchoolType(App.SchoolType.XNJD);
        try {
            assertTrue(new ResponseInfo(200, "{\"status\":\"success\"}").isResponseOK());
            assertFalse(new ResponseInfo(200, "{\"status\":\"error\",\"info\":\"无此学员\"}").isResponseOK());
            assertEquals("无此学员", ResponseError.getErrorInfo());
            assertFalse(new ResponseInfo(200, "<html><body>502 Bad Gateway</body></html>").isResponseOK());
        } finally {
            App.setSchoolType(before);
        }
    }

    @Test
    public void aRefusedConnectionIsNotOkAndHasNoText() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ResponseInfo info = CSInteraction.getInstance().post("http://127.0.0.1:" + port + "/ufs/Student/Login", login("jl2021001"));

        assertFalse(info.isResponseOK());
        assertNull(info.responseString);
    }
}
