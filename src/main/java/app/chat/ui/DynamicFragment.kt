/*
 * Shows a paged list of scrips for the user whose id is passed in the fragment arguments, with
 * pull-to-refresh and load-more. lazyLoad injects the presenter, and initViews connects refresh to
 * reloadScrips and load-more to loadNextPage. The presenter replies through showScripList, where
 * page 1 replaces the data and later pages append, or through hideLoading, which installs an empty
 * view. Build it through newInstance so the "id" argument exists.
 */
package app.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity
import com.velnevia.mlgb.mvp.view.adapter.ScripsAdapter
import app.di.component.TokenActivityInjector as DaggerTokenActivityInjector
import app.di.ScripRoomsViewHolder as TokenModule
import app.presenter.ScripPresenter2
import app.ui.view2.ScripRoomsView
import app.helpers.NumberKt.randomInt
import com.lsxiao.apollo.core.Apollo
import com.lsxiao.apollo.core.contract.ApolloBinder
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_dynamic.*
import kotlinx.android.synthetic.main.view_empty_dynamic.view.*
import org.jetbrains.anko.intentFor

class DynamicFragment : BaseFragment(), ScripRoomsView {

    @Inject
    lateinit var presenter: ScripPresenter2
    private var lifecycleHelper: ApolloBinder? = null

    /**
     * Read once from the arguments on first use; without arguments the !! throws.
     */
    private val id by lazy { arguments!!.getString("id") }

    private val scripsAdapter: ScripsAdapter by lazy { ScripsAdapter(ArrayList(), lifecycleSubject, activity as BaseActivity) }

    override fun initViews(view: View) {
        super.initViews(view)

        refresh_dynamic.setOnRefreshListener {
            presenter.reloadScrips(id)
        }

        refresh_dynamic.autoRefresh()
        rcy_dynamic.apply {
            // bindToRecyclerView attaches the adapter to this RecyclerView, which load-more needs.
            scripsAdapter.bindToRecyclerView(this)
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            scripsAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Inside the apply block, a bare id would resolve to the RecyclerView's Int
                    // view id, so the fragment's id is named explicitly.
                    presenter.loadNextPage(this@DynamicFragment.id)
                }

            })
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic

    override fun bindViews() {
        super.bindViews()
        lifecycleHelper?.unbind()
        val lHelper = Apollo.bind(this)
        this.lifecycleHelper = lHelper

    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper?.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun lazyLoad() {
        super.lazyLoad()
        DaggerTokenActivityInjector.builder().setAppModule(MlgbApplication.appComponent)
                .setTokenModule(TokenModule(this))
                .build()
                .inject(this)
    }

    /**
     * Example: page 1 replaces everything, while page 3 appends. An empty page still clears the
     * loading footer first, then loadMoreEnd stops further requests.
     */
    override fun showScripList(list: List<Scrip>, requestPage: Int) {
        refresh_dynamic.finishRefresh(0)
        scripsAdapter.loadMoreComplete()
        if (requestPage == 1) {
            scripsAdapter.setNewData(list)
        } else {
            scripsAdapter.addData(list)
        }
        if (list.isEmpty()) {
            scripsAdapter.loadMoreEnd()
        }
    }

    override fun hideLoading() {
        scripsAdapter.isUseEmpty(true)
        // A new empty view is inflated on every call, so its texts reflect the current id each
        // time.
        val emptyView = createEmptyView()
        scripsAdapter.setEmptyView(emptyView)
        refresh_dynamic.finishRefresh(0)
        // Ending load-more keeps an empty list from asking for a next page.
        scripsAdapter.loadMoreEnd()
    }

    private fun createEmptyView(): View {
        val activity = requireActivity()
        // The view is inflated without a parent, and the synthetic view.* accessors below resolve
        // inside it.
        return LayoutInflater.from(activity)
                .inflate(R.layout.view_empty_dynamic, null, false)
                .apply {
                    btn_unlock_paper.setOnClickListener {
                        // The publish screen opens only when the presenter's check on the user
                        // name passes.
                        if (presenter.isUserNameAvailable(requireActivity())) {
                            startActivity(requireActivity().intentFor<PublishSlipPaperActivity>())
                        }
                    }
                    // own page: random hint text; other users: plain empty text without the button
                    if (presenter.isCurrentUser(this@DynamicFragment.id)) {
                        val texts = listOf(
                                getString(R.string.dynamic_empty_tips1),
                                getString(R.string.dynamic_empty_tips2),
                                getString(R.string.dynamic_empty_tips3)
                        )
                        // The range passed is 0 until 3, which covers the indices of the three
                        // hint texts.
                        val text = texts[randomInt(0 until texts.size)]
                        tv_dynamic_text.text = text
                        tv_empty_text.visibility = View.GONE
                        tv_dynamic_text.visibility = View.VISIBLE
                    } else {
                        tv_empty_text.visibility = View.VISIBLE
                        tv_dynamic_text.visibility = View.GONE
                        btn_unlock_paper.visibility = View.GONE
                    }
                }
    }

    fun refreshData() {
        presenter.reloadScrips(id)

    }

    fun addScrip(data: Scrip) {
        scripsAdapter.updateScrip(data)
    }

    companion object {
        /**
         * Stores the id under "id", the key the lazy id property reads back.
         */
        fun newInstance(id: String): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
