package app.resources.values;

import app.R;

/**
 * Style ids of the dialogs.
 */
public final class Styles {
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int MyArtGuidesApp_Dialog = R.style.MyArtGuidesApp_Dialog;
}
