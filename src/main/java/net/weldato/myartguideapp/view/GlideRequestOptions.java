package net.weldato.myartguideapp.view;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options used by {@link GlideRequests}; every override returns this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

	/**
	 * Each override only narrows the return type so chained calls keep GlideRequestOptions. The
	 * cast holds as long as the parent returns an object of this class, such as this instance or a
	 * clone of it.
	 */
	@Override
	public GlideRequestOptions X() {
		return (GlideRequestOptions) super.X();
	}

	@Override
	public GlideRequestOptions Y() {
		return (GlideRequestOptions) super.Y();
	}

	@Override
	public GlideRequestOptions override(int width, int height) {
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	public GlideRequestOptions priority(Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	/**
	 * The type parameter Y is unrelated to the Y() method above.
	 */
	@Override
	public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	public GlideRequestOptions signature(Key signature) {
		return (GlideRequestOptions) super.signature(signature);
	}

	@Override
	public GlideRequestOptions sizeMultiplier(float value) {
		return (GlideRequestOptions) super.sizeMultiplier(value);
	}

	@Override
	public GlideRequestOptions j0(boolean flag) {
		return (GlideRequestOptions) super.j0(flag);
	}

	@Override
	public GlideRequestOptions k0(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.k0(transformation);
	}

	@Override
	public GlideRequestOptions o0(boolean flag) {
		return (GlideRequestOptions) super.o0(flag);
	}

	/**
	 * GlideRequests uses this to copy foreign options into a new instance of this class.
	 */
	@Override
	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

	/**
	 * Object.clone keeps the runtime class, so the copy is a GlideRequestOptions and the cast
	 * holds.
	 */
	@Override
	public GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}

	@Override
	public GlideRequestOptions decode(Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@Override
	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	/**
	 * Returns this instance whatever the parent's result is.
	 */
	@Override
    public GlideRequestOptions V() {
		super.V();
		return this;
    }

	@Override
	public GlideRequestOptions W() {
		return (GlideRequestOptions) super.W();
	}
}
