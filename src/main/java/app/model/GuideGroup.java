/*
 * Gson-mapped element returned by the create, add and remove guide calls, pairing a numeric
 * guidaid with a list of Guide.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GuideGroup {
  @SerializedName("guidaid")
  private int guideId;
  @SerializedName("guide")
  private List<Guide> guides;

  public final List<Guide> getGuides() {
    return this.guides;
  }

  public final int getGuideId() {
    return this.guideId;
  }
}
