/*
 * Runs one page of a question-by-question story editor, showing the QuestionStory at the intent's
 * index from a list passed in the intent. Next, complete and save-and-exit each copy the trimmed
 * edit text into that list item. Next then opens a new page through start with the whole list and
 * index + 1, while complete and save-and-exit give the list to the injected presenter's
 * submitStories. A text watcher keeps the character counter, the next button and the progress bar
 * in step with the text. A shared companion flag decides whether onStart closes the page at once.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.di.component.WriteStoryActivityComponent as DaggerWriteStoryActivityComponent
import app.di.WriteStoryViewHolder as WriteStoryModule
import app.ui.view2.WriteStoryView
import app.presenter.PostStoryPresenter
import com.velnevia.library.utils.DisplayUtils
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_write_story.*

class WriteStoryActivity : BaseActivity(), WriteStoryView {
    @Inject
    lateinit var presenter: PostStoryPresenter

    init {
        Log.d("WriteStoryActivity", "init")
    }

    // Defaults to 0 when the extra is absent, so the first question is shown.
    private val index by lazy { intent.getIntExtra("INDEX_WRITE_STORY_ACTIVITY", 0) }

    private val questionStories by lazy<ArrayList<QuestionStory>> {
        intent.getParcelableArrayListExtra("QUESTION_STORY_WRITE_STORY_ACTIVITY")
    }

    // Throws if index lies outside the passed list, since it indexes the list directly.
    private val currentQuestion by lazy {
        questionStories[index]
    }

    override fun initData() {
        super.initData()
        // Builds the component from the application component and a module holding this view, then
        // injects presenter; any click that calls submitStories needs this done first.
        DaggerWriteStoryActivityComponent
                .builder()
                .appComponent(MlgbApplication.appComponent)
                .writeStoryModule(WriteStoryModule(this))
                .build()
                .inject(this)
    }

    override fun initListeners() {
        super.initListeners()

        //设置题目数据ss
        tv_question.text = currentQuestion.question
        tv_example_story.text = currentQuestion.example_story
        tv_example_author.text = "\u2014\u2014 ${currentQuestion.example_author}"
        edit_story.setText(currentQuestion.story)
        //光标移动至最后面
        edit_story.setSelection(currentQuestion.story.length)

        iv_back.setOnClickListener { finish() }

        //设置按钮点击事件
        when (index) {
            // A lone question's page is also the last one, so it takes the last-page branch below.
            (if (questionStories.size > 1) 0 else -1) -> {
                //起始页
                tv_save_exit.visibility = View.INVISIBLE
                btn_next.setOnClickListener {
                    //保存文本
                    val story = questionStories[index]
                    // Stores the trimmed text into the shared list item, so the page opened next
                    // carries the edit along with the list.
                    story.story = edit_story.text.toString().trim()
                    //下一个
                    startWithIndex(index + 1)
                }
            }
            // With three questions, index 2 matches here, index 0 matches the first branch and
            // index 1 falls to the middle-page branch.
            questionStories.size - 1 -> {
                //最后一页
                btn_next.setText(R.string.complete)
                btn_next.setOnClickListener {
                    //保存文本
                    val story = questionStories[index]
                    story.story = edit_story.text.toString().trim()
                    //完成填写
                    presenter.submitStories(questionStories)

                }
            }
            else -> {
                //中间页
                btn_next.setOnClickListener {
                    //保存文本
                    val story = questionStories[index]
                    story.story = edit_story.text.toString().trim()
                    //下一个
                    startWithIndex(index + 1)
                }
            }
        }

        //设置进度条
        updateProgress(true)

        //保存并退出
        tv_save_exit.setOnClickListener {
            //保存文本
            val story = questionStories[index]
            story.story = edit_story.text.toString().trim()

            //退出
            presenter.submitStories(questionStories)
        }

        //初始字数
        val length = currentQuestion.story.length
        // The counter shows the untrimmed stored length over a fixed 50.
        tv_text_count.text = "$length/50"
        // A page with no saved text starts with next disabled, so the user must type before moving
        // on.
        btn_next.isEnabled = if (length == 0) {
            false
        } else {
            true
        }
        //监听文本变化
        edit_story.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the untrimmed text, so spaces alone enable next even though the saved
                // story is trimmed.
                val length = edit_story.text.toString().length
                //更新字数统计
                tv_text_count.text = "$length/50"
                //更新下一页按钮状态
                btn_next.isEnabled = length != 0
                //更新进度条
                updateProgress(length == 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_write_story
    }

    private fun startWithIndex(targetIndex: Int) {
        start(this, questionStories, targetIndex)
    }

    private fun updateProgress(isStart: Boolean) {
        // Counts pages before this one while the text is empty, and includes this page once text
        // exists; with 4 questions at index 1, the bar is 1/4 of the screen width when empty and
        // 2/4 otherwise.
        val current = if (isStart) index else index + 1
        val layoutParams = iv_progress.layoutParams
        layoutParams.width = (DisplayUtils.getScreenSize(this).x * (current / questionStories.size.toDouble())).toInt()
        iv_progress.layoutParams = layoutParams
    }

    override fun onStart() {
        super.onStart()
        // The flag starts true, so a page opened without going through start closes itself; start
        // clears it, and it stays false until setShouldFinish(true) is called.
        if (shouldFinish) {
            finish()
        }
        Log.d("WriteStoryActivity", "onStart")
    }

    companion object launcher {
        private var shouldFinish = true
        fun setShouldFinish(shouldFinish: Boolean) {
            this.shouldFinish = shouldFinish
        }

        fun start(context: Context, questionStories: ArrayList<QuestionStory>, index: Int) {
            // Clears the flag before launching so the new page's onStart does not finish it.
            setShouldFinish(false)
            val intent = Intent(context, WriteStoryActivity::class.java)
            intent.putParcelableArrayListExtra("QUESTION_STORY_WRITE_STORY_ACTIVITY", questionStories)
            intent.putExtra("INDEX_WRITE_STORY_ACTIVITY", index)
            context.startActivity(intent)
        }
    }
}
