// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces;

import c5277_interfaces.instances.DeviceEvInstance;

/**
 * Обработчик событий устройства на стороне шлюза
 */
public interface DeviceHandler
{
    /**
     * Драйвер передаёт шлюзу пакет
     * @param _inst Экземпляр драйвера
     * @param _packet Пакет
     */
    void event(DeviceEvInstance _inst, Packet _packet);
}
