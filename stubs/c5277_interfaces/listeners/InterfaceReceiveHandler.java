// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.listeners;

import c5277_interfaces.Packet;

/**
 * Обработчик пакетов, принятых интерфейсом
 */
public interface InterfaceReceiveHandler
{
    Packet gotPacket(Packet _packet);
}
