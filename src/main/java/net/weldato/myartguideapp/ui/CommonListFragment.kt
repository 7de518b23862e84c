/*
 * Shows a searchable list of places in a dialog fragment and lets a logged-in user add each place
 * to a saved guide or remove it. newInstance packs the type, the list and the add-button flag into
 * arguments. initView injects dependencies, builds CommonListAdapter from those arguments and
 * fills it through displayItems, which also loads the ids already in the stored guide. Tapping a
 * row opens the details screen, while tapping its button toggles the id in the adapter's selection
 * and calls syncGuideSelection, which calls ApiService on the io scheduler and saves the returned
 * guide to SharedPreferences through storeSelectedGuide. Searching filters titles inside the
 * adapter without changing the source list.
 */
package net.weldato.myartguideapp.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.weldato.myartguideapp.R
import app.base.BaseDialogFragment
import app.di.AppComponentHolder
import app.api.ApiService
import app.model.GuideGroup
import app.model.Place as CommonListResponse
import net.weldato.myartguideapp.util.ImageTransform
import net.weldato.myartguideapp.util.PrefsHelper
import net.weldato.myartguideapp.view.AppDialogs
import net.weldato.myartguideapp.view.GlideRequestsAccess
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Arguments must hold "TYPE", "LIST" and "SHOW_ADD", as newInstance writes them; initView reads
 * all three with requireArguments, so an instance created without arguments throws on setup.
 */
class CommonListFragment : BaseDialogFragment() {

    /**
     * Filled by the injectCommonListFragment call at the top of initView; since both fields are
     * lateinit, reading service or sharedPreferences before that call throws.
     */
    @Inject
    lateinit var service: ApiService
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Created in initView; displayItems and the search listener dereference it with !!, so both
     * need initView to have run first.
     */
    private var adapter: CommonListAdapter? = null
    private var disposable: Disposable? = null
    /**
     * Copy of the guide ids from SharedPreferences, reloaded on each displayItems call; the
     * adapter copies it into its own list, so button toggles change the adapter's list, not this
     * one.
     */
    private var selectedIds = arrayListOf<String>()
    // Read while attached, so an answer that comes after the fragment has gone needs no context.
    private lateinit var destinationId: String

    override fun getLayoutId() = R.layout.fragment_common_list

