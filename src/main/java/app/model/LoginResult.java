/*
 * Gson-mapped element of the login response: a numeric code and message, the user id from the
 * uppercase ID key, and a Guide list; absent keys leave code at 0 and the rest null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LoginResult {
  @SerializedName("code")
  private int code;
  @SerializedName("message")
  private String message;
  @SerializedName("ID")
  private String userId;
  @SerializedName("guide")
  private List<Guide> guides;

  public final int getCode() {
    return this.code;
  }

  public final String getMessage() {
    return this.message;
  }

  public final String getUserId() {
    return this.userId;
  }

  public final List<Guide> getGuides() {
    return this.guides;
  }
}
