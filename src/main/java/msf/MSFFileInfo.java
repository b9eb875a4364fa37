/*
 * Plain record for one archive entry: path, byte length, offset and absolute position.
 */
package msf;

public class MSFFileInfo {
	public long length;
	public long offset;
	public long index;
	public String path;
	public String parentPath;
}
