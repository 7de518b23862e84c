/*
 * Shows a list of places as pins on a Google map inside a dialog fragment, with a card for the
 * chosen pin and a button to add that place to the user's guide or remove it. newInstance stores
 * the list in the arguments under "LIST". initView injects dependencies, loads the stored favorite
 * ids and the destination id, then asks the child SupportMapFragment for the map. onMapReady keeps
 * the map, centers the camera from resources and calls showMarkers, which keys places by id and
 * titles each marker with that id so bindItemDetails and the click listener can look the place
 * back up. Favorite changes go through updateFavorite, which calls the API on an IO thread and
 * stores the returned guide in shared preferences through saveGuideInfo.
 */
package net.weldato.myartguideapp.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import net.weldato.myartguideapp.R
import app.base.BaseDialogFragment
import app.di.AppComponentHolder
import app.api.ApiService
import app.model.GuideGroup
import app.model.Place as CommonListResponse
import net.weldato.myartguideapp.util.PrefsHelper
import net.weldato.myartguideapp.util.UrlHelper
import net.weldato.myartguideapp.view.AppDialogs
import net.weldato.myartguideapp.view.GlideRequestsAccess
import timber.log.Timber

/**
 * showMarkers dereferences map with !!, so it can only run after onMapReady has stored a map;
 * service and sharedPreferences are usable only after initView has run injection.
 */
class CommonMapFragment : BaseDialogFragment(), OnMapReadyCallback {
    /**
     * Holds the last marker added by showMarkers, then the last one tapped; the click listener
     * resets its icon to the plain pin before highlighting a new one.
     */
    private var selectedMarker: Marker? = null
    /**
     * Set by injectCommonMapFragment in initView; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var service: ApiService
    internal lateinit var sharedPreferences: SharedPreferences

    private var map: GoogleMap? = null
    private var disposable: Disposable? = null
    /**
     * Places keyed by numeric id, while marker titles hold the same id as a string that
     * bindItemDetails parses back with toInt. If two places share an id, only the later one is
     * kept.
     */
    private val items = HashMap<Int, CommonListResponse>()

    /**
     * Ids of places in the stored guide, kept as strings; both the add button's icon and the
     * choice between adding and removing read membership here.
     */
    private var favoriteIds: ArrayList<String> = arrayListOf()
    // Read while attached, so an answer that comes after the fragment has gone needs no context.
    private lateinit var destinationId: String

    // Renders the overlay drawable into a fixed 1080x1920 bitmap
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // ARGB_8888 uses 4 bytes per pixel, so each call allocates 1080 * 1920 * 4 = 8,294,400
        // bytes, about 7.9 MiB.
        val mutableBitmap = Bitmap.createBitmap(
            1080,
            1920,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(mutableBitmap)
        // A drawable's bounds start empty, so without this it would draw nothing; setting them to
        // the whole bitmap stretches it to 1080x1920 whatever its own size.
        drawable.setBounds(0, 0, 1080, 1920)
        drawable.draw(canvas)

        return mutableBitmap
    }

    /**
     * Fills the card from the place whose id is the marker's title and wires its buttons. Each
     * contact button is hidden when its field is null or empty.
     */
    private fun bindItemDetails(marker: Marker) {
        if(marker.title != null) {
            // A title that is not a key in items makes the !! throw a NullPointerException, so the
            // marker must come from the current showMarkers call.
            val model = items[marker.title.toInt()]!!

            view!!.findViewById<AppCompatTextView>(R.id.commonMapTitle).setText(model.title)
            view!!.findViewById<AppCompatTextView>(R.id.commonMapDescription).setText(model.category)
            GlideRequestsAccess.getRequests(this).load(model.imageUrl).centerCrop()
                .into(view!!.findViewById<ImageView>(R.id.commonMapImage))

            setFavoriteIcon(requireActivity(), view!!.findViewById<ImageButton>(R.id.commonMapBtnAdd), favoriteIds.contains(model.id.toString()))
            view!!.findViewById<ImageButton>(R.id.commonMapBtnAdd).setOnClickListener {
                // updateFavorite receives the state after its own toggle.
                updateFavorite(model.id.toString(), !favoriteIds.contains(model.id.toString()))
            }

            // equals("", true) matches only the empty string, so a value made of spaces still
            // counts as present and shows the button.
            if (model.telephone == null || model.telephone!!.equals("", true)) {
                view!!.findViewById<ImageButton>(R.id.commonMapPhone).visibility = View.GONE
            } else {
                view!!.findViewById<ImageButton>(R.id.commonMapPhone).visibility = View.VISIBLE
                view!!.findViewById<ImageButton>(R.id.commonMapPhone).setOnClickListener {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.telephone))
                    startActivity(intent)
                }
            }

