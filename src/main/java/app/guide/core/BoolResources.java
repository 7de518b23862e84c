package app.guide.core;

import app.R;

/**
 * Bool ids that switch the guide's modules on.
 */
public final class BoolResources {
    public static final int art_spaces = R.bool.art_spaces;
    public static final int leisure = R.bool.leisure;
    public static final int exhibitions = R.bool.exhibitions;
    public static final int events = R.bool.events;
    public static final int fairs = R.bool.fairs;
}
