/*
 * Holds integer min and max bounds plus an untyped steps list.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Linebar (
		val min:Int,
		val max:Int,
		val steps: ArrayList<Any>)
