/*
 * Binds each QuestionStory to a row with its question, an editable story field and a character
 * count out of 50, and keeps the item's story in sync with edits through a StoryTextWatcher kept
 * in the row's view tag.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.entity.QuestionStory;


import java.util.List;

public final class EditStoryAdapter extends BaseQuickAdapter<QuestionStory, BaseViewHolder> {
    public EditStoryAdapter(List<QuestionStory> data) {
        super(R.layout.item_story_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionStory item) {

        View view = helper.itemView;

        ((TextView) view.findViewById(R.id.tv_question)).setText(item.getQuestion());

        // A recycled row still holds the watcher of its previous item. Removing it first stops the
        // setText below from writing this item's text into that other item's story.
        Object oldWatcher = view.getTag(R.id.edit_story);
        if (oldWatcher != null) {
            ((EditText) view.findViewById(R.id.edit_story)).removeTextChangedListener((StoryTextWatcher) oldWatcher);
        }

        ((EditText) view.findViewById(R.id.edit_story)).setText(item.getStory());

        ((EditText) view.findViewById(R.id.edit_story)).setSelection(item.getStory().length());

        ((TextView) view.findViewById(R.id.tv_text_count)).setText(item.getStory().length() + "/50");

        // A fresh watcher is bound to this item and stored in the tag so the next rebind of this
        // row can remove it.
        StoryTextWatcher watcher = new StoryTextWatcher(view, item);
        ((EditText) view.findViewById(R.id.edit_story)).addTextChangedListener(watcher);
        view.setTag(R.id.edit_story, watcher);

    }
}
