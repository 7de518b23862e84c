/*
 * Gson-mapped place returned by ApiService.list and tabDetail, and Serializable so an instance can
 * be written whole through Java serialization. Only deserialization sets its fields, so a missing
 * ID key leaves id at 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Place implements Serializable {
  @SerializedName("ID")
  private int id;
  @SerializedName("title")
  private String title;
  @SerializedName("cat")
  private String category;
  /**
   * Coordinates stay as the strings the server sent; any conversion to numbers is left to the
   * caller, which must handle null or non-numeric values there.
   */
  @SerializedName("lat")
  private String lat;
  @SerializedName("lng")
  private String lng;
  @SerializedName("image_url")
  private String imageUrl;
  @SerializedName("website_link")
  private String websiteLink;
  @SerializedName("mail")
  private String mail;
  @SerializedName("telephone")
  private String telephone;
  @SerializedName("map")
  private String map;

  public final int getId() {
    return this.id;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getCategory() {
    return this.category;
  }

  public final String getLat() {
    return this.lat;
  }

  public final String getLng() {
    return this.lng;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }

  public final String getWebsiteLink() {
    return this.websiteLink;
  }

  public final String getMail() {
    return this.mail;
  }

  public final String getTelephone() {
    return this.telephone;
  }

  public final String getMap() {
    return this.map;
  }
}
