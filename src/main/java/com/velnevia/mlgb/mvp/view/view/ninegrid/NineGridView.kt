/*
 * Lays out up to maxSize image views in a grid: three columns, one column for a single image, or
 * optionally 2×2 for four. A shared ImageLoader displays each image. setAdapter must come first:
 * it computes rows and columns, matches the child views to the image count, stores the list and
 * requests layout. onMeasure then sizes items from the available width, and onLayout positions
 * each child and loads its realUrl.
 */
package com.velnevia.mlgb.mvp.view.view.ninegrid

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.velnevia.mlgb.R.styleable as StyleableAttrs

class NineGridView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attr, defStyle) {
    /**
     * Starts in dp and is converted to pixels in init, like gridSpacing; XML attributes then
     * override both.
     */
    private var singleImageMaxSize = 250
    private var singleImageRatio = 1F

    /**
     * 0, or any value not below the image count, leaves the list uncut (see setAdapter).
     */
    var maxSize = 9

    private var displayMode = MODE_DEFAULT
    private var gridSpacing = 3

    private var columns = 0
    private var rows = 0

    private var itemWidth = 0
    private var itemHeight = 0

    /**
     * Null until the first setAdapter call that has images. Its size records how many children
     * exist, which drives the next call's add or remove.
     */
    private var imageInfos: List<ImageInfo>? = null
    private var adapter: NineGridAdapter? = null

    private var onItemLongClickListener: OnImageLongClickListener? = null

    /**
     * Cached by position. Views stay here even after removeViews, so a re-added view keeps the
     * click listeners bound to its position.
     */
    private val imageViews = ArrayList<AppCompatImageView>()

    init {
        val res = context.resources

        val dm = res.displayMetrics
        gridSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, gridSpacing.toFloat(), dm
        ).toInt()
        singleImageMaxSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, singleImageMaxSize.toFloat(), dm
        ).toInt()

        val array = context.obtainStyledAttributes(attr, StyleableAttrs.NineGridView)

        // styleable indices: 0 grid spacing, 1 max size, 2 display mode, 3 single image ratio, 4 single image max size
        gridSpacing = array.getDimension(
            0,
            gridSpacing.toFloat()
        )
            .toInt()
        // getDimensionPixelSize rounds, while getDimension above is truncated by toInt.
        singleImageMaxSize =
            array.getDimensionPixelSize(4, singleImageMaxSize)

        singleImageRatio = array.getFloat(3, singleImageRatio)
        maxSize = array.getInt(1, maxSize)
        displayMode = array.getInt(2, displayMode)

        array.recycle()
    }

    /**
     * The click handlers read adapter at click time, so a reused view reports to whichever adapter
     * is current.
     */
    private fun getOrCreateImageView(position: Int): AppCompatImageView {
        val imageView: AppCompatImageView
        if (position < imageViews.size) {
            imageView = imageViews[position]
        } else {
            imageView = adapter!!.createImageView(context)

            imageView.setOnClickListener { adapter!!.onItemClick(context, this, position) }

            imageView.setOnLongClickListener {
                onItemLongClickListener?.onImageLongClick(adapter!!.getImageInfos()[position].thumbnailUrl)
                true
            }

            imageViews.add(imageView)
        }

        return imageView
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Returns without laying anything out until setAdapter has stored images.
        val maxCount = imageInfos?.size ?: return

        for (i in 0 until maxCount) {
            val iv = getChildAt(i) as ImageView

            // Example with 3 columns: index 4 lands in row 1, column 1.
            val rowNum = i / columns
            val columnNum = i % columns

            val left = paddingLeft + columnNum * (itemWidth + gridSpacing)
            val top = paddingTop + rowNum * (itemHeight + gridSpacing)
            val right = left + itemWidth
            val bottom = top + itemHeight
            iv.layout(left, top, right, bottom)

            // The loader lives in the companion object, so one loader serves every instance;
            // without one, views are positioned but nothing is loaded.
            imageLoader?.let {
                it.onDisplayImage(context, iv, imageInfos!![i].realUrl)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = 0

        //去除内边距
        val contentWidth = width - (paddingLeft + paddingRight)

        val size = imageInfos?.size ?: 0
        if (size > 0) {
            if (size == 1) {
                //单张图控制大小
                val singleWidth = if (singleImageMaxSize > contentWidth) contentWidth else singleImageMaxSize
                itemWidth = singleWidth
                itemHeight = (singleWidth.toFloat() / singleImageRatio).toInt()
            } else { //将宽平均分成3分,间隙占去两个gridSpacing宽度
                // Example: content 1000 and spacing 9 give (1000−18)/3 = 327 px squares. A 2×2
                // grid reuses this size, so it is narrower than the content.
                itemWidth = (contentWidth - 2 * gridSpacing) / 3
                itemHeight = itemWidth
            }

            width = columns * itemWidth + (columns - 1) * gridSpacing + paddingLeft + paddingRight
            height = rows * itemHeight + (rows - 1) * gridSpacing + paddingTop + paddingBottom
        }

        // With no images, the height is 0 and the width stays at the spec size.
        setMeasuredDimension(width, height)
    }


    fun setAdapter(adapter: NineGridAdapter) {
        this.adapter = adapter

        var imageInfo = adapter.getImageInfos()

        if (imageInfo.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        var size = imageInfo.size
        // Example: 12 images with maxSize 9 are cut to 9.
        if (maxSize in 1..(size - 1)) {
            imageInfo = imageInfo.subList(0, maxSize)
            size = imageInfo.size
        }

        // Ceiling of size/3: 9 → 3 rows, 7 → 3, 4 → 2.
        rows = size / 3 + if (size % 3 == 0) 0 else 1
        columns = if (size == 1) 1 else 3

        if (displayMode == MODE_TWO_BY_TWO && size == 4) {
            rows = 2
            columns = 2
        }

        // new view
        if (this.imageInfos == null) {
            // First use: one child is added per image, in order.
            for (i in 0 until size) {
                addView(getOrCreateImageView(i), generateDefaultLayoutParams())
            }
        } else {
            // reuse view
            val oldViewCount = this.imageInfos!!.size
            val newViewCount = size

            // The child count is matched to the new size by trimming from the end or appending
            // views; the children that remain keep their positions.
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount)
            } else if (oldViewCount < newViewCount) {
                for (i in oldViewCount until newViewCount) {
                    addView(getOrCreateImageView(i), generateDefaultLayoutParams())
                }
            }
        }

        this.imageInfos = imageInfo

        requestLayout()
    }

    /**
     * This and the setters below take effect only on the next measure, since none of them requests
     * layout.
     */
    fun setGridSpacing(gridSpacing: Int) {
        this.gridSpacing = gridSpacing
    }

    fun setOnItemLongClickListener(listener: OnImageLongClickListener) {
        onItemLongClickListener = listener
    }

    fun setSingleImageRatio(singleImageRatio: Float) {
        this.singleImageRatio = singleImageRatio
    }

    fun setSingleImageSize(singleImageMaxSize: Int) {
        this.singleImageMaxSize = singleImageMaxSize
    }


    companion object {
        private const val MODE_DEFAULT = 0
        private var MODE_TWO_BY_TWO = 1

        private var imageLoader: ImageLoader? = null

        fun setImageLoader(imageLoader: ImageLoader) {
            this.imageLoader = imageLoader
        }
    }

    interface ImageLoader {
        fun onDisplayImage(context: Context, imageView: ImageView, url: String)
    }

    interface OnImageLongClickListener {
        fun onImageLongClick(url: String)
    }
}
