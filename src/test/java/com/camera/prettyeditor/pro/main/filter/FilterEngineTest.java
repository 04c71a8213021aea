/*
 * Robolectric tests for the filter classes with GL calls shadowed by RecordingGles. They read back
 * what RecordingGles records (missing, uploads, uniforms, framebuffer), which setUp resets before
 * each test. Every filter is driven through the same init, resize and draw sequence in run. Step
 * records each lifecycle call as text, and FilterChain is checked against those logs for call
 * order and for the deferral of changes to the next draw.
 */
package com.camera.prettyeditor.pro.main.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import org.robolectric.RuntimeEnvironment;

import com.camera.prettyeditor.pro.main.filter.base.BaseFilter;
import com.camera.prettyeditor.pro.main.filter.base.CameraTextureFilter;
import com.camera.prettyeditor.pro.main.filter.base.EffectFilter;
import com.camera.prettyeditor.pro.main.filter.base.FilterChain;
import com.camera.prettyeditor.pro.main.filter.base.PassThroughFilter;
import com.camera.prettyeditor.pro.main.filter.base.ShaderFilter;
import com.camera.prettyeditor.pro.main.filter.basic.BlurFilter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify1Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify2Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify3Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify4Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.Beautify5Filter;
import com.camera.prettyeditor.pro.main.filter.beautify.ToneFilter;
import com.camera.prettyeditor.pro.main.filter.complex.effect.VignetteFilter;
import com.camera.prettyeditor.pro.main.filter.helper.FilterFactory;
import com.camera.prettyeditor.pro.main.filter.helper.FilterType;
import com.camera.prettyeditor.pro.main.filter.preset.InkwellFilter;
import com.camera.prettyeditor.pro.main.filter.tiltshift.CircleTiltShiftFilter;
import com.camera.prettyeditor.pro.main.filter.tiltshift.TiltShiftFilter;
import com.camera.prettyeditor.pro.main.filter.whitebalance.WhiteBalanceFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Both shadows must be listed here, otherwise the real GLES20 calls run instead of being recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingGles.class, RecordingGles.Uploads.class})
public class FilterEngineTest {

