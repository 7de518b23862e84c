/*
 * Exposes the half_margin dimension id from app.R under the same name.
 */
package app.resources.values;

import app.R;

/**
 * Dimension ids.
 */
public final class Dimens {
    public static final int half_margin = R.dimen.half_margin;
}
