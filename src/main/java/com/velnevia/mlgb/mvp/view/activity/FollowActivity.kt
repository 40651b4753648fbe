/*
 * Shows a paged list of users linked by a follow relation, either for the signed-in user or for
 * someone else, and lets the user follow or unfollow from the rows. launch packs the type, id and
 * gender into the intent, and the lazy fields read them back. initListeners picks the title and
 * wires paging and row clicks to the presenter, and initAutoDispose asks for the first page.
 * Results arrive through the UserListView overrides, which append rows to the adapter and then
 * close or end load-more.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.component.FollowInjector
import app.di.module.FollowModule
import app.ui.view2.UserListView
import app.presenter.FollowPresenter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.adapter.FollowAdapter
import kotlinx.android.synthetic.main.activity_follow.*
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class FollowActivity : BaseActivity(), UserListView {

    @Inject
    lateinit var presenter: FollowPresenter

    companion object launcher {
        /**
         * type picks the title branch in initListeners: 1 and 2 have titles, and any other value
         * leaves the title unchanged. A null id means the signed-in user's own list. A gender of 0
         * picks the male strings, and any other value picks the female ones.
         */
        fun launch(context: Context, type: Int, id: String? = null, gender: Int) {
            context.startActivity(context.intentFor<FollowActivity>("TYPE" to type, "id" to id,"GENDER" to gender))
        }
    }

    override fun initData() {
        super.initData()
        // presenter is lateinit and is only set once inject has run, so this must happen before
        // initListeners and initAutoDispose use it.
        FollowInjector.builder()
            .setAppComponent(MlgbApplication.appComponent)
            .setModule(FollowModule(this))
            .build()
            .inject(this)
    }

    private val type by lazy { intent.getIntExtra("TYPE", -1) }
    private val gender by lazy { intent.getIntExtra("GENDER", -1) }
    /**
     * A missing id falls back to the signed-in user's id as text, which makes the equality checks
     * below pick the own-list titles.
     */
    private val userId by lazy { intent.getStringExtra("id") ?: appComponent.userTokenManager().userInfo?.id.toString() }

    /**
     * The adapter gets the signed-in id and starts with an empty list, which showUsers grows.
     */
    private val adapter by lazy { FollowAdapter(arrayListOf(), appComponent.userTokenManager().userInfo?.id) }
    override fun initListeners() {
        super.initListeners()
        rv_follow.layoutManager = LinearLayoutManager(this)
        if (type == 2) {
            if (appComponent.userTokenManager().userInfo?.id == userId) {
                title_view.titleText = getString(R.string.follow_me)
            } else {
                title_view.titleText =
                    getString(if (gender ==0) R.string.follow_him else R.string.follow_her)
            }
        } else if(type==1){
            if (appComponent.userTokenManager().userInfo?.id == userId) {
                title_view.titleText = getString(R.string.my_follow)
            } else {
                title_view.titleText =
                    getString(if (gender ==0) R.string.his_follow else R.string.her_follow)
            }
        }
        presenter.setListType(type)
        // No page number is passed, so the position of the next page is kept outside this class.
        adapter.setOnLoadMoreListener({ presenter.loadList(userId) }, rv_follow)
        adapter.onItemChildClickListener = ItemChildClickListener(this)
        rv_follow.adapter = adapter
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        presenter.loadList(userId)
    }

    fun onFollowChanged(data: ApolloFollowChange) {
        adapter.updateFollowState(data)
    }

    // An empty list shows the empty view, otherwise the count is appended to the title
    @SuppressLint("SetTextI18n")
    override fun setPage(page: Int) {
        if (page == 0) adapter.setEmptyView(emptyView) else {
            // For a title of A and a page of 12, the text becomes " A · 12".
            title_view.titleText=" "+title_view.titleText+" "+"\u00B7"+" $page"
        }
    }

    override fun showUsers(follows: MutableList<UserInfo>) {
        adapter.addData(follows)
        adapter.loadMoreComplete()
    }

    override fun hideLoading() {
        // Ending load-more stops the adapter from asking for further pages.
        adapter.loadMoreEnd()
    }

    override fun getLayoutId(): Int = R.layout.activity_follow

    override fun isAutoDisposeEnabled(): Boolean = true
}
