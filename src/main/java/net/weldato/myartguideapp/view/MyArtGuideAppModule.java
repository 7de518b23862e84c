package net.weldato.myartguideapp.view;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-wide Glide module of the app.
 */
public final class MyArtGuideAppModule extends AppGlideModule {
}
