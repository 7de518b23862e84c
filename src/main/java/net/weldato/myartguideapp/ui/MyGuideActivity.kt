/*
 * Shows the saved art guide as map pins plus a list, grouped into category modules that the
 * previous and next buttons step through. onCreate wires the toolbar, buttons and adapter, then
 * asks for the map. onMapReady centres the camera, logs in through ApiService with stored
 * credentials, saves the guide for this destination into preferences and calls loadModules, which
 * rebuilds modules and calls updateUi. updateUi, the arrow callback and the marker listener share
 * selectedIndex and selectedMarker, so the highlighted row and pin point at the same article id.
 * Drawing needs googleMap, so loading starts only after onMapReady.
 */
package net.weldato.myartguideapp.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.guide.core.BoolResources
import app.resources2.Drawables
import app.guide.core.FractionResources
import app.resources2.Ids
import app.resources2.IntegerResources
import app.resources2.Layouts
import app.resources2.StringResources
import app.api.ApiService
import app.model.Article
import app.model.LoginResult
import app.base.BaseActivity
import app.di.AppComponentHolder

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.weldato.myartguideapp.util.ImageTransform
import net.weldato.myartguideapp.util.PrefsHelper
import net.weldato.myartguideapp.view.GlideRequestsAccess

import timber.log.Timber

class MyGuideActivity : BaseActivity(), OnMapReadyCallback {

    companion object {
        /**
         * Builds an intent with no extras, because the screen reads everything it shows from
         * injected preferences and the login response.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MyGuideActivity::class.java)
        }
    }

    /**
     * Source of the guide title, stored credentials and saved articles, read through PrefsHelper.
     */
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var service: ApiService

    /**
     * Set only in onMapReady and null until then; drawMarkers dereferences it, so loadModules must
     * not run earlier.
     */
    private var googleMap: GoogleMap? = null
    private var subscription: Disposable? = null
    private var adapter: GuideAdapter? = null

    /**
     * Position in modules of the module on screen; the buttons wrap it at both ends.
     */
    private var selectedIndex: Int = 0
    /**
     * Marker whose title, an article id, is passed as the selected id when the module is redrawn.
     */
    private var selectedMarker: Marker? = null
    private val modules: ArrayList<Module> = ArrayList()

    private val toolbar get() = findViewById<Toolbar>(Ids.toolbar)
    private val toolbarTitle get() = findViewById<TextView>(Ids.toolbarTitle)
    private val myGuidePrevious get() = findViewById<View>(Ids.myGuidePrevious)
    private val myGuideNext get() = findViewById<View>(Ids.myGuideNext)
    private val myGuideValue get() = findViewById<TextView>(Ids.myGuideValue)
    private val myGuideList get() = findViewById<RecyclerView>(Ids.myGuideList)
    private val myGuideProgress get() = findViewById<View>(Ids.myGuideProgress)

    override fun getLayoutId(): Int {
        return Layouts.activity_my_guide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before sharedPreferences is read below, because reading an unset lateinit
        // property throws.
        AppComponentHolder.getAppComponent().injectMyGuideActivity(this)

        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setTitle("")
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        supportActionBar!!.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, Drawables.ic_back_white, null))

        toolbarTitle.text = PrefsHelper.getGuideTitle(sharedPreferences)

        // Wraps backwards: with 3 modules, 0 goes to 2 and 2 goes to 1.
        myGuidePrevious.setOnClickListener {
            val indexToSelect = if (selectedIndex == 0) modules.size else selectedIndex
            selectedIndex = indexToSelect - 1
            updateUi()
        }
        // Wraps forwards: with 3 modules, 2 goes to 0 and 0 goes to 1.
        myGuideNext.setOnClickListener {
            val indexToSelect = if (selectedIndex == modules.size - 1) 0 else selectedIndex + 1
            selectedIndex = indexToSelect
            updateUi()
        }

        myGuideList.layoutManager = LinearLayoutManager(this)
        myGuideList.setHasFixedSize(true)
        // Starts empty and is filled by updateUi. A row click opens details using the article id
        // parsed with toInt, so the id must be numeric. An arrow click highlights that id in the
        // list and on the map without changing selectedMarker.
        adapter = GuideAdapter(this, ArrayList(),
                { id, type ->
                    startActivity(CommonDetailsActivity.createIntent(this, type, id.toInt(), true))
                }, { id ->
            adapter!!.updateItems(modules[selectedIndex].guides ?: ArrayList(), id)
            drawMarkers(modules[selectedIndex].guides ?: ArrayList(), id)
        })
        myGuideList.adapter = adapter

