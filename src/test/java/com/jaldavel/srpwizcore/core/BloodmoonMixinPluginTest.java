package com.jaldavel.srpwizcore.core;

import org.junit.Test;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import static org.junit.Assert.assertEquals;

/**
 * Builds a class node whose one method holds five hook sequences, only two of the exact shape
 * BloodmoonMixinPlugin strips. It runs the plugin's preApply on that node as Mixin would for the
 * lightmap mixin, then counts what is left. hook emits one sequence, and calls counts the
 * method-call instructions.
 */
public class BloodmoonMixinPluginTest {

    private static final String HANDLER = "lumien/bloodmoon/client/ClientBloodmoonHandler";

    /** GETSTATIC INSTANCE, ILOAD index, ILOAD value, [label], INVOKEVIRTUAL manipulate*, ISTORE store. */
    private static void hook(InsnList code, String owner, String channel, int value, int store, boolean label) {
        code.add(new FieldInsnNode(Opcodes.GETSTATIC, owner, "INSTANCE", "L" + owner + ";"));
        // Local 4 is the first argument of every hook.
        code.add(new VarInsnNode(Opcodes.ILOAD, 4));
        code.add(new VarInsnNode(Opcodes.ILOAD, value));
        if (label) {
            code.add(new LabelNode());
        }
        code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, owner, "manipulate" + channel, "(II)I", false));
        code.add(new VarInsnNode(Opcodes.ISTORE, store));
    }

    private static int calls(MethodNode method) {
        int calls = 0;
        for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            calls += insn instanceof MethodInsnNode ? 1 : 0;
        }
        return calls;
    }

    @Test
    public void stripsOnlyHooksOfTheExactShape() {
        ClassNode target = new ClassNode();
        MethodNode method = new MethodNode(Opcodes.ACC_PUBLIC, "updateLightmap", "(F)V", null, null);
        target.methods.add(method);
        hook(method.instructions, HANDLER, "Red", 5, 5, false);
        hook(method.instructions, HANDLER, "Green", 6, 7, false);     // stored into another local: stays
        hook(method.instructions, HANDLER, "Blue", 7, 7, true);       // a label inside the run: stays
        hook(method.instructions, "other/Handler", "Blue", 7, 7, false); // another owner: stays
        hook(method.instructions, HANDLER, "Blue", 7, 7, false);
        method.instructions.add(new InsnNode(Opcodes.RETURN));

        new BloodmoonMixinPlugin().preApply("net.minecraft.client.renderer.EntityRenderer", target,
                "com.jaldavel.srpwizcore.mixins.bloodmoon.MixinEntityRendererBloodmoonLightmap", null);

        // Of five calls, two hooks are stripped, leaving three. The method goes from 5 x 5 + 1
        // label + 1 RETURN = 27 instructions to 3 x 5 + 1 + 1 = 17, because each stripped hook
        // loses all five of its instructions and a LabelNode counts as an entry in an ASM
        // InsnList.
        assertEquals(3, calls(method));
        assertEquals(3 * 5 + 1 + 1, method.instructions.size());
    }
}
