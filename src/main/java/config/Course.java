package config;

import java.util.ArrayList;
import java.util.List;

/**
 * A course. Its package is a .msf container on disk (absolutePath) whose file table is fileSystem;
 * its children with a "Category" are its coursewares.
 */
public class Course extends Resource {
    public String teachplanCourseId;
    public FSDir fileSystem;
    public String absolutePath;

    public static boolean hasCourseware(Resource[] resources) {
        if (resources != null) {
            for (Resource r : resources) {
                if (r.getParam("Category") != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public Resource[] getCoursewareResources() {
        List<Resource> list = new ArrayList<Resource>();
        if (resources != null) {
            for (Resource r : resources) {
                if (r.getParam("Category") != null) {
                    list.add(r);
                }
            }
        }
        return list.toArray(new Resource[list.size()]);
    }

    // Where the course's downloaded files are kept.
    public String getCachePath() {
        return ResourceFactory.BASE_PATH_ON_SDCARD + "/" + id;
    }

    /**
     * Takes the tree that the course's container describes (ResourceFactory.initPath), and its id
     * and title where the course has none. A container without a description leaves it as it is.
     */
    public void setLocalDataFromResource(Resource r) {
        if (r == null) {
            return;
        }
        if (id == null) {
            id = r.id;
        }
        if (title == null) {
            title = r.title;
        }
        resources = r.resources;
    }
}
