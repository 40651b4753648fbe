/*
 * Runs the search screen. It shows recommended area tags taken from the launching intent, the
 * saved search history, and keyword suggestions that the presenter loads while the user types. The
 * history lives in `histories`, newest first. `loadHistories` fills it from the presenter on every
 * `onResume`, and it is written back to SharedPrefs under "sp_histories" after each change. The
 * Enter key, a suggestion, a recommendation or a history tag each open `RoomListActivity` with a
 * different extra: "keywords", "filter_search" or "param_area".
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.hideKeyBoard as hideKeyboard
import app.helpers.showKeyBoard as showKeyboard
import app.di.component.SearchActivityInjector2
import app.di.KeywordViewHolder
import app.ui.view2.KeywordView
import app.presenter.SearchPresenter
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.library.view.RightButtonEditText
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.AreaItem
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.RecommendParam
import com.velnevia.mlgb.mvp.view.adapter.SearchPromptAdapter
import com.velnevia.mlgb.mvp.view.view.TagViewFactory
import kotlinx.android.synthetic.main.activity_search.*
import java.io.Serializable
import java.util.Collections
import javax.inject.Inject

/**
 * Implements `KeywordView` so that the injected presenter can deliver suggestion results back
 * through `showKeywords`.
 */
class SearchActivity : BaseActivity(), KeywordView {
    /**
     * Assigned by the `inject` call in `initData`. The listeners and `onResume` call it, so
     * injection has to happen before they run.
     */
    @Inject
    lateinit var presenter: SearchPresenter
    // 历史搜索记录
    private lateinit var histories: ArrayList<KeyWordRecommendBean>

