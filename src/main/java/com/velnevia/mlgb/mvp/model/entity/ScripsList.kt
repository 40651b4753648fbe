/*
 * Wraps the ScripsData entries as one list under a data field.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ScripsList(val data: List<ScripsData>)
