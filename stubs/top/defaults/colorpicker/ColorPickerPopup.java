/*
 * Stand-in for a colour-picker library that can't be had here: a dialog built from plain views,
 * with a slider each for red, green and blue (and alpha when enabled), that reports the colour.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerPopup {
    public interface ColorPickerObserver {
        void onColor(int color, boolean fromUser);

        void onColorPicked(int color);
    }

    private final Builder builder;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    private static int color(int[] argb) {
        return Color.argb(argb[0], argb[1], argb[2], argb[3]);
    }

    /**
     * The anchor is not used here: this stub opens an AlertDialog of sliders, whereas the library
     * shows a popup window with a colour wheel.
     */
    public void show(View anchor, final ColorPickerObserver observer) {
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View indicator = new View(context);
        final TextView value = new TextView(context);
        if (builder.showIndicator) {
            layout.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        }
        if (builder.showValue) {
            layout.addView(value);
        }
        final int[] argb = {Color.alpha(builder.initialColor), Color.red(builder.initialColor),
                Color.green(builder.initialColor), Color.blue(builder.initialColor)};
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                indicator.setBackgroundColor(color(argb));
                value.setText(String.format("#%08X", color(argb)));
            }
        };
        update.run();
        for (int i = builder.enableAlpha ? 0 : 1; i < 4; i++) {
            final int channel = i;
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgress(argb[i]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    argb[channel] = progress;
                    update.run();
                    observer.onColor(color(argb), fromUser);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(slider);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(builder.okTitle, (dialog, which) ->
                        observer.onColorPicked(color(argb)))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.WHITE;
        private boolean enableAlpha;
        private boolean showIndicator;
        private boolean showValue;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
