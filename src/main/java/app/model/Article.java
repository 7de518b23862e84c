/*
 * Gson-mapped article from a Guide's articoli_full list, with coordinates parsed as doubles so a
 * missing lat or lng reads as 0.0, unlike Place, which keeps them as strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Article {
  @SerializedName("cat")
  private String cat;
  /**
   * id is a String here, whereas Place and AgendaItem hold int ids.
   */
  @SerializedName("id")
  private String id;
  @SerializedName("name")
  private String name;
  @SerializedName("subtitle")
  private String subtitle;
  @SerializedName("lat")
  private double lat;
  @SerializedName("lng")
  private double lng;
  @SerializedName("image_url")
  private String imageUrl;

  public final String getCat() {
    return this.cat;
  }

  public final String getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final double getLat() {
    return this.lat;
  }

  public final double getLng() {
    return this.lng;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }
}