            if (model.websiteLink == null || model.websiteLink!!.equals("", true)) {
                view!!.findViewById<ImageButton>(R.id.commonMapWebsite).visibility = View.GONE
            } else {
                view!!.findViewById<ImageButton>(R.id.commonMapWebsite).visibility = View.VISIBLE
                view!!.findViewById<ImageButton>(R.id.commonMapWebsite).setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(UrlHelper.InputValidator.buildUrl(model.websiteLink!!))
                        )
                    )
                }
            }

            if (model.map == null || model.map.equals("", true)) {
                view!!.findViewById<ImageButton>(R.id.commonMapMap).visibility = View.GONE
            } else {
                view!!.findViewById<ImageButton>(R.id.commonMapMap).visibility = View.VISIBLE
                // model.map is parsed as a URI unchanged and handed to ACTION_VIEW, so any app
                // that handles its scheme may open it.
                view!!.findViewById<ImageButton>(R.id.commonMapMap).setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(model.map)
                        )
                    )
                }
            }

            if (model.mail == null || model.mail.equals("", true)) {
                view!!.findViewById<ImageButton>(R.id.commonMapEmail).visibility = View.GONE
            } else {
                view!!.findViewById<ImageButton>(R.id.commonMapEmail).visibility = View.VISIBLE
                view!!.findViewById<ImageButton>(R.id.commonMapEmail).setOnClickListener {
                    // ACTION_SENDTO with a mailto: URI as data offers only apps that handle mail
                    // addresses.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:" + model.mail)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Toggles id in favoriteIds and updates the icon at once, then syncs with the server. With no
     * stored guide id, a guide is created first and the place added to it; otherwise saved picks
     * add or remove on the stored guide. A logged-out user gets a dialog instead.
     */
    private fun updateFavorite(id: String, saved: Boolean) {
        if(PrefsHelper.isLoggedIn(sharedPreferences)) {
            if (favoriteIds.contains(id)) {
                favoriteIds.remove(id)
            } else {
                favoriteIds.add(id)
            }

            setFavoriteIcon(requireActivity(), view!!.findViewById<ImageButton>(R.id.commonMapBtnAdd), favoriteIds.contains(id))

            val guideId = PrefsHelper.getGuideId(sharedPreferences)

            if (guideId.isNullOrEmpty()) {
                // Shared by the lambdas below: it is set inside flatMap on an IO thread and read
                // later on the main thread in subscribe.
                var guideIdx = ""
                // Начало - гайдов нет
                disposable = ApiService.ArticleServiceCompanion.`createGuide$default`(service, null, null,
                    PrefsHelper.getUserId(sharedPreferences)!!,
                    getString(R.string.destination_id),
                    getString(R.string.start_date),
                    getString(R.string.end_date),
                    getString(R.string.guide_name), 3, null
                )
                    .flatMap { guides -> // Проверка поездки
                        run lit@ {
                            // Finds the first entry of any returned group whose destId matches
                            // destinationId, ignoring case. return@lit leaves only the run block,
                            // so addToGuide still runs; with no match, guideIdx stays empty and
                            // that empty id is sent.
                            guides.forEach { guide ->
                                guide.guides.forEach { guideGranular ->
                                    if (destinationId.equals(guideGranular.destId, true)) {
                                        guideIdx = guide.guideId.toString()
                                        return@lit
                                    }
                                }
                            }
                        }

                        ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null,
                            guideIdx,
                            id, PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ guide -> saveGuideInfo(guideIdx, guide) }, GuideErrorLogger)

            } else {
                // saved is the membership after the toggle above, so the request matches it.
                if (saved) {
                    // Uses the stored guide id; saveGuideInfo reads it from preferences again when
                    // the response arrives.
                    ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null,
                        PrefsHelper.getGuideId(sharedPreferences)!!,
                        id,
                        PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ guide -> saveGuideInfo(PrefsHelper.getGuideId(sharedPreferences)!!, guide) }, AddGuideErrorLogger)
                } else {
                    ApiService.ArticleServiceCompanion.`removeFromGuide$default`(service, null, null,
                        PrefsHelper.getGuideId(sharedPreferences)!!,
                        id,
                        PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ guide -> saveGuideInfo(PrefsHelper.getGuideId(sharedPreferences)!!, guide) }, RemoveGuideErrorLogger)
                }
            }
        } else {
            // Reached when no user is logged in; favoriteIds and the icon are left unchanged, and
            // dismissing the dialog opens AuthActivity.
            AppDialogs.showInfoWithDismiss(
                requireActivity(),
                R.string.dialog_create_guide,
                getString(R.string.dialog_create_guide_description),
                object : AppDialogs.DismissCallback {
                    override fun onDismissed() {
                        startActivity(AuthActivity.companion.createIntent(requireActivity()))
                    }
                })
        }
    }

    /**
     * Looks only at the first group and saves its first entry whose destId matches destinationId,
     * ignoring case; return then leaves the method. A null list saves nothing, and an empty list
     * throws IndexOutOfBoundsException at it[0].
     */
    private fun saveGuideInfo(guideId: String, guides: List<GuideGroup>?) {
        guides?.let {
            it[0].guides.forEach { guide ->
                if (destinationId.equals(guide.destId, true)) {
                    PrefsHelper.saveGuide(sharedPreferences, guideId, guide.title, guide.articles)
                    return
                }
            }
        }
    }

    /**
     * saved true shows ic_less_circle for a place in the guide and false shows ic_add_circle; the
     * drawable is loaded with no theme.
     */
    private fun setFavoriteIcon(context: Context, view: ImageButton, saved: Boolean) {
        view.setImageDrawable(
            ResourcesCompat.getDrawable(
                context.resources,
                if (saved) R.drawable.ic_less_circle else R.drawable.ic_add_circle,
                null
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_map
    }

    /**
     * Injection must come first, because loadGuideIds reads the injected sharedPreferences.
     */
    override fun initView(view: View) {
        AppComponentHolder.getAppComponent().injectCommonMapFragment(this)

        favoriteIds = PrefsHelper.loadGuideIds(sharedPreferences)
        destinationId = getString(R.string.destination_id)

        val mapFragment = childFragmentManager.findFragmentById(R.id.commonMap) as SupportMapFragment
        // The map arrives later through onMapReady on the main thread, so markers are drawn only
        // once it exists.
        mapFragment.getMapAsync(this)
    }

    /**
     * Rebuilds the whole map: reloads favoriteIds so later icons reflect stored guide changes,
     * replaces items, clears the map, adds markers and the ground overlay, then binds the card to
     * selectedMarker.
     */
    fun showMarkers(list: ArrayList<CommonListResponse>) {
        favoriteIds = PrefsHelper.loadGuideIds(sharedPreferences)

        // Both pin bitmaps are decoded once per call and shared by every marker.
        val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_pin, null)
        val selectedIcon =
            BitmapFactory.decodeResource(resources, R.drawable.ic_pin_selected, null)

        this.items.clear()
        list.forEach { this.items[it.id] = it }
        val map: GoogleMap = map!!
        // clear removes every marker and overlay, so selectedMarker is reset to stop it pointing
        // at a removed marker.
        map.clear()
        selectedMarker = null
        for (i in 0 until list.size) {
            val markerOptions: MarkerOptions =
                MarkerOptions()
            // Places are visited in the HashMap's key order, not list order; i is only a position
            // within that order.
            val model = this.items[this.items.keys.toTypedArray()[i]]!!

            if (model.lat.isNotEmpty() && model.lng.isNotEmpty()) {
                markerOptions.position(
                    LatLng(
                        this.items[this.items.keys.toTypedArray()[i]]!!.lat.toDouble(),
                        this.items[this.items.keys.toTypedArray()[i]]!!.lng.toDouble()
                    )
                )

                // Only position list.size - 1 gets the selected pin. With three places, positions
                // 0 and 1 get ic_pin and position 2 gets ic_pin_selected; if it has coordinates,
                // it is also the marker left in selectedMarker.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(if (i < list.size - 1) icon else selectedIcon))

                // The id as title links the marker back to items for bindItemDetails.
                markerOptions.title(this.items[this.items.keys.toTypedArray()[i]]!!.id.toString())
                selectedMarker = map.addMarker(markerOptions)
            }
        }

        var drawable = ResourcesCompat.getDrawable(resources, R.drawable.overlay, null)
        var bitmap = drawableToBitmap(drawable!!)

        val latitude = TypedValue()
        // With resolveRefs true, references are followed to the final value, which .float then
        // reads as a plain float.
        resources.getValue(R.dimen.overlay_latitude, latitude, true)
        val longitude = TypedValue()
        resources.getValue(R.dimen.overlay_longitude, longitude, true)

        val androidOverlay = GroundOverlayOptions()
        androidOverlay.image(BitmapDescriptorFactory.fromBitmap(bitmap))
        // Anchor (0, 1) is the image's bottom-left corner, so the position below is that corner
        // and the image spreads up and to the right of it.
        androidOverlay.anchor(0f, 1f)

        // With this overload, the two floats are the overlay's width and height in meters.
        androidOverlay.position(
            LatLng(latitude.float.toDouble(), longitude.float.toDouble()),
            1.2742E8f, 1.2742E8f
        )
        // 0.5 draws the overlay half see-through, so the map stays visible under it.
        androidOverlay.transparency(0.5f)
        map.addGroundOverlay(androidOverlay)

        // With no marker added, selectedMarker is null and the card is left as it was.
        selectedMarker?.let { bindItemDetails(it) }
    }

    /**
     * A null map does nothing. Otherwise the camera is centered and zoomed from resources before
     * showMarkers runs.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let { mapIt ->
            map = mapIt
            val latitude = TypedValue()
            resources.getValue(R.dimen.latitude, latitude, true)
            val longitude = TypedValue()
            resources.getValue(R.dimen.longitude, longitude, true)
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        latitude.float.toDouble(),
                        longitude.float.toDouble()
                    ), resources.getInteger(R.integer.zoom).toFloat()
                )
            )

            // The list must have been given to newInstance: a missing or null LIST fails this cast
            // with an exception.
            showMarkers(requireArguments().getSerializable("LIST") as ArrayList<CommonListResponse>)

            // Returning true consumes the tap, so the map neither moves the camera to the marker
            // nor opens an info window.
            map!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    if (selectedMarker != null) {
                        // Keeps a single highlighted pin: the previous one gets the plain icon
                        // back before the tapped one is highlighted and bound.
                        selectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin))
                    }

                    selectedMarker = marker
                    selectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_selected))
                    bindItemDetails(selectedMarker!!)
                    return true
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // disposable holds only the guide lookup chain from updateFavorite; the addToGuide and
        // removeFromGuide requests in the other branch are not stored in it, so they still reach
        // the server and the stored guide after the fragment has gone.
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }

    companion object {

        /**
         * Stores type under TYPE and items under LIST; the list's elements must be serializable
         * for the Bundle to hold them, and onMapReady reads the list back.
         */
        fun newInstance(type: String, items: ArrayList<CommonListResponse>?): CommonMapFragment {
            val fragment =
                CommonMapFragment()
            fragment.arguments = Bundle().apply {
                putString("TYPE", type)
                putSerializable("LIST", items)
            }
            return fragment
        }
    }


    /**
     * Each of the three loggers only writes the throwable to Timber, so favoriteIds and the icon
     * keep their toggled state after a failed request.
     */
    private object AddGuideErrorLogger : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }

    private object GuideErrorLogger : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }

    private object RemoveGuideErrorLogger : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }
}
