/*
 * Gson-mapped guide with its id, destination id, title and the full Article list from
 * articoli_full; it appears nested in both GuideGroup and LoginResult responses.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Guide {
  @SerializedName("articoli_full")
  private List<Article> articles;
  @SerializedName("idguida")
  private String guideId;
  @SerializedName("id_dest")
  private String destId;
  @SerializedName("titolo")
  private String title;

  public final List<Article> getArticles() {
    return this.articles;
  }

  public final String getGuideId() {
    return this.guideId;
  }

  public final String getDestId() {
    return this.destId;
  }

  public final String getTitle() {
    return this.title;
  }
}
