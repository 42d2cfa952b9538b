/*
 * Shows an input dialog built on NativeDialog. On done, a non-blank text goes to the
 * ITextListener, and the dialog closes whether or not the text was blank. After the content is
 * set, showNative is handed the guideline and ad container of this layout.
 */
package com.ixtedex.slide.show.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ixtedex.slide.show.R;

/**
 * Asks for a text to put on the preview, with a native ad below the field.
 */
public class AddTextDialog extends NativeDialog {
    private ITextListener textListener;

    public AddTextDialog(@NonNull Activity context, ITextListener textListener) {
        super(context);
        this.textListener = textListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_text);
        final EditText text = findViewById(R.id.text);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text adds nothing.
                if (text.getText().toString().trim().length() > 0) {
                    // Only the check trims: "  hi " is passed on with its spaces.
                    textListener.textAdded(text.getText().toString());
                }
                dismiss();
            }
        });
        // Must run after setContentView, since both views are found in dialog_add_text.
        showNative(findViewById(R.id.guideline), findViewById(R.id.adContainer));
    }

    public interface ITextListener {
        void textAdded(String text);
    }
}
