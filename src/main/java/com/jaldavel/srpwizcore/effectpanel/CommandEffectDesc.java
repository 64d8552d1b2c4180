/*
 * Implements a client-side command, "effectdesc", that accepts only the argument "missing". It
 * reloads the effect descriptions and resolves every registered potion at amplifier 0. It counts
 * which rule answered for each potion and collects the potions that got no description.
 * DescriptionFile.linesToAppend turns those into comment lines and blank key lines, which are
 * appended to the description file. The descriptions are then reloaded again, and the sender
 * receives an appended count and a coverage summary.
 */
package com.jaldavel.srpwizcore.effectpanel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Effect-description authoring aid.
 *
 * The one safety property of this command: it can ONLY append commented, blank-valued
 * lines to the effect description file. Blank values are non-entries and malformed
 * lines are skipped, so running this command CANNOT wipe or corrupt a single existing
 * description — which is exactly why authoring with it is safe.
 */
@SideOnly(Side.CLIENT)
public final class CommandEffectDesc extends CommandBase {

    /**
     * Prefix shared by the usage, failed, appended and coverage translation keys.
     */
    private static final String KEY = "srpwizcore.effectpanel.command.";

    @Override public String func_71517_b() { return "effectdesc"; }

    @Override public String func_71518_a(ICommandSender sender) { return KEY + "usage"; }

    /** Permission level 0. */
    @Override public int func_82362_a() { return 0; }

    /**
     * Any sender may run the command, which matches the permission level of 0.
     */
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
            String[] args, @Nullable BlockPos targetPos) {
        // Tab completion offers "missing" for the first argument only.
        return args.length == 1 ? func_71530_a(args, "missing") : Collections.emptyList();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        // Any other argument shape, such as no arguments or "missing extra", throws the usage
        // message.
        if (args.length != 1 || !"missing".equals(args[0])) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        EffectDescriptions.reload(); // refresh the live snapshot first; authoring works from fresh state
        List<Potion> potions = new ArrayList<Potion>(ForgeRegistries.POTIONS.getValuesCollection());
        // Potions are sorted by registry name string so that appended lines come out in a stable
        // alphabetical order; a potion without a registry name sorts as "" and comes first.
        Collections.sort(potions, new Comparator<Potion>() {
            @Override public int compare(Potion left, Potion right) {
                return name(left).compareTo(name(right));
            }
        });

        // Every rule is seeded with zero so that the increment and the coverage message never
        // unbox a null.
        Map<DescriptionChain.Rule, Integer> counts = new EnumMap<DescriptionChain.Rule, Integer>(DescriptionChain.Rule.class);
        for (DescriptionChain.Rule rule : DescriptionChain.Rule.values()) counts.put(rule, 0);
        List<DescriptionFile.Missing> missing = new ArrayList<DescriptionFile.Missing>();
        for (Potion potion : potions) {
            DescriptionChain.Rule rule = EffectDescriptions.describe(potion, 0).rule;
            counts.put(rule, counts.get(rule) + 1);
            // A NONE potion without a registry name still counts toward NONE but is never written
            // to the file.
            if (rule == DescriptionChain.Rule.NONE && potion.getRegistryName() != null) {
                missing.add(new DescriptionFile.Missing(name(potion), I18n.func_135052_a(potion.func_76393_a()),
                        modName(potion.getRegistryName())));
            }
        }

        // presentKeys includes keys that still have blank values, so lines appended by an earlier
        // run and not yet filled in are not emitted again.
        List<String> toAppend = DescriptionFile.linesToAppend(
                EffectDescriptions.current().presentKeys, missing,
                "/effectdesc missing, " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        File file = EffectDescriptions.file();
        try {
            append(file, toAppend);
        } catch (IOException e) {
            // On a write failure the sender sees the path and the exception, and the method
            // returns before the second reload.
            sender.func_145747_a(new TextComponentTranslation(KEY + "failed", file.getPath(), e.toString()));
            return;
        }
        // Reloading after the write lets the live snapshot see the newly appended keys.
        EffectDescriptions.reload();

        int newLines = 0;
        // Only key= lines are counted; for example, 3 missing effects produce 8 lines (a blank
        // line, a banner, 3 comments and 3 keys) and the count is 3.
        for (String line : toAppend) if (!line.isEmpty() && !line.startsWith("#")) newLines++;
        sender.func_145747_a(new TextComponentTranslation(KEY + "appended", newLines, file.getPath()));
        // Covered means total minus NONE; for example, 40 potions with 5 misses report 35 of 40,
        // followed by the per-rule counts.
        sender.func_145747_a(new TextComponentTranslation(KEY + "coverage",
                potions.size() - counts.get(DescriptionChain.Rule.NONE), potions.size(),
                counts.get(DescriptionChain.Rule.FILE), counts.get(DescriptionChain.Rule.JEE),
                counts.get(DescriptionChain.Rule.POTION_DESCRIPTIONS),
                counts.get(DescriptionChain.Rule.SRP_BESTIARY)));
    }

    private static void append(File file, List<String> lines) throws IOException {
        // An empty list leaves the file untouched, and an absent file is not created.
        if (lines.isEmpty()) return;
        String sep = System.lineSeparator();
        StringBuilder out = new StringBuilder();
        // A new file starts with the fixed header, and its parent directory is created first if
        // needed.
        if (!file.exists()) {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("could not create " + dir);
            for (String line : DescriptionFile.header()) out.append(line).append(sep);
        } else if (file.length() > 0) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (bytes[bytes.length - 1] != '\n') out.append(sep); // don't glue onto a file that lacks a trailing newline
        }
        for (String line : lines) out.append(line).append(sep);
        // CREATE together with APPEND writes the whole buffer at the end of the file in one call,
        // and existing content is not rewritten.
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String name(Potion potion) {
        ResourceLocation name = potion.getRegistryName();
        return name == null ? "" : name.toString();
    }

    private static String modName(ResourceLocation registryName) {
        String namespace = registryName.func_110624_b();
        // The vanilla namespace gets a fixed display name; any other namespace uses the loaded
        // mod's name, or the raw namespace when no mod matches.
        if ("minecraft".equals(namespace)) return "Minecraft";
        ModContainer mod = Loader.instance().getIndexedModList().get(namespace);
        return mod == null ? namespace : mod.getName();
    }
}
