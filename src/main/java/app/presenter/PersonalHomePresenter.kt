/*
 * Backs another user's home page. It loads that user's info, opens a chat with them, follows or
 * unfollows them, and tells whether an id belongs to the logged-in user. Follow and unfollow first
 * run the login check with the activity and do nothing when it fails. On success they pass true or
 * false to showLoading as the new follow state. Every request is tied to the activity's lifecycle
 * subject.
 */
package app.presenter

import app.ui.view2.PersonalHomePageView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.ScripChatBody
import com.velnevia.mlgb.mvp.model.entity.ChatResult
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.SkipTools

class PersonalHomePresenter(private val view: PersonalHomePageView, private val apiService: ApiService,
                            private val skipTools: SkipTools, private val tokenManager: MlgbUserTokenManager) {

    /**
     * This cast runs at construction rather than lazily, so a view that is not this activity fails
     * as soon as the presenter is created.
     */
    private val v = view as PersonalHomePageActivity

    fun startChat(id:String){
        // The chat body carries only the target id, in its third position; the chat is then opened
        // with the resource_id the server returns.
        ApiRequest.toSubscribe(apiService.launchChat(ScripChatBody(null,null,id)),object :ProgressHttpObserver<ChatResult>(v){
            override fun onSuccess(result: ChatResult) {
                skipTools.skipToChat(v,result.resource_id)
            }
        },v.lifecycleSubject)
    }

    fun loadUserInfo(id: String){
        ApiRequest.toSubscribe(apiService.getOtherUserInfo(id),object : ProgressHttpObserver<UserInfo>(v,false){
            override fun onSuccess(result: UserInfo) {
                view.showUserInfo(result)
            }
        },v.lifecycleSubject)
    }

    fun follow(id:String){
        if(!tokenManager.isLogin(v))return
        ApiRequest.toSubscribe(apiService.followUser(id),object : ProgressHttpObserver<Int>(v){
            override fun onSuccess(result: Int) {
                // True after following and false after unfollowing is what the view receives as
                // the follow state.
                view.showLoading(true)
            }
        },v.lifecycleSubject)
    }

    fun unfollow(id:String){
        if(!tokenManager.isLogin(v))return
        ApiRequest.toSubscribe(apiService.unFollowUser(id),object : ProgressHttpObserver<Int>(v){
            override fun onSuccess(result: Int) {
                view.showLoading(false)
            }
        },v.lifecycleSubject)
    }

    fun isSelf(id:String):Boolean{
        // Without a login this returns false and never reads userInfo; when logged in, userInfo is
        // asserted non-null and its id is compared with the given one.
        return if(!tokenManager.isLogin()) false else tokenManager.userInfo!!.id == id
    }
}
