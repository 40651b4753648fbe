/*
 * Entry point for picking media. The of method wraps an activity, chooseMimeTypes starts a
 * SelectionBuilder tied to this picker, and the static obtain methods read the chosen paths or
 * Uris back from a result Intent. The activity and fragment are held through weak references, so
 * their getters can return null after garbage collection.
 */
package media.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class MediaPicker {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    public static MediaPicker of(Activity activity) {
        return new MediaPicker(activity);
    }

    public static List<String> obtainPathResult(Intent intent) {
        // Returns null when the intent carries no such extra.
        return intent.getStringArrayListExtra("extra_result_selection_path");
    }

    public static List<Uri> obtainUriResult(Intent intent) {
        return intent.getParcelableArrayListExtra("extra_result_selection");
    }

    private MediaPicker(Activity activity) {
        // Activity-only picker: the fragment reference wraps null, so getFragment returns null.
        this(activity, null);
    }

    private MediaPicker(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    Activity getActivity() {
        return (Activity) this.activityRef.get();
    }

    Fragment getFragment() {
        WeakReference<Fragment> weakReference = this.fragmentRef;
        if (weakReference != null) {
            return (Fragment) weakReference.get();
        }
        return null;
    }

    public SelectionBuilder chooseMimeTypes(Set<MimeType> set) {
        // Passes true for the flag by default.
        return chooseMimeTypes(set, true);
    }

    public SelectionBuilder chooseMimeTypes(Set<MimeType> set, boolean z) {
        return new SelectionBuilder(this, set, z);
    }
}
