/*
 * Lists an archive's entries and the header sizes needed to turn an entry offset into a file
 * position.
 */
package msf;

import java.util.ArrayList;
import java.util.List;

public class MSFInfo {
	public static final int CHECKIN_INFO_SIZE = 4;
	public static final int FILE_LENGTH_INFO_SIZE = 8;
	
	public String path;
	public int fileListBytesLength;
	public List<MSFFileInfo> fileList = new ArrayList<MSFFileInfo>();
	
	public int getPrefixLenght(){
		// For example, a 200-byte file list gives 200 + 4 + 8 = 212.
		return this.fileListBytesLength + CHECKIN_INFO_SIZE + FILE_LENGTH_INFO_SIZE;
	}
	
	public MSFFileInfo findFileInfoByPath(String filePath){
		// One leading slash is dropped and case is ignored; the first match wins, and null means
		// none.
		if(filePath.startsWith("/"))filePath = filePath.substring(1);
		for (int i = 0; i < fileList.size(); i++) {
			MSFFileInfo fi = fileList.get(i);
			if(fi.path.equalsIgnoreCase(filePath)){
				return fi;
			}
		}
		return null;
	}
	
}
