/*
 * Base class for fragments: it inflates the layout named by getLayoutId and, once the view exists,
 * runs lazyLoad, initViews and bindViews in that order unless skipInit is set. It publishes CREATE
 * from onCreate and DESTROY from onDestroyView through lifecycleSubject. It also turns
 * user-visibility hints into onVisible or onInvisible, delaying them 500 ms while the view is not
 * yet created. The Apollo binding and every subscription in disposables are released in onDestroy.
 */
package com.velnevia.mlgb.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.di.component.AppComponent
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Des: Fragment基类:
 * 1.规定了fragment功能：1，懒加载2，初始化布局3，绑定事件
 * 2.规定了所依赖的activity
 * 3.通过lifecycleSubject传递生命周期事件
 * 4.规定一些视图的延迟初始化
 * 5.获取视图id的抽象函数
 */
abstract class BaseFragment : Fragment() {
    /**
     * 视图是否已创建
     **/
    private var viewCreated = false

    /**
     * 为true时onViewCreated跳过初始化
     **/
    protected var skipInit = false

    /**
     * 在bindViews中获取，onDestroy时释放
     **/
    private var lifecycleHandle: com.lsxiao.apollo.core.contract.ApolloBinder? = null

    /**
     * onDestroy时统一释放的订阅
     **/
    protected val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Resolved once, on first access. It throws if the host activity is not a BaseActivity,
     * including when the fragment is detached and activity is null.
     */
    val activityComponent: AppComponent by lazy {
        if (activity is BaseActivity) {
            (activity as BaseActivity).appComponent
        } else {
            throw Exception("activity must extend BaseActivity")
        }
    }

    /**
     * 用于进行生命周期事件传递的主题
     **/
    val lifecycleSubject: PublishSubject<LifecycleEvent> = PublishSubject.create<LifecycleEvent>()
    /**
     * 空View
     **/
    protected val emptyView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.view_empty_list, null, false) }
    /**
     * 布局id
     **/
    abstract fun getLayoutId(): Int


    /**
     * 视图可见时调用
     **/
    open fun onVisible() {}

    /**
     * 视图不可见时调用
     **/
    open fun onInvisible() {}

    /**
     * 懒加载
     **/
    open fun lazyLoad() {}

    /**
     * 可见性改变时调用，分发到onVisible/onInvisible
     */
    private fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            onVisible()
        } else {
            onInvisible()
        }
    }


    /**
     * 初始化部件
     **/
    @CallSuper
    open fun initViews(view: View) {
    }

    /**
     * 事件绑定
     **/
    @CallSuper
    open fun bindViews() {
        // Any earlier binding is unbound first, so a recreated view that calls bindViews again
        // leaves only one active binding.
        lifecycleHandle?.unbind()
        lifecycleHandle = com.lsxiao.apollo.core.Apollo.bind(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PublishSubject does not replay, so only observers that subscribed before this point
        // receive CREATE.
        lifecycleSubject.onNext(LifecycleEvent.CREATE)
    }

    /**
     * 创建加载view
     **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through the activity's inflater with attachToRoot false, because the fragment
        // manager adds the returned view to container itself.
        return LayoutInflater.from(activity).inflate(getLayoutId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHandle?.unbind()
        // This also cancels pending visibility timers. Anything added to the disposed composite
        // afterwards is disposed at once.
        disposables.dispose()
    }

    //onDestroyView-Fragment - 当Fragment中的视图被移除的时候，调用onDestroyView方法。
    override fun onDestroyView() {
        super.onDestroyView()
        // DESTROY is sent when the view is removed, which can happen before onDestroy and more
        // than once for the same fragment instance.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here leaves viewCreated false, so later visibility hints keep taking the
        // delayed path.
        if (skipInit) {
            return
        }
        viewCreated = true
        lazyLoad()
        initViews(view)
        bindViews()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("BaseFragment_TAG", "setUserVisibleHint$isVisibleToUser::$viewCreated")
        // The timer fires once after 500 ms whether or not the view exists by then, and it
        // delivers the hint captured at this call.
        if (!viewCreated) {
            // 视图尚未创建，延迟500ms后再分发可见性
            disposables.add(
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                onVisibilityChanged(isVisibleToUser)
                            })
        } else {
            onVisibilityChanged(isVisibleToUser)
        }

    }

    companion object

}
