// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces;

import java.util.Arrays;

/**
 * Пакет данных
 */
public class Packet
{
    private             byte[]                      data;
    private             Object                      seqNum;
    
    public Packet(byte[] _data, int _offset, int _length)
    {
        this(_data, _offset, _length, null);
    }
    
    /**
     * @param _seqNum Сиквенс; BLE-интерфейс кладёт сюда UUID сервиса
     */
    public Packet(byte[] _data, int _offset, int _length, Object _seqNum)
    {
        data    = Arrays.copyOfRange(_data, _offset, _offset + _length);
        seqNum  = _seqNum;
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    public int getLength()
    {
        return data.length;
    }
    
    public Object getSeqNum()
    {
        return seqNum;
    }
}
