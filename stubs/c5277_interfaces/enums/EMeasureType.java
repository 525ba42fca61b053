// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.enums;

/**
 * Тип измерения
 */
public enum EMeasureType
{
    TEMPERATURE(1),
    RELATIVE_HUMIDITY(2),
    BATTERY_LEVEL(3);
    
    private final       int                         id;
    
    EMeasureType(int _id)
    {
        id = _id;
    }
    
    public int getId()
    {
        return id;
    }
}
