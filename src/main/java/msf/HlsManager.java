package msf;

import elearning.player.streammediaplayer.model.CurrentVedio;
import elearning.player.streammediaplayer.util.DownloadUtil;
import elearning.player.streammediaplayer.util.M3u8Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class HlsManager{

	
	public NanoHTTPD.Response resp(String uri){
		try{
		String url="http:/"+uri;
		String fileTemp = M3u8Util.getAbsolutePath(url, CurrentVedio.getCurCourseId(), CurrentVedio.getCurM3u8Name());
		
		File file=new File(fileTemp);
		if(!file.exists()){
			if(uri.endsWith(".ts")){
				DownloadUtil.downloadLargeFile(url,fileTemp);
			}else{
			DownloadUtil.downloadFile(url,fileTemp);
			}
			
		}

		InputStream here=null;
		BufferedInputStream bais=null;
		int length=0;
		try {
			
			here = new FileInputStream(fileTemp);
			File fileToS=new File(fileTemp);
			
			byte[] tempBytes = new byte[(int) fileToS.length()];
			int off=0,n;
			while(off<tempBytes.length&&(n=here.read(tempBytes,off,tempBytes.length-off))!=-1){
				off+=n;
			}
			length=off;
			bais = new BufferedInputStream(new ByteArrayInputStream(tempBytes,0,length));
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			DownloadUtil.closeStream(here);
		}
		NanoHTTPD.Response response=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,MIME.getMimeTypeByPath(uri),bais);
		
		response.addHeader("Content-Length",""+ length);
		response.addHeader("Content-Range","bytes 0-"+(length-1)+"/"+length);
		response.addHeader("range","bytes=0-"+length);
		response.addHeader("Accept-Ranges","bytes");
		System.out.println("return response:size = "+length);
		
		return response;
		}catch(Throwable ex){
			throw ex;
		}
		
	}
}
