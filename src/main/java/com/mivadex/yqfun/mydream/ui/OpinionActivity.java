/*
 * Shows the static activity_opininon layout under a title header whose back button finishes the
 * activity.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivadex.yqfun.mydream.R;

public class OpinionActivity extends AppCompatActivity {
    ImageView backWrap;
    TextView simpleTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opininon);
        simpleTitle  = findViewById(R.id.simpleTitle);
        simpleTitle.setText("软件介绍");
        backWrap  = findViewById(R.id.backWrap);
        // Finishing returns to whichever screen started this one; this screen has no other
        // navigation.
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
