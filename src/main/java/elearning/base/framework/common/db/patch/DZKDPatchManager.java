package elearning.base.framework.common.db.patch;

import android.content.Context;

import com.google.gson.Gson;

import config.Resource;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.cache.UserReqCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DZKD's courseware patches: corrected nodes of a course's tree, each taking the place of the node
 * with its id (BranchManagerAnalysis). Kept per user and course, so they hold offline.
 */
public class DZKDPatchManager {

    private static final String TAG = "DZKDPatchManager";

    private static DZKDPatchManager instance;

    public static synchronized DZKDPatchManager getInstance(Context context) {
        if (instance == null) {
            instance = new DZKDPatchManager();
        }
        return instance;
    }

    /**
     * Fetches the patches of the current course and keeps them; when the server gives none, the
     * kept ones stay. Blocking.
     */
    public void init() {
        String courseId = App.getCurCourseId();
        if (courseId == null) {
            return;
        }
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
        list.add(new BasicNameValuePair("CourseId", courseId));
        ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getCoursewarePatchUrl(),
                new UFSParams(UFSParams.ParamType.JSON, list));
        if (info.isResponseOK() && parse(info.responseString) != null) {
            UserReqCache.put(TAG, courseId, info.responseString);
        }
    }

    /** The kept patches of a course by node id; null when none are kept. */
    public Map<String, Resource> getPatchsByCourseId(String courseId) {
        return parse(UserReqCache.get(TAG, courseId));
    }

    /** {"Data":[node]} → the nodes by id; null when it is no list. */
    private Map<String, Resource> parse(String responseString) {
        if (responseString == null) {
            return null;
        }
        try {
            JSONArray data = new JSONObject(responseString).getJSONArray("Data");
            Map<String, Resource> patchs = new HashMap<String, Resource>();
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                Resource node = gson.fromJson(data.getJSONObject(i).toString(), Resource.class);
                patchs.put(node.id, node);
            }
            return patchs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
