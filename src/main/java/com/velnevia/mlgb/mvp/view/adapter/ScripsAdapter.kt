/*
 * Binds a list of scrips to item_scrips rows in a RecyclerView through BaseQuickAdapter and routes
 * row taps to ScripActions and ScripsDetailActivity. The init block registers click handlers once,
 * and convert sets each row's look, content and image grid whenever a row is bound. The adapter's
 * data list is shared state. onFollowChanged, updateScrip and removeScripById first search a
 * snapshot copy on an io thread, then apply their change to that list on the main thread. Only
 * onFollowChanged depends on the feed type, and only convert reads anonymousMode.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.library.utils.iamgeloader.ImageLoader
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ScripKt.getCommentText
import com.velnevia.mlgb.mvp.model.entity.ScripKt.getLikeText
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.mvp.view.dialog.BottomChoiceDialog
import com.velnevia.mlgb.mvp.view.view.ValueCallback
import com.velnevia.mlgb.mvp.view.view.ninegrid.ImageInfo
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridView
import com.velnevia.mlgb.mvp.view.view.ninegrid.preview.PreviewAdapter
import app.scrip.feed.ScripActions
import app.system.ImageLoadUtilsKt.loadAvatarImage
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_scrips.view.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

/**
 * currentFeeType only decides whether onFollowChanged does anything, and anonymousMode only
 * decides whether convert shows the anonymous tag; both keep their defaults unless a caller passes
 * them.
 */
