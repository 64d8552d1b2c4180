// Stand-in for Forge's SimpleNetworkWrapper (stubs/, never in the mod jar): a message sent to the client is written to bytes,
// printed, read back into a new message and handed to its client handler (client and server share
// one process).
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> clientHandlers = new HashMap<Class<?>, IMessageHandler<IMessage, ?>>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        discriminators.put(message, discriminator);
        // Handlers for Side.SERVER are never created or kept, unlike Forge, which registers
        // handlers for either side.
        if (side == Side.CLIENT) {
            try {
                clientHandlers.put(message, (IMessageHandler<IMessage, ?>) handler.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void sendToAll(IMessage message) {
        deliver(message, "all players");
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        deliver(message, player.func_70005_c_());
    }

    private void deliver(IMessage message, String to) {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        System.out.printf("[packet] %s #%d %s -> %s (%d bytes)%n", name, discriminators.get(message.getClass()),
                message.getClass().getSimpleName(), to, buf.readableBytes());
        try {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            // Runs at once on the sending thread and drops any reply; Forge sends a non-null reply
            // back.
            clientHandlers.get(message.getClass()).onMessage(received, new MessageContext(Side.CLIENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
