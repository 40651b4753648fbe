/*
 * Drives the "me" screen. The fragment is the view for MePresenter, which Dagger injects in
 * lazyLoad, and the presenter calls back into showUserInfo, showButtons, showMoreButtons, showTags
 * and setUnreadCount to fill it. The first onVisible sets up both button grids and asks for the
 * profile, user info and icons. Later visits and onResume only refresh badges. hideLoading puts
 * every control into the logged-out state, where taps open LoginActivity, until showUserInfo binds
 * the real targets again. Badge state lives in each FunctionButton's budget flag inside
 * roomButtonsAdapter.
 */
package app.chat.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.di.component.MeComponent
import app.di.UserProfileViewHolder as MeModule
import app.ui.view2.UserProfileView
import app.presenter.MePresenter
import app.system.ImageLoadUtilsKt.loadAvatarImage
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.FunctionButton
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.activity.FollowActivity
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.ModifyPersonalActivity
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity
import com.velnevia.mlgb.mvp.view.activity.SettingActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.mvp.view.adapter.MeButtonListAdapter
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import kotlinx.android.synthetic.main.fragment_me.*
import java.util.Calendar
import javax.inject.Inject

class MeFragment : BaseFragment(), UserProfileView {

    // 主界面
    private val mainActivity: MainActivity by lazy { activity as MainActivity }

    // 头像的url
    private var avatarUrl: String? = null
    // 初始化
    override fun lazyLoad() {
        // presenter is lateinit, so any code that reads it before this inject call throws
        // UninitializedPropertyAccessException.
        val mainComponent = MeComponent.builder()
            .appComponent(MlgbApplication.appComponent)
            .meModule(MeModule(this))
            .build()
        mainComponent.inject(this)
    }

    // 当前页面可见
    override fun onVisible() {
        super.onVisible()
        mainActivity.setStatusFontColor(true, false)
        // The first visit builds the views and triggers the full load. Every later visit only
        // re-fetches badges.
        if (!initialized) {
            setupViews()
            initialized = true
        } else {
            presenter.refreshBadges()
        }
    }

    // 显示用户信息
    override fun showUserInfo(userInfo: UserInfo) {

        tv_name.text = userInfo.nickname
        // The avatar is reloaded only when the URL changes. hideLoading resets avatarUrl to null,
        // so a non-null avatar loads again after the next login.
        if (userInfo.avatar != avatarUrl) {
            avatarUrl = userInfo.avatar
            loadAvatarImage(iv_avatar_me, avatarUrl)
        }

        tv_fans_count.visibility = View.VISIBLE
        tv_flow_count.visibility = View.VISIBLE
        tv_user_desc.visibility = View.VISIBLE
        tv_edit_profile.visibility = View.VISIBLE

        tv_setting.setOnClickListener {
            mainActivity.startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }

        tv_edit_profile.setOnClickListener {
            startActivity(Intent(requireActivity(), ModifyPersonalActivity::class.java))
        }

        // This replaces the login-redirect listener set in hideLoading. For a badged button, the
        // position is passed along so the badge at that index can be cleared.
        roomButtonsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as FunctionButton
            presenter.openTenantFunction(data)
            if (data.budget) {
                presenter.markBadgeRead(data, position)
            }
        }

        myButtonsAdapter.setOnItemClickListener { adapter, view, position ->
            presenter.skipToFunction(adapter.data[position] as FunctionButton)
        }


        cl_prfile.setOnClickListener {
            userInfo.id?.let { it1 -> PersonalHomePageActivity.launcher.start(mainActivity, it1, userInfo) }
        }

        // Follower and following counts are formatted into string resources.
        tv_fans_count.text = getString(R.string.me_fans, userInfo.follower_count)
        tv_flow_count.text = getString(R.string.me_flow, userInfo.following_count)

        // FollowActivity gets 1 for the following list here and 2 for the fans list below.
        tv_flow_count.setOnClickListener { // 关注
            FollowActivity.launch(mainActivity, 1, gender = userInfo.gender)
        }

        tv_fans_count.setOnClickListener { // 粉丝
            FollowActivity.launch(mainActivity, 2, gender = userInfo.gender)
        }