class ScripsAdapter(
        scrips: MutableList<Scrip>,
        lifecycleSubject: PublishSubject<LifecycleEvent>,
        val activity: BaseActivity,
        private val currentFeeType: FeedType = FeedType.Feed,
        private val anonymousMode: Boolean = false)
    : BaseQuickAdapter<Scrip, BaseViewHolder>(R.layout.item_scrips, scrips) {

    init {
        // A whole-row tap opens the detail screen for the scrip at the tapped position; the
        // content text's own click listener, set in convert, reuses this same listener.
        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val scrip = adapter.data[position] as Scrip
                ScripsDetailActivity.navigator.open(activity, scrip)
            }
        })

        // The library calls this handler only for child views registered with addOnClickListener,
        // so every id in the when block must also be registered at the end of convert.
        onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val scrip = adapter.data[position] as Scrip
                when (view.id) {
                    R.id.ll_like -> //点赞
                        ScripActions.likeScrip(activity, scrip)
                    R.id.iv_more -> //更多
                        ScripActions.showMoreMenu(activity, scrip) {
                            // The menu callback removes the row at the position captured when the
                            // menu was opened.
                            this@ScripsAdapter.remove(position)
                        }
                    R.id.tv_share ->
                        ScripActions.share(activity, scrip)
                    R.id.iv_avatar -> {
                        ScripActions.openPersonalHomePage(activity, scrip)
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, scrip: Scrip): Unit = with(helper.itemView) {
        // If glimpse_id is 2, the avatar and share button are shown, even when is_my_scrips is
        // also true. If only is_my_scrips is true, both are hidden. Either way the row gets black
        // name text and the gray divider; every other scrip gets white text, the dark divider and
        // the white settings icon.
        if (scrip.glimpse_id == 2 || scrip.is_my_scrips == true) {
            //匿名纸条或自己的纸条
            if (scrip.glimpse_id == 2) {
                iv_avatar.visibility = View.VISIBLE
                loadAvatarImage(iv_avatar, "${scrip.from.avatar}")
                tv_share.visibility = View.VISIBLE
            } else {
                iv_avatar.visibility = View.GONE
                tv_share.visibility = View.GONE
            }
            tv_name.textColorResource = R.color.black
            line.backgroundColorResource = R.color.gray_ef
            iv_more.setImageResource(R.drawable.chat_setting)
        } else {
            iv_more.setImageResource(R.drawable.chat_setting_white)
            tv_share.visibility = View.GONE
            iv_avatar.visibility = View.GONE
            tv_name.textColorResource = R.color.white
            line.backgroundColorResource = R.color.black_2d
        }

        //位置信息
        if (scrip.location.isNullOrEmpty()) {
            // Each branch sets visibility both ways because recycled views keep state from the
            // scrip they showed before.
            tv_location.visibility = View.GONE
        } else {
            tv_location.visibility = View.VISIBLE
            tv_location.text = scrip.location
        }

        //评论
        tv_comment.text = getCommentText(scrip, mContext)
        //基本信息
        tv_name.text = scrip.from.nickname
        tv_time.text = scrip.created_time_sns
        // Only a gender value of 0 selects the boy icon; any other value, including unexpected
        // ones, shows the girl icon.
        iv_gender.setImageResource(if (scrip.from.gender == 0) R.drawable.boy else R.drawable.girl)
        iv_like.setImageResource(if (scrip.is_like) R.drawable.icon_like_scrips else R.drawable.dislike_scrips_list)
        tv_like.text = getLikeText(scrip, mContext)

        val expandableTextView = tv_content
        // set content text
        val content = ScripActions.formatText(activity, scrip, tv_content.textView, scrip.is_my_scrips == true)
        // formatText builds the text from the scrip and the inner TextView, passing whether the
        // scrip is the user's own.
        expandableTextView.setText(content)

        // a click on the content text is handled like a click on the item
        tv_content.textView.setOnClickListener {
            // layoutPosition is read at click time, so the click goes to the row's current
            // position rather than the one it had when bound.
            onItemClickListener.onItemClick(this@ScripsAdapter, it.tv_content, helper.layoutPosition)
        }

        //宫格图片，修改size信息，根据单图、多图
        if (scrip.pictures == null) {
            nine_grid_view.visibility = View.GONE
        }
        // An empty picture list hides the grid just as null does; only a non-empty list builds
        // preview data.
        scrip.pictures.let { pictures ->
            //修改size信息
            if (pictures != null) {
                if (pictures.isEmpty()) {
                    nine_grid_view.visibility = View.GONE
                } else {
                    nine_grid_view.visibility = View.VISIBLE
                    if (pictures.size == 1) {
                        // A single image uses its own size and aspect ratio, for example width 600
                        // and height 400 gives a ratio of 600f / 400 = 1.5.
                        nine_grid_view.setSingleImageSize(ScripActions.getImageWidth(scrip))
                        nine_grid_view.setSingleImageRatio(
                                (ScripActions.getImageWidth(scrip).toFloat() / ScripActions.getImageHeight(scrip)))
                    } else {
                        // With two or more images the single-image settings are set to a fixed
                        // 220dp size and a 1.62 ratio instead.
                        nine_grid_view.setSingleImageSize(activity.dip(220))
                        nine_grid_view.setSingleImageRatio(1.62f)
                    }
                    //show images
                    val imageInfo = mutableListOf<ImageInfo>()

                    // Each picture's url serves as both the thumbnail and the full-size image, and
                    // only its height is copied.
                    scrip.pictures?.forEach {
                        val info = ImageInfo()
                        info.thumbnailUrl = it.url
                        info.bigImageUrl = it.url
                        info.height = it.height
                        imageInfo.add(info)
                    }
                    nine_grid_view.setAdapter(PreviewAdapter(activity, imageInfo))

                    // Long-pressing any grid image offers to save that image's url.
                    nine_grid_view.setOnItemLongClickListener(object : NineGridView.OnImageLongClickListener {
                        override fun onImageLongClick(url: String) {
                            showSaveImageDialog(url)
                        }
                    })
                }
            }
        }

        // The tag appears only in anonymous mode and only for scrips whose glimpse_id is not 2.
        if (anonymousMode && scrip.glimpse_id != 2) {
            tv_anonymous_tag.visibility = View.VISIBLE
        } else {
            tv_anonymous_tag.visibility = View.GONE
        }

        // These registrations make the four views report taps to onItemChildClickListener set in
        // init.
        helper.addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_like)
    }

    enum class FeedType {
        Follow, Feed
    }

    private fun showSaveImageDialog(url: String) {
        // The dialog has one choice, the save string, and any selection saves the image through
        // ImageLoader.
        BottomChoiceDialog(activity, listOf(activity.getString(R.string.save)), ValueCallback { t ->
            ImageLoader.INSTANCE.saveImage(url, activity)
        }).show()
    }

    fun onFollowChanged(change: ApolloFollowChange) {
        if (currentFeeType == FeedType.Follow) {
            // The list is copied so the io-thread filter does not iterate the live adapter list.
            // Matching scrips get the new following flag on the main thread; no notify call
            // follows, so the change shows only when those rows are next bound.
            Observable.fromIterable(data.toList())
                    .filter { it.from.id == change.user_id }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { scrip ->
                        scrip.from.is_following = change.is_following
                    }
        }
    }

    //更新数据
    fun updateScrip(scrip: Scrip) {
        // The io thread searches a snapshot. The emitted index only signals that a match existed,
        // and nothing is emitted when no id matches.
        val scrips = data.toList()
        Observable.create(ObservableOnSubscribe<Int> { ob ->
            val scripIndex = scrips.indexOfFirst { it.id == scrip.id }
            if (scripIndex != -1) {
                ob.onNext(scripIndex)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    val i = data.indexOfFirst { it.id == scrip.id }
                    if (i != -1) {
                        this.data[i] = scrip
                        notifyItemChanged(i)
                    }
                }
    }

    //更新数据
    fun removeScripById(id: String) {
        // This follows the same snapshot-then-recheck pattern as updateScrip, with the io-thread
        // search matching on the id string.
        val scrips = data.toList()
        Observable.create(ObservableOnSubscribe<Int> { ob ->
            val scripIndex = scrips.indexOfFirst { it.id == id }
            if (scripIndex != -1) {
                ob.onNext(scripIndex)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    val i = data.indexOfFirst { it.id == id }
                    if (i != -1) {
                        // The library's remove drops the item from the data list and notifies the
                        // RecyclerView of the removal.
                        remove(i)
                    }
                }
    }
}
