/*
 * Fetches the signed-in student's course list by posting the session key, and turns the JSON
 * answer into a three-level Resource tree. The root has no id or title, each term is a Resource,
 * and each course is a Course. getResponseString and parse are the AbstractManager overrides;
 * AllELearningManager replaces only the request and keeps the parsing. Two static helpers stand
 * apart. getGlobalELearning builds a one-term shelf from course packages on the device, and
 * loadResource reads a course's tree from a URL or a device path.
 */
package elearning.base.course.bookshelf;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import config.Course;
import config.CourseManager;
import config.ExternalStorage;
import config.Resource;
import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <strong>课程书架</strong><br>
 * The signed-in student's shelf (App.eLearning): the root's resources are the terms, theirs the
 * courses (config.Course, each naming its tree by referencePath).
 */
public class ELearningManager extends AbstractManager<Resource> {

    // What the app keeps on the device; SettingPage clears it.
    public static final String BASE_PATH_ON_SDCARD = ResourceFactory.BASE_PATH_ON_SDCARD;

    public ELearningManager(Context context) {
        super(context);
    }

    /**
     * For subclasses: AllELearningManager passes a tag built from school and term index, so each
     * catalogue gets its own tag.
     */
    protected ELearningManager(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected String getResponseString(Bundle params) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // The session key alone picks the student; no term or course goes in the request.
        list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
        ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getStudentCourseListUrl(),
                new UFSParams(UFSParams.ParamType.JSON, list));
        // Null whenever the response is not OK; otherwise the body is passed on unread.
        return info.isResponseOK() ? info.responseString : null;
    }

    /**
     * {"Data":[{"Id","Name","CourseList":[{"Id","Name","TeachPlanCourseId","ReferencePath"}]}]};
     * null when the answer holds no term list.
     */
    @Override
    protected Resource parse(String responseString) {
        // Stays null unless every term and course parses. The root is made only after both loops
        // finish, so a missing "Data" or "CourseList" or bad JSON gives null, never a half-filled
        // shelf.
        Resource eLearning = null;
        try {
            JSONArray terms = new JSONObject(responseString).getJSONArray("Data");
            // Arrays match the JSON lengths. Two terms, the first with three courses, give
            // semesters of length 2 and semesters[0].resources of length 3; an empty Data gives a
            // root with no terms.
            Resource[] semesters = new Resource[terms.length()];
            for (int i = 0; i < terms.length(); i++) {
                JSONObject term = terms.getJSONObject(i);
                JSONArray list = term.getJSONArray("CourseList");
                Resource semester = new Resource();
                semester.id = ParserJSONUtil.getString("Id", term);
                semester.title = ParserJSONUtil.getString("Name", term);
                semester.resources = new Resource[list.length()];
                for (int j = 0; j < list.length(); j++) {
                    JSONObject json = list.getJSONObject(j);
                    Course course = new Course();
                    course.id = ParserJSONUtil.getString("Id", json);
                    course.title = ParserJSONUtil.getString("Name", json);
                    course.teachplanCourseId = ParserJSONUtil.getString("TeachPlanCourseId", json);
                    course.referencePath = ParserJSONUtil.getString("ReferencePath", json);
                    // Stored as a Course, so CoverCourseView's instanceof check can copy
                    // teachplanCourseId into the course it loads.
                    semester.resources[j] = course;
                }
                semesters[i] = semester;
            }
            eLearning = new Resource();
            eLearning.resources = semesters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eLearning;
    }

    /**
     * The shelf when neither the server nor the kept answer gives one: the course packages on the
     * device, as one term; null when there are none.
     */
    public static Resource getGlobalELearning(Context context) {
        List<Resource> courses = new ArrayList<Resource>();
        // Every path under every key of the storage map is tried; a path whose package fails to
        // load gives null and is skipped.
        for (List<String> paths : ExternalStorage.getInstance(context).getPathsMap().values()) {
            for (String path : paths) {
                Course course = CourseManager.load(path);
                if (course != null) {
                    course.setLocalDataFromResource(ResourceFactory.initPath(course, path));
                    // A package without a description is no course.
                    if (course.id != null) {
                        courses.add(course);
                    }
                }
            }
        }
        if (courses.isEmpty()) {
            return null;
        }
        // All device packages go into one term with the fixed id "local". For example, three
        // packages of which one lacks an id give a term holding two courses.
        Resource semester = new Resource();
        semester.id = "local";
        semester.title = "本地课程";
        semester.resources = courses.toArray(new Resource[courses.size()]);
        Resource eLearning = new Resource();
        eLearning.resources = new Resource[]{semester};
        return eLearning;
    }

    /**
     * The tree that referencePath names: a URL of the server, or a file or package entry on the
     * device. Null when it can't be read. Blocking.
     */
    public static Resource loadResource(String referencePath) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Any path containing "://" is fetched over HTTP; anything else goes to
            // ResourceFactory.loadFile.
            if (referencePath.contains("://")) {
                connection = (HttpURLConnection) new URL(referencePath).openConnection();
                // A status other than 200 leaves in null, so the method returns null without
                // reading the body.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = connection.getInputStream();
                }
            } else {
                in = ResourceFactory.loadFile(referencePath);
            }
            if (in == null) {
                return null;
            }
            // The whole stream is read as UTF-8 JSON into a Resource; its resources are the course
            // tree.
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Resource.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null return included, so the stream is closed and the
            // connection dropped; a failing close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
