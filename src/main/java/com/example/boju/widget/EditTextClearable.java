/*
 * Adds a tappable clear icon as the right compound drawable of an edit field. A text watcher and
 * the focus callback both call setClearIconVisible, so the icon shows only while the field is
 * focused and not empty. A tap released over the icon's column empties the text, which in turn
 * makes the watcher hide the icon.
 */
package com.example.boju.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties the field. The icon is the layout's drawableRight, or a system clear icon.
 */
public class EditTextClearable extends AppCompatEditText {

    private Drawable mClearDrawable;

    public EditTextClearable(Context context) {
        this(context, null);
    }

    public EditTextClearable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable. One from the layout keeps its own bounds. The fallback
        // gets bounds as large as the text size, because setCompoundDrawables uses the bounds as
        // they are.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) getTextSize();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon lies between the plain right padding and the total right padding, which
            // adds the drawable and its gap. Only x is tested, so any height in that column
            // counts.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still goes to the normal handling, so the field keeps its usual focus and
        // cursor behaviour.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
