/*
 * Turns a MagicFilterType into a newly built GPUImage filter or filter group, then renders the
 * bitmap through it with the caller's GPUImage. applyFilter sets the filter on that shared
 * GPUImage, so the filter stays set for whatever that object renders next. Inside a group the
 * filters run in list order, and each one works on the previous one's output.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Renders a bitmap through the GPUImage filter that stands for a MagicFilterType. */
public class FilterProcessor {
    /** Returns a new bitmap; the source bitmap is left as it is. */
    public static Bitmap applyFilter(Context context, GPUImage gpuImage, Bitmap bitmap, MagicFilterType type) {
        gpuImage.setFilter(createFilter(type));
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    // GPUImage destroys a filter after rendering with it, so each call builds a new one.
    private static GPUImageFilter createFilter(MagicFilterType type) {
        // type must not be null, because a switch on a null enum throws NullPointerException
        // before any filter is set.
        switch (type) {
            case FAIRYTALE:
                // Brightness adds 0.08 and saturation drops to 0.8 of normal. The RGB filter then
                // scales red by 0.95, green by 1.0 and blue by 1.1.
                return group(new GPUImageBrightnessFilter(0.08f), new GPUImageSaturationFilter(0.8f),
                        new GPUImageRGBFilter(0.95f, 1.0f, 1.1f));
            case SUNRISE:
                // A temperature of 5800 is above the library's neutral 5000, so the image warms
                // before a small brightness lift and contrast 1.1.
                return group(new GPUImageWhiteBalanceFilter(5800f, 0.1f), new GPUImageBrightnessFilter(0.05f),
                        new GPUImageContrastFilter(1.1f));
            case SUNSET:
                // Red goes up 15% and blue down 20%, then contrast 1.15 is applied.
                return group(new GPUImageRGBFilter(1.15f, 0.95f, 0.8f), new GPUImageContrastFilter(1.15f));
            case HEALTHY:
                return group(new GPUImageSaturationFilter(1.3f), new GPUImageContrastFilter(1.1f));
            case SWEETS:
                return group(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f), new GPUImageBrightnessFilter(0.05f));
            case ROMANCE:
                return group(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f), new GPUImageVignetteFilter());
            case SAKURA:
                return group(new GPUImageRGBFilter(1.05f, 0.92f, 1.0f), new GPUImageBrightnessFilter(0.1f),
                        new GPUImageSaturationFilter(0.9f));
            case WARM:
                // This is the only case that returns a single filter rather than a group. Tint 0
                // adds no green-magenta shift.
                return new GPUImageWhiteBalanceFilter(7000f, 0f);
            case ANTIQUE:
                return group(new GPUImageSepiaToneFilter(0.8f), new GPUImageVignetteFilter());
            default:
                // Any type without its own case gets the plain pass-through filter, so the output
                // looks like the source.
                return new GPUImageFilter();
        }
    }

    /**
     * Wraps the varargs in a list, and the group applies the filters in the order they were
     * passed.
     */
    private static GPUImageFilter group(GPUImageFilter... filters) {
        return new GPUImageFilterGroup(Arrays.asList(filters));
    }
}
