/*
 * Keeps a QuestionStory and its row in step while the user types. On every text change it rereads
 * the row's EditText, sets the count label to length/50 and stores the full text as the story.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevia.mlgb.mvp.model.entity.QuestionStory;

import com.velnevia.mlgb.R;

public final class StoryTextWatcher implements TextWatcher {
    /**
     * The row view and item this watcher writes to; EditStoryAdapter removes the watcher from the
     * EditText before the row is rebound to another item.
     */
    final View view;
    final QuestionStory story;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        EditText obj = view.findViewById(R.id.edit_story);

        int textLength = obj.getText().toString().length();

        ((TextView) view.findViewById(R.id.tv_text_count)).setText(textLength + "/50");

        QuestionStory storyx = story;

        EditText text = view.findViewById(R.id.edit_story);

        storyx.setStory(text.getText().toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    StoryTextWatcher(View view, QuestionStory story) {
        this.view = view;
        this.story = story;
    }
}