    override fun initData() {
        // The component is built from the application component and a `KeywordViewHolder` given
        // this activity, and `inject` then fills `presenter`.
        SearchActivityInjector2.builder()
                .setAppModule(MlgbApplication.appComponent)
                .setSearchModule(KeywordViewHolder(this))
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initListeners() {
        super.initListeners()
        et_search.setRightIconClickListener(ClearTextListener())

        iv_back.setOnClickListener {
            finish()
        }

        showRecommends()

        rv_prompt.layoutManager = LinearLayoutManager(this)
        // Empty text hides the suggestion list. Any other edit shows it and asks for suggestions
        // for the full current text, and the results arrive later in `showKeywords`.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    rv_prompt.visibility = View.GONE
                } else {
                    rv_prompt.visibility = View.VISIBLE
                    presenter.loadKeywordSuggestions(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Empties the in-memory list, persists the empty list, then removes the tags and hides the
        // history block.
        iv_delete_history.setOnClickListener {
            histories.clear()
            SharedPrefs.putList(this, "sp_histories", histories)
            flow_group_history.removeAllViews()
            rl_search_history.visibility = View.GONE
        }

        // Enter produces both a down and an up event, and only `ACTION_UP` acts, so one press
        // saves and launches once. Blank text is not saved to history but still opens the room
        // list. Returning false leaves the event to default handling.
        et_search.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    saveHistory(KeyWordRecommendBean(et_search.text.toString().trim(), "", 0, 0, null))
                    startActivity(Intent(this, RoomListActivity::class.java).putExtra("keywords", et_search.text.toString().trim()))
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Created once on first use. `showKeywords` attaches it to `rv_prompt` the first time results
     * arrive.
     */
    private val searchPromptAdapter: SearchPromptAdapter by lazy {
        SearchPromptAdapter(arrayListOf(), this)
    }

    fun showRecommends() {
        intent.getParcelableArrayListExtra<AreaItem>("recommend")?.let { list ->
            // 仅支持展现 6 条数据，超过6条点更多
            val end = if (list.size < 6) list.size - 1 else 5
            for (i in 0..end) {
                (TagViewFactory.createTag(this, list[i].display)).apply {
                    setOnClickListener {
                        // Records the tapped area as a history entry, with the city id taken from
                        // `GlobalConfig` and the district, sub-district, subway and station ids
                        // taken from the item, then opens the room list for that `AreaItem`.
                        saveHistory(KeyWordRecommendBean(list[i].display, "", 0, 0, RecommendParam(city_id = GlobalConfig.accessor.threshold, district_id = list[i].param.district_id, sub_district_id = list[i].param.sub_district_id, subway_id = list[i].param.subway_id, station_id = list[i].param.station_id)))
                        startActivity(Intent(this@SearchActivity, RoomListActivity::class.java).putExtra("param_area", list[i]))
                    }
                }.let { view ->
                    flow_group_recommend.addView(view)
                }
            }
            // The "more" tag appears only above six items. Exactly six shows all of them with no
            // "more" tag.
            if (list.size > 6) {
                val moreTag = TagViewFactory.createTag(this, getString(R.string.more))
                moreTag.setOnClickListener(RecommendMoreListener(this, list))
                flow_group_recommend.addView(moreTag)
            }
        }
    }

    /**
     * 保存搜索历史记录
     */
    private fun saveHistory(bean: KeyWordRecommendBean) {
        // Entries with an empty name are dropped. Names are not checked for duplicates, so the
        // same keyword can be stored twice.
        if (bean.name.isEmpty()) return

        // New entries go to the front. On reaching 25 the oldest is removed, which keeps at most
        // 24 entries, provided the loaded list was already within that limit.
        histories.add(0, bean)
        if (histories.size == 25) {
            histories.removeAt(24)
        }
        SharedPrefs.putList(this, "sp_histories", histories)
    }

    /**
     * 加载历史记录
     */
    fun loadHistories() {
        // Replaces the list on each resume with whatever the presenter returns.
        histories = presenter.getHistories()
        if (histories.size == 0) return
        rl_search_history.visibility = View.VISIBLE

        refreshHistoryViews()
    }

    private fun refreshHistoryViews() {
        // Cleared before rebuilding because this runs on every resume, and the tags would
        // otherwise pile up.
        flow_group_history.removeAllViews()
        // Uses the same six-tag limit as the recommendations.
        val end = if (histories.size < 6) histories.size - 1 else 5
        for (i in 0 .. end) {
            (TagViewFactory.createTag(this, histories[i].name)).apply {
                setOnClickListener {
                    // Moves the tapped entry to index 0, and the old first entry takes its place.
                    // For example, tapping c in [a, b, c] gives [c, b, a]. The tags on screen stay
                    // in their old order until the next refresh.
                    Collections.swap(histories, 0, i)
                    SharedPrefs.putList(this@SearchActivity, "sp_histories", histories)
                    // the clicked entry is at the front after the swap
                    startActivity(Intent(this@SearchActivity, RoomListActivity::class.java).putExtra("filter_search", histories[0] as Serializable))
                }
            }.let { view ->
                flow_group_history.addView(view)
            }
        }
        // Tapping "more" removes that tag, which is the last child, and appends entries from index
        // 6 onward. These extra tags only open the room list and do not reorder or save the
        // history.
        if (histories.size > 6) {
            val moreTag = TagViewFactory.createTag(this, getString(R.string.more))
            moreTag.setOnClickListener {
                flow_group_history.removeViewAt(flow_group_history.childCount - 1)
                for (i in 6 until histories.size) {
                    (TagViewFactory.createTag(this, histories[i].name)).apply {
                        setOnClickListener(View.OnClickListener {
                            startActivity(Intent(this@SearchActivity, RoomListActivity::class.java).putExtra("filter_search", histories[i] as Serializable))
                        })
                    }.let { view ->
                        flow_group_history.addView(view)
                    }
                }
            }
            flow_group_history.addView(moreTag)
        }
    }

    override fun showKeywords(data: List<KeyWordRecommendBean>) {
        // The adapter receives the current trimmed text along with the new data.
        searchPromptAdapter.keywords = et_search.text.toString().trim()
        // The click listener and adapter are set only on the first result, and later calls just
        // swap the data.
        if (rv_prompt.adapter == null) {
            searchPromptAdapter.setOnItemClickListener { _, _, position ->
                saveHistory(searchPromptAdapter.data[position])
                startActivity(Intent(this@SearchActivity, RoomListActivity::class.java)
                        .putExtra("filter_search", searchPromptAdapter.data[position] as KeyWordRecommendBean))
            }
            rv_prompt.adapter = searchPromptAdapter
        }
        (rv_prompt.adapter as SearchPromptAdapter).setNewData(data)
    }

    /**
     * Setting the text to empty triggers the watcher, which hides the suggestion list.
     */
    class ClearTextListener : RightButtonEditText.OnRightIconClickListener {
        override fun onClick(view: RightButtonEditText) {
            view.setText("")
        }
    }

    /**
     * Expands the recommendations when tapped. It removes itself, as the last child, and adds tags
     * for items 6 and beyond.
     */
    class RecommendMoreListener(private val activity: SearchActivity, private val list: ArrayList<AreaItem>) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.flow_group_recommend.removeViewAt(activity.flow_group_recommend.childCount - 1)
            for (i in 6 until list.size) {
                (TagViewFactory.createTag(activity, list[i].display)).apply {
                    setOnClickListener(RecommendItemClickListener(i))
                }.let { view ->
                    activity.flow_group_recommend.addView(view)
                }
            }
        }

        /**
         * An inner class, so that it can read the outer `list` and `activity` for the item at
         * `index`.
         */
        inner class RecommendItemClickListener(private val index: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saves the same kind of history entry as a tap on one of the first six
                // recommendations.
                activity.saveHistory(KeyWordRecommendBean(list[index].display, "", 0, 0, RecommendParam(city_id = GlobalConfig.accessor.threshold, district_id = list[index].param.district_id, sub_district_id = list[index].param.sub_district_id, subway_id = list[index].param.subway_id, station_id = list[index].param.station_id)))
                activity.startActivity(Intent(activity, RoomListActivity::class.java).putExtra("param_area", list[index]))
            }

        }

    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        et_search.run {
            // Focus and the keyboard wait 500 ms after resume, and `loadHistories` below runs
            // right away without waiting for them.
            postDelayed({
                et_search.requestFocus()
                this@SearchActivity.showKeyboard(et_search)
            }, 500)
        }
        loadHistories()
    }
}
