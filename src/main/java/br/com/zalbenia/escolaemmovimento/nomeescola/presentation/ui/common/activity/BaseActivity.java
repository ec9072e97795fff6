package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.component.AppComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.ApiException;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

/**
 * Base of the app's screens. It is also what their fragments use to show dialogs, messages and
 * errors.
 */
public class BaseActivity extends AppCompatActivity {
    private AlertDialog alertDialog;

    public AppComponent getApplicationComponent() {
        return ((DefaultApplication) getApplication()).getAppComponent();
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public int getGradientStartColor() {
        return ContextCompat.getColor(this, R.color.base_color_app);
    }

    public int getGradientEndColor() {
        return ContextCompat.getColor(this, R.color.base_color_app_secondary);
    }

    /**
     * Shows the error's own string resource where it has one, otherwise its message. (Screens
     * override showError with a call to this, so this does not call showError.)
     */
    public void handleError(Exception error) {
        Integer messageRes = (error instanceof ApiException ? ((ApiException) error).getMessageRes() : null);
        showAlert(messageRes != null ? getString(messageRes) : error.getMessage(), null, null);
    }

    public void showError(Exception error) {
        handleError(error);
    }

    public void showDialog(int messageRes, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        showAlert(getString(messageRes), onPositive, onNegative);
    }

    private void showAlert(String message, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onPositive);
        if (onNegative != null) {
            builder.setNegativeButton(android.R.string.cancel, onNegative);
        }
        alertDialog = builder.show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The message with an action (OK) and, where given, a cancel; each listener gets its button.
     */
    public void showMessage(int messageRes, View.OnClickListener onAction, View.OnClickListener onCancel) {
        showDialog(messageRes, onAction == null ? null : (dialog, which) -> onAction.onClick(((AlertDialog) dialog).getButton(which)),
                onCancel == null ? null : (dialog, which) -> onCancel.onClick(((AlertDialog) dialog).getButton(which)));
    }

    /**
     * No Material library here: the snackbar is shown as a message with its action.
     */
    public void showSnackbar(int messageRes, View.OnClickListener onAction, View.OnClickListener onCancel) {
        showMessage(messageRes, onAction, onCancel);
    }

    public void show(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Screens the activity started for a fragment (the crop screen) answer here: their results go
     * on to the fragments. What the fragments started themselves comes back through the activity
     * result registry, under request codes from 0x10000 up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode < 0x10000) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), "DIALOG_MESSAGE");
    }

    public void show(Exception error) {
        showError(error);
    }

    public void show(DialogFragment dialog) {
        showDialog(dialog);
    }

    public Context getContext() {
        return this;
    }

    public void dismissDialog(String tag) {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    public void dismissDialogs() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the file in the app that views its URL.
     */
    public void open(FileDescriptor file) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file.getUrl())));
    }
}
