/*
 * Drives the slip publishing screen: it locates the device, offers place choices built around the
 * located city and district, loads tags and a default name, and publishes a slip once its images
 * are uploaded. Location results arrive through locationListener, which stores addressInfo.
 * searchPoi, loadNearbyPois, showDefaultPois and the coordinates sent by publishSlip all read that
 * shared field, so they only produce location data after a successful startLocation. Publishing
 * runs as a chain: fetch the upload config, upload the images, then send the body, with the
 * loading dialog shown at the start and dismissed at every end point.
 */
package app.presenter

import android.annotation.SuppressLint
import app.ui.toast.ToastKt.showToast
import app.ui.view2.ScripSearchView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.PublishPaperBody
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ScripsTag
import com.velnevia.mlgb.mvp.model.entity.ScripsTags
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.MlgbUploadManager
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.OnLocationListener
import com.velnevia.mlgb.tools.location.PoiInfo
import com.lsxiao.apollo.core.Apollo
import io.reactivex.functions.Predicate

/**
 * The Disposables returned by subscribe calls below are not kept, which this lint suppression
 * permits.
 */
@SuppressLint("CheckResult")
class PublishSlipPresenter(
    private val view: ScripSearchView,
    private val apiService: ApiService,
    private val locationTools: LocationTools,
    private val uploadManager: MlgbUploadManager
) {

    /**
     * Lazy cast, so it fails with a ClassCastException on first use unless the view passed in is a
     * PublishSlipPaperActivity.
     */
    private val activity: PublishSlipPaperActivity by lazy {
        view as PublishSlipPaperActivity
    }

    private val dialog: LoadingDialog by lazy {
        LoadingDialog(activity)
    }
    private var addressInfo: AddressInfo? = null
    private var selectedPoi: PoiInfo? = null

    fun loadDefaultName() {
        // The returned string goes to view.showErrorMessage, and the request is bound to the
        // activity's lifecycleSubject.
        ApiRequest.toSubscribe(apiService.fakeName(),
            object : HttpObserver<String>(activity) {
                override fun onSuccess(t: String) {
                    view.showErrorMessage(t)
                }
            }, activity.lifecycleSubject
        )
    }

    /**
     * pio is the chosen place and may be null. isAnymous maps to anonymousStatus 1, otherwise 2.
     * imgs are local paths that are uploaded before the body is sent.
     */
    fun publishSlip(pio: PoiInfo?, isAnymous: Boolean, title: String?, content: String, imgs: List<String>) {
        dialog.show()
        ApiRequest.toSubscribe(apiService.qiniuConfig(),
            object : HttpObserver<QiniuConfig>(activity) {
                override fun onSuccess(t: QiniuConfig) {
                    // First pair: the device's located position from addressInfo, converted to
                    // BD_09. It stays null if location never succeeded.
                    var poiLat1: Double? = null
                    var poiLng1: Double? = null
                    addressInfo?.run {
                        val latLng = this.mlgbLatLng?.getLatLng(LatLngType.BD_09)
                        if (latLng != null) {
                            poiLat1 = latLng[0]
                            poiLng1 = latLng[1]
                        }
                    }
                    // Second pair: the chosen place's position, also BD_09. Index 0 is stored as
                    // latitude and index 1 as longitude.
                    var poiLat: Double? = null
                    var poiLng: Double? = null
                    pio?.run {
                        val latLng = this.latLng
                        if (latLng != null) {
                            poiLat = latLng.getLatLng(LatLngType.BD_09)[0]
                            poiLng = latLng.getLatLng(LatLngType.BD_09)[1]
                        }
                    }
                    // With city "Hangzhou" and name "West Lake" this yields "Hangzhou·West Lake".
                    // An empty or null city yields just the name, and no pio gives null.
                    val placeInfo = if (pio == null) null else {
                        StringBuilder()
                            .apply {
                                if (!pio.city.isNullOrEmpty())
                                    append(pio.city + "·")
                            }
                            .append(pio.name)
                            .toString()
                    }
                    // The upload uses the fetched config and stops once the activity emits
                    // DESTROY, so publish is not reached after the screen is gone.
                    uploadManager.putImagePaths(imgs.toMutableList(), t, null)
                        .takeUntil(activity.lifecycleSubject.filter(DestroyEventFilter))
                        .subscribe({ imgList ->
                            val anonymousStatus = if (isAnymous) 1 else 2
                            publish(
                                PublishPaperBody(
                                    anonymousStatus, title, content,
                                    imgList, poiLat1, poiLng1,
                                    poiLat, poiLng, placeInfo
                                )
                            )
                        }, {
                            // Upload errors end the chain here, so the dialog must be dismissed in
                            // this branch as well.
                            dialog.dismiss()
                            view.showEmptyView()
                        })
                }

                // A failed config request never starts the upload, so this branch also closes the
                // dialog and shows the empty view.
                override fun onFailure() {
                    super.onFailure()
                    dialog.dismiss()
                    view.showEmptyView()
                }

            }, dialog.lifecycleSubject
        )
    }

    private fun publish(body: PublishPaperBody) {
        ApiRequest.toSubscribe(apiService.publishPaper(body),
            object : HttpObserver<Scrip>(activity) {
                override fun onSuccess(t: Scrip) {
                    view.showScripDetail(t)
                    // Broadcasts success to other subscribers of this event before the dialog
                    // closes. The failure branch only dismisses.
                    Apollo.emit("PUBLISH_SLIP_PAPER_SUCCESS")
                    dialog.dismiss()
                }

                override fun onFailure() {
                    super.onFailure()
                    dialog.dismiss()
                }
            }, dialog.lifecycleSubject
        )
    }

    fun loadTags(focus: Boolean) {
        // focus selects request value 1, otherwise 2.
        ApiRequest.toSubscribe(apiService.getScripsTags(if (focus) 1 else 2),
            object : HttpObserver<ScripsTags>(activity) {
                override fun onSuccess(t: ScripsTags) {
                    // If tags is null, nothing is shown. Otherwise a fixed custom-tag entry is
                    // inserted at the front before the list reaches the view.
                    t.tags?.run {
                        this.add(0, ScripsTag("-987", "mlgb_custom", false))
                        view.showScripTags(this)
                    }
                }
            }, activity.lifecycleSubject
        )
    }

    @SuppressLint("CheckResult")
    fun searchPoi(keyword: String) {
        // Does nothing until location has produced an addressInfo with a non-null city.
        addressInfo?.run {
            this.city?.run {
                locationTools.getPio(this, keyword).subscribe({ poiInfoList ->
                    val mutableList = poiInfoList.toMutableList()
                    // Each entry is inserted at index 0, district first and then city, so the list
                    // reads city, "city·district", then the search results.
                    addressInfo?.run {
                        val districtName = PoiInfo(
                            this.city + "·" + this.districtName,
                            latLng = this.mlgbLatLng
                        )
                        mutableList.add(0, districtName)
                        val cityName = PoiInfo(
                            this.city,
                            latLng = this.mlgbLatLng
                        )
                        mutableList.add(0, cityName)
                    }
                    view.showPoiList(mutableList)
                }, {
                    // On a search error the view still gets the two location entries in the same
                    // city-first order.
                    val mutableList = mutableListOf<PoiInfo>()
                    addressInfo?.run {
                        val districtName = PoiInfo(
                            this.city + "·" + this.districtName,
                            latLng = this.mlgbLatLng
                        )
                        mutableList.add(0, districtName)
                        val cityName = PoiInfo(
                            this.city,
                            latLng = this.mlgbLatLng
                        )
                        mutableList.add(0, cityName)
                    }
                    view.showPoiList(mutableList)
                })
            }
        }
    }

    fun startLocation() {
        // The listener is set before starting, so the first result is delivered to it.
        locationTools.locationListener = locationListener
        locationTools.checkPermissionAndStart(activity, true)
    }

    fun checkLocation(): Boolean {
        // Returns false, shows a toast and restarts location when no address is known yet. Callers
        // should proceed only on true.
        if (addressInfo == null) {
            showToast(activity, R.string.location_failed)
            locationTools.checkPermissionAndStart(activity, true)
            return false
        }
        return true
    }

    fun loadNearbyPois() {
        addressInfo?.run {
            // The backslash escapes the dollar sign, so Kotlin passes a literal "$" instead of
            // starting a string template.
            locationTools.nearPio("住宅区\$写字楼", this.city, this.mlgbLatLng).subscribe({ poiInfoList ->
                val mutableList = poiInfoList.toMutableList()
                addressInfo?.run {
                    val districtName = PoiInfo(
                        this.city + "·" + this.districtName,
                        latLng = this.mlgbLatLng
                    )
                    mutableList.add(0, districtName)
                    val cityName = PoiInfo(
                        this.city,
                        latLng = this.mlgbLatLng
                    )
                    mutableList.add(0, cityName)
                }
                view.showPoiList(mutableList)
            }, {
                val mutableList = mutableListOf<PoiInfo>()
                addressInfo?.run {
                    val districtName = PoiInfo(
                        this.city + "·" + this.districtName,
                        latLng = this.mlgbLatLng
                    )
                    mutableList.add(0, districtName)
                    val cityName = PoiInfo(
                        this.city,
                        latLng = this.mlgbLatLng
                    )
                    mutableList.add(0, cityName)
                }
                view.showPoiList(mutableList)
            })
        }
    }

    fun showDefaultPois() {
        // Without a location this shows an empty list. Otherwise it shows only the city and
        // "city·district" entries.
        val mutableList = mutableListOf<PoiInfo>()
        addressInfo?.run {
            val districtName = PoiInfo(
                this.city + "·" + this.districtName,
                latLng = this.mlgbLatLng
            )
            mutableList.add(0, districtName)
            val cityName = PoiInfo(
                this.city,
                latLng = this.mlgbLatLng
            )
            mutableList.add(0, cityName)
        }
        view.showPoiList(mutableList)
    }


    private val locationListener = object : OnLocationListener {
        // Clears the stored location, so later calls behave as if location never succeeded.
        override fun onFailure() {
            view.hideLoading()
            addressInfo = null
            selectedPoi = null
        }

        // The mlgbLatLng parameter is ignored and the position comes from addressInfo. A null
        // addressInfo leaves the previously stored value in place.
        override fun success(mlgbLatLng: MlgbLatLng, addressInfo: AddressInfo?) {
            addressInfo?.run {
                val poiInfo = PoiInfo(
                    this.city + "·" + this.districtName,
                    this.city + "·" + this.districtName,
                    latLng = this.mlgbLatLng
                )
                view.showPoiInfo(poiInfo)
                // The qualifier is needed because the parameter named addressInfo shadows the
                // property inside this block.
                this@PublishSlipPresenter.addressInfo = addressInfo
            }
        }

    }

    // Stops the image upload once the activity is destroyed
    private object DestroyEventFilter : Predicate<LifecycleEvent> {
        /**
         * Any other lifecycle event passes through without ending the upload.
         */
        override fun test(t: LifecycleEvent) = t == LifecycleEvent.DESTROY
    }
}