        (supportFragmentManager.findFragmentById(Ids.myGuideMap) as SupportMapFragment).getMapAsync(this)
    }

    /**
     * Rebuilt from preferences on each call, so a guide saved by the login response shows up;
     * selectedIndex is kept, not reset.
     */
    private fun loadModules() {
        modules.clear()
        modules.addAll(buildModules())

        updateUi()
    }

    /**
     * Groups saved articles by cat, then adds one Module for each category whose boolean resource
     * is true, in a fixed order. A category with no articles gets null guides, which callers treat
     * as an empty list.
     */
    private fun buildModules(): ArrayList<Module> {
        var modules = ArrayList<Module>()

        val allGuides = PrefsHelper.getGuides(sharedPreferences)

        val listMapGuides = HashMap<String, ArrayList<Article>>()

        for (g in allGuides) {
            // Gets or creates the bucket: articles with cat artspace, leisure and artspace give
            // artspace to [a1, a3] and leisure to [a2].
            val gl = if (listMapGuides.containsKey(g.cat)) { listMapGuides.get(g.cat)!! } else { ArrayList<Article>() }
            gl.add(g)
            listMapGuides[g.cat] = gl
        }
        // Lookups are exact string matches, so an article whose cat matches none of these keys
        // appears in no module.
        if (resources.getBoolean(BoolResources.art_spaces)) modules.add(Module(getString(StringResources.module_art_spaces), Drawables.ic_art_spaces_white, listMapGuides["artspace"]))
        if (resources.getBoolean(BoolResources.leisure)) modules.add(Module(getString(StringResources.module_leisure), Drawables.ic_leisures_white, listMapGuides["leisure"]))
        if (resources.getBoolean(BoolResources.exhibitions)) modules.add(Module(getString(StringResources.module_exhibitions), Drawables.ic_exhibition_white, listMapGuides["exhibitions"]))
        if (resources.getBoolean(BoolResources.events)) modules.add(Module(getString(StringResources.module_events), Drawables.ic_events_white, listMapGuides["events"]))
        if (resources.getBoolean(BoolResources.fairs)) modules.add(Module(getString(StringResources.module_base), Drawables.ic_fairs_white, listMapGuides["fair"]))

        return modules
    }

    /**
     * Redraws the header, list and pins for modules[selectedIndex]. The old selected marker's
     * title is passed on, so a selection carries over only if the new module holds that id.
     */
    private fun updateUi() {
        // A null guides list counts as "0".
        val count = modules[selectedIndex].guides?.size?.toString() ?: "0"
        myGuideValue.text = String.format(getString(StringResources.guide_module_format), modules[selectedIndex].title, count)
        myGuideValue.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, modules[selectedIndex].iconRes, null), null, null, null)

        adapter!!.updateItems(modules[selectedIndex].guides ?: ArrayList(), if (selectedMarker != null) selectedMarker!!.title else "")
        // Hides the list when the module has no articles.
        myGuideList.visibility = if (adapter!!.itemCount > 0) View.VISIBLE else View.GONE

        drawMarkers(modules[selectedIndex].guides ?: ArrayList(), if (selectedMarker != null) selectedMarker!!.title else "")
    }

    /**
     * Clears the map and adds a marker at each article's lat and lng, titled with its id. The
     * article whose id equals selectedGuideTag, ignoring case, gets the selected pin and becomes
     * selectedMarker.
     */
    private fun drawMarkers(myGuide: ArrayList<Article>, selectedGuideTag: String) {
        // Both pin bitmaps are decoded again on every redraw.
        val bmp = Drawables.ic_pin_selected.let { BitmapFactory.decodeResource(resources, it, null) }
        val bmpNonSelected = Drawables.ic_point.let { BitmapFactory.decodeResource(resources, it, null) }

        googleMap!!.clear()
        for (g in myGuide) {
            val mark = MarkerOptions()
            mark.position(LatLng(g.lat, g.lng))
            mark.icon(BitmapDescriptorFactory.fromBitmap(bmpNonSelected))
            mark.title(g.id)

            if (selectedGuideTag.equals(g.id, true)) {
                mark.icon(BitmapDescriptorFactory.fromBitmap(bmp))
                selectedMarker = googleMap!!.addMarker(mark)
            }

            googleMap!!.addMarker(mark)
        }
    }

    /**
     * A null map is ignored, which leaves googleMap null and nothing loaded.
     */
    override fun onMapReady(readyMap: GoogleMap?) {
        readyMap?.let { map ->
            googleMap = map

            // The start position comes from fraction resources read as floats and widened to
            // double; the zoom comes from an integer resource.
            val latitude = TypedValue()
            resources.getValue(FractionResources.latitude, latitude, true)

            val longitude = TypedValue()
            resources.getValue(FractionResources.longitude, longitude, true)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude.float.toDouble(), longitude.float.toDouble()), resources.getInteger(IntegerResources.zoom).toFloat()))
            // Returning true consumes the click, so the map skips its default camera move and info
            // window.
            map.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker?): Boolean {
                    selectedMarker = marker
                    adapter!!.updateItems(modules[selectedIndex].guides ?: ArrayList(), selectedMarker!!.title)
                    drawMarkers(modules[selectedIndex].guides ?: ArrayList(), if (selectedMarker != null) selectedMarker!!.title else "")
                    return true
                }
            })

            // The spinner stays visible until one of the two callbacks hides it.
            myGuideProgress.visibility = View.VISIBLE
            // The network call runs on the io scheduler and results arrive on the main thread. The
            // stored email and password are force-unwrapped, so both must already be saved.
            subscription = ApiService.ArticleServiceCompanion.`login$default`(service, null, null, PrefsHelper.getEmail(sharedPreferences)!!, PrefsHelper.getPassword(sharedPreferences)!!, 3, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { logins: List<LoginResult>? ->
                        if (logins != null && !logins.isEmpty() && logins[0].code != 0) {
                            // Store the guide that belongs to this app's destination
                            for (g in logins[0].guides) {
                                // Only the first login result is checked, and only when its code
                                // is non-zero; the first guide whose destId matches this app's
                                // destination id, ignoring case, is saved and the rest are
                                // skipped.
                                if (getString(StringResources.destination_id).equals(g.destId, true)) {
                                    // A null guideId is stored as an empty string.
                                    PrefsHelper.saveGuide(sharedPreferences, g.guideId ?: "", g.title, g.articles)
                                    break
                                }
                            }
                        }
                        // Modules load whatever the response held, even if nothing was saved.
                        myGuideProgress.visibility = View.GONE
                        loadModules()
                    }, Consumer { throwable: Throwable? ->
                        Timber.e(throwable)
                        myGuideProgress.visibility = View.GONE
                        // On failure the guide saved earlier in preferences is still shown.
                        loadModules()
                    })

        }
    }

    /**
     * Disposing stops the pending login from calling back into this destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads only once the map exists; the first load comes from the login callbacks.
     */
    override fun onResume() {
        super.onResume()

        googleMap?.let {
            loadModules()
        }
    }

    /**
     * guides is null when the category has no articles.
     */
    class Module(val title: String, val iconRes: Int, val guides: ArrayList<Article>?)

    /**
     * Holds its own item list and changes it in place; selectedId decides which row shows the
     * selected arrow.
     */
    class GuideAdapter(private val context: Context, private val items: ArrayList<Article>, private val itemClick: (String, String) -> Unit, private val arrowClick: (String) -> Unit) : RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

        class GuideViewHolder(view: View, private val itemClick: (String, String) -> Unit, private val arrowClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {

            private fun setArrowImage(context: Context, v: ImageButton, selected: Boolean) {
                v.setImageDrawable(ResourcesCompat.getDrawable(context.resources, if (selected) Drawables.ic_arrow_forward_selected else Drawables.ic_arrow_forward, null))
            }

            /**
             * Listeners are set again on each bind because holders are reused for other articles.
             */
            fun bind(context: Context, item: Article, selectedId: String) {
                GlideRequestsAccess.getRequests(context).load(item.imageUrl).transform(ImageTransform()).into(itemView.guideListItemImage)
                itemView.guideListItemTitle.text = item.name
                itemView.guideListItemDescription.text = item.subtitle
                setArrowImage(context, itemView.guideListItemBtnArrow, item.id.equals(selectedId, true))
                itemView.guideListItemBtnArrow.setOnClickListener { arrowClick.invoke(item.id) }

                itemView.setOnClickListener { itemClick.invoke(item.id, item.cat) }
            }
        }

        /**
         * Compared with each item's id, ignoring case, when rows are bound.
         */
        private var selectedId: String = ""

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.bind(context, items[position], selectedId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            return LayoutInflater.from(parent.context).inflate(Layouts.guide_list_item, parent, false).let { GuideViewHolder(it, itemClick, arrowClick) }
        }

        /**
         * Copies the given articles into the adapter's own list, so later changes to the caller's
         * list do not show, then rebinds every row.
         */
        fun updateItems(items: List<Article>, selectedId: String) {
            this.selectedId = selectedId
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }
}

/**
 * Each access looks the row's child view up by id again; nothing is cached.
 */
private val View.guideListItemImage get() = findViewById<ImageView>(Ids.guideListItemImage)
private val View.guideListItemTitle get() = findViewById<TextView>(Ids.guideListItemTitle)
private val View.guideListItemDescription get() = findViewById<TextView>(Ids.guideListItemDescription)
private val View.guideListItemBtnArrow get() = findViewById<ImageButton>(Ids.guideListItemBtnArrow)
