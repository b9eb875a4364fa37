package config;

import android.content.Context;

import java.util.ArrayList;

import msf.MSFServer;

/**
 * Keeps the courses read from course packages in step with the storage they are on.
 */
public class CourseFactory {
    private static CourseFactory instance;

    public static synchronized CourseFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CourseFactory();
        }
        return instance;
    }

    /**
     * A volume at path was mounted, shared or removed: the courses the local server read from
     * packages on it are dropped, to be read again from what is there now.
     */
    public void changedMountState(String action, String path) {
        MSFServer server = ResourceFactory.getServer();
        for (String key : new ArrayList<String>(server.map.keySet())) {
            if (key.startsWith(path)) {
                server.removeCourseFromMap(key);
            }
        }
    }

    // At app exit: forgets every course read so far.
    public static void destory() {
        instance = null;
        ResourceFactory.getServer().map.clear();
    }
}
