// Stand-in for Electroblob's Wizardry's Curse potion (stubs/, never in the mod jar).
package electroblob.wizardry.potion;

import net.minecraft.potion.Potion;

public class Curse extends Potion {
}
