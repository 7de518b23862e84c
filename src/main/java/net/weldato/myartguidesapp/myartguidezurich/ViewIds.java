package net.weldato.myartguidesapp.myartguidezurich;

/**
 * View ids of the start-up screens.
 */
public final class ViewIds {
    public static final int advertisementView = R.id.advertisementView;
}
