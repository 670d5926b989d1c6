/*
 * LinearLayout that appends a toggle button after inflation and shows or hides all other children
 * together. It starts collapsed, and a touch on an attached web view collapses it.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Button toggle = new Button(getContext());
        toggle.setText("菜单");
        // The first child's visibility serves as the shared state, so a click flips every sibling
        // at once.
        toggle.setOnClickListener(v -> setExpanded(getChildAt(0).getVisibility() != VISIBLE));
        addView(toggle);
        collapse();
    }

    private void setExpanded(boolean expanded) {
        // Stops before the last child, the appended button, so the button always stays visible.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    public void attachToWebView(View webView) {
        webView.setOnTouchListener((v, event) -> {
            collapse();
            return false;
        });
    }
}
