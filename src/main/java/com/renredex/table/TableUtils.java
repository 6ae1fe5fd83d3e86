/*
 * Holds the periodic-table screen's shared display settings and lookups as a lazily created
 * singleton: fixed sizes, integer codes for ten element categories (1–10) and six solubility
 * states (11–16), and the colors, labels and gradient backgrounds tied to those codes. The
 * constructor builds the half-transparent category colors and lists the asset folder "images"
 * once, and later calls read these cached values. Solubility gradients are built on first request
 * and then reused. The two code ranges don't overlap.
 */
package com.renredex.table;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.renredex.periodictable.PTApplication;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TableUtils {

    public static final int TABLE_PADDING = 40;
    public static final int CELL_SIZE = 100;
    public static final int SYMBOLE_TEXT_SIZE = 45;
    public static final int NAME_TEXT_SIZE = 14;
    public static final int NUMBER_TEXT_SIZE = 18;
    public static final int SOLUBILITY_SYMBOL_TEXT_SIZE = 18;

    /**
     * Category codes run from 1 to 10 with no gaps, and the constructor's loop and categoryColors
     * depend on that range, so a new category also needs the loop bound raised.
     */
    public static final int ALKALI_METAL = 1;
    public static final int ALKALINE_EARTH = 2;
    public static final int TRANSITION_METAL = 3;
    public static final int SEMIMETAL = 4;
    public static final int NONMETAL = 5;
    public static final int BASIC_METAL = 6;
    public static final int HALOGEN = 7;
    public static final int NOBLE_GAS = 8;
    public static final int LANTHANIDE = 9;
    public static final int ACTINIDE = 10;

    /**
     * Solubility codes start at 11, so they never collide with category codes; getSolubilityColor
     * gives any value outside 11–16 its default color.
     */
    public static final int SOLUBLE = 11;
    public static final int INSOLUBLE = 12;
    public static final int SLIGHTLY_SOLUBLE = 13;
    public static final int REACTS_WITH_WATER = 14;
    public static final int UNAVAILABLE = 15;
    public static final int OTHER = 16;

    /**
     * Filled once in the constructor, with keys 1–10 mapped to the half-transparent category
     * colors, and not changed afterwards.
     */
    private HashMap<Integer, Integer> categoryColors = new HashMap<Integer, Integer>();

    /**
     * Created by the first getInstance call and shared by every later one.
     */
    private static TableUtils mUtils;

    /**
     * Each solubility drawable starts null and is built the first time getSolubilityDrawable is
     * asked for its state, then reused.
     */
    private GradientDrawable mSolubleDrawable;
    private GradientDrawable mInsolubleDrawable;
    private GradientDrawable mReactsWithWaterDrawable;
    private GradientDrawable mSlightlySolubleDrawable;
    private GradientDrawable mUnavailableDrawable;
    private GradientDrawable mOtherDrawable;

    /**
     * File names found directly under the assets folder "images", or null if listing them threw.
     */
    private List elementImages;

    /**
     * The first call runs the constructor, which reads PTApplication.mCtx, so that context must be
     * set before then.
     */
    public static TableUtils getInstance() {
        if(mUtils == null)
            mUtils = new TableUtils();
        return mUtils;
    }

    private TableUtils() {
        // The loop bound 10 matches ACTINIDE, the highest category code.
        for(int i=1;i<=10;i++) {
            categoryColors.put(i, getElementBgColor(i));
        }
        // On IOException the stack trace is printed and elementImages stays null, which
        // elementImageExists treats as having no images.
        try {
            elementImages = Arrays.asList(PTApplication.mCtx.getAssets().list("images"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a display label for a category code, with a line break inside the two longer labels,
     * and returns null for any code outside 1–10.
     */
    public String getCategoryName(int category) {
        String categoryName = null;
        switch (category) {
            case ALKALI_METAL:
                categoryName = "Alkali metal";
                break;
            case ALKALINE_EARTH:
                categoryName = "Alkaline earth\nmetal";
                break;
            case TRANSITION_METAL:
                categoryName = "Transition\nmetal";
                break;
            case SEMIMETAL:
                categoryName = "Metalloid";
                break;
            case NONMETAL:
                categoryName = "Non-metal";
                break;
            case BASIC_METAL:
                categoryName = "Metal";
                break;
            case HALOGEN:
                categoryName = "Halogen";
                break;
            case NOBLE_GAS:
                categoryName = "Noble gas";
                break;
            case LANTHANIDE:
                categoryName = "Lanthanide";
                break;
            case ACTINIDE:
                categoryName = "Actinide";
                break;
        }
        return categoryName;
    }

    /**
     * Returns the category color in #AARRGGBB form with alpha byte 0x80, about half opaque. An
     * unknown state gives 0, which as a color int is fully transparent.
     */
    private int getElementBgColor(int state) {
        int bgColor = 0;
        switch (state) {
            case ALKALI_METAL:
                bgColor = Color.parseColor("#8018483e");
                break;
            case ALKALINE_EARTH:
                bgColor = Color.parseColor("#80347a6b");
                break;
            case TRANSITION_METAL:
                bgColor = Color.parseColor("#80cf736f");
                break;
            case SEMIMETAL:
                bgColor = Color.parseColor("#808d7b2c");
                break;
            case NONMETAL:
                bgColor = Color.parseColor("#80481d18");
                break;
            case BASIC_METAL:
                bgColor = Color.parseColor("#8078413b");
                break;
            case HALOGEN:
                bgColor = Color.parseColor("#80401136");
                break;
            case NOBLE_GAS:
                bgColor = Color.parseColor("#80875a7d");
                break;
            case LANTHANIDE:
                bgColor = Color.parseColor("#80ba68c8");
                break;
            case ACTINIDE:
                bgColor = Color.parseColor("#80ce93d8");
                break;
        }
        return bgColor;
    }

    /**
     * When withAlpha is true this delegates to the private overload. When it is false it uses the
     * same RGB digits with no alpha byte, which parseColor reads as fully opaque. Example:
     * ALKALI_METAL gives #8018483e with alpha and #18483e without. Unknown states give 0 either
     * way.
     */
    public int getElementBgColor(int state, boolean withAlpha) {
        int bgColor = 0;
        if(withAlpha)
            bgColor = getElementBgColor(state);
        else {
            switch (state) {
                case ALKALI_METAL:
                    bgColor = Color.parseColor("#18483e");
                    break;
                case ALKALINE_EARTH:
                    bgColor = Color.parseColor("#347a6b");
                    break;
                case TRANSITION_METAL:
                    bgColor = Color.parseColor("#cf736f");
                    break;
                case SEMIMETAL:
                    bgColor = Color.parseColor("#8d7b2c");
                    break;
                case NONMETAL:
                    bgColor = Color.parseColor("#481d18");
                    break;
                case BASIC_METAL:
                    bgColor = Color.parseColor("#78413b");
                    break;
                case HALOGEN:
                    bgColor = Color.parseColor("#401136");
                    break;
                case NOBLE_GAS:
                    bgColor = Color.parseColor("#875a7d");
                    break;
                case LANTHANIDE:
                    bgColor = Color.parseColor("#ba68c8");
                    break;
                case ACTINIDE:
                    bgColor = Color.parseColor("#ce93d8");
                    break;
            }
        }
        return bgColor;
    }

    public int getTextColor() {
        return Color.parseColor("#ffffff");
    }

    /**
     * Dark page background, which is also the first color stop of every solubility gradient.
     */
    public int getBgColor() {
        return Color.parseColor("#1c2024");
    }

    /**
     * Reads the cached color. Only keys 1–10 exist, so any other state yields a null Integer, and
     * unboxing it throws NullPointerException.
     */
    public int getCategoryColor(int state) {
        return categoryColors.get(state);
    }

    /**
     * Matching is exact and case-sensitive against single-line names. For example, "Transition
     * metal" gives TRANSITION_METAL, while the two-line "Transition\nmetal" from getCategoryName
     * matches nothing and falls back. A null name throws NullPointerException.
     */
    public int getCategory(String categoryName) {
        // unknown names fall back to noble gas
        int category = NOBLE_GAS;
        if(categoryName.equals("Noble gas"))
            return NOBLE_GAS;
        else if(categoryName.equals("Alkali metal"))
            return ALKALI_METAL;
        else if(categoryName.equals("Alkaline earth metal"))
            return ALKALINE_EARTH;
        else if(categoryName.equals("Metalloid"))
            return SEMIMETAL;
        else if(categoryName.equals("Non-metal"))
            return NONMETAL;
        else if(categoryName.equals("Halogen"))
            return HALOGEN;
        else if(categoryName.equals("Metal"))
            return BASIC_METAL;
        else if(categoryName.equals("Transition metal"))
            return TRANSITION_METAL;
        else if(categoryName.equals("Lanthanide"))
            return LANTHANIDE;
        else if(categoryName.equals("Actinide"))
            return ACTINIDE;
        return category;
    }

    /**
     * The prefix decides opacity. "#" plus six hex digits is opaque, while "#80" plus the same
     * digits is an #AARRGGBB string with alpha 0x80. Example: SOLUBLE with alpha parses
     * "#805c6bc0".
     */
    public int getSolubilityColor(int state, boolean withAlpha) {
        int color;
        String prefix = "#";
        if(withAlpha)
            prefix = "#80";
        switch (state) {
            case SOLUBLE:
                color = Color.parseColor(prefix + "5c6bc0");
                break;
            case INSOLUBLE:
                color = Color.parseColor(prefix + "78909c");
                break;
            case SLIGHTLY_SOLUBLE:
                color = Color.parseColor(prefix + "03a9f4");
                break;
            case REACTS_WITH_WATER:
                color = Color.parseColor(prefix + "FE5D62");
                break;
            case UNAVAILABLE:
                color = Color.parseColor(prefix + "EBEB56");
                break;
            case OTHER:
                color = Color.parseColor(prefix + "e65100");
                break;
            // Any state outside 11–16 gets this neutral color, including 0 and -2, which
            // TableXMLParser assigns to header cells.
            default:
                color = Color.parseColor(prefix + "CFD6DB");
                break;
        }
        return color;
    }

    public int getSolubilityState(String symbol) {
        return SOLUBLE;
    }

   /**
    * Each gradient runs from the bottom-right, in the page background color, to the top-left, in
    * the half-transparent solubility color. The same instance is returned on every call for a
    * state, so a change one caller makes to it shows up for every other caller.
    */
   public GradientDrawable getSolubilityDrawable(int state) {
        GradientDrawable drawable;
        switch (state) {
            case SOLUBLE:
                if(mSolubleDrawable == null) {
                    mSolubleDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mSolubleDrawable;
                break;
            case INSOLUBLE:
                if(mInsolubleDrawable== null) {
                    mInsolubleDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mInsolubleDrawable;
                break;
            case SLIGHTLY_SOLUBLE:
                if(mSlightlySolubleDrawable == null) {
                    mSlightlySolubleDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mSlightlySolubleDrawable;
                break;
            case REACTS_WITH_WATER:
                if(mReactsWithWaterDrawable == null) {
                    mReactsWithWaterDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mReactsWithWaterDrawable;
                break;

            case UNAVAILABLE:
                if(mUnavailableDrawable == null) {
                    mUnavailableDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mUnavailableDrawable;
                break;
            case OTHER:
                if(mOtherDrawable == null) {
                    mOtherDrawable =  new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            new int[] {getBgColor(), getSolubilityColor(state, true)});
                }
                drawable = mOtherDrawable;
                break;
            default:
                drawable = mSolubleDrawable;
                break;
        }
        return drawable;
    }

    /**
     * Compares against the asset file names exactly, so the symbol must equal a whole listed file
     * name. Returns false when the listing failed.
     */
    public boolean elementImageExists(String symbol) {
        return ((elementImages != null) && elementImages.contains(symbol));
    }
}
