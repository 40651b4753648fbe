/*
 * Carries out the user actions on a feed item (a scrip): highlighting topics in its text, opening
 * the author page, reporting, following, the more-menu, like, share, comments and sizing its first
 * picture. Report, follow, like and comment first check login through the token manager and send
 * the user to login otherwise. Network calls go through ApiRequest.toSubscribe, bound to the
 * activity's lifecycle subject. Successful follow and like requests change the scrip object in
 * place and emit an Apollo event. The more-menu reads a feed type that callers set beforehand with
 * setFeedListType.
 */
package app.scrip.feed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.di.component.AppComponent
import app.system.uAlert
import app.ui.toast.ToastKt.showToast
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange
import com.velnevia.mlgb.mvp.model.body.ReportBody
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ShareData
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsCommentActivity
import com.velnevia.mlgb.mvp.view.adapter.ScripsAdapter
import com.velnevia.mlgb.mvp.view.dialog.BottomChoiceDialog
import com.velnevia.mlgb.mvp.view.dialog.BottomPickDialog
import com.velnevia.mlgb.mvp.view.dialog.ShareDialog
import com.velnevia.mlgb.mvp.view.view.ValueCallback
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.lsxiao.apollo.core.Apollo
import java.util.regex.Pattern
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

object ScripActions {

    /**
     * Dependencies come from the application component on first use, not when the object is
     * created.
     */
    private val appComponent: AppComponent by lazy { MlgbApplication.appComponent }
    private val apiService: ApiService by lazy { appComponent.apiService() }
    private val tokenManager: MlgbUserTokenManager by lazy { appComponent.userTokenManager() }

    /**
     * Labels of the report reasons, loaded from the report string array on the first report call
     * and kept for the life of the process; a picked index is sent as the report type.
     */
    private lateinit var reports: List<String>
    /**
     * Shared by all callers. showMoreMenu reads it, so the current list screen must call
     * setFeedListType before opening a menu; it starts as Feed.
     */
    private var feedListType = ScripsAdapter.FeedType.Feed

