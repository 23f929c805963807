package app.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Requests to any URL a page names, with the page's own headers; the reply body comes back as a
 * String.
 */
public interface SsoApi {
  /**
   * GET with the data as query parameters
   */
  @GET
  Observable<String> getWithQuery(@HeaderMap Map<String, String> headerMap, @Url String url,
      @QueryMap Map<String, String> queryMap);

  /**
   * POST with the data as a form
   */
  @FormUrlEncoded
  @POST
  Observable<String> postForm(@HeaderMap Map<String, String> headerMap, @Url String url,
      @FieldMap Map<String, String> fieldMap);
}
