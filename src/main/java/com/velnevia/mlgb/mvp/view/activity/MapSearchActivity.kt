/*
 * Lets the user pick a map search keyword, either from recommendations fetched while typing or
 * from a stored search history, and returns it to the caller. initData injects the presenter and
 * locationTools, and the presenter answers text changes by calling showKeywords and setLoading.
 * Once onResume has run loadHistory, the histories list is kept newest first. Tag clicks, the
 * delete button and saveHistory change that list and write it back to SharedPrefs under
 * "sp_map_histories". Every pick goes through returnSearchResult, which records it in history,
 * sets result code 6 with the bean under "filter_search" and finishes. The address passed in the
 * "map_location" extra is shown, and tapping it opens RoomListActivity.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.component.ComponentFactory
import app.di.KeywordHintViewHolder
import app.presenter.MapSearchPresenter
import app.ui.view2.KeywordHintView
import app.helpers.hideKeyBoard as hideKeyboard
import app.helpers.showKeyBoard as showKeyboard
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean
import com.velnevia.mlgb.mvp.view.adapter.SearchPromptAdapter
import com.velnevia.mlgb.mvp.view.view.TagViewFactory
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.location.AddressInfo
import kotlinx.android.synthetic.main.activity_map_search.*
import java.util.Collections
import javax.inject.Inject

class MapSearchActivity : BaseActivity(), KeywordHintView {
    /**
     * Lateinit: the delete button and saveHistory both need loadHistory (run from onResume) to
     * have assigned it first.
     */
    private lateinit var histories: ArrayList<KeyWordRecommendBean>
    @Inject lateinit var presenter: MapSearchPresenter
    @Inject lateinit var locationTools: LocationTools

    /**
     * Attached to rv_prompt only on the first showKeywords call; until then rv_prompt has no
     * adapter.
     */
    private val searchPromptAdapter: SearchPromptAdapter by lazy {
        SearchPromptAdapter(arrayListOf(), this)
    }

    /**
     * Null when the "map_location" extra is absent.
     */
    private val locationInfo: AddressInfo? by lazy {
        if (intent.hasExtra("map_location")) {
            intent.getParcelableExtra<AddressInfo>("map_location") as AddressInfo?
        } else {
            null
        }
    }

    override fun getLayoutId() = R.layout.activity_map_search

    /**
     * Builds the component with this activity as the keyword hint view; presenter and
     * locationTools are usable only after this inject.
     */
    override fun initData() {
        ComponentFactory
            .builder()
            .appComponent(MlgbApplication.appComponent)
            .viewHolder(KeywordHintViewHolder(this))
            .build()
            .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        // The extra is read again only when locationInfo is non-null; null leads showLocation to
        // its failure text.
        showLocation(if (locationInfo != null) intent.getParcelableExtra<AddressInfo>("map_location") else null)
        et_search.setRightIconClickListener(ClearSearchTextListener())
        iv_back.setOnClickListener { finish() }
        rv_prompt.layoutManager = LinearLayoutManager(this)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An empty query hides the prompt list and tv_empty; any other text asks the
            // presenter, whose answer arrives in showKeywords.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    rv_prompt.visibility = View.GONE
                    setLoading(false)
                } else {
                    rv_prompt.visibility = View.VISIBLE
                    presenter.fetchKeywordRecommendations(s.toString())
                }
            }
        })
        iv_delete_history.setOnClickListener {
            histories.clear()
            SharedPrefs.putList(this, "sp_map_histories", histories)
            flow_group_history.removeAllViews()
            rl_search_history.visibility = View.GONE
        }
        et_search.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Acts on key release only; the listener returns false, so the edit text still
                // handles the key.
                if (event.action == KeyEvent.ACTION_UP) {
                    hideKeyboard()
                    // The first prompt is returned; with no adapter yet or an empty list, Enter
                    // only hides the keyboard.
                    val keywords = (rv_prompt.adapter as SearchPromptAdapter?)?.data

                    if (keywords?.isNotEmpty() == true) {
                        returnSearchResult(keywords[0])
                    }
                }
            }

            false
        })
    }

    fun loadHistory() {
        histories = presenter.searchHistory
        // With no history the panel's visibility is left as it was.
        if (histories.size == 0) return
        rl_search_history.visibility = View.VISIBLE
        refreshHistoryViews()
    }

    private fun refreshHistoryViews() {
        flow_group_history.removeAllViews()
        // At most six tags: 4 entries give tags 0..3, 10 entries give tags 0..5 plus a "more" tag.
        val oriList = if (histories.size < 6)
            (0 until histories.size)
        else {
            (0 until 6)
        }
        for (i in oriList) {
            val tag = TagViewFactory.createTag(this, histories[i].name)
            tag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    //place newly clicked item on top of data list
                    Collections.swap(histories, 0, i)
                    // Trace for [A,B,C] when C (i=2) is tapped: swap gives [C,B,A], removeAt gives
                    // [B,A], saveHistory gives [C,B,A].
                    SharedPrefs.putList(this@MapSearchActivity, "sp_map_histories", histories)
                    // returnSearchResult saves the pick at the front again, so it leaves its old place first
                    returnSearchResult(histories.removeAt(0))
                }

            })
            flow_group_history.addView(tag)

        }
        // Seven or more entries add the "more" tag; exactly six do not.
        if (histories.size > 6) {
            val tag = TagViewFactory.createTag(this, getString(R.string.more))
            tag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The "more" tag was added last, so this removes it before the remaining
                    // entries are appended.
                    flow_group_history.removeViewAt(flow_group_history.childCount - 1)
                    for (i in 6 until histories.size) {
                        val tag = TagViewFactory.createTag(this@MapSearchActivity, histories[i].name)
                        tag.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // The entry leaves index i and saveHistory puts it back at the
                                // front, so for eight entries tapping index 7 moves the last one
                                // to the top.
                                returnSearchResult(histories.removeAt(i))
                            }
                        })
                        flow_group_history.addView(tag)
                    }
                }

            })
            flow_group_history.addView(tag)
        }
    }

    private fun saveHistory(searchData: KeyWordRecommendBean) {
        // Equal keywords are not merged, so one keyword can appear more than once.
        histories.add(0, searchData)//last search data is add on top
        // Caps the list at 24: adding a 25th entry drops the oldest.
        if (histories.size == 25) {
            histories.removeAt(24)
        }
        SharedPrefs.putList(this, "sp_map_histories", histories)
    }

    private fun returnSearchResult(recommendBean: KeyWordRecommendBean) {
        saveHistory(recommendBean)
        val intent = Intent()
        intent.putExtra("filter_search", recommendBean)
        // The caller receives result code 6 with the bean under "filter_search".
        setResult(6, intent)
        finish()
    }

    fun showLocation(b: AddressInfo?) {
        // Needs a non-empty address; otherwise a fixed message asks the user to enable location
        // permission.
        if (b != null && b.address != null && b.address!!.isNotEmpty()) {
            tv_location.text = b.address
            tv_location.setOnClickListener {
                //to room list activity with location info
                val (lat, lon) = b.mlgbLatLng.getLatLng(LatLngType.BD_09)
                startActivity(
                    Intent(this, RoomListActivity::class.java).putExtra(
                        "param_addr",
                        MapAddrBean(lat, lon, b.address)
                    )
                )
            }
        } else {
            tv_location.text = "定位失败,请开启定位权限"
        }
    }

    override fun setLoading(loading: Boolean) {
        // True shows the tv_empty view; showKeywords passes true when the list is empty.
        tv_empty.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showKeywords(keywords: MutableList<KeyWordRecommendBean>) {
        setLoading(keywords.isEmpty())
        val keyword = et_search.text.toString().trim()
        // The adapter receives the trimmed query text along with the results.
        searchPromptAdapter.keywords = keyword

        // The click listener is attached only once, when the adapter is first set.
        if (rv_prompt.adapter == null) {
            searchPromptAdapter.setOnItemClickListener { _, _, position ->
                val recommendBean = searchPromptAdapter.data[position]
                returnSearchResult(recommendBean)
            }
            rv_prompt.adapter = searchPromptAdapter
        }

        (rv_prompt.adapter as SearchPromptAdapter).setNewData(keywords)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 3 leads to locationTools rechecking permission and starting location.
        if (requestCode == 3) {
            locationTools.checkPermissionAndStart(this, true)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard wait 500 ms after resume.
        et_search.postDelayed({
            et_search.requestFocus()
            showKeyboard(et_search)
        }, 500)

        // History is reloaded on every resume.
        loadHistory()
    }

}
