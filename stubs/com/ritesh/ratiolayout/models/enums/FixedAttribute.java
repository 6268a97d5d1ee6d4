/*
 * Stand-in for the ratiolayout library's FixedAttribute (not served by any registry): which side
 * of a RatioRelativeLayout is fixed; the other side follows it by the ratio.
 */
package com.ritesh.ratiolayout.models.enums;

public enum FixedAttribute {
    WIDTH, HEIGHT
}
