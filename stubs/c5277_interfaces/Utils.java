// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces;

import java.util.HexFormat;

public class Utils
{
    /**
     * Разбор шестнадцатеричной строки
     * @param _hex Строка
     * @return Байты или null, если строки нет
     */
    public static byte[] parseHexBinary(String _hex)
    {
        return null == _hex ? null : HexFormat.of().parseHex(_hex);
    }
}
