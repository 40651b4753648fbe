package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.jakewharton.rxbinding2.view.clicks
import com.velnevia.library.view.RightButtonEditText
import com.velnevia.library.view.decoration.GridSpacingItemDecoration
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ScripsTag
import com.velnevia.mlgb.mvp.view.adapter.PaperImagesAdapter
import com.velnevia.mlgb.mvp.view.adapter.PaperTagListAdapter
import com.velnevia.mlgb.mvp.view.adapter.SearchPioAdapter
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import com.velnevia.mlgb.tools.location.PoiInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import app.res.IdRes
import app.di.component.PublishSlipPaperActivityComponent
import app.di.ScripSearchViewHolder
import app.system.uAlert
import app.ui.view2.ScripSearchView
import app.presenter.PublishSlipPresenter
import com.velnevia.library.permission.RxPermissions as PermissionRequester
import app.helpers.hideKeyBoard as hideKeyboard
import app.ui.toast.ToastKt.showToast
import app.ui.view.EditTextKt.clear
import app.ui.view.TextViewKt.setDrawableLeft
import app.ui.view.TextViewKt.setDrawableRight
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements ScripSearchView, so every override below is a callback the presenter uses to push
 * results back into the views.
 */
@SuppressLint("SetTextI18n")
class PublishSlipPaperActivity : BaseActivity(), ScripSearchView {
    companion object {
        /**
         * Starts this screen with the text to prefill the content with and a type value. A type of
         * 1 makes the screen open in anonymous mode.
         */
        fun launch(context: Context, tagName: String, type: Int) {
            context.startActivity(context.intentFor<PublishSlipPaperActivity>(
                    "TAG_NAME" to tagName,
                    "TYPE" to type
            ))
        }
    }

    /**
     * Filled by the component in initData. It is lateinit, so any listener or initAutoDispose call
     * that reaches it before injection would throw.
     */
    @Inject
    lateinit var presenter: PublishSlipPresenter
    /**
     * Location attached to the slip, or null for none. It is set by a location-list tap or by
     * showPoiInfo, cleared by the "don't show location" button, and passed as-is to publishSlip.
     */
    private var poiInfo: PoiInfo? = null

    /**
     * True while anonymous posting is on. The nickname field is shown and must then be non-blank
     * for the complete button to be enabled.
     */
    private var anonymous = false

    /**
     * Content prefill taken from the launch extras. It is empty when the extra is absent, and
     * initAutoDispose skips the prefill in that case.
     */
    private val tagName by lazy {
        if (intent.hasExtra("TAG_NAME")) intent.getStringExtra("TAG_NAME") else ""
    }

    /**
     * A missing extra gives 2. A present extra is read with a fallback of 0. Only the value 1 is
     * treated specially, in initListeners.
     */
    private val type by lazy {
        if (intent.hasExtra("TYPE")) intent.getIntExtra("TYPE", 0) else 2
    }

    /**
     * Request code for the image picker. onActivityResult only accepts results that carry this
     * code.
     */
    private val requestCode = 110

    /**
     * Caps both how many images the picker may return and whether the add-image footer is shown.
     */
    private val maxImageCount = 9

