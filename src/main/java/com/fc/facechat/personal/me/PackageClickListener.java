/*
 * Click handler for one top-up package row. It keeps the adapter and that row's package entity,
 * and on each click picks an action from the adapter's fromExchange flag.
 */
package com.fc.facechat.personal.me;

import android.view.View;

import com.fc.facechat.data.model_new.TopUpPackageEntity;

class PackageClickListener implements View.OnClickListener {

    final TopUpExchangeActivity.TopUpPackageAdapter adapter;
    final TopUpPackageEntity entity;

    PackageClickListener(TopUpExchangeActivity.TopUpPackageAdapter adapter, TopUpPackageEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        // fromExchange is read at click time. True opens the exchange dialog and false starts
        // payment, both for the same entity.
        if (adapter.fromExchange) {
            adapter.showExchangeDialog(entity);
        } else {
            adapter.startPayment(entity);
        }

    }

}
