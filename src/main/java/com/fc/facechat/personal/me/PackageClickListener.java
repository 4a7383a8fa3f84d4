package com.fc.facechat.personal.me;

import android.view.View;

import com.fc.facechat.data.model_new.TopUpPackageEntity;

class PackageClickListener implements View.OnClickListener {

    final TopUpExchangeActivity.TopUpPackageAdapter selector;
    final TopUpPackageEntity entity;

    PackageClickListener(TopUpExchangeActivity.TopUpPackageAdapter selector, TopUpPackageEntity entity) {
        this.selector = selector;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        if (selector.fromExchange) {
            selector.showExchangeDialog(entity);
        } else {
            selector.startPayment(entity);
        }

    }

}
