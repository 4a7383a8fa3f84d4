/*
 * Shows a received flower from the extras that IMActivity.openFlowerActivity puts in its intent:
 * the logo from "flowerlog" when present, the name from "flowername" and the ticket from
 * "flowerticket". The close button's listener receives this activity.
 */
package com.fc.facechat.im.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.R;

public class OpenFlowerActitivy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_flower);

        SimpleDraweeView flowerLogo = (SimpleDraweeView)findViewById(R.id.img_flower_logo);
        TextView flowerName = (TextView)findViewById(R.id.tv_flower_name);
        TextView flowerPrice = (TextView)findViewById(R.id.tv_flower_price);
        // The logo is parsed only when present because Uri.parse throws on null.
        if(getIntent().getStringExtra("flowerlog") != null) {
            flowerLogo.setImageURI(Uri.parse(getIntent().getStringExtra("flowerlog")));
        }
        flowerName.setText(getIntent().getStringExtra("flowername"));
        // A ticket of "20" shows as "x20".
        flowerPrice.setText("x" + getIntent().getStringExtra("flowerticket"));

        ImageView back = (ImageView)findViewById(R.id.img_close_btn);


        back.setOnClickListener(new CloseClickListener(this));
    }
}
