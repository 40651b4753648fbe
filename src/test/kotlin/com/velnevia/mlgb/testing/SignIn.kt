package com.velnevia.mlgb.testing

import com.google.gson.Gson
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.UserInfo

/**
 * Signs a new user up and in through [Login] with a fresh phone, then gives their stand-in record [fields] over
 * the defaults (a chosen nickname "测试<id>") and caches it as the app's user; returns their id.
 * Each test gets its own user, so tests sharing the server don't see each other's changes.
 */
fun signInNewUser(vararg fields: Pair<String, Any?>): String {
    val store = Backend.server.store
    val id = Login.asPhone("1390000" + "%04d".format(store.nextId() % 10000)).id!!
    val user = store.find("user", "id", id)
    for ((k, v) in mapOf("nickname" to "测试$id", "last_set_nickname_time" to "2020-01-01 00:00:00") + fields) user.add(k, Gson().toJsonTree(v))
    MlgbApplication.appComponent.userTokenManager().updateUserInfo(Gson().fromJson(user, UserInfo::class.java))
    return id
}

/** Adds a record of [kind] with [fields] to the stand-in's store. */
fun seed(kind: String, vararg fields: Pair<String, Any?>) {
    val record = com.google.gson.JsonObject()
    for ((k, v) in fields) record.add(k, Gson().toJsonTree(v))
    Backend.server.store.add(kind, record)
}

/** Starts the app's main screen and opens the Me tab (page 4); waits until its buttons from the launch config are bound. */
fun openMeTab(): com.velnevia.mlgb.mvp.view.activity.MainActivity {
    val main = org.robolectric.Robolectric.buildActivity(com.velnevia.mlgb.mvp.view.activity.MainActivity::class.java).setup().get()
    main.findViewById<com.velnevia.library.view.NoScrollViewPager>(com.velnevia.mlgb.R.id.viewpager).currentItem = 4
    Backend.idleUntil { (main.findViewById<androidx.recyclerview.widget.RecyclerView>(com.velnevia.mlgb.R.id.rcy_room_buttons)?.adapter?.itemCount ?: 0) > 0 }
    while (org.robolectric.Shadows.shadowOf(main).nextStartedActivity != null) Unit
    return main
}

/** Taps [view] of [from] and opens, set up, the screen of [type] that the tap started, as the system would. */
fun <T : android.app.Activity> tapTo(from: android.app.Activity, view: android.view.View, type: Class<T>): T {
    view.performClick()
    return HomeScreens.next(from, type)
}

/**
 * Taps [button] of [activity], picks a fresh picture in the image picker (request 110) and confirms the crop screen
 * (request 69); both answers go back to [activity] as the system would deliver them.
 */
fun pickAndCrop(activity: android.app.Activity, button: android.view.View) {
    val app = activity.application
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    button.performClick()
    val screen = org.robolectric.Shadows.shadowOf(activity)
    val picker = screen.nextStartedActivityForResult
    val file = java.io.File(app.cacheDir, "picked.png")
    file.outputStream().use { android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    screen.receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.fromFile(file))))
    val crop = screen.nextStartedActivityForResult
    val cropper = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
    ((cropper.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
    val done = org.robolectric.Shadows.shadowOf(cropper)
    screen.receiveResult(crop.intent, done.resultCode, done.resultIntent)
}
