/*
 * Shows a scrolling list of the user's services below a header of shortcut entries, with loading
 * and paging handled by TenantsServicePresenter. initData injects the presenter, and initListeners
 * wires the toolbar, header, list and pull-to-refresh. initAutoDispose then calls autoRefresh,
 * which fires the refresh listener and so presenter.refresh(). Replies come back through the
 * ServiceView methods: showServices replaces the rows, and appendServices adds the page that
 * loadNextPage was asked for. The remaining view callbacks end either the refresh spinner or the
 * adapter's load-more state.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.TenantsServiceInjector
import app.di.module.TenantsServiceModule
import app.system.uAlert as alert
import app.ui.view2.ServiceView
import app.presenter.TenantsServicePresenter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velnevia.library.view.decoration.ListDivider
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.MyServiceInfo
import com.velnevia.mlgb.mvp.view.adapter.TenantServiceAdapter
import javax.inject.Inject
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class TenantsServiceActivity : BaseActivity(), ServiceView {

    /**
     * Set only by the inject call in initData. The listeners below read it inside lambdas, so
     * injection must have run before the first refresh or scroll fires them.
     */
    @Inject
    lateinit var presenter: TenantsServicePresenter

    /**
     * Starts empty and is created on first access. This one instance receives the header, the
     * listeners and every page of data.
     */
    private val adapter by lazy {
        TenantServiceAdapter(arrayListOf())
    }

    override fun getLayoutId(): Int = R.layout.activity_tenant_service

    private fun createHeaderView(): View {
        // With a null parent, the root's XML layout params are not resolved against any container;
        // the adapter adds the view later as its header.
        val header = LayoutInflater.from(this).inflate(R.layout.header_tenant_service, null, false)
        // Both service cards are includes with the same child ids, so each lookup first finds its
        // include container. Searching the header directly for tv_name would return only the first
        // match.
        header.findViewById<View>(R.id.include_service_tenants_service).findViewById<TextView>(R.id.tv_name).setText(R.string.butler_service)
        header.findViewById<View>(R.id.include_service_tenants_service).findViewById<TextView>(R.id.tv_desc).setText(R.string.butler_service_desc)
        header.findViewById<View>(R.id.include_service_tenants_service).findViewById<AppCompatImageView>(R.id.iv_tag).setImageResource(R.drawable.ic_butler_service)
        header.findViewById<View>(R.id.include_service_tenants_service).setOnClickListener {
            startActivity<HouseKeeperActivity>()
        }

        header.findViewById<View>(R.id.include_service_online_warranty).findViewById<TextView>(R.id.tv_name).setText(R.string.online_warranty)
        header.findViewById<View>(R.id.include_service_online_warranty).findViewById<TextView>(R.id.tv_desc).setText(R.string.online_warranty_desc)
        header.findViewById<View>(R.id.include_service_online_warranty).findViewById<AppCompatImageView>(R.id.iv_tag).setImageResource(R.drawable.ic_online_warranty)
        header.findViewById<View>(R.id.include_service_online_warranty).setOnClickListener {
            startActivity<OnlineWarrantyActivity>()
        }

        // The sublet image opens a two-button dialog: negative leads to SubletTypeChooseActivity,
        // positive to SubletActivity.
        header.findViewById<AppCompatImageView>(R.id.iv_sublet_entrance).setOnClickListener {
            alert(R.string.sublet_entrance_dialog_title) {
                negativeButton(R.string.appointment_tenants) {
                    startActivity<SubletTypeChooseActivity>()
                }
                positiveButton(R.string.search_tenants) {
                    startActivity<SubletActivity>()
                }
            }.show()
        }
        return header
    }

    override fun initData() {
        super.initData()
        TenantsServiceInjector.builder()
                .setAppComponent(appComponent)
                .setModule(TenantsServiceModule(this))
                .build().inject(this)
    }

    override fun initImmersionBar() {
        val immersionBar =
                ImmersionBar.with(this)
                        .keyboardEnable(isKeyboardEnabled())
                        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.gray_fa)
                        .fitsSystemWindows(true)
        this.setImmersionBar(immersionBar)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<CollapsingToolbarLayout>(R.id.collapse_layout).title = getString(R.string.service)
        findViewById<RecyclerView>(R.id.rcy_tenant_service).let {
            it.layoutManager = LinearLayoutManager(this@TenantsServiceActivity, LinearLayoutManager.VERTICAL, false)
            // The header is attached before the adapter is set on the list, so it is there from
            // the first layout.
            adapter.setHeaderView(createHeaderView())
            // dip turns 15 dp into pixels, for example 45 px at density 3.0. With a transparent
            // color, the divider only adds a gap.
            it.addItemDecoration(ListDivider(this@TenantsServiceActivity.dip(15), LinearLayout.VERTICAL, R.color.transparent))
            // The clicked row's id comes from the adapter's data and goes to
            // RoomServiceDetailActivity. The cast holds because items reach the adapter only
            // through showServices and appendServices, both typed MyServiceInfo.
            adapter.setOnItemClickListener { adapter, _, position ->
                RoomServiceDetailActivity.starter.start(this@TenantsServiceActivity, (adapter.data[position] as MyServiceInfo).id)
            }
            // Reaching the end of the list asks the presenter for the next page; appendServices is
            // where such a page is added to the adapter.
            adapter.setOnLoadMoreListener({ presenter.loadNextPage() }, findViewById<RecyclerView>(R.id.rcy_tenant_service))
            it.adapter = adapter
        }
        // A pull-down, or any autoRefresh call in this class, asks the presenter to reload the
        // list.
        findViewById<SmartRefreshLayout>(R.id.refresh_service).setOnRefreshListener(OnRefreshListener { presenter.refresh() })

    }

    /**
     * Starts a reload through the refresh listener and jumps back to position 0, which is the
     * header.
     */
    fun resetList() {
        findViewById<SmartRefreshLayout>(R.id.refresh_service).autoRefresh()
        findViewById<RecyclerView>(R.id.rcy_tenant_service).scrollToPosition(0)
    }

    /**
     * Ends the adapter's current load-more cycle, leaving later load-more requests possible.
     */
    override fun showEmptyView() {
        adapter.loadMoreComplete()
    }

    /**
     * Marks load-more as ended, so reaching the list end no longer calls loadNextPage.
     */
    override fun hideRefresh() {
        adapter.loadMoreEnd()
    }

    /**
     * Stops the spinner started by a pull or by autoRefresh.
     */
    override fun showLoading() {
        findViewById<SmartRefreshLayout>(R.id.refresh_service).finishRefresh()
    }

    override fun showServices(data: List<MyServiceInfo>) {
        // Replaces every row while the header stays in place.
        adapter.setNewData(data)
    }

    override fun appendServices(data: List<MyServiceInfo>) {
        adapter.addData(data)
    }

    /**
     * Runs the first load once base setup is done, through the refresh listener that initListeners
     * installed.
     */
    override fun initAutoDispose() {
        super.initAutoDispose()
        findViewById<SmartRefreshLayout>(R.id.refresh_service).autoRefresh()
    }

    override fun isImmersive(): Boolean = true
}
