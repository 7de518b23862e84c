/*
 * Gson-mapped element of the ApiService.agenda response, holding one agenda entry as read-only
 * fields that only deserialization assigns, so an absent JSON key leaves its String null and idart
 * at 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class AgendaItem {
  @SerializedName("type")
  private String type;
  @SerializedName("idart")
  private int idart;
  @SerializedName("type_art")
  private String typeArt;
  @SerializedName("where")
  private String where;
  @SerializedName("text_agenda")
  private String textAgenda;
  /**
   * The date is kept as the raw server string; no parsing happens here.
   */
  @SerializedName("data_agenda")
  private String dataAgenda;
  @SerializedName("admission")
  private String admission;
  @SerializedName("titolo")
  private String title;

  public final String getType() {
    return this.type;
  }

  public final int getIdart() {
    return this.idart;
  }

  public final String getTypeArt() {
    return this.typeArt;
  }

  public final String getWhere() {
    return this.where;
  }

  public final String getTextAgenda() {
    return this.textAgenda;
  }

  public final String getDataAgenda() {
    return this.dataAgenda;
  }

  public final String getAdmission() {
    return this.admission;
  }

  public final String getTitle() {
    return this.title;
  }
}
