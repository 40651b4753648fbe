/*
 * Shows one room's detail page. It can draw a Room passed in the launch intent at once, and it
 * fills or completes the page when the presenter returns a RoomDetailBean through showRoomDetail.
 * initListeners chooses the path: a Room under "data" is bound by bindRoom, which sets roomLoaded
 * so that bindDetail later skips the fields already drawn; otherwise only "room_id" goes to the
 * presenter. showRoomDetail hands the bean to the gallery, detail, recommendation, amenity-tab and
 * map binders, then wires click handlers, some of which require a login. Shared state is the
 * starred flag kept in step by setFavorite, the lateinit latLng read by the map click, and the
 * amenity fragment list.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.library.view.autoviewpager.SpacingPageTransformer
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.body.RoomChatBody
import com.velnevia.mlgb.mvp.model.entity.Amenity
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.OtherRoom
import com.velnevia.mlgb.mvp.model.entity.RecommendRoom
import com.velnevia.mlgb.mvp.model.entity.Room
import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean
import com.velnevia.mlgb.mvp.model.entity.RoomOrderDetail
import com.velnevia.mlgb.mvp.model.entity.ShareData
import com.velnevia.mlgb.mvp.view.adapter.FragmentTitleAdapter
import com.velnevia.mlgb.mvp.view.adapter.OtherRoomPagerAdapter
import com.velnevia.mlgb.mvp.view.adapter.PageClickListener
import com.velnevia.mlgb.mvp.view.adapter.RecommendPagerAdapter
import com.velnevia.mlgb.mvp.view.adapter.VideoBannerPagerAdapter
import com.velnevia.mlgb.mvp.view.dialog.ShareDialog
import com.velnevia.mlgb.mvp.view.view.CenteredImageSpan
import com.velnevia.mlgb.mvp.view.view.MyLinePagerIndicator
import com.velnevia.mlgb.mvp.view.view.TabCommonNavigator
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import app.helpers.DateKt.formatDateDashed
import app.ui.view.ImageViewKt.loadImage
import app.helpers.StringKt.normalizeUrl
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.di.component.RoomDetailActivityComponent as DaggerRoomDetailActivityComponent
import app.di.RoomDetailViewHolder as RoomDetailModule
import app.system.ItemTagUtilsKt.addItemTags
import app.system.ImageLoadUtilsKt.loadAvatarImage
import app.ui.view2.RoomDetailView
import app.presenter.RoomDetailPresenter
import app.chat.ui.AmenityFragment
import kotlinx.android.synthetic.main.activity_room_detail.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import java.util.Date

/**
 * Implements RoomDetailView so the presenter can push results back through showRoomDetail and
 * setFavorite.
 */
