package elearning.work.download.util;

import elearning.base.util.download.util.IEncode;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodeUtil implements IEncode {

    @Override
    public String getUrl(String raw) {
        String encodedUrl = raw;
        try {
            // Decoding before encoding gives the same result whether raw arrives encoded or not.
            // On any exception, the value reached so far is returned.
            encodedUrl = URLDecoder.decode(encodedUrl, "GBK");
            System.out.println(encodedUrl);
            // URLEncoder turns spaces into "+", so they are rewritten as "%20".
            encodedUrl = URLEncoder.encode(encodedUrl, "GBK").replaceAll("\\+", "%20");
        } catch (Exception e) {
        }

        // 还原url部分字符
        return encodedUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");
    }

}
