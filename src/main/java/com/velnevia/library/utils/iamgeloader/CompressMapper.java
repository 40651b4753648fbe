/*
 * Rx map step that turns one image file into the list of files Luban returns for it, built with
 * the stored context; ImageLoader.compressImage runs it on an io thread.
 */
package com.velnevia.library.utils.iamgeloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.functions.Function;
import top.zibin.luban.Luban;

final class CompressMapper<T, R> implements Function<File, List<File>> {
   final Context context;

   @Override
   public List<File> apply(File it) throws IOException {
      // get() runs synchronously, and an IOException thrown here reaches the subscriber as an Rx
      // error instead of a value.
      return Luban.with(context).load(it).get();
   }

   CompressMapper(Context context) {
      this.context = context;
   }
}
