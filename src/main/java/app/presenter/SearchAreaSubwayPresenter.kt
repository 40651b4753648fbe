/*
 * Backs an area and subway search screen with two jobs: locating the user once the fine-location
 * permission is granted, and loading the area and subway filter lists together. Location results
 * reach the view through showAddress, which gets null when the permission is denied or location
 * fails. The two filter requests are zipped, so showFilter runs only after both lists arrive, and
 * an error in either fails the pair. The view must be both a FragmentActivity and a
 * SearchAreaSubwayActivity for the casts, and release hands location resources back through
 * onDestroy.
 */
package app.presenter

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ui.view2.SearchFilterView
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.SearchAreaBean
import com.velnevia.mlgb.mvp.model.entity.SearchFilterBean
import com.velnevia.mlgb.mvp.model.entity.SearchSubwayBean
import com.velnevia.mlgb.mvp.view.activity.SearchAreaSubwayActivity
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.OnLocationListener
import com.velnevia.library.permission.RxPermissions

/**
 * Mvp: SearchAreaSubway 界面的逻辑处理类
 */
class SearchAreaSubwayPresenter(private val view: SearchFilterView, private val locationTools: LocationTools, private val apiService: ApiService) {

    /**
     *  权限请求
     */
    private val permissions by lazy { RxPermissions(view as FragmentActivity) }

    /**
     *  获取当前地址(定位)
     */
    fun requestLocation() {
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                // The listener is set before start so that callbacks from this start have a
                // listener to reach.
                locationTools.locationListener = (object : OnLocationListener {
                    override fun success(mlgbLatLng: MlgbLatLng, info: AddressInfo?) {
                        view.showAddress(info)
                    }

                    override fun onFailure() {
                        view.showAddress(null)
                    }
                })
                // The fix comes later, so the tools are released when the screen is destroyed.
                locationTools.start(true)
            } else {
                view.showAddress(null)
            }
        }
    }

    /**
     *  获取初始过滤器
     */
    fun loadFilters(context: Context) {
        val ob = apiService.run {
            // Both requests use the same threshold from GlobalConfig; zipWith pairs the first
            // emission of each source, and FilterCombiner wraps the two lists into one
            // SearchFilterBean.
            getSearchAreaFilter(GlobalConfig.accessor.threshold).zipWith(getSearchSubwayFilter(GlobalConfig.accessor.threshold), FilterCombiner)
        }
        ApiRequest.toSubscribe(ob, object : ProgressHttpObserver<SearchFilterBean>(context) {
            override fun onSuccess(data: SearchFilterBean) {
                view.showFilter(data)
            }
        }, (view as SearchAreaSubwayActivity).getLifecycleSubject())
    }

    /**
     *  释放定位占用资源
     */
    fun release() {
        locationTools.onDestroy()
    }

    /**
     * Holds no state, so a single object instance serves every zip.
     */
    private object FilterCombiner : io.reactivex.functions.BiFunction<ArrayList<SearchAreaBean>, ArrayList<SearchSubwayBean>, SearchFilterBean> {
        override fun apply(t1: ArrayList<SearchAreaBean>, t2: ArrayList<SearchSubwayBean>): SearchFilterBean {
            return SearchFilterBean(t1, t2)
        }
    }
}
