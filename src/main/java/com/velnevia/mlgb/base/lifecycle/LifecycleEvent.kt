package com.velnevia.mlgb.base.lifecycle

/**
 * The lifecycle events that screens and dialogs send through their lifecycleSubject.
 */
enum class LifecycleEvent { CREATE, START, RESUME, PAUSE, STOP, DESTROY }
