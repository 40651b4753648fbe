/*
 * Fetches keyword suggestions for a map search screen from the API. Past searches are read from a
 * JSON array saved in SharedPrefs under "sp_map_histories". searchHistory has no cache, so it
 * rereads and reparses the stored string on every access.
 */
package app.presenter

import android.content.Context
import app.ui.view2.KeywordHintView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.view.activity.MapSearchActivity

class MapSearchPresenter(private val view: KeywordHintView,
                         private val apiService: ApiService) {

    private val activity: MapSearchActivity by lazy {
        view as MapSearchActivity
    }

    val searchHistory: ArrayList<KeyWordRecommendBean> get() = loadHistory(activity, "sp_map_histories")

    fun fetchKeywordRecommendations(word: String) {
        ApiRequest.toSubscribe(apiService.getKeyWordsRecommend(word, "4,5,6,7"), object : HttpObserver<ArrayList<KeyWordRecommendBean>>(activity) {
            override fun onSuccess(t: ArrayList<KeyWordRecommendBean>) {
                view.showKeywords(t)
            }

            override fun onFailure() {
                view.setLoading(true)
            }
        }, activity.lifecycleSubject)
    }

    /**
     * An empty stored string gives an empty list without parsing. Otherwise the string is read
     * from SharedPrefs a second time and parsed.
     */
    private fun loadHistory(context: Context, key: String): ArrayList<KeyWordRecommendBean> {

        return if (SharedPrefs.getString2(context, key).isEmpty()) {
            arrayListOf()
        } else {
            parseJsonList(SharedPrefs.getString2(context, key), KeyWordRecommendBean::class.java)
        }

    }


    /**
     * The first malformed element, or input that is not an array, ends parsing. The exception is
     * printed and the elements already added are returned, so bad data gives a partial or empty
     * list rather than an error. For example, an array whose third element fails yields its first
     * two elements.
     */
    private fun <T> parseJsonList(s: String, clazz: Class<T>): ArrayList<T> {
        val result = arrayListOf<T>()
        try {
            val gson = Gson()
            val jsonArray = JsonParser().parse(s).asJsonArray
            for (t in jsonArray) {
                result.add(gson.fromJson(t, clazz))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


}
