// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.enums;

/**
 * Код выполнения
 */
public enum EProcResult
{
    OK,
    INVALID_DATA,
    FAULT,
    SENSELESS,
    UNSUPPORTED
}
