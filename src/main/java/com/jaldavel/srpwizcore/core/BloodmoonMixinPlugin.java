package com.jaldavel.srpwizcore.core;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies the Bloodmoon lightmap mixin only when Bloodmoon's client handler is on the classpath,
 * strips Bloodmoon's own lightmap hooks from the target method before the mixin is applied, and
 * checks the result afterwards.
 *
 * <p>Presence is probed as a class resource, so none of Bloodmoon's classes are loaded.
 */
public class BloodmoonMixinPlugin implements IMixinConfigPlugin
{
	private static final Logger LOGGER = LogManager.getLogger("srpwizcore");

	/**
	 * Internal name with slashes, matching ASM owner strings. The resource form adds ".class" so
	 * the probe can find the file without loading the class.
	 */
	private static final String HANDLER_OWNER = "lumien/bloodmoon/client/ClientBloodmoonHandler";
	private static final String HANDLER_RESOURCE = HANDLER_OWNER + ".class";

	/** SRG name of {@code updateLightmap}. */
	private static final String METHOD_SRG = "func_78472_g";
	/** MCP name of the same method, for deobfuscated runs. */
	private static final String METHOD_MCP = "updateLightmap";
	/**
	 * One float argument and void return. findLightmapMethod needs this descriptor plus one of the
	 * two names.
	 */
	private static final String METHOD_DESC = "(F)V";

	/** Number of Bloodmoon {@code manipulate*} hooks expected in the method. */
	private static final int EXPECTED_HOOKS = 3;

	/** Name fragment of our own hook in the patched method. */
	private static final String OUR_HANDLER = "bloodmoonLightmap";

	/**
	 * Null until the first shouldApplyMixin call. After that the probe result is reused for every
	 * mixin this plugin gates.
	 */
	private Boolean present;

	@Override
	public void onLoad(String mixinPackage)
	{
	}

	@Override
	public String getRefMapperConfig()
	{
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName)
	{
		if (this.present == null)
		{
			this.present = bloodmoonOnClasspath();
			LOGGER.info("[srpwizcore] Bloodmoon lightmap fix {}", this.present ? "ENABLED (Bloodmoon found)" : "skipped (Bloodmoon not installed)");
		}
		return this.present;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets)
	{
	}

	@Override
	public List<String> getMixins()
	{
		// Null adds no mixins beyond those listed in the config.
		return null;
	}

	/**
	 * Remove Bloodmoon's hooks from the lightmap method before our mixin is applied.
	 *
	 * <p>Hooks are matched by their instruction shape; anything that does not match exactly is
	 * left in place and the count is reported.
	 */
	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
		MethodNode method = findLightmapMethod(targetClass);
		if (method == null)
		{
			LOGGER.error("[srpwizcore] Bloodmoon: {}{} not found in {} - nothing stripped", METHOD_SRG, METHOD_DESC, targetClassName);
			return;
		}

