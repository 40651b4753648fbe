/*
 * Drives a tab of scrip lists: a hot list (tabType 1) and a feed (tabType 2) that shows either all
 * scrips or only followed ones, depending on the following flag. getScrips picks the top/bottom id
 * pair of the active list and sends one of them as the cursor. On success it stores the new first
 * or last id back into that pair, so each list pages on its own in both directions. toggleTab and
 * setFollowMode choose which pair is active, and resetScripPositions rebuilds the follow pair from
 * scrips already shown. Requests report to the ScripsTabView and are bound to the hosting
 * fragment's lifecycle subject.
 */
package app.presenter

import android.annotation.SuppressLint
import app.chat.ui.ScripsFragment
import app.scrip.feed.ScripActions
import app.ui.view2.ScripsTabView
import app.ui.view2.ScripsView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ScripsList
import com.velnevia.mlgb.mvp.model.entity.ScripsTags
import com.velnevia.mlgb.mvp.view.adapter.ScripsAdapter
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view must be a ScripsFragment, because fragment is a lazy cast of it and every request uses
 * that fragment's activity and lifecycle subject; any other view type fails on first use.
 */
class ScripsFeedPresenter(private val view: ScripsTabView, private val apiService: ApiService, private val tokenManager: MlgbUserTokenManager) : ScripsView {
    /**
     * Cursor pairs, one per list, hold the id of the first (top) and last (bottom) scrip loaded.
     * Null means nothing is loaded yet, so the next request goes without a cursor.
     */
    private var feedTopId: String? = null
    private var feedBottomId: String? = null
    private var followTopId: String? = null
    private var followBottomId: String? = null
    private var hotTopId: String? = null
    private var hotBottomId: String? = null
    /**
     * 1 selects the hot list and 2 the feed; it starts at 2 and only toggleTab changes it.
     */
    var tabType = 2
        private set
    /**
     * Selects the follow pair of cursors and the follow endpoint in getScrips.
     */
    private var following: Boolean = false

    private val fragment: ScripsFragment by lazy {
        view as ScripsFragment
    }

    /**
     * @param dir 方向
     */
    override fun getScrips(dir: Int, refresh: Boolean) {
        // These stay null on refresh, so the request carries no cursor and the list starts over.
        var topId: String? = null
        var smallId: String? = null

        when (tabType) {
            1 -> if (refresh) {
                hotBottomId = null
                hotTopId = hotBottomId
            } else {
                topId = hotTopId
                smallId = hotBottomId
            }
            else -> if (following) {
                if (refresh) {
                    followBottomId = null
                    followTopId = followBottomId
                } else {
                    topId = followTopId
                    smallId = followBottomId
                }
            } else {
                if (refresh) {
                    feedBottomId = null
                    feedTopId = feedBottomId
                } else {
                    topId = feedTopId
                    smallId = feedBottomId
                }
            }
        }

        // dir 2 pages from the top id and any other dir from the bottom id. Example: after a
        // refresh returned ids a..z, dir 2 sends a and dir 1 sends z.
        val lastId = if (dir == 2) topId else smallId
        // The follow endpoint takes no tab type; the other endpoint receives the current tabType.
        val dataModel = if (following) {
            apiService.getFollowScrips(dir, lastId)
        } else {
            apiService.getScrips(tabType, dir, lastId)
        }

        ApiRequest.toSubscribe(dataModel, object : HttpObserver<ScripsList>(fragment.requireActivity()) {
            override fun onFailure() {
                view.showCurrentTag(dir)
            }

            override fun onSuccess(t: ScripsList) {
                view.showScripsData(t.data, dir, refresh)
                // An empty page leaves every cursor unchanged, so the next call reuses the same
                // cursor.
                if (t.data.isEmpty()) {
                    view.showSelectedTab(dir)
                } else {
                    when {
                        // A refresh replaces both ends of the active pair. A paged load moves only
                        // the end it paged from: dir 2 takes the new first id as top, and other
                        // dirs take the new last id as bottom.
                        refresh -> when (tabType) {
                            1 -> {
                                hotBottomId = t.data.last().id
                                hotTopId = t.data.first().id
                            }
                            else -> when {
                                following -> {
                                    setFollowBottomId(t.data.last().id)
                                    setFollowTopId(t.data.first().id)
                                }
                                !following -> {
                                    feedTopId = t.data.first().id
                                    feedBottomId = t.data.last().id
                                }
                            }
                        }
                        else -> when (tabType) {
                            1 -> when {
                                dir == 2 -> hotTopId = t.data.first().id
                                else -> hotBottomId = t.data.last().id
                            }
                            else -> when {
                                following -> when {
                                    dir == 2 -> setFollowTopId(t.data.first().id)
                                    else-> setFollowBottomId(t.data.last().id)
                                }
                                !following ->{
                                    if (dir == 2){
                                        feedTopId = t.data.first().id
                                    }else{
                                        feedBottomId = t.data.last().id
                                    }
                                }

                            }
                        }
                    }
                }
            }

        },fragment.lifecycleSubject)

    }

