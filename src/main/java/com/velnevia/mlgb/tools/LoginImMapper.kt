/*
 * Flat-maps received IM credentials into a login Observable, first storing them on manager as
 * imInfo.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.IMInfo

import io.reactivex.Observable
import io.reactivex.functions.Function

class LoginImMapper(val manager: IMManager) : Function<IMInfo, Observable<Boolean>> {

    override fun apply(t: IMInfo): Observable<Boolean> {
        manager.imInfo = t
        return Observable.create(LoginImSubscribe(this, t))
    }
}
