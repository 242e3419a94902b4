package com.beltero.fragments;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.beltero.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * The base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Sets up a fragment's views once they are found; nothing by default.
     */
    protected void setUpViews() {
    }

    /**
     * Tells that a permission is denied, with an action that opens the app's settings, where the
     * user can grant it after choosing "never ask again".
     */
    protected void showSnackBar(View root, String permissionString) {
        Snackbar snackbar = Snackbar.make(root, permissionString + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        snackbar.show();
    }
}
