/*
 * Hosts a five-page tab screen in which a pager of fragments is bound to a MagicIndicator through
 * HomeTabCommonNavigator, and the middle page is an empty placeholder. initListeners builds the
 * fragment list in the same order as tabTitles, and the page listener uses the previous position
 * to decide when to change the navigator theme and when to clear the notify count. handleIntent
 * runs from both onCreate and onNewIntent and routes push payloads: chat schemes switch to page 3
 * and open the chat, while any other scheme launches an activity named after it. Back presses feed
 * a PublishSubject that measures the time between presses to confirm exit.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.chat.ui.ChatListFragment
import app.chat.ui.HomeFragment
import app.chat.ui.MeFragment
import app.chat.ui.ScripsFragment
import app.ui.toast.ToastKt.showToast
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.velnevia.library.view.NoScrollViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.PushExtras
import com.velnevia.mlgb.mvp.view.adapter.FragmentTitleAdapter
import com.velnevia.mlgb.mvp.view.dialog.PublishDialog
import com.velnevia.mlgb.mvp.view.view.HomeTabCommonNavigator
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class MainActivity : BaseActivity() {

    /**
     * Set only in onPageSelected, so it stays null until the first page change.
     */
    var currentFragment: Fragment? = null
    /**
     * Holds the previously selected page, which onPageSelected reads before overwriting it.
     */
    private var currentPosition: Int = 0

    private val tokenManager by lazy { MlgbApplication.getAppComponent().userTokenManager() }

    private val skipTools by lazy { MlgbApplication.getAppComponent().skipTools() }

    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * The index order must match the fragments list built in initListeners; the empty title at
     * index 2 pairs with the placeholder Fragment.
     */
    private val tabTitles: List<String> by lazy {
        listOf(
            getString(R.string.home),
            getString(R.string.miao_room),
            "",
            getString(R.string.near),
            getString(R.string.my)
        )
    }

    private val nearFragment: ChatListFragment by lazy { ChatListFragment() }

    private val myFragment: MeFragment by lazy { MeFragment() }

    private val roomFragment: ScripsFragment by lazy { ScripsFragment() }

    private val homeFragment: HomeFragment by lazy { HomeFragment() }

    /**
     * Lazy, so it is read from whatever intent is current at first access; it is not re-read for
     * later intents.
     */
    private val hasNotifyExtra by lazy { intent.hasExtra("NOTIFY_TAG") }

    val navigator: HomeTabCommonNavigator by lazy {
        HomeTabCommonNavigator(
            tokenManager,
            this,
            tabTitles,
            findViewById(R.id.viewpager),
            object : HomeTabCommonNavigator.OnTabReselectListener {
                override fun onReselected(position: Int) {
                    // Reselecting tab 1 scrolls the room page back to its top.
                    if (position == 1) roomFragment.scrollToTop()
                }
            })
    }

    /**
     * The presence of an observer is what marks that an earlier back press already happened.
     */
    private val exitSubject: PublishSubject<Int> by lazy { PublishSubject.create<Int>() }

    private val exitDialog: PublishDialog by lazy { PublishDialog(this) }


    override fun isFitsSystemWindows(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initListeners() {
        super.initListeners()
        fragments.add(homeFragment)
        fragments.add(roomFragment)
        // The placeholder keeps the pager indexes aligned with the five titles.
        fragments.add(Fragment())
        fragments.add(nearFragment)
        fragments.add(myFragment)

        val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
        // Setting the limit to the page count keeps all five fragments alive instead of recreating
        // them.
        viewpager.offscreenPageLimit = fragments.size
        viewpager.adapter = FragmentTitleAdapter(supportFragmentManager, fragments, tabTitles)
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentFragment = fragments[position]
                if (position == 3) {
                    hideNotifyCount()
                }
                // The theme is updated when leaving page 1, or when entering page 1 while the room
                // mode is 1. currentItem already equals position here, so the argument is true
                // only when landing on page 1; for example, going from page 1 to page 3 passes
                // false.
                if (currentPosition == 1 || (position == 1 && roomFragment.mode == 1)) {
                    navigator.setTheme(
                        findViewById<NoScrollViewPager>(R.id.viewpager).currentItem == 1)
                }
                // This must come after the check above, which needs the old position.
                currentPosition = position
            }
        })
    }

    fun hideNotifyCount() {
        (findViewById<MagicIndicator>(R.id.magic_indicator).navigator as HomeTabCommonNavigator).hideNotifyCount()
    }

    private fun handleIntent(intent: Intent?) {

        try {
            // EXTRAS carries JSON that is parsed into PushExtras.
            if (intent?.getStringExtra("EXTRAS") != null) {
                // The early return also skips the JPush open report further down.
                if (!tokenManager.isLogin()) {
                    showToast(this, R.string.login_invalid)
                    return
                }
                val gson = Gson()
                val pushExtras =
                    gson.fromJson(intent.getStringExtra("EXTRAS"), PushExtras::class.java)
                // The scheme is appended to this package's activity path to form a class name, and
                // the check below matches chat activities by substring.
                val nextActivity = "com.velnevia.mlgb.mvp.view.activity.${pushExtras.scheme}"
                val activityIntent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
                if (nextActivity.contains("ChatActivity") || nextActivity.contains("ChatC2CActivity")) {
                    // Changing the page fires onPageSelected, which hides the notify count for
                    // page 3.
                    findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = 3
                    pushExtras.scheme_params?.apply {
                        val chatId = get("chat_id")
                        if (chatId != null) {
                            skipTools.skipToChat(this@MainActivity, chatId)
                        }
                    }
                } else {
                    // Every scheme parameter is copied as a string extra for the target activity.
                    pushExtras.scheme_params?.keys?.forEach {
                        activityIntent.putExtra(it, pushExtras.scheme_params[it])
                    }
                    activityIntent.component = ComponentName(packageName, nextActivity)
                    startActivity(activityIntent)
                }
            }

            if (intent?.getStringExtra("cn.jpush.android.MSG_ID") != null) {
                JPushInterface.reportNotificationOpened(
                    applicationContext,
                    intent.getStringExtra("cn.jpush.android.MSG_ID")
                )
            }
        } catch (e: Exception) {
            // Failures such as malformed JSON or a class name with no matching activity are only
            // printed.
            e.printStackTrace()
        }
    }

    fun startSelf() {
        val preIntent = Intent(this, MainActivity::class.java)
        startActivity(preIntent)
    }

    fun switchToNextPage() {
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewpager)
        // This advances only from page 3 to page 4; on any other page the call does nothing.
        if (viewPager.currentItem == 3)
            viewPager.currentItem = viewPager.currentItem + 1
    }

    fun refreshNavigatorState() {
        refreshNavigator()
    }

    fun showExitDialog() {
        ImmersionBar.with(this, exitDialog).init()
        exitDialog.show()
    }

    fun refreshHomeFragment() {
        homeFragment.openRoomList()
    }

    private fun refreshNavigator() {
        // The count is not shown while page 3 is visible, because selecting that page hides it.
        if (findViewById<NoScrollViewPager>(R.id.viewpager).currentItem == 3)
            return
        (findViewById<MagicIndicator>(R.id.magic_indicator).navigator as HomeTabCommonNavigator).showNotifyCount()
    }

    // The first press subscribes and shows a hint; a later press exits when it comes within two seconds of the previous one
    override fun onBackPressed() {
        if (exitSubject.hasObservers()) {
            exitSubject.onNext(1)
        } else {
            exitSubject.timeInterval().subscribe(object : Consumer<Timed<Int>> {
                override fun accept(timed: Timed<Int>) {
                    // The first emission is timed from the subscription, which is the earlier
                    // press. The seconds value is truncated, so presses 1.5 s apart give 1 and
                    // exit, while presses 2.9 s apart give 2 and only show the toast again.
                    if (timed.time(TimeUnit.SECONDS) < 2) {
                        super@MainActivity.onBackPressed()
                    } else {
                        showToast(this@MainActivity, getString(R.string.toast_exit))
                    }
                }
            })
            showToast(this, getString(R.string.toast_exit))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        if (hasNotifyExtra) {
            // When the launch intent carries NOTIFY_TAG, the pager opens on page 1 after setup.
            findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = 1
        }
    }

    override fun isAutoDisposeEnabled(): Boolean {
        return true
    }

    companion object
}
