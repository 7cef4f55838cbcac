/*
 * Shows one drawable image with a caption in a full-screen window. The drawable resource id comes
 * from the "image_link" extra of the launching intent, and the caption comes from its "title"
 * extra.
 */
package com.welrolor.baasinternationalgroup.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.baasinternationalgroup.R;

public class FullScreenViewActivity extends AppCompatActivity {

    private static final int MAX_HEIGHT = 768;
    private static final int MAX_WIDTH = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so the no-title and
        // fullscreen flags are set first. Below Lollipop the activity keeps its title bar and its
        // default orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        setContentView(R.layout.activity_full_screen_view);

        Intent intent = getIntent();
        // When the intent has no "image_link" extra, the logo drawable is shown instead.
        int imageId = intent.getIntExtra("image_link", R.drawable.logo);
        String title = intent.getStringExtra("title");

        ImageView imageView = findViewById(R.id.tv_image_view);
        TextView tv_desc=findViewById(R.id.tv_decrp);
        tv_desc.setText(title);
        imageView.setImageDrawable(getDrawable(imageId));

    }

}
