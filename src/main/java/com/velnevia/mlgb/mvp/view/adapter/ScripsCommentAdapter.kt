/*
 * Binds the comments of one scrip into list rows and sends row actions to the hosting detail
 * activity. Every comment uses the same scrip, so every row follows the same style branch on
 * `glimpse_id`: 2 shows avatars, and any other value uses light text and hides the avatar. Tapping
 * a row, or choosing "reply" in the report-icon dialog, goes through `openCommentEditor`, which
 * asks for login and a usable user name before it starts `ScripsCommentActivity`. The report icon
 * opens a two-choice bottom dialog: your own comments offer reply or delete, and other comments
 * offer reply or report. A delete changes the list and the activity's comment count only after the
 * server confirms it.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.res.IdRes
import app.scrip.feed.ScripActions
import app.system.ImageLoadUtilsKt.loadAvatarImage
import app.ui.toast.ToastKt.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.body.ReportBody
import com.velnevia.mlgb.mvp.model.entity.Comment
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsCommentActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.mvp.view.dialog.BottomChoiceDialog
import com.velnevia.mlgb.mvp.view.view.ValueCallback
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

/**
 * @description 详情页评论适配器
 */
class ScripsCommentAdapter(
        comments: MutableList<Comment>,
        private val scrip: Scrip,
        val activity: ScripsDetailActivity
) : BaseQuickAdapter<Comment, BaseViewHolder>
            (R.layout.item_comment, comments) {

    /**
     * Read from the scrip once, on first access, and then cached. Later changes to
     * `scrip.comment_name` do not reach the report dialog, while the row-tap path below reads the
     * field directly each time.
     */
    private val commentName: String? by lazy {
        scrip.comment_name
    }

    /**
     * The application component is looked up only on first use, so building the adapter does not
     * touch it.
     */
    private val appComponent by lazy { MlgbApplication.appComponent }

    init {
        // A tap anywhere on a row starts a reply to that comment and addresses it to the comment's
        // author.
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as Comment
            openCommentEditor(data.id, data.from?.nickname, scrip.comment_name)
        }
    }

    /**
     * The row is removed only when the server returns true. A false result and a request failure
     * both show the same toast. The subscription is bound to `activity.lifecycleSubject`, and the
     * progress observer is shown on the activity.
     */
    private fun deleteComment2(commentId: String, position: Int) {
        ApiRequest.toSubscribe(
                appComponent.apiService().deleteComment(commentId),
                object : ProgressHttpObserver<Boolean>(activity) {
                    override fun onSuccess(t: Boolean) {
                        fun handleResult(success: Boolean) =
                                if (success) {
                                    // Removing the row first and then decrementing keeps the
                                    // activity's count in step with the list.
                                    remove(position)
                                    activity.decrementCommentCount()
                                } else showToast(activity, "删除失败")

                        handleResult(t)
                    }

                    override fun onFailure(apiException: ApiException) {
                        showToast(activity, "删除失败")
                    }
                },
                activity.lifecycleSubject
        )
    }

    /**
     * A non-null `position` marks the comment as the user's own and gives the delete option the
     * row to remove. A null position gives the report menu instead. In both menus index 0 is
     * reply, and any other index runs the second option.
     */
    private fun showCommentDialog(commentId: String,
                                  position: Int?,
                                  nickname: String?,
                                  name: String?) {
        position?.let {
            BottomChoiceDialog(
                    activity,
                    listOf(activity.getString(R.string.reply),
                            activity.getString(R.string.delete)),
                    object : ValueCallback {
                        override fun accept(index: Int) {
                            if (index == 0) openCommentEditor(commentId, nickname, name)
                            else deleteComment2(commentId, it)
                        }
                    }
            ).show()
        }
                ?: kotlin.run {
                    BottomChoiceDialog(
                            activity,
                            listOf(activity.getString(R.string.reply),
                                    activity.getString(R.string.report)),
                            object : ValueCallback {
                                override fun accept(index: Int) {
                                    if (index == 0) openCommentEditor(commentId, nickname, name)
                                    else ScripActions.report(
                                            activity, ReportBody(2, commentId, 99, null, "android")
                                    )
                                }
                            }
                    ).show()
                }
    }

    /**
     * If the user is logged out, this starts the login flow and opens no editor. If the user is
     * logged in but `isUserNameCanUse` fails, nothing opens here. Only a logged-in user with a
     * usable name reaches `ScripsCommentActivity.start`.
     */
    private fun openCommentEditor(commentId: String?, nickname: String?, name: String?) {
        fun doOpenCommentEditor() {
            ScripsCommentActivity.start(
                    activity,
                    commentId,
                    scrip,
                    nickname,
                    name
            )
        }
        appComponent.userTokenManager().let {
            if (it.isLogin())
                if (it.isUserNameCanUse(activity)) doOpenCommentEditor()
                else return
            else it.login(activity)
        }
    }

    override fun convert(helper: BaseViewHolder, item: Comment) {
        with(helper.itemView) {
            // Avatar styling applies only when `glimpse_id` is 2. Because `scrip` is fixed for the
            // adapter, recycled rows never switch between the two branches.
            if (scrip.glimpse_id == 2) {
                loadAvatarImage(findViewById<AppCompatImageView>(IdRes.iv_avatar),
                        item.from?.avatar.toString())
                // The avatar click is set only when the author id is non-null; otherwise a
                // listener left from an earlier row is removed.
                item.from?.id?.let { id ->
                    findViewById<AppCompatImageView>(IdRes.iv_avatar)
                            .setOnClickListener {
                                PersonalHomePageActivity.launcher.start(activity, id)
                            }
                } ?: findViewById<AppCompatImageView>(IdRes.iv_avatar).run {
                    setOnClickListener(null)
                    isClickable = false
                }
            } else {
                // This is the other style: white text, a dark divider and no avatar. These colours
                // are never reset, which is safe because no row here ever takes the avatar branch.
                findViewById<TextView>(IdRes.tv_comment_content).textColorResource = R.color.white
                findViewById<TextView>(IdRes.tv_from).textColorResource = R.color.white
                findViewById<TextView>(IdRes.tv_to).textColorResource = R.color.white
                findViewById<TextView>(IdRes.tv_recall).textColorResource = R.color.white
                findViewById<TextView>(IdRes.line).backgroundColorResource = R.color.gray_4f
                findViewById<AppCompatImageView>(IdRes.iv_avatar).visibility = View.GONE
            }

            // The divider is hidden on the last row only. For example, with 3 comments the row at
            // position 2 has no divider, and the rows at 0 and 1 show it.
            if (helper.layoutPosition == data.size - 1)
                findViewById<TextView>(IdRes.line).visibility = View.GONE
            else findViewById<TextView>(IdRes.line).visibility = View.VISIBLE

            // 显示评论人
            findViewById<TextView>(IdRes.tv_from).text =
                    if (item.is_from_me) "${mContext.getString(R.string.me)}(${item.from?.nickname})"
                    else item.from?.nickname
            
            // 如果有被评论人，显示被评论人
            item.to?.nickname?.let {
                // An empty nickname is treated the same as a missing one: both the reply target
                // and the "reply" label are hidden.
                if (it.isNotEmpty()) {
                    findViewById<TextView>(IdRes.tv_to).visibility = View.VISIBLE
                    findViewById<TextView>(IdRes.tv_recall).visibility = View.VISIBLE
                    findViewById<TextView>(IdRes.tv_to).text = it
                } else {
                    findViewById<TextView>(IdRes.tv_to).visibility = View.GONE
                    findViewById<TextView>(IdRes.tv_recall).visibility = View.GONE
                }
            } ?: run {
                findViewById<TextView>(IdRes.tv_to).visibility = View.GONE
                findViewById<TextView>(IdRes.tv_recall).visibility = View.GONE
            }
            
            // 显示评论文本
            findViewById<TextView>(IdRes.tv_comment_content).text = item.text

            // 显示评论时间
            findViewById<TextView>(IdRes.tv_comment_time).text = item.created_sns_time

            // 给举报按钮添加监听
            findViewById<AppCompatImageView>(IdRes.iv_report).setOnClickListener {
                // `helper.layoutPosition` is read when the icon is clicked, not when the row is
                // bound. It is passed only for your own comments, and that choice opens the delete
                // menu.
                showCommentDialog(
                        item.id,
                        if (item.is_from_me) helper.layoutPosition else null,
                        item.from?.nickname,
                        commentName
                )
            }
        }
    }
}
