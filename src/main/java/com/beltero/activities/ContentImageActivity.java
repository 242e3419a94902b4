/*
 * Shows one remote image full screen in a MenorImageView, taking its address from the image_url
 * extra of the launching intent; the screen holds no other state.
 */
package com.beltero.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltero.R;
import com.beltero.imagecaching.MenorImageView;

/**
 * Shows the image at the extra "image_url" over the whole screen.
 */
public class ContentImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_image);
        MenorImageView imageView = findViewById(R.id.content_image_View);
        // The URL string goes straight from the extras to the view together with the flag false.
        imageView.setImageUrl(getIntent().getExtras().getString("image_url"), false);
    }
}
