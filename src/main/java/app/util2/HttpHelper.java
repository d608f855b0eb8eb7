/*
 * Sends HTTP requests through two client libraries: a Commons HttpClient built once per instance
 * and shared by the post methods, a fresh OkHttpClient in fetchUrl, and a fresh Commons client in
 * sendGet. The post methods report failure by returning strings that start with "err:" followed by
 * a message or status code, instead of throwing. getInstance builds a new helper on each call, so
 * no client is shared between helpers.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpMethodParams;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    public static final String CHARSET = "UTF-8";
    /**
     * Shared by postForm, postImage, postJson and postBody. postImage and postBody change its
     * timeouts, and the new values then apply to all later calls on this instance.
     */
    public HttpClient httpClient = null;

    /**
     * Both values are in milliseconds, so 10 * 1000 is 10 seconds.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 10 * 1000;

    public final Map<Context, List<WeakReference<Future<?>>>> contextFutures;
    public ThreadPoolExecutor executor;

    public HttpHelper(Context context) {
        this.httpClient = createHttpClient();

        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        contextFutures = new WeakHashMap<>();
    }

    public static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    /**
     * 创建HttpClient
     */
    public final HttpClient createHttpClient() {
        // 创建HttpClient实例
        HttpClient client = new HttpClient();
        // Cookies set by responses stay in this client's state, so later calls on the same
        // instance send them back.
        client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);

        // 使用系统提供的默认的恢复策略
        client.getParams().setParameter(HttpClientParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());

        // The connection timeout bounds connecting; the socket timeout bounds each wait for data.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(CONNECT_TIMEOUT);
        client.getHttpConnectionManager().getParams().setSoTimeout(READ_TIMEOUT);
        client.getParams().setContentCharset("UTF-8");

        return client;
    }

    /** 创建请求方法
     */
    public final PostMethod createPostMethod(String url, String cookie, String userAgent) {
        // Sets this request's socket timeout to 10 seconds, the same as the client default.
        PostMethod postMethod = new PostMethod(url);
        postMethod.getParams().setSoTimeout(10 * 1000);
        postMethod.setRequestHeader("Connection", "Keep-Alive");
        postMethod.setRequestHeader("Content-Type", "application/zsml");
        postMethod.setRequestHeader("Cookie", cookie);
        postMethod.setRequestHeader("User-Agent", userAgent);
        return postMethod;
    }

    public String fetchUrl(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // server certificate and host name are checked by the platform defaults
        OkHttpClient client = builder.build();

        Request request = new Request.Builder().url(url).build();

        // Stays null for a non-2xx response, so callers get null, the body, or an "ERROR：" string.
        String result = null;
        try {
            Call call = client.newCall(request);
            Response resp = call.execute();
            try {
                if (resp.isSuccessful()) {
                result = resp.body().string();
                }
            } finally {
                // Closing in finally releases the connection even when reading the body throws.
                resp.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "ERROR：" + e.getMessage();
        }
        return result;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers verify the server certificate
            sc.init(null, null, new SecureRandom());

            // Returns null if TLS setup throws, so callers must check the result before using it.
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        return ssfFactory;
    }

    public String postForm(Context context, String url, NameValuePair [] nameValuePairs)
    {
        PostMethod postMethod = this.createPostMethod(url, null, null);
        // The pairs are sent as form fields in the request body.
        postMethod.addParameters(nameValuePairs);
        int status = -1;
        try
        {
            // Exceptions return early, so the initial status of -1 is never reported.
            status = httpClient.executeMethod(postMethod);
        }
        catch (HttpException x) {
            return "err:" + x.getMessage();
        } catch (IOException x) {
            return "err:" + x.getMessage();
        }

        // Only 200 counts as success. A 404, for example, returns "err:404" and its body is
        // discarded.
        if (status == HttpStatus.SC_OK) {
            try {
                return postMethod.getResponseBodyAsString();
            } catch (IOException x) {
                return "err:" + status;
            }
        }

        return "err:" + status;
    }
    
    public String postImage(String url, String imageUrl, String access_token)
    {
    	// The token is appended unencoded, so url must not already carry a query string.
    	url += "?access_token=" + access_token;
        PostMethod postMethod = new PostMethod(url);
        // These change the shared client's connect and read timeouts to 8 and 40 seconds for all
        // later calls on this instance.
        httpClient.setConnectionTimeout(8 * 1000);
        httpClient.setTimeout(40 * 1000); 
        
        postMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        postMethod.addParameter("image", imageUrl);
        
        int status = -1;
        try
        {
            status = httpClient.executeMethod(postMethod);
        }
        catch (HttpException x) {
            return "err:" + x.getMessage();
        } catch (IOException x) {
            return "err:" + x.getMessage();
        }

        if (status == HttpStatus.SC_OK) {
            try {
                return postMethod.getResponseBodyAsString();
            } catch (IOException x) {
                return "err:" + status;
            }
        }
        return "err:" + status;
    }
    
    public String postJson(Context context, String url)
    {
        // Builds its own method instead of calling createPostMethod, with the same headers and no
        // request body.
        PostMethod postMethod = new PostMethod(url);
        postMethod.getParams().setSoTimeout(10 * 1000);
        postMethod.setRequestHeader("Connection", "Keep-Alive");
        postMethod.setRequestHeader("Content-Type", "application/zsml");
        postMethod.setRequestHeader("Cookie", null);
        postMethod.setRequestHeader("User-Agent", null);
        
        int status = -1;
        try
        {
            status = httpClient.executeMethod(postMethod);
        }
        catch (HttpException x) {
            return "err:" + x.getMessage();
        } catch (IOException x) {
            return "err:" + x.getMessage();
        }

        if (status == HttpStatus.SC_OK) {
            try {
                return postMethod.getResponseBodyAsString();
            } catch (IOException x) {
                return "err:" + status;
            }
        }
        return "err:" + status;
    }
    
    public String postBody(Context context, String url, String body)
    {
        PostMethod postMethod = this.createPostMethod(url, null, null);
        httpClient.setConnectionTimeout(8 * 1000);
        httpClient.setTimeout(40 * 1000);
        
        // The string is sent as the whole request body under createPostMethod's headers.
        postMethod.setRequestBody(body);
        
        int status = -1;
        try
        {
        	status = httpClient.executeMethod(postMethod);
        }
        catch (HttpException x) {
            return "err:" + x.getMessage();
        } catch (IOException x) {
            return "err:" + x.getMessage();
        }
        
        // Unlike the other post methods, this returns the body whatever the status code, so a 500
        // error page comes back as a normal result.
        try {
            return postMethod.getResponseBodyAsString();
        } catch (IOException x) {
            return "err:" + status;
        }
    }    

    /**
     * 发送get请求
     */
    public String sendGet(String url) {
        // This local client hides the field, so the request uses none of the shared client's
        // cookies or timeouts.
        HttpClient httpClient = new HttpClient();
        // 设置http连接主机服务超时时间：15000毫秒
        // 先设置Http连接主机服务超时时间
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(15000);
        // 创建GET方法的实例对象
        GetMethod getMethod = new GetMethod(url);
        // 设置get请求超时时间为60000毫秒
        getMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 60000);
        // 添加Get请求头参数
        getMethod.addRequestHeader("Content-Type", "application/json");
        String response = "";
        // 发送GET请求
        try {
            // The status code is not checked, so any response body is returned and logged.
            httpClient.executeMethod(getMethod);
            // 返回响应消息
            response = getMethod.getResponseBodyAsString();
            Log.i("sendGet", "success:  " + response);
        } catch (IOException x) {
            Log.e("sendGet", "error:  " + x.getMessage());
            response = null;
        } finally {
            // Releases the connection whether or not the request failed.
            getMethod.releaseConnection(); // 关闭连接，释放资源
        }
        return response;
    }

    public static HttpHelper getInstance(Context context) {
        // Each call builds a new helper with its own client, thread pool and cookie state.
        return new HttpHelper(context);
    }
}
