/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not its code: the members the app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the confirmed option of each column (0 for a column that isn't shown). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
