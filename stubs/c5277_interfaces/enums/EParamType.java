// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.enums;

/**
 * Тип параметра
 */
public enum EParamType
{
    TOKEN(1);
    
    private final       int                         id;
    
    EParamType(int _id)
    {
        id = _id;
    }
    
    public int getId()
    {
        return id;
    }
}
