/*
 * Converts between packed Android color ints and CIE XYZ on a 0..100 scale, computes relative
 * luminance, blends or alpha-composites two colors, and swaps a color's alpha byte. Luminance
 * writes through a per-thread three-element buffer, so repeated calls on one thread reuse the same
 * array.
 */
package app.color;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Scratch XYZ buffer, one per thread, so concurrent luminance calls never share an array; it
     * is created on first use by calculateLuminance.
     */
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    public static int XYZToColor(double x, double y, double z) {
        // Linear RGB from XYZ through the inverse sRGB (D65) matrix; for example XYZ (95.05, 100,
        // 108.9) gives linear red of about 100, which the steps below turn into 255.
        double red = ((-1.5372d) * y) + (3.2406d * x) + ((-0.4986d) * z);
        double green = (1.8758d * y) + ((-0.9689d) * x) + (0.0415d * z);
        double blue = ((-0.2040d) * y) + (0.0557d * x) + (1.057d * z);
        double linearRed = red / 100.0d;
        double linearGreen = green / 100.0d;
        double linearBlue = blue / 100.0d;
        // Gamma-encodes each channel: values up to 0.0031308 are scaled by 12.92, larger ones
        // become 1.055 * v^(1/2.4) - 0.055, so v = 1.0 maps to 1.0.
        double srgbRed = linearRed > 0.0031308d ? (Math.pow(linearRed, 1.0d / 2.4d) * 1.055d) - 0.055d : linearRed * 12.92d;
        double srgbGreen = linearGreen > 0.0031308d ? (Math.pow(linearGreen, 1.0d / 2.4d) * 1.055d) - 0.055d : linearGreen * 12.92d;
        double srgbBlue = linearBlue > 0.0031308d ? (Math.pow(linearBlue, 1.0d / 2.4d) * 1.055d) - 0.055d : linearBlue * 12.92d;
        int redValue = (int) Math.round(srgbRed * 255.0d);
        // Out-of-gamut input can land outside 0..255, so each channel is clamped, green and blue
        // inline in the return below.
        int clampedRed = redValue < 0 ? 0 : Math.min(redValue, 255);
        int greenValue = (int) Math.round(srgbGreen * 255.0d);
        int blueValue = (int) Math.round(srgbBlue * 255.0d);
        return Color.rgb(clampedRed, greenValue < 0 ? 0 : Math.min(greenValue, 255), blueValue < 0 ? 0 : Math.min(blueValue, 255));
    }

    public static int blendARGB(float ratio, int color1, int color2) {
        // Each channel is color2*ratio + color1*(1-ratio), truncated by the int cast; ratio 0.5
        // between red 0 and red 255 yields 127.
        float inverseRatio = 1.0f - ratio;
        return Color.argb((int) ((Color.alpha(color2) * ratio) + (Color.alpha(color1) * inverseRatio)), (int) ((Color.red(color2) * ratio) + (Color.red(color1) * inverseRatio)), (int) ((Color.green(color2) * ratio) + (Color.green(color1) * inverseRatio)), (int) ((Color.blue(color2) * ratio) + (Color.blue(color1) * inverseRatio)));
    }

    // Converts the color to XYZ in a per-thread buffer and returns Y scaled to 0..1.
    public static double calculateLuminance(int color) {
        ThreadLocal<double[]> threadLocal = tempArray;
        double[] outXyz = threadLocal.get();
        if (outXyz == null) {
            outXyz = new double[3];
            threadLocal.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double redNorm = red / 255.0d;
        // Undoes sRGB gamma, using the linear segment below 0.04045 and the 2.4 power curve above
        // it; the alpha byte is never read.
        double redLinear = redNorm < 0.04045d ? redNorm / 12.92d : Math.pow((redNorm + 0.055d) / 1.055d, 2.4d);
        double greenNorm = green / 255.0d;
        double greenLinear = greenNorm < 0.04045d ? greenNorm / 12.92d : Math.pow((greenNorm + 0.055d) / 1.055d, 2.4d);
        double blueComponent = blue / 255.0d;
        if (blueComponent < 0.04045d) {
            blueComponent /= 12.92d;
        } else {
            blueComponent = Math.pow((0.055d + blueComponent) / 1.055d, 2.4d);
        }
        // X and Z stay in the buffer but only Y is returned; pure white gives (0.2126 + 0.7152 +
        // 0.0722) * 100 = 100, hence a result of 1.0.
        outXyz[0] = ((0.3576d * greenLinear) + (0.4124d * redLinear) + (0.1805d * blueComponent)) * 100.0d;
        double luminance = ((0.7152d * greenLinear) + (0.2126d * redLinear) + (0.0722d * blueComponent)) * 100.0d;
        outXyz[1] = luminance;
        outXyz[2] = ((0.1192d * greenLinear) + (0.0193d * redLinear) + (0.9505d * blueComponent)) * 100.0d;
        return luminance / 100.0d;
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int fgAlphaInverse = 255 - fgAlpha;
        // Source-over alpha; fgAlpha 128 over an opaque background gives 255 - (0 * 127) / 255 =
        // 255.
        int compositeAlpha = 255 - (((255 - bgAlpha) * fgAlphaInverse) / 255);
        int fgRed = Color.red(foreground);
        int bgRed = Color.red(background);
        int fgGreen = Color.green(foreground);
        int bgGreen = Color.green(background);
        int fgBlue = Color.blue(foreground);
        int bgBlue = Color.blue(background);
        // A composite alpha of zero yields 0 per channel instead of dividing by zero; red 255 at
        // alpha 128 over opaque red 0 gives 255*255*128 / 65025 = 128.
        return Color.argb(compositeAlpha, compositeAlpha != 0 ? ((255 * fgRed * fgAlpha) + (bgRed * bgAlpha * fgAlphaInverse)) / (compositeAlpha * 255) : 0, compositeAlpha != 0 ? ((255 * fgGreen * fgAlpha) + (bgGreen * bgAlpha * fgAlphaInverse)) / (compositeAlpha * 255) : 0, compositeAlpha != 0 ? ((255 * fgBlue * fgAlpha) + (bgBlue * bgAlpha * fgAlphaInverse)) / (compositeAlpha * 255) : 0);
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The mask keeps the three RGB bytes and drops the old alpha; an alpha of 128 or more sets
        // the sign bit, so the returned int is negative.
        return (16777215 & color) | (alpha << 24);
    }
}
