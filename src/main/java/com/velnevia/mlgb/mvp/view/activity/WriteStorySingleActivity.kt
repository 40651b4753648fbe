/*
 * Shows one question, its example story and any earlier answer from the extra, and posts the
 * trimmed text as a single-entry PostStoryBody through the presenter injected in initData. It
 * reuses the activity_write_story layout, hiding save-and-exit and relabelling the next button as
 * complete.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import app.di.WriteStorySingleViewHolder
import app.di.component.WriteStorySingleActivityComponent
import app.presenter.WriteStorySinglePresenter
import app.ui.view2.WriteStorySingleView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.body.PostStoryBody
import com.velnevia.mlgb.mvp.model.body.StoryBody
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import kotlinx.android.synthetic.main.activity_write_story.*

/**
 * Answers one story question (the QuestionStory extra) and posts that answer alone.
 */
class WriteStorySingleActivity : BaseActivity(), WriteStorySingleView {
    lateinit var presenter: WriteStorySinglePresenter

    // The !! makes a missing extra throw on first access, which happens in initListeners.
    private val question by lazy { intent.getParcelableExtra<QuestionStory>("QUESTION_STORY_WRITE_STORY_SINGLE_ACTIVITY")!! }

    override fun getLayoutId(): Int = R.layout.activity_write_story

    override fun initData() {
        super.initData()
        WriteStorySingleActivityComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .storySingleModule(WriteStorySingleViewHolder(this))
                .build()
                .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        // INVISIBLE keeps the view's space, so the layout does not shift.
        tv_save_exit.visibility = View.INVISIBLE
        tv_question.text = question.question
        tv_example_story.text = question.example_story
        edit_story.setText(question.story)
        btn_next.setText(R.string.complete)
        btn_next.setOnClickListener {
            // The answer is keyed by question_id and trimmed before posting.
            presenter.submitStory(PostStoryBody(listOf(StoryBody(question.question_id, edit_story.text.toString().trim()))))
        }
    }
}
