/*
 * Request manager that makes each builder a GlideRequest and stores its options as
 * GlideRequestOptions. asBitmap, asDrawable and loadFromString all build through as, which is why
 * their casts hold.
 */
package net.weldato.myartguideapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager of the app; creates {@link GlideRequest} builders and keeps its options
 * as {@link GlideRequestOptions}.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle connector, RequestManagerTreeNode treeNode, Context context) {
        super(glide, connector, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager in as the request manager, tying the new request to this manager's
        // lifecycle.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Loads a string model as a Drawable; the base load goes through asDrawable and therefore
     * through as.
     */
    public GlideRequest<Drawable> loadFromString(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // Wraps foreign options so that the stored options are always GlideRequestOptions
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // For example, a plain RequestOptions with fitCenter is copied onto a new
        // GlideRequestOptions, while a GlideRequestOptions is stored as it is.
        super.setRequestOptions(options instanceof GlideRequestOptions
                ? (GlideRequestOptions) options : new GlideRequestOptions().apply(options));
    }
}
