/*
 * Gson-mapped element of the ApiService.details response, carrying one article's text, image,
 * categories, contact and social links, and a submenu. Only deserialization fills it and it
 * exposes getters without setters, so every value is exactly what the server sent, or null when
 * its key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ArticleDetail {
  @SerializedName("categoryart")
  private String category;
  /**
   * categoryart, categoryart1 and categoryart2 fill three independent fields; nothing here merges
   * them.
   */
  @SerializedName("categoryart1")
  private String category1;
  @SerializedName("categoryart2")
  private String category2;
  @SerializedName("content")
  private String content;
  @SerializedName("title")
  private String title;
  @SerializedName("sottotitolo")
  private String subtitle;
  @SerializedName("image_url")
  private String imageUrl;
  @SerializedName("contacts_details")
  private String contactsDetails;
  @SerializedName("website_link")
  private String websiteLink;
  @SerializedName("mail")
  private String mail;
  @SerializedName("telephone")
  private String telephone;
  @SerializedName("facebook")
  private String facebook;
  @SerializedName("instagram")
  private String instagram;
  @SerializedName("tumblr")
  private String tumblr;
  /**
   * Gson matches keys case-sensitively, so only a capitalized Overview key fills this field and a
   * lowercase overview key is ignored.
   */
  @SerializedName("Overview")
  private String overview;
  @SerializedName("map")
  private String map;
  /**
   * Null rather than an empty list when the response has no submenu key, so code iterating it must
   * check first.
   */
  @SerializedName("submenu")
  private List<SubMenuItem> submenu;

  public final String getCategory() {
    return this.category;
  }

  public final String getCategory1() {
    return this.category1;
  }

  public final String getCategory2() {
    return this.category2;
  }

  public final String getContent() {
    return this.content;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }

  public final String getContactsDetails() {
    return this.contactsDetails;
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

  public final String getFacebook() {
    return this.facebook;
  }

  public final String getInstagram() {
    return this.instagram;
  }

  public final String getTumblr() {
    return this.tumblr;
  }

  public final String getOverview() {
    return this.overview;
  }

  public final String getMap() {
    return this.map;
  }

  public final List<SubMenuItem> getSubmenu() {
    return this.submenu;
  }
}
