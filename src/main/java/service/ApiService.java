/*
 * Declares the Retrofit calls to the ERP server. Each call returns a Flowable of the raw response
 * body, which the caller subscribes to and parses. Every method takes its target as @Url, so the
 * same interface serves relative paths and full addresses, and extra headers come in as a map with
 * each call. Two calls post a body, one streams a download and two send multipart uploads.
 */
package service;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The ERP server's HTTP calls; paths are relative to the base URL, or full URLs. */
public interface ApiService {
    @POST
    Flowable<ResponseBody> post(@Url String url, @Body RequestBody body,
                                @Header("Screen-Info") String screenInfo,
                                @HeaderMap Map<String, String> headers);

    /**
     * Like post, but the query map is also added to the URL as query parameters.
     */
    @POST
    Flowable<ResponseBody> postWithQuery(@Url String url, @Body RequestBody body,
                                         @QueryMap Map<String, Object> query,
                                         @Header("Screen-Info") String screenInfo,
                                         @HeaderMap Map<String, String> headers);

    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url, @HeaderMap Map<String, String> headers);

    @Multipart
    @POST
    Flowable<ResponseBody> upload(@Url String url, @Part List<MultipartBody.Part> parts,
                                  @QueryMap Map<String, String> query,
                                  @HeaderMap Map<String, String> headers);

    /**
     * The same multipart upload as upload, with a token header added.
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadWithToken(@Url String url, @Part List<MultipartBody.Part> parts,
                                           @QueryMap Map<String, String> query,
                                           @Header("token") String token,
                                           @HeaderMap Map<String, String> headers);
}
