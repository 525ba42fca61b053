// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces;

/**
 * Обработчик логов шлюза
 */
public interface LogHandler
{
    /**
     * Запись исключения в лог
     * @param _ex Исключение
     */
    void log(Exception _ex);
}
