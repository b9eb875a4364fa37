/*
 * Holds the app's process-wide session state in static fields: the logged-in user, the college key
 * and school type derived from that user, the current course and analysis resource, the resource
 * tree, screen metrics and lazily created managers. init(Activity) records display and version
 * data, then calls initData, which runs the reflective Initializer, stores the application context
 * and restores the locally saved user through setUser. setUser resolves the school type from the
 * college key, and getBaseURL and isNotNeedActiveLogin then branch on that type. loginout and
 * clearCourseDate reset the session and course fields again.
 */
package elearning.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import config.Course;
import config.Resource;
import config.ResourceFactory;

import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.bbs.model.BBSCategoryUFS;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.StudyRecordAction;
import elearning.base.course.more.studyrecord.manager.DRecordManager;
import elearning.base.course.more.studyrecord.manager.URecordCollManager;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecord;
import elearning.base.course.more.studyrecord.model.URecordColl;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ReqParams;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.login.manager.StudentInfoManager;
import elearning.base.login.manager.UserManager;
import elearning.base.login.model.User;
import elearning.base.util.download.FileUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.data.EventManager;
import elearning.data.QyffIdfManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class App {
    /**
     * Null means logged out, as isLogout checks; the getters below return null, or
     * User.NULL_INT_VALUE, instead of dereferencing it.
     */
    public static User user;
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }
    public static void setApplicationContext(Context applicationContext) {
        App.applicationContext = applicationContext;
    }

    /**
     * Read by getCurrentSemesterId, getCurCourseId and getCurTeachPlanCourseId, and reset to null
     * by clearCourseDate.
     */
    public static Course currentCourse;
    public static Resource currentaAnalysis;
    public static BBSCategoryUFS currentBBSCategoryUFS;
    public static BBSForumUFS.BBSTopicOverview currentBBSTopicOVUFS;
    /**
     * Used as the lookup key into mTypeMap, so it must match one of the keys registered in
     * initSchoolType for schoolType to be non-null.
     */
    public static String collegeUrl;
    public static SchoolType schoolType;
    /**
     * True only for the seven listed types; a null schoolType, as after clearUser, gives false.
     */
    public static boolean isNotNeedActiveLogin() {
        return (schoolType == SchoolType.ZSDX) ||(schoolType == SchoolType.JSKF) || (schoolType == SchoolType.ZGNY) || (schoolType == SchoolType.WHDX) ||(schoolType == SchoolType.SCDX) || (schoolType == SchoolType.XBGY) || (schoolType == SchoolType.TJDX);
    }
    /**
     * Root of the resource tree: its resources are semesters and each semester's resources are
     * courses, which is the shape getCurrentSemesterId walks.
     */
    public static Resource eLearning;
    public static int screenWidth;
    public static int screenHeight;
    public static String versionName;
    /**
     * Starts at -1, is replaced from the event cache by initData when QyffIdfManager reports it
     * unavailable, and is set to 0 by loginout.
     */
    public static int qyffId = -1;
    public static float density;

    private static HashMap<String, SchoolType> mTypeMap = null;

    public enum SchoolType {
        XNJD,
        ZGDZ,
        DZKD,
        DZKD_HC,
        SXSF,
        HZSF,
        XMDX,
        XBGY,
        XNCJ,
        WHDX,
        ZJQS,
        JLDX,
        ZSDX,
        QSXT,
        JXSF,
        JSKF,
        SCDX,
        DLLG,
        ZGNY,
        TJDX,
    }

    /**
     * Builds the key table only on the first call, but repeats the lookup on every call, so a
     * changed collegeUrl is picked up each time setUser runs.
     */
    private static void initSchoolType() {
        if (null == mTypeMap) {
            mTypeMap = new HashMap<String, SchoolType>();
            mTypeMap.put("edu.zalteno.dllg", SchoolType.DLLG);
            mTypeMap.put("edu.zalteno.dzkd", SchoolType.DZKD);
            mTypeMap.put("edu.zalteno.dzkd.hc", SchoolType.DZKD_HC);
            mTypeMap.put("edu.zalteno.jldx", SchoolType.JLDX);
            mTypeMap.put("edu.zalteno.jskf", SchoolType.JSKF);
            mTypeMap.put("edu.zalteno.qsxt", SchoolType.QSXT);
            mTypeMap.put("edu.zalteno.scdx", SchoolType.SCDX);
            mTypeMap.put("edu.zalteno.sxsf", SchoolType.SXSF);
            mTypeMap.put("edu.zalteno.whdx", SchoolType.WHDX);
            mTypeMap.put("edu.zalteno.xbgy", SchoolType.XBGY);
            mTypeMap.put("edu.zalteno.xncj", SchoolType.XNCJ);
            mTypeMap.put("edu.zalteno.nec.remote", SchoolType.XNJD);
            mTypeMap.put("edu.zalteno.zgdz", SchoolType.ZGDZ);
            mTypeMap.put("edu.zalteno.zgny", SchoolType.ZGNY);
            mTypeMap.put("edu.zalteno.zsdx", SchoolType.ZSDX);
            mTypeMap.put("edu.zalteno.tjdx", SchoolType.TJDX);

        }
        // A key missing from the table leaves schoolType null.
        schoolType = mTypeMap.get(collegeUrl);
    }
    /**
     * A null user only clears App.user; collegeUrl and schoolType keep their previous values until
     * clearUser runs.
     */
    public static void setUser(Context context,User user) {
        App.user = user;
        if (user != null) {
            collegeUrl = App.user.getStringInfo("COLLEGE_URL");
            // A missing or empty COLLEGE_URL falls back to the default key, which the table maps
            // to XNJD, so a logged-in user always gets a school type.
            if (collegeUrl == null || collegeUrl.equals("")) {
                collegeUrl = getDefault();
            }
            initSchoolType();
        }
    }

    /**
     * Returns the id of the first semester whose course list contains a course with the current
     * course's id, or null if none does; eLearning and currentCourse must both be set first.
     */
    public static String getCurrentSemesterId() {
        String semesteId = null;
        for (int i = 0; i < App.eLearning.resources.length; i++) {
            Resource semester = App.eLearning.resources[i];
            for (Resource course : semester.resources) {
                if (course.id.equals(currentCourse.id)) {
                    semesteId = semester.id;
                    return semesteId;
                }
            }
        }
        return semesteId;
    }

    public static void clearUser() {
        user = null;
        collegeUrl = null;
        schoolType = null;
    }

    private static String getDefault() {
        return "edu.zalteno.nec.remote";
    }


    /**
     * 用户信息管理器
     */
    private static UserManager userManager;
    /**
     * Runs the reflective Initializer first and only creates a StudentInfoManager if no manager is
     * present afterwards; the result is cached for later calls.
     */
    public static UserManager getUserManager(Context context) {
        if (userManager == null) {
            App.Initializer(context);
            if (userManager == null) {
                userManager = new StudentInfoManager(context);
            }
        }
        return userManager;
    }
    public static void setUserManager(UserManager manager) {
        userManager = manager;
    }


    /**
     * 学习记录操作封装
     */
    private static StudyRecordAction studyRecordAction;

    public static void setStudyRecordAction(StudyRecordAction api) {
        studyRecordAction = api;
    }
    /**
     * Unless one was set through setStudyRecordAction, lazily builds a default that forwards each
     * call to the static URecordManager, DRecordManager and URecordCollManager methods.
     */
    public static StudyRecordAction getStudyRecordAction() {
        if (studyRecordAction == null) {
            studyRecordAction = new StudyRecordAction() {
                @Override
                public boolean uploadRecords(Context context, String courseId) {
                    return URecordManager.uploadURecords(context, courseId);
                }
                @Override
                public void saveRecord(Context context) {
                    URecordManager.saveURecord(context);
                }
                @Override
                public boolean downloadRecords(Context context, String courseId) {
                    return DRecordManager.downloadDRecords(context, courseId);
                }
                @Override
                public void createRecord(Branch branch) {
                    URecordManager.createURecord(branch);
                }
                @Override
                public List<DRecord> getDRecords(Context context, String courseId) {
                    List<DRecord> drs = DRecordManager.getDRecords(context,courseId);
                    return drs;
                }
                @Override
                public List<URecordColl> getURecordColls(Context context, String courseId) {
                    List<URecordColl> urs = URecordCollManager.getURecordColls(context,courseId);
                    return urs;
                }
                @Override
                public int getStudyTime(Context context, String courseId, String type) {
                    return DRecordManager.getStudyTimes(context, courseId, type);
                }
                @Override
                public int getURecordCount(Context context, String courseId) {
                    // Counts by loading the full record list and taking its size.
                    List<URecord> urs = URecordManager.getURecords(context,courseId);
                    return urs.size();
                }

                @Override
                public int getDRecordCount(Context context, String courseId) {
                    List<DRecord> urs = DRecordManager.getDRecords(context,courseId);
                    return urs.size();
                }
            };
        }
        return studyRecordAction;
    }

    /**
     * Must run before getPxSize or getSize, since density stays 0 until these metrics are read.
     */
    public static void init(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData(activity);
    }

    /**
     * Order matters: the Initializer runs before getUserManager, and the application context is
     * stored before the saved user is restored, so setUser finds both in place.
     */
    public static void initData(Context context) {
        App.Initializer(context);
        App.setApplicationContext(context.getApplicationContext());
        App.setUser(context, getUserManager(context).getFromLocal());
        if (!QyffIdfManager.isAvailable(App.qyffId)) {
            App.qyffId = EventManager.getInstance(context).getQyffIdFromCache();
        }
    }

    /**
     * Converts a dp value to pixels by multiplying by density and truncating; with density 1.5, 7
     * becomes 10, because 10.5 is cut to 10.
     */
    public static int getPxSize(int temp) {
        return (int)(temp * App.density);
    }

    public static int getPxSize(double temp) {
        return (int)(temp * App.density);
    }

    /**
     * The reverse of getPxSize: pixels divided by density, truncated, so 21 at density 2.0 gives
     * 10.
     */
    public static int getSize(int dimenSize) {
        return (int)(dimenSize / App.density);
    }

    /**
     * Clears the in-memory user, then the manager's stored copy, then the ids and resource tree,
     * so a later initData finds no saved user to restore.
     */
    public static void loginout(Context context) {
        App.clearUser();
        getUserManager(context).clear();
        App.qyffId = 0;
        App.eLearning = null;
    }

    public static void clearCourseDate() {
        App.currentCourse = null;
        App.currentaAnalysis = null;
    }

    /**
     * Loads the named class by reflection and invokes its Context constructor even if it is not
     * public; the returned flag is true when loading or construction threw, and false on success.
     */
    public static boolean Initializer(Context context) {
        boolean isNull = false;
        try {
            Class<?> initer = Class.forName("elearning.Initializer");
            Constructor<?> c = initer.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            c.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            isNull = true;
        }
        return isNull;
    }

    public static void setCollegeUrl(String url) {
        collegeUrl = url;
    }

    public static void setSchoolType(SchoolType type) {
        schoolType = type;
    }

    public static boolean isLogout() {
        return user ==  null;
    }

    /**
     * schoolType must be set first, since a switch on a null enum throws NullPointerException;
     * types without a case return null.
     */
    public static String getBaseURL() {
        String baseURL = null;
        switch (App.schoolType) {
            case XNJD:
                baseURL = "http://portal-one.example";
                break;
            case XBGY:
                baseURL = "http://203.0.113.10/";
                break;
            case JSKF:
                baseURL = "http://portal-two.example/";
                break;
            default:
                break;
        }
        return baseURL;
    }

    public static String getUserId() {
        return user == null ? null : user.getId();
    }

    public static String getSchoolId() {
        return user == null ? null : user.getSchoolId();
    }

    public static String getStudentId() {
        return user == null ? null : user.getStudentId();
    }

    public static String getLoginId() {
        return user == null ? null : user.getLoginId();
    }

    public static String getSessionKey() {
        return user == null ? null : user.getUFSSesstionKey();
    }
    public static String getSessionID() {
        return user == null ? null : user.getUFSSesstionID();
    }
    /**
     * 获取用户类型
     * @return 1:学位用户
     */
    public static int getSchoolType() {
        // Delegates to the user's own school type value, which is different from the SchoolType
        // enum field.
        return user == null ? User.NULL_INT_VALUE : user.getSchoolType();
    }
    public static boolean isDegree(){
        return 1 == getSchoolType();
    }
    public static String getCurCourseId() {
        return App.currentCourse == null ? null : App.currentCourse.id;
    }
    /**
     * Runs only when AppBuildConfig has marked the build as release, so the AppBuildConfig
     * constructor must have run first; the upload itself happens on a scheduled worker task.
     */
    public static void uploadCrashLog() {
        if(AppBuildConfig.isRelease){
            ThreadProvider.getInstance().scheduleTask("uploadCrashLog", new WorkerTask() {
                @Override
                public void run() {
                    String folder = ResourceFactory.CONFIG_FOLDER_NAME_CRASH;
                    String content = FileUtil.getFileContent(folder);
                    if (null != content) {
                        // The crash folder's content is sent as the JSON request body.
                        ResponseInfo resInfo = CSInteraction.getInstance().post(UFSUrlHelper.getTrackCrashLogUrl(), new ReqParams(UFSParams.ParamType.JSON, content));
                        // The folder is deleted only after an OK response, so logs from a failed
                        // upload stay on disk and are sent again on the next call.
                        if (resInfo.isResponseOK()) {
                            FileUtil.deleteDir(new File(folder));
                        }
                    }
                }
            });
        }
    }
    public static String getCurTeachPlanCourseId() {
        return App.currentCourse == null ? null : App.currentCourse.teachplanCourseId;
    }
}
