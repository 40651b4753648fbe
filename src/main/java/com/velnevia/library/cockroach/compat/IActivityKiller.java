/*
 * Contract for handling a launch, resume, pause or stop step, each given its Message.
 */
package com.velnevia.library.cockroach.compat;

import android.os.Message;

public interface IActivityKiller {

    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);

}
