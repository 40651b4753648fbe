/*
 * Reads saved search history from shared preferences, stored under "sp_histories" as a JSON array,
 * and fetches keyword suggestions from the API for the search screen. Both paths produce lists of
 * KeyWordRecommendBean. History reading never throws for bad JSON and gives back an empty or
 * partial list instead.
 */
package app.presenter

import android.content.Context
import app.ui.view2.KeywordView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.view.activity.SearchActivity

class SearchPresenter(
        private val view: KeywordView,
        private val apiService: ApiService
) {

    private val activity by lazy { view as SearchActivity }

    fun getHistories(): ArrayList<KeyWordRecommendBean> {
        // Passing the view as the Context requires it to be a SearchActivity.
        return loadHistories(view as SearchActivity, "sp_histories")
    }

    private fun loadHistories(context: Context, name: String): ArrayList<KeyWordRecommendBean> {
        // An empty stored string returns a new empty list without parsing. The preference is read
        // a second time before parsing.
        return if (SharedPrefs.getString2(context, name).isEmpty()) {
            arrayListOf()
        } else {
            parseJsonList(SharedPrefs.getString2(context, name), KeyWordRecommendBean::class.java)
        }
    }

    /**
     * Any exception, such as JSON that is not an array or an element that does not map to cls, is
     * printed and ends parsing. The elements added before it are still returned, so a bad third
     * element yields a list of two.
     */
    private fun <T> parseJsonList(json: String, cls: Class<T>): ArrayList<T> {
        val lst = ArrayList<T>()
        try {
            val gs = Gson()
            val ar = JsonParser().parse(json).asJsonArray
            for (je in ar) {
                lst.add(gs.fromJson(je, cls))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return lst
    }

    fun loadKeywordSuggestions(word: String) {
        // The suggestion list goes to the view unchanged, and the request is bound to the
        // activity's lifecycle subject.
        ApiRequest.toSubscribe(apiService.getKeyWordsRecommend(word), object : HttpObserver<ArrayList<KeyWordRecommendBean>>(activity) {
            override fun onSuccess(t: ArrayList<KeyWordRecommendBean>) {
                view.showKeywords(t)
            }
        }, (view as SearchActivity).lifecycleSubject)
    }

}
