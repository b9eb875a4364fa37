package config;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The course packages kept on the external storage volumes.
 */
public class ExternalStorage {
    private static ExternalStorage instance;
    private final Context context;

    private ExternalStorage(Context context) {
        this.context = context;
    }

    public static synchronized ExternalStorage getInstance(Context context) {
        if (instance == null) {
            instance = new ExternalStorage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * For each mounted volume (its root path), the .msf files in the app's folder on it (the
     * folder that BASE_PATH_ON_SDCARD names on the primary volume). Looked up on each call.
     */
    public HashMap<String, List<String>> getPathsMap() {
        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        String folder = new File(ResourceFactory.BASE_PATH_ON_SDCARD).getName();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            // An app's files folder is <volume>/Android/data/<package>/files.
            String path = dir.getAbsolutePath();
            int i = path.indexOf("/Android/data/");
            String root = i > 0 ? path.substring(0, i) : path;
            List<String> paths = new ArrayList<String>();
            addCoursePackages(new File(root, folder), paths);
            map.put(root, paths);
        }
        return map;
    }

    private void addCoursePackages(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                addCoursePackages(f, paths);
            } else if (f.getName().toLowerCase().endsWith(".msf")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}
