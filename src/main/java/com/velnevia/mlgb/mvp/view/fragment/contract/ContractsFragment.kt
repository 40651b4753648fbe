/*
 * Lists the user's contracts and routes taps on each row and its two buttons to navigation, PDF
 * preview, sublet, relet or rescission. It does this according to the contract status and the
 * online surrender flag. lazyLoad injects the ContractPresenter. A pull-to-refresh, started
 * automatically in bindViews and again in onResume after markNeedsRefresh, asks the presenter for
 * contracts. The presenter answers through the RescissionView methods: showContracts fills the
 * list, showLoading drives the dialog and toasts, and the two rescission callbacks preview a PDF
 * or open a signing page.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.toast.ToastKt.showToast
import app.di.component.ContractsComponentImpl as DaggerContractsComponent
import app.di.module.ContractsModule
import app.ui.view2.RescissionView
import app.presenter.ContractPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody
import com.velnevia.mlgb.mvp.model.entity.ContractStatus
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.model.entity.RescissionPath
import com.velnevia.mlgb.mvp.view.activity.OneKeySubletActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.mvp.view.adapter.MyContractAdapter
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.previewPdf
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import kotlinx.android.synthetic.main.fragment_contracts.*
import javax.inject.Inject

class ContractsFragment : ContractBaseFragment(), RescissionView {

    private lateinit var navController: NavController
    /**
     * Set by markNeedsRefresh and consumed in onResume, so a mark triggers at most one refresh.
     */
    private var needsRefresh = false
    override fun getLayoutId(): Int = R.layout.fragment_contracts

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(context!!)
    }

    @Inject
    lateinit var presenter: ContractPresenter

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        // Inside the apply block below, plain adapter still means this local MyContractAdapter,
        // because locals win over the RecyclerView's adapter property. The property is set only at
        // the end through this.adapter.
        val adapter = MyContractAdapter(arrayListOf())
        navController = Navigation.findNavController(rootView)
        rv_contacts.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val contract = adapter.data[position] as MyContract

                    // WaitPay contracts open the detail screen with the contract under "data", the
                    // key ContractDetailFragment reads. Any other status previews contract_pdf, or
                    // shows a toast when it is null.
                    if (contract.contract_status == ContractStatus.WaitPay.value) {
                        val bundle = bundleOf("data" to contract)
                        navController.navigate(R.id.action_to_wait_pay_contract_detail, bundle)
                    } else {
                        contract.contract_pdf?.let {
                            this@ContractsFragment.context!!.previewPdf(it)
                        } ?: showToast(this@ContractsFragment, "合同不存在")
                    }
                }
            })
            // Row button handling, keyed by the tapped child's id. A contract with online
            // surrender signing uses different actions from one without.
            adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val contract = adapter.data[position] as MyContract
                    when (view.id) {
                        R.id.tv_bt1 -> {
                            // With online surrender signing, the first button behaves like a row
                            // tap.
                            if (contract.is_surrender_sign_online == true) {
                                if (contract.contract_status == ContractStatus.WaitPay.value) {
                                    val bundle = bundleOf("data" to contract)
                                    navController.navigate(R.id.action_to_wait_pay_contract_detail, bundle)
                                } else {
                                    contract.contract_pdf?.let {
                                        this@ContractsFragment.context!!.previewPdf(it)
                                    } ?: showToast(this@ContractsFragment, "合同不存在")
                                }
                            } else {
                                // Without online surrender signing, only effective or paid
                                // contracts open one-key sublet, using the house and room ids.
                                // Other statuses do nothing.
                                if (contract.contract_status == ContractStatus.TakeEffect.value || contract.contract_status == ContractStatus.Paid.value) {
                                    (OneKeySubletActivity.Companion).startActivity(requireActivity(),
                                            OneKeySubletBody(contract.house_id, contract.room_id))
                                } else if (contract.contract_status == ContractStatus.WaitPay.value) {
                                    // no action for contracts awaiting payment
                                }
                            }
                        }

                        R.id.tv_bt2 -> {
                            // With online surrender signing, the second button starts rescission.
                            // The presenter later calls showRescissionPath or
                            // showRescissionResult.
                            if (contract.is_surrender_sign_online == true) {
                                presenter.requestRescission(contract.contract_id)
                            } else {
                                // Effective or paid contracts go to the relet screen and log a
                                // click event. WaitPay contracts ask the presenter for the relet
                                // payment URL. Every other status is ignored.
                                if (contract.contract_status == ContractStatus.TakeEffect.value || contract.contract_status == ContractStatus.Paid.value) {
                                    navController.navigate(R.id.action_to_relet_info, bundleOf("data" to contract))
                                    TrafficLogUtils.reportInfo(requireActivity(), LogDataInfoBuilder().buildEventId("CA003-Relet-click").buildEventType("click").build())
                                } else if (contract.contract_status == ContractStatus.WaitPay.value) {
                                    presenter.openReletPay(contract.contract_id)
                                } else if (contract.contract_status == ContractStatus.Giveup.value
                                        || contract.contract_status == ContractStatus.LoseEffect.value
                                        || contract.contract_status == ContractStatus.AuditRefused.value) {
                                    // no action for ended or refused contracts
                                } else if (contract.contract_status == ContractStatus.CancelPay.value) {
                                    // no action for cancelled payments
                                }
                            }
                        }

                    }
                }
            })
            this.adapter = adapter
        }

        // The listener reads the lateinit presenter, so injection in lazyLoad must have run before
        // any refresh fires; otherwise the access throws.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadContracts()
            }
        })
    }

    override fun showRescissionPath(path: RescissionPath) {
        // Previews the rescission PDF, passing whether status equals 3 as the second argument. A
        // missing URL shows a toast instead.
        path.preview_pdf_url?.let { context!!.previewPdf(it, path.status == 3) }
                ?: showToast(this, "文件不存在")
    }

    override fun showLoading(show: Boolean, msg: String?) {
        if (show) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        // The message toast is independent of show, so a message can accompany both opening and
        // closing the dialog.
        msg?.let {
            showToast(this, it)
        }
    }

    override fun showRescissionResult(path: RescissionPath) {
        WebActivity.start(requireActivity(), path.sign_url)
    }

    /**
     * The calls are null-safe, so a result that arrives after the views are gone does nothing. The
     * list is replaced rather than appended, the refresh spinner stops with no delay, and the list
     * scrolls back to the top.
     */
    override fun showContracts(contracts: List<MyContract>) {
        (rv_contacts?.adapter as? MyContractAdapter)?.setNewData(contracts)
        refresh_layout?.finishRefresh(0)
        rv_contacts?.scrollToPosition(0)
    }

    /**
     * Only sets the flag; the actual reload waits for the next onResume.
     */
    fun markNeedsRefresh() {
        needsRefresh = true
    }

    override fun bindViews() {
        super.bindViews()
        // Starts a refresh as soon as views are bound. That refresh reaches
        // presenter.loadContracts through the listener set in initViews.
        refresh_layout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so returning to the fragment again without a new
        // mark does not reload.
        if (needsRefresh) {
            needsRefresh = false
            refresh_layout?.autoRefresh()
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Builds the contracts component with the app component and a module holding this view,
        // then fills the @Inject presenter field.
        DaggerContractsComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .module(ContractsModule(this))
                .build().inject(this)
    }
}
