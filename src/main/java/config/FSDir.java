package config;

import msf.MSFFileInfo;
import msf.MSFInfo;

/**
 * The file table of a .msf container, as msf.MSFInfoManager reads it.
 */
public class FSDir {
    private final MSFInfo info;

    public FSDir(MSFInfo info) {
        this.info = info;
    }

    // The entry at relPath (a leading "/" and letter case don't matter), or null.
    public FSFile findFileByPath(String relPath) {
        MSFFileInfo fi = info.findFileInfoByPath(relPath);
        if (fi == null) {
            return null;
        }
        FSFile file = new FSFile();
        file.path = fi.path;
        file.parentPath = fi.parentPath;
        file.length = fi.length;
        file.offset = fi.offset;
        file.index = fi.index;
        return file;
    }
}
