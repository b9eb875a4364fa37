package msf;

import config.Course;
import config.CourseManager;
import config.FSDir;
import config.FSFile;
import config.Resource;
import config.ResourceFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSFServer extends NanoHTTPD {
	public static final int MAX_SIZE_STREAM_RETURN = 1024 * 1024 * 5;//单次回传流的上限
	public static final int MAX_LENGTH = 20971520;
	
	public HashMap<String,Course> map = new HashMap<String,Course>();

	public MSFServer(int port) {
		super(port);
	}

	public String getHost() {
		return "http://127.0.0.1:" + this.myPort;
	}
	
	public synchronized Course getCourseFromMap(String key){
		Course course = null;
		if(this.map.containsKey(key)){
			course = this.map.get(key);
		}else{
			course = initCourseToMap(key);
		}
		return course;
	}
	
	public synchronized Course initCourseToMap(String key){
		Course course = CourseManager.load(key);
		if(course !=null){
			this.map.put(key,course);
			Resource r = ResourceFactory.initPath(course,key);
			course.setLocalDataFromResource(r);
		}else{
			this.map.remove(key);
		}
		return course;
	}
	
	public synchronized void removeCourseFromMap(String key){
		this.map.remove(key);
	}
	
	//编码
	public static String encode(String str) {
		String r = "[\u4e00-\u9fa5]+";
		Pattern p = Pattern.compile(r);
		Matcher m = p.matcher(str);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(b, URLEncoder.encode(m.group(0)));
		}
		m.appendTail(b);
		return b.toString();
	}
	
	public FSFile initFSFile(String uri){
		FSFile fsFile = null;
		Course course = null;
		String key = "";
		if(uri.contains(".msf")){
			int index = uri.indexOf(".msf") + ".msf".length();
			key = uri.substring(0,index);
			course = this.getCourseFromMap(key);
		}
		FSDir fsdir = null;
		if(course!=null){
			fsdir = course.fileSystem;
		}
		if(fsdir!=null){
			String fname = uri.replace(key + "/", "");
			FSFile af = fsdir.findFileByPath(fname);
			if (af != null) {
				af.absolutePath = course.absolutePath;
				fsFile = af;
			}
		}
		if(fsFile==null){
			File tempDataFile = new File(uri);
			if(tempDataFile.exists() && isInAppFolder(tempDataFile)){
				fsFile = new FSFile();
				fsFile.absolutePath = uri;
				fsFile.path = uri;
				fsFile.length = tempDataFile.length();
				fsFile.offset = 0;
				fsFile.index = 0;
			}
		}
		return fsFile;
	}

	// A plain file is served only from the app's own folder.
	private static boolean isInAppFolder(File file) {
		try {
			return file.getCanonicalPath().startsWith(new File(ResourceFactory.BASE_PATH_ON_SDCARD).getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public Response serve(String uri, Method method,
			Map<String, String> header, Map<String, String> parms,
			Map<String, String> files) {
		System.out.println(method + " '" + this.getHost() + uri + "' ");
		Response response = null;
		try {
			//录播(.ts/.txt)的处理方式：
			if(uri!=null&&(uri.endsWith(".ts")||uri.endsWith(".txt"))){
				HlsManager hlsMgr=new HlsManager();
				response=hlsMgr.resp(uri);
			}else{
			// 查找文件
			FSFile fsFile = this.initFSFile(uri);
				long start = 0;
				long end = fsFile.length;
				//提取ｈｅａｄｅｒ
				if(header.containsKey("range")){
					String rangeScope=header.get("range").replace("bytes=", "");
					if(rangeScope.endsWith("-")){
						rangeScope = rangeScope + "" + (fsFile.length - 1);
					}
					if(rangeScope.startsWith("-")){
						start = Math.max(0, fsFile.length - Long.parseLong(rangeScope.substring(1)));
						end = fsFile.length;
					}else{
						String[] scopes = rangeScope.split("-");
						start = Long.parseLong(scopes[0]);
						end=Long.parseLong(scopes[1]) + 1;//Range的结束位置包含在内
					}
				}
				
				if(!header.containsKey("getType")){
					//如果一次性要返回的字节数超过最大值，转成最大值
					if(end-start>MAX_LENGTH){
						end = start + MAX_SIZE_STREAM_RETURN;
						if(end>fsFile.length){
							end = fsFile.length;
						}
					}
				}
				byte[] tempBytes = new byte[(int) (end - start)];
				FileInputStream fis = new FileInputStream(fsFile.absolutePath);
				try {
					fis.skip(fsFile.index + start);
					new DataInputStream(fis).readFully(tempBytes);
				} finally {
					fis.close();
				}
				ByteArrayInputStream bais  = new ByteArrayInputStream(tempBytes);
				String mimeType = MIME.getMimeTypeByPath(uri);
				if (start != 0 || end != fsFile.length) {
					response = new Response(Response.Status.PARTIAL_CONTENT, mimeType, bais);
				} else {
					response = new Response(Response.Status.OK, mimeType, bais);
				}
				response.addHeader("Content-Length",""+ tempBytes.length);
				response.addHeader("Content-Range","bytes "+start+"-"+(end-1)+"/"+fsFile.length);
				response.addHeader("range","bytes="+start+"-"+(end==0?"":end));
				response.addHeader("Accept-Ranges","bytes");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
}
