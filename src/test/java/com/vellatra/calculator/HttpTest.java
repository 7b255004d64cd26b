/*
 * Checks the base URLs of four of HttpRetrofit's Retrofit instances by building a GetMainPageInfo
 * request, without sending it, and reading its URL. getStringRetrofit2 alone has a different fixed
 * base. The tests also check that its converter reads a plain-text body as a String, and that
 * Constants.getModel removes every whitespace character from the device model.
 */
package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;

import com.vellatra.calculator.http.Constants;
import com.vellatra.calculator.http.HttpRetrofit;
import com.vellatra.calculator.http.HttpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.annotation.Annotation;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private static String url(Retrofit retrofit) {
        // request() only builds the request, so no network traffic occurs. The expected path shows
        // that the first argument gains .aspx and the map becomes the query string.
        return retrofit.create(HttpService.class)
                .getString2("GetMainPageInfo", Collections.singletonMap("action", "GetBannerList"))
                .request().url().toString();
    }

    @Test
    public void requestsGoToTheBaseUrl() {
        String path = "GetMainPageInfo.aspx?action=GetBannerList";
        // Ties Constants.Http_Web to the calculator.backend property, which is the address the
        // test backend listens on.
        assertEquals(System.getProperty("calculator.backend"), Constants.Http_Web);
        assertEquals(Constants.Http_Web + path, url(HttpRetrofit.getGsonRetrofit()));
        assertEquals(Constants.Http_Web + path, url(HttpRetrofit.getStringRetrofit()));
        assertEquals(Constants.Http_Web + path, url(HttpRetrofit.getStringRetrofit3()));
        assertEquals("https://app.backend.example/api/" + path, url(HttpRetrofit.getStringRetrofit2()));
    }

    @Test
    public void secondInstanceReadsPlainTextAsString() throws Exception {
        assertEquals("ok", HttpRetrofit.getStringRetrofit2().responseBodyConverter(String.class, new Annotation[0])
                .convert(ResponseBody.create(null, "ok")));
    }

    @Test
    public void modelDropsAllWhitespace() {
        ShadowBuild.setModel(" Pixel 7 Pro ");
        assertEquals("Pixel7Pro", Constants.getModel());
    }
}
