package com.jaldavel.srpwizcore.core;

import com.jaldavel.srpwizcore.devspeed.DevSpeedState;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Gates the dev-speed mixins on their config flag, routes the tick-length sources of
 * {@code MinecraftServer.run} through {@link DevSpeedState}, and checks how many hooks landed.
 */
public class DevSpeedMixinPlugin extends ConfigFlagMixinPlugin
{
	private static final String FLAG_NAME = "Dev Speed: Enabled";

	private static final String STATE_OWNER = "com/jaldavel/srpwizcore/devspeed/DevSpeedState";
	private static final String SERVER_HOOK = "serverTickMillis";

	/** Tick-length sources expected in {@code MinecraftServer.run}. */
	private static final int EXPECTED_SERVER_CONSTANTS = 4;

	/** Hooked reads of the tick length expected in {@code Timer.updateTimer}. */
	private static final int EXPECTED_CLIENT_READS = 1;

	public DevSpeedMixinPlugin()
	{
		super(FLAG_NAME, false, "dev game-speed tool (/devspeed)");
	}

	/**
	 * Wrap every tick-length source in {@code MinecraftServer.run()} with a call to
	 * {@code DevSpeedState.serverTickMillis(long)}.
	 */
	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
		// The plugin gates several mixins. Only the server mixin's target gets this rewrite.
		if (!mixinClassName.endsWith("MixinMinecraftServerDevSpeed"))
		{
			return;
		}

		int wired = 0;
		for (MethodNode method : targetClass.methods)
		{
			if (!"run".equals(method.name) || !"()V".equals(method.desc))
			{
				continue;
			}
			for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
			{
				if (isTickSource(insn))
				{
					AbstractInsnNode hook = new MethodInsnNode(
						Opcodes.INVOKESTATIC, STATE_OWNER, SERVER_HOOK, "(J)J", false);

					// The hook is inserted after the source, so the long already on the stack goes
					// through serverTickMillis(J)J and a long comes back. The stack shape stays
					// the same.
					method.instructions.insert(insn, hook);
					insn = hook; // don't re-wrap what was just inserted
					wired++;
				}
			}
		}

		// Kept for postApply's report; diagnostics only on a mismatch.
		lastWired = wired;
		// A mismatch only logs and dumps. The mixin is still applied.
		if (wired != EXPECTED_SERVER_CONSTANTS)
		{
			DevSpeedDiagnostics.describe(logger, "preApply", targetClass, wired);
			DevSpeedDiagnostics.dump(logger, "pre", targetClass);
		}
	}

	/**
	 * True for a {@code 50L} constant, or for a static {@code getTickRate()J} call on any owner
	 * other than {@code DevSpeedState}.
	 */
	private static boolean isTickSource(AbstractInsnNode insn)
	{
		if (insn instanceof LdcInsnNode)
		{
			return Long.valueOf(DevSpeedState.VANILLA_MS_PER_TICK).equals(((LdcInsnNode) insn).cst);
		}

		if (insn instanceof MethodInsnNode && insn.getOpcode() == Opcodes.INVOKESTATIC)
		{
			MethodInsnNode call = (MethodInsnNode) insn;
			// Calls on DevSpeedState itself are excluded so its own method is never wrapped.
			return "getTickRate".equals(call.name) && "()J".equals(call.desc)
				&& !STATE_OWNER.equals(call.owner);
		}
		return false;
	}

	/** Number of hooks preApply inserted; -1 until it has run. */
	private int lastWired = -1;

	/**
	 * Count the hooks that are actually present in the final bytes, publish the count to
	 * {@link DevSpeedState} and log the outcome.
	 */
	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo)
	{
		if (mixinClassName.endsWith("MixinMinecraftServerDevSpeed"))
		{
			// Counted after the mixin is applied, so this reflects the hooks that made it into the
			// final bytes.
			int server = countCalls(targetClass, "run", "()V", SERVER_HOOK);
			// The log below says /devspeed refuses to run when this is 0 and is unreliable for any
			// other count.
			DevSpeedState.serverPatchedConstants = server;
			if (server == EXPECTED_SERVER_CONSTANTS)
			{
				logger.info("[srpwizcore] devspeed: MinecraftServer.run patched ({} x tick-length source -> /devspeed)", Integer.valueOf(server));
			}
			else
			{
				logger.error("[srpwizcore] devspeed: MinecraftServer.run has {} of {} expected tick-length sources wired (preApply wired {}) - the server loop was rewritten by something else. /devspeed will {}.",
					Integer.valueOf(server), Integer.valueOf(EXPECTED_SERVER_CONSTANTS), Integer.valueOf(lastWired),
					server == 0 ? "refuse to run" : "be unreliable");
				DevSpeedDiagnostics.describe(logger, "postApply", targetClass, server);
				DevSpeedDiagnostics.dump(logger, "post", targetClass);
			}
		}
		else if (mixinClassName.endsWith("MixinTimerDevSpeed"))
		{
			// SRG name first, MCP name for deobfuscated runs.
			int client = countCalls(targetClass, "func_74275_a", "()V", "devSpeedTickLength");
			// The MCP name is tried only when the SRG name yields no hooks.
			if (client == 0)
			{
				client = countCalls(targetClass, "updateTimer", "()V", "devSpeedTickLength");
			}
			DevSpeedState.clientPatchedReads = client;

			if (client == EXPECTED_CLIENT_READS)
			{
				logger.info("[srpwizcore] devspeed: client Timer.updateTimer patched");
			}
			else
			{
				logger.error("[srpwizcore] devspeed: client Timer.updateTimer has {} of {} expected tickLength reads wired - the client will keep ticking at 20 TPS while the server runs faster.",
					Integer.valueOf(client), Integer.valueOf(EXPECTED_CLIENT_READS));
			}
		}
	}

	/** Count the calls whose name contains {@code handlerFragment} in the given method. */
	private static int countCalls(ClassNode owner, String methodName, String desc, String handlerFragment)
	{
		int count = 0;
		for (MethodNode method : owner.methods)
		{
			if (methodName.equals(method.name) && desc.equals(method.desc))
			{
				for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
				{
					// Matches the name substring on any owner, not only DevSpeedState.
					if (insn instanceof MethodInsnNode && ((MethodInsnNode) insn).name.contains(handlerFragment))
					{
						count++;
					}
				}
			}
		}
		return count;
	}
}
