package com.velnevia.mlgb.mvp.view.activity

import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity

/**
 * Hosts the contract screens (res/xml/navigation_relet.xml; the Debian aapt knows no navigation folder): the list, a contract awaiting
 * payment, and the renewal steps from the renewal info to the order preview.
 */
class MyContractsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_my_contracts
}
