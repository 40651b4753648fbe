/*
 * Edits the answers to the story questions passed as a parcel list under
 * QUESTION_STORY_EDIT_STORY_ACTIVITY. The same list object goes to EditStoryAdapter and, on save,
 * to presenter.submitStory, so save submits the list in whatever state the adapter leaves it.
 * initData injects the presenter, which must happen before the save tap. The presenter reports
 * back through Refreshable.refreshData, which closes the screen.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.RefreshableHolder
import app.di.component.EditStoryInjector
import app.presenter.EditStoryPresenter
import app.ui.view2.Refreshable
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import com.velnevia.mlgb.mvp.view.adapter.EditStoryAdapter
import kotlinx.android.synthetic.main.activity_edit_story.*

/**
 * Edits the answers of every story question at once; saving posts them all and closes the screen.
 */
class EditStoryActivity : BaseActivity(), Refreshable {
    lateinit var presenter: EditStoryPresenter

    // Read on first use in initListeners. start always supplies this extra.
    private val questionStories by lazy<ArrayList<QuestionStory>> {
        intent.getParcelableArrayListExtra("QUESTION_STORY_EDIT_STORY_ACTIVITY")
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_story

    override fun initData() {
        super.initData()
        EditStoryInjector.builder()
                .setAppModule(MlgbApplication.appComponent)
                .setEditStoryModule(RefreshableHolder(this))
                .build()
                .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        rcy_story.layoutManager = LinearLayoutManager(this)
        EditStoryAdapter(questionStories).bindToRecyclerView(rcy_story)
        tv_save.setOnClickListener { presenter.submitStory(questionStories) }
    }

    // Here the Refreshable callback doesn't reload anything; it only closes the screen.
    override fun refreshData() {
        finish()
    }

    companion object launcher {
        fun start(context: Context, questionStories: ArrayList<QuestionStory>) {
            context.startActivity(Intent(context, EditStoryActivity::class.java)
                    .putParcelableArrayListExtra("QUESTION_STORY_EDIT_STORY_ACTIVITY", questionStories))
        }
    }
}
