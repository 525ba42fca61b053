// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces;

public class DeviceInfo
{
}
