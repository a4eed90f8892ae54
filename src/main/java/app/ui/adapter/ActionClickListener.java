package app.ui.adapter;

import app.ads.download.AdUtil;
import app.home.RecommendFragment;
import app.ui.widget.ClickCallbackHolder;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.m_2;

import kotlin.jvm.functions.Function1;

import u1.j_2;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ActionClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final Object owner = this.owner;
        switch (this.mode) {
            case 0:
                CartoonAdapter cartoonAdapter = (CartoonAdapter) owner;
                cartoonAdapter.requestOptions.invoke();
                break;
            case 1:
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) owner;
                wallpaperAdapter.requestOptions.invoke();
                break;
            case 2:
                ClickCallbackHolder callbackHolder = (ClickCallbackHolder) owner;
                Function1 callback = callbackHolder.onItemClick;
                if (callback != null) {
                    callback.invoke(callbackHolder);
                    break;
                }
                break;
            case 3:
                RecommendFragment fragment = (RecommendFragment) owner;
                FragmentActivity activity = fragment.requireActivity();
                AdUtil.showRewardVideo(activity, null);
                break;
            case 4:
                m_2 picker = (m_2) owner;
                picker.e();
                throw null;
            case 5:
                final u1.d_2 clearTextDelegate = (u1.d_2) owner;
                EditText editText = clearTextDelegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    break;
                }
                break;
            case 6:
                ((j_2) owner).u();
                break;
            default:
                final u1.t_2 passwordDelegate = (u1.t_2) owner;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // Toggle between hidden and plain text, keeping the cursor position
                    passwordDelegate.f.setTransformationMethod(textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod) ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                }
                break;
        }
    }
}
