/*
 * Supplies a sublet form with city ids, a default city, property types and sublet settings. Each
 * of these is read from launchConfigManager.launchConfigBean on every call, and the community
 * chosen on the form is kept here. requestImagePick first asks for camera and storage permissions.
 * It opens image selection, capped at imageLimit, only when they are granted.
 */
package app.presenter

import android.Manifest
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import app.ui.toast.ToastKt.showToast
import app.ui.view2.EmptyListener
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.CommunityInfo
import com.velnevia.mlgb.mvp.model.entity.PropertyType
import com.velnevia.mlgb.mvp.model.entity.SubletConfigInfo
import com.velnevia.mlgb.mvp.view.activity.SelectImageActivity
import com.velnevia.mlgb.mvp.view.activity.SubletActivity
import com.velnevia.mlgb.tools.LaunchConfigManager

class SubletPresenter(
        private val view: EmptyListener,
        private val launchConfigManager: LaunchConfigManager) {
    private val activity by lazy {
        view as SubletActivity
    }

    private val imageLimit = 20
    private var selectedCommunity: CommunityInfo? = null

    /**
     * Returns the id of the first city whose display equals name, else of the first city overall;
     * an empty city list makes first() throw NoSuchElementException.
     */
    fun findCityId(name: String): Int {
        val allCities = launchConfigManager.launchConfigBean.cities
        return allCities.filter { it.display == name }.run {
            if (isEmpty()) allCities
            else this
        }.first().id
    }

    fun getDefaultCityName(): String {
        val wholeConfig = launchConfigManager.launchConfigBean
        // Each sublet id goes through toInt and must match a configured city or first() throws;
        // the hard-coded display name wins if present, else the first sublet city is returned.
        val subletCities = wholeConfig.sublet_config.city_ids.map { id ->
            wholeConfig.cities.filter { it.id == id.toInt() }.first()
        }
        val cities = subletCities.filter { it.display == "成都" }.run {
            if (isEmpty()) subletCities
            else this
        }

        return cities.first().display
    }

    fun setCommunity(community: CommunityInfo) {
        selectedCommunity = community
    }

    fun requestImagePick(images: List<String>) {
        // just(1) only starts the permission check; the Consumer gets the Boolean from ensure, and
        // false shows a toast and stops.
        io.reactivex.Observable.just(1)
                .compose(LocationPermissionRequest(activity).ensure(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )).subscribe(io.reactivex.functions.Consumer<Boolean> { t ->
                    if (!t) {
                        showToast(activity, R.string.no_camera_permission)
                        return@Consumer
                    }

                    // The picker gets a new mutable copy of images and imageLimit as its cap.
                    SelectImageActivity.start(activity, images.toMutableList(), imageLimit)
                })
    }

    /**
     * Returns the community last passed to setCommunity, or null before any call.
     */
    fun getCommunity(name: String): CommunityInfo? {
        return selectedCommunity
    }

    val subletConfig: SubletConfigInfo get() {
        return launchConfigManager.launchConfigBean.sublet_config
    }

    fun getPropertyTypes(): List<PropertyType> {
        return launchConfigManager.launchConfigBean.sublet_config.property_types
    }
}