    fun setFollowBottomId(id: String?) {
        followBottomId = id
    }

    /**
     * Both scans run on the io scheduler and write back on the main thread. They finish
     * independently, so the two follow cursors may be set in either order, and a scan result of -1
     * clears its cursor.
     */
    @SuppressLint("CheckResult")
    fun resetScripPositions(data: MutableList<Scrip>) {
        // index of the first scrip from a followed user
        Observable.create(FirstFollowingIndex(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { index ->
                    when (index) {
                        -1 -> setFollowTopId(null)
                        else -> setFollowTopId(data[index].id)
                    }
                }
        // index of the last scrip from a followed user
        Observable.create(LastFollowingIndex(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { index ->
                    when (index) {
                        -1 -> setFollowBottomId(null)
                        else -> setFollowBottomId(data[index].id)
                    }
                }
    }

    /**
     * Keeps ScripActions' feed list type in step with the flag: Follow when true, Feed otherwise.
     */
    fun setFollowMode(follow: Boolean) {
        following = follow
        ScripActions.setFeedListType(if (following) ScripsAdapter.FeedType.Follow else ScripsAdapter.FeedType.Feed)
    }

    /**
     * Returns the login state as it was before any prompt. When logged out, it starts login from
     * the fragment's activity and returns false.
     */
    fun checkLogin(): Boolean {
        val hasLogin = tokenManager.isLogin()
        if (!hasLogin) tokenManager.login(fragment.requireActivity())
        return hasLogin
    }

    /**
     * Loads tag sets for types 2 and 1 as two separate requests. Each result goes to showTags with
     * its type, and a failure is dropped without telling the view.
     */
    fun loadScripsTags() {
        ApiRequest.toSubscribe(apiService.getScripsTags(2), object : HttpObserver<ScripsTags>(fragment.requireActivity()) {
            override fun onSuccess(t: ScripsTags) {
                view.showTags(t, 2)
            }

            override fun onFailure(apiException: ApiException) {
            }

        },fragment.lifecycleSubject)
        ApiRequest.toSubscribe(apiService.getScripsTags(1), object : HttpObserver<ScripsTags>(fragment.requireActivity()) {
            override fun onSuccess(t: ScripsTags) {
                view.showTags(t, 1)
            }

            override fun onFailure(apiException: ApiException) {
            }

        },fragment.lifecycleSubject)
    }

    fun setFollowTopId(id: String?) {
        followTopId = id
    }

    /**
     * Switching to the feed (2) adopts the given follow mode, while switching to hot (1) always
     * turns following off. It resets neither the cursors nor ScripActions' feed type.
     */
    fun toggleTab(follow: Boolean) {
        if (tabType == 1) {
            tabType = 2
            following = follow
        } else {
            tabType = 1
            following = false
        }
        view.setTotalCount(tabType)
    }

    /**
     * Emits the index of the last scrip whose author is followed, or -1; a null is_following
     * counts as not followed.
     */
    private class LastFollowingIndex(private val list: MutableList<Scrip>) : ObservableOnSubscribe<Int> {
        override fun subscribe(ob: ObservableEmitter<Int>) {
            var index = -1
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                val scrip = iterator.previous()
                if (scrip.from.is_following == true) {
                    // After previous(), nextIndex() is the index of the element just returned. In
                    // a 3-item list matching at index 1, the walk returns items 2 then 1, and
                    // nextIndex() gives 1.
                    index = iterator.nextIndex()
                    break
                }
            }
            ob.onNext(index)
        }
    }

    /**
     * Emits the index of the first scrip whose author is followed, or -1 when none matches or the
     * list is empty.
     */
    private class FirstFollowingIndex(private val list: MutableList<Scrip>) : ObservableOnSubscribe<Int> {
        override fun subscribe(ob: ObservableEmitter<Int>) {
            var index = -1
            var position = 0
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val scrip = iterator.next()
                if (scrip.from.is_following == true) {
                    index = position
                    break
                }
                position++
            }
            ob.onNext(index)
        }
    }

}
