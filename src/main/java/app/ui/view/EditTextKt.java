/*
 * Extension helpers for EditText: a phone-number formatter, plus clear, simulated delete and
 * disable. The formatter relies on the framework calling its watcher in the order before, on,
 * after for each edit. beforeTextChanged records the old length and how many separators the old
 * text held. onTextChanged copies the new text into a shared buffer and decides whether to format.
 * afterTextChanged strips the separators, reinserts them, fixes the cursor and writes the text
 * back.
 */
package app.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.Iterator;

public final class EditTextKt {
    public static final void applyPhoneSkin(@NotNull final EditText editText, final char separator) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        // Formats the text as a phone number, putting the separator at positions 3 and 8.
        editText.addTextChangedListener(new TextWatcher() {
            // Cursor position to restore after the rewritten text is set.
            private int cursor;
            // Number of separators in the text before the current edit. It is compared with the
            // new count to shift the cursor.
            private int separatorCount;
            private char[] chars;
            private int lastLength;
            // True only between an onTextChanged that asked for formatting and the end of
            // afterTextChanged. Its "!shouldFormat" term in onTextChanged stops the setText call
            // below from formatting again.
            private boolean shouldFormat;
            private int currentLength;
            // Holds the new text from onTextChanged until afterTextChanged. beforeTextChanged
            // empties it first, so text from a previous edit never piles up.
            private final StringBuffer buffer = new StringBuffer();

            @Override
            public void afterTextChanged(@NotNull Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                if(this.shouldFormat) {
                    // The selection end is read before the text is replaced, because setText moves
                    // the cursor.
                    this.cursor = editText.getSelectionEnd();

                    // index is not advanced after a deletion, so back-to-back separators are all
                    // removed.
                    int index = 0;
                    while(index < this.buffer.length()) {
                        if(this.buffer.charAt(index) == separator) {
                            this.buffer.deleteCharAt(index);
                            continue;
                        }
                        ++index;
                    }

                    int insertedCount = 0;

                    int position;
                    // The buffer grows as separators go in, so the loop goes on to check the
                    // shifted positions. For example, "1234567890" becomes "123-4567890" at
                    // position 3, then "123-4567-890" at position 8. "123" gets no separator,
                    // because position 3 is never less than length 3.
                    for(position = 0; position < this.buffer.length(); ++position) {
                        if(position == 3 || position == 8) {
                            this.buffer.insert(position, separator);
                            ++insertedCount;
                        }
                    }

                    int previousCount = this.separatorCount;
                    // The cursor moves forward only when separators were added. Example: typing
                    // "4" after "123" gives a previous count of 0 and an inserted count of 1, so
                    // the cursor goes from 4 to 5. When separators are removed, the cursor is not
                    // moved back.
                    if(insertedCount > previousCount) {
                        this.cursor += insertedCount - previousCount;
                    }

                    this.chars = new char[this.buffer.length()];
                    this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
                    String text = this.buffer.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
                    // The cursor is clamped to 0..length, so the Selection call never gets an
                    // out-of-range index.
                    if(this.cursor > text.length()) {
                        this.cursor = text.length();
                    } else if(this.cursor < 0) {
                        this.cursor = 0;
                    }

                    // setText fires this watcher again. Because shouldFormat is still true at that
                    // point, the nested onTextChanged sets it to false and the nested
                    // afterTextChanged does nothing.
                    editText.setText(text);
                    Selection.setSelection(editText.getText(), this.cursor);
                    this.shouldFormat = false;
                }

            }

            @Override
            public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Length before the edit, compared in onTextChanged to skip edits that leave the
                // length unchanged.
                this.lastLength = s.length();
                int separators = 0;
                if(this.buffer.length() > 0) {
                    this.buffer.delete(0, this.buffer.length());
                }

                // Counts the separators in the old text. The overflow check throws if the count
                // ever wraps negative.
                Iterable indices = RangesKt.until(0, s.length());
                if(!(indices instanceof Collection) || !((Collection)indices).isEmpty()) {
                    Iterator iterator = indices.iterator();
                    separators = 0;

                    while(iterator.hasNext()) {
                        if(s.charAt(((IntIterator)iterator).nextInt()) == separator && ++separators < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }

                this.separatorCount = separators;
            }

            @Override
            public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                this.currentLength = s.length();
                StringBuffer buffer = this.buffer;
                String text = s.toString();
                buffer.append(text);
                int length = this.currentLength;
                // Formatting is requested only when the length changed, the new text is longer
                // than 3 characters, and no rewrite is already in progress.
                this.shouldFormat = length != this.lastLength && length > 3 && !this.shouldFormat;
            }
        });
    }

    public static final void clear(@NotNull EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        editText.setText("");
    }

    public static final void delete(@NotNull EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Sending both makes the view handle a
        // full delete key press at its current selection.
        KeyEvent downEvent = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(1, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
    }

    public static final void disable(@NotNull EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        editText.setEnabled(false);
    }
}