        tv_user_desc.text = userInfo.summary
    }

    // 显示按钮
    override fun showButtons(buttons: List<FunctionButton>) {
        myButtonsAdapter.setNewData(buttons)
    }

    // 清除指定位置按钮的角标
    override fun setUnreadCount(arg: Int) {
        // arg is an adapter position, not a count. Only that row's flag is cleared and only that
        // row is redrawn. A position outside the data list throws.
        val item = roomButtonsAdapter.data[arg] as FunctionButton
        item.budget = false
        roomButtonsAdapter.notifyItemChanged(arg)
    }

    // 更多按钮
    override fun showMoreButtons(buttons: List<FunctionButton>) {
        roomButtonsAdapter.setNewData(buttons)
    }

    // 显示未登录状态，点击都跳转登录
    override fun hideLoading() {
        // Clearing avatarUrl makes showUserInfo reload the avatar. Here loadAvatarImage is called
        // with null.
        avatarUrl = null
        tv_fans_count.visibility = View.GONE
        tv_flow_count.visibility = View.GONE
        tv_user_desc.visibility = View.GONE
        tv_edit_profile.visibility = View.GONE
        loadAvatarImage(iv_avatar_me, avatarUrl)
        tv_name.text = getString(R.string.click_to_login)
        tv_setting.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
        cl_prfile.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }

        // Both grids keep their data, but any tap goes to login until showUserInfo rebinds these
        // listeners.
        roomButtonsAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }

        myButtonsAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
    }

    // url 匹配的按钮显示角标
    override fun showTags(budges: List<String>) {

        // Every room button whose url equals a given URL gets the badge flag. For example, badges
        // ["a"] with url "a" at positions 0 and 3 marks and redraws both rows. A duplicate URL
        // just sets the flag again. The work grows as URLs × buttons.
        budges.forEach { url ->
            roomButtonsAdapter.data.forEachIndexed { index, any ->
                if (url == any.url) {
                    val item = roomButtonsAdapter.data[index] as FunctionButton
                    item.budget = true
                    roomButtonsAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * This is run from onVisible only while initialized is false. Running it again would reattach
     * the adapters and repeat the three presenter loads.
     */
    fun setupViews() {
        rcy_my_buttons.apply {
            adapter = myButtonsAdapter
            layoutManager = GridLayoutManager(mainActivity, 4)
        }
        rcy_room_buttons.apply {
            adapter = roomButtonsAdapter
            layoutManager = GridLayoutManager(mainActivity, 4)
        }
        refreshLayout.setOnRefreshListener {
            presenter.refreshBadges()
            // The spinner closes after a fixed 500 ms, whenever the badge request finishes.
            refreshLayout.finishRefresh(500)
        }
        presenter.refreshProfile()
        presenter.refreshUserInfo()
        presenter.loadMineIcons()

        // The current time in milliseconds is compared to a fixed threshold. At or before it, the
        // second text is shown.
        val instance = Calendar.getInstance()
        val nowTimeMillis = instance.timeInMillis

        tv_me_request_friend_content.text = if (nowTimeMillis > 1588262399000) "邀请好友可得200元购物券" else "邀请好友可得400元购物券"


        tv_me_request_frient.setOnClickListener {
            // activity!! throws if the fragment is detached when the click arrives.
            WebActivity.start(activity!!, "https://m.promo-site.example/spa/promo/odlBeltAndNew", "邀请好友")
        }


    }

    // 下次 refreshFirst 时是否滚动到顶部
    private var scrollToTopPending = true
    /**
     * This scrolls to the top only on the first call after creation or after a logout, which sets
     * the flag back to true.
     */
    fun refreshFirst() {
        presenter.refreshProfile()
        if (scrollToTopPending) refreshLayout.scrollTo(0, 0)
        scrollToTopPending = false
    }

    // 刷新数据
    fun refreshData() {
        presenter.refreshProfile()
    }

    // 登出
    fun logout() {
        // The UI switches to logged-out first, then the presenter is told. After that,
        // scroll-to-top is armed for the next refreshFirst and a loginout traffic event is
        // reported.
        hideLoading()
        presenter.logOut()
        scrollToTopPending = true

        TrafficLogUtils.reportInfo(
            requireActivity(),
            LogDataInfoBuilder()
                .buildEventId("CA003-UserloginoutSP-loginout")
                .buildEventType("loginout")
                .build()
        )
    }

    // 由 Dagger 注入
    @Inject
    lateinit var presenter: MePresenter

    /**
     * Holds this fragment's Apollo binding.
     */
    private var scopeHandle: com.lsxiao.apollo.core.contract.ApolloBinder? = null // onDestroy 时释放
    /**
     * Set once setupViews has run, so onVisible does not repeat it.
     */
    private var initialized = false

    /**
     * The two adapters start empty and differ only in the color resource passed in.
     */
    private val roomButtonsAdapter: MeButtonListAdapter by lazy { MeButtonListAdapter(R.color.gray_b2, mutableListOf()) }
    private val myButtonsAdapter: MeButtonListAdapter by lazy { MeButtonListAdapter(R.color.black, mutableListOf()) }

    override fun bindViews() {
        super.bindViews()
        // The previous handle is unbound before binding again, so rebuilding the views leaves one
        // active binding.
        scopeHandle?.unbind()
        scopeHandle = com.lsxiao.apollo.core.Apollo.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Apollo binding made in bindViews.
        scopeHandle?.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_me

    override fun onResume() {
        super.onResume()
        // Badges refresh only when MainActivity reports this fragment as current. Resuming while
        // another tab is shown skips the request.
        if (mainActivity.currentFragment is MeFragment) {
            presenter.refreshBadges()
        }
    }

}
