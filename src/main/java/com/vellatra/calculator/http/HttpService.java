/*
 * Declares the Retrofit endpoints; most put a page name into {Get}, resolved against the client's
 * base URL, so Get = "Login" with Http_Web gives Http_Web + "Login.aspx".
 */
package com.vellatra.calculator.http;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {

    /**
     * Only this method sends its map as a form-encoded body; the other POST methods send their map
     * in the query string.
     */
    @FormUrlEncoded
    @POST("{Get}.aspx")
    Flowable<String> getFile(@Path("Get") String url, @FieldMap Map<String, String> map);

    @POST("{Get}/m/ajax.aspx")
    Call<String> getString(@Path("Get") String url, @QueryMap Map<String, String> map);

    @POST("{Get}.aspx")
    Call<String> getString2(@Path("Get") String url, @QueryMap Map<String, String> map);

    @POST("{Get}.aspx")
    Flowable<String> getDatas(@Path("Get") String url, @QueryMap Map<String, String> map);

    @POST
    Flowable<ResponseBody> uploadFile(@Url String url, @Body MultipartBody body);

    @GET("weather/now.json?key=YOUR_API_KEY&location=ip&language=zh-Hans&unit=c")
    Flowable<String> getWeatherData();

    @GET("air/now.json?key=YOUR_API_KEY&location=ip&language=zh-Hans&unit=c")
    Flowable<String> getWeatherData2();

}
