/*
 * Gathers static helpers for theme attribute and color lookup, a luminance test, color blending,
 * parent elevation tracking, input-method surrounding-text extras, two string escapes, and the
 * scroll-bar extent, offset and range of an item list. It also declares an abstract instance
 * contract for view dragging, capture and text transformation. resolve underlies resolveBoolean,
 * resolveOrThrow and resolveColor, and resolveColorOrThrow builds on resolveOrThrow.
 * escapeProperty and unescapeProperty are inverses. The static fields form an instant-app cache
 * that isInstantApp reads and writes while holding the class lock.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.f_2;

import colors.ColorMath;

import com.google.android.gms.internal.play_billing.f1_2;

import contextchain.ContextChain;
import contextchain.ContextFolds;
import contextchain.EmptyContextChain;

import corners.CornerShape;

import java.util.WeakHashMap;

import logging.Logger;

import overlay.ElevationOverlay;

import recycler.ItemLayoutManager;
import recycler.ItemState;

import shape.CutCorner;
import shape.ElevatedShapeDrawable;
import shape.RoundedCorner;
import shape.ShapeState;

import viewsupport.ViewAnimators;

public abstract class ViewUtils
{
    public static Context cachedContext;
    public static Boolean cachedInstantApp;

    /**
     * An empty second chain returns first unchanged without folding. Otherwise second is folded
     * with first as the starting value and ContextFolds.combine as the step.
     */
    public static ContextChain combine(ContextChain first, ContextChain second)
    {
        if(second == EmptyContextChain.INSTANCE)
            return first;
        return (ContextChain)second.fold(first, ContextFolds.combine);
    }

    /**
     * Passing true makes the theme follow attribute references to their final value. An attribute
     * the theme does not define yields null, not an empty TypedValue.
     */
    public static TypedValue resolve(Context context, int attr)
    {
        TypedValue value = new TypedValue();
        if(context.getTheme().resolveAttribute(attr, value, true))
            return value;
        return null;
    }

    /**
     * An attribute that resolves to a non-boolean type still yields the default. For a boolean,
     * any nonzero data counts as true.
     */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue)
    {
        TypedValue value = resolve(context, attr);
        // 18 is a boolean typed value
        if(value != null && value.type == 18)
            return value.data != 0;
        return defaultValue;
    }

    /**
     * The error message names the calling component and the attribute's resource name, so the
     * missing theme entry can be found.
     */
    public static TypedValue resolveOrThrow(int attr, Context context, String componentName)
    {
        TypedValue value = resolve(context, attr);
        if(value == null)
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attr)));
        return value;
    }

    /**
     * Sums the elevations of every View ancestor up to the first non-View parent. Example: parents
     * at 4 and 2 give 6. The drawable is updated only when its overlay is enabled and the sum
     * differs from the stored one, which avoids redundant elevation updates.
     */
    public static void setParentAbsoluteElevation(View view, ElevatedShapeDrawable drawable)
    {
        ElevationOverlay overlay = drawable.state.overlay;
        if(overlay != null && overlay.enabled)
        {
            ViewParent parent = view.getParent();
            float elevation = 0.0F;
            for(; parent instanceof View; parent = parent.getParent())
            {
                View ancestor = (View)parent;
                WeakHashMap animators = ViewAnimators.animatorMap;
                elevation += ViewCompat.getElevation(ancestor);
            }
            ShapeState state = drawable.state;
            if(state.parentElevation != elevation)
            {
                state.parentElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    /**
     * Creates the extras bundle when it is missing. The text is copied into a new
     * SpannableStringBuilder, and null text is stored as null under the same key.
     */
    public static void putSurroundingText(EditorInfo info, CharSequence text, int selectionHead, int selectionEnd)
    {
        if(info.extras == null)
            info.extras = new Bundle();
        SpannableStringBuilder builder = text != null ? new SpannableStringBuilder(text) : null;
        info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static String unescapeProperty(String s)
    {
        // One left-to-right pass, so an escaped backslash followed by n or r stays a backslash
        // and a letter, as escapeProperty wrote it. A backslash before any other character is
        // kept.
        StringBuilder builder = new StringBuilder(s.length());
        // Example: the characters a, backslash, equals, b become a=b. A lone backslash at the end
        // has no next character (0 is used) and is copied as is.
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            char next = i + 1 < s.length() ? s.charAt(i + 1) : 0;
            if(c == '\\' && (next == 'n' || next == 'r' || next == '=' || next == '\\'))
            {
                builder.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
                i++;
            }
            else
                builder.append(c);
        }
        return builder.toString();
    }

    // Escapes the bytes like a C string literal, non-printable bytes as octal
    public static String escapeBytes(f1_2 bytes)
    {
        StringBuilder builder = new StringBuilder(bytes.e());
        for(int i = 0; i < bytes.e(); i++)
        {
            byte b = bytes.c(i);
            // Quote, apostrophe and backslash get a leading backslash, and the listed control
            // bytes use their short C escapes instead of octal.
            switch(b)
            {
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    if(b >= 32 && b <= 126)
                    {
                        builder.append((char)b);
                        break;
                    }
                    // Bytes outside 32 to 126, including negative ones, become a backslash and
                    // three octal digits of their low eight bits. For example, 0 gives \000, -1
                    // (0xFF) gives \377 and -56 (0xC8) gives \310.
                    builder.append('\\');
                    builder.append((char)((b >>> 6 & 3) + 48));
                    builder.append((char)((b >>> 3 & 7) + 48));
                    builder.append((char)((b & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Returns 0 when there are no children, no items or a missing boundary child. Without smooth
     * scrolling the extent is the count of items spanned, inclusive: positions 3 and 7 give 5.
     * Otherwise it is b(endChild) minus e(startChild), capped at orientation.l().
     */
    public static int computeScrollExtent(ItemState state, f_2 orientation, View startChild, View endChild, ItemLayoutManager layoutManager, boolean smoothScrollbar)
    {
        if(layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null)
        {
            if(!smoothScrollbar)
                return Math.abs(ItemLayoutManager.getPosition(startChild) - ItemLayoutManager.getPosition(endChild)) + 1;
            int extend = orientation.b(endChild) - orientation.e(startChild);
            return Math.min(orientation.l(), extend);
        }
        return 0;
    }

    public static int computeScrollOffset(ItemState state, f_2 orientation, View startChild, View endChild, ItemLayoutManager layoutManager, boolean smoothScrollbar, boolean reverseLayout)
    {
        if(layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null)
        {
            int minPosition = Math.min(ItemLayoutManager.getPosition(startChild), ItemLayoutManager.getPosition(endChild));
            int maxPosition = Math.max(ItemLayoutManager.getPosition(startChild), ItemLayoutManager.getPosition(endChild));
            int itemsBefore;
            // Example: with 20 items and boundary children at positions 5 and 9, the normal layout
            // has 5 items before and the reversed one 20 - 9 - 1 = 10. The max(0, ...) keeps a
            // stale position from going negative.
            if(reverseLayout)
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            else
                itemsBefore = Math.max(0, minPosition);
            if(!smoothScrollbar)
                return itemsBefore;
            // The visible span is divided as a float by the number of items it covers to get a
            // per-item size. That size times itemsBefore is added to k() minus e(startChild).
            // Example: 500 over 5 items gives 100 each, so 5 items before contribute 500.
            return Math.round(itemsBefore
                    * ((float)Math.abs(orientation.b(endChild) - orientation.e(startChild)) / (Math.abs(ItemLayoutManager.getPosition(startChild) - ItemLayoutManager.getPosition(endChild)) + 1))
                    + (orientation.k() - orientation.e(startChild)));
        }
        return 0;
    }

    public static int computeScrollRange(ItemState state, f_2 orientation, View startChild, View endChild, ItemLayoutManager layoutManager, boolean smoothScrollbar)
    {
        if(layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null)
        {
            if(!smoothScrollbar)
                return state.getItemCount();
            // Estimates the full range as the per-item size of the visible span times the item
            // count, truncated to int. Example: 500 over 5 items with 20 items gives 2000.
            return (int)((float)(orientation.b(endChild) - orientation.e(startChild)) / (Math.abs(ItemLayoutManager.getPosition(startChild) - ItemLayoutManager.getPosition(endChild)) + 1) * state.getItemCount());
        }
        return 0;
    }

    /**
     * Family 1 gives a cut corner; 0 and every other value give a rounded one.
     */
    public static CornerShape createCornerShape(int family)
    {
        if(family != 0)
        {
            if(family != 1)
                return new RoundedCorner();
            return new CutCorner();
        }
        return new RoundedCorner();
    }

    public static String escapeProperty(String s)
    {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. Example: a=b followed by a newline becomes a\=b\n, which unescapeProperty
        // turns back.
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("=", "\\=");
    }

    public static int resolveColor(Context context, int attr, int defaultColor)
    {
        TypedValue value = resolve(context, attr);
        Integer color;
        if(value != null)
        {
            int resourceId = value.resourceId;
            // A nonzero resourceId means the attribute points to a color resource, which is
            // loaded. Otherwise the raw data is the color itself.
            color = resourceId != 0 ? ContextCompat.getColor(context, resourceId) : value.data;
        }
        else
        {
            color = null;
        }
        if(color != null)
            return color;
        return defaultColor;
    }

    public static int resolveColorOrThrow(View view, int attr)
    {
        Context context = view.getContext();
        // Uses the view's canonical class name as the component named in the exception when the
        // theme lacks the attribute.
        TypedValue value = resolveOrThrow(attr, view.getContext(), view.getClass().getCanonicalName());
        int resourceId = value.resourceId;
        if(resourceId != 0)
            return ContextCompat.getColor(context, resourceId);
        return value.data;
    }

    public static Drawable getDrawable(Context context, int resId)
    {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    // A color counts as light when its relative luminance (Y of sRGB -> XYZ) is above 0.5
    public static boolean isColorLight(int color)
    {
        // The value 0 returns false without computing. Each thread reuses one array from
        // ColorMath.tempArray rather than allocating per call. Alpha is ignored because only the
        // red, green and blue channels are read.
        if(color != 0)
        {
            ThreadLocal tempArray = ColorMath.tempArray;
            double[] xyz = (double[])tempArray.get();
            if(xyz == null)
            {
                xyz = new double[3];
                tempArray.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if(xyz.length != 3)
            {
                Logger.fail("outXyz must have a length of 3.");
                return false;
            }
            // Each channel is linearized with the sRGB curve: linear below 0.04045, a 2.4 power
            // above it.
            double sr = red / 255.0;
            double r;
            if(sr < 0.04045)
                r = sr / 12.92;
            else
                r = Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = green / 255.0;
            double g;
            if(sg < 0.04045)
                g = sg / 12.92;
            else
                g = Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = blue / 255.0;
            double b;
            if(sb < 0.04045)
                b = sb / 12.92;
            else
                b = Math.pow((sb + 0.055) / 1.055, 2.4);
            xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0;
            double luminance = xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0;
            xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0;
            // Only Y decides, while X and Z are filled but unused here. Example: white gives Y =
            // 100, so 1.0 > 0.5 is light; mid gray 128 linearizes to about 0.216 per channel, Y is
            // about 21.6, so it is not light.
            if(luminance / 100.0 > 0.5)
                return true;
        }
        return false;
    }

    public static synchronized boolean isInstantApp(Context context)
    {
        Context applicationContext = context.getApplicationContext();
        Context cached = ViewUtils.cachedContext;
        if(cached != null)
        {
            Boolean instantApp = ViewUtils.cachedInstantApp;
            if(instantApp != null && cached == applicationContext)
                return instantApp;
        }
        // The cached value is cleared before the query, so if isInstantApp throws, the next call
        // finds a null cache and queries again instead of reusing the previous answer.
        ViewUtils.cachedInstantApp = null;
        Boolean result = ViewUtils.cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        ViewUtils.cachedContext = applicationContext;
        return result;
    }

    public static int blendColor(float alphaFraction, int baseColor, int overlayColor)
    {
        // The overlay's own alpha is scaled by alphaFraction and rounded before compositing over
        // the base. Example: alpha 255 at 0.5 gives 127.5, which rounds to 128.
        return ColorMath.composite(ColorMath.withAlpha(overlayColor, Math.round(Color.alpha(overlayColor) * alphaFraction)), baseColor);
    }

    /**
     * Returns 0 for any view unless a subclass overrides it; the vertical variant below does the
     * same, and onViewCaptured does nothing by default.
     */
    public int getViewHorizontalDragRange(View view)
    {
        return 0;
    }

    public int getViewVerticalDragRange()
    {
        return 0;
    }

    public void onViewCaptured(View view, int i)
    {
    }

    /**
     * The methods from here on have no shared body; every concrete subclass must supply each one.
     */
    public abstract void onViewReleased(View view, float f, float f1);

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract boolean tryCaptureView(View view, int i);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public abstract long getLongValue();

    public abstract int clampViewPositionHorizontal(View view, int i);

    public abstract int clampViewPositionVertical(View view, int i);

    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract boolean isEnabled();

    public abstract View findViewAt(int i);

    public abstract boolean isReady();

    public abstract void onEdgeTouched(int i);

    public abstract void onViewPositionChanged(View view, int i, int j);
}
