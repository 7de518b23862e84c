package app.guide.core;

import app.R;

/**
 * Float dimension ids, read with getValue(..).getFloat().
 */
public final class FractionResources {
    public static final int latitude = R.dimen.latitude;
    public static final int longitude = R.dimen.longitude;
}
