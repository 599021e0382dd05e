/*
 * A fixed list of filter names. Their ordinal() values follow the declaration order, so reordering
 * the constants shifts them.
 */
package cn.com.jalnenor.azdome.constant.retouch;

/** The looks the image editor offers; NONE keeps the picture as it is. */
public enum MagicFilterType {
    NONE,
    FAIRYTALE,
    SUNRISE,
    SUNSET,
    HEALTHY,
    SWEETS,
    ROMANCE,
    SAKURA,
    WARM,
    ANTIQUE
}
