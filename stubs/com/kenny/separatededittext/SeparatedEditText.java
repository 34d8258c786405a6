// Stand-in for SeparatedEditText (com.kenny.separatededittext, not served by any registry): an
// EditText of fixed length (android:maxLength, default 6) drawn as a plain field, not as boxes.
package com.kenny.separatededittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class SeparatedEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 6;

    private final int maxLength;
    private TextChangedListener textChangedListener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int length = attrs == null ? -1 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1);
        if (length <= 0) {
            length = DEFAULT_LENGTH;
            // android:maxLength, when given, is applied by TextView itself.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        maxLength = length;

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener == null) return;
                textChangedListener.textChanged(s);
                if (s.length() == maxLength) {
                    textChangedListener.textCompleted(s);
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void clearText() {
        setText("");
    }

    public interface TextChangedListener {
        /**
         * Called on every change.
         */
        void textChanged(CharSequence changeText);

        /**
         * Called when all maxLength characters are entered.
         */
        void textCompleted(CharSequence text);
    }
}
