/*
 * Shows the signed-in user's chats in a pull-to-refresh list, driven by an injected presenter.
 * lazyLoad injects the presenter. showEmptyView is the single entry for loading: on its first run
 * it wires the adapter, listener, footer and refresh handler, and on later runs it only asks the
 * presenter for chats. The presenter answers through showChatInfo, which orders, filters and
 * merges the result into the adapter, or through hideLoading. Loads are started by a delayed timer
 * after bindViews, by onResume and onVisible, and by pull-to-refresh.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.VisibleState
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.adapter.ChatListAdapter
import app.di.component.PreviewComponentImpl as DaggerChatComponent
import app.di.ChatInfoViewHolder as ChatPresenterModule
import app.ui.view2.ChatInfoView
import app.presenter.ChatPresenter2 as ChatPresenter
import app.ui.toast.ToastKt.showToast
import com.lsxiao.apollo.core.Apollo
import com.lsxiao.apollo.core.contract.ApolloBinder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_chat.*
import org.jetbrains.anko.dip
import java.util.concurrent.TimeUnit

class ChatListFragment : BaseFragment(), ChatInfoView {

    @Inject
    lateinit var presenter: ChatPresenter
    /**
     * Apollo binding for this fragment; it is replaced on every bindViews and released in
     * onDestroy.
     */
    private var lifecycleHelper: ApolloBinder? = null
    private val tokenManager by lazy { activityComponent.userTokenManager() }
    private val mainActivity by lazy { activity as MainActivity }

    val chatListAdapter: ChatListAdapter by lazy { ChatListAdapter(arrayListOf()) }

    /**
     * The row is not removed here; the chat is marked HIDDEN through the presenter, and
     * showChatInfo drops HIDDEN chats from any list it receives afterwards.
     */
    private val itemClickListener = object : ChatListAdapter.OnItemDeletedListener {
        override fun onItemDeleted(chatInfo: ChatInfo) {
            presenter.setChatVisible(chatInfo.chatId, chatInfo.chatType, VisibleState.HIDDEN)

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_chat

    override fun bindViews() {
        super.bindViews()
        // Unbind any earlier binding first, so repeated bindViews calls leave only one binding
        // alive.
        lifecycleHelper?.unbind()
        val lHelper = Apollo.bind(this)
        this.lifecycleHelper = lHelper
        if (tokenManager.isLogin()) {
            // first load of the chat list, slightly delayed after the views are bound
            disposables.add(
                    Flowable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                showEmptyView()
                            }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper?.unbind()
        presenter.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Reload only while MainActivity reports this fragment as the current one.
        if (mainActivity.currentFragment is ChatListFragment)
            showEmptyView()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        DaggerChatComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .module(ChatPresenterModule(this))
                .build()
                .inject(this)
    }

    /**
     * A null adapter marks the first run, which does the setup; after that the same call only
     * reloads.
     */
    override fun showEmptyView() {
        if (rcy_chat_list.adapter != null) {
            presenter.loadChats()
        } else {
            chatListAdapter.setListener(itemClickListener)
            // register runs once, on this setup path, and is paired with unregister in onDestroy.
            presenter.register()
            // Change animations are off, so rows replaced one by one in showChatInfo update in
            // place rather than cross-fading.
            rcy_chat_list.itemAnimator.let {
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
            rcy_chat_list.let {
                it.layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)
                it.adapter = chatListAdapter

            }
            chatListAdapter.setFooterView(
                    View(mainActivity).apply {
                        // A blank 50dp footer leaves space below the last chat.
                        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, mainActivity.dip(50))
                    }
            )
            refresh.apply {
                // Once setup is done, this call takes the loadChats branch, so pull-to-refresh
                // becomes a plain reload.
                this.setOnRefreshListener {
                    showEmptyView()
                }
            }

            refresh.autoRefresh()
        }
    }

    override fun showChatInfo(chatList: List<ChatInfo>) {
        refresh.finishRefresh(0)
        val newChatList = chatList.map {
            // expiredTime is in seconds and is scaled to milliseconds. For example, 1,000 becomes
            // 1,000,000 ms. The map changes the chats in place and returns the same objects.
            if (ChatBusinessType.PEDESTRIANS == it.chatBusinessType && System.currentTimeMillis() > it.expiredTime * 1000) {
                it.lastMessage = getString(R.string.no_time_chat)
            }
            it
        }
        // chats that cannot be hidden are always shown and come first
        val firstPartition = newChatList.partition { !it.canInVisible }.first.map {
            // Forcing VISIBLE means the HIDDEN filter below can never drop these chats. Each group
            // keeps its incoming order.
            it.visibleState = VisibleState.VISIBLE
            it
        }
        val secondPartition = newChatList.partition { it.canInVisible }.first
        val showChatList: MutableList<ChatInfo> = mutableListOf()
        showChatList.addAll(firstPartition)
        showChatList.addAll(secondPartition)
        // Example: A (cannot hide, HIDDEN), B (can hide, HIDDEN), C (can hide, VISIBLE) becomes
        // [A, B, C]. A is now VISIBLE, so after filtering the list shown is [A, C].
        val finallyList = showChatList.filter { it.visibleState != VisibleState.HIDDEN }.filter { it.chatBusinessType != ChatBusinessType.APP_HIDDEN }

        val oldChatList = chatListAdapter.data
        // With equal sizes, rows are compared by position, and only rows that differ in these seven
        // fields are replaced. Otherwise all data is swapped.
        if (finallyList.size == oldChatList.size) {
            finallyList.indices.forEach {
                // If two chats swap places, both positions differ in chatId and both are replaced.
                // Fields other than these seven are not compared.
                if (finallyList[it].chatId != oldChatList[it].chatId ||
                        finallyList[it].chatName != oldChatList[it].chatName ||
                        finallyList[it].canInVisible != oldChatList[it].canInVisible ||
                        finallyList[it].lastTime != oldChatList[it].lastTime ||
                        finallyList[it].isSilent != oldChatList[it].isSilent ||
                        finallyList[it].unReadCount != oldChatList[it].unReadCount ||
                        finallyList[it].lastMessage != oldChatList[it].lastMessage
                ) {
                    chatListAdapter.setData(it, finallyList[it])
                }
            }
        } else {
            chatListAdapter.setNewData(finallyList)

        }

        // newChatList is unfiltered, so hidden chats count too: one event is emitted per chat with
        // unread messages. Three unread chats give three emits.
        newChatList.forEach {
            if (it.unReadCount != 0L) Apollo.emit("TAG_NEW_MESSAGE")
        }
    }

    fun reloadChats() {
        showEmptyView()
    }

    override fun hideLoading() {
        refresh.finishRefresh(0)
        val user = tokenManager.getUserInfo()
        // A null user makes this comparison false, so no toast is shown.
        if (user?.is_tenant == false) {
            if (mainActivity.currentFragment is ChatListFragment)
                showToast(this, "您还没有隔壁室友哦~")
        }
    }

    override fun onVisible() {
        super.onVisible()
        mainActivity.setStatusFontColor(false)
        // Only reload after the first setup has attached the adapter.
        if (tokenManager.isLogin(requireActivity()) && rcy_chat_list.adapter != null) {
            showEmptyView()
        }

    }
}