		int stripped = stripHooks(method);
		// Any other count only warns. The mixin is still applied either way.
		if (stripped == EXPECTED_HOOKS)
		{
			LOGGER.info("[srpwizcore] Bloodmoon: removed its {} slot-bound lightmap hooks from {}; the slot-free replacement takes over", stripped, method.name);
		}
		else
		{
			LOGGER.warn("[srpwizcore] Bloodmoon: removed {} of {} expected lightmap hooks from {}. 0 means Bloodmoon's "
				+ "transformer did not run before Mixin's - on Cleanroom 0.7 its broken hook will then fail verification.",
				stripped, EXPECTED_HOOKS, method.name);
		}
	}

	/**
	 * Count our hook and any Bloodmoon calls left in the final method and log the outcome.
	 */
	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
		MethodNode method = findLightmapMethod(targetClass);
		if (method == null)
		{
			return;
		}

		int ours = 0;
		int theirs = 0;
		// Ours are found by name fragment on any owner. Theirs are any remaining call on the
		// handler class, not only manipulate* ones.
		for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
		{
			if (!(insn instanceof MethodInsnNode))
			{
				continue;
			}
			MethodInsnNode call = (MethodInsnNode) insn;
			if (call.name.contains(OUR_HANDLER))
			{
				ours++;
			}
			else if (HANDLER_OWNER.equals(call.owner))
			{
				theirs++;
			}
		}

		// Success needs exactly one of our hooks and no Bloodmoon call left.
		if (ours == 1 && theirs == 0)
		{
			LOGGER.info("[srpwizcore] Bloodmoon: {} patched (red lightmap via srpwizcore)", method.name);
		}
		else
		{
			LOGGER.error("[srpwizcore] Bloodmoon: {} has {} srpwizcore hook(s) (expected 1) and {} Bloodmoon call(s) left "
				+ "(expected 0) - the blood moon will not tint the light correctly.", method.name, ours, theirs);
		}
	}

	// -----------------------------------------------------------------------------------------
	// Bytecode work
	// -----------------------------------------------------------------------------------------

	private static MethodNode findLightmapMethod(ClassNode owner)
	{
		for (MethodNode method : owner.methods)
		{
			if (METHOD_DESC.equals(method.desc)
				&& (METHOD_SRG.equals(method.name) || METHOD_MCP.equals(method.name)))
			{
				return method;
			}
		}
		return null;
	}

	/**
	 * Remove every {@code GETSTATIC ClientBloodmoonHandler.INSTANCE / ILOAD / ILOAD /
	 * INVOKEVIRTUAL manipulate* / ISTORE} run, including the store.
	 */
	private static int stripHooks(MethodNode method)
	{
		int stripped = 0;
		AbstractInsnNode insn = method.instructions.getFirst();
		while (insn != null)
		{
			AbstractInsnNode[] hook = matchHook(insn);
			if (hook == null)
			{
				insn = insn.getNext();
				continue;
			}
			// Take the next pointer before removing anything, because InsnList.remove unlinks the
			// removed nodes.
			insn = hook[hook.length - 1].getNext();
			for (AbstractInsnNode part : hook)
			{
				method.instructions.remove(part);
			}
			stripped++;
		}
		return stripped;
	}

	/**
	 * Match one hook starting at {@code start}, by opcode and reference; returns its five
	 * instructions or null.
	 */
	private static AbstractInsnNode[] matchHook(AbstractInsnNode start)
	{
		// Matching walks getNext directly, so a label, line number or frame node anywhere inside
		// the run stops the match. Such a hook is left in place and counted as missing.
		if (start.getOpcode() != Opcodes.GETSTATIC)
		{
			return null;
		}
		// A GETSTATIC instruction is always a FieldInsnNode, so this cast cannot fail.
		FieldInsnNode instance = (FieldInsnNode) start;
		if (!HANDLER_OWNER.equals(instance.owner) || !"INSTANCE".equals(instance.name))
		{
			return null;
		}

		AbstractInsnNode loadIndex = instance.getNext();
		AbstractInsnNode loadChannel = loadIndex == null ? null : loadIndex.getNext();
		AbstractInsnNode invoke = loadChannel == null ? null : loadChannel.getNext();
		AbstractInsnNode store = invoke == null ? null : invoke.getNext();

		if (loadIndex == null || loadIndex.getOpcode() != Opcodes.ILOAD) { return null; }
		if (loadChannel == null || loadChannel.getOpcode() != Opcodes.ILOAD) { return null; }
		if (invoke == null || invoke.getOpcode() != Opcodes.INVOKEVIRTUAL) { return null; }
		if (store == null || store.getOpcode() != Opcodes.ISTORE) { return null; }

		MethodInsnNode manipulate = (MethodInsnNode) invoke;
		if (!HANDLER_OWNER.equals(manipulate.owner) || !manipulate.name.startsWith("manipulate") || !"(II)I".equals(manipulate.desc))
		{
			return null;
		}

		// The second loaded local must be the one the result is stored back into.
		if (((VarInsnNode) loadChannel).var != ((VarInsnNode) store).var)
		{
			// For example, ILOAD 5, ILOAD 7, ISTORE 7 matches, but ISTORE 6 does not.
			return null;
		}

		return new AbstractInsnNode[] { instance, loadIndex, loadChannel, invoke, store };
	}

	// -----------------------------------------------------------------------------------------
	// Detection without loading Bloodmoon
	// -----------------------------------------------------------------------------------------

	private static boolean bloodmoonOnClasspath()
	{
		try
		{
			ClassLoader own = BloodmoonMixinPlugin.class.getClassLoader();
			// The plugin's own loader is tried first, then the thread context loader. A null
			// loader is skipped.
			if (own != null && own.getResource(HANDLER_RESOURCE) != null)
			{
				return true;
			}
			ClassLoader context = Thread.currentThread().getContextClassLoader();
			return context != null && context.getResource(HANDLER_RESOURCE) != null;
		}
		catch (Throwable t)
		{
			LOGGER.warn("[srpwizcore] Bloodmoon: classpath probe failed, assuming absent", t);
			return false;
		}
	}
}