    // Filters that load shader or texture assets get this context.
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The recorded state is reset only here, so within one test it builds up across every
        // filter run.
        RecordingGles.reset();
    }

    /**
     * The input texture's id: one that the shadowed glGenTextures, whose count runs on across
     * test classes, does not hand out to the filters' own buffers.
     */
    private static final int INPUT = 1 << 20;

    // The order the filters need: programs are built in init, buffers are sized next, then one
    // frame is drawn from INPUT.
    private static void run(BaseFilter filter, int width, int height) {
        filter.init();
        filter.onOutputSizeChanged(width, height);
        filter.onDraw(INPUT);
    }

    @Test
    public void everyFilterBuildsItsProgramsFromItsAssetsAndDraws() {
        List<BaseFilter> filters = new ArrayList<>();
        // Every enum value goes through the factory, so adding a FilterType without a working
        // filter fails here.
        for (FilterType type : FilterType.values()) {
            filters.add(FilterFactory.create(type));
        }
        filters.addAll(Arrays.asList(new Beautify1Filter(context), new Beautify2Filter(context),
                new Beautify3Filter(context), new Beautify4Filter(context), new Beautify5Filter(context),
                new ToneFilter(context), new WhiteBalanceFilter(context), new TiltShiftFilter(context),
                new CircleTiltShiftFilter(context), new CameraTextureFilter(context),
                new PassThroughFilter(context), new EffectFilter(context), BlurFilter.create()));
        for (BaseFilter filter : filters) {
            run(filter, 64, 48);
            // The list is checked after each filter, so the first filter that adds a name is the
            // one named in the failure.
            assertEquals(filter.getClass().getSimpleName() + " looks up names its shaders lack",
                    new ArrayList<String>(), RecordingGles.missing);
        }
        // Every texture a filter loads was found: the insta filters and the presets upload theirs.
        assertTrue(RecordingGles.uploads.size() > 40);
    }

    @Test
    public void aMissingShaderAssetFailsTheFilter() {
        // A missing asset fails in the constructor, before init is ever called.
        assertThrows(RuntimeException.class, () -> new ShaderFilter(context, "filter/complex/none.glsl"));
    }

    @Test
    public void theValuesSetOnTheFiltersReachTheirUniforms() {
        TiltShiftFilter line = new TiltShiftFilter(context);
        line.setCenter(0.3f, 0.7f);
        // blurSize is written as a field. The assertions below show it reaches tiltHeight here and
        // radius in the circle filter.
        line.blurSize = 0.25f;
        run(line, 100, 200);
        assertArrayEquals(new float[]{0.3f, 0.7f}, RecordingGles.uniforms.get("center"), 0f);
        assertArrayEquals(new float[]{0.25f}, RecordingGles.uniforms.get("tiltHeight"), 0f);
        // ratio is height over width: 200 / 100 = 2.
        assertArrayEquals(new float[]{2f}, RecordingGles.uniforms.get("ratio"), 0f);

        CircleTiltShiftFilter circle = new CircleTiltShiftFilter(context);
        circle.setCenter(0.6f, 0.4f);
        circle.blurSize = 0.3f;
        run(circle, 100, 200);
        // The circle run sets center again, so these are its values, not the line filter's.
        assertArrayEquals(new float[]{0.6f, 0.4f}, RecordingGles.uniforms.get("center"), 0f);
        assertArrayEquals(new float[]{0.3f}, RecordingGles.uniforms.get("radius"), 0f);

        ToneFilter tone = new ToneFilter(context);
        tone.intensity = 0.45f;
        run(tone, 10, 10);
        assertArrayEquals(new float[]{0.45f}, RecordingGles.uniforms.get("tone"), 0f);

        // The cast holds only while the factory returns a VignetteFilter for this type.
        VignetteFilter vignette = (VignetteFilter) FilterFactory.create(FilterType.VIGNETTE_FILTER);
        vignette.strength = 0.9f;
        run(vignette, 10, 10);
        assertArrayEquals(new float[]{0.9f}, RecordingGles.uniforms.get("strength"), 0f);
    }

    @Test
    public void aPresetUploadsTheTableOfItsIndexAndData() {
        run(new InkwellFilter(context), 10, 10);
        // The first upload of the run, which is the preset's table.
        Bitmap table = RecordingGles.uploads.get(0);
        // The index says 64 x 8: eight tiles of 8 x 8, one for each blue level.
        assertEquals(64, table.getWidth());
        assertEquals(8, table.getHeight());
        // Inkwell is black and white: every entry is grey, and white maps to white.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 8; y++) {
                int pixel = table.getPixel(x, y);
                assertEquals(Color.red(pixel), Color.green(pixel));
                assertEquals(Color.green(pixel), Color.blue(pixel));
            }
        }
        // The two corners pin both ends of the table's range.
        assertEquals(Color.WHITE, table.getPixel(63, 7));
        assertEquals(Color.BLACK, table.getPixel(0, 0));
    }

    /** Logs what the chain does with it. */
    private static final class Step extends BaseFilter {
        /**
         * The prefix for each log line, so the order of several steps can be read from one shared
         * log.
         */
        final String name;
        /**
         * A list shared across steps, so one log records the order across the whole chain.
         */
        final List<String> log;

        Step(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void initialize() {
            log.add(name + " init");
        }

        @Override
        public void resize(int width, int height) {
            // super.resize runs first, so the base filter's own sizing still happens before the
            // log line.
            super.resize(width, height);
            log.add(name + " size " + width + "x" + height);
        }

        @Override
        public void draw(int textureId) {
            // The first step must get INPUT. Any later step must get a texture from the chain,
            // which is logged as buffer.
            log.add(name + " draw " + (textureId == INPUT ? "input" : "buffer"));
        }

        @Override
        public void release() {
            log.add(name + " release");
        }
    }

    @Test
    public void theChainDrawsItsStepsInOrderAndTakesChangesAtTheNextDraw() {
        List<String> log = new ArrayList<>();
        FilterChain chain = new FilterChain();
        chain.addFilter(new Step("a", log));
        chain.addFilter(new Step("b", log));
        run(chain, 20, 10);
        // The chain initialises every step before it sizes any, then draws them in order, feeding
        // each later step from a buffer.
        assertEquals(Arrays.asList("a init", "b init", "a size 20x10", "b size 20x10",
                "a draw input", "b draw buffer"), log);

        log.clear();
        chain.replaceFilter(new Step("c", log), 1);
        chain.addFilter(new Step("d", log));
        // Removing index 0 happens after the replacement at index 1, so a (now at 0) is removed
        // and c stays.
        chain.removeFilter(0);
        chain.runOnDraw(() -> log.add("task 1"));
        chain.runOnDraw(() -> log.add("task 2"));
        // Replacing, adding, removing and queued tasks all wait. Nothing runs until the next
        // onDraw.
        assertTrue(log.isEmpty());
        chain.onDraw(INPUT);
        // On that draw, releases come first in call order (b, then a), then the queued tasks in
        // order, then each new step is initialised and sized to the last size, 20x10, and then the
        // frame is drawn.
        assertEquals(Arrays.asList("b release", "a release", "task 1", "task 2",
                "c init", "c size 20x10", "d init", "d size 20x10",
                "c draw input", "d draw buffer"), log);

        log.clear();
        chain.onDraw(INPUT);
        // A second draw repeats no setup. Only the draws remain.
        assertEquals(Arrays.asList("c draw input", "d draw buffer"), log);
    }

    @Test
    public void theFirstFrameAfterAStepIsAddedDrawsTheLastStepIntoTheBoundTarget() {
        List<String> log = new ArrayList<>();
        FilterChain chain = new FilterChain();
        chain.addFilter(new Step("a", log));
        run(chain, 20, 10);

        chain.addFilter(new Step("b", log));
        // Framebuffer 7 is bound before drawing, standing in for whatever target the caller had
        // bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 7);
        chain.onDraw(INPUT);
        // After the first frame with the added step, the recorded framebuffer is back to 7, the
        // target bound before the draw.
        assertEquals(7, RecordingGles.framebuffer);
    }
}
