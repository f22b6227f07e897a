/*
 * Implements IHttpHelper on HttpURLConnection, sending JSON text as a POST body and reading the
 * whole reply as UTF-8 text. PostJson is the listener-based path that the proxies use: it reports
 * a non-200 status through onError with the status code, and a 200 reply through onSuccess with an
 * empty cookie list. Post is a blocking variant that returns the reply text or null. A token given
 * to the constructor is sent as a cookie on both paths, while a value from setCookie is sent only
 * by Post. Both paths use ten-second connect and read timeouts.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

import com.veldavia.yianshi.yasbiz.ElevenTestCommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 继承
 * 默认的HttpHelper实现
 *
 */
public class UrlHttpHelper implements IHttpHelper {
    /**
     * Encodes the request body in Post and decodes every reply in inStream2String.
     */
    public final String CHARSET = "utf-8"; //设置编码
    /**
     * Null unless the one-argument constructor is used; when set, it becomes the value of the
     * application cookie on each request.
     */
    private String  userToken = null;
    public UrlHttpHelper(){ };
    public UrlHttpHelper(String token){
        userToken =token;
    }

    private String mCookie;
    public void setCookie(String cookie){
        this.mCookie = cookie;
    }

    /**
     * 发送给 服务器
     * 保存在返回数据中
     * @param path 服务器地址
     * @param param 请求参数 (json字符串)
     * @return 服务器返回的数据 ( xml或json字符串 )
     */
    public String Post(String path, String param) throws IOException {
        // Every exception, including timeouts and I/O errors, is caught and printed below, so
        // callers get null rather than a thrown IOException; a non-200 status also gives null.
        try {
            URL url = new URL(path); // 创建URL对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 获得连接对象,此时未真正建立连接
            conn.setRequestMethod("POST"); // 设置POST方式请求数据
            conn.setDoOutput(true);//发送POST请求必须设置为true

            if (userToken != null)
                conn.setRequestProperty("Cookie", ".AspNet.ApplicationCookie=" + userToken);

            // setRequestProperty replaces an existing header of the same name, so when both values
            // are set only mCookie is sent.
            if(mCookie != null){
                conn.setRequestProperty("Cookie", mCookie);
            }
            conn.setConnectTimeout(10*1000);//连接超时 单位毫秒
            conn.setReadTimeout(10*1000);//读取超时 单位毫秒
            // 发送json格式数据
            // Content-type：是浏览器告诉服务器所发送的消息体的数据类型
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Accept-Charset", CHARSET);
            conn.setRequestProperty("contentType", CHARSET);
            conn.connect();//开启连接
            // The body is written after connect(), and getResponseCode then completes the
            // exchange; a null param throws here and ends in the null return.
            byte[] data = param.getBytes(CHARSET);//创建二进制数据对象
            conn.getOutputStream().write(data); // 向对象输出流写出数据
            int response = conn.getResponseCode(); // 发送请求并取得响应码
            if (response == HttpURLConnection.HTTP_OK) {// 判断连接成功
                InputStream inStream = conn.getInputStream(); // 得到网络返回的输入流
                @SuppressWarnings("unused")
                int i = conn.getContentLength();
                return inStream2String(inStream);//返回读取输入流流内容
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 知道收到的数据，不是 xml 就是  json
     * 从输入流中获取字符串
     * @return
     */
    private String  inStream2String(InputStream inStream) throws  Exception{

        // The reply is collected whole before decoding, so a multi-byte UTF-8 character split
        // across two 1024-byte reads still decodes correctly.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while( (len=inStream.read(buffer)) != -1 ){
                outStream.write(buffer, 0, len);//将读取的输入流写入到输出流
            }
        } finally {
            // The finally block closes the stream even when a read fails, and the exception still
            // propagates to the caller's catch.
            inStream.close();
        }
        String content = "";
       content=  new String(outStream.toByteArray(),CHARSET);//通过out获取字节数组写入指定字符集
        if (inStream != null) //关闭输入流
        {
            inStream.close();
        }
        if (outStream != null) //关闭输出流
        {
            outStream.close();
        }
        return  content;


    }


    @Override
    public void PostJson(String apiUrl, String jsonData, IHttpHelperListener listener) {
        // Set just before onSuccess so that the catch below can tell a failure before delivery
        // from one raised inside the listener.
        boolean delivered = false;
        try {
            ElevenTestCommon.printStr("-------UrlHttpHelper");
            ElevenTestCommon.printStr(apiUrl);
            ElevenTestCommon.printStr(jsonData);

            URL url = new URL(apiUrl); // 创建URL对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 获得连接对象,此时未真正建立连接
            conn.setRequestMethod("POST"); // 设置POST方式请求数据
            conn.setDoOutput(true);//发送POST请求必须设置为true

            if (userToken != null)
                conn.setRequestProperty("Cookie", ".AspNet.ApplicationCookie=" + userToken);

            conn.setConnectTimeout(10*1000);//连接超时 单位毫秒
            conn.setReadTimeout(10*1000);//读取超时 单位毫秒
            // 发送json格式数据
            // Content-type：是浏览器告诉服务器所发送的消息体的数据类型
            conn.setRequestProperty("Content-type", "application/json;UTF-8");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Accept-Charset", CHARSET);
            conn.setRequestProperty("contentType", CHARSET);
            conn.connect();//开启连接
            // A null jsonData throws here, and the catch turns that into onError with -1.
            byte[] data = jsonData.getBytes("utf-8");//创建二进制数据对象
            conn.getOutputStream().write(data); // 向对象输出流写出数据
            int response = conn.getResponseCode(); // 发送请求并取得响应码
            // Any status other than 200, other 2xx codes included, goes to onError with the status
            // as its code and a fixed message, and the reply body is not read.
            if (response != HttpURLConnection.HTTP_OK) {// 判断连接成功
                listener.onError(response,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b4\ufffd\ufffd\ufffd\ufffd");
                return;
            }

            InputStream inStream = conn.getInputStream(); // 得到网络返回的输入流

            @SuppressWarnings("unused")
            int i = conn.getContentLength();
            String body = inStream2String(inStream);
            delivered = true;
            // The cookie list is always new and empty, because no response headers are read.
            listener.onSuccess(body, new ArrayList<String>() );//返回读取输入流流内容

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including timeouts, reaches onError with -1, and getMessage may be
            // null. An exception thrown inside the listener's onSuccess is caught and printed here
            // without calling onError.
            if (!delivered)
                listener.onError(-1,e.getMessage());
        }

    }

}
