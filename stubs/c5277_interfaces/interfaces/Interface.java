// Заглушка BLE-интерфейса шлюза (устройство не воссоздаётся): чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.interfaces;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.listeners.InterfaceReceiveHandler;

import java.util.HashMap;

/**
 * BLE-интерфейс
 */
public class Interface
{
    private final       HashMap<Integer, String>    params      = new HashMap<>();
    private             InterfaceReceiveHandler     handler;
    
    public HashMap<Integer, String> getParams()
    {
        return params;
    }
    
    public EProcResult connect(HashMap<Integer, String> _params)
    {
        return EProcResult.OK;
    }
    
    public void setHandler(InterfaceReceiveHandler _handler)
    {
        handler = _handler;
    }
    
    public void disconnect()
    {
    }
    
    /**
     * Принят пакет: передаётся обработчику
     * @param _packet Пакет с UUID сервиса в сиквенсе
     */
    public void received(Packet _packet)
    {
        if(null != handler)
        {
            handler.gotPacket(_packet);
        }
    }
}
