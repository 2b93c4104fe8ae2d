// Stand-in for com.hitomi.cmlibrary.CircleMenu (a circle menu widget): a FrameLayout whose child 0
// is the round main button and children 1..n the sub buttons, in addSubMenu order.
package com.hitomi.cmlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleMenu extends FrameLayout {
    private final ImageView mainButton;
    private final List<ImageView> subButtons = new ArrayList<>();
    private int openIcon;
    private int closeIcon;
    private boolean opened;
    private OnMenuSelectedListener listener;

    public CircleMenu(Context context) {
        this(context, null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = roundButton(0);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close();
                } else {
                    open();
                }
            }
        });
        addView(mainButton);
    }

    public CircleMenu setMainMenu(int color, int openIconRes, int closeIconRes) {
        ((GradientDrawable) mainButton.getBackground()).setColor(color);
        openIcon = openIconRes;
        closeIcon = closeIconRes;
        mainButton.setImageResource(opened ? closeIcon : openIcon);
        return this;
    }

    public CircleMenu addSubMenu(int color, int iconRes) {
        final ImageView sub = roundButton(color);
        sub.setImageResource(iconRes);
        sub.setVisibility(opened ? VISIBLE : GONE);
        final int index = subButtons.size();
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) {
                    listener.onMenuSelected(index);
                }
            }
        });
        subButtons.add(sub);
        addView(sub);
        if (opened) {
            layoutSubs();
        }
        return this;
    }

    public CircleMenu setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private ImageView roundButton(int color) {
        int size = dp(48);
        ImageView button = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        button.setBackground(circle);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        button.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        return button;
    }

    /**
     * Opening shows the sub buttons at once in their places on the circle, with no animation,
     * unlike the library's widget, which animates its menu opening and closing.
     */
    private void open() {
        opened = true;
        layoutSubs();
        for (ImageView sub : subButtons) {
            sub.setVisibility(VISIBLE);
        }
        mainButton.setImageResource(closeIcon);
    }

    private void close() {
        opened = false;
        for (ImageView sub : subButtons) {
            sub.setVisibility(GONE);
        }
        mainButton.setImageResource(openIcon);
    }

    private void layoutSubs() {
        int side = Math.min(getWidth(), getHeight());
        float radius = side > 0 ? side / 3f : dp(80);
        int count = subButtons.size();
        for (int i = 0; i < count; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            subButtons.get(i).setTranslationX((float) (radius * Math.cos(angle)));
            subButtons.get(i).setTranslationY((float) (radius * Math.sin(angle)));
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
