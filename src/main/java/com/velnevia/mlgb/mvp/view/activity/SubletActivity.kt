/*
 * Collects the first page of a sublet listing: photos, city, community, house number, property
 * type, room layout, floor, area and rent. Photo paths arrive as a string-list extra, both at
 * launch and through onNewIntent. City and community come back as activity results. Property type,
 * layout and floor come from lazily built option pickers whose ranges are read from
 * presenter.subletConfig. validateAndNext checks the fields in a fixed order, builds a
 * PostSubletBody and opens SubletNextActivity, while the overridden finish asks for confirmation
 * once anything has been entered.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.view.View
import app.filter.DecimalInputFilter
import app.helpers.hideKeyBoard as hideKeyboard
import app.ui.view.ImageViewKt.loadImage
import app.ui.toast.ToastKt.showToast
import app.di.component.SubletInjector as DaggerSubletInjector
import app.di.EmptyListenerHolder as SubletModule
import app.system.uAlert as appAlert
import app.ui.view2.EmptyListener
import app.presenter.SubletPresenter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.body.PostSubletBody
import com.velnevia.mlgb.mvp.model.entity.City
import com.velnevia.mlgb.mvp.model.entity.CommunityInfo
import kotlinx.android.synthetic.main.sublet_activity.*
import org.jetbrains.anko.intentFor
import java.io.File

@SuppressLint("SetTextI18n")
class SubletActivity : BaseActivity(), EmptyListener {


    /**
     * start puts the image paths under "SUBLET_ACTIVITY_IMAGES", the same key that initAutoDispose
     * and onNewIntent read back.
     */
    companion object Launcher {

        fun start(context: Context, images: List<String>) {
            context.startActivity(
                context.intentFor<SubletActivity>(
                    "SUBLET_ACTIVITY_IMAGES" to images
                )
            )
        }
    }

    /**
     * Assigned by the injector in initData, and the lazy pickers read it on first use, so no
     * picker may be shown before injection has run.
     */
    lateinit var presenter: SubletPresenter

    /**
     * Each selection stays null until its picker is confirmed; validateAndNext and finish both
     * treat null as "not chosen yet".
     */
    private var propertyId: Int? = null
    private var bedrooms: Int? = null
    private var bathrooms: Int? = null
    private var livingRooms: Int? = null
    private var currentFloor: Int? = null
    private var totalFloor: Int? = null
    /**
     * Local file paths of the picked photos; the first one is loaded as the cover, and
     * validateAndNext requires at least three.
     */
    private var images = mutableListOf<String>()

    /**
     * Built on first show, so the property type list is read from the presenter once and reused
     * afterwards. options1 indexes the same list the names were mapped from, which keeps each
     * shown name paired with its id.
     */
    private val propertyTypePicker by lazy {
        val properties = presenter.getPropertyTypes()
        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            val selectedPropertyType = properties[options1]
            tv_choose_way_to_sublet.text = selectedPropertyType.name
            this@SubletActivity.propertyId = selectedPropertyType.id
        }).build<String>().apply {
            setPicker(properties.map { it.name })
            setTitleText(getString(R.string.sublet_way))
        }
    }

    /**
     * Three independent columns built with until, so each maximum is excluded: with min_bedrooms 1
     * and max_bedrooms 4 the bedroom column offers 1, 2 and 3.
     */
    private val doorModelPicker by lazy {
        val subletConfig = presenter.subletConfig
        val minBedrooms = subletConfig.min_bedrooms
        val maxBedrooms = subletConfig.max_bedrooms
        val minLivingRooms = subletConfig.min_living_rooms
        val maxLivingRooms = subletConfig.max_living_rooms
        val minBathrooms = subletConfig.min_bathrooms
        val maxBathrooms = subletConfig.max_bathrooms
        val circle1 = (minLivingRooms until maxLivingRooms).toList()
        val bedroomRange = (minBedrooms until maxBedrooms).toList()
        val circle3 = (minBathrooms until maxBathrooms).toList()
        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, opt2, opt3, _ ->
            bedrooms = bedroomRange[options1]
            this@SubletActivity.livingRooms = circle1[opt2]
            bathrooms = circle3[opt3]
            tv_choose_door_model.text =
                    "${getString(R.string.bed_room_count, bedroomRange[options1])} ${
                    getString(
                        R.string.living_room_count,
                        circle1[opt2]
                    )
                    } ${
                    getString(
                        R.string.bath_room_count,
                        circle3[opt3]
                    )
                    } "
        }).build<String>().apply {
            setNPicker(bedroomRange.map { getString(R.string.bed_room_count, it) },
                circle1.map { getString(R.string.living_room_count, it) },
                circle3.map { getString(R.string.bath_room_count, it) }
            )
            setTitleText(getString(R.string.choose_door_model))
        }
    }

    /**
     * A linked two-level picker whose first column is the total floor count; the second column
     * depends on the first, so choosing a total of 5 offers current floors 1 to 5.
     */
    private val floorPicker by lazy {
        val subletConfig = presenter.subletConfig
        val floorNos = (subletConfig.min_total_floor until subletConfig.max_total_floor).toList()
        val toTotalFloor = floorNos.map { getString(R.string.floor_total, it) }
        val toCurrentFloor = floorNos.map { totalFloorCount ->
            (1 until (totalFloorCount + 1)).map { getString(R.string.floor_current, it) }
        }
        OptionsPickerBuilder(this, OnOptionsSelectListener { options1, opt2, _, _ ->

            currentFloor = opt2 + 1
            totalFloor = floorNos[options1]

            tv_choose_floor.text =
                    "${getString(R.string.floor_current, opt2 + 1)} ${getString(
                        R.string.floor_total,
                        floorNos[options1]
                    )}"
        }).build<String>().apply {
            setPicker(toTotalFloor, toCurrentFloor, null)
            setTitleText(getString(R.string.choose_floor))
        }
    }

    /**
     * Each check shows the first failing message and returns. bedrooms stands for the whole layout
     * and currentFloor for both floors, because their pickers set those fields together. Together
     * these checks let the body below use non-null assertions.
     */
    private fun validateAndNext() {
        if (images.size < 3) {
            showToast(this, R.string.please_update_three_picture)
            return
        }

        if (tv_choose_community_name.text.trim().isEmpty()) {
            showToast(this, R.string.please_input_community_name)
            return
        }

        if (eidt_house_number.text.toString().trim().isEmpty()) {
            showToast(this, R.string.please_input_house_number)
            return
        }

        if (propertyId == null) {
            showToast(this, R.string.please_input_property)
            return
        }

        if (bedrooms == null) {
            showToast(this, R.string.please_input_door_model)
            return
        }

        if (currentFloor == null) {
            showToast(this, R.string.please_input_floor)
            return
        }

        if (edit_area.text.toString().trim().isEmpty()) {
            showToast(this, R.string.please_input_area)
            return
        }

        if (edit_rent.text.toString().trim().isEmpty()) {
            showToast(this, R.string.please_input_rent)
            return
        }
        run {
            val config = presenter.subletConfig
            // The bounds are inclusive: an area equal to min_area or max_area passes, and only
            // values strictly outside the range are rejected.
            val area = edit_area.text.toString().toDouble()
            if (area > config.max_area || area < config.min_area) {
                val string = getString(R.string.please_input_min_max_area, config.min_area, config.max_area)
                showToast(
                    this,
                    string
                )
                return
            }
        }

        run {
            val config = presenter.subletConfig
            val rent = edit_rent.text.toString().toDouble()
            if (rent > config.max_price || rent < config.min_price) {
                val string = getString(R.string.please_input_min_max_price, config.min_price, config.max_price)
                showToast(
                    this,
                    string
                )
                return
            }
        }

        if (edit_rent.text.toString().trim().isEmpty()) {
            showToast(this, R.string.please_input_rent)
            return
        }

        // The city id and the community are looked up by the text currently displayed, so the
        // community must already be stored in the presenter by onActivityResult.
        val body = PostSubletBody(
            presenter.findCityId(tv_choose_city.text.toString()),
            presenter.getCommunity(tv_choose_community_name.text.toString())!!.id,
            eidt_house_number.text.toString().trim(),
            propertyId!!,
            currentFloor!!,
            totalFloor!!,
            edit_area.text.toString().trim().toDouble(),
            bedrooms!!,
            edit_rent.text.toString().trim().toDouble(),
            livingRooms!!,
            bathrooms!!,
            "", emptyList(), emptyList(), null, emptyList(), "",
            images
        )

        SubletNextActivity.LAUNCHER.start(
            this,
            body
        )
    }

    /**
     * Closes through the base implementation, skipping the unsaved-input prompt in the overridden
     * finish.
     */
    fun exitDirectly() {
        super.finish()
    }

    override fun initData() {
        super.initData()
        // Injection runs here, before the listeners and pickers that use presenter.
        DaggerSubletInjector
            .builder()
            .setAppComponent(appComponent)
            .setModule(SubletModule(this))
            .build()
            .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        // Each field gets its own array holding a new DecimalInputFilter instance.
        val areaFilters = arrayOf<InputFilter>(DecimalInputFilter())
        val rentFilters = arrayOf<InputFilter>(DecimalInputFilter())

        edit_area.filters = areaFilters

        edit_rent.filters = rentFilters

        // The back icon is hidden and cancel calls finish, so leaving by this button still goes
        // through the unsaved-input prompt.
        iv_back.visibility = View.GONE

        tv_cancel.visibility = View.VISIBLE
        tv_cancel.setOnClickListener { finish() }
        tv_title.setText(R.string.release_sublet)
        tv_send.setText(R.string.next)
        tv_send.setOnClickListener { validateAndNext() }

        // The current path list is handed to the presenter; updated photos come back through
        // onNewIntent.
        iv_cover.setOnClickListener { presenter.requestImagePick(images) }

        // 点击选择城市
        cl_choose_city.setOnClickListener {
            // Opens the city picker starting from the currently displayed city, with request code
            // 10001.
            CitiesActivity.launcher.start(
                this,
                presenter.findCityId(tv_choose_city.text.toString()),
                10001
            )
        }

        // 点击选择小区
        cl_choose_community.setOnClickListener {
            // The community search is scoped to the id of the currently displayed city.
            SearchCommunityActivity.COMPANION.start(
                this, presenter.findCityId(tv_choose_city.text.toString()),
                10002
            )
        }

        // 点击选择方式
        cl_choose_way_to_sublet.let {
            it.setOnClickListener {
                hideKeyboard()
                propertyTypePicker.show()
            }
        }

        // 点击选择房型
        cl_choose_door_model.setOnClickListener {
            hideKeyboard()
            doorModelPicker.show()
        }

        // 点击层高
        cl_choose_floor.setOnClickListener {
            hideKeyboard()
            floorPicker.show()
        }
    }

    override fun getLayoutId(): Int = R.layout.sublet_activity

    /**
     * The prompt appears when there are photos or a community name, or when any other field is
     * filled: the negated conjunction becomes true as soon as any one of the six fields is
     * non-empty or chosen. Confirming calls super.finish directly, so the prompt is not shown
     * again.
     */
    override fun finish() {
        if (
            images.isNotEmpty()
            ||
            tv_choose_community_name.text.trim().isNotEmpty()
            ||
            (!(
                    eidt_house_number.text.toString().trim().isEmpty()
                            &&
                            propertyId == null
                            &&
                            bedrooms == null
                            &&
                            currentFloor == null
                            &&
                            edit_area.text.toString().trim().isEmpty()
                            &&
                            edit_rent.text.toString().trim().isEmpty()
                    ))
        ) {
            appAlert(R.string.exit_sublet) {
                positiveButton(R.string.sure) { super@SubletActivity.finish() }
                negativeButton(R.string.cancel) {}
            }.show()
        } else {
            super.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches compare resultCode with 10001 or 10002 and read the "city" or "data" extra
        // respectively.
        if (resultCode == 10001 && data != null) {
            val city = data.getParcelableExtra<City>("city")
            tv_choose_city.text = city.display
        }

        if (resultCode == 10002 && data != null) {
            val community = data.getParcelableExtra<CommunityInfo>("data")
            // Storing the community lets validateAndNext look it up again later by its displayed
            // name.
            presenter.setCommunity(community)
            tv_choose_community_name.text = community.name
        }
    }

    /**
     * Handles a relaunch of this instance carrying new photos. A missing extra leaves the list
     * unchanged, while an empty list resets the cover to the add-photo image and sets the count to
     * 0.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val getUpdatedImages = intent.getStringArrayListExtra("SUBLET_ACTIVITY_IMAGES")
            if (getUpdatedImages != null) {
                if (getUpdatedImages.isEmpty()) {
                    images.clear()
                    iv_cover.setImageResource(R.drawable.add_photo)
                    tv_image_count.text = getString(R.string.count_image, images.size)
                } else {
                    images.clear()
                    images.addAll(getUpdatedImages)
                    loadImage(iv_cover, Uri.fromFile(File(images.first())))
                    tv_image_count.text = getString(R.string.count_image, images.size)
                }
            }
        }
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        // Loads the launch photos once. The count text is set even without the extra, showing 0,
        // and the city label starts from the presenter's default city.
        val getUpdatedImages = intent.getStringArrayListExtra("SUBLET_ACTIVITY_IMAGES")
        if (getUpdatedImages != null) {
            images.clear()
            images.addAll(getUpdatedImages)
            loadImage(iv_cover, Uri.fromFile(File(images.first())))
        }
        tv_image_count.text = getString(R.string.count_image, images.size)

        tv_choose_city.text = presenter.getDefaultCityName()
    }

    override fun isAutoDisposeEnabled(): Boolean = true
}
