package com.velnevia.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as a stream. A permission the app already holds answers true at once; the
 * others go to the system's request dialog through a headless fragment, whose result is the
 * answer.
 */
public final class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(TAG).compose(ensure(permissions));
    }

    /** For each upstream item, asks for the permissions and emits true when every one is granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(t -> requestEach(permissions)
                .all(granted -> granted)
                .toObservable());
    }

    /** For each upstream item, asks for the permissions and emits each one's answer in order. */
    public <T> ObservableTransformer<T, Boolean> ensureEach(final String... permissions) {
        return upstream -> upstream.flatMap(t -> requestEach(permissions));
    }

    private Observable<Boolean> requestEach(String[] permissions) {
        List<Observable<Boolean>> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        ResultFragment fragment = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(true));
                continue;
            }
            if (fragment == null) {
                fragment = resultFragment();
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.pending.put(permission, subject);
            answers.add(subject);
            missing.add(permission);
        }
        if (!missing.isEmpty()) {
            int code = fragment.nextCode++ & 0xff;
            fragment.asked.put(code, missing.toArray(new String[0]));
            fragment.requestPermissions(fragment.asked.get(code), code);
        }
        return Observable.concat(answers);
    }

    private ResultFragment resultFragment() {
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the system's answer and hands each permission's result to its waiting stream. */
    public static final class ResultFragment extends Fragment {
        final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();
        final Map<Integer, String[]> asked = new HashMap<>();
        int nextCode = 0;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            String[] askedFor = asked.remove(requestCode);
            // A cancelled request answers with no permissions: each one it asked for counts as denied.
            if (permissions.length == 0 && askedFor != null) {
                permissions = askedFor;
                grantResults = new int[askedFor.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    subject.onComplete();
                }
            }
        }
    }
}