    // Makes every #topic# in the text clickable and opens the topic's scrips on click.
    fun formatText(context: Context, scrip: Scrip, tv_content: TextView, notConvertColor: Boolean = false): SpannableString {
        // The character class excludes '#', '|' and '.', so a topic is one or more other
        // characters between two hashes; "#a.b#" is not a topic.
        val maths = Pattern.compile("#([^#|.]+)#").matcher(scrip.text)
        val style = SpannableString(scrip.text)

        // Links only receive clicks with LinkMovementMethod, which is set only when at least one
        // topic exists; reset rewinds the matcher so the loop starts again from the first match.
        if (maths.find()) {
            tv_content.movementMethod = LinkMovementMethod.getInstance()
            maths.reset()
        }

        while (maths.find()) {
            val topic = "#${maths.group(1)}#"
            // Example: in "hi #cat# x" group 1 starts at 4, so from is 3 and to is 3 + 5 = 8, and
            // the span covers "#cat#" with both hashes.
            val from = maths.start(1) - 1
            val to = from + topic.length


            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Drops the two hashes (indices 4 to 7 in the example give "cat") and trims
                    // spaces before opening the topic screen for this glimpse id.
                    ScripsActivity.starter.start(context, style.subSequence(from + 1, to - 1).toString().trim(), scrip.glimpse_id)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.yellow)
                    ds.isUnderlineText = false
                }
            },
                    from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Text is black when glimpse_id is 2 or the caller passes notConvertColor, white
        // otherwise; topic spans draw yellow either way.
        tv_content.textColor = ContextCompat.getColor(context, if (scrip.glimpse_id != 2 && !notConvertColor) R.color.white else R.color.black)
        return style
    }

    fun openPersonalHomePage(activity: Context, scrip: Scrip) {
        // Does nothing when the author has no id.
        scrip.from.id?.let { PersonalHomePageActivity.launcher.start(activity, it) }
    }

    fun report(activity: BaseActivity, reportBody: ReportBody) {
        if (!::reports.isInitialized) {
            reports = activity.resources.getStringArray(R.array.report).toList()
        }
        // Without login the user is sent to login and no dialog opens.
        if (tokenManager.isLogin()) {
            // The entry equal to the "other" label is sent as type 99; every other entry is sent
            // as its own index.
            BottomPickDialog(activity, reports, { item ->

                if (reports[item] == activity.getString(R.string.other)) {
                    reportBody.setReport_type(99)
                } else {
                    reportBody.setReport_type(item)
                }

                ApiRequest.toSubscribe(apiService.report(reportBody), object : ProgressHttpObserver<Boolean>(activity) {
                    override fun onSuccess(bean: Boolean) {
                        showToast(activity, activity.getString(R.string.report_success))
                    }
                }, activity.lifecycleSubject)
            }, activity.getString(R.string.report_content))
                    .show()
        } else tokenManager.login(activity)
    }

    fun follow(activity: BaseActivity, scrip: Scrip) {
        if (tokenManager.isLogin()) {
            // An author without an id makes this call do nothing after the login check.
            val opponent_token = scrip.from.id

            if (opponent_token != null) {
                // Only an explicit true counts as following and asks for confirmation before
                // unfollowing; false or null follows at once.
                if (scrip.from.is_following == true) {
                    activity.uAlert(R.string.un_follow_tips) {
                        positiveButton(R.string.sure) {

                            ApiRequest.toSubscribe(apiService.unFollowUser(opponent_token), object : ProgressHttpObserver<Int>(activity) {
                                override fun onSuccess(bean: Int) {
                                    showToast(activity, activity.getString(R.string.un_follow_success))
                                    // The local flag changes only after the server answers, and
                                    // the event carries the author id with the new state.
                                    scrip.from.is_following = false
                                    Apollo.emit("ACTION_FOLLOW_CHANGE", ApolloFollowChange(scrip.from.id, scrip.from.is_following))
                                }
                            }, activity.lifecycleSubject)

                        }
                        negativeButton(R.string.cancel) { }
                    }.show()
                } else {
                    ApiRequest.toSubscribe(apiService.followUser(opponent_token), object : ProgressHttpObserver<Int>(activity) {
                        override fun onSuccess(bean: Int) {
                            scrip.from.is_following = true
                            showToast(activity, activity.getString(R.string.follow_success))
                            Apollo.emit("ACTION_FOLLOW_CHANGE", ApolloFollowChange(scrip.from.id, scrip.from.is_following))
                        }
                    }, activity.lifecycleSubject)
                }
            }
        } else tokenManager.login(activity)
    }

    fun showMoreMenu(activity: BaseActivity, scrip: Scrip, onDelete: () -> Unit) {
        // Own scrips offer only delete. Both branches build a BottomChoiceDialog, and the show()
        // after the if/else shows whichever was built.
        if (scrip.is_from_me) {
            BottomChoiceDialog(activity,
                    listOf(activity.getString(R.string.delete)),
                    object : ValueCallback {
                        override fun accept(value: Int) {
                            activity.uAlert(R.string.alert_delete_scrip) {
                                positiveButton(R.string.sure) {
                                    ApiRequest.toSubscribe(apiService.deleteScrip(scrip.id), object : ProgressHttpObserver<Boolean>(activity) {
                                        override fun onSuccess(bean: Boolean) {
                                            // A false result is treated like a failure; only true
                                            // runs onDelete, which leaves removing the item to the
                                            // caller.
                                            if (bean) {
                                                onDelete()
                                            } else {
                                                showToast(activity, activity.getString(R.string.delete_failed))
                                            }
                                        }

                                        override fun onFailure() {
                                            showToast(activity, activity.getString(R.string.delete_failed))
                                        }
                                    }, activity.lifecycleSubject)
                                }
                                negativeButton(R.string.cancel) { }
                            }.show()
                        }
                    })
        } else {
            // Unfollow is offered only for followed authors on glimpse 2; otherwise a follow entry
            // appears only when the shared feed type is Follow, and report is always the last
            // entry.
            val list = if (scrip.from.is_following == true && scrip.glimpse_id == 2) {
                listOf(activity.getString(R.string.un_follow), activity.getString(R.string.report))
            } else {
                if (feedListType == ScripsAdapter.FeedType.Follow)
                    listOf(activity.getString(R.string.follow), activity.getString(R.string.report))
                else
                    listOf(activity.getString(R.string.report))
            }

            BottomChoiceDialog(activity, list,
                    object : ValueCallback {
                        override fun accept(value: Int) {
                            when {
                                // For glimpse 1 any picked entry files a report. Other choices are
                                // matched by label text, not position, and follow() picks follow
                                // or unfollow from is_following, not from the label.
                                scrip.glimpse_id == 1 -> report(activity, ReportBody(1, scrip.id, 999, null, "android"))
                                list[value] == activity.getString(R.string.un_follow) || list[value] == activity.getString(R.string.follow) ->
                                    follow(activity, scrip)

                                list[value] == activity.getString(R.string.report) ->
                                    report(activity, ReportBody(1, scrip.id, 999, null, "android"))
                            }
                        }
                    })
        }.show()
    }

    fun setFeedListType(feedListType: ScripsAdapter.FeedType) {
        this.feedListType = feedListType
    }

    /**
     * Bounds in pixels, converted from 220dp and 136dp once when the object is initialised; the
     * minimum also floors the side computed from the aspect ratio.
     */
    private var pictureMaxHeight = MlgbApplication.sApplication.dip(220)
    private var pictureMinHeight = MlgbApplication.sApplication.dip(136)

    fun getImageWidth(scrip: Scrip): Int {
        // Throws IllegalAccessException if either bound is zero.
        if (pictureMinHeight == 0 || pictureMaxHeight == 0) {
            throw IllegalAccessException("please initTypeAndSize fist!")
        }

        // The scrip needs a non-null, non-empty picture list; only the first picture sets the
        // size.
        val picture = scrip.pictures!![0]
        val raw_width = picture.width

        if (isPortraitPicture(scrip)) {
            // Portrait: the width follows the aspect ratio of the clamped height. With bounds
            // 136..220, a picture 300 wide and 600 tall gets height 220 and width 300/600*220 =
            // 110, raised to 136.
            val temp = (picture.width / picture.height.toDouble() * getImageHeight(scrip).toDouble()).toInt()
            return when {
                temp < pictureMinHeight -> pictureMinHeight
                else -> temp
            }
        } else
            // Clamp the width between the minimum and maximum size
            return when {
                raw_width > pictureMaxHeight -> pictureMaxHeight
                raw_width < pictureMinHeight -> pictureMinHeight
                else -> raw_width
            }
    }

    /**
     * Mirrors getImageWidth; the two call each other only in opposite branches, so the recursion
     * stops after one step.
     */
    fun getImageHeight(scrip: Scrip): Int {
        val picture = scrip.pictures!![0]
        return if (isPortraitPicture(scrip))
            // Clamp the height between the minimum and maximum size
            when {
                picture.height > pictureMaxHeight -> pictureMaxHeight
                picture.height < pictureMinHeight -> pictureMinHeight
                else -> picture.height
            }
        else {
            // Landscape: 1000 wide and 500 tall gets width 220 and height 500/1000*220 = 110,
            // raised to 136. A square also takes this branch, so 400 by 400 gives 220 by 220.
            val temp = (picture.height / picture.width.toDouble() * getImageWidth(scrip).toDouble()).toInt()
            when {
                temp < pictureMinHeight -> pictureMinHeight
                else -> temp
            }
        }
    }

    private fun isPortraitPicture(scrip: Scrip): Boolean {
        val picture = scrip.pictures!![0]
        // Strictly taller than wide; equal sides count as landscape.
        return picture.height > picture.width
    }

    fun likeScrip(activity: BaseActivity, scrip: Scrip) {
        if (tokenManager.isLogin()) {
            // Needs both a login and a usable user name; failing the name check does nothing here.
            if (tokenManager.isUserNameCanUse(activity)) {

                // The current flag picks the request, so each call toggles between like and
                // dislike.
                val request = if (scrip.is_like)
                    apiService.disLikeScrip(scrip.id)
                else
                    apiService.likeScrip(scrip.id)

                ApiRequest.toSubscribe(request, object : ProgressHttpObserver<StartInfo>(activity) {
                    override fun onSuccess(t: StartInfo) {
                        // The flag flips and the count is taken from the server only on success;
                        // the whole scrip is emitted as ACTION_SCRIP_CHANGE.
                        scrip.is_like = !scrip.is_like
                        scrip.likes_count = t.count
                        Apollo.emit("ACTION_SCRIP_CHANGE", scrip)
                    }

                    // Failures are ignored here
                    override fun onFailure() {
                    }
                }, activity.lifecycleSubject)
            }
        } else tokenManager.login(activity)
    }

    fun share(activity: BaseActivity, scrip: Scrip) {
        // Copies the scrip's share block field by field into the dialog's data.
        val shareData = ShareData(
                title = scrip.share.title,
                desc = scrip.share.desc,
                url = scrip.share.link,
                thumbImage = scrip.share.img_url
        )

        ShareDialog(activity, shareData).show()
    }

    fun openComment(activity: BaseActivity, scrip: Scrip) {
        if (tokenManager.isLogin()) {
            // Same gate as likeScrip: login first, then a usable user name.
            if (tokenManager.isUserNameCanUse(activity)) {
                ScripsCommentActivity.start(activity, scrip = scrip)
            }
        } else tokenManager.login(activity)
    }
}
