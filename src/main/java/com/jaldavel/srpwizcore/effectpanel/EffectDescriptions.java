package com.jaldavel.srpwizcore.effectpanel;

import com.jaldavel.srpwizcore.SrpWizCore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.resource.IResourceType;
import net.minecraftforge.client.resource.ISelectiveResourceReloadListener;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The client-side lookup: reads {@code config/srpwizcore/effect_descriptions.lang}, writes the
 * instructive header on first run, and answers {@link #describe} from the last parse.
 *
 * <p>Reload semantics:
 * <ul>
 *   <li>The file is re-read whenever resources are reloaded.</li>
 *   <li>Results are memoised per {@code (potion, amplifier)}; the whole cache is dropped on
 *       reload.</li>
 * </ul>
 *
 * <p>Thread model: {@link #current()} is a volatile read of an immutable snapshot replaced
 * atomically, so the render thread can never observe a half-parsed file. A failure to read the
 * file falls back to an empty snapshot and logs {@code WARN}.
 */
@SideOnly(Side.CLIENT)
public final class EffectDescriptions implements ISelectiveResourceReloadListener {

    /**
     * Registered as the resource reload listener, and used by reload() so both paths run the same
     * load().
     */
    public static final EffectDescriptions INSTANCE = new EffectDescriptions();

    /**
     * The fallback is a real parse of zero lines, so current is never null and always has entries
     * and malformedLines.
     */
    private static final DescriptionFile.Parsed EMPTY = DescriptionFile.parse(Collections.emptyList());

    /**
     * Volatile, so the render thread sees a snapshot as soon as load() assigns it.
     */
    private static volatile DescriptionFile.Parsed current = EMPTY;

    /**
     * One five-slot row per potion, indexed by the clamped level 0..4 and filled lazily. Cleared
     * at the end of every load().
     */
    private static final Map<Potion, DescriptionChain.Result[]> CACHE = new HashMap<>();

    private static final DescriptionChain.LangView LANG = new DescriptionChain.LangView() {
        @Override public boolean has(String key) {
            return I18n.func_188566_a(key);
        }

        @Override public String format(String key) {
            return I18n.func_135052_a(key);
        }
    };

    private EffectDescriptions() {}

    /** {@code config/srpwizcore/effect_descriptions.lang}. */
    public static File file() {
        return new File(new File(Loader.instance().getConfigDir(), "srpwizcore"), "effect_descriptions.lang");
    }

    public static DescriptionFile.Parsed current() {
        return current;
    }

    /**
     * The description for {@code potion} at {@code amplifier}, clamped to 0..4.
     */
    public static DescriptionChain.Result describe(Potion potion, int amplifier) {
        // Example: amplifier 7 uses slot 4 and -1 uses slot 0, so the index always fits the
        // five-slot row.
        int level = Math.max(0, Math.min(4, amplifier));
        DescriptionChain.Result[] row = CACHE.get(potion);
        if (row == null) {
            row = new DescriptionChain.Result[5];
            CACHE.put(potion, row);
        }
        if (row[level] == null) {
            ResourceLocation name = potion.getRegistryName();
            row[level] = DescriptionChain.resolve(
                    name == null ? "" : name.toString(), potion.func_76393_a(), level, current.entries, LANG);
        }
        return row[level];
    }

    /** Re-reads the file (also happens automatically on resource reload). */
    public static void reload() {
        INSTANCE.load();
    }

    @Override
    public void onResourceManagerReload(IResourceManager resourceManager, Predicate<IResourceType> resourcePredicate) {
        load();
    }

    private void load() {
        File file = file();
        try {
            // On first run the header is written before reading, so the read below always finds a
            // file. A directory that cannot be created becomes an IOException and the empty
            // fallback.
            if (!file.exists()) {
                File directory = file.getParentFile();
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new IOException("could not create " + directory);
                }
                Files.write(file.toPath(), DescriptionFile.header(), StandardCharsets.UTF_8);
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Splits on LF or CRLF, so files saved with either line ending parse the same.
            DescriptionFile.Parsed parsed = DescriptionFile.parse(Arrays.asList(text.split("\r?\n")));
            for (Integer line : parsed.malformedLines) {
                SrpWizCore.LOGGER.warn("[srpwizcore] effect_descriptions.lang line {} ignored: no '=' or empty key", line);
            }
            // Assigned only after the whole parse has succeeded, so readers see either the old
            // snapshot or the new one.
            current = parsed;
            SrpWizCore.LOGGER.info("[srpwizcore] Effect panel: {} description(s) loaded from {}", parsed.entries.size(), file);
        } catch (IOException | RuntimeException e) {
            current = EMPTY;
            SrpWizCore.LOGGER.warn("[srpwizcore] Could not read {} ({}) - the effect panel carries on without it", file, e.toString());
        }
        // Runs after success or failure, and after current is replaced, so no result resolved from
        // the previous snapshot is served again.
        CACHE.clear();
    }
}
