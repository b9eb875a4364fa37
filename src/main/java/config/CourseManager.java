package config;

import java.io.File;

import msf.MSFInfo;
import msf.MSFInfoManager;

/**
 * Opens course packages.
 */
public class CourseManager {

    /**
     * The course whose package is the .msf container at msfPath, with its file table; null when
     * the file is missing or its table can't be read.
     */
    public static Course load(String msfPath) {
        MSFInfo info = new MSFInfoManager().load(new File(msfPath));
        if (info == null) {
            return null;
        }
        Course course = new Course();
        course.fileSystem = new FSDir(info);
        course.absolutePath = msfPath;
        return course;
    }
}
