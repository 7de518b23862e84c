/*
 * Gson-mapped title and type pair, one for each entry in an ArticleDetail submenu list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class SubMenuItem {
  @SerializedName("title")
  private String title;
  @SerializedName("type")
  private String type;

  public final String getTitle() {
    return this.title;
  }

  public final String getType() {
    return this.type;
  }
}
