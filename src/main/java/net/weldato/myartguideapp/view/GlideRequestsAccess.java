package net.weldato.myartguideapp.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry points that return the app's {@link GlideRequests} for a given context, activity or fragment.
 */
public final class GlideRequestsAccess {

	/**
	 * Each cast holds only while Glide hands out GlideRequests instances; any other RequestManager
	 * makes it throw ClassCastException.
	 */
	public static GlideRequests getRequests(Context context) {
		return (GlideRequests) Glide.with(context);
	}

	public static GlideRequests getRequests(FragmentActivity activity) {
		return (GlideRequests) Glide.with(activity);
	}

	public static GlideRequests getRequests(Fragment fragment) {
		return (GlideRequests) Glide.with(fragment);
	}
}
