/*
 * Colour helpers: state arrays for building state lists, a CIEDE2000 distance between two Lab
 * colours, a 20% HSV darkening, and a weighted brightness test. The methods are independent and
 * keep no state.
 */
package com.mivorio.dev689035.app714311;

import android.graphics.Color;

public final class ColorUtils
{
    /**
     * A negative attribute id in a state array means the state must be absent, so this matches any
     * disabled state.
     */
    static final int[] STATE_DISABLED = { -android.R.attr.state_enabled };
    static final int[] STATE_FOCUSED = { android.R.attr.state_focused };
    static final int[] STATE_ACTIVATED = { android.R.attr.state_activated };
    static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
    static final int[] STATE_CHECKED = { android.R.attr.state_checked };
    static final int[] STATE_SELECTED = { android.R.attr.state_selected };
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = { -android.R.attr.state_pressed, -android.R.attr.state_focused };
    static final int[] EMPTY_STATE = {  };
    static final int[] PRESSED_ENABLED_STATE = { android.R.attr.state_pressed, android.R.attr.state_enabled };
    static final int[] FOCUSED_ENABLED_STATE = { android.R.attr.state_focused, android.R.attr.state_enabled };
    static final int[] CHECKED_ENABLED_STATE = { android.R.attr.state_checked, android.R.attr.state_enabled };
    static final int[] SELECTED_ENABLED_STATE = { android.R.attr.state_selected, android.R.attr.state_enabled };

    // CIEDE2000 colour difference between two CIELAB colours given as {L, a, b}
    public static double deltaE2000(double[] lab1, double[] lab2)
    {
        // Each array needs at least three entries, read as L, a, b. Shorter arrays throw
        // ArrayIndexOutOfBoundsException.
        double l1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];

        double l2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        double meanL = (l1 + l2) / 2;

        double meanC = (Math.sqrt(a1 * a1 + b1 * b1) + Math.sqrt(a2 * a2 + b2 * b2)) / 2.0f;

        // G falls as mean chroma grows. At meanC 0 it is 0.5, so a is scaled by 1.5, and at meanC
        // 25 it is about 0.146.
        double g = (1 - Math.sqrt(Math.pow(meanC, 7) / (Math.pow(meanC, 7) + Math.pow(25, 7)))) / 2.0f;

        double a1Prime = a1 * (1 + g);
        double a2Prime = a2 * (1 + g);

        double c1Prime = Math.sqrt((a1Prime * a1Prime) + (b1 * b1));
        double c2Prime = Math.sqrt((a2Prime * a2Prime) + (b2 * b2));

        double meanCPrime = (c1Prime + c2Prime) / 2;

        double meanHPrime;
        // atan2 gives -pi..pi, and adding 2 pi to negative values maps hue into 0..2 pi. For
        // example, b -1 and a' 1 give about 5.50 rad.
        double h1Prime = Math.atan2(b1, a1Prime) + ((Math.atan2(b1, a1Prime) < 0) ? 1 : 0) * 2 * Math.PI;

        double h2Prime = Math.atan2(b2, a2Prime) + ((Math.atan2(b2, a2Prime) < 0) ? 1 : 0) * 2 * Math.PI;

        // Hues more than pi apart are averaged across zero: 0.2 and 6.0 rad give (6.2 + 2 pi) / 2,
        // about 6.24, rather than 3.1.
        if (Math.abs(h1Prime - h2Prime) > Math.PI)
           meanHPrime = (h1Prime + h2Prime + 2 * Math.PI) / 2.0f ;
        else
           meanHPrime = (h1Prime + h2Prime) / 2.0f ;

        double t = 1 - 0.17 * Math.cos(meanHPrime - Math.PI / 6.0f) +
                       0.24 * Math.cos(2 * meanHPrime) +
                       0.32 * Math.cos(3 * meanHPrime + Math.PI / 30) -
                       0.2 * Math.cos(4 * meanHPrime - 63 * Math.PI / 180);

        double deltaHue;

        // The hue step takes the shorter way round the circle, so its magnitude never exceeds pi.
        if (Math.abs(h1Prime - h2Prime) <= Math.PI)
           deltaHue = h2Prime - h1Prime;
        else if (h2Prime <= h1Prime)
           deltaHue = h2Prime - h1Prime + 2 * Math.PI;
        else
           deltaHue = h2Prime - h1Prime - 2 * Math.PI;

        double deltaL = l2 - l1;
        double deltaC = c2Prime - c1Prime;
        double deltaH = 2 * Math.sqrt(c1Prime * c2Prime) * Math.sin(deltaHue / 2);

        double sL = 1 + ((0.015 * (meanL - 50) * (meanL - 50)) / Math.sqrt(20 + (meanL - 50) * (meanL - 50)));
        double sC = 1 + 0.045 * meanCPrime;
        double sH = 1 + 0.015 * meanCPrime * t;
        // deltaTheta peaks at pi/6 when the mean hue is 275 degrees and falls off with a 25-degree
        // width. It feeds the rotation term together with rT.
        double deltaTheta = Math.PI / 6.0f * Math.exp(-((meanHPrime * (180 / Math.PI) - 275) / 25) *
                                                 ((meanHPrime * (180 / Math.PI) - 275) / 25));
        double rT = -2 * Math.sqrt(Math.pow(meanCPrime, 7) / (Math.pow(meanCPrime, 7) + Math.pow(25, 7)));

        double kL = 1.0f;
        double kC = 1.0f;
        double kH = 1.0f;

        return Math.sqrt((deltaL / (kL * sL)) * (deltaL / (kL * sL)) +
                         (deltaC / (kC * sC)) * (deltaC / (kC * sC)) +
                         (deltaH / (kH * sH)) * (deltaH / (kH * sH)) +
                         rT * Math.sin( 2 * deltaTheta) * (deltaC / (kC * sC)) * (deltaH / (kH * sH)));
    }

    public static int darken(int color)
    {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        // Value is cut by 20%, so 1.0 becomes 0.8, while hue and saturation stay the same.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // This is a weighted sum of squared channels, and alpha is ignored. Below 16900 (130
        // squared) a colour counts as dark; pure white gives 65025 and pure green about 44932.
        int value = (int) (g * g * 0.691 + r * r * 0.241 + b * b * 0.068);
        return (value < 16900);
    }
}