class RoomDetailActivity : BaseActivity(), RoomDetailView {
    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_detail
    }

    /**
     * Builds a four-character placeholder plus a space, where the image span covers characters 0
     * to 3 (end index 4 is exclusive). The icon is drawn in place of that text, and the trailing
     * space separates it from the title appended afterwards.
     */
    private fun createShortRentalSpan(): SpannableString {
        // 创建文本和图片的混合内容
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_short_rental)
        val imageSpan = CenteredImageSpan(this, bitmap)
        val spannableString = SpannableString("icon ")
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
    /**
     * Filled by the Dagger injection in initData; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RoomDetailPresenter

    /**
     * Entry point for presenter results: makes the content visible and binds every section, then
     * branches on is_sublet to decide which header and bottom actions get listeners.
     */
    override fun showRoomDetail(detail: RoomDetailBean) {
        content_view.visibility = View.VISIBLE
        bindGalleries(detail)
        bindDetail(detail)
        bindRecommendRooms(detail.recommend_rooms)
        bindMattingTabs(detail.house_amenities, detail.amenities)
        showMap(detail.lat, detail.lng)
        tv_top_title.text = detail.community
        // Sublet listings get an explainer link to the sublet URL from the launch config, plus
        // chat in place of like and share.
        if (detail.is_sublet == true) {
            tv_sublet_intro.setOnClickListener {
                WebActivity.start(
                    this,
                    appComponent.launchConfigManager().launchConfigBean.sublet_config.sublet_what_url.toString(),
                    this.getString(R.string.tips_sublet)
                )
            }
            detail.sublet?.let {
                it.user_id?.let { userId ->
                    if (userId == appComponent.userTokenManager().userInfo?.id) {
                        cardView.visibility = View.GONE
                    } else {
                        tv_sublet_chat.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Passes the room id with the poster's user id and phone; what
                                // happens next is up to the presenter.
                                presenter.onCallRequested(
                                    RoomChatBody(detail.id, userId),
                                    it.phone
                                )
                            }
                        })
                    }
                }

            }
            // For sublets, the other-rooms carousel is filled only when is_uoko_room is true;
            // non-sublet rooms always try it below.
            if (detail.is_uoko_room == true) {
                bindOtherRooms(detail.other_rooms)
            }

        } else {
            bindOtherRooms(detail.other_rooms)
            // Seeded from the bean so that the first like tap sends the server's current state;
            // setFavorite keeps it updated after each toggle.
            starred = detail.is_star
            iv_share.setOnClickListener {
                // Sharing does nothing when the bean has no cover, since the cover is the share
                // thumbnail; a missing description becomes an empty string.
                detail.cover?.also { cover ->
                    val shareData = ShareData(
                        url = detail.share_url.toString(),
                        desc = detail.share_desc ?: "",
                        title = detail.getShareName(),
                        thumbImage = cover
                    )
                    val shareDialog = ShareDialog(this, shareData)
                    shareDialog.show()
                }
            }
            iv_like.setOnClickListener {
                // Guests are sent to the login screen instead of toggling.
                if (presenter.tokenManager.isLogin()) {
                    presenter.toggleLike(detail.id, starred)
                } else {
                    startActivity<LoginActivity>()
                }
            }
        }
        tv_order.setOnClickListener {
            if (presenter.tokenManager.isLogin()) {
                // Copies the fields the order screen needs into a RoomOrderDetail under "data",
                // then logs a click event; the log is sent only on the logged-in path.
                startActivity(
                    Intent(this, OrderActivity::class.java).putExtra(
                        "data", RoomOrderDetail(
                            detail.title,
                            detail.id,
                            detail.name,
                            detail.bedrooms,
                            detail.cover,
                            detail.getTrans(),
                            detail.price,
                            detail.area,
                            detail.is_self_support,
                            detail.tags
                        )
                    )
                )
                TrafficLogUtils.reportInfo(
                    this, LogDataInfoBuilder()
                        .buildEventId("CA003-BookHunting-click")
                        .buildEventType("click").build()
                )
            } else {
                startActivity<LoginActivity>()
            }
        }
        // The listener is attached only when the bean carries the URL, so with a null URL the view
        // has no click action.
        if (null != detail.brand_question_url) {
            tv_problem.setOnClickListener {
                WebActivity.start(this, detail.brand_question_url, getString(R.string.faq), true)
            }
        }
        tv_problem_oline.setOnClickListener {
            presenter.openOnlineService()
            TrafficLogUtils.reportInfo(
                this, LogDataInfoBuilder()
                    .buildEventId("CA003-OnlineChat-click")
                    .buildEventType("click").build()
            )
        }
        // Hands the payment solutions to PayMethodActivity as a parcelable array list under
        // "data".
        tv_pay_method.setOnClickListener {
            startActivity(
                Intent(this, PayMethodActivity::class.java)
                    .putParcelableArrayListExtra("data", detail.payment_solutions)
            )
        }
        tv_area.setOnClickListener {
            startActivity<AreaQuestionActivity>()
        }
        if (null != detail.brand_service_url) {
            tv_service.setOnClickListener {
                WebActivity.start(
                    this,
                    normalizeUrl(detail.brand_service_url),
                    getString(R.string.service_intro),
                    true
                )
            }
        }

        // Called last, after the title has been bound, because the listener reads tv_title's
        // screen position once at this moment.
        setupScrollListener()
    }

    /**
     * Order matters: index 0 is the in-room tab and index 1 the shared tab. bindMattingTabs uses
     * drop(1) and dropLast(1) to keep one of them, and fragments must be added in the same order.
     */
    private val amenityTabs by lazy {
        listOf(
            getString(R.string.room_amentities),
            getString(R.string.public_amentities)
        )
    }
    /**
     * Filled by bindMattingTabs and handed to the pager adapter in setupMattingPager; each entry
     * is one AmenityFragment per tab shown.
     */
    private val fragments by lazy {
        arrayListOf<Fragment>()
    }

    /**
     * Used for listings with is_uoko_room false. The pay method becomes INVISIBLE rather than
     * GONE, so it keeps its layout space, while the other views collapse; the sublet title gets
     * 20dp of top padding.
     */
    private fun hideOptionalViews() {
        tv_pay_method.visibility = View.INVISIBLE
        room_state.visibility = View.GONE
        ll_service.visibility = View.GONE
        tv_miao_near.visibility = View.GONE
        vp_rooms.visibility = View.GONE
        tv_sublet_title.setPadding(0, dip(20), 0, 0)
    }

    /**
     * 初始化fragment
     */
    private fun setupMattingPager() {
        // Must run after fragments has been filled, because the adapter is built from the list as
        // it stands at this call; the binding links indicator selection to pager swipes.
        vp_matting.adapter = FragmentTitleAdapter(
            this@RoomDetailActivity.supportFragmentManager,
            fragments,
            amenityTabs
        )
        ViewPagerHelper.bind(indicator_matting, vp_matting)
        line_matting.visibility = View.VISIBLE
        line_matting_bottom.visibility = View.VISIBLE
    }

    /**
     * 滚动监听，处理顶部title的动态显示
     */
    private fun setupScrollListener() {
        // 第一步：获取位置属性
        val localScreen: IntArray = intArrayOf(0, 0)
        // Measured once when the listener is set, so the threshold does not follow later layout
        // changes. Example: if tv_title's top is at 600 px and dip(10) is 30 px, the top title
        // appears once scrollY exceeds 570 and hides again below it.
        tv_title.getLocationOnScreen(localScreen) // xy轴
        scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                //处理顶部效果
                tv_top_title.visibility =
                    if (scrollY > localScreen[1] - dip(10)) View.VISIBLE else View.INVISIBLE
            }
        })
    }
    /**
     * Shows the map section for the bean's coordinates, which are tagged BD_09 and stored in
     * latLng for the click handler.
     */
    private fun showMap(lat: Double, lng: Double) {
        container_map_view.visibility = View.VISIBLE
        latLng = MlgbLatLng(lat, lng, LatLngType.BD_09)
        // Deferred with post so that the image request runs after the map view has been attached
        // and laid out.
        map_view.post {
            val location = latLng.getLatLng()
            // Requests a static map image at zoom 17, 400x400 at scale 2, listing element 1 of
            // getLatLng() before element 0.
            val mapUrl = "http://restapi.amap.com/v3/staticmap?location=${location[1]},${location[0]}&zoom=17&size=400*400&key=YOUR_AMAP_KEY&scale=2"
            // 日志中不输出key
            Log.d("mapUrl", mapUrl.substringBefore("&key="))
            // with() runs setScaleType on the new builder and yields its options, so the map is
            // center-cropped into map_view.
            loadImage(map_view, mapUrl, with(RequestBuilder.create()) {
                setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
                options
            })
        }
        // Opens the full map with the stored location under "map_location" and, as "titleText",
        // whatever tv_top_title holds at tap time.
        map_view.setOnClickListener {
            startActivity(
                intentFor<RoomDetailMapActivity>()
                    .putExtra("map_location", latLng)
                    .putExtra("titleText",  tv_top_title.text)
            )
        }
    }

    /**
     * Draws the page at once from a Room passed in the launch intent, before the network detail
     * arrives, and sets roomLoaded at the end so that bindDetail does not draw the same fields
     * again.
     */
    private fun bindRoom(room: Room) {
        content_view.visibility = View.VISIBLE

        // Any of nick name, declaration or avatar marks a sublet-style card: the poster section
        // shows and like and share are hidden. Otherwise the booking bar and pay method show.
        if (room.nick_name != null || room.declaration != null || room.avatar != null) {
            tv_sublet_chat.visibility = View.VISIBLE
            loadAvatarImage(iv_avatar, room.avatar.toString())
            tv_uoko.visibility = if (room.is_uoko_room == true) View.VISIBLE else View.GONE
            tv_subletnant.text = getString(if (room.is_uoko_room == true) R.string.subletnant else R.string.subletnant_no_point)
            tv_content.text = room.declaration
            tv_sublet_intro.text =
                Html.fromHtml("<u>" + getString(R.string.tips_sublet) + "</u>")//带下划线
            cl_sublet.visibility = View.VISIBLE
            iv_like.visibility = View.GONE
            iv_share.visibility = View.GONE
            // A null nick name falls back to the anonymous-user string.
            tv_subletnant_name.text = room.nick_name ?: getString(R.string.anonymous_user)
        } else {
            tv_pay_method.visibility = View.VISIBLE
            ll_bottom.visibility = View.VISIBLE
            if (room.is_pre == true && room.check_in != null) {
                // check_in is multiplied by 1000 because Date expects milliseconds, so the field
                // is read as seconds; for example, 86400 becomes 86400000 ms.
                tv_check_in_time.text = "入住时间：预计" + formatDateDashed(Date(room.check_in!! * 1000)) + "可入住"
            } else {
                tv_check_in_time.visibility = View.GONE
            }
        }

        // Only an explicit false hides the optional views; null takes the roommate path, the same
        // as true.
        if (room.is_uoko_room == false) {
            hideOptionalViews()

        } else {
            bindRoommates(room)
        }
        if (room.is_short_rental == true && room.is_self_support == true) {
            // Sets the icon as the title's starting text so that the append below follows it.
            tv_title.text = createShortRentalSpan()
        }
        val describe = room.describe
        // A non-empty describe is joined with "的" before community and subTitle: describe "A",
        // community "B" and subTitle "C" give "A的BC". An empty describe adds nothing.
        tv_title.append("${if (describe != "") describe.plus("的") else describe}${room.community}${room.subTitle}")
        tv_price.text = getString(R.string.price, toTwoDecimalTrimmed(room.price))
        tv_area.text = getString(R.string.room_area, room.area)
        addItemTags(fl_tags,
            room.tags,
            this,
            room.is_self_support,
            12.0f,
            true
        )
        tv_floor.text = getString(R.string.floor, room.floor, room.total_floor)
        roomLoaded = true
    }

    /**
     * Chooses two tabs, one tab or none, based on which amenity lists are non-empty. The title
     * list passed to TabCommonNavigator always matches the fragments added in the same branch.
     */
    private fun bindMattingTabs(
        houseAmenities: ArrayList<Amenity>?,
        amenities: ArrayList<Amenity>?
    ) {
        // Both lists present: both titles and two fragments, in-room first.
        if (houseAmenities?.isNotEmpty() == true && amenities?.isNotEmpty() == true) {
            //含有公摊和室内
            indicator_matting.navigator = TabCommonNavigator(
                this,
                amenityTabs,
                vp_matting,
                false,
                20,
                dip(30), R.color.black, R.color.black_47
            )
            fragments.add(AmenityFragment.newInstance(houseAmenities))
            fragments.add(AmenityFragment.newInstance(amenities))
        } else if (houseAmenities.isNullOrEmpty()) {
            //只含有公摊或都没有
            if (amenities.isNullOrEmpty()) {
                //隐藏
                vp_matting.visibility = View.GONE
                indicator_matting.visibility = View.GONE
                // Returns before setupMattingPager, so no adapter is built when both lists are
                // empty or null.
                return
            } else {
                //公摊Tab
                indicator_matting.navigator =
                    TabCommonNavigator(
                        this,
                        amenityTabs.drop(1).toMutableList(),
                        vp_matting,
                        false,
                        20,
                        dip(30), R.color.black, R.color.black_47
                    )
                // drop(1) above kept only the shared-amenities title, matching this single
                // fragment.
                fragments.add(AmenityFragment.newInstance(amenities))
            }
        } else {
            // Reached only with in-room amenities present; dropLast(1) keeps only the in-room
            // title.
            if (amenities.isNullOrEmpty()) {
                //室内Tab
                indicator_matting.navigator =
                    TabCommonNavigator(
                        this,
                        amenityTabs.dropLast(1).toMutableList(),
                        vp_matting,
                        false,
                        20,
                        dip(30), R.color.black, R.color.black_47
                    )
                fragments.add(AmenityFragment.newInstance(houseAmenities))
            }
        }
        setupMattingPager()
    }

    /**
     * Adds one avatar per roommate URL, computes the free beds from that count, then pads with
     * empty placeholders up to the bedroom count. Example: 4 bedrooms and 1 roommate avatar give a
     * remaining count of 3 and three placeholders.
     */
    private fun bindRoommates(room: Room) {
        room.roommate_avatars?.forEach {
            ll_avatars.addView(
                createAvatarView(it)
            )
        }
        // The remaining count is read before padding; after the loop, childCount would equal
        // bedrooms and the difference would be 0.
        tv_remain.text = getString(
            R.string.room_detail_remain,
            room.bedrooms - ll_avatars.childCount
        )
        // If there are already at least as many avatars as bedrooms, no placeholder is added.
        while (ll_avatars.childCount < room.bedrooms) {
            ll_avatars.addView(
                createAvatarView(null)
            )
        }
    }

    /**
     * Fills the fields bindRoom does not cover, and, when no Room was bound first, the ones it
     * does too. The tenancy, layout type, direction and transport lines are always written from
     * the bean.
     */
    private fun bindDetail(bean: RoomDetailBean) {
        //初始化数据
        if (!roomLoaded) {
            if (bean.is_short_rental == true && bean.is_self_support == true) {
                tv_title.text = createShortRentalSpan()
            }
            tv_title.append(bean.title)
            tv_price.text = getString(R.string.price, toTwoDecimalTrimmed(bean.price))
            tv_area.text = getString(R.string.room_area, bean.area)
            tv_floor.text = getString(R.string.floor, bean.floor, bean.total_floor)
            addItemTags(fl_tags,
                bean.tags,
                this,
                bean.is_self_support,
                12.0f,
                true
            )
            if (bean.is_uoko_room != false) {
                //显示室友信息
                bean.other_rooms?.filter {
                    // Other rooms of type "3" supply the roommate avatars here; bindOtherRooms
                    // treats the same type as not openable.
                    it.type == "3"
                }?.forEach {
                    // A null avatar URL yields a placeholder view instead of an image.
                    ll_avatars.addView(
                        createAvatarView(it.roommate.avatar?.let { url -> normalizeUrl(url) })
                    )
                }
                tv_remain.text = getString(
                    R.string.room_detail_remain,
                    bean.bedrooms - ll_avatars.childCount
                )
                while (ll_avatars.childCount < bean.bedrooms) {
                    ll_avatars.addView(
                        createAvatarView(null)
                    )
                }
            } else {
                hideOptionalViews()
            }
            //处理转租
            if (bean.is_sublet == true) {
                // INVISIBLE keeps the header's spacing while hiding like and share for sublets.
                iv_like.visibility = View.INVISIBLE
                iv_share.visibility = View.INVISIBLE
                tv_sublet_chat.visibility = View.VISIBLE
                // let on a possibly null sublet still runs, so the section is shown and each field
                // is read through it?, leaving the texts null when sublet is null.
                bean.sublet.let {
                    loadAvatarImage(iv_avatar, it?.avatar.toString())
                    tv_uoko.visibility = if (bean.is_uoko_room == true) View.VISIBLE else View.GONE
                    tv_subletnant.text = getString(if (bean.is_uoko_room == true) R.string.subletnant else R.string.subletnant_no_point)
                    tv_content.text = it?.declaration
                    tv_sublet_intro.text =
                        Html.fromHtml("<u>" + getString(R.string.tips_sublet) + "</u>")//带下划线
                    cl_sublet.visibility = View.VISIBLE
                    tv_subletnant_name.text = it?.nickname
                }
            } else {
                // Non-sublet rooms show the like icon from is_star and the booking bar.
                loadImage(iv_like, if (bean.is_star) R.drawable.icon_like else R.drawable.icon_dislike)
                ll_bottom.visibility = View.VISIBLE
                tv_pay_method.visibility = View.VISIBLE
                if (bean.is_pre == true && bean.check_in != null) {
                    tv_check_in_time.text =
                        "入住时间：预计" + formatDateDashed(Date(bean.check_in * 1000)) + "可入住"
                } else {
                    tv_check_in_time.visibility = View.GONE
                }
            }
        }
        //租约期限
        val isSelfSupport = bean.is_self_support == true
        // Self-supported rooms map tenancy 1 to long term and 2 to short term, and hide the line
        // for any other value; other rooms always show long term.
        tv_tenancy.run {
            if (isSelfSupport) {
                when (bean.tenancy) {
                    1 -> {
                        text = "租  期：可长租"
                    }
                    2 -> {
                        text = "租  期：可短租"
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            } else {
                text = "租  期：可长租"
            }
        }
        tv_type.text =
            getString(
                R.string.room_detail_type,
                bean.bedrooms,
                bean.living_rooms,
                bean.bathrooms
            )

        // Inside apply, gravity belongs to tv_floor. With a direction, tv_direction shows it and
        // the floor text is centered; without one, tv_direction is hidden and the floor text moves
        // to the end edge.
        tv_floor.apply {
            bean.towards?.also {
                tv_direction.text = it
                gravity = Gravity.CENTER
            }
                ?: kotlin.run {
                    tv_direction.visibility = View.GONE
                    gravity = Gravity.END
                }
        }

        iv_trans.text = bean.getTrans()
    }

    /**
     * Returns a 28dp square avatar image for a URL, or, for null, a gray rounded placeholder
     * showing the empty string resource. Both get a 4dp end margin and center gravity so they line
     * up in ll_avatars.
     */
    private fun createAvatarView(url: String?): View {
        if (url != null) {
            val imageView = ImageView(this)
            val layoutParams = LinearLayout.LayoutParams(
                dip(28), dip(28)
            )
            layoutParams.setMarginEnd(dip(4))
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams
            loadAvatarImage(imageView, url)
            return imageView
        } else {
            val textView = TextView(this)
            textView.text = getString(R.string.empty)
            textView.textSize = 16.0f
            val layoutParams = LinearLayout.LayoutParams(
                dip(28), dip(28)
            )
            layoutParams.setMarginEnd(dip(4))
            layoutParams.gravity = Gravity.CENTER
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.CENTER
            textView.background =
                ContextCompat.getDrawable(
                    this,
                    R.drawable.shape_gray_fef_rect100
                )
            return textView
        }
    }

    /**
     * Assigned only in showMap; the map click handler reads it, which works because that handler
     * is set after the assignment.
     */
    private lateinit var latLng: MlgbLatLng
    /**
     * Hides the carousel and its heading on null or empty input. Otherwise it shows them with a
     * negative page margin so that neighbouring cards overlap into view, and keeps three
     * off-screen pages on each side.
     */
    private fun bindOtherRooms(rooms: List<OtherRoom>?) {
        if (rooms.isNullOrEmpty()) {
            vp_rooms.visibility = View.GONE
            tv_miao_near.visibility = View.GONE
            return
        }
        vp_rooms.visibility = View.VISIBLE
        tv_miao_near.visibility = View.VISIBLE
        vp_rooms.pageMargin = dip(-10)
        vp_rooms.offscreenPageLimit = 3
        val adapter = OtherRoomPagerAdapter(rooms, this)
        adapter.setListener(object : OtherRoomPagerAdapter.OnRoomClickListener {
            override fun onItemClick(position: Int) {
                val otherRoom = rooms[position]
                // Tapping opens a new detail screen for that room by room_id, except for type "3"
                // entries, which do nothing.
                if (otherRoom.type != "3")
                    startActivity(
                        Intent(this@RoomDetailActivity, RoomDetailActivity::class.java)
                            .putExtra("room_id", otherRoom.room.id)
                    )
            }

        })
        vp_rooms.setAdapter(adapter)
    }

    /**
     * An empty list hides both recommendation titles and returns; the pager itself is made visible
     * only here, when there is data.
     */
    private fun bindRecommendRooms(rooms: List<RecommendRoom>) {
        if (rooms.isEmpty()) {
            vp_recommend_title1.visibility = View.GONE
            vp_recommend_title2.visibility = View.GONE
            return
        }
        vp_recommend.visibility = View.VISIBLE
        vp_recommend.offscreenPageLimit = 3//设置缓存页面的数量
        vp_recommend.pageMargin = dip(-10)
        val adapter = RecommendPagerAdapter(rooms, this)
        adapter.setListener(object : RecommendPagerAdapter.OnRecommendClickListener {
            override fun onItemClick(position: Int) {
                // Each recommendation opens a fresh detail screen with only room_id, so the new
                // screen waits for the presenter before drawing.
                startActivity(
                    Intent(this@RoomDetailActivity, RoomDetailActivity::class.java)
                        .putExtra("room_id", rooms[position].id)
                )
            }

        })
        vp_recommend.setAdapter(adapter)
    }

    /**
     * Current like state passed to toggleLike; seeded in showRoomDetail and updated by
     * setFavorite.
     */
    private var starred = false
    /**
     * Called back by the presenter after a toggle; the icon and starred change together, so the
     * next tap sends the new state.
     */
    override fun setFavorite(isStar: Boolean) {
        loadImage(iv_like, if (isStar) R.drawable.icon_like else R.drawable.icon_dislike)
        starred = isStar
    }

    /**
     * Set by bindRoom; bindDetail checks it to skip fields already drawn.
     */
    private var roomLoaded = false
    /**
     * Key for the video cover's entry in the label map, so tv_name shows it while the first page
     * is the video.
     */
    private val videoLabel = "视频"
    /**
     * Flattens the labelled galleries into one page list for the banner, putting the video cover
     * first when both a cover and a video URL exist. It also keeps a label map so that each page
     * can show its group name.
     */
    fun bindGalleries(
        detail: RoomDetailBean
    ) {

        detail.galleries ?: return
        // linkedMapOf keeps insertion order, so the video entry comes first and the groups follow
        // the order of detail.galleries.
        val images = linkedMapOf<String, ArrayList<String>>()
        val imagesNow = arrayListOf<String>()
        if (!detail.video_cover.isNullOrEmpty() && !detail.video_url.isNullOrEmpty()) {
            // 视频存在的逻辑
            imagesNow.add(0, detail.video_cover.toString())
            images[videoLabel] = arrayListOf(detail.video_cover.toString())
        }
        detail.galleries!!.forEach { (t, u) ->
            imagesNow.addAll(u)
            images[t] = u
        }



        // A video cover alone still counts as a page; only when there is neither a video nor any
        // photo does this return.
        if (imagesNow.isEmpty()) return

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // With a video, page 0 passes 1 and 1 to the counter string and later pages count
            // photos only. Example: a cover plus 4 photos gives 5 pages; position 2 passes 2 and
            // 4. Without a video, position 2 of 5 passes 3 and 5.
            override fun onPageSelected(position: Int) {
                if (imagesNow.isEmpty()) return
                tv_page.text =
                    if (!detail.video_cover.isNullOrEmpty() && !detail.video_url.isNullOrEmpty()) {
                        if (position == 0) getString(
                            R.string.bias,
                            1,
                            1
                        ) else getString(R.string.bias, position, imagesNow.size - 1)
                    } else {
                        getString(
                            R.string.bias,
                            position + 1,
                            imagesNow.size
                        )
                    }
                // The label is found by searching every group for the current URL; if the same URL
                // sits in several groups, the last match in map order sets tv_name.
                val toMap = images.filter {
                    it.value.contains(imagesNow[position])
                }
                toMap.forEach {
                    tv_name.text = it.key//显示图片类型名字
                }
            }
        }
        vp_banner_detail.addOnPageChangeListener(listener)
        // Keeps three pages cached on each side of the current one.
        vp_banner_detail.offscreenPageLimit = 3//设置缓存页面的数量
        val adapter = VideoBannerPagerAdapter(imagesNow, detail.video_url, this)
        adapter.setOnItemClickListener(object : PageClickListener {
            override fun onPageClick(position: Int) {
                // With a video, the big-image viewer gets the raw galleries, which lack the video
                // entry, so the position is shifted down by one. Without a video, it gets the
                // label map and the unchanged position.
                if (!detail.video_cover.isNullOrEmpty() && !detail.video_url.isNullOrEmpty()) {
                    BigImgActivity.launcher.startWithTransition(
                        this@RoomDetailActivity,
                        vp_banner_detail,
                        detail.galleries,
                        position - 1
                    )
                } else {
                    BigImgActivity.launcher.startWithTransition(
                        this@RoomDetailActivity,
                        vp_banner_detail,
                        images,
                        position
                    )
                }
            }
        })
        vp_banner_detail.adapter = adapter
        vp_banner_detail.setPageTransformer(
            false,
            SpacingPageTransformer(dip(8))
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return imagesNow.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val lineIndicator = MyLinePagerIndicator(context)
                // Indicator line is 2dp high with a 1dp corner radius; the two colors mark
                // selected and unselected pages.
                lineIndicator.lineHeight = dip(2).toFloat()
                lineIndicator.selectColor = ContextCompat.getColor(this@RoomDetailActivity, R.color.gray_175)
                lineIndicator.roundRadius = dip(1).toFloat()
                lineIndicator.unSelectColor = ContextCompat.getColor(this@RoomDetailActivity, R.color.gray_ef)

                return lineIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SimplePagerTitleView(context)
                if (imagesNow.size > 0) {
                    // Each title slot is the indicator width divided by the page count plus one;
                    // for example, a 720 px indicator with 5 pages gives 120 px slots.
                    pagerTitleView.width = indicator_banner.measuredWidth / (imagesNow.size + 1)
                }
                return pagerTitleView
            }

        }
        indicator_banner.navigator = commonNavigator
        ViewPagerHelper.bind(indicator_banner, vp_banner_detail)
        // Called by hand because the pager does not report its first page as selected, so the
        // counter and label are filled before any swipe.
        listener.onPageSelected(0)

        fragmentHelper?.hide()
    }

    /**
     * Builds the component from the app component and a module holding this view, then injects;
     * this is what fills presenter.
     */
    override fun initData() {
        DaggerRoomDetailActivityComponent.builder().appComponent(MlgbApplication.appComponent)
            .roomDetailModule(RoomDetailModule(this)).build().inject(this)
    }

    override fun initListeners() {
        // A Room in "data" is drawn at once and still refreshed through loadRoomInfo. Otherwise
        // only a non-null room_id triggers a load, and with neither extra nothing is requested.
        val room = intent.getSerializableExtra("data")
        if (room != null) {
            onViewReady()
            content_view.visibility = View.VISIBLE
            // The cast expects the extra to be a Room; any other type throws ClassCastException.
            bindRoom(room as Room)
            presenter.loadRoomInfo(room.id)
        } else {
            val id = intent.getStringExtra("room_id")
            id?.also { presenter.loadRoomInfo(id) }
        }

        iv_back.setOnClickListener { finish() }
        TrafficLogUtils.reportInfo(
            this, LogDataInfoBuilder()
                .buildEventId("CA003-HouseDetail-detailview")
                .buildEventType("detailview").build()
        )//详情进入者
    }

    /**
     * Puts both extras; when room is null, the "data" lookup yields null and the screen falls back
     * to room_id.
     */
    companion object Launcher {
        fun start(context: Context, roomId: String? = null, room: Room? = null){
            context.startActivity(
            Intent(context, RoomDetailActivity::class.java).
                    putExtra("room_id",roomId).
                    putExtra("data",room)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every GSY video player after the base teardown, since the banner can host a
        // video.
        GSYVideoManager.releaseAllVideos()
    }

}
