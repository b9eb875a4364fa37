package config;

import msf.MSFFileInfo;

/**
 * An entry of a .msf container, or a plain file (index 0): its bytes are the length bytes of the
 * file absolutePath from index on.
 */
public class FSFile extends MSFFileInfo {
    public String absolutePath;
}
