// Stand-in for the Electroblob's Wizardry mod (stubs/, never in the mod jar): registers one curse effect.
package electroblob.wizardry;

import electroblob.wizardry.potion.Curse;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = "ebwizardry", name = "Electroblob's Wizardry")
public class Wizardry {
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ForgeRegistries.POTIONS.register(new Curse().setRegistryName("ebwizardry:curse_of_enfeeblement")
                .func_76390_b("potion.ebwizardry:curse_of_enfeeblement"));
    }
}
