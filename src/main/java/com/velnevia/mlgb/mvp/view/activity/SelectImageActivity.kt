/*
 * Lets the user build, preview and reorder a list of image file paths, up to a maximum count, and
 * then hand that list to the sublet screen. start() passes the existing paths and the limit as
 * intent extras. The lazily built adapter shows them in a three-column grid where position 0 spans
 * the whole row, with a footer tile that opens the Matisse picker. Picker results arrive in
 * onActivityResult and are appended to the adapter. A data observer then adds or removes the
 * footer so it shows only while below the limit, and resizes it. If no initial paths are given,
 * the picker opens at once from initAutoDispose.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.velnevia.library.utils.DisplayUtils
import com.velnevia.library.view.decoration.SpacingItemDecoration
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.view.adapter.ImageSelectAdapter
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import kotlinx.android.synthetic.main.activity_select_image.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import java.io.File

class SelectImageActivity : BaseActivity() {

    companion object {
        /**
         * The two extra keys written here must match the ones read back by initList and maxCount.
         */
        fun start(context: Context, oldData: List<String>, maxCount: Int) {
            context.startActivity(
                context.intentFor<SelectImageActivity>(
                    "SELECT_IMAGE_ACTIVITY_INIT_LIST" to oldData,
                    "MAX_COUNT" to maxCount
                )
            )
        }
    }

    private val requestCode by lazy { 110 }
    /**
     * Paths handed over by start(); the adapter is built on this list, and its emptiness decides
     * whether the picker opens immediately.
     */
    private val initList by lazy { intent.getStringArrayListExtra("SELECT_IMAGE_ACTIVITY_INIT_LIST") }
    /**
     * Falls back to 9 when the caller passed no limit.
     */
    private val maxCount by lazy { intent.getIntExtra("MAX_COUNT", 9) }

    private val adapter by lazy {
        ImageSelectAdapter(initList).apply {
            // Each data item is a local file path, so it is wrapped as a file Uri for the
            // full-size preview, with the tapped view passed as the shared element.
            setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as String).let {
                    SingleBigImgActivity.launcher.startWithUri(
                        this@SelectImageActivity,
                        view,
                        Uri.fromFile(File(it)),
                        0
                    )
                }
            }
        }
    }

    /**
     * A single instance, inflated once without a parent and reused: updateFooter attaches and
     * detaches this same view, and adjustFooterSize resizes it.
     */
    private val footerView by lazy {
        LayoutInflater.from(this).inflate(R.layout.view_add_photo, null).apply {
            setOnClickListener {
                openImagePicker()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_select_image

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.edit_images)
        iv_back.setImageResource(R.drawable.nav_back)
        iv_back.setOnClickListener {
            finish()
        }
        tv_send.setText(R.string.save)
        // Sends the adapter's current data, so any drag reordering is reflected in the order
        // passed on.
        tv_send.setOnClickListener {
            // 传递到转租页面
            SubletActivity.start(this, adapter.data)
        }
        rcy_images.run {
            this@SelectImageActivity.adapter.apply {
                bindToRecyclerView(this@run)
                // The add tile is attached only while there is room; for example, with maxCount 9
                // and 9 initial paths, no footer appears.
                if (data.size < maxCount) setFooterView(footerView)
                // Inserts and removals can cross the limit, so they call updateFooter; a full data
                // change only recomputes the footer's size.
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        updateFooter()
                    }

                    override fun onChanged() {
                        super.onChanged()
                        adjustFooterSize()
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        super.onItemRangeRemoved(positionStart, itemCount)
                        updateFooter()
                    }

                })
            }
            // The span count of 3 must match the full-row span returned by FirstRowSpanSizeLookup.
            layoutManager = GridLayoutManager(
                this@SelectImageActivity,
                3
            ).apply {
                spanSizeLookup = FirstRowSpanSizeLookup()
            }
            addItemDecoration(SpacingItemDecoration(this@SelectImageActivity.dip(6)))

            // drag to reorder items
            val drag = ItemDragAndSwipeCallback(this@SelectImageActivity.adapter)
            val itemTouchHelper = ItemTouchHelper(drag)
            itemTouchHelper.attachToRecyclerView(this@run)
            // Drags are started from each item's cl_root view; moves are applied to adapter.data,
            // which is the list later sent by tv_send.
            this@SelectImageActivity.adapter.enableDragItem(itemTouchHelper, R.id.cl_root, true)
            this@SelectImageActivity.adapter.setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder?,
                    from: Int,
                    target: RecyclerView.ViewHolder?,
                    to: Int
                ) {
                    // While dragging, both the moved and the displaced image are forced to one
                    // square grid cell: (screen width − 24dp) / 3. For example, 1080px at density
                    // 3 gives (1080 − 72) / 3 = 336px. This stops a full-row item keeping its wide
                    // size while it sits in a single cell.
                    source?.itemView?.findViewById<AppCompatImageView>(R.id.iv_image)?.run {
                        val layoutParams = layoutParams
                        layoutParams?.run {
                            width = (DisplayUtils.getScreenSize(this@SelectImageActivity).x - this@SelectImageActivity.dip(24)) / 3
                            height = width
                            source.itemView.findViewById<AppCompatImageView>(R.id.iv_image)?.layoutParams = layoutParams
                        }
                    }
                    target?.itemView?.findViewById<AppCompatImageView>(R.id.iv_image)?.run {
                        val layoutParams = layoutParams
                        layoutParams?.run {
                            width = (DisplayUtils.getScreenSize(this@SelectImageActivity).x - this@SelectImageActivity.dip(24)) / 3
                            height = width
                            target.itemView.findViewById<AppCompatImageView>(R.id.iv_image)?.layoutParams = layoutParams
                        }
                    }
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // Rebinds position 0 after the drop, so whichever item now sits first is laid
                    // out again for the full-width row.
                    this@SelectImageActivity.adapter.notifyItemChanged(0)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // obtainPathResult yields the chosen files' paths, which are appended; the observer then
        // updates the footer.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            com.zhihu.matisse.Matisse.obtainPathResult(data).let {
                adapter.addData(it)
                // Closes the screen when it started with no images and the result still added
                // none.
                if (initList.isEmpty() && adapter.data.isEmpty()) {
                    finish()
                }
            }
        } else if (requestCode == this.requestCode && resultCode == RESULT_CANCELED && adapter.data.isEmpty()) {
            // Cancelling the picker while no image is present also closes the screen, so an empty
            // editor is never left open.
            finish()
        }
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        // An empty starting list skips straight to the picker; otherwise the footer is only sized
        // for the existing grid.
        if (initList.isEmpty()) {
            openImagePicker()
        } else {
            adjustFooterSize()
        }
    }

    private fun openImagePicker() {
        com.zhihu.matisse.Matisse.from(this)
            .choose(com.zhihu.matisse.MimeType.of(com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.JPEG))
            .let {
                it.countable(true)
                // Only the remaining room can be picked; for example, maxCount 9 with 4 images
                // already present allows 5 more.
                it.maxSelectable(maxCount - adapter.data.size)
                it.capture(true)
                it.theme(R.style.mlgb)
                // Enables camera capture, saving through the FileProvider authority given here.
                it.captureStrategy(com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                it.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                it.thumbnailScale(0.85f)
                it.imageEngine(GlideV4ImageEngine())
                it.forResult(requestCode)
            }
    }

    private fun updateFooter() {
        adapter.data.let {
            // Removes the tile once the limit is reached. It is re-added only when there is at
            // least one image and room left, so an empty list never regains the footer here.
            if (it.size >= maxCount && adapter.footerLayoutCount != 0) {
                adapter.removeFooterView(footerView)
            } else if (it.isNotEmpty() && it.size < maxCount && adapter.footerLayoutCount == 0) {
                adapter.addFooterView(footerView)
            }
        }
    }

    private fun adjustFooterSize() {
        footerView.run {
            val layoutParams = findViewById<AppCompatImageView>(R.id.iv_image_add_photo).layoutParams
            // With no images the tile becomes a wide banner: screen width − 12dp, with height
            // width / 1.8. For example, (1080 − 36) = 1044 → 580. Otherwise it takes the same
            // square cell size as the drag code.
            if (adapter.data.size == 0) {
                layoutParams.width = DisplayUtils.getScreenSize(this@SelectImageActivity).x - this@SelectImageActivity.dip(12)
                layoutParams.height = (layoutParams.width / 1.8).toInt()
            } else {
                layoutParams.width = (DisplayUtils.getScreenSize(this@SelectImageActivity).x - this@SelectImageActivity.dip(24)) / 3
                layoutParams.height = layoutParams.width
            }
            footerView.findViewById<AppCompatImageView>(R.id.iv_image_add_photo).layoutParams = layoutParams
        }
    }

    // the first item fills the whole row
    private class FirstRowSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position 0 takes all three spans, matching the span count set on the GridLayoutManager.
         */
        override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
    }
}
