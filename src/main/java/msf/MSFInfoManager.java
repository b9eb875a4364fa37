/*
 * Parses an archive header made of a 4-byte little-endian length followed by that many bytes of
 * JSON. The JSON lists the entries, each with hex length and offset strings. Each entry's index is
 * its offset plus getPrefixLenght, which gives its absolute position in the file. Any failure is
 * printed and load returns null.
 */
package msf;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MSFInfoManager {
	
	public MSFInfo load(File file){
		MSFInfo mInfo =new MSFInfo();
		FileInputStream fis = null;
		try {
			Log.e("load", file.getPath());
			fis = new FileInputStream(file.getPath());
			byte[] checkinInfoBuffer = new byte[MSFInfo.CHECKIN_INFO_SIZE];
			fis.read(checkinInfoBuffer);
			int fileListBytesLength = getInt(checkinInfoBuffer);
			mInfo.fileListBytesLength = fileListBytesLength;
			mInfo.path = file.getPath();
			byte[] fileListBytes = new byte[fileListBytesLength];
			fis.read(fileListBytes);
			JSONArray myJsonArray = new JSONArray(new String(fileListBytes));
			for (int i = 0; i < myJsonArray.length(); i++) {
				JSONObject obj = myJsonArray.getJSONObject(i);
				MSFFileInfo item = new MSFFileInfo();
				// Values are parsed as hex, so "1f" becomes 31.
				item.length = Integer.valueOf(obj.getString("length"), 16);
				item.offset = Long.valueOf(obj.getString("offset"), 16);
				// For example, offset 0x10 with a 200-byte list gives 16 + 212 = 228.
				item.index = item.offset + mInfo.getPrefixLenght();
				item.path = obj.getString("path");
				mInfo.fileList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}
		}
		return mInfo;
	}
	
	private int getInt(byte[] bb) {
	    // The value is little-endian, so bytes 0x10, 0, 0, 0 give 16.
	    return ((((bb[3] & 0xff) << 24) |
	            ((bb[2] & 0xff) << 16) |
	            ((bb[1] & 0xff) << 8) |
	            ((bb[0] & 0xff) << 0)));
	}
}
