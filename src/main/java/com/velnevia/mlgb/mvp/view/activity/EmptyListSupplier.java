/*
 * Supplies a new, mutable, empty list of wallet details each time it is invoked, and
 * WalletDetailActivity hands the shared instance to its lazy list field.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.mvp.model.entity.WalletDetail;

import java.util.ArrayList;
import java.util.List;

final class EmptyListSupplier implements kotlin.jvm.functions.Function0<List<WalletDetail>> {
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

    @Override
    public final List<WalletDetail> invoke() {
        return new ArrayList<>();
    }
}
