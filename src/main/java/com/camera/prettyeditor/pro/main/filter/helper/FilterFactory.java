/*
 * Turns a FilterType value into a newly built filter object for the caller. create fetches the
 * application context from KakaApp, keeps it in a static field, and passes it to the constructor
 * of the class that a switch on the enum picks. Each call builds a new instance, so nothing is
 * cached, and the results share only that context. Constants without their own case, which are
 * STORE, NONE and every constant declared from OUTSIDE_R1 onward in FilterType, get a
 * DisplayFilter.
 */
package com.camera.prettyeditor.pro.main.filter.helper;

import android.content.Context;

import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;
import com.camera.prettyeditor.pro.main.filter.base.DisplayFilter;
import com.camera.prettyeditor.pro.main.filter.basic.GrayScaleFilter;
import com.camera.prettyeditor.pro.main.filter.basic.InvertColorFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.BlackWhiteFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.BrightnessFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.FillLightFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.GreenHouseFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.MoonLightFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.MultiplyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.MxFaceBeautyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.MxLomoFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.MxProFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.PastTimeFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.PrintingFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.ReminiscenceFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.ShiftColorFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.SunnyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.ToyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.VignetteFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.AmaroFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.AntiqueFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.BlackCatFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.BrooklynFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.CalmFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.CoolFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.CrayonFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.EarlyBirdFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.EmeraldFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.EvergreenFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.LookUpFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.FreudFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.HealthyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.HefeFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.HudsonFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.KevinFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.LatteFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.LomoFilter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.N1977Filter;
import com.camera.prettyeditor.pro.main.filter.complex.insta.NashvilleFilter;
import com.camera.prettyeditor.pro.main.filter.preset.BeachFilter;
import com.camera.prettyeditor.pro.main.filter.preset.BrannanFilter;
import com.camera.prettyeditor.pro.main.filter.preset.CleanFilter;
import com.camera.prettyeditor.pro.main.filter.preset.CoralFilter;
import com.camera.prettyeditor.pro.main.filter.preset.CrispFilter;
import com.camera.prettyeditor.pro.main.filter.preset.FuOriginFilter;
import com.camera.prettyeditor.pro.main.filter.preset.FreshFilter;
import com.camera.prettyeditor.pro.main.filter.preset.GrassFilter;
import com.camera.prettyeditor.pro.main.filter.preset.InkwellFilter;
import com.camera.prettyeditor.pro.main.filter.preset.LolitaFilter;
import com.camera.prettyeditor.pro.main.filter.preset.NatureFilter;
import com.camera.prettyeditor.pro.main.filter.preset.PinkFilter;
import com.camera.prettyeditor.pro.main.filter.preset.RococoFilter;
import com.camera.prettyeditor.pro.main.filter.preset.RosyFilter;
import com.camera.prettyeditor.pro.main.filter.preset.SunsetFilter;
import com.camera.prettyeditor.pro.main.filter.preset.SweetyFilter;
import com.camera.prettyeditor.pro.main.filter.preset.UrbanFilter;
import com.camera.prettyeditor.pro.main.filter.preset.ValenciaFilter;
import com.camera.prettyeditor.pro.main.filter.preset.VintageFilter;
import com.camera.prettyeditor.pro.main.filter.preset.VividFilter;
import com.camera.prettyeditor.pro.main.filter.preset.WaldenFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.AsciiArtFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.BasicDeformFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.BlueOrangeFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.ContrastFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.CrossHatchFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.EdgeDetectionFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.EmInterferenceFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.FastBlurFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.LegofiedFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.LichtensteinesqueFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.MoneyFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.PixelizeFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.RefractionFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.TileMosaicFilter;
import com.camera.prettyeditor.pro.main.filter.complex.shader.TrianglesMosaicFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.NostalgiaFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.PixarFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.RiseFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.RomanceFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SakuraFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SierraFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SketchFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SkinWhitenFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SunriseFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.Sunset2Filter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SutroFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.SweetsFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.TenderFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.ToasterFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.Valencia2Filter;
import com.camera.prettyeditor.pro.main.filter.complex.style.Walden2Filter;
import com.camera.prettyeditor.pro.main.filter.complex.style.WarmFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.WhiteCatFilter;
import com.camera.prettyeditor.pro.main.filter.complex.style.XproIIFilter;
import com.camera.prettyeditor.pro.main.ui.KakaApp;

