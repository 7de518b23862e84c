/*
 * Gson-mapped element of the signUp response, reading the new user id from user_id, unlike
 * LoginResult, which reads its id from ID.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class SignUpResult {
  @SerializedName("code")
  private int code;
  @SerializedName("message")
  private String message;
  @SerializedName("user_id")
  private String userId;

  public final int getCode() {
    return this.code;
  }

  public final String getMessage() {
    return this.message;
  }

  public final String getUserId() {
    return this.userId;
  }
}