    //------------Adapter----------------
    /**
     * 发布的帖子中的照片列表
     */
    private val imagesAdapter: PaperImagesAdapter by lazy {
        // The observer keeps the add-image footer in step with the image count after every insert
        // or removal, including the paths added in onActivityResult.
        val adapter = PaperImagesAdapter(arrayListOf())
        /**
         * 图片增删后，更新添加图片View的显隐
         */
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateFooter()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateFooter()
            }
        })
        adapter
    }

    /**
     * 帖子标签
     */
    private val tagListAdapter: PaperTagListAdapter by lazy {
        val adapter = PaperTagListAdapter(arrayListOf())
        // Picking a tag prepends it as a #tag# topic to the current text. Selecting the tag again
        // prepends another copy, because the old text is kept after the space.
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val editContent = findViewById<EditText>(IdRes.edit_content)
            val content = findViewById<EditText>(IdRes.edit_content).text.toString()
            // Example: tag "food" with content "hi" gives "#food# hi". The special name
            // mlgb_custom becomes a single space, which gives "# # hi".
            val tag = if ((baseAdapter.data[position] as ScripsTag).name == "mlgb_custom") " " else (baseAdapter.data[position] as ScripsTag).name
            editContent.setText("#$tag# $content")
            // For the custom tag, the cursor goes to index 1, right after the first '#', so the
            // user can type their own topic name. For any other tag, the cursor goes to the end of
            // the text.
            if ((baseAdapter.data[position] as ScripsTag).name == "mlgb_custom") {
                findViewById<EditText>(IdRes.edit_content).setSelection(1)
            } else {
                //设置光标位置
                findViewById<EditText>(IdRes.edit_content).setSelection(findViewById<EditText>(IdRes.edit_content).text.toString().length)
            }

            // Marks only the tapped tag as checked, so the list keeps a single selection. It then
            // hides the tag panel.
            baseAdapter.data.forEachIndexed { index, any ->
                (any as ScripsTag).checked = index == position
            }
            baseAdapter.notifyDataSetChanged()
            findViewById<ConstraintLayout>(IdRes.cl_choose_tips).visibility = View.GONE
        }
        adapter
    }


    /**
     * 地点列表
     */
    private val locationAdapter: SearchPioAdapter by lazy {
        val adapter = SearchPioAdapter(listOf())
        // Stores the tapped place as the slip's location and shows it on tv_location, then closes
        // the location panel.
        adapter.setOnItemClickListener { _, _, position ->
            poiInfo = adapter.data[position]
            // Example: city "Paris" and name "Cafe" give "Paris·Cafe". A null or empty city gives
            // just "Cafe".
            findViewById<TextView>(IdRes.tv_location).text = StringBuilder()
                    .apply {
                        if (!adapter.data[position].city.isNullOrEmpty())
                            append("${adapter.data[position].city}·")
                    }
                    .append(adapter.data[position].name)
                    .toString()
            findViewById<ConstraintLayout>(IdRes.cl_choose_location).visibility = View.GONE
        }
        adapter
    }

    /**
     * 添加图片
     */
    private val footerView by lazy {
        // Reuses the image item layout as an "add photo" tile with its delete icon hidden. A tap
        // on it opens the picker directly, without the permission request used by iv_add_image.
        val footerView = LayoutInflater.from(this@PublishSlipPaperActivity).inflate(R.layout.item_paper_image, null)
        val ivDelete = footerView.findViewById<ImageView>(IdRes.iv_delete)
        ivDelete.visibility = View.GONE
        val ivImage = footerView.findViewById<AppCompatImageView>(IdRes.iv_image)
        ivImage.setImageResource(R.drawable.add_photo)
        footerView.setOnClickListener {
            openImagePicker()
        }
        footerView
    }

    /**
     * 切换开启/关闭匿名模式
     */
    private fun toggleAnonymousMode() {
        findViewById<TextView>(IdRes.tv_complete).isEnabled = run {
            if (anonymous) findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().trim()
                    .isNotEmpty() && findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
            else findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
        }

        // The branches test the mode before the flip. True means anonymous is being turned off, so
        // the nickname row is hidden and the off icon moves to the left. False shows the row with
        // the on icon on the right.
        if (anonymous) {
            findViewById<TextView>(IdRes.tv_anonymous).run {
                setDrawableRight(this, null)
                setDrawableLeft(this, R.drawable.paper_anonymous_off)
                setText(R.string.open_anonymous)
                setPadding(0, 0, 0, 0)
                setPadding(0, 0, this@PublishSlipPaperActivity.dip(5), 0)
            }
            findViewById<LinearLayout>(IdRes.ll_anonymous_content).visibility = View.GONE
        } else {
            findViewById<TextView>(IdRes.tv_anonymous).run {
                setDrawableLeft(this, null)
                setDrawableRight(this, R.drawable.paper_anonymous_on)
                setText(R.string.close_anonymous)
                setPadding(0, 0, 0, 0)
                setPadding(this@PublishSlipPaperActivity.dip(5), 0, 0, 0)
            }
            findViewById<LinearLayout>(IdRes.ll_anonymous_content).visibility = View.VISIBLE
        }
        // The flag flips only after the views are updated. The enabled state is then recomputed so
        // it follows the new mode's rule.
        anonymous = !anonymous
        findViewById<TextView>(IdRes.tv_complete).isEnabled = run {
            if (anonymous) {
                findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().trim()
                        .isNotEmpty() && findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
            } else {
                findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
            }
        }
    }

    /**
     * 拖拽监听
     */
    private val dragListener = object : OnItemDragListener {
        /**
         * 拖拽
         * @param source 源位置
         * @param from 起始拖动的position
         * @param to 目标放置的position
         */
        override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
        }

        /**
         * 拖拽开始
         * @param viewHolder holder
         * @param pos position
         */
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            // Raises the image grid above its siblings while an item is dragged, so the moving
            // tile is drawn on top.
            findViewById<RecyclerView>(IdRes.rcy_images).bringToFront()
        }

        /**
         * 拖拽结束
         * @param viewHolder holder
         * @param pos position
         */
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            // Puts the content container back in front once the drag ends.
            findViewById<ConstraintLayout>(IdRes.cl_content).bringToFront()
        }
    }
    //-----------------------------------


    private fun openImagePicker() {
        // With nine images already added, a toast is shown and the picker never opens.
        if (imagesAdapter.getData().size == maxImageCount) {
            showToast(this, R.string.already_max_select_image_count)
            return
        }
        Matisse.from(this@PublishSlipPaperActivity)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .theme(R.style.mlgb)
                .maxSelectable(maxImageCount - imagesAdapter.getData().size)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(GlideV4ImageEngine())
                .forResult(requestCode)
    }

    /**
     * Closes the screen through the base finish, skipping the unsaved-content prompt in the
     * overridden finish(). It is used after a successful publish.
     */
    private fun finishActivity() {
        super.finish()
    }

    /**
     * 更新添加图片View的显隐
     */
    private fun updateFooter() {
        val data = imagesAdapter.getData()
        // Example: 0 images or 9 images remove the footer. Any count from 1 to 8 adds it. When the
        // grid is empty, only the separate iv_add_image button can start picking.
        when {
            data.isEmpty() || data.size >= maxImageCount -> {
                imagesAdapter.removeFooterView(footerView)
            }
            data.isNotEmpty() && data.size < maxImageCount -> {
                // The footer count check stops the same tile from being added twice when several
                // inserts happen in a row.
                if (imagesAdapter.footerLayoutCount == 0)
                    imagesAdapter.addFooterView(footerView)
            }
        }
    }


    override fun initData() {
        super.initData()
        // Builds the screen's component with this activity as the view and injects the presenter.
        PublishSlipPaperActivityComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .publishSlipPaperModule(ScripSearchViewHolder(this))
                .build()
                .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        // The mode is preset to the opposite of the wanted state because toggleAnonymousMode flips
        // it. Type 1 ends in anonymous mode and any other type ends in named mode, with the button
        // state and views set up to match.
        anonymous = type != 1
        toggleAnonymousMode()
        findViewById<TextView>(IdRes.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(IdRes.tv_anonymous).setOnClickListener {
            toggleAnonymousMode()
        }
        findViewById<RecyclerView>(IdRes.rcy_images).apply {
            adapter = imagesAdapter
            layoutManager = GridLayoutManager(this@PublishSlipPaperActivity, 3)
            addItemDecoration(GridSpacingItemDecoration(this@PublishSlipPaperActivity.dip(8), 0))
        }
        // Lets users reorder images by long-press dragging the iv_image child. The drag listener
        // handles which container is drawn on top.
        val callback = ItemDragAndSwipeCallback(imagesAdapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById(IdRes.rcy_images))
        imagesAdapter.enableDragItem(itemTouchHelper, R.id.iv_image, true)
        imagesAdapter.setOnItemDragListener(dragListener)
        // Taps on the add-image button first request the camera and storage permissions. The
        // emitted boolean decides whether the picker opens or a toast is shown.
        findViewById<AppCompatImageView>(IdRes.iv_add_image)
                .clicks()
                .compose(PermissionRequester(this).ensure(
                        Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        openImagePicker()
                    } else {
                        showToast(this, R.string.no_camera_permission)
                    }
                }
        /*
         * 选择标签
         */
        findViewById<AppCompatImageView>(IdRes.iv_topic).setOnClickListener {
            // Asks the presenter for tags that match the current mode. The list arrives later
            // through showScripTags, which opens the panel.
            presenter.loadTags(anonymous)
            hideKeyboard()
        }
        findViewById<AppCompatImageView>(IdRes.iv_close_choose).setOnClickListener {
            findViewById<ConstraintLayout>(IdRes.cl_choose_tips).visibility = View.GONE
        }
        findViewById<RecyclerView>(IdRes.rcy_paper_tag_list).apply {
            layoutManager = LinearLayoutManager(this@PublishSlipPaperActivity, LinearLayoutManager.VERTICAL, false)
            tagListAdapter.bindToRecyclerView(this)
            // The loading layout stays visible as the empty view until showScripTags supplies
            // data.
            tagListAdapter.setEmptyView(R.layout.loading_view)
        }

        /*
         * 选择地点
         */
        findViewById<RecyclerView>(IdRes.rcy_paper_location_list).apply {
            layoutManager = LinearLayoutManager(this@PublishSlipPaperActivity, LinearLayoutManager.VERTICAL, false)
            locationAdapter.bindToRecyclerView(this)
        }
        // Detaches the location. hideLoading resets tv_location to the "no location" text and
        // icon, the panel closes, and poiInfo becomes null.
        findViewById<TextView>(IdRes.tv_no_show_location).setOnClickListener {
            hideLoading()
            findViewById<ConstraintLayout>(IdRes.cl_choose_location).visibility = View.GONE
            poiInfo = null
        }
        findViewById<TextView>(IdRes.tv_location).setOnClickListener {
            // The panel opens only when the presenter's location check passes. Each opening clears
            // the old query and results before loading defaults and nearby places.
            findViewById<ConstraintLayout>(IdRes.cl_choose_location).visibility = if (presenter.checkLocation())
                View.VISIBLE else View.GONE
            clear(findViewById<EditText>(IdRes.edit_search_pio))
            locationAdapter.setNewData(emptyList())
            presenter.showDefaultPois()
            presenter.loadNearbyPois()
        }
        findViewById<AppCompatImageView>(IdRes.iv_close_choose_location).setOnClickListener {
            findViewById<ConstraintLayout>(IdRes.cl_choose_location).visibility = View.GONE
        }
        findViewById<EditText>(IdRes.edit_search_pio).addTextChangedListener(object : TextWatcher {
            // Every edit sends the whole current query to the presenter. The results come back
            // through showPoiList.
            override fun afterTextChanged(s: Editable) {
                presenter.searchPoi(findViewById<EditText>(IdRes.edit_search_pio).text.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // After one tap, further taps are ignored for ten seconds, so a slow request can't be sent
        // twice.
        findViewById<TextView>(IdRes.tv_complete).clicks().throttleFirst(10, TimeUnit.SECONDS)
                .subscribe {
                    // The nickname is sent trimmed in anonymous mode and as null otherwise. The
                    // content is always trimmed. The images are the adapter's list in their
                    // current dragged order.
                    presenter.publishSlip(
                            poiInfo,
                            anonymous,
                            if (anonymous) findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().trim() else null,
                            findViewById<EditText>(IdRes.edit_content).text.toString().trim(),
                            imagesAdapter.data
                    )
                }
        val et_content = findViewById<EditText>(IdRes.edit_content)
        findViewById<RightButtonEditText>(IdRes.edit_nickname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Same rule as toggleAnonymousMode. Content must be non-blank, and in anonymous mode
            // the nickname must be non-blank too.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(IdRes.tv_complete).isEnabled = if (anonymous)
                    findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().trim()
                            .isNotEmpty() && findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
                else findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
            }
        })

        findViewById<EditText>(IdRes.edit_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Log.d("beforeTextChanged", s.toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.d("onTextChanged", s.toString())
                // Re-evaluates the publish button on each content edit with the same rule used for
                // nickname edits.
                findViewById<TextView>(IdRes.tv_complete).isEnabled = run {
                    //设置是否可点击
                    if (anonymous)
                        findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().trim().isNotEmpty()
                                && findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
                    else findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable) {
                Log.d("afterTextChanged", s.toString())
                //先将全部文字设为黑色
                et_content.removeTextChangedListener(this)
                val spannableString = SpannableString(s)
                // Paints all the text black first, so characters that stop being part of a topic
                // lose their yellow.
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@PublishSlipPaperActivity, R.color.black)), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                //正则表达式 获取所有topic
                for (matchResult in Regex("#([^#|.]+)#").findAll(s)) {
                    val start = matchResult.range.first
                    spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@PublishSlipPaperActivity, R.color.yellow)), start, start + matchResult.value.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // Writes the styled copy back over the whole editable in one step.
                s.replace(0, s.length, spannableString)
                // Shows the length against 500. Example: 42 characters give "42/500". Nothing here
                // blocks text beyond 500.
                val str = "${spannableString.length}/500"
                findViewById<TextView>(IdRes.tv_word_limit).text = str
                et_content.addTextChangedListener(this)
            }
        })
        findViewById<TextView>(IdRes.tv_title).text = getString(R.string.write_paper)
    }

    override fun getLayoutId(): Int = R.layout.activity_publish_slip_paper

    /**
     * Called once the presenter reports a published slip. It closes the screen without the exit
     * prompt.
     */
    override fun showScripDetail(t: Scrip) {
        showToast(this, getString(R.string.publish_success))
        hideKeyboard()
        finishActivity()
    }


    /**
     * Shows the located place with the active icon and keeps it as the slip's location. Unlike a
     * list tap, the city is not prefixed.
     */
    override fun showPoiInfo(location: PoiInfo) {
        setDrawableLeft(findViewById<TextView>(IdRes.tv_location), R.drawable.icon_location_paper_on)
        findViewById<TextView>(IdRes.tv_location).text = location.name
        poiInfo = location
    }

    /**
     * Fills in the presenter's default nickname only while the field is empty, so a nickname the
     * user typed is never overwritten.
     */
    override fun showErrorMessage(nickName: String) {
        if (findViewById<RightButtonEditText>(IdRes.edit_nickname).text.toString().isNotEmpty())
            return
        findViewById<RightButtonEditText>(IdRes.edit_nickname).setText(nickName)
    }

    /**
     * Asks for confirmation before leaving if any non-blank text or any image would be lost.
     * Otherwise the screen closes at once.
     */
    override fun finish() {
        if (findViewById<EditText>(IdRes.edit_content).text.toString().trim().isNotEmpty() || imagesAdapter.getData().isNotEmpty()) {
            uAlert(R.string.exit_publish_paper) {
                positiveButton(R.string.sure) {
                    super.finish()
                }
                negativeButton(R.string.cancel) {
                }
            }.show()
        } else {
            super.finish()
        }
    }


    /**
     * Replaces the loading view with the tags and opens the tag panel.
     */
    override fun showScripTags(list: List<ScripsTag>) {
        tagListAdapter.setNewData(list)
        findViewById<ConstraintLayout>(IdRes.cl_choose_tips).visibility = View.VISIBLE
    }

    /**
     * Resets the location label to "not shown" with the inactive icon. It also serves the "don't
     * show location" button.
     */
    override fun hideLoading() {
        findViewById<TextView>(IdRes.tv_location).run {
            setText(R.string.no_show_location)
            setDrawableLeft(this, R.drawable.icon_location_paper_off)
        }
    }

    override fun showPoiList(data: List<PoiInfo>) {
        locationAdapter.setNewData(data)
    }

    /**
     * Only an OK result with this screen's request code is used. The returned paths are appended,
     * which in turn updates the footer through the observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainPathResult(data)
            imagesAdapter.addData(result)
        }
    }

    override fun onBackPressed() {
        // Back closes the tag panel first, then the location panel. Only when neither is open does
        // it go through finish(), which may prompt.
        val viewId = when {
            findViewById<ConstraintLayout>(IdRes.cl_choose_tips).visibility == View.VISIBLE -> {
                IdRes.cl_choose_tips
            }
            findViewById<ConstraintLayout>(IdRes.cl_choose_location).visibility == View.VISIBLE -> {
                IdRes.cl_choose_location
            }
            else -> {
                finish()
                return
            }
        }
        findViewById<ConstraintLayout>(viewId).visibility = View.GONE
    }


    override fun showEmptyView() {
        showToast(this, R.string.send_paper_err)
    }


    /**
     * Once the screen is ready, it loads the default nickname, starts locating, and pans the
     * window rather than resizing it when the keyboard opens.
     */
    override fun initAutoDispose() {
        super.initAutoDispose()
        presenter.loadDefaultName()
        presenter.startLocation()
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init()
        // Prefills the content only when a tag name was passed. The content watcher then colours
        // any #topic# in it and updates the counter.
        if (tagName.isEmpty()) return
        findViewById<EditText>(IdRes.edit_content).setText(tagName)
    }

}
