/*
 * Declares 31 public static final int constants in alphabetical order of name, with values rising
 * by one per name from 2131361792 to 2131361823. That range holds 32 numbers, and the one not
 * declared is 2131361803.
 */
package app.resources2;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that uses it,
 * and those classes must be recompiled after a value changes.
 */
public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    /**
     * Shares its name with StringResources.agenda, which is 2131623964, but not its value, so
     * callers must qualify it with the class name.
     */
    public static final int agenda = 2131361794;
    public static final int app_bar_elevation_anim_duration = 2131361795;
    public static final int art_itineraries = 2131361796;
    public static final int art_spaces = 2131361797;
    public static final int artist = 2131361798;
    public static final int bottom_sheet_slide_duration = 2131361799;
    public static final int cancel_button_image_alpha = 2131361800;
    public static final int committee = 2131361801;
    public static final int config_tooltipAnimTime = 2131361802;
    /**
     * 2131361803 is skipped here, because config_tooltipAnimTime is 2131361802.
     */
    public static final int custom_article_id = 2131361804;
    public static final int custom_module = 2131361805;
    public static final int custom_module2 = 2131361806;
    public static final int design_snackbar_text_max_lines = 2131361807;
    public static final int design_tab_indicator_anim_duration_ms = 2131361808;
    public static final int events = 2131361809;
    public static final int exhibitions = 2131361810;
    public static final int fairs = 2131361811;
    public static final int google_play_services_version = 2131361812;

    /**
     * The blank line above marks no gap: google_play_services_version is 2131361812 and this
     * constant is 2131361813.
     */
    public static final int hide_password_duration = 2131361813;
    public static final int leisure = 2131361814;
    public static final int mtrl_btn_anim_delay_ms = 2131361815;
    public static final int mtrl_btn_anim_duration_ms = 2131361816;
    public static final int mtrl_chip_anim_duration = 2131361817;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361818;
    public static final int my_guide = 2131361819;
    public static final int other_fairs = 2131361820;
    public static final int show_password_duration = 2131361821;
    public static final int status_bar_notification_info_maxnum = 2131361822;
    public static final int zoom = 2131361823;
}