    override fun initView(view: View) {
        AppComponentHolder.getAppComponent().injectCommonListFragment(this)
        destinationId = getString(R.string.destination_id)

        with (view.findViewById<RecyclerView>(R.id.commonListRecycler)) {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
        }
        // The first callback gets an item id and opens the details screen with the same type and
        // add flag. The second gets the id and the selection state after the toggle, and passes
        // both to syncGuideSelection.
        adapter = CommonListAdapter(
            requireActivity(),
            arrayListOf(),
            requireArguments().getBoolean("SHOW_ADD"),
            { startActivity(CommonDetailsActivity.createIntent(requireActivity(), requireArguments().getString("TYPE"), it, requireArguments().getBoolean("SHOW_ADD"))) },
            { id, status -> syncGuideSelection(id.toString(), status) }
        )
        (view.findViewById<RecyclerView>(R.id.commonListRecycler)).adapter = adapter
        // Fills the adapter with the place list from the arguments and the stored guide ids, so
        // the buttons of places already in the guide show the remove icon.
        displayItems(requireArguments().getSerializable("LIST") as ArrayList<CommonListResponse>)

        (view.findViewById<AppCompatEditText>(R.id.commonListSearchValue)).setOnEditorActionListener { tv, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Filter.filter runs asynchronously and publishes its result later on the main
                // thread, so the rows can still be the old ones while the keyboard is hidden.
                adapter!!.filter.filter(tv.text)
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(tv.windowToken, 0)
                // Returning true consumes the search action; every other action returns false so
                // the editor's default handling still runs.
                true
            } else {
                false
            }
        }
    }

    /**
     * addToGuide holds the state after the toggle: true adds the article, false removes it. A
     * logged-out user gets a dialog that leads to AuthActivity, and no server call is made. With a
     * stored guide id, the add or remove call is made directly. Without one, the lookup chain runs
     * and always adds, whatever addToGuide is. Each successful reply goes to storeSelectedGuide,
     * and errors are only logged.
     */
    private fun syncGuideSelection(articleId: String, addToGuide: Boolean) {
        if (PrefsHelper.isLoggedIn(sharedPreferences)) {
            if (PrefsHelper.getGuideId(sharedPreferences).isNullOrEmpty()) {
                // No guide stored yet: look up the guide for this destination, then add the article to it
                disposable = ApiService.ArticleServiceCompanion.`createGuide$default`(service, null, null, PrefsHelper.getUserId(sharedPreferences)!!,
                    getString(R.string.destination_id),
                    getString(R.string.start_date),
                    getString(R.string.end_date),
                    getString(R.string.guide_name), 3, null)
                    .flatMap {
                        // Takes the guideId of the first day plan that has a guide for this
                        // destination. Example: with plan A holding a guide for dest 5, plan B one
                        // for dest 7, and destination_id 7, B's guideId is used. The inner break
                        // leaves only the guide loop, so the check at the end of the outer loop
                        // stops that one. If nothing matches, guideId stays empty and is still
                        // passed to addToGuide.
                        var guideId = ""
                        for (dayPlan in it) {
                            for (guide in dayPlan.guides) {
                                if (getString(R.string.destination_id).equals(guide.destId, ignoreCase = true)) {
                                    guideId = dayPlan.guideId.toString()
                                    break
                                }
                            }
                            if (guideId.isNotEmpty()) break
                        }
                        ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null, guideId,
                            articleId,
                            PrefsHelper.getUserId(sharedPreferences)!!, 3, null)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ storeSelectedGuide(it) }, { Timber.e(it) })
            } else {
                (if (addToGuide) {
                    ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null, PrefsHelper.getGuideId(sharedPreferences)!!,
                        articleId,
                        PrefsHelper.getUserId(sharedPreferences)!!, 3, null)
                } else {
                    ApiService.ArticleServiceCompanion.`removeFromGuide$default`(service, null, null, PrefsHelper.getGuideId(sharedPreferences)!!,
                        articleId,
                        PrefsHelper.getUserId(sharedPreferences)!!, 3, null)
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ storeSelectedGuide(it) }, { Timber.e(it) })
            }
        } else {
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
     * Saves the first guide in the first group whose destId matches destinationId, ignoring case,
     * and whose guideId is not null. Because forEach is inline, the return leaves the whole
     * function, so later matches are not saved. A null reply stores nothing.
     */
    private fun storeSelectedGuide(it: List<GuideGroup>?) {
        if (it != null) {
            it[0].guides.forEach { guide ->
                if (destinationId.equals(guide.destId, true) && guide.guideId != null) {
                    PrefsHelper.saveGuide(sharedPreferences, guide.guideId!!, guide.title, guide.articles)
                    return
                }
            }
        }
    }

    /**
     * Reloads the stored ids each time, so the icons follow the saved guide rather than earlier
     * taps. It also clears any active search, because updateItems resets filteredData to the full
     * list.
     */
    fun displayItems(list: ArrayList<CommonListResponse>) {
        selectedIds = PrefsHelper.loadGuideIds(sharedPreferences)
        adapter!!.updateItems(list, selectedIds)
    }

    override fun onStop() {
        super.onStop()
        // Only the lookup chain is kept in `disposable`. The direct add and remove calls are not
        // cancelled, so they still reach the server and the stored guide after the screen goes.
        if (disposable != null && disposable!!.isDisposed.not()) {
            disposable!!.dispose()
        }
    }

    /**
     * items is the full source list and filteredData holds the rows on screen; the filter reads
     * items and replaces filteredData, and updateItems resets both. selectedIds is passed by
     * reference to every bound holder, which adds ids to it and removes them directly.
     */
    class CommonListAdapter(private val context: Context, private val items: ArrayList<CommonListResponse>, private val showAddButton: Boolean, private val itemClick: (Int) -> Unit, private val addRemoveClick: (Int, Boolean) -> Unit) : RecyclerView.Adapter<CommonListAdapter.ItemViewHolder>(), Filterable {

        var filteredData = arrayListOf<CommonListResponse>()
        private val selectedIds = ArrayList<String>()

        override fun getItemCount() = filteredData.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(context, filteredData[position], showAddButton, selectedIds)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.common_list_item, parent, false), itemClick, addRemoveClick)

        /**
         * Clears each list before adding, so the new content replaces the old instead of being
         * appended. ids is copied, so later toggles do not change the caller's list.
         */
        fun updateItems(items: List<CommonListResponse>, ids: ArrayList<String>) {
            this.items.clear()
            this.items.addAll(items)
            this.filteredData.clear()
            this.filteredData.addAll(items)
            this.selectedIds.clear()
            this.selectedIds.addAll(ids)
            notifyDataSetChanged()
        }

        override fun getFilter(): Filter {
            return object : Filter() {

                override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                    // Matches a case-insensitive substring of the title in the default locale: the
                    // query "Mus" becomes "mus" and matches "Museum of Art" and "Music Hall". An
                    // empty query matches every title, which brings back the full list.
                    val charString = constraint.toString().toLowerCase(Locale.getDefault())
                    val filterResults = FilterResults()
                    val filteredList = ArrayList<CommonListResponse>()
                    for (item in items) {
                        if (item.title.toLowerCase(Locale.getDefault()).contains(charString)) {
                            filteredList.add(item)
                        }
                    }
                    filterResults.values = filteredList
                    filterResults.count = filteredList.size

                    return filterResults
                }

                /**
                 * Runs on the main thread after performFiltering; filteredData is replaced with
                 * the new list, not changed in place.
                 */
                override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
                    filteredData = results.values as ArrayList<CommonListResponse>
                    notifyDataSetChanged()

                }
            }
        }

        class ItemViewHolder(view: View, private val itemClick: (Int) -> Unit, private val addRemoveClick: (Int, Boolean) -> Unit) : RecyclerView.ViewHolder(view) {

            /**
             * Every listener and drawable is set again on each bind, since holders are reused for
             * other items and would otherwise keep the previous item's state.
             */
            fun bind(context: Context, item: CommonListResponse, showAddButton: Boolean, ids: ArrayList<String>) {
                GlideRequestsAccess.getRequests(context)
                    .load(item.imageUrl)
                    .transform(ImageTransform())
                    .into(itemView.findViewById<ImageView>(R.id.commonListItemImage))

                with (itemView.findViewById<AppCompatTextView>(R.id.commonListItemTitle)) {
                    text = item.title
                }

                with (itemView.findViewById<AppCompatTextView>(R.id.commonListItemDescription)) {
                    text = item.category
                }

                with (itemView.findViewById<ImageButton>(R.id.commonListItemBtnAdd)) {
                    if (showAddButton) {
                        // Toggles the id in the shared list before swapping the icon, so later
                        // binds of this item show the new state.
                        setOnClickListener {
                            if (ids.contains(item.id.toString())) {
                                ids.remove(item.id.toString())
                            } else {
                                ids.add(item.id.toString())
                            }
                            setAddIcon(context, itemView.findViewById<ImageButton>(R.id.commonListItemBtnAdd), ids.contains(item.id.toString()))
                            // The flag is read after the toggle. True means the item is now
                            // selected and leads to addToGuide; false leads to removeFromGuide.
                            addRemoveClick(item.id, ids.contains(item.id.toString()))
                        }
                        setAddIcon(context, this, ids.contains(item.id.toString()))
                    } else {
                        // When adding is turned off, the button only shows an arrow and is made
                        // non-clickable.
                        setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_arrow_forward, null))
                        itemView.findViewById<ImageButton>(R.id.commonListItemBtnAdd).isClickable = false
                    }
                }

                // The row click sends this item's id to itemClick, which opens the details screen.
                itemView.setOnClickListener { itemClick(item.id) }
            }

            /**
             * The remove icon marks a selected item and the add icon an unselected one.
             */
            private fun setAddIcon(context: Context, imageButton: ImageButton, isSelected: Boolean) {
                imageButton.setImageDrawable(ResourcesCompat.getDrawable(context.resources, if (isSelected) R.drawable.ic_less_circle else R.drawable.ic_add_circle, null))
            }
        }

    }

    companion object {

        /**
         * Writes the three keys that initView reads. SHOW_ADD is stored as a Serializable Boolean,
         * which getBoolean reads back.
         */
        fun newInstance(type: String, list: ArrayList<CommonListResponse>?, showAddButton: Boolean): CommonListFragment {
            return CommonListFragment().apply {
                arguments = Bundle().apply {
                    putString("TYPE", type)
                    putSerializable("LIST", list)
                    putSerializable("SHOW_ADD", showAddButton)
                }
            }
        }

    }

}