/**
 * 根据FilterType创建对应的filter对象<br>
 *
 */
public final class FilterFactory {

    /**
     * Shared by every call and overwritten at the start of each create, so it holds the context
     * fetched most recently, never one supplied by a caller.
     */
    private static Context context;

    /**
     * Requires a non-null filterType, because switching on a null enum reference throws
     * NullPointerException before any filter is built. The result is never null, since every
     * branch, default included, returns a new object. For example, create(FilterType.KEVIN)
     * matches case KEVIN and returns new KevinFilter(context), while
     * create(FilterType.PORTRAIT_M3) matches no case and returns new DisplayFilter(context).
     */
    public static BaseFilter create(final FilterType filterType) {
        // Fetched before the switch so the default branch gets the same context as the named
        // cases.
        context = KakaApp.getContext();
        // Cases match by constant name, not by declaration order in FilterType, so reordering the
        // enum does not change which class is built here. A constant added to the enum without a
        // case here still compiles, because of the default branch, and silently yields a
        // DisplayFilter.
        switch(filterType) {
            // GRAY_SCALE and INVERT_COLOR are the only cases backed by the basic package.
            case GRAY_SCALE:
                return new GrayScaleFilter(context);
            case INVERT_COLOR:
                return new InvertColorFilter(context);
            // From here through MX_PRO_FILTER, each case builds a class from the complex.effect
            // package.
            case FILL_LIGHT_FILTER:
                return new FillLightFilter(context);
            case GREEN_HOUSE_FILTER:
                return new GreenHouseFilter(context);
            case BLACK_WHITE_FILTER:
                return new BlackWhiteFilter(context);
            case PAST_TIME_FILTER:
                return new PastTimeFilter(context);
            case MOON_LIGHT_FILTER:
                return new MoonLightFilter(context);
            case PRINTING_FILTER:
                return new PrintingFilter(context);
            case TOY_FILTER:
                return new ToyFilter(context);
            case BRIGHTNESS_FILTER:
                return new BrightnessFilter(context);
            case VIGNETTE_FILTER:
                return new VignetteFilter(context);
            case MULTIPLY_FILTER:
                return new MultiplyFilter(context);
            case REMINISCENCE_FILTER:
                return new ReminiscenceFilter(context);
            case SUNNY_FILTER:
                return new SunnyFilter(context);
            // MX_LOMO_FILTER builds the effect-package MxLomoFilter, a different class from the
            // insta-package LomoFilter returned for LOMO further down.
            case MX_LOMO_FILTER:
                return new MxLomoFilter(context);
            case SHIFT_COLOR_FILTER:
                return new ShiftColorFilter(context);
            case MX_FACE_BEAUTY_FILTER:
                return new MxFaceBeautyFilter(context);
            case MX_PRO_FILTER:
                return new MxProFilter(context);
            // From EDGE_DETECTION_FILTER through FAST_BLUR_FILTER, each case builds a class from
            // the complex.shader package.
            case EDGE_DETECTION_FILTER:
                return new EdgeDetectionFilter(context);
            case PIXELIZE_FILTER:
                return new PixelizeFilter(context);
            case EM_INTERFERENCE_FILTER:
                return new EmInterferenceFilter(context);
            case TRIANGLES_MOSAIC_FILTER:
                return new TrianglesMosaicFilter(context);
            case LEGOFIED_FILTER:
                return new LegofiedFilter(context);
            case TILE_MOSAIC_FILTER:
                return new TileMosaicFilter(context);
            case BLUEORANGE_FILTER:
                return new BlueOrangeFilter(context);
            case BASICDEFORM_FILTER:
                return new BasicDeformFilter(context);
            case CONTRAST_FILTER:
                return new ContrastFilter(context);
            case REFRACTION_FILTER:
                return new RefractionFilter(context);
            case CROSSHATCH_FILTER:
                return new CrossHatchFilter(context);
            case LICHTENSTEINESQUE_FILTER:
                return new LichtensteinesqueFilter(context);
            case ASCII_ART_FILTER:
                return new AsciiArtFilter(context);
            case MONEY_FILTER:
                return new MoneyFilter(context);
            case FAST_BLUR_FILTER:
                return new FastBlurFilter(context);
            // From NATURE through FUORIGIN, each case builds a class from the preset package.
            // Three of these names have a numbered twin in the style block below.
            case NATURE:
                return new NatureFilter(context);
            case CLEAN:
                return new CleanFilter(context);
            case VIVID:
                return new VividFilter(context);
            case FRESH:
                return new FreshFilter(context);
            case SWEETY:
                return new SweetyFilter(context);
            case ROSY:
                return new RosyFilter(context);
            case LOLITA:
                return new LolitaFilter(context);
            // SUNSET builds the preset SunsetFilter, while SUNSET2 later builds the separate
            // style-package Sunset2Filter, so the two constants are not interchangeable.
            case SUNSET:
                return new SunsetFilter(context);
            case GRASS:
                return new GrassFilter(context);
            case CORAL:
                return new CoralFilter(context);
            case PINK:
                return new PinkFilter(context);
            case URBAN:
                return new UrbanFilter(context);
            case CRISP:
                return new CrispFilter(context);
            // VALENCIA builds the preset ValenciaFilter, a different class from the style-package
            // Valencia2Filter built for VALENCIA2.
            case VALENCIA:
                return new ValenciaFilter(context);

            case BEACH:
                return new BeachFilter(context);
            case VINTAGE:
                return new VintageFilter(context);
            case ROCOCO:
                return new RococoFilter(context);
            // WALDEN builds the preset WaldenFilter, a different class from the style-package
            // Walden2Filter built for WALDEN2.
            case WALDEN:
                return new WaldenFilter(context);
            case BRANNAN:
                return new BrannanFilter(context);
            case INKWELL:
                return new InkwellFilter(context);
            case FUORIGIN:
                return new FuOriginFilter(context);



            // From AMARO through NASHVILLE, each case builds a class from the complex.insta
            // package.
            case AMARO:
                return new AmaroFilter(context);
            case ANTIQUE:
                return new AntiqueFilter(context);
            case BLACK_CAT:
                return new BlackCatFilter(context);
            case BROOKLYN:
                return new BrooklynFilter(context);
            case CALM:
                return new CalmFilter(context);
            case COOL:
                return new CoolFilter(context);
            case CRAYON:
                return new CrayonFilter(context);

            case EARLY_BIRD:
                return new EarlyBirdFilter(context);
            case EMERALD:
                return new EmeraldFilter(context);
            case EVERGREEN:
                return new EvergreenFilter(context);
            // Unlike the other cases, the class here is not named after its constant. FAIRY_TALE
            // builds the insta-package LookUpFilter, which is a separate class from LookupFilter
            // in the lookup package.
            case FAIRY_TALE:
                return new LookUpFilter(context);
            case FREUD:
                return new FreudFilter(context);
            case HEALTHY:
                return new HealthyFilter(context);
            case HEFE:
                return new HefeFilter(context);
            case HUDSON:
                return new HudsonFilter(context);

            case KEVIN:
                return new KevinFilter(context);
            case LATTE:
                return new LatteFilter(context);
            case LOMO:
                return new LomoFilter(context);
            case N1977:
                return new N1977Filter(context);
            case NASHVILLE:
                return new NashvilleFilter(context);


            // From NOSTALGIA through XPROII, each case builds a class from the complex.style
            // package.
            case NOSTALGIA:
                return new NostalgiaFilter(context);
            case PIXAR:
                return new PixarFilter(context);

            case RISE:
                return new RiseFilter(context);
            case ROMANCE:
                return new RomanceFilter(context);

            case SAKURA:
                return new SakuraFilter(context);
            case SIERRA:
                return new SierraFilter(context);
            case SKETCH:
                return new SketchFilter(context);
            case SKIN_WHITEN:
                return new SkinWhitenFilter(context);
            case SUNRISE:
                return new SunriseFilter(context);
            case SUNSET2:
                return new Sunset2Filter(context);
            case SUTRO:
                return new SutroFilter(context);
            case SWEETS:
                return new SweetsFilter(context);

            case TENDER:
                return new TenderFilter(context);
            case TOASTER:
                return new ToasterFilter(context);

            case VALENCIA2:
                return new Valencia2Filter(context);

            case WALDEN2:
                return new Walden2Filter(context);
            case WARM:
                return new WarmFilter(context);
            case WHITE_CAT:
                return new WhiteCatFilter(context);
            case XPROII:
                return new XproIIFilter(context);
            // Reached by STORE, NONE and every constant declared from OUTSIDE_R1 onward in
            // FilterType, since none of them has a case above. DisplayFilter comes from the base
            // package.
            default:
                return new DisplayFilter(context);
        }
    }
}
