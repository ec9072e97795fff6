package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The crop screen in its plainest form: it gives the image back as it is.
 */
public class CropImageActivity extends Activity {

    public static void start(Activity activity, Uri image, boolean fixAspectRatio, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(image), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        finish();
    }
}
