/*
 * Maps each FilterType to a new GPUImage filter for the background effects. Blur, edge, sharpen
 * and similar types use GPUImage's own filters with fixed strengths; the colour looks are
 * GPUImageColorMatrixFilter instances whose 4x4 matrices come from scale, gray or tinted or are
 * written out. Each call returns a fresh filter object. FilterList pairs display names with types
 * in the order they are added, so one index picks a matching name and type.
 */
package com.dorbenix.android.gpuimage;

import android.content.Context;
import android.graphics.PointF;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The background effects: a list of named filter types and the GPUImage filter for each type.
 * Effects that are colour transforms (grayscale, sepia, invert, monochrome, and the photo looks
 * whose curve and lookup images the app does not carry) are colour matrices. Each of those is its
 * own class (an anonymous subclass), because the editor only switches filters when the class
 * changes.
 */
public class GPUImageFilterTools {

    /**
     * Every FilterType value has a case here, so the default throws only for a value added to the
     * enum without one; a null type throws before the switch chooses anything.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter(2.0f);
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter(1.0f);
            case VIGNETTE:
                // A black vignette centred at (0.5, 0.5) in texture coordinates, starting at 0.3
                // and ending at 0.75 of the distance from the centre.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case PIXELATION:
                return new GPUImagePixelationFilter(10.0f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter(10.0f);
            case EMBOSS:
                return new GPUImageEmbossFilter(1.0f);
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection(1.0f);
            case GRAYSCALE:
                // The weights sum to 1, so white stays white, while pure red (1, 0, 0) becomes
                // 0.299 in all three channels.
                return new GPUImageColorMatrixFilter(1.0f, gray(0.299f, 0.587f, 0.114f)) {};
            case I_INKWELL:
                // I_INKWELL is greyscale too, with the rounder weights 0.3, 0.6 and 0.1.
                return new GPUImageColorMatrixFilter(1.0f, gray(0.3f, 0.6f, 0.1f)) {};
            case MONOCHROME:
                // With tint (0.6, 0.45, 0.3), white comes out as (1.2, 0.9, 0.6), a warm tone.
                return new GPUImageColorMatrixFilter(1.0f, tinted(0.6f, 0.45f, 0.3f)) {};
            case SEPIA:
                // The red, green and blue weight groups sum to 1.2, 1.0 and 0.8, so white turns
                // warm, with red above green above blue.
                return new GPUImageColorMatrixFilter(1.0f, new float[]{
                        0.3588f, 0.7044f, 0.1368f, 0.0f,
                        0.2990f, 0.5870f, 0.1140f, 0.0f,
                        0.2392f, 0.4696f, 0.0912f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f}) {};
            case INVERT:
                // Scaling by -1 with the added 1 inverts each channel: red 0.2 with alpha 1
                // becomes 0.8.
                return new GPUImageColorMatrixFilter(1.0f, scale(-1.0f, -1.0f, -1.0f)) {};
            case TONE_CURVE:
                // TONE_CURVE and LOOKUP_AMATORKA apply at intensity 1.0, while the scaled I_ looks
                // below apply at 0.8, mixing 80% of the transformed colour with 20% of the
                // original.
                return new GPUImageColorMatrixFilter(1.0f, scale(1.1f, 1.05f, 0.95f)) {};
            case LOOKUP_AMATORKA:
                return new GPUImageColorMatrixFilter(1.0f, scale(1.05f, 1.0f, 0.9f)) {};
            case I_1977:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.1f, 0.95f, 1.05f)) {};
            case I_AMARO:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.05f, 1.05f, 1.1f)) {};
            case I_BRANNAN:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.1f, 1.0f, 0.85f)) {};
            case I_EARLYBIRD:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.1f, 1.0f, 0.8f)) {};
            case I_HEFE:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.15f, 1.05f, 0.9f)) {};
            case I_HUDSON:
                return new GPUImageColorMatrixFilter(0.8f, scale(0.95f, 1.0f, 1.15f)) {};
            case I_LOMO:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.15f, 1.1f, 0.9f)) {};
            case I_LORDKELVIN:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.2f, 1.0f, 0.8f)) {};
            case I_NASHVILLE:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.1f, 1.0f, 0.95f)) {};
            case I_RISE:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.08f, 1.04f, 0.96f)) {};
            case I_SIERRA:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.05f, 1.0f, 0.98f)) {};
            case I_SUTRO:
                return new GPUImageColorMatrixFilter(0.8f, scale(0.95f, 0.9f, 0.95f)) {};
            case I_TOASTER:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.2f, 0.95f, 0.85f)) {};
            case I_VALENCIA:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.08f, 1.0f, 0.92f)) {};
            case I_WALDEN:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.05f, 1.05f, 0.85f)) {};
            case I_XPROII:
                return new GPUImageColorMatrixFilter(0.8f, scale(1.1f, 1.05f, 0.8f)) {};
            default:
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    /** Each channel multiplied by its factor; a negative factor also adds 1 (inverts). */
    private static float[] scale(float r, float g, float b) {
        // Each group of four numbers holds the red, green, blue and alpha weights of one output
        // channel; the alpha weight of 1 supplies the added 1 for an opaque pixel.
        return new float[]{
                r, 0.0f, 0.0f, r < 0 ? 1.0f : 0.0f,
                0.0f, g, 0.0f, g < 0 ? 1.0f : 0.0f,
                0.0f, 0.0f, b, b < 0 ? 1.0f : 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
    }

    /** The luminance with the given weights in all three channels. */
    private static float[] gray(float r, float g, float b) {
        // Every output channel gets the same weighted sum, which makes the result grey.
        return new float[]{
                r, g, b, 0.0f,
                r, g, b, 0.0f,
                r, g, b, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
    }

    /** The luminance tinted with a colour. */
    private static float[] tinted(float r, float g, float b) {
        // These weights also sum to 1, so the grey of white is 1 before the tint.
        float[] m = gray(0.2125f, 0.7154f, 0.0721f);
        for (int i = 0; i < 3; i++) {
            float tint = i == 0 ? r : i == 1 ? g : b;
            for (int j = 0; j < 3; j++) {
                // i * 4 + j covers only the red, green and blue weights of output channel i; each
                // is multiplied by twice its tint, so a tint of 0.5 leaves that channel's grey
                // unchanged.
                m[i * 4 + j] *= tint * 2;
            }
        }
        return m;
    }

    public enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, EMBOSS, POSTERIZE, GAMMA, INVERT,
        PIXELATION, MONOCHROME, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR,
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /** Effect names and their filter types, in the order they are offered. */
    public static class FilterList {
        /**
         * Parallel lists: addFilter appends to both, so index i names and types the same effect in
         * each.
         */
        public List<String> names = new LinkedList<>();
        public List<FilterType> filters = new LinkedList<>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }

        /**
         * An index outside the list throws IndexOutOfBoundsException.
         */
        public String getName(int index) {
            return names.get(index);
        }
    }

    /**
     * Changes one filter's strength from a percentage. The editor keeps a field of this type and
     * does not adjust filters this way.
     */
    public static class FilterAdjuster {
    }
}
