/*
 * Lazy initializer that returns a new empty ArrayList on every invoke; BigImgActivity shares its
 * single instance for the gallery list.
 */
package com.velnevia.mlgb.mvp.view.activity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyListFactory extends Lambda implements Function0 {
	public static final EmptyListFactory instance = new EmptyListFactory();

	EmptyListFactory() {
		super(0);
	}

	@Override
	public final ArrayList invoke() {
		return new ArrayList();
	}
}
