/*
 * Logs the structure of a class node and writes its bytes to disk, so a mismatch in tick-length
 * wiring can be inspected after the fact. Each entry point catches every Throwable and only logs
 * it, so a failure here never stops the class transformation that called it. The two entry points
 * share only the dump counter, and dump takes a lock to increment it.
 */
package com.jaldavel.srpwizcore.core;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Structural log output for when the dev-speed patch does not wire the expected number of
 * tick-length sources.
 *
 * Only called on a count mismatch: it logs the class's methods, long constants and references,
 * and writes the class bytes to logs/srpwizcore-devspeed.
 */
final class DevSpeedDiagnostics
{
	/**
	 * This is a relative path, so it resolves against the process working directory.
	 */
	private static final String DUMP_DIR = "logs/srpwizcore-devspeed";

	/** Tick length in milliseconds at normal speed. */
	private static final long TICK = 50L;

	/**
	 * Numbers successive dumps so repeated dumps of the same class and tag get distinct file
	 * names. It is only touched under the class lock in dump.
	 */
	private static int sequence;

	private DevSpeedDiagnostics() {}

	static void describe(Logger logger, String phase, ClassNode node, int wired)
	{
		try
		{
			// ASM stores the minor version in the upper 16 bits and the major version in the lower
			// 16, so masking yields the major version, for example 52 for Java 8.
			logger.warn("[srpwizcore] devspeed diag [{}]: {} (class version {}, {} methods, thread {}), wired {}",
				phase, node.name, Integer.valueOf(node.version & 0xFFFF), Integer.valueOf(node.methods.size()),
				Thread.currentThread().getName(), Integer.valueOf(wired));

			for (MethodNode method : node.methods)
			{
				int ticks = 0;
				for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
				{
					// Long.equals matches only a Long, so an int or double constant 50 is not
					// counted.
					if (insn instanceof LdcInsnNode && Long.valueOf(TICK).equals(((LdcInsnNode) insn).cst))
					{
						ticks++;
					}
				}

				// A method is listed if it still holds a 50L constant or if its name starts with
				// "run". This keeps run-like methods visible even after every constant was
				// replaced.
				if (ticks > 0 || method.name.startsWith("run"))
				{
					logger.warn("[srpwizcore] devspeed diag [{}]:   {}{} access=0x{} insns={} ldc50L={}",
						phase, method.name, method.desc, Integer.toHexString(method.access),
						Integer.valueOf(method.instructions.size()), Integer.valueOf(ticks));
				}

				if ("run".equals(method.name) && "()V".equals(method.desc))
				{
					logger.warn("[srpwizcore] devspeed diag [{}]:     long constants: {}", phase, longConstants(method));
					logger.warn("[srpwizcore] devspeed diag [{}]:     calls/fields: {}", phase, references(method));
				}
			}

			// The call stack that led to this transformation.
			logger.warn("[srpwizcore] devspeed diag [{}]:   loaded via: {}", phase, callers());
		}
		catch (Throwable t)
		{
			// Diagnostics must never break the transformation itself.
			logger.warn("[srpwizcore] devspeed diag [{}]: describe failed", phase, t);
		}
	}

	static void dump(Logger logger, String tag, ClassNode node)
	{
		try
		{
			int seq;
			synchronized (DevSpeedDiagnostics.class)
			{
				seq = ++sequence;
			}

			// With flags 0 the writer computes neither stack sizes nor frames. It serialises the
			// node as it stands and never has to resolve other classes.
			ClassWriter writer = new ClassWriter(0);
			node.accept(writer);

			File dir = new File(DUMP_DIR);
			if (!dir.isDirectory() && !dir.mkdirs())
			{
				logger.warn("[srpwizcore] devspeed diag: cannot create {}", dir.getAbsolutePath());
				return;
			}

			// A node named "a/b/MinecraftServer" gives "MinecraftServer", and a dump might be
			// named "MinecraftServer-1-pre.class". A name without a slash gives -1 + 1 = 0, so the
			// whole name is kept.
			String simple = node.name.substring(node.name.lastIndexOf('/') + 1);
			File out = new File(dir, simple + "-" + seq + "-" + tag + ".class");
			FileOutputStream stream = new FileOutputStream(out);
			// The stream is closed even when the write throws, and the outer catch then logs the
			// failure.
			try
			{
				stream.write(writer.toByteArray());
			}
			finally
			{
				stream.close();
			}

			logger.warn("[srpwizcore] devspeed diag: dumped {} to {}", node.name, out.getAbsolutePath());
		}
		catch (Throwable t)
		{
			logger.warn("[srpwizcore] devspeed diag: dump of {} failed", node.name, t);
		}
	}

	private static List<Object> longConstants(MethodNode method)
	{
		List<Object> values = new ArrayList<Object>();
		for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
		{
			if (insn instanceof LdcInsnNode && ((LdcInsnNode) insn).cst instanceof Long)
			{
				values.add(((LdcInsnNode) insn).cst);
			}
		}
		return values;
	}

	private static Set<String> references(MethodNode method)
	{
		Set<String> seen = new LinkedHashSet<String>();
		for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext())
		{
			if (insn instanceof MethodInsnNode)
			{
				MethodInsnNode call = (MethodInsnNode) insn;
				seen.add(call.owner + "." + call.name);
			}
			else if (insn instanceof FieldInsnNode)
			{
				FieldInsnNode field = (FieldInsnNode) insn;
				seen.add(field.owner + "#" + field.name);
			}

			// The LinkedHashSet keeps first-seen order and merges repeats. Output stops at 60
			// distinct references to keep the log line bounded.
			if (seen.size() >= 60)
			{
				break;
			}
		}
		return seen;
	}

	private static List<String> callers()
	{
		List<String> frames = new ArrayList<String>();
		for (StackTraceElement element : new Throwable().getStackTrace())
		{
			String cls = element.getClassName();
			// The prefix test also skips nested classes of this one, whose names extend it with
			// '$'.
			if (cls.startsWith("java.") || cls.startsWith("jdk.") || cls.startsWith("sun.") || cls.startsWith(DevSpeedDiagnostics.class.getName()))
			{
				continue;
			}

			String frame = cls.substring(cls.lastIndexOf('.') + 1) + "." + element.getMethodName();
			// Only consecutive repeats of the same class.method are merged, and the list stops at
			// 25 frames.
			if (frames.isEmpty() || !frames.get(frames.size() - 1).equals(frame))
			{
				frames.add(frame);
			}

			if (frames.size() >= 25)
			{
				break;
			}
		}
		return frames;
	}
}
