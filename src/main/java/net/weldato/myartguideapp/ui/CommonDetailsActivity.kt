/*
 * Shows the details of one item, fetched by the id passed in the launch intent, and lets a
 * logged-in user add it to or remove it from a guide. onCreate sets up the toolbar and title,
 * optionally shows the add button, and loads the details on an io thread. The result is bound on
 * the main thread: text, an image, contact action buttons and up to four tabs built from the
 * item's submenu. All tabs share one handler that dims every tab, highlights the chosen one and
 * swaps the body text, or opens a list screen. The guideIds list is read from preferences and
 * updated by toggleGuide, which calls the service and then stores the returned guide through
 * saveGuideDetails.
 */
package net.weldato.myartguideapp.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.R
import app.api.ApiService
import app.model.ArticleDetail
import app.model.GuideGroup
import app.model.SubMenuItem
import app.base.BaseActivity
import app.di.AppComponentHolder
import app.widget.TextViewKt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import net.weldato.myartguideapp.util.PrefsHelper
import net.weldato.myartguideapp.util.UrlHelper
import net.weldato.myartguideapp.view.AppDialogs
import net.weldato.myartguideapp.view.GlideRequestsAccess
import timber.log.Timber

import java.util.Locale
import javax.inject.Inject

class CommonDetailsActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys "ID", "TYPE" and "SHOW_ADD" must match the keys read back in onCreate and
         * bindTabButton. A null type makes the toolbar fall back to the app name.
         */
        fun createIntent(context: Context, type: String?, id: Int, addButton: Boolean): Intent {
            val intent = Intent(context, CommonDetailsActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("TYPE", type)
            intent.putExtra("SHOW_ADD", addButton)
            return intent
        }
    }

    /**
     * Both injected fields are set by injectCommonDetailsActivity in onCreate, so nothing may use
     * them before that call.
     */
    @Inject lateinit var service: ApiService
    @Inject lateinit var sharedPreferences: SharedPreferences

    /**
     * At first this holds the details request. Creating a new guide in toggleGuide replaces it
     * with that chain. onDestroy disposes whichever one it holds at that point.
     */
    private var disposable: Disposable? = null

    /**
     * Ids are kept as strings, so every membership check converts the Int id with toString().
     */
    private var guideIds = arrayListOf<String>()

    override fun getLayoutId(): Int = R.layout.activity_common_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies
        AppComponentHolder.getAppComponent().injectCommonDetailsActivity(this)

        // Set up toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val closeIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_back, null)
        // The !! relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setHomeAsUpIndicator(closeIcon)

        // Load guide IDs
        guideIds = PrefsHelper.loadGuideIds(sharedPreferences)

        // Set title
        val titleText = if (intent.getStringExtra("TYPE") != null) {
            intent.getStringExtra("TYPE")
        } else {
            getString(R.string.app_name)
        }

        // Upper-cases only the first character, using the default locale; for example "museum"
        // becomes "Museum". Empty text is skipped because substring(0, 1) would throw on it.
        if (!titleText.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.toolbarTitle).text =
                titleText.substring(0, 1).toUpperCase(Locale.getDefault()) + titleText.substring(1)
        }

        // Get ID from intent
        val id = intent.getIntExtra("ID", -1)

        // Show the add button when requested
        val showAdd = intent.getBooleanExtra("SHOW_ADD", false)
        if (showAdd) {
            findViewById<ImageButton>(R.id.commonDetailBtnAdd).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.commonDetailBtnAdd).setImageDrawable(
                ResourcesCompat.getDrawable(resources,
                    if (guideIds.contains(id.toString())) R.drawable.ic_less_circle
                    else R.drawable.ic_add_circle,
                    null)
            )
            findViewById<ImageButton>(R.id.commonDetailBtnAdd).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adding is true only when the id is not yet in the list; toggleGuide uses it
                    // to choose between add and remove.
                    toggleGuide(id.toString(), !guideIds.contains(id.toString()))
                }
            })
        }

        // Load tab details
        disposable = ApiService.ArticleServiceCompanion.`details$default`(service, null, null, id, null, 11, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<List<ArticleDetail>> {
                    override fun accept(result: List<ArticleDetail>?) {
                        findViewById<RelativeLayout>(R.id.commonDetailProgress).visibility = View.GONE

                        // A null or empty list is treated like a failure: the progress view goes
                        // and the no-data view appears.
                        if (result.isNullOrEmpty()) {
                            findViewById<AppCompatTextView>(R.id.commonDetailNoData).visibility = View.VISIBLE
                        } else {
                            val item = result[0]

                            findViewById<AppCompatTextView>(R.id.commonDetailTitle).apply { text = item.title }
                            findViewById<AppCompatTextView>(R.id.commonDetailDescription).apply { text = item.subtitle }
                            GlideRequestsAccess.getRequests(this@CommonDetailsActivity).load(item.imageUrl).centerCrop().into(findViewById<ImageView>(R.id.commonDetailImage))
                            findViewById<AppCompatTextView>(R.id.commonDetailAddress).text = String.format(getString(R.string.address_format), item.category, item.category1, item.category2)
                            // Each contact button follows the same rule: it is hidden when its
                            // field is null or empty. Otherwise its click launches an intent built
                            // from the value, here "tel:" plus the number for the dialer.
                            if (item.telephone != null && !"".equals(item.telephone, true)) {
                                findViewById<ImageButton>(R.id.commonDetailPhone).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.telephone)))
                                    }
                                })
                            } else {
                                findViewById<ImageButton>(R.id.commonDetailPhone).visibility = View.GONE
                            }
                            if (item.websiteLink != null && !"".equals(item.websiteLink, true)) {
                                findViewById<ImageButton>(R.id.commonDetailWebsite).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // The link goes through UrlHelper.buildUrl before it is
                                        // parsed. The !! relies on the null check just above.
                                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.buildUrl(item.websiteLink!!)))
                                        startActivity(i)
                                    }
                                })
                            } else {
                                findViewById<ImageButton>(R.id.commonDetailWebsite).visibility = View.GONE
                            }
                            if (item.map != null && !"".equals(item.map, true)) {
                                findViewById<ImageButton>(R.id.commonDetailMap).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.map)))
                                    }
                                })
                            } else {
                                findViewById<ImageButton>(R.id.commonDetailMap).visibility = View.GONE
                            }
                            // ACTION_SENDTO with a "mailto:" uri is sent to apps that handle email
                            // addresses.
                            if (item.mail != null && !"".equals(item.mail, true)) {
                                findViewById<ImageButton>(R.id.commonDetailEmail).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(Intent.ACTION_SENDTO)
                                        intent.setData(Uri.parse("mailto:" + item.mail))
                                        startActivity(intent)
                                    }
                                })
                            } else {
                                findViewById<ImageButton>(R.id.commonDetailEmail).visibility = View.GONE
                            }

                            // The overview falls back to content when it is null or empty. Both
                            // text values pass through normalizeNewlines, so a null value reaches
                            // the tabs as "".
                            bindTabs(
                                item.submenu,
                                normalizeNewlines(if (item.overview.isNullOrEmpty()) item.content else item.overview),
                                normalizeNewlines(item.contactsDetails),
                                item.facebook, item.instagram, item.tumblr
                            )

                            // This call is only active when bindTabs gave the first tab a
                            // listener. It selects that tab once the data arrives, because the
                            // onResume click usually happens before the response.
                            findViewById<AppCompatTextView>(R.id.commonDetailFirst).performClick()
                        }
                    }
                },
                object : Consumer<Throwable> {
                    // A failed request is logged, and the user sees the same no-data state as for
                    // an empty result.
                    override fun accept(t: Throwable?) {
                        Timber.e(t)
                        findViewById<RelativeLayout>(R.id.commonDetailProgress).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.commonDetailNoData).visibility = View.VISIBLE
                    }
                }
            )
    }

    /**
     * Disposing stops a pending result from touching the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * The first replace turns a double backslash plus n into a single backslash plus n, and the
     * second turns that into a real line break. For example, the six characters a\\nb become "a",
     * a newline and "b". Null input gives "".
     */
    private fun normalizeNewlines(input: String?): String {
        return if (input != null) {
            input.replace("\\\\n", "\\n", false)
                .replace("\\n", "\n", false)
        } else {
            ""
        }
    }

    /**
     * With no submenu, the overview goes straight into the text view and the tab bar keeps its
     * layout visibility. Otherwise at most four submenu entries are bound, in order. Entries past
     * the fourth are ignored, and tabs past the submenu size get no title or listener.
     */
    private fun bindTabs(submenu: List<SubMenuItem>?, overview: String?, details: String?, facebook: String?, instagram: String?, tumblr: String?) {
        if (submenu.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.commonDetailText).text = overview
        } else {
            findViewById<ConstraintLayout>(R.id.commonDetailTabs).visibility = View.VISIBLE

            // All four tab views are collected, even unbound ones, so that a click dims every tab
            // before highlighting one.
            val tabViews = arrayListOf<TextView>()
            tabViews.add(findViewById<AppCompatTextView>(R.id.commonDetailFirst))
            tabViews.add(findViewById<AppCompatTextView>(R.id.commonDetailSecond))
            tabViews.add(findViewById<AppCompatTextView>(R.id.commonDetailThird))
            tabViews.add(findViewById<AppCompatTextView>(R.id.commonDetailFourth))

            bindTabButton(findViewById(R.id.commonDetailFirst), tabViews, submenu[0], overview, details, facebook, instagram, tumblr)
            if (submenu.size > 1) {
                bindTabButton(findViewById(R.id.commonDetailSecond), tabViews, submenu[1], overview, details, facebook, instagram, tumblr)
            }
            if (submenu.size > 2) {
                bindTabButton(findViewById(R.id.commonDetailThird), tabViews, submenu[2], overview, details, facebook, instagram, tumblr)
            }
            if (submenu.size > 3) {
                bindTabButton(findViewById(R.id.commonDetailFourth), tabViews, submenu[3], overview, details, facebook, instagram, tumblr)
            }
        }
    }

    /**
     * Makes the tab visible, titles it and attaches the shared click handler. The handler captures
     * the item texts and social links, so each tab keeps the values from the response it was bound
     * with.
     */
    private fun bindTabButton(tab: TextView, tabViews: List<TextView>, subMenuItem: SubMenuItem, overview: String?, details: String?, facebook: String?, instagram: String?, tumblr: String?) {
        tab.visibility = View.VISIBLE
        tab.text = subMenuItem.title

        tab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (tv in tabViews) {
                    dimTab(tv)
                }

                highlightTab(tab)

                // Branches match on type and title, ignoring case. A "text" item whose title is
                // neither of the two below matches no branch, so its click only moves the
                // highlight and leaves the body text as it was.
                when {
                    subMenuItem.type.equals("text", true)
                            && subMenuItem.title.equals("Overview", true) -> {
                        findViewById<AppCompatTextView>(R.id.commonDetailText).text = overview
                        // The overview branch hides all three social links, which the contacts
                        // branch may have shown earlier.
                        findViewById<AppCompatTextView>(R.id.commonDetailFacebook).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.commonDetailInstagram).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.commonDetailTumblr).visibility = View.GONE
                    }
                    subMenuItem.type.equals("text", true)
                            && subMenuItem.title.equals("Contacts & Details", true) -> {
                        // On API 24 and above the compact HTML mode is used. Older versions fall
                        // back to the one-argument call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            findViewById<AppCompatTextView>(R.id.commonDetailText).text = Html.fromHtml(details, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            @Suppress("DEPRECATION")
                            findViewById<AppCompatTextView>(R.id.commonDetailText).text = Html.fromHtml(details)
                        }
                        // Each social link is shown only when its value is non-empty, and its
                        // click opens the value through UrlHelper.buildUrl.
                        if (facebook.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.commonDetailFacebook).visibility = View.GONE
                        } else {
                            findViewById<AppCompatTextView>(R.id.commonDetailFacebook).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.commonDetailFacebook).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.buildUrl(facebook))))
                                }
                            })
                        }
                        if (instagram.isNullOrEmpty()) {
                            findViewById<AppCompatTextView>(R.id.commonDetailInstagram).visibility = View.GONE
                        } else {
                            findViewById<AppCompatTextView>(R.id.commonDetailInstagram).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.commonDetailInstagram).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.buildUrl(instagram))))
                                }
                            })
                        }
                        if (tumblr.isNullOrEmpty()) {
                            findViewById<AppCompatTextView>(R.id.commonDetailTumblr).visibility = View.GONE
                        } else {
                            findViewById<AppCompatTextView>(R.id.commonDetailTumblr).setVisibility(View.VISIBLE)
                            findViewById<TextView>(R.id.commonDetailTumblr).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.buildUrl(tumblr))))
                                }
                            })
                        }
                    }
                    // A list item opens CommonListTabActivity with this screen's id, read again
                    // from the launch intent, plus the item's type and title.
                    subMenuItem.type.equals("list", true) -> {
                        startActivity(
                            CommonListTabActivity.intentFactory.createIntent(
                                this@CommonDetailsActivity,
                                intent.getIntExtra("ID", -1),
                                subMenuItem.type,
                                subMenuItem.title
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Logged out, the user only sees a dialog, and dismissing it opens the auth screen. Logged in,
     * the local list and icon flip at once, before any server reply, whatever the outcome. With no
     * stored guide id, a guide is created first and the item is then added. With a stored guide
     * id, adding chooses between add and remove.
     */
    private fun toggleGuide(id: String, adding: Boolean) {
        if (PrefsHelper.isLoggedIn(sharedPreferences)) {
            if (guideIds.contains(id)) {
                guideIds.remove(id)
            } else {
                guideIds.add(id)
            }
            findViewById<ImageButton>(R.id.commonDetailBtnAdd).setImageDrawable(
                ResourcesCompat.getDrawable(resources,
                    if (guideIds.contains(id)) R.drawable.ic_less_circle
                    else R.drawable.ic_add_circle,
                    null))

            val guideId = PrefsHelper.getGuideId(sharedPreferences)
            if (guideId.isNullOrEmpty()) {
                // The flatMap below fills this variable, and the later subscribe callback reads
                // it. This works because the add call runs only after the create call has emitted.
                var newGuideId = ""

                // Create a guide first, then add the item to the guide matching this destination
                disposable = ApiService.ArticleServiceCompanion.`createGuide$default`(service, null, null,
                        PrefsHelper.getUserId(sharedPreferences)!!,
                        getString(R.string.destination_id),
                        getString(R.string.start_date),
                        getString(R.string.end_date),
                        getString(R.string.guide_name), 3, null
                    )
                    .flatMap(Function { result: List<GuideGroup> ->
                        for (guideGroup in result) {
                            // The inner break only leaves the guides loop, so the length check
                            // below ends the outer loop. For example, if the second group holds a
                            // guide whose destId equals destination_id, newGuideId becomes that
                            // group's guideId and the search stops.
                            for (guide in guideGroup.guides) {
                                if (getString(R.string.destination_id).equals(guide.destId, true)) {
                                    newGuideId = guideGroup.guideId.toString()
                                    break
                                }
                            }

                            if (newGuideId.length > 0) {
                                break
                            }
                        }

                        ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null,
                            newGuideId,
                            id,
                            PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                        )
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<GuideGroup>> {
                        override fun accept(result: List<GuideGroup>?) {
                            saveGuideDetails(newGuideId, result)
                        }
                    }, Consumer<Throwable> { Timber.e(it) })
            } else {
                // adding was computed before the local list flipped, so it still says whether the
                // item was absent when the user tapped.
                if (adding) {
                    ApiService.ArticleServiceCompanion.`addToGuide$default`(service, null, null,
                            PrefsHelper.getGuideId(sharedPreferences)!!,
                            id,
                            PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            object : Consumer<List<GuideGroup>> {
                                override fun accept(result: List<GuideGroup>?) {
                                    saveGuideDetails(PrefsHelper.getGuideId(sharedPreferences)!!, result)
                                }
                            },
                            Consumer<Throwable> { Timber.e(it) }
                        )
                } else {
                    ApiService.ArticleServiceCompanion.`removeFromGuide$default`(service, null, null,
                            PrefsHelper.getGuideId(sharedPreferences)!!,
                            id,
                            PrefsHelper.getUserId(sharedPreferences)!!, 3, null
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            object : Consumer<List<GuideGroup>> {
                                override fun accept(result: List<GuideGroup>?) {
                                    saveGuideDetails(PrefsHelper.getGuideId(sharedPreferences)!!, result)
                                }
                            },
                            Consumer<Throwable> { Timber.e(it) }
                        )
                }
            }
        } else {
            AppDialogs.showInfoWithDismiss(this, R.string.dialog_create_guide, getString(R.string.dialog_create_guide_description), object : AppDialogs.DismissCallback {
                override fun onDismissed() {
                    startActivity(AuthActivity.companion.createIntent(this@CommonDetailsActivity))
                }
            })
        }
    }

    /**
     * Only the first group of the result is searched. The first guide whose destId matches
     * destination_id, ignoring case, is saved with the given guide id, its title and its articles.
     * A null result saves nothing.
     */
    private fun saveGuideDetails(guideId: String?, result: List<GuideGroup>?) {
        if (result != null) {
            for (gg in result[0].guides) {
                if (getString(R.string.destination_id).equals(gg.destId, true)) {
                    PrefsHelper.saveGuide(sharedPreferences, guideId, gg.title, gg.articles)
                    break
                }
            }
        }
    }

    /**
     * A selected tab gets white text and the bold font. dimTab below restores the colour and the
     * regular font.
     */
    private fun highlightTab(tab: TextView) {
        TextViewKt.applyTextColor(tab, ResourcesCompat.getColor(resources, android.R.color.white, null))
        tab.typeface = ResourcesCompat.getFont(this, R.font.font_bold)
    }

    private fun dimTab(tab: TextView) {
        TextViewKt.applyTextColor(tab, ResourcesCompat.getColor(resources, R.color.unselected, null))
        tab.typeface = ResourcesCompat.getFont(this, R.font.font_regular)
    }

    /**
     * The home arrow triggers the same back navigation as the system back button. The event is
     * still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This runs on every resume, including the return from the list screen, so the first tab is
     * selected again and its content is redrawn.
     */
    override fun onResume() {
        super.onResume()
        // Select the first tab
        findViewById<AppCompatTextView>(R.id.commonDetailFirst).performClick()
    }
}
