// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.instances;

/**
 * Экземпляр шлюза
 */
public class Instance
{
    protected final     Instance                    inst        = this;
}
