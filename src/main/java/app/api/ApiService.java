/*
 * Declares the Retrofit interface for every remote operation: each call is a form-encoded POST to
 * the same relative path "funzioni-app/", and calls differ only in the form fields they send, with
 * action and key sent on every one. Most calls return an RxJava Single that emits the response
 * body once, mapped into the app.model types through their Gson @SerializedName keys. The two
 * agenda add and remove calls return a Completable that signals only success or failure. The
 * nested companion class holds static $default helpers that fill omitted arguments from a bit mask
 * and then delegate to the matching interface method, so they need a live ApiService instance.
 */
package app.api;

import app.model.AgendaItem;
import app.model.ArticleDetail;
import app.model.GuideGroup;
import app.model.LoginResult;
import app.model.Place;
import app.model.SignUpResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<LoginResult>> login(@Field("action") String action, @Field("key") String key, @Field("email") String email, @Field("password") String password);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<SignUpResult>> signUp(@Field("action") String action, @Field("key") String key, @Field("email") String email, @Field("password") String password, @Field("nome") String name, @Field("surname") String surname);

  /**
   * Only this call and agenda declare ArrayList rather than List; start and end travel as plain
   * strings, not dates.
   */
  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<ArrayList<Place>> list(@Field("action") String action, @Field("key") String key, @Field("iddest") String destinationId, @Field("type") String type, @Field("categoria") String category, @Field("start") String start, @Field("end") String end);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<ArticleDetail>> details(@Field("action") String action, @Field("key") String key, @Field("idarticle") int articleId, @Field("language") String language);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<Place>> tabDetail(@Field("action") String action, @Field("key") String key, @Field("idart") int articleId, @Field("type") String type, @Field("text") String text);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<ArrayList<AgendaItem>> agenda(@Field("action") String action, @Field("key") String key, @Field("iddest") String destinationId, @Field("start") String start, @Field("userid") String userId);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<GuideGroup>> addToGuide(@Field("action") String action, @Field("key") String key, @Field("guida") String guide, @Field("idart") String articleId, @Field("iduser") String userId);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<GuideGroup>> removeFromGuide(@Field("action") String action, @Field("key") String key, @Field("guida") String guide, @Field("idart") String articleId, @Field("iduser") String userId);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Single<List<GuideGroup>> createGuide(@Field("action") String action, @Field("key") String key, @Field("iduser") String userId, @Field("iddest") String destinationId, @Field("start") String start, @Field("end") String end, @Field("titologuida") String title);

  /**
   * The Completable form means no response body reaches the caller; only completion or an error is
   * reported.
   */
  @FormUrlEncoded
  @POST("funzioni-app/")
  Completable addToMyAgenda(@Field("action") String action, @Field("key") String key, @Field("idevent") String eventId, @Field("userid") String userId);

  @FormUrlEncoded
  @POST("funzioni-app/")
  Completable removeFromMyAgenda(@Field("action") String action, @Field("key") String key, @Field("idevent") String eventId, @Field("userid") String userId);

  // Default argument helpers: each bit of mask selects the default value for one parameter.
  public static final class ArticleServiceCompanion {
    /**
     * Bits follow parameter order after the service: 1 action, 2 key, 4 guide, 8 articleId, 0x10
     * userId, and guide has no default, so bit 4 is never read. For mask 0x19 the call sends
     * action "add", the caller's key and guide, and empty strings for articleId and userId.
     */
    public static Single<List<GuideGroup>> addToGuide$default(ApiService service, String action, String key, String guide, String articleId, String userId, int mask, Object handler) {
      // Any non-null handler makes the helper throw before the service is called, so callers pass
      // null.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addToGuide");
      }
      // An unset bit keeps the caller's argument even when it is null, which then drops that field
      // from the form.
      return service.addToGuide((mask & 1) != 0 ? "add" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, guide, (mask & 8) != 0 ? "" : articleId, (mask & 0x10) != 0 ? "" : userId);
    }

    /**
     * Bit 1 gives action "addagenda", bit 2 the default key and bit 8 an empty userId; eventId, at
     * bit 4, is always taken from the caller.
     */
    public static Completable addToMyAgenda$default(ApiService service, String action, String key, String eventId, String userId, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addToMyAgenda");
      }
      return service.addToMyAgenda((mask & 1) != 0 ? "addagenda" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, eventId, (mask & 8) != 0 ? "" : userId);
    }

    /**
     * destinationId, at bit 4, has no default; a mask of 0x18 keeps the caller's action and key
     * but sends empty start and userId.
     */
    public static Single<ArrayList<AgendaItem>> agenda$default(ApiService service, String action, String key, String destinationId, String start, String userId, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: agenda");
      }
      return service.agenda((mask & 1) != 0 ? "agenda" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, destinationId, (mask & 8) != 0 ? "" : start, (mask & 0x10) != 0 ? "" : userId);
    }

    /**
     * userId, at bit 4, has no default, while bits 8 through 0x40 blank destinationId, start, end
     * and title. Mask 0x7B sets every defaultable bit, sending action "createGuideApp", the
     * default key, the caller's userId and four empty strings.
     */
    public static Single<List<GuideGroup>> createGuide$default(ApiService service, String action, String key, String userId, String destinationId, String start, String end, String title, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createGuide");
      }
      return service.createGuide((mask & 1) != 0 ? "createGuideApp" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, userId, (mask & 8) != 0 ? "" : destinationId, (mask & 0x10) != 0 ? "" : start, (mask & 0x20) != 0 ? "" : end, (mask & 0x40) != 0 ? "" : title);
    }

    /**
     * Bit 8 replaces language with "IT"; the int articleId, at bit 4, always comes from the
     * caller.
     */
    public static Single<List<ArticleDetail>> details$default(ApiService service, String action, String key, int articleId, String language, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: details");
      }
      return service.details((mask & 1) != 0 ? "singleArticle" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, articleId, (mask & 8) != 0 ? "IT" : language);
    }

    /**
     * destinationId and type, at bits 4 and 8, are always passed through. Mask 0x71 sends action
     * "artspaces", the caller's key, destinationId and type, and empty category, start and end.
     */
    public static Single<ArrayList<Place>> list$default(ApiService service, String action, String key, String destinationId, String type, String category, String start, String end, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: list");
      }
      return service.list((mask & 1) != 0 ? "artspaces" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, destinationId, type, (mask & 0x10) != 0 ? "" : category, (mask & 0x20) != 0 ? "" : start, (mask & 0x40) != 0 ? "" : end);
    }

    /**
     * Only action and key can default; email and password are always the caller's values.
     */
    public static Single<List<LoginResult>> login$default(ApiService service, String action, String key, String email, String password, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
      }
      return service.login((mask & 1) != 0 ? "login" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, email, password);
    }

    /**
     * Same bit layout as addToGuide$default, but bit 1 substitutes action "remove".
     */
    public static Single<List<GuideGroup>> removeFromGuide$default(ApiService service, String action, String key, String guide, String articleId, String userId, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeFromGuide");
      }
      return service.removeFromGuide((mask & 1) != 0 ? "remove" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, guide, (mask & 8) != 0 ? "" : articleId, (mask & 0x10) != 0 ? "" : userId);
    }

    /**
     * Same bit layout as addToMyAgenda$default, with bit 1 substituting action "removeagenda".
     */
    public static Completable removeFromMyAgenda$default(ApiService service, String action, String key, String eventId, String userId, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeFromMyAgenda");
      }
      return service.removeFromMyAgenda((mask & 1) != 0 ? "removeagenda" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, eventId, (mask & 8) != 0 ? "" : userId);
    }

    /**
     * Only bits 1 and 2 are read; email, password, name and surname pass through unchanged, and
     * name is sent under the nome field.
     */
    public static Single<List<SignUpResult>> signUp$default(ApiService service, String action, String key, String email, String password, String name, String surname, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signUp");
      }
      return service.signUp((mask & 1) != 0 ? "registrati" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, email, password, name, surname);
    }

    /**
     * Only bits 1 and 2 are read, giving action "artspacessecond" and the default key; articleId,
     * type and text always come from the caller.
     */
    public static Single<List<Place>> tabDetail$default(ApiService service, String action, String key, int articleId, String type, String text, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tabDetail");
      }
      return service.tabDetail((mask & 1) != 0 ? "artspacessecond" : action, (mask & 2) != 0 ? "YOUR_API_KEY" : key, articleId, type, text);
    }
  }
}
